/*
 * Runs the anchor side of a live stream: camera preview, a start countdown, pushing through the
 * shared App.mLiveRoom, and in-room controls. onCreate forces landscape unless the stream_type
 * extra is "1", requests camera, audio, storage and phone-state permissions, and registers a call
 * listener that pauses and resumes the pusher. initView sets the layout, starts the local preview
 * and applies beauty settings. Tapping start runs a countdown that ends in startPublish, which
 * also starts a network speed timer feeding mHandler. Room callbacks update the viewer count,
 * avatar list and the blinking record dot, and onDestroy removes the listeners and pending
 * callbacks.
 */
package club.bravevex.lovebook.page.livePush;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.TCUserAvatarListAdapter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.msg.TCSimpleUserInfo;
import club.bravevex.lovebook.liveService.IMLVBLiveRoomListener;
import club.bravevex.lovebook.liveService.dto.AnchorInfo;
import club.bravevex.lovebook.utils.BeautyParams;
import club.bravevex.lovebook.utils.NetSpeed;
import club.bravevex.lovebook.utils.NetSpeedTimer;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.TCUtils;
import club.bravevex.lovebook.widget.BeautyPopup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Route(path = "/page/livePush/LivePushActivity")
public class LivePushActivity extends TCBaseAnchorActivity implements IMLVBLiveRoomListener {
    /**
     * Request code that ties the permission request in checkPublishPermission to its result in
     * onRequestPermissionsResult.
     */
    private static final int                 REQUEST_CODE                      = 100;
    private              List<AnchorInfo>    mPusherList                       ;
    private              TXCloudVideoView    mPusherView                       ;
    private              boolean             mPendingRequest                   ;
    private              RecyclerView        mUserAvatarList                   ;
    private              TCUserAvatarListAdapter mAvatarListAdapter                ;
    private              Button              mFlashView                        ;
    /**
     * Mirrors the torch state and flips only after enableTorch reports success, so the icon
     * follows the actual torch.
     */
    private              boolean             mFlashOn                          ;
    private              TextView            mBroadcastTime                    ;
    private              ObjectAnimator      mObjAnim                          ;
    private              ImageView           mRecordBall                       ;
    private              ImageView           mHeadIcon                         ;
    private              Runnable            mRunAudienceNum                   ;
    private              TextView            mMemberCount                      ;
    private              LinearLayout        mLinearToolBar                    ;
    private              ImageView           dmImage                           ;
    private ImageView coverImage;
    private TextView countDownTv;
    private TextView speedTv;
    private RelativeLayout speedRl;

    private PhoneStateListener mPhoneListener = null  ;
    private boolean            mShowLog       = false ;


    /**
     * Set by startPublish, so a permission grant that arrives afterwards restarts publishing
     * instead of being ignored.
     */
    private boolean isClickStart = false;//是否点击了开始按钮，用于判断权限请求

    /**
     * Counts down from 3; it is decremented by mCountDownRunnable and never reset in this class.
     */
    private int num = 3;//倒计时数值

