/*
 * Binds study-room rows with a name, a learner count, a description, a background image and up to
 * three coach avatars. On each bind the coach slots are collected afresh into listIcon and
 * rlCoachs, all hidden, then shown one per coach that has an avatar. A tap first passes a 500 ms
 * click throttle. It then checks the room's time windows through the activity's isInRoomTime and
 * opens LivePushActivity for a result when the current time falls inside one.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.ChenxiListBean;
import club.bravevex.lovebook.page.chenXiShi.LivePushActivity;
import club.bravevex.lovebook.page.chenxiList.ChenXiListActivity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.SPUtils;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import dev.utils.app.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 房间列表的适配器
 */
public class RoomListAdapter extends BaseQuickAdapter<ChenxiListBean.Data.RoomListBean, BaseViewHolder> {
    /**
     * Supplies the isInRoomTime rule that decides whether a room can be entered.
     */
    private final ChenXiListActivity activity;
    private String learnDays;
    private String learnHours;


    /**
     * learnHours and learnDays are only passed on as intent extras when a room is opened; note
     * that hours come before days in the parameter list.
     */
    public RoomListAdapter(ChenXiListActivity activity, int resId, @Nullable List<ChenxiListBean.Data.RoomListBean> data, String learnHours, String learnDays) {
        super(resId, data);
        this.activity = activity;
        this.learnDays = learnDays;
        this.learnHours = learnHours;
    }

    /**
     * Scratch lists reused by every bind. They hold only the current row's views, so they are
     * meaningful only inside convert.
     */
    private List<ImageView> listIcon = new ArrayList<>();

