/*
 * Runs a live study room screen. The user first watches a mixed CDN stream through TXLivePlayer,
 * and can then join either by going on mic with video through TRTC or by taking a seat without
 * video. Button clicks and popups ask the presenter to start or end the join. The presenter's
 * replies come back through view callbacks such as startUserWheat, endUserWheat, loadData and
 * getRoomUserListResult, which switch the UI and the SDK role. Most methods share a few fields:
 * joinChenxiType, learnType and startUserWheatTime track the current join, while mConnectUserList
 * and mRemoteViewList drive the video tiles. A periodic updateTime tick counts down the room's
 * remaining time and refreshes the elapsed-time labels.
 */
package club.bravevex.lovebook.page.chenXiShi;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.LiveAudienceAdapter;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.ChenxiListBean;
import club.bravevex.lovebook.dto.ConnectUserListBean;
import club.bravevex.lovebook.dto.LivePushBean;
import club.bravevex.lovebook.dto.RoomSeatUserInfo;
import club.bravevex.lovebook.dto.RoomUserBean;
import club.bravevex.lovebook.dto.SingInListPictureBean;
import club.bravevex.lovebook.dto.msg.TCSimpleUserInfo;
import club.bravevex.lovebook.eventBus.PhoneCallEvent;
import club.bravevex.lovebook.liveService.im.IMMessageUtil;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.DateUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.StatusBarUtil;
import club.bravevex.lovebook.utils.TimeUtil;
import club.bravevex.lovebook.utils.md5.StringUtil;
import club.bravevex.lovebook.widget.ShareDialog;
import club.bravevex.lovebook.widget.chenxi.PopChenxiBuyVip;
import club.bravevex.lovebook.widget.chenxi.PopChenxiCloseMic;
import club.bravevex.lovebook.widget.chenxi.PopCloseAllMic;
import club.bravevex.lovebook.widget.chenxi.PopupChenxiAudience;
import club.bravevex.lovebook.widget.chenxi.PopupChenxiTimeUp;
import club.bravevex.lovebook.widget.chenxi.PopupCivilPact;
import club.bravevex.lovebook.widget.chenxi.PopupExitChenxi;
import club.bravevex.lovebook.widget.chenxi.PopupShowTip;
import club.bravevex.lovebook.widget.chenxi.ShareChenxiPopup;
import club.bravevex.lovebook.widget.chenxi.ShowToastPop;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import java.text.ParseException;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Activity side of the live-push presenter. It owns the CDN player, the popups and the join state,
 * and inherits the TRTC cloud, the remote tiles and the user lists from LiveBaseActivity.
 */
@Presenter(value = LivePushPresenter.class)
public class LivePushActivity extends LiveBaseActivity implements ILivePushActivity.View, View.OnClickListener {

    /**
     * Log tag used by both android.util.Log and TXCLog output in this class.
     */
    private static final String TAG = "LivePushActivity";

    // 直播部分的UI
    private TXLivePlayer mTXLivePlayer;             // 直播拉流对象
    /**
     * Passed as the isConnect argument of getRoomUsersList, and compared on the way back, so that
     * results are routed to the connected-user list rather than the audience list.
     */
    public static final String IS_CONNECT_USER_LIST = "2";  // 陈曦室连麦用户
    public static final String UN_CONNECT_USER_LIST = "1";  // 陈曦室观众

    /**
     * Picture URL chosen at random in getDignInList and handed to the share popup. It stays null
     * until that reply arrives with a non-empty list.
     */
    private String imgUrlStr;
    private String mAvatar;
    private String mNickname;

    /**
     * Bound to mRuzuoUserList in initView. updateAudienceData later gives it a new list reference
     * when the seat list is trimmed.
     */
    private LiveAudienceAdapter liveAudienceAdapter;
    private TRTCCloudDef.TRTCTranscodingConfig mTRTCTransConfig;
    /**
     * 5 * 60 * 1000 = 300,000 ms. Once roomRemainTime drops below this, roomTimeCountdown shows
     * the countdown banner.
     */
    private final static long END_ROOM_TIME = 5 * 60 * 1000; // 结束房间的时间间隔
    /**
     * 30 * 60 * 1000 = 1,800,000 ms. Non-teacher mic users get a timer of this length in
     * switchBottombarUI, and the same value is formatted as the duration shown after buying VIP.
     */
    private final static long UN_VIP_TIMT = 30 * 60 * 1000; // 非VIP不能连续听 30分钟

    /**
     * One-based page counters for the two user lists. Refresh resets them to 1, load-more
     * increments them, and a last-page reply puts them back to 1.
     */
    private int connectPageIndex = 1;
    private int unConnectPageIndex = 1;
    /**
     * learnType values sent to startWheat and endWheat. onClick writes the literal strings "1" and
     * "2" directly.
     */
    private final static String TYPE_NONE_LEARN = "-1";       //未进入自习
    private final static String TYPE_MIC_LEARN = "1";       //陈曦室
    private final static String TYPE_SEAT_LEARN = "2";      //入座

    /**
     * Reset to TYPE_NONE_LEARN at the end of endUserWheat, so the tip popup's end action returns
     * early when nothing is joined.
     */
    private String learnType = TYPE_NONE_LEARN;
    /**
     * Sentinel for "room time not loaded yet". roomTimeCountdown returns immediately while
     * roomRemainTime still equals it, for example when loadData's date parse failed.
     */
    private static final long INIT_REAMIN_TIME = -10086;
    private static final long INIT_RUZUO_TIME = -10087;
    /**
     * Milliseconds until the room ends. loadData sets it as server end time minus server now time,
     * and each updateTime tick subtracts 1000.
     */
    public long roomRemainTime = INIT_REAMIN_TIME;
    // 底部按钮参数
    private ShareDialog shareDialog;
    private PopupCivilPact popupCivilPact;
    private PopupExitChenxi pushExitPopup;
    private ShowToastPop showToastPop;
    private PopCloseAllMic popCloseAllMic;
    private PopChenxiBuyVip popChenxiBuyVip;
    private PopChenxiCloseMic popChenxiCloseMic;
    private PopupShowTip popShowTip;
    private PopupChenxiAudience popupChenxiAudience;
    /**
     * Wall-clock ms at which the current mic or seat session began. A value of 0 means no session,
     * and it gates both elapsed-time labels and the recompute in finishCurrentPage.
     */
    private long startUserWheatTime = 0;
    private ShareChenxiPopup shareChenxiPopup;
    private long enterRoomLong = 0;
    /**
     * Index of the tile that shows the local preview. It is 0 after startUserWheatSuc and is moved
     * by updateViews; the mic icon methods toggle the mic badge on this tile.
     */
    private int pushItem = 0;
    private boolean mPlaying;
    private boolean mPause = false;
    /**
     * Pull URL from loadData. It is empty until the room data arrives, so any earlier
     * startPullCDNPlay call would play an empty URL.
     */
    private String mixedPlayUrl = "";
    private PopupChenxiTimeUp chenxiTimeUp;

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    /**
     * Keeps the screen on and builds every popup before the presenter can answer. The player is
     * created before initView, because initView triggers loadData, and loadData calls
     * startPullCDNPlay, which needs mTXLivePlayer.
     */
    @Override
    protected void initViews() {
        super.initViews();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initStatusBarColor(R.color.live_main_bg);
        StatusBarUtil.setLightStatusBar(this, false);

        initPops();

        mTXLivePlayer = new TXLivePlayer(this);

        // Only when checkPermission returns true are the listeners wired, the data requested and
        // the TRTC parameters prepared; otherwise none of that happens here.
        if (checkPermission()) {
            initView();
            enterRoom();
        }
    }

