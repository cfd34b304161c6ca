/*
 * Holds per-item state for grouped lists: an item's index inside its group and the group's length
 * decide whether it is first or last, and a header View is stored with it.
 */
package club.bravevex.lovebook.utils;

import android.view.View;

/**
 * 分组吸顶信息：所属组、组内位置、组长度、组头视图
 */
public class GroupInfo {

    private int mGroupId;
    private String mTitle;
    /** item在组内的位置 */
    private int mPosition;
    private int mGroupLength;
    /** 组头视图（不加入布局，由装饰绘制） */
    private View v;

    public GroupInfo(int groupId, String title) {
        this.mGroupId = groupId;
        this.mTitle = title;
    }

    public boolean isFirstViewInGroup() {
        return mPosition == 0;
    }

    public boolean isLastViewInGroup() {
        // The mPosition >= 0 test stops an empty group from counting as last. With length 0 and
        // position -1, the equality holds but the second test fails. With length 3, only position
        // 2 is last.
        return mPosition == mGroupLength - 1 && mPosition >= 0;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setGroupLength(int groupLength) {
        this.mGroupLength = groupLength;
    }

    public View getV() {
        return v;
    }

    public void setV(View v) {
        this.v = v;
    }
}
