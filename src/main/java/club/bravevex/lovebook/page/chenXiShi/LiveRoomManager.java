/*
 * Dismisses the IM group behind a live room through the Tencent IM SDK; the outcome is only
 * logged.
 */
package club.bravevex.lovebook.page.chenXiShi;

import android.text.TextUtils;

import club.bravevex.lovebook.utils.Logger;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * 晨曦室房间管理：最后一个人离开时解散房间的 IM 群
 */
public class LiveRoomManager {

    private static final String TAG = "LiveRoomManager";

    /**
     * 解散 IM 群 roomNo，群不存在或无权限时只记日志
     */
    public void destoryLiveRoom(String roomNo) {
        // A null or empty room number is ignored without calling the SDK.
        if (TextUtils.isEmpty(roomNo)) {
            return;
        }
        // Asynchronous: the method returns at once, and the callback logs the result later.
        V2TIMManager.getInstance().dismissGroup(roomNo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Logger.d(TAG + " dismissGroup success: " + roomNo);
            }

            @Override
            public void onError(int code, String desc) {
                Logger.d(TAG + " dismissGroup error: " + code + " " + desc);
            }
        });
    }
}