    List<RelativeLayout> rlCoachs = new ArrayList<>();


    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, final ChenxiListBean.Data.RoomListBean item) {

        //房间名称
        if (item != null && item.roomName != null && !TextUtils.isEmpty(item.roomName)) {
            // Each text field is written only when its value is non-empty; otherwise the view
            // keeps whatever it held before.
            helper.setText(R.id.tv_room_name, item.roomName);
        }


        //已学习人数

        if (item != null && item.roomName != null && !TextUtils.isEmpty(item.grandTotalAmount)) {
            helper.setText(R.id.tv_room_number, item.grandTotalAmount + "人已学习");
        }

        //房间描述

        if (item != null && item.roomName != null && !TextUtils.isEmpty(item.roomDesc)) {
            helper.setText(R.id.tv_room_describe, item.roomDesc);
        }

        //房间背景图片
        if (item != null && item.roomName != null && !TextUtils.isEmpty(item.roomImgurl)) {
            ImageView ivBackground = helper.getView(R.id.iv_background);
            RequestOptions p = new RequestOptions();
            ImageLoader.loadImage(getContext(), item.roomImgurl, p, ivBackground);
        }


        //房间陪练头像，最多显示3个
        List<ChenxiListBean.Data.ConnectUserList> coachUserList = item.coachUserList;
        listIcon.clear();
        ImageView ivCoach01 = helper.getView(R.id.iv_room_member1);
        ImageView ivCoach02 = helper.getView(R.id.iv_room_member2);
        ImageView ivCoach03 = helper.getView(R.id.iv_room_member3);
        // Slots are added in reverse, so coach 0 goes into member3, coach 1 into member2 and coach
        // 2 into member1.
        listIcon.add(ivCoach03);
        listIcon.add(ivCoach02);
        listIcon.add(ivCoach01);

        rlCoachs.clear();
        RelativeLayout rlCoach01 = helper.getView(R.id.rl_room_coach1);
        RelativeLayout rlCoach02 = helper.getView(R.id.rl_room_coach2);
        RelativeLayout rlCoach03 = helper.getView(R.id.rl_room_coach3);
        rlCoachs.add(rlCoach03);
        rlCoachs.add(rlCoach02);
        rlCoachs.add(rlCoach01);
        //这里需要将所有view都隐藏，如果有就，再显示
        for (int i = 0; i < rlCoachs.size(); i++) {
            // Hiding all three slots first stops a recycled row from showing the coaches of an
            // earlier room.
            rlCoachs.get(i).setVisibility(View.GONE);
        }

        if (coachUserList != null && coachUserList.size() > 0) {
            for (int i = 0; i < coachUserList.size(); i++) {
                // Only the first three coaches are considered. A null coach or an empty avatar
                // leaves its slot hidden, and later coaches do not move into it. For example,
                // coaches [A, no avatar, C, D] show the member3 and member1 slots, and D is
                // ignored.
                if (coachUserList.get(i) != null && i < 3 && !TextUtils.isEmpty(coachUserList.get(i).avatarUrl)) {
                    RequestOptions p = new RequestOptions()
                            .placeholder(R.mipmap.default_userhead)
                            .error(R.mipmap.default_userhead);

                    ImageLoader.loadImage(getContext(), coachUserList.get(i).avatarUrl, p, listIcon.get(i));
                    rlCoachs.get(i).setVisibility(View.VISIBLE);
                }
            }
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防双击
                if (isFastClick()) {
                    Toast.makeText(getContext(), "您的操作过于频繁，请在1分钟后再试。", Toast.LENGTH_SHORT).show();
                    return;
                }

                //判断是否能进的时间规则。
                if (item.timeList != null && item.timeList.size() > 0) {
                    for (int i = 0; i < item.timeList.size(); i++) {
                        // The first window containing nowTime opens the room and ends the loop.
                        // The toast is shown only when the last window also fails; for example,
                        // with three windows of which only the second matches, the room opens at i
                        // = 1.
                        boolean inRoomTime = activity.isInRoomTime(item.nowTime, item.timeList.get(i).startTime, item.timeList.get(i).endTime);
                        if (inRoomTime) {
                            goChenxiDetail();
                            break;
                        } else {
                            //所有时间段都不在范围内
                            if (i == item.timeList.size() - 1) {
                                ToastUtils.showToast(getContext().getString(R.string.cant_in_chenxi), Toast.LENGTH_SHORT);
                                break;
                            }
                        }
                    }
                } else {
                    //没有可进入的时间段
                    ToastUtils.showToast(getContext().getString(R.string.cant_in_chenxi), Toast.LENGTH_SHORT);
                }
            }

            // Passes the room id, room number, stored user id, learn days and hours, and role_type
            // 20. The result returns to the hosting activity under request code 10010, which
            // requires getContext to be an Activity.
            private void goChenxiDetail() {
                String roomId = item.roomId;
                String roomNo = item.roomNo;
                String userId = (String) SPUtils.get(App.sApplicationContext, "userid", "");
                Intent intent = new Intent(getContext(), LivePushActivity.class);
                intent.putExtra("room_id", roomId);
                intent.putExtra("room_no", roomNo);
                intent.putExtra("user_id", userId);
                intent.putExtra("learn_days", learnDays);
                intent.putExtra("learn_hours", learnHours);
                intent.putExtra("role_type", 20);
                ((Activity) getContext()).startActivityForResult(intent, 10010);
            }
        });
    }

    /**
     * Returns the coaches whose positionType is "1", in reverse list order; for example, [A(1),
     * B(2), C(1)] gives [C, A].
     */
    private List<ChenxiListBean.Data.ConnectUserList> handleCoashList(List<ChenxiListBean.Data.ConnectUserList> list) {
        List<ChenxiListBean.Data.ConnectUserList> temp = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            if ("1".equals(list.get(i).positionType))
                temp.add(list.get(i));
        }
        return temp;
    }

    /**
     * Static, so every RoomListAdapter instance shares this throttle.
     */
    private static long lastClickTime;

    /**
     * A click within 500 ms of the last accepted click returns true and leaves the timestamp
     * unchanged, so the window is measured from accepted clicks, not from rejected taps.
     */
    protected synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


}
