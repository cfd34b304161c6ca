/*
 * Vertical list of comment rows built by hand, with no adapter. Each redraw clears all child views
 * and adds one plain TextView per comment, in list order.
 */
package club.bravevex.lovebook.ui.weixin;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 打卡动态下的评论区：每条一行，"昵称 : 内容" 或 "昵称 回复 被回复人 : 内容"
 */
public class CommentsView extends LinearLayout {
    private List<HomeBean.ResultBean.ListBean.CommentListBean> mDatas;

    public CommentsView(Context context) {
        this(context, null);
    }

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** 只保存列表，notifyDataSetChanged 时才重画 */
    public void setList(List<HomeBean.ResultBean.ListBean.CommentListBean> datas) {
        mDatas = datas;
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        // A null list leaves the view empty, because the old rows have already been removed.
        if (mDatas == null) {
            return;
        }
        for (HomeBean.ResultBean.ListBean.CommentListBean item : mDatas) {
            TextView row = new TextView(getContext());
            // Example: nickName "A", commentNickName "B" and content "hi" give "A 回复 B : hi". With
            // a null or empty reply name the row is "A : hi".
            String text = item.getNickName();
            if (!TextUtils.isEmpty(item.getCommentNickName())) {
                text += " 回复 " + item.getCommentNickName();
            }
            row.setText(text + " : " + item.getCommentContent());
            addView(row);
        }
    }
}