    /**
     * Creates the popups once and attaches their callbacks. Each callback reads fields such as
     * mRoomId, learnType and startUserWheatTime at the moment it fires, not at creation time.
     */
    private void initPops() {
        // 时间到了，结束自习时间的弹窗
        chenxiTimeUp = new PopupChenxiTimeUp(App.sApplicationContext);

        // 公约弹窗，确认后请求上麦
        popupCivilPact = new PopupCivilPact(App.sApplicationContext, new PopupCivilPact.OnFinishListener() {
            @Override
            public void onFinish(String learnType) {
                // 请求上麦
                if (learnType != null && !TextUtils.isEmpty(learnType)) {
                    getPresenter().startWheat(mRoomId, learnType);
                }
            }
        });
        // 屏幕正中间显示的提示弹窗
        showToastPop = new ShowToastPop(mContext);
        shareDialog = new ShareDialog(mContext, "13");
        shareDialog.setPopupGravity(Gravity.BOTTOM);

        popChenxiBuyVip = new PopChenxiBuyVip(mContext);
        // After a VIP purchase, shows the share popup with no room data and a duration formatted
        // from UN_VIP_TIMT. The popup is created lazily and then reused.
        popChenxiBuyVip.setOnBuyVipDismissListener(new PopChenxiBuyVip.OnBuyVipDismissListener() {
            @Override
            public void onBuyVipOk() {
                if (shareChenxiPopup == null) {
                    shareChenxiPopup = new ShareChenxiPopup(mContext);
                }
                String s = DateUtils.generateTimeMin(UN_VIP_TIMT);
                shareChenxiPopup.setLivePushBean(null, s, imgUrlStr, learnHours, learnDays);
                shareChenxiPopup.showPopupWindow();
            }
        });

        // 连麦状态时，点左上角的返回按钮会弹出的弹窗
        popChenxiCloseMic = new PopChenxiCloseMic(App.sApplicationContext, new PopChenxiCloseMic.OnCloseItemClick() {
            @Override
            public void onLeaveChenxiClick() {
                // 离开陈曦时
                showExitInfoDialog(true);
            }

            @Override
            public void onStopStudyClick() {
                // 结束自习时
                showExitInfoDialog(false);
            }
        });
        popShowTip = new PopupShowTip(App.sApplicationContext);
        popShowTip.setOnEnsureClick(new PopupShowTip.OnEnsureClick() {
            // Handles the two tip codes that showTipPop is called with. 15166 (from the
            // buy-members button) ends the current session with the first two flags true, and is
            // skipped when nothing is joined. 15165 (offered when a mic request returns status 6)
            // requests a seat join instead.
            @Override
            public void onEnsureClick(int type) {
                if (type == 15166) {
                    if (learnType.equals(TYPE_NONE_LEARN)) {
                        return;
                    }
                    getPresenter().endWheat(mRoomId, startUserWheatTime, true, true, false, learnType);
                } else if (type == 15165) {
                    getPresenter().startWheat(mRoomId, TYPE_SEAT_LEARN);
                }
            }
        });

        // 查看上麦用户列表
        popupChenxiAudience = new PopupChenxiAudience(App.sApplicationContext);
        // Refresh asks for page 1 and load-more for the next page, 10 users per page, in whichever
        // list the popup names. Any other isConnect value is ignored.
        popupChenxiAudience.setChenxiListRefresh(new PopupChenxiAudience.ChenxiListRefresh() {
            @Override
            public void chenxiUserRefresh(String isConnect) {
                if (isConnect.equals(IS_CONNECT_USER_LIST)) {
                    connectPageIndex = 1;
                    getPresenter().getRoomUsersList(mRoomId, "" + connectPageIndex, "10", isConnect, true, true, "");
                } else if (isConnect.equals(UN_CONNECT_USER_LIST)) {
                    unConnectPageIndex = 1;
                    getPresenter().getRoomUsersList(mRoomId, "" + unConnectPageIndex, "10", isConnect, true, true, "");
                }
            }

            @Override
            public void chenxiUserLoadMoer(String isConnect) {
                if (isConnect.equals(IS_CONNECT_USER_LIST)) {
                    connectPageIndex++;
                    getPresenter().getRoomUsersList(mRoomId, "" + connectPageIndex, "10", isConnect, true, true, "");
                } else if (isConnect.equals(UN_CONNECT_USER_LIST)) {
                    unConnectPageIndex++;
                    getPresenter().getRoomUsersList(mRoomId, "" + unConnectPageIndex, "10", isConnect, true, true, "");
                }
            }
        });

        // 关闭所有麦克风弹窗
        popCloseAllMic = new PopCloseAllMic(App.sApplicationContext);
        // Broadcasts custom message 15. Receiving clients handle it in closeAllMics, which ignores
        // the sender itself.
        popCloseAllMic.setCloseAllMic(new PopCloseAllMic.OnCloseAllMic() {
            @Override
            public void onCloseMicClick() {
                sendCustomMsg(15, "关闭所有麦克风");
            }
        });
    }

    /**
     * Registers for EventBus here rather than in initViews, which is why onDestroy checks
     * isRegistered first. Each remote tile gets a listener that knows its own index. The seat
     * adapter is bound to the still-empty list, and then room data and sign-in pictures are
     * requested.
     */
    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        mTRTCCloud.setListener(new LiveBaseActivity.TRTCCloudImplListener(this));

        for (int i = 0; i < mRemoteViewList.size(); i++) {
            mRemoteViewList.get(i).setLiveSubViewListener(new LiveBaseActivity.LiveSubViewListenerImpl(i));
        }