    /**
     * Each tick lowers num and clicks the start view again, so onClick shows the new value and
     * schedules the next tick or publishes. Trace: 3 → 2 → 1 → 0, then startPublish about three
     * seconds after the first tap.
     */
    private final Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            num--;
            findViewById(R.id.startPushTv).performClick();
        }
    };

    private TextView anchor_tv_name;

    private BeautyPopup beautyPopup;

    private NetSpeedTimer mNetSpeedTimer;

    /**
     * Receives the periodic speed readings that NetSpeedTimer posts once startPublish has started
     * it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NetSpeedTimer.NET_SPEED_TIMER_DEFAULT:
                    // The reading arrives as a preformatted String in msg.obj and is shown as-is.
                    String netSpeed = (String) msg.obj;
                    // The speed row stays hidden until the first reading arrives; stopPublish
                    // hides it again.
                    if (speedRl.getVisibility() != View.VISIBLE) {
                        speedRl.setVisibility(View.VISIBLE);
                    }
                    speedTv.setText(netSpeed);
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 非小窗模式下，竖屏时切换为横屏
        if (!"1".equals(getIntent().getStringExtra("stream_type"))) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        //保持屏幕长亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hides the system bars and draws full screen with transparent bars so the camera preview
        // fills the display.
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .navigationBarColor(R.color.transparent)
                .fullScreen(true)
                .init();
        // The returned flag is ignored here; a missing permission is handled when the result
        // arrives in onRequestPermissionsResult.
        checkPublishPermission();
        initListener();
        // Created last in onCreate, after the base setup has already run.
        mPusherList = new ArrayList<>();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        // The layout is set before any findViewById call below, because those lookups need it in
        // place.
        setContentView(R.layout.activity_live_push);
        super.initView();
        countDownTv = findViewById(R.id.countDownTv);
        speedTv = findViewById(R.id.speedTv);
        speedRl = findViewById(R.id.speedRl);
        coverImage = findViewById(R.id.coverImage);
        coverImage.setVisibility(View.GONE);

        dmImage = findViewById(R.id.dmImage);
        anchor_tv_name = findViewById(R.id.anchor_tv_name);

        mPusherView = findViewById(R.id.anchor_video_view);
        mUserAvatarList = findViewById(R.id.anchor_rv_avatar);
        // 头像列表 adapter
        mAvatarListAdapter = new TCUserAvatarListAdapter(this, (String) SPUtils.get(App.sApplicationContext, "userid", ""));
        mUserAvatarList.setAdapter(mAvatarListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout so viewer avatars line up in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserAvatarList.setLayoutManager(linearLayoutManager);

        mFlashView = findViewById(R.id.anchor_btn_flash);
        mBroadcastTime = findViewById(R.id.anchor_tv_broadcasting_time);
        mBroadcastTime.setText(String.format(Locale.US, "%s", "00:00:00"));
        mRecordBall = findViewById(R.id.anchor_iv_record_ball);
        mHeadIcon = findViewById(R.id.anchor_iv_head_icon);
        showHeadIcon(mHeadIcon, (String) SPUtils.get(App.sApplicationContext, "_avatarurl", ""));
        mMemberCount = findViewById(R.id.anchor_tv_member_counts);
        anchor_tv_name.setText((String) SPUtils.get(App.sApplicationContext, "_nickname", ""));

        mLinearToolBar = findViewById(R.id.tool_bar);

        mPusherView.setVisibility(View.VISIBLE);
        // The preview starts as soon as the view exists, before publishing, so the anchor sees the
        // camera during the countdown.
        App.mLiveRoom.startLocalPreview(true, mPusherView);

        // A fresh BeautyParams supplies the default beauty values; the popup opened by beauty_btn
        // can change them later through the same beauty manager.
        BeautyParams mBeautyParams = new BeautyParams();
        App.mLiveRoom.getBeautyManager().setBeautyStyle(mBeautyParams.mBeautyStyle);
        App.mLiveRoom.getBeautyManager().setBeautyLevel(mBeautyParams.mBeautyLevel);
        App.mLiveRoom.getBeautyManager().setWhitenessLevel(mBeautyParams.mWhiteLevel);
        App.mLiveRoom.getBeautyManager().setRuddyLevel(mBeautyParams.mRuddyLevel);
        App.mLiveRoom.getBeautyManager().setFaceSlimLevel(mBeautyParams.mFaceSlimLevel);
        App.mLiveRoom.getBeautyManager().setEyeScaleLevel(mBeautyParams.mBigEyeLevel);

        // Room events now arrive at this activity; onDestroy resets the listener to null.
        App.mLiveRoom.setListener(this);
    }

    @Override
    public void onliveAmount(String cmd, String roomId, String amount) {
        // Counts for other rooms are ignored.
        if (!mRoomId.equals(roomId)) {
            return;
        }
        // An empty amount counts as 0; otherwise the string must be an integer, e.g. "25" sets
        // both counts to 25 and shows "25人观看".
        mCurrentMemberCount = TextUtils.isEmpty(amount) ? 0 : Integer.parseInt(amount);
        mTotalMemberCount = mCurrentMemberCount;
        mMemberCount.setText(mTotalMemberCount + "人观看");
    }

    @Override
    protected void onBroadcasterTimeUpdate(long time) {
        super.onBroadcasterTimeUpdate(time);
        // The timer label is left unchanged while the swipe controller is moving.
        if (!mTCSwipeAnimationController.isMoving()) {
            mBroadcastTime.setText(TCUtils.formattedTime(time));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImage:
                onBackPressed();
                break;

            case R.id.anchor_btn_flash:
                // Requests the opposite of the current torch state; on failure the state and icon
                // stay as they are and a toast is shown.
                if (App.mLiveRoom.enableTorch(!mFlashOn)) {
                    mFlashOn = !mFlashOn;
                    /** 闪光灯开关 **/
                    mFlashView.setBackgroundDrawable(mFlashOn ? getResources().getDrawable(R.mipmap.flash_on)
                            : getResources().getDrawable(R.mipmap.flash_off));
                } else {
                    Toast.makeText(getApplicationContext(), "打开闪光灯失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.switch_cam:
                App.mLiveRoom.switchCamera();
                break;
            case R.id.btn_close:
                showExitInfoDialog("当前正在直播，是否退出直播？", false);
                break;

            case R.id.beauty_btn:
                if (beautyPopup == null)
                    beautyPopup = new BeautyPopup(this, App.mLiveRoom.getBeautyManager());
                beautyPopup.showPopupWindow();
                break;

            case R.id.dm_btn:
                // Toggles the message list, then picks the icon from its new visibility so the two
                // cannot drift apart.
                if (mLvMessage.getVisibility() == View.GONE) {
                    mLvMessage.setVisibility(View.VISIBLE);
                } else {
                    mLvMessage.setVisibility(View.GONE);
                }
                if (mLvMessage.getVisibility() == View.GONE) {
                    dmImage.setImageResource(R.mipmap.gbdm_icon);
                } else {
                    dmImage.setImageResource(R.mipmap.dkdm_icon);
                }
                break;
            case R.id.startPushTv:
                // Shows the current count before deciding; when num reaches 0, "0" is displayed
                // and publishing starts.
                countDownTv.setText("" + num);
                if (num == 0) {
                    startPublish();
                } else {
                    // Removing first keeps repeated taps from queuing several ticks, so the count
                    // still drops by one per second.
                    countDownTv.removeCallbacks(mCountDownRunnable);
                    countDownTv.postDelayed(mCountDownRunnable, 1000);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }


    @Override
    protected void showErrorAndQuit(int errorCode, String errorMsg) {
        // The blinking dot is stopped before the base class handles the error and quits.
        stopRecordAnimation();
        super.showErrorAndQuit(errorCode, errorMsg);
    }

    @Override
    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        // The base member handling runs only when the adapter accepts the user; the label is
        // refreshed either way from mCurrentMemberCount.
        if (mAvatarListAdapter.addItem(userInfo)) {
            super.handleMemberJoinMsg(userInfo);
        }
        mMemberCount.setText(String.format(Locale.CHINA, "%d人观看", mCurrentMemberCount));
    }

    @Override
    protected void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        // The avatar is removed by user id before the base class updates the count that the label
        // then shows.
        mAvatarListAdapter.removeItem(userInfo.userid);
        super.handleMemberQuitMsg(userInfo);
        mMemberCount.setText(String.format(Locale.CHINA, "%d人观看", mCurrentMemberCount));
    }


    // 权限申请回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            // Any single denial fails the whole request; an empty grantResults array counts as
            // granted.
            boolean result = true;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
            }
            if (!result) {
                // 权限被拒绝
                showErrorAndQuit(-1314, "获取权限失败");
            } else {
                // Publishing resumes only if startPublish already ran; otherwise the grant just
                // waits for the countdown.
                if (isClickStart) {
                    startPublish();
                }
            }
        }
    }

    private boolean checkPublishPermission() {
        // Below API 23 runtime permissions are not requested and the method reports true.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            // Only the missing permissions are requested; false means a request is pending and the
            // answer will come to onRequestPermissionsResult.
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        REQUEST_CODE);
                return false;
            }
        }
        return true;
    }


    private void initListener() {
        // The listener gets the current pusher from App.mLiveRoom and is registered for call state
        // changes; unInitPhoneListener must unregister the same instance.
        mPhoneListener = new TXPhoneStateListener(App.mLiveRoom.getPush());
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unInitPhoneListener();
        stopRecordAnimation();
        // Drops any pending countdown tick so it cannot click the start view after the activity is
        // destroyed.
        countDownTv.removeCallbacks(mCountDownRunnable);
        // Detaches this activity from the shared room so no further callbacks reach it.
        App.mLiveRoom.setListener(null);
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunAudienceNum);
        }
    }

    private void unInitPhoneListener() {
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        // LISTEN_NONE stops call-state callbacks for the listener registered in initListener.
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
    }

    private void showHeadIcon(ImageView view, String iconUrl) {
        TCUtils.showPicWithUrl(this, view, iconUrl, R.mipmap.no_image);
    }

    /**
     * Static and holding the pusher through a WeakReference, so the telephony registration keeps
     * neither the activity nor the pusher alive.
     */
    private static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TXLivePusher> mPusher;

        public TXPhoneStateListener(TXLivePusher pusher) {
            mPusher = new WeakReference<TXLivePusher>(pusher);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            // The pusher may already be collected, so each action below is skipped when it is
            // null.
            TXLivePusher pusher = mPusher.get();
            switch (state) {
                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    // Both ringing and an answered call pause the push.
                    if (pusher != null) pusher.pausePusher();
                    break;
                //电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (pusher != null) pusher.pausePusher();
                    break;
                //电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    // Back to idle resumes the push.
                    if (pusher != null) pusher.resumePusher();
                    break;
            }
        }
    }

    private void stopRecordAnimation() {
        // Safe to call before the animation exists, for example when an error occurs before the
        // room is created.
        if (mObjAnim != null) {
            mObjAnim.cancel();
        }
    }

    /**
     * 开始推流
     */
    @Override
    protected void startPublish() {
        // Hides the pre-live controls and countdown and shows the live info bar and close button,
        // even when publishing is then skipped for lack of record permission.
        findViewById(R.id.startPushTv).setVisibility(View.GONE);
        findViewById(R.id.layerView).setVisibility(View.GONE);
        countDownTv.setVisibility(View.GONE);
        findViewById(R.id.layout_live_pusher_info).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.GONE);
        // Set before the permission check, so a later grant in onRequestPermissionsResult calls
        // this method again.
        isClickStart = true;
        boolean hasRecordPermission = TCUtils.checkRecordPermission(this);
        if (hasRecordPermission) {
            super.startPublish();
            // The timer is created once and reused; stopPublish nulls it, so the next publish
            // builds a new one. Readings are posted to mHandler.
            if (mNetSpeedTimer == null) {
                mNetSpeedTimer = new NetSpeedTimer(this, new NetSpeed(), mHandler).setDelayTime(1000).setPeriodTime(2000);
            }
            mNetSpeedTimer.startSpeedTimer();
        }

    }

    @Override
    protected void stopPublish() {
        super.stopPublish();
        // The speed row is hidden only when a timer was running.
        if (mNetSpeedTimer != null) {
            mNetSpeedTimer.stopSpeedTimer();
            mNetSpeedTimer = null;
            speedRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreateRoomSuccess() {
        super.onCreateRoomSuccess();
        // The record dot starts blinking only once the room exists.
        startRecordAnimation();
    }

    private void startRecordAnimation() {
        // Alpha goes 1 → 0 → 1 over 1000 ms and repeats forever (-1 is ValueAnimator.INFINITE)
        // until stopRecordAnimation cancels it.
        mObjAnim = ObjectAnimator.ofFloat(mRecordBall, "alpha", 1f, 0f, 1f);    //闪烁
        mObjAnim.setDuration(1000);
        mObjAnim.setRepeatCount(-1);
        mObjAnim.start();
    }


    @Override
    protected void onPause() {
        // The video view is paused before the base class's onPause runs.
        if (mPusherView != null) {
            mPusherView.onPause();
        }
        super.onPause();
    }


}