        mMuteAudioButton.setOnClickListener(this);
        mSwitchCameraButton.setOnClickListener(this);
        liveAudienceAdapter = new LiveAudienceAdapter(mRuzuoUserList);
        rv_ruzuo_member.setAdapter(liveAudienceAdapter);
        getPresenter().getLivePushData(mRoomId);
        getPresenter().getSignImg();
    }

    @Override
    protected void updateTitle() {
        // Shows the room name followed by the member count, for example "Room(12)". Nothing
        // changes until room data with a non-empty name has loaded.
        if (data != null && data.getRoomName() != null && !TextUtils.isEmpty(data.getRoomName())) {
            tv_room_number.setText(StringUtil.checkNullString(data.getRoomName()) + "(" + roomMemberNum + ")");
        }
    }

    /**
     * Checks the status in a fixed order. "6" with mic learning offers a seat via tip 15165, "122"
     * opens the buy popup, any other non-"1" value shows the failure toast, and only "1" goes on.
     * For example, "6" with learnType "2" is not caught by the first check and ends in the toast.
     */
    @Override
    public void startUserWheat(String reslutStatus, String learnType) {
        Log.d("startUserWheat", "status:" + reslutStatus);
        if ("6".equals(reslutStatus) && learnType.equals(TYPE_MIC_LEARN)) {
            showTipPop(15165);
            return;
        }
        //会员位置已满，弹出支付弹窗
        if ("122".equals(reslutStatus)) {
            showChenxiBuyPop(false);
            return;
        }

        if (!"1".equals(reslutStatus)) {
            showWhiteToastPop(reslutStatus);
            return;
        }

        if (learnType == null || TextUtils.isEmpty(learnType)) {
            return;
        }

        // Stores the confirmed type and hides the settings button. startUserWheatSuc shows it
        // again for a coach.
        this.learnType = learnType;
        live_btn_set.setVisibility(View.GONE);
        if (learnType.equals(TYPE_MIC_LEARN)) {
            joinChenxiType = TYPE_JOIN_VIDEO;
            startUserWheatSuc();
        } else if (learnType.equals(TYPE_SEAT_LEARN)) {
            joinChenxiType = TYPE_JOIN_RUZUO;
            startRuzuoSuccess();
        } else {
            joinChenxiType = TYPE_JOIN_NONE;
        }
    }

    /**
     * Stamps the start time that drives the seat timer label, switches to the seated UI and
     * announces the start with custom message 12.
     */
    private void startRuzuoSuccess() {
        startUserWheatTime = TimeUtil.getSystemTime();
        switchJoinRuZuo(joinChenxiType == TYPE_JOIN_RUZUO);
        sendCustomMsg(12, "开始自习啦~");
    }

    /**
     * Joins the TRTC room with the parameters prepared in enterRoom, so enterRoom must have run
     * first. It previews the local camera on tile 0, and setVideoConfig switches the role to
     * anchor.
     */
    private void startUserWheatSuc() {
        startUserWheatTime = TimeUtil.getSystemTime();

        mTRTCCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE);   // 开始直播
        mTRTCCloud.startLocalPreview(mIsFrontCamera, mRemoteViewList.get(0).getVideoView());
        setVideoConfig(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360, 900);

        String userIcon = (String) SPUtils.get(this, "_avatarurl", "");
        String userName = (String) SPUtils.get(this, "_nickname", "");
        mRemoteViewList.get(0).showHideView(false);  //展示默认头像,隐藏控制布局
        mRemoteViewList.get(0).showImageIcon(userIcon);
        mRemoteViewList.get(0).showNickName(userName);
        mRemoteViewList.get(0).setPushUse(true);

        // Both the coach badge and the settings button depend on data.isCoach, which comes from
        // loadData.
        mRemoteViewList.get(0).showCoach(data.isCoach == 1);
        // 开始直播之后立刻停止拉流
        stopPullCDNPlay();
        if (joinChenxiType == TYPE_JOIN_VIDEO) {
            switchBottombarUI(true);
        } else {
            switchBottombarUI(false);
        }
        sendCustomMsg(12, "开始自习啦~");
        mBigPreviewMuteVideoDefault.setVisibility(View.GONE);
        refreshMicUserData(true, mUserId);
        if (data.isCoach == 1) {
            live_btn_set.setVisibility(View.VISIBLE);
        } else {
            live_btn_set.setVisibility(View.GONE);
        }
    }

    // 上麦失败提示，2秒后自动关闭
    private void showWhiteToastPop(String status) {
        if (showToastPop == null) {
            showToastPop = new ShowToastPop(mContext);
        }
        showToastPop.showPopupWindow();
        showToastPop.setText(getString(R.string.mic_full));
        if ("106".equals(status)) {
            showToastPop.setText(getString(R.string.frequenly_enter_mic));
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showToastPop != null && showToastPop.isShowing()) {
                    showToastPop.dismiss();
                }
            }
        }, 2000);
    }

    private void showChenxiBuyPop(boolean isTimeOver) {
        // isTimeOver is true only when the 30-minute timer fires; a full-seat reply from
        // startUserWheat passes false.
        popChenxiBuyVip.setTimeOver(isTimeOver);
        popChenxiBuyVip.showPopupWindow();
    }

    @Override
    public void endUserWheat(@NotNull BaseDto<ChenxiListBean.Data> connectUserListBean, boolean isExit, boolean isTimeUp, boolean isIn, String leveType) {
        String result_status = connectUserListBean.status;
        if ("0".equals(result_status)) {
            showToast("下麦失败");
            return;
        }

        if ("107".equals(result_status)) {
            if (isExit) {
                finishCurrentPage("", false);
            }
        }
        sendCustomMsg(13, "已退出");        //下麦成功

        if (joinChenxiType == TYPE_JOIN_VIDEO) {
            endUserWheatSuc();
            closeMicIcon();
            itemType = TYPE_ITEM_4;
            updateItems();
        } else if (joinChenxiType == TYPE_JOIN_RUZUO) {
            endRuzuoUserSuc();
        }
        // Redirects only when the session ended because of time: to the VIP order page when
        // CommonUtils.getUserLocal is true, otherwise to login.
        handleVipIntent(isTimeUp);

        if (endUserWheatUtil != null) {
            endUserWheatUtil.cancle();
        }
        //计算时间
        weatherFinishPage(isExit, connectUserListBean.data, learnHours, learnDays, isIn);

        joinChenxiType = TYPE_JOIN_NONE;
        learnType = TYPE_NONE_LEARN;
    }

    private void endRuzuoUserSuc() {
        switchJoinRuZuo(false);
    }

    private void handleVipIntent(boolean isTimeUp) {
        if (isTimeUp) {
            if (CommonUtils.getUserLocal(this)) {
                NavigationController.goToOpenVipOrderActivity();
            } else {
                NavigationController.goToLogin();
            }
        }
    }

    //上麦成功后，下麦需要调用的方法
    private void endUserWheatSuc() {
        mTRTCCloud.stopLocalAudio();                       //关闭麦克风采集
        mTRTCCloud.stopLocalPreview();                     //关闭屏幕预览
        mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);      //切换角色

        startPullCDNPlay();                         //开始拉流
        //停止返现所有流
        for (int i = 0; i < mRemoteViewList.size(); i++) {
            if (mRemoteViewList.get(i) != null && mRemoteViewList.get(i).isPullUse() && !TextUtils.isEmpty(mRemoteViewList.get(i).getUserId())) {
                mTRTCCloud.stopRemoteView(mRemoteViewList.get(i).getUserId());
            }
        }

        mRemoteUidList.clear();
        mRoomUserCount = 0;                             //拉流数清零
        mTRTCCloud.exitRoom();                          //退出房间
        switchBottombarUI(false);                     //连麦时UI
        switchEnterMicButton(false);       //切换头部UI
        mBigPreviewMuteVideoDefault.setVisibility(View.VISIBLE);         //显示摄像头关闭标识图
    }

    // 下麦后结束页面或弹出分享
    private void weatherFinishPage(boolean isExit, ChenxiListBean.Data data, String learnHours,
                                   String learnDays, boolean isIn) {
        String timeStr = DateUtils.generateTimeMin(TimeUtil.getSystemTime() - startUserWheatTime);             //上麦的累计时间
        startUserWheatTime = 0;
        if (isExit) {
            getPresenter().userExitRoom(mRoomId);
            finishCurrentPage(timeStr, isIn);

        } else {
            if (isIn) {
                if (shareChenxiPopup == null) {
                    shareChenxiPopup = new ShareChenxiPopup(LivePushActivity.this);
                }
                shareChenxiPopup.setLivePushBean(data, timeStr, imgUrlStr, learnHours, learnDays);
                shareChenxiPopup.showPopupWindow();
            }
        }
    }

    /**
     * If a session is still timed, recomputes the duration from now. It returns result code 10011
     * with the extras "timeStr" and "showShareWindow" before finishing.
     */
    private void finishCurrentPage(String timeStr, boolean isIn) {
        //时间结束的情况，在此处重新计算时间；
        if (startUserWheatTime > 0) {
            timeStr = DateUtils.generateTimeMin(TimeUtil.getSystemTime() - startUserWheatTime);
            startUserWheatTime = 0;
        }
        //设置时间
        Intent intent = new Intent();
        intent.putExtra("timeStr", timeStr);
        intent.putExtra("showShareWindow", isIn);
        setResult(10011, intent);
        finish();
    }

    /**
     * Only fills mTRTCParams and sets the audience role; the room itself is entered later in
     * startUserWheatSuc. App.SDKAPPID and mRoomNo must be numeric, or Integer.parseInt throws. The
     * stream id joins room and user, for example "1001" and "u7" give "1001_u7".
     */
    @Override
    protected void enterRoom() {
        mTRTCParams = new TRTCCloudDef.TRTCParams();
        mTRTCParams.sdkAppId = Integer.parseInt(App.SDKAPPID);      //应用ID
        mTRTCParams.userId = mUserId;                               //用户ID
        mTRTCParams.roomId = Integer.parseInt(mRoomNo);             //房间号码
        mTRTCParams.streamId = mRoomNo + "_" + mUserId;

        //签名信息
        String sign = (String) SPUtils.get(this, "usersign", "");
        // Uses the signature stored under "usersign", and falls back to GenerateTestUserSig when
        // that value is empty.
        mTRTCParams.userSig = TextUtils.isEmpty(sign) ? GenerateTestUserSig.genTestUserSig(mTRTCParams.userId) : sign;
        mSwitchCameraButton.setVisibility(View.VISIBLE);
        mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
        // 美颜参数设置
        TXBeautyManager beautyManager = mTRTCCloud.getBeautyManager();
        beautyManager.setBeautyStyle(0);
        beautyManager.setBeautyLevel(5);
        beautyManager.setWhitenessLevel(1);
        enterRoomLong = TimeUtil.getSystemTime();
    }

    /**
     * Stops the pull, unregisters from EventBus and detaches popup listeners. The popup fields are
     * then nulled, so delayed runnables that null-check them do nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPullCDNPlay();
        Log.d("destroyTest", "livepush被关闭了");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (popupChenxiAudience != null) {
            popupChenxiAudience.setChenxiListRefresh(null);
        }
        popupChenxiAudience = null;
        popupCivilPact = null;
        showToastPop = null;
        shareDialog = null;
        chenxiTimeUp = null;
        popChenxiCloseMic = null;
        if (popChenxiBuyVip != null) {
            popChenxiBuyVip.setOnBuyVipDismissListener(null);
            popChenxiBuyVip = null;
        }
        if (popShowTip != null) {
            popShowTip.setOnEnsureClick(null);
            popShowTip = null;
        }
        if (popCloseAllMic != null) {
            popCloseAllMic.setCloseAllMic(null);
            popCloseAllMic = null;
        }
    }

    @Override
    protected void showCoachIcon() {
        for (int i = 0; i < mRemoteViewList.size(); i++) {
            if (mRemoteViewList.get(i) != null && !TextUtils.isEmpty(mRemoteViewList.get(i).getUserId())) {
                for (int j = 0; j < mConnectUserList.size(); j++) {
                    if (mRemoteViewList.get(i).getUserId().equals(mConnectUserList.get(j).getUserId())) {
                        mRemoteViewList.get(i).showCoach("1".equals(mConnectUserList.get(j).positionType));
                    }
                }
            }
        }
    }

    @Override
    protected void enterRoomResult(boolean isEnterRoomSuc) {
        if (isEnterRoomSuc) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {                             //进入直播间两秒后开启云端混流
                    getPresenter().startMCUMixTranscode(mRoomId);
                }
            }, 2000);
        }
    }


    private int getPlayType(String url) {
        int playType;
        if (url.startsWith("rtmp://")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if ((url.startsWith("http://") || url.startsWith("https://"))
                && url.contains(".flv")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        } else {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        }
        return playType;
    }

    /**
     * Swaps the anchor container for the CDN view and starts playing mixedPlayUrl. Reconnect
     * warnings show the muted-video placeholder, and a first I-frame or a lag warning hides it;
     * both are skipped while on video mic, where the local UI controls that placeholder.
     */
    private void startPullCDNPlay() {
        mAuchorcontainer.setVisibility(View.INVISIBLE);
        mAudiencePullCDNView.setVisibility(View.VISIBLE);
        mTXLivePlayer.setPlayerView(mAudiencePullCDNView);
        mTXLivePlayer.startPlay(mixedPlayUrl, getPlayType(mixedPlayUrl));
        mTXLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                TXCLog.e(TAG, "[LivePlayer] 拉流[" + param.getString("EVT_MSG") + "]");
                TXCLog.e(TAG, "[LivePlayer] 拉流status:" + event);
                if (event == TXLiveConstants.PLAY_WARNING_RECONNECT) {
                    if (joinChenxiType != TYPE_JOIN_VIDEO) {
                        // 断开连接
                        mBigPreviewMuteVideoDefault.setVisibility(View.VISIBLE);
                    }
                } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME || event == TXLiveConstants.PLAY_WARNING_VIDEO_PLAY_LAG) {
                    if (joinChenxiType != TYPE_JOIN_VIDEO) {
                        // 收到画面
                        mBigPreviewMuteVideoDefault.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
    }

    /**
     * Restores the anchor container and stops the player, passing true to stopPlay and detaching
     * its view.
     */
    private void stopPullCDNPlay() {
        // 停止拉流，恢复画面容器
        mAuchorcontainer.setVisibility(View.VISIBLE);
        mAudiencePullCDNView.setVisibility(View.GONE);
        if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(true);
            mTXLivePlayer.setPlayerView(null);
        }
    }

    /**
     * The base class sees every click first. learnType is set before the pact popup opens, and the
     * popup passes the same value back to startWheat. The settings popup opens only when it exists
     * and is not already showing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ic_chenxi_back) {
            handleFinishButton();
        } else if (id == R.id.live_btn_mute_audio) {
            muteAudio();
        } else if (id == R.id.live_btn_switch_camera) {
            switchCamera();
        } else if (id == R.id.btn_live_ruzuolist || id == R.id.tv_room_number) {
            openAudienceUserList();
        } else if (id == R.id.ic_chenxi_share) {
            handleChenxiShare();
        } else if (id == R.id.btn_buy_members) {
            showTipPop(15166);
        } else if (id == R.id.live_btn_finish) {
            handleBtmCloseBtn();
        } else if (id == R.id.btn_join_chenxi) {
            learnType = "1";
            openCivilPop("1");
        } else if (id == R.id.btn_join_ruzuo) {
            learnType = "2";
            openCivilPop("2");
        } else if (id == R.id.btn_exit_ruzuo) {
            showExitInfoDialog(false);
        } else if (id == R.id.live_btn_set && popCloseAllMic != null && !popCloseAllMic.isShowing()) {
            popCloseAllMic.showPopupWindow();
        }
    }

    @Override
    protected void closeAllMics(TCSimpleUserInfo info) {
        // 他人发出关闭所有麦克风时，关闭自己的麦克风
        if (!info.userid.equals(mUserId) && mMuteAudioButton.isSelected()) {
            closeMicIcon();
        }
    }

    private void openCivilPop(String s) {
        if (popupCivilPact != null) {
            popupCivilPact.setLearnType(s);
            popupCivilPact.showPopupWindow();
        }
    }

    private void showTipPop(int type) {
        popShowTip.setTipNoteStr(type);
        popShowTip.showPopupWindow();
    }

    /**
     * Seated mode shows the close panel and the controller bar but hides the mic, camera and join
     * buttons; leaving the seat reverses all six views.
     */
    private void switchJoinRuZuo(boolean isJoin) {
        if (isJoin) {
            cl_ruzuo_open.setVisibility(View.GONE);
            cl_ruzuo_close.setVisibility(View.VISIBLE);
            live_ll_controller.setVisibility(View.VISIBLE);
            mMuteAudioButton.setVisibility(View.GONE);
            mSwitchCameraButton.setVisibility(View.GONE);
            mJoinChenxi.setVisibility(View.GONE);
        } else {
            cl_ruzuo_open.setVisibility(View.VISIBLE);
            cl_ruzuo_close.setVisibility(View.GONE);
            live_ll_controller.setVisibility(View.GONE);
            mMuteAudioButton.setVisibility(View.VISIBLE);
            mSwitchCameraButton.setVisibility(View.VISIBLE);
            mJoinChenxi.setVisibility(View.VISIBLE);
        }
    }

    // 关闭连麦的X按钮
    private void handleBtmCloseBtn() {
        if (joinChenxiType == TYPE_JOIN_RUZUO) {
            popChenxiCloseMic.showPopupWindow(mFinishLive);
        } else if (joinChenxiType == TYPE_JOIN_VIDEO) {
            popChenxiCloseMic.showPopupWindow(mFinishLive);
        } else {
            getPresenter().userExitRoom(mRoomId);
            finishCurrentPage("", false);
        }
    }

    // 查看上麦用户列表
    private void openAudienceUserList() {
        connectPageIndex = 1;
        unConnectPageIndex = 1;
        getPresenter().getRoomUsersList(mRoomId, "" + connectPageIndex, "10", IS_CONNECT_USER_LIST, true, true, "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPresenter().getRoomUsersList(mRoomId, "" + unConnectPageIndex, "10", UN_CONNECT_USER_LIST, true, true, "");
            }
        }, 100);
    }

    // 点击分享按钮
    private void handleChenxiShare() {
        // Before room data arrives, or when the share URL is empty, tapping share does nothing.
        String shareUrl = data == null ? null : data.getShareUrl();
        if (!TextUtils.isEmpty(shareUrl)) {
            shareDialog.setFromChenxi(shareUrl);
            shareDialog.showPopupWindow();
        }
    }

    private void handleFinishButton() {
        // While joined, the exit confirmation decides what to do; otherwise the user leaves the
        // room immediately.
        if (joinChenxiType == TYPE_JOIN_RUZUO || joinChenxiType == TYPE_JOIN_VIDEO) {
            showExitInfoDialog(true);
        } else {
            // 退出房间
            getPresenter().userExitRoom(mRoomId);
            finishCurrentPage("", false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 捕获返回键按下的事件
        // Back goes through handleFinishButton. Because super.onKeyDown is not called for that
        // key, the framework's default back handling is not started from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleFinishButton();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Flips mIsFrontCamera first and shows the matching icon, sxt_no when moving to the rear
     * camera and sxt_ys when moving to the front, before asking TRTC to switch.
     */
    protected void switchCamera() {
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.sxt_no);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable drawable1 = ContextCompat.getDrawable(this, R.mipmap.sxt_ys);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        if (mIsFrontCamera) {
            mIsFrontCamera = false;
            mSwitchCameraButton.setCompoundDrawables(null, drawable, null, null);
        } else {
            mIsFrontCamera = true;
            mSwitchCameraButton.setCompoundDrawables(null, drawable1, null, null);
        }
        mTRTCCloud.switchCamera();
    }

    private void muteAudio() {
        // The selected state tracks an open mic. For example, when selected, the mic closes,
        // message 11 is sent and the state becomes unselected; when unselected, the mic opens and
        // message 10 is sent.
        boolean sel = mMuteAudioButton.isSelected();
        if (sel) {
            closeMicIcon();
            sendCustomMsg(11, "");
        } else {
            openMicIcon();
            sendCustomMsg(10, "开启了麦克风");
        }
        mMuteAudioButton.setSelected(sel ? false : true);
    }

    /**
     * Starts audio capture and shows the open-mic icon, on both the button and the tile at
     * pushItem.
     */
    private void openMicIcon() {
        Drawable drawable = getDrawable(R.mipmap.mkf_dk);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTRTCCloud.startLocalAudio();
        mMuteAudioButton.setCompoundDrawables(null, drawable, null, null);
        mRemoteViewList.get(pushItem).setShowMic(true);
    }

    /**
     * Stops audio capture and shows the closed-mic icon, on both the button and the tile at
     * pushItem.
     */
    private void closeMicIcon() {
        Drawable drawable = getDrawable(R.mipmap.mkf_wkq);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTRTCCloud.stopLocalAudio();
        mMuteAudioButton.setCompoundDrawables(null, drawable, null, null);
        mRemoteViewList.get(pushItem).setShowMic(false);
    }

    /**
     * 设置输出视频参数
     */
    public void setVideoConfig(int videoResolution, int videoBitrate) {
        // Encodes at 15 fps in portrait at the given bitrate; every caller here passes 640x360 and
        // 900. Switching to the anchor role happens here too, so each call also promotes this
        // user.
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = videoResolution;
        encParam.videoFps = 15;
        encParam.videoBitrate = videoBitrate;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
        mTRTCCloud.setVideoEncoderParam(encParam);
    }

    private void switchBottombarUI(boolean isMeiber) {
        // Users whose stored identity is "2" are treated as teachers: they get no member bar and
        // no time limit. Other mic users start a 30-minute timer; when it fires, the timer is
        // cancelled, endWheat is called with all flags false, and the buy popup opens in time-over
        // mode.
        boolean isTeacher = "2".equals(SPUtils.get(mContext, "identity", "-1"));
        if (isMeiber) {//连麦中的底部栏
            live_ll_controller.setVisibility(View.VISIBLE);
            mJoinChenxi.setVisibility(View.GONE);
            rl_ruzuo_layout.setVisibility(View.GONE);
            if (!isTeacher) {
                rl_live_member.setVisibility(View.VISIBLE);
                endUserWheatUtil.RunTimer(UN_VIP_TIMT);

                endUserWheatUtil.setOnTimeUpListener(new TimeUtil.OnTimeUpListener() {
                    @Override
                    public void onTimeUp() {
                        if (endUserWheatUtil != null) {
                            endUserWheatUtil.cancle();
                        }
                        getPresenter().endWheat(mRoomId, startUserWheatTime, false, false, false, TYPE_MIC_LEARN);
                        showChenxiBuyPop(true);
                    }
                });
            }
        } else {  //未连麦的底部栏
            live_ll_controller.setVisibility(View.GONE);
            mJoinChenxi.setVisibility(View.VISIBLE);
            rl_ruzuo_layout.setVisibility(View.VISIBLE);
            if (!isTeacher) {
                rl_live_member.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadData(@NotNull BaseDto<LivePushBean.Data> dto) {
        // Status "123" shows the server message and closes the page. Otherwise it loads the
        // counts, the audience, the seats (padded to 8 with empty beans, so 3 seated users add 5),
        // the pull URL, the mic users and the room timing. getConnectNum must parse as an int.
        if (dto != null && dto.data != null) {
            if (dto.data != null) {
                if ("123".equals(dto.status)) {
                    Toast.makeText(LivePushActivity.this, dto.message, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    data = dto.data;
                    roomMemberNum = data.getRoomUserAmount();
                    tv_room_number.setText(StringUtil.checkNullString(data.getRoomName()) + "(" + roomMemberNum + ")");
                    // 观众
                    mUnConnectUserList.clear();
                    mUnConnectUserList.addAll(data.getSpectatorUserList());

                    // 入座
                    if (data.getSeatStudyAmount() == null || TextUtils.isEmpty(data.getSeatStudyAmount())
                            || data.getSeatStudyAmount().equals("0")) {
                        ll_live_ruzuolist.setVisibility(View.GONE);
                    } else {
                        ll_live_ruzuolist.setVisibility(View.VISIBLE);
                        tv_ruzuo_num.setText(data.getSeatStudyAmount());
                        mRuzuoUserList.addAll(data.getSeatStudyList());
                        if (data.getSeatStudyList().size() < 8) {
                            for (int i = 0; i < 8 - data.getSeatStudyList().size(); i++) {
                                // 添加占位的无值userBean
                                mRuzuoUserList.add(new ConnectUserListBean());
                            }
                        }
                        updateAudienceData();
                    }

                    mixedPlayUrl = data.getStreamPullUrl();
                    startPullCDNPlay();

                    // 麦上用户
                    mConnectUserList.clear();
                    mConnectUserList.addAll(data.getConnectUserList());
                    handleLayoutHeight();

                    popupChenxiAudience.setData(Integer.parseInt(data.getConnectNum()),
                            data.getSpectatorUserAmount(), data.getConnectUserList(), data.getSpectatorUserList());

                    handlePullNumChanges();

                    // 初始化陈曦室的时间
                    String nowTime = data.getNowTime();
                    String endTime = data.getEndTime();

                    // Remaining time uses the server's own clock pair; for example, now 10:00:00
                    // and end 10:30:00 give 1,800,000 ms. If parsing fails, the sentinel stays and
                    // the countdown remains inactive.
                    try {
                        long nowLong = TimeUtil.stringToLong(nowTime, "yyyy-MM-dd HH:mm:ss");
                        long endLong = TimeUtil.stringToLong(endTime, "yyyy-MM-dd HH:mm:ss");

                        roomRemainTime = endLong - nowLong;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void updateAudienceData() {
        // Trims the seat list to its first 8 entries, with subList returning a view of the old
        // list, and hands that list to the adapter. An empty list leaves the adapter unchanged.
        if (mRuzuoUserList != null && mRuzuoUserList.size() > 0) {
            if (mRuzuoUserList.size() > 8) {
                List<ConnectUserListBean> subArray = mRuzuoUserList.subList(0, 8);
                mRuzuoUserList = subArray;
            }
            liveAudienceAdapter.setNewInstance(mRuzuoUserList);
            liveAudienceAdapter.notifyDataSetChanged();
        }
    }

    /****************************************** `定时处理` *****************************************
     *
     * 此处的判断简单总结就是
     * 1.房间到时间了就展示
     * 2.上麦时间到点了就就切断
     *
     */

    @Override
    public void updateTime() {
        // Runs the base tick and then three refreshes in order. A ParseException from the
        // countdown skips the other two refreshes for that tick.
        super.updateTime();
        try {
            // 直播间的倒计时
            roomTimeCountdown();
            // 自己上麦的时间
            updatePushTimeShow();
            // 入座的时间
            updateShangZuoTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // 上麦时间展示
    private void updatePushTimeShow() {
        // Only the tile at pushItem shows the elapsed session time; every other tile is blanked.
        // Nothing runs while startUserWheatTime is 0.
        if (startUserWheatTime > 0) {
            for (int i = 0; i < mRemoteViewList.size(); i++) {
                // 只会更新自己的上麦时间
                if (i == pushItem) {
                    long nowTime = TimeUtil.getSystemTime();
                    String timeStr = DateUtils.generateTimeLong(nowTime - startUserWheatTime);
                    Log.d(TAG, "上麦时间：" + timeStr);
                    mRemoteViewList.get(i).showTimeStr(timeStr);
                } else {
                    mRemoteViewList.get(i).showTimeStr("");
                }
            }
        }
    }

    private void updateShangZuoTime() {
        // Uses the same start stamp as the mic timer, so the seat label counts any kind of session
        // once started.
        if (startUserWheatTime > 0) {
            long nowTime = TimeUtil.getSystemTime();
            String timeStr = DateUtils.generateTimeLong(nowTime - startUserWheatTime);
            Log.d(TAG, "上座时间：" + timeStr);
            tv_ruzuo_time.setText(timeStr);
            tv_ruzuo_time.setVisibility(View.VISIBLE);
        }
    }

    private void updatePullTimeShow() {
        // For each tile whose user appears in mConnectUserList, parses that user's start time and
        // sets the tile's time text to empty.
        if (data == null || mConnectUserList == null || mConnectUserList.size() <= 0) {
            return;
        }
        for (int i = 0; i < mRemoteViewList.size(); i++) {
            for (int j = 0; j < mConnectUserList.size(); j++) {
                if (!TextUtils.isEmpty(mRemoteViewList.get(i).getUserId()) && mRemoteViewList.get(i).getUserId().equals(mConnectUserList.get(j).getUserId())) {
                    try {
                        long startTime = TimeUtil.stringToLong(mConnectUserList.get(j).getStartWheatTime(), "yyyy-MM-dd HH:mm:ss");
                        long nowTime = TimeUtil.getSystemTime();
                        String timeStr = DateUtils.generateTimeLong(nowTime - startTime);
                        mRemoteViewList.get(i).showTimeStr("");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // 直播房间的倒计时
    private void roomTimeCountdown() throws ParseException {
        Log.d("roomRemainTime", "roomRemainTime" + roomRemainTime);
        if (roomRemainTime == INIT_REAMIN_TIME) {
            return;
        }
        if (roomRemainTime < 0) {
            if (joinChenxiType != TYPE_JOIN_NONE) {
                getPresenter().endWheat(mRoomId, startUserWheatTime, true, false, true, learnType);
            } else {
                Toast.makeText(this, "还没到自习时间，暂无法进入", Toast.LENGTH_SHORT).show();
                finishCurrentPage("", false);
            }
            stopTimer();
        }
        if (roomRemainTime < END_ROOM_TIME && roomRemainTime > 0) {
            String endTime = data.getEndTime();
            roomRemainTime = TimeUtil.stringToLong(endTime, "yyyy-MM-dd HH:mm:ss") - TimeUtil.getSystemTime();
            if (roomRemainTime == INIT_REAMIN_TIME) return;
            fl_timeup.setVisibility(View.VISIBLE);
            String mMinute = DateUtils.generateTimes(roomRemainTime);
            timeUp.setText(mMinute);
        }
        // This ±500 ms window around 300,000 ms is hit by exactly one 1000 ms step. For example,
        // 300,200 shows the popup, and the next tick at 299,200 is outside the window.
        if (roomRemainTime <= 300500 && roomRemainTime >= 299500) {
            if (chenxiTimeUp == null) {
                // 时间到了，结束自习时间的弹窗
                chenxiTimeUp = new PopupChenxiTimeUp(App.sApplicationContext);
            }
            if (!chenxiTimeUp.isShowing()) {
                chenxiTimeUp.showPopupWindow();
            }
        }
        roomRemainTime -= 1000;

    }


    /****************************************** 弹窗方法 *****************************************/

    protected void showExitInfoDialog(boolean isExit) {
        // Builds a new popup on every call. On confirmation, a joined user ends the session with
        // isExit as given and isIn true. An unjoined user leaves only when isExit is true;
        // otherwise nothing happens.
        PopupExitChenxi exitChenxiPop = new PopupExitChenxi(App.sApplicationContext, isExit, new PopupExitChenxi.OnFinishListener() {
            @Override
            public void onFinish() {
                if (joinChenxiType != TYPE_JOIN_NONE) {
                    // 1、还在连麦中点击离开按钮 , 2、还在听课中点击结束挂件 , 3、还在连麦中退出app
                    getPresenter().endWheat(mRoomId, startUserWheatTime, isExit, false, true, learnType);
                } else {
                    // 3、还没连麦点击离开按钮 , 4、还没听课点击结束挂件
                    if (isExit) {
                        finishCurrentPage("", false);
                    }
                }
            }
        });
        // Outside portrait orientation, the popup resizes its layout before showing.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            exitChenxiPop.resizeLayout();
        }
        exitChenxiPop.showPopupWindow();
    }

    @Override
    public void onLoadError(Throwable e) {
        super.onLoadError(e);
        showToast(getResources().getString(R.string.okgofail));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)  //在ui线程执行
    public void onBuyVIPEvent(PhoneCallEvent event) {
        if (event.getPhoneCallType() == 1 || 2 == event.getPhoneCallType()) {
            if (joinChenxiType != TYPE_JOIN_NONE) {
                // 来电中、正在拨打电话中 , 1、还在连麦中来电、还在听课中来电
                getPresenter().endWheat(mRoomId, startUserWheatTime, false, false, false, learnType);
            }
        }
    }

    @Override
    public void getDignInList(@NotNull SingInListPictureBean bean) {
        // Picks one image uniformly at random. An empty or null list leaves imgUrlStr unchanged.
        if (bean.data.getList() != null && bean.data.getList().size() > 0) {
            List<SingInListPictureBean.ResultBean.ListBean> list = bean.data.getList();
            int i1 = new Random().nextInt(list.size());
            imgUrlStr = list.get(i1).getImgUrl();
        }
    }


    @Override
    protected void refreshMicUserData(boolean isPush, String userId) {
        // When someone starts streaming and this user is not on video mic, the CDN pull is stopped
        // and restarted so the player reloads the mixed stream. A stop event does nothing.
        if (isPush) {                       //1.自己开始了连麦；2.其他人开始了连麦
            if (joinChenxiType != TYPE_JOIN_VIDEO) {
                stopPullCDNPlay();
                startPullCDNPlay();                  //触发拉流
            }
        }
    }

    //更新连麦用户列表----底部弹层
    @Override
    public void getRoomUserListResult(@NotNull RoomUserBean connectUserListBean, String isConnect, boolean isFinish, boolean isRefresh, String messageFlag) {
        // On the last page, the matching counter returns to 1, so a further load-more asks for
        // page 2 again. A non-final reply for the audience list updates its data and returns
        // before updatePullViews.
        if (connectUserListBean.data.isIsLastPage()) {
            if (isConnect == IS_CONNECT_USER_LIST) {
                connectPageIndex = 1;
            } else if (isConnect == UN_CONNECT_USER_LIST) {
                unConnectPageIndex = 1;
            }
        }
        if (!isFinish) {
            if (isConnect != IS_CONNECT_USER_LIST) {
                updateChenxiPopData(connectUserListBean.data.getList(), isConnect, false);
                return;
            }
        } else {
            updateChenxiPopData(connectUserListBean.data.getList(), isConnect, true);
        }
        updatePullViews();              //更新视频SDK显示
    }

    // 根据连麦人数标记拉流画面
    private void updatePullViews() {
        // Counts the connected users other than this user and marks that many leading tiles as
        // pulled; a tile already pushing still uses up a slot. Example: 4 tiles, 3 users including
        // this user, tile 0 pushing, gives size 2, so tile 1 is pulled and tiles 2 and 3 are
        // cleared. size must not exceed the tile count.
        int size = mConnectUserList.size();
        for (int i = 0; i < mConnectUserList.size(); i++) {
            if (mConnectUserList.get(i).getUserId().equals(mUserId)) {
                size -= 1;
                break;
            }
        }
        int index = 0;
        for (int i = 0; i < size; i++) {
            if (mRemoteViewList.get(index).isPushUse()) {
                index += 1;
            } else {
                mRemoteViewList.get(index).setPullUse(true);
                index += 1;
            }
        }
        for (int i = index; i < mRemoteViewList.size(); i++) {
            mRemoteViewList.get(i).setPullUse(false);
            mRemoteViewList.get(i).setPushUse(false);
        }
    }

    /**
     * Page 1 replaces the list and later pages append to it, while the popup receives only the new
     * page. A connected-list update outside mic learning recomputes the layout; an audience update
     * refreshes the seat adapter.
     */
    private void updateChenxiPopData(List<ConnectUserListBean> list, String isConnect, boolean isFinish) {
        if (list != null) {
            if (isConnect.equals(IS_CONNECT_USER_LIST)) {
                if (connectPageIndex == 1) {
                    mConnectUserList.clear();
                }
                mConnectUserList.addAll(list);
                if (learnType != TYPE_MIC_LEARN) {
                    handleLayoutHeight();
                }
                popupChenxiAudience.setConnectUserList(list);
            } else if (isConnect.equals(UN_CONNECT_USER_LIST)) {
                if (unConnectPageIndex == 1) {
                    mUnConnectUserList.clear();
                }
                mUnConnectUserList.addAll(list);
                popupChenxiAudience.setUnConnectUserList(list);
                updateAudienceData();
            }
        }
        // Final replies end the popup's loading state and open it if it is hidden.
        if (isFinish) {
            if (popupChenxiAudience != null) {
                popupChenxiAudience.loadFinish();
                if (!popupChenxiAudience.isShowing()) {
                    popupChenxiAudience.showPopupWindow();
                }
            }
        }
    }

    // 选择图片后发送图片消息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the last selected item's path is sent. That path becomes the cut path if the item
        // was cut, otherwise the real path, or the Android Q path when the real path is empty. An
        // empty result sends nothing.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            String path = "";
            for (int i = 0; i < selectList.size(); i++) {
                // 例如 LocalMedia 里面返回几种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                // 4.media.getAndroidQToPath();为Android Q版本特有返回的字段，但如果开启了压缩或裁剪还是取裁剪或压缩路径；
                // 注意：.isAndroidQTransform 字段是否为ture，如果为ture说明开启了Android Q版本特有返回的字段
                LocalMedia media = selectList.get(i);
                if (media.isCompressed()) {
                    path = media.getCompressPath();
                }
                if (media.isCut()) {
                    path = media.getCutPath();
                } else {
                    if (!TextUtils.isEmpty(media.getRealPath())) {// 原图
                        path = media.getRealPath();
                    } else {
                        path = media.getAndroidQToPath();
                    }
                }
            }
            if (!TextUtils.isEmpty(path)) {
                IMMessageUtil.singleTon().sendImageMessage(path, mRoomNo);
            }
        }
    }

    private void handlePullNumChanges() {
        // Shows the first N count views, where N is the number of connected users; for example, 2
        // users show views 0 and 1.
        for (int i = 0; i < mPullViewNum.size(); i++) {
            if (i < mConnectUserList.size()) {
                mPullViewNum.get(i).setVisibility(View.VISIBLE);
            } else {
                mPullViewNum.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void connectUserListChanged(RoomSeatUserInfo roomUserBean) {
        String roomUserWheatAmount = roomUserBean.roomUserWheatAmount;
        tv_ruzuo_num.setText(roomUserWheatAmount);
        mConnectUserList.clear();
        mConnectUserList.addAll(roomUserBean.seatStudyList);                        //赋值上麦用户列表
        if (mConnectUserList.size() <= 3) itemType = TYPE_ITEM_4;
        else if (mConnectUserList.size() < 6) itemType = TYPE_ITEM_6;
        else itemType = TYPE_ITEM_9;
        if (learnType == TYPE_MIC_LEARN) {
            updateItems();
            changeItemPos();
        } else {
            handleLayoutHeight();
        }
    }

    /**
     * For every tile that holds a user, stops the local preview (for this user's tile) or the
     * remote view, then clears the id, the flags, the avatar, the name and the coach badge.
     */
    private void resetViews() {
        for (int i = 0; i < mRemoteViewList.size(); i++) {
            if (mRemoteViewList.get(i) != null && !TextUtils.isEmpty(mRemoteViewList.get(i).getUserId())) {
                if (mRemoteViewList.get(i).getUserId().equals(mUserId)) {
                    mTRTCCloud.stopLocalPreview();
                } else {
                    if (!TextUtils.isEmpty(mRemoteViewList.get(i).getUserId())) {//停止返现所有流
                        mTRTCCloud.stopRemoteView(mRemoteViewList.get(i).getUserId());
                    }
                }
                mRemoteViewList.get(i).setUserId("");
                mRemoteViewList.get(i).setPushUse(false);
                mRemoteViewList.get(i).setPullUse(false);
                mRemoteViewList.get(i).showImageIcon("");
                mRemoteViewList.get(i).showNickName("");
                mRemoteViewList.get(i).showCoach(false);
                mRemoteViewList.get(i).showHideView(false);
            }
        }
    }

    /**
     * Both branches use the dp_270 height. The third shadow image appears only when exactly 3
     * users are on mic.
     */
    private void handleLayoutHeight() {
        ll_shadow_img3.setVisibility(View.GONE);
        if (mConnectUserList.size() <= 4) {   //两排布局高度
            initContainerHeight(R.dimen.dp_270);
            if (mConnectUserList.size() == 3) {
                ll_shadow_img3.setVisibility(View.VISIBLE);
            }
        } else {//默认展示
            initContainerHeight(R.dimen.dp_270);
        }
    }

    /**
     * Moves this user's entry, if present, to index 0 and keeps the others in order.
     */
    private void changeItemPos() {
        ConnectUserListBean userListBean = null;
        for (int i = 0; i < mConnectUserList.size(); i++) {
            if (mUserId.equals(mConnectUserList.get(i).getUserId())) {
                userListBean = mConnectUserList.get(i);
                mConnectUserList.remove(i);
                break;
            }
        }
        if (userListBean != null) {
            mConnectUserList.add(0, userListBean);
        }
    }

    @Override
    protected void roomSeatUserInfoChanged(RoomSeatUserInfo roomUserBean) {
        String num = roomUserBean.roomUserWheatAmount;
        if (!TextUtils.isEmpty(num)) {
            int v = (int) Float.parseFloat(num);
            tv_ruzuo_num.setText("" + v);
        }
        List<ConnectUserListBean> list = roomUserBean.seatStudyList;
        if (list != null && list.size() > 0) {
            ll_live_ruzuolist.setVisibility(View.VISIBLE);
            mRuzuoUserList.clear();
            mRuzuoUserList.addAll(list);

            if (list.size() < 8) {
                for (int i = 0; i < 8 - list.size(); i++) {
                    // 添加占位的无值userBean
                    mRuzuoUserList.add(new ConnectUserListBean());
                }
            }
            updateAudienceData();
        } else {
            ll_live_ruzuolist.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateRoomNums(RoomSeatUserInfo roomUserBean) {
        // Parses the count the same way, through a float, and redraws the title with it.
        String roomUserAmount = roomUserBean.roomUserWheatAmount;
        if (!TextUtils.isEmpty(roomUserAmount)) {
            roomMemberNum = (int) Float.parseFloat(roomUserAmount);
        }
        updateTitle();
    }

    @Override
    protected void refreshAudienceData(TCSimpleUserInfo info, boolean isEnter) {

    }

    //在陈曦室的版本已经不再需要了。
    @Override
    @Deprecated
    protected void switchChenXiUi(boolean isChenXi) {

    }

    /**
     * In 4-tile mode, tile index 2 is skipped and only the other tiles take the next user: 3 users
     * fill tiles 0, 1 and 3. Surplus tiles that still hold an id are cleared. This user's tile
     * restarts the local preview at anchor settings and becomes pushItem. Other tiles start the
     * remote view and copy the mic state from audioMicMap when present.
     */
    private void updateViews() {                               //更新头像和名字
        showLiveLoading(true);
        mBigPreviewMuteVideoDefault.setVisibility(View.GONE);
        if (itemType == TYPE_ITEM_4) {
            int userIndex = 0;
            for (int i = 0; i < mRemoteViewList.size(); i++) {
                if (i != 2) {
                    if (userIndex >= mConnectUserList.size()) {
                        if (mRemoteViewList.get(i).getUserId() != null && !TextUtils.isEmpty(mRemoteViewList.get(i).getUserId())) {
                            mRemoteViewList.get(i).setUserId("");
                            mRemoteViewList.get(i).setPushUse(false);
                            mRemoteViewList.get(i).setPullUse(false);
                            mRemoteViewList.get(i).showImageIcon("");
                            mRemoteViewList.get(i).showNickName("");
                            mRemoteViewList.get(i).showCoach(false);
                            mRemoteViewList.get(i).showHideView(true);
                        }
                    } else {
                        ConnectUserListBean item = mConnectUserList.get(userIndex);
                        if (item != null && !TextUtils.isEmpty(item.getUserId())) {
                            mRemoteViewList.get(i).setUserId(item.getUserId());
                            mRemoteViewList.get(i).showImageIcon(item.getAvatarUrl());
                            mRemoteViewList.get(i).showNickName(item.getNickName());
                            mRemoteViewList.get(i).showCoach("1".equals(item.positionType));
                            mRemoteViewList.get(i).showHideView(false);
                            if (mRemoteViewList.get(i).getUserId().equals(mUserId)) {

                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                mTRTCCloud.stopLocalPreview();
                                mTRTCCloud.startLocalPreview(mIsFrontCamera, mRemoteViewList.get(i).getVideoView());
                                setVideoConfig(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360, 900);
                                mRemoteViewList.get(i).setPushUse(true);
                                pushItem = i;
                            } else {
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                TXCloudVideoView videoView = mRemoteViewList.get(i).getVideoView();
                                mTRTCCloud.startRemoteView(item.getUserId(), videoView);
                                mRemoteViewList.get(i).setPullUse(true);
                                if (audioMicMap != null && audioMicMap.containsKey(item.getUserId())) {
                                    boolean isMic = audioMicMap.get(item.getUserId());
                                    mRemoteViewList.get(i).setShowMic(isMic);
                                }
                            }
                        }
                    }
                    userIndex++;
                    mRemoteViewList.get(i).setExpose(false, itemType);
                }
            }
        } else {
            for (int i = 0; i < mRemoteViewList.size(); i++) {
                if (i >= mConnectUserList.size()) {
                    if (mRemoteViewList.get(i).getUserId() != null && !TextUtils.isEmpty(mRemoteViewList.get(i).getUserId())) {
                        mRemoteViewList.get(i).setUserId("");
                        mRemoteViewList.get(i).setPushUse(false);
                        mRemoteViewList.get(i).setPullUse(false);
                        mRemoteViewList.get(i).showImageIcon("");
                        mRemoteViewList.get(i).showNickName("");
                        mRemoteViewList.get(i).showCoach(false);
                        mRemoteViewList.get(i).showHideView(true);
                    }
                } else {
                    ConnectUserListBean item = mConnectUserList.get(i);
                    if (item != null && !TextUtils.isEmpty(item.getUserId())) {
                        mRemoteViewList.get(i).setUserId(item.getUserId());
                        mRemoteViewList.get(i).showImageIcon(item.getAvatarUrl());
                        mRemoteViewList.get(i).showNickName(item.getNickName());
                        mRemoteViewList.get(i).showCoach("1".equals(item.positionType));
                        mRemoteViewList.get(i).showHideView(false);
                        if (mRemoteViewList.get(i).getUserId().equals(mUserId)) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mTRTCCloud.stopLocalPreview();
                            mTRTCCloud.startLocalPreview(mIsFrontCamera, mRemoteViewList.get(i).getVideoView());
                            setVideoConfig(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360, 900);
                            mRemoteViewList.get(i).setPushUse(true);
                            pushItem = i;
                        } else {
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            TXCloudVideoView videoView = mRemoteViewList.get(i).getVideoView();
                            mTRTCCloud.startRemoteView(item.getUserId(), videoView);
                            mRemoteViewList.get(i).setPullUse(true);
                            if (audioMicMap != null && audioMicMap.containsKey(item.getUserId())) {
                                boolean isMic = audioMicMap.get(item.getUserId());
                                mRemoteViewList.get(i).setShowMic(isMic);
                            }
                        }
                    }
                }
                mRemoteViewList.get(i).setExpose(false, itemType);
            }
        }
        // Hides the loading overlay 500 ms later, and only if the activity is still alive.
        ll_big_preview_loading.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAlive) {
                    showLiveLoading(false);
                }
            }
        }, 500);
    }

}
