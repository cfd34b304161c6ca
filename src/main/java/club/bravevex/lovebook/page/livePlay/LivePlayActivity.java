/*
 * Runs the audience side of a live class. It reads the room details from the launching intent,
 * joins the IM group, and once the join succeeds asks the shared App.mLiveRoom to enter as
 * audience, while the presenter supplies live status, the host list and goods. Status arrives from
 * both setLiveStatus and onSysCustomStatus, and either may call startPlay, which enters the room
 * and starts presenter polling once. Incoming IM text, image, command and member events become
 * TCChatEntity items that notifyMsg routes, on the main thread, to a lecturer list or a danmaku
 * list. The video layout moves between a 16:9 portrait container and a fullscreen container, and
 * stopPlay tears down the room or the group on back, exit and destroy.
 */
package club.bravevex.lovebook.page.livePlay;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.LiveChatAdapter;
import club.bravevex.lovebook.adapter.TCChatPlayMsgListAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.activity.BaseActivity;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.HomeDto;
import club.bravevex.lovebook.dto.QueryLiveDto;
import club.bravevex.lovebook.dto.XunLianYingBean;
import club.bravevex.lovebook.dto.XunLianYingListBean;
import club.bravevex.lovebook.dto.msg.TCChatEntity;
import club.bravevex.lovebook.dto.msg.TCSimpleUserInfo;
import club.bravevex.lovebook.liveService.IMLVBLiveRoomListener;
import club.bravevex.lovebook.liveService.MLVBLiveRoomImpl;
import club.bravevex.lovebook.liveService.dto.AnchorInfo;
import club.bravevex.lovebook.liveService.dto.AudienceInfo;
import club.bravevex.lovebook.liveService.im.IMMessageUtil;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.GlideApp;
import club.bravevex.lovebook.utils.GlideEngine;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.RecycleViewDivider;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ScreenSizeUtils;
import club.bravevex.lovebook.utils.SensitiveWordsUtils;
import club.bravevex.lovebook.widget.ErrorDialogFragment;
import club.bravevex.lovebook.widget.GroupTalkPopup;
import club.bravevex.lovebook.widget.LivePushGoodsPopup;
import club.bravevex.lovebook.widget.ShareDialog;
import club.bravevex.lovebook.widget.TCInputTextMsgDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;

/**
 * Annotations bind the layout, the presenter class and the router path. The class is the
 * presenter's View, the text-send listener of the input dialog, the live-room listener, and the
 * click handler whose onClick switches on view ids.
 */
@ContentView(layoutId = R.layout.activity_live_play)
@Presenter(LivePlayActivityPresenter.class)
@Route(path = "/page/livePlay/LivePlayActivity")
public class LivePlayActivity extends BaseMVPActivity<ILivePlayActivity.Presenter>
        implements ILivePlayActivity.View, TCInputTextMsgDialog.OnTextSendListener, IMLVBLiveRoomListener, View.OnClickListener {
    /**
     * Request code passed to ActivityCompat.requestPermissions and checked again in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    private ShareDialog shareDialog;
    private GroupTalkPopup groupTalkPopup;
    /**
     * Host entries from the last setLiveStatus. notifyMsg matches each sender's userId against it
     * to pick the lecturer or assistant role, and setLiveStatus uses it to detect whether the
     * current user is a host.
     */
    private List<HomeDto.Data.PlateListBean.LiveStreamBean.HostUserListBean> hostUserList = new ArrayList<>();
    @BindView(R.id.jsRecyceler)
    RecyclerView jsRecyceler;
    /**
     * Panel shown together with the live-not-started text.
     */
    @BindView(R.id.dksLl)
    LinearLayout dksLl;
    /**
     * Panel shown together with the live-ended text.
     */
    @BindView(R.id.endedLl)
    LinearLayout endedLl;
    /**
     * Panel shown while playing or while the lecturer-away text is displayed.
     */
    @BindView(R.id.playingLl)
    LinearLayout playingLl;
    @BindView(R.id.goodsNum)
    TextView goodsNum;
    @BindView(R.id.upload_pic)
    TextView upload_pic;
    private List<LocalMedia> selectList;
    /**
     * Pause flag as a string, written by setLiveStatus and onSysCustomStatus. A value of "2" keeps
     * the lecturer-away overlay, and "1" lets onWarning restart playback.
     */
    private String isPause;
    @BindView(R.id.lockImage)
    ImageView lockImage;
    /**
     * Overlay holding liveStatusTv. Status updates and onWarning show or hide it.
     */
    @BindView(R.id.statusRl)
    RelativeLayout statusRl;
    @BindView(R.id.liveStatusTv)
    TextView liveStatusTv;
    @BindView(R.id.audienceNum)
    TextView audienceNum;
    @BindView(R.id.palyGifImage1)
    ImageView palyGifImage1;
    @BindView(R.id.palyGifImage)
    ImageView palyGifImage;
    /**
     * Playback controls. Message 0 on mHander hides them after the touch handlers show them.
     */
    @BindView(R.id.controlLayout)
    RelativeLayout controlLayout;
    @BindView(R.id.image_orientation)
    ImageView mButtonRenderRotation;
    /**
     * videoLayout is moved between this container and fullScreenContainer when entering or leaving
     * fullscreen.
     */
    @BindView(R.id.smallScreenContainer)
    RelativeLayout smallScreenContainer;
    @BindView(R.id.fullScreenContainer)
    RelativeLayout fullScreenContainer;
    @BindView(R.id.smallScreenLayout)
    LinearLayout smallScreenLayout;
    @BindView(R.id.fullScreenLayout)
    RelativeLayout fullScreenLayout;
    @BindView(R.id.palyStatusImage)
    ImageView palyStatusImage;
    @BindView(R.id.smallScreenTitle)
    TextView smallScreenTitle;
    @BindView(R.id.smallScreenTitle_fullscreen)
    TextView smallScreenTitle_fullscreen;
    @BindView(R.id.actionBarLl)
    LinearLayout actionBarLl;
    @BindView(R.id.fullScreenActionBar)
    LinearLayout fullScreenActionBar;
    @BindView(R.id.im_msg_listview)
    ListView mListViewMsg;
    @BindView(R.id.hideDmTv)
    TextView hideDmTv;
    @BindView(R.id.videoLayout)
    RelativeLayout videoLayout;
    /**
     * Toggled by the lockImage click. While true, the play button, both action bars and the
     * rotation button stay hidden.
     */
    private boolean isLockMode = false;
    /**
     * Only message 0 is handled, and it hides controlLayout. Touch handlers post it with a 3000 ms
     * delay and remove pending copies first, so the countdown restarts instead of stacking. The
     * no-argument constructor binds to the looper of the thread that creates the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHander = new Handler(){

        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg.what == 0){
                controlLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Main-looper handler used by notifyMsg, so the chat lists and adapters change on the UI
     * thread even when IM callbacks arrive on another thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set true only after enterRoom succeeds. It stops startPlay from re-entering, gates the
     * touch-to-show controls, and decides whether stopPlay exits the room or only the group.
     */
    private boolean mPlaying = false;
    /**
     * The user's own pause choice. It is applied again after a fullscreen switch, which resumes
     * the room internally.
     */
    private boolean mPause = false;


    private String mGroupId = ""; // 直播房间号，群组 ID
    private String mUserId = ""; // 当前用户 ID
    private String mNickname = ""; // 当前用户昵称
    private String mAvatar = "";
    private String mCoverUrl = ""; // 直播封面 URL

    private String mShareUrl;
    private String mShareDesc;

    private String mTitle = "";

    /**
     * Backs the danmaku ListView. notifyMsg trims it once it grows past 1000 entries.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>();
    /**
     * Receives every message regardless of role. It backs the adapters given to the group talk
     * popup and is not trimmed by this class.
     */
    private ArrayList<TCChatEntity> mArrayListChatAllEntity = new ArrayList<>();
    private TCChatPlayMsgListAdapter mChatMsgListAdapter;
    /**
     * Single dialog instance reused by showErrorAndQuit. Its isAdded check keeps it from being
     * added twice.
     */
    private ErrorDialogFragment mErrDlgFragment = new ErrorDialogFragment();

    // UI 变量
    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mTXCloudVideoView;      // 自定义的视频窗口控件
    private TCInputTextMsgDialog mInputTextMsgDialog;       // 自定义软键盘
    private LiveChatAdapter liveChatAdapter;

    private IMMessageUtil imMessageUtil;
    /**
     * Seeded from the member_count extra, incremented by each join event, and overwritten by
     * server totals in setLiveStatus and onliveAmount.
     */
    private long mCurrentAudienceCount;
    private String mPusherNickname;

    /**
     * Last status applied to the overlay. It is "1" after the not-started panel is shown, so
     * repeated "1" updates don't redraw it. It is "2" after onWarning sees a non-positive
     * VIDEO_CACHE, empty after playback restarts, and otherwise the ended status value.
     */
    private String curPusherStatus = "";   //控制直播未开始和已结束弹框用

    @BindView(R.id.audience_background)
    ImageView mBgImageView;

    /**
     * Set on the first successful enterRoom, so getPresenter().startPull() runs once even when
     * playback is restarted later.
     */
    private boolean isRequest;
    /**
     * 0 for the portrait small screen and 270 for fullscreen landscape. The rotation button
     * toggles between these two values and passes them to setRenderOrientation.
     */
    private int mCurrentRenderRotation = 0;

    /**
     * Returns false; the status bar is configured instead by the ImmersionBar calls in onCreate,
     * enterFullScreen and quiteFullScreen.
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake for as long as the window is shown, so the screen does not sleep
        // during the stream.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 防止手机休眠
        // Portrait styling: a white status bar with dark icons, content fitted below the system
        // bars, and no fullscreen. quiteFullScreen restores exactly this setup.
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .keyboardEnable(false)
                .navigationBarColor(R.color.transparent)
                .fullScreen(false)
                .init();
        SensitiveWordsUtils.init(mContext);
    }

    @Override
    protected void initViews() {
        super.initViews();

        Intent intent = getIntent();

        // The share link comes from the pusher_id extra and the share description from the
        // pusher_avatar extra. Both feed the share dialog built in onClick.
        mShareUrl = intent.getStringExtra("pusher_id");
        mGroupId = intent.getStringExtra("group_id");
        mPusherNickname = intent.getStringExtra("pusher_name");
        mShareDesc = intent.getStringExtra("pusher_avatar");
        // Long.decode accepts decimal, 0x-prefixed hex and leading-zero octal strings, so both
        // counts must arrive as numeric strings in one of those forms.
        mHeartCount = Long.decode(intent.getStringExtra("heart_count"));
        mCurrentAudienceCount = Long.decode(intent.getStringExtra("member_count"));
        mTitle = intent.getStringExtra("room_title");
        smallScreenTitle.setText(mTitle);
        smallScreenTitle_fullscreen.setText(mTitle);
        // User id, nickname and avatar come from SharedPreferences, with empty defaults. The
        // nickname and avatar go on outgoing IM messages, and the id marks the user's own messages
        // and host status.
        mUserId = (String) SPUtils.get(App.sApplicationContext, "userid", "");
        mNickname = (String) SPUtils.get(App.sApplicationContext, "_nickname", "");
        mAvatar = (String) SPUtils.get(App.sApplicationContext, "_avatarurl", "");
        mCoverUrl = getIntent().getStringExtra("cover_pic");

        // The cover is loaded center-cropped as the background, with the same fallback image used
        // as placeholder and on error.
        RequestOptions reqOptions = new RequestOptions()
                .placeholder(R.mipmap.no_image21)
                .error(R.mipmap.no_image21)
                .transform(new CenterCrop());
        ImageLoader.loadImage(App.sApplicationContext, mCoverUrl, reqOptions, mBgImageView);

        // 请求权限信息
        requestPermissions();

        mListViewMsg.setVisibility(View.VISIBLE);
        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);
        mChatMsgListAdapter = new TCChatPlayMsgListAdapter(this, mListViewMsg, mArrayListChatEntity);
        mListViewMsg.setAdapter(mChatMsgListAdapter);
        // Tapping any danmaku row opens the group talk popup, which is created once and reused.
        // Each tap re-registers its button callbacks and hands it a fresh adapter over the full
        // message list, plus the current goods count and host flag.
        mListViewMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (groupTalkPopup == null) {
                    groupTalkPopup = new GroupTalkPopup(LivePlayActivity.this);
                }
                groupTalkPopup.setOnItemBtnClick(new GroupTalkPopup.OnItemBtnClick() {
                    @Override
                    public void onPicClick() {
                        takePhoto();
                    }

                    @Override
                    public void onGoodsClick() {
                        // Shows the goods last delivered by setLiveStreamCampList, with type "2".
                        LivePushGoodsPopup goodsPopup = new LivePushGoodsPopup(mContext, goodsList, "2");
                        goodsPopup.setPopupGravity(Gravity.BOTTOM);
                        goodsPopup.showPopupWindow();
                    }
                });
                LiveChatAdapter liveChatAdapter = new LiveChatAdapter(LivePlayActivity.this, mArrayListChatAllEntity, true);
                groupTalkPopup.setAdapter(liveChatAdapter);
                groupTalkPopup.setGoodNum(goodNums);
                groupTalkPopup.setHolder(isHolder);
                groupTalkPopup.showPopupWindow();
            }
        });


        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        //设置横竖屏切换按钮点击事件
        initRenderRotationButton();
        // Lecturer list: a vertical RecyclerView that notifyMsg fills with messages from hosts of
        // role "3" or "4".
        jsRecyceler.setLayoutManager(new LinearLayoutManager(this));
        jsRecyceler.addItemDecoration(new RecycleViewDivider(mContext, 0, R.drawable.divider_f7a_16));
        liveChatAdapter = new LiveChatAdapter(this);
        jsRecyceler.setAdapter(liveChatAdapter);
        //初始化小屏容器尺寸
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) smallScreenContainer.getLayoutParams();
        // The small container takes the full screen width.
        layoutParams.width = ScreenSizeUtils.getInstance(this).getScreenWidth();
        // Integer arithmetic gives a 16:9 box; a 1080 px wide screen gets 1080 * 9 / 16 = 607 px
        // of height.
        layoutParams.height = layoutParams.width * 9 / 16;
        smallScreenContainer.setLayoutParams(layoutParams);

        // 点击播放的时候显示控制框
        mTXCloudVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While playing, a touch shows the controls if they are hidden and schedules
                // message 0 to hide them 3000 ms later. Returning true consumes the event; when
                // not playing, the touch passes through.
                if (mPlaying) {
                    if (controlLayout.getVisibility() == View.GONE) {
                        controlLayout.setVisibility(View.VISIBLE);
                        mHander.sendEmptyMessageDelayed(0,3*1000);
                    }
                    return true;
                }
                return false;
            }
        });

        controlLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every touch on the controls is consumed. Only ACTION_DOWN cancels the pending
                // hide and schedules a new one, so the controls stay for 3 s after the last press.
                switch (event.getActionMasked()) {
                    // 触点按下时重新计时自动隐藏
                    case MotionEvent.ACTION_DOWN:
                        mHander.removeMessages(0);
                        mHander.sendEmptyMessageDelayed(0,3*1000);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        palyStatusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pending hide is cancelled first. Resuming re-arms it and swaps the icon,
                // while pausing leaves the controls on screen until the next touch.
                mHander.removeMessages(0);
                // 切换暂停与播放
                if (mPause) {
                    mHander.sendEmptyMessageDelayed(0,3*1000);
                    palyStatusImage.setImageResource(R.mipmap.bf_icon);
                    resume();
                }
                else {
                    palyStatusImage.setImageResource(R.mipmap.zt_icon);
                    pause();
                }

            }
        });

        // IM setup runs after the views exist because its callbacks write into the adapters and
        // text views created above. The live-room listener is then pointed at this activity.
        initImMessage();
        App.mLiveRoom.setListener(this);
    }

    /**
     * Joins the IM group and, only after the join succeeds, asks the live room to enter as
     * audience. Text, command and image messages for this group go to the handle methods. Member
     * enter and leave events arrive through a global V2TIMGroupListener that this method installs
     * and stopPlay clears. The user's own images are shown through setOnSendImgSucc once the send
     * succeeds.
     */
    private void initImMessage() {
        imMessageUtil = IMMessageUtil.singleTon();
        imMessageUtil.setUserInfo(mNickname, mAvatar);
        imMessageUtil.joinGroup(mGroupId, new IMMessageUtil.joinGroupSuccess() {
            @Override
            public void joinSuccess() {
                App.mLiveRoom.requestEnterAudience(mGroupId);
            }
        });
        imMessageUtil.setOnReceiveLivePlayListener(mGroupId, new IMMessageUtil.OnReceiveLivePlayListener() {
            @Override
            public void onReceiveText(TCSimpleUserInfo userInfo, String content) {
                handleTextMsg(userInfo, content);
            }

            @Override
            public void onReceiveCMD(TCSimpleUserInfo userInfo, String content) {
                Log.d("immsg", content);
                // The received content is passed as the command code, and the last argument is
                // empty, so a command of 1 reaches handleTextMsg with empty text.
                receiveCusMsg(mGroupId,userInfo.userid,userInfo.nickname,userInfo.avatar,content,"");
            }

            @Override
            public void onReceiveImg(TCSimpleUserInfo userInfo, String content) {
                Log.d("immsg", content);
                handleImgeMsg(userInfo, content);
            }
        });
        V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberEnter(groupID, memberList);
                // Events for other groups are ignored. Only the first member of each batch is
                // taken, so each enter event adds one to the audience count.
                if (groupID.equals(mGroupId)) {
                    if (memberList != null && !memberList.isEmpty()) {
                        V2TIMGroupMemberInfo info = memberList.get(0);
                        final TCSimpleUserInfo userInfo = new TCSimpleUserInfo(info.getUserID(), info.getNickName(), info.getFaceUrl());
                        // Runs on the UI thread because handleAudienceJoinMsg updates a TextView.
                        LivePlayActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleAudienceJoinMsg(userInfo);
                            }
                        });
                    }

                }
            }

            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                super.onMemberLeave(groupID, member);
                if (member == null) {
                    return;
                }
                final TCSimpleUserInfo userInfo = new TCSimpleUserInfo(member.getUserID(), member.getNickName(), member.getFaceUrl());
                if (groupID.equals(mGroupId)) {
                    LivePlayActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleAudienceQuitMsg(userInfo);
                        }
                    });
                }
            }
        });
        imMessageUtil.setOnSendImgSucc(new IMMessageUtil.OnSendImgSucc() {
            @Override
            public void sendImgSuccess(String path) {
                // The sender is rebuilt from stored preferences, so the echo carries the current
                // user's id, which handleImgeMsg uses to blank the name.
                TCSimpleUserInfo tcSimpleUserInfo =
                        new TCSimpleUserInfo((String) SPUtils.get(LivePlayActivity.this, "userid", "")
                                , (String) SPUtils.get(LivePlayActivity.this, "_nickname", "")
                                , (String) SPUtils.get(LivePlayActivity.this, "_avatarurl", ""));
                handleImgeMsg(tcSimpleUserInfo, path);
            }
        });
    }

    /**
     * 发送自定义消息
     * @param type 消息类型
     */
    private void sendCustomMessage(int type) {
        // Builds a CommonJson tagged CustomCmdMsg, wrapping a CustomMessage with the user's
        // nickname, avatar and the type as a decimal string. receiveCusMsg reads 1 to 4 as text,
        // join, quit and praise.
        MLVBLiveRoomImpl.CommonJson<MLVBLiveRoomImpl.CustomMessage> msg = new MLVBLiveRoomImpl.CommonJson<>();
        msg.cmd = "CustomCmdMsg";
        msg.data = new MLVBLiveRoomImpl.CustomMessage();
        msg.data.userName = mNickname;
        msg.data.userAvatar = mAvatar;
        msg.data.cmd = String.valueOf(type);
        msg.data.msg = "";

        Gson gson = new Gson();
        // The TypeToken keeps the full generic type, so Gson serializes data with the
        // CustomMessage fields.
        String jsonStr = gson.toJson(msg, new TypeToken<MLVBLiveRoomImpl.CommonJson<MLVBLiveRoomImpl.CustomMessage>>() {
        }.getType());

        imMessageUtil.sendCustomTextMessage(jsonStr, mGroupId);
    }

    /**
     * Toggles between the small screen (rotation 0) and fullscreen (270); any other value changes
     * nothing. The room is paused around the layout move and resumed afterwards. The user's own
     * mPause choice is then applied again, so a paused stream stays paused after the switch. Does
     * nothing if App.mLiveRoom is null.
     */
    private void initRenderRotationButton() {

        mButtonRenderRotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.mLiveRoom == null) {
                    return;
                }
                App.mLiveRoom.pause();
                if (mCurrentRenderRotation == 0) {
                    enterFullScreen();
                }
                else if(mCurrentRenderRotation == 270){
                    quiteFullScreen();
                }

                App.mLiveRoom.resume();
                if(!mPause) {
                    resume();
                }
                else{
                    pause();
                }
            }
        });

    }

    /**
     * Moves videoLayout into the fullscreen container. The view is detached from its current
     * parent first, because a View can have only one parent and addView throws
     * IllegalStateException otherwise. It then shows the lock button, hides the system bars and
     * sets render orientation 270.
     */
    private void enterFullScreen(){
        if (videoLayout.getParent() != null) {
            ((ViewGroup)videoLayout. getParent()).removeView(videoLayout);
        }

        lockImage.setVisibility(View.VISIBLE);
        mButtonRenderRotation.setImageResource(R.mipmap.exo_controls_fullscreen_exit);
        mCurrentRenderRotation = 270;
        smallScreenLayout.setVisibility(View.GONE);
        fullScreenLayout.setVisibility(View.VISIBLE);
        fullScreenContainer.addView(videoLayout);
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
        App.mLiveRoom.setRenderOrientation(mCurrentRenderRotation);

        // The orientation is read back from the room. Only when it reports 270, and the
        // configuration is still portrait, is landscape requested.
        if(App.mLiveRoom.getRenderOrientation() == 270){   //横屏
            //横屏显示
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }
    /**
     * Reverses enterFullScreen: it reattaches videoLayout to the small container, hides the lock
     * button, restores the portrait bar styling and render orientation 0, and forces portrait if
     * the configuration is landscape. Reached from the rotation button and from
     * backImage_fullscreen.
     */
    private void quiteFullScreen(){
        if (videoLayout.getParent() != null) {
            ((ViewGroup)videoLayout. getParent()).removeView(videoLayout);
        }
        lockImage.setVisibility(View.GONE);
        mButtonRenderRotation.setImageResource(R.mipmap.exo_controls_fullscreen_enter);
        mCurrentRenderRotation = 0;
        smallScreenLayout.setVisibility(View.VISIBLE);
        fullScreenLayout.setVisibility(View.GONE);
        smallScreenContainer.addView(videoLayout);
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .keyboardEnable(false)
                .navigationBarColor(R.color.transparent)
                .fullScreen(false)
                .init();
        App.mLiveRoom.setRenderOrientation(mCurrentRenderRotation);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // 开始播放
    private void startPlay() {
        // Returns at once while already playing, so repeated status updates with isLiving "2"
        // don't enter the room twice.
        if (mPlaying) {
            return;
        }

        // On success, the not-started and ended panels are hidden, the playing animation loads and
        // mPlaying is set. Errors are ignored and leave mPlaying false, so a later status update
        // can try again.
        App.mLiveRoom.enterRoom(mGroupId, mTXCloudVideoView, new EnterRoomCallback() {
            @Override
            public void onSuccess() {
                GlideApp.with(LivePlayActivity.this).load(R.mipmap.live_playing).into(palyGifImage);
                dksLl.setVisibility(View.GONE);
                endedLl.setVisibility(View.GONE);
                liveStatusTv.setText("");
                playingLl.setVisibility(View.VISIBLE);
                mPlaying = true;
                //防止重复请求
                if (!isRequest) {
                    isRequest = true;
                    getPresenter().startPull();
                }
            }

            @Override
            public void onError(int errCode, String errInfo) {
            }
        });
    }

    // 恢复播放
    private void resume() {
        // Only flips the flag and resumes the room. The icon and hide timer are handled by the
        // caller.
        mPause = false;
        App.mLiveRoom.resume();
    }

    // 暂停播放
    private void pause() {
        mPause = true;
        App.mLiveRoom.pause();
    }

    // 停止播放
    private void stopPlay() {
        //退出房间
        if (mPlaying && App.mLiveRoom != null) {
            // When playing, the global group listener is removed before exiting the room, so
            // member events stop reaching this activity. mPlaying is cleared only in the success
            // callback.
            V2TIMManager.getInstance().setGroupListener(null);
            App.mLiveRoom.exitRoom(false, true, new ExitRoomCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    TXLog.w(BaseActivity.TAG, "exit room error : " + errInfo);
                }

                @Override
                public void onSuccess() {
                    TXLog.d(BaseActivity.TAG, "exit room success ");
                    mPlaying = false;
                }
            });
        } else if (App.mLiveRoom != null) {
            // When not playing, this only detaches the activity from the live room and leaves the
            // IM group.
            App.mLiveRoom.setListener(null);
            App.mLiveRoom.exitGroup(mGroupId);
        }
    }

    /**
     * On API 23 and above, collects whichever of storage-write and camera are not yet granted and
     * requests them together. It returns false while a request is pending, and true below 23 or
     * when both are granted. initViews ignores the return value.
     */
    private boolean requestPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }

            if (permissionList.size() != 0) {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), PERMISSION_REQUEST_CODE);
                return false;
            }
        }

        return true;
    }


    @Override
    public void onBackPressed() {
        // The room or group is left before super finishes the activity.
        stopPlay();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Polling stops before super.onDestroy and the room is exited after it. Finally the IM
        // group is left and both IM callbacks are cleared, so IMMessageUtil no longer calls back
        // into this activity.
        getPresenter().stopPull();
        super.onDestroy();
        stopPlay();
        if (shareDialog != null) {
            shareDialog = null;
        }
        if(mHander != null){
        }
        if (imMessageUtil != null) {
            imMessageUtil.exitGroup(mGroupId);
            imMessageUtil.setOnReceiveLivePlayListener(mGroupId, null);
            imMessageUtil.setOnSendImgSucc(null);
        }
    }

    @Override
    public void onTextSend(String msg, boolean tanmuOpen) {
        // Empty input is dropped. The length limit counts UTF-8 bytes, so 160 allows 160 ASCII
        // characters but only 53 three-byte CJK characters. Over the limit, a toast is shown and
        // nothing is sent.
        if (msg.length() == 0)
            return;
        try {
            if (msg.getBytes("utf8").length > 160) {
                Toast.makeText(LivePlayActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        // After sending, the text is echoed locally with an empty sender name and the user's own
        // id and avatar. isSendMsg true is passed on to the group popup's notifyList.
        imMessageUtil.sendTextMessage(msg, mGroupId);

        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("");
        entity.setContent(msg);
        entity.setMsgUserId((String) SPUtils.get(mContext, "userid", ""));
        entity.setImageUrl((String) SPUtils.get(mContext, "_avatarurl", ""));
        entity.setType(0);
        notifyMsg(entity, true);
    }

    // 讲师和讲师助理的消息进入讲师列表，其余消息进入弹幕列表
    private void notifyMsg(final TCChatEntity entity, boolean isSendMsg) {
        // All work is posted to the main looper, so the trimming, the role lookup and the list
        // updates run in order on the UI thread whichever thread called in.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 弹幕消息过多时裁剪
                if (mArrayListChatEntity.size() > 1000) {
                    // Trimming starts only past 1000 entries and cuts back to 900, so it runs in
                    // batches; at 1001 entries, the 101 oldest are removed.
                    while (mArrayListChatEntity.size() > 900) {
                        mArrayListChatEntity.remove(0);
                    }
                }

                // hostUserList can be null when setLiveStatus received a list without hosts, so an
                // empty list stands in before the scan.
                if (hostUserList == null) {
                    hostUserList = new ArrayList<>();
                }

                String senderRole = "";
                // Scans the whole list, so a duplicated user id takes the isHost of its last
                // entry. A sender not in the list keeps an empty role and goes to the danmaku
                // list.
                for (int i = 0; i < hostUserList.size(); i++) {
                    if (hostUserList.get(i).userId.equals(entity.getMsgUserId())) {
                        senderRole = hostUserList.get(i).isHost;
                    }
                }

                // Role "3" is labelled lecturer and role "4" lecturer assistant. Both go to the
                // RecyclerView, which scrolls to the new last item only if the reader was already
                // at the bottom.
                if ("3".equals(senderRole)) {
                    entity.setIndentifyName("讲师");
                    liveChatAdapter.addItem(entity);
                    // The 100 ms delay lets the RecyclerView lay out the added item before
                    // isVisBottom reads the positions.
                    jsRecyceler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isVisBottom(jsRecyceler)) {
                                jsRecyceler.scrollToPosition(liveChatAdapter.getItemCount() - 1);
                            }
                        }
                    }, 100);

                } else if ("4".equals(senderRole)) {
                    entity.setIndentifyName("讲师助理");
                    liveChatAdapter.addItem(entity);
                    jsRecyceler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isVisBottom(jsRecyceler)) {
                                jsRecyceler.scrollToPosition(liveChatAdapter.getItemCount() - 1);
                            }
                        }
                    }, 100);

                } else {
                    mArrayListChatEntity.add(entity);
                    mChatMsgListAdapter.notifyDataSetChanged();
                }

                // Every message, whatever its role, is also appended to the full list behind the
                // group talk popup.
                mArrayListChatAllEntity.add(entity);
                if (groupTalkPopup != null) {
                    groupTalkPopup.notifyList(isSendMsg);
                }
            }
        });
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // For any error code other than -7, the IM group is joined again and, once joined,
        // audience entry is requested again.
        if (errCode != -7) {
            Log.e("okgo", "onError...");
            imMessageUtil.joinGroup(mGroupId, new IMMessageUtil.joinGroupSuccess() {
                @Override
                public void joinSuccess() {
                    App.mLiveRoom.requestEnterAudience(mGroupId);
                }
            });
        }
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        // The first time VIDEO_CACHE is at or below zero, the status becomes "2", mPlaying is
        // cleared, the player stops and the overlay shows. Later non-positive readings only show
        // the lecturer-away text.
        if(extraInfo.getInt("VIDEO_CACHE") <= 0){
            if(!curPusherStatus.equals("2")) {
                curPusherStatus = "2";
                mPlaying = false;
                App.mLiveRoom.stopPlayer();
                Log.i("statusRl:", "statusrl: VIDEO_CACHE<=0 onwarning,visible");
                statusRl.setVisibility(View.VISIBLE);
                // curPusherStatus was just set to "2", so this depends only on isPause. When it is
                // "1", the overlay is hidden again and startPlay re-enters the room.
                if (curPusherStatus.equals("2") && isPause.equals("1")) {
                    Log.i("statusRl:", "statusrl:VIDEO_CACHE<=0 onwarning,gone");
                    statusRl.setVisibility(View.GONE);
                    startPlay();
                }
            }else{
                statusRl.setVisibility(View.VISIBLE);
                liveStatusTv.setText("讲师暂时离开\n精彩稍后继续");
            }
        }else{
            // With a positive cache, the overlay stays only while the status is "2" and isPause is
            // "2"; otherwise it is hidden.
            if(curPusherStatus.equals("2") && isPause.equals("2")) {
                Log.i("statusRl:", "statusrl: VIDEO_CACHE>0 onwarning,visible");
                statusRl.setVisibility(View.VISIBLE);
                liveStatusTv.setText("讲师暂时离开\n精彩稍后继续");
            }else{
                Log.i("statusRl:", "statusrl: VIDEO_CACHE>0 onwarning,gone");
                statusRl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {
        if (anchorInfo == null || anchorInfo.userID == null) {
            return;
        }
    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {

    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
    }

    @Override
    public void onAudienceExit(AudienceInfo anchorInfo) {
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {

    }

    @Override
    public void onKickoutJoinAnchor() {

    }


    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {

    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {

    }

    @Override
    public void onRoomDestroy(String roomID) {

    }

    @Override
    public void onDebugLog(String log) {

    }

    @Override
    public void onLivePushSuccess() {

    }

    /**
     * Parses sn as a decimal integer command: 1 is text, 2 a member join, 3 a member quit and 4 a
     * praise; other values are ignored. Integer.valueOf throws NumberFormatException when sn is
     * not numeric.
     */
    private void receiveCusMsg(String groupId, String userId, String nickName, String headPic, String sn, String content) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userId, nickName, headPic);
        int cmd = Integer.valueOf(sn);
        switch (cmd) {
            case 1:
                handleTextMsg(userInfo, content);
                break;
            case 2:
                handleAudienceJoinMsg(userInfo);
                break;
            case 3:
                handleAudienceQuitMsg(userInfo);
                break;
            case 4:
                handlePraiseMsg(userInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Incoming text uses type 0 like the local echo, but keeps the sender's nickname, and passes
     * isSendMsg false.
     */
    public void handleTextMsg(TCSimpleUserInfo userInfo, String msg) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setContent(msg);
        entity.setImageUrl(userInfo.avatar);
        entity.setMsgUserId(userInfo.userid);
        entity.setType(0);
        notifyMsg(entity, false);
    }

    /**
     * Images from the current user get an empty sender name, matching the local text echo. Type 4
     * marks an image entry whose content is the received path.
     */
    public void handleImgeMsg(TCSimpleUserInfo userInfo, String path) {
        String name = userInfo.nickname;
        if (userInfo.userid.equals(mUserId)) {
            name = "";
        }
        TCChatEntity tcChatEntity = new TCChatEntity();
        tcChatEntity.setSenderName(name);
        tcChatEntity.setContent(path);
        tcChatEntity.setImageUrl(userInfo.avatar);
        tcChatEntity.setMsgUserId(userInfo.userid);
        tcChatEntity.setType(4);
        notifyMsg(tcChatEntity, false);
    }

    /**
     * Adds one per join event and shows the count followed by the "people watching" suffix.
     * onliveAmount and setLiveStatus later overwrite it with server totals.
     */
    public void handleAudienceJoinMsg(TCSimpleUserInfo userInfo) {
        Log.i("IMmessage", "IM获取单个消息的返回消息  mCurrentAudienceCount:" + mCurrentAudienceCount);
        mCurrentAudienceCount++;
        audienceNum.setText(mCurrentAudienceCount + "人观看");
    }

    public void handleAudienceQuitMsg(TCSimpleUserInfo userInfo) {

    }

    /**
     * Seeded from the heart_count extra and incremented once per praise. It is not displayed by
     * this class.
     */
    private long mHeartCount;
    /**
     * Builds a notice entry of type 1 saying the user gave a like, naming them by user id when the
     * nickname is empty. It goes through notifyMsg like any chat line.
     */
    public void handlePraiseMsg(TCSimpleUserInfo userInfo) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setContent(userInfo.userid + "点了个赞");
        } else {
            entity.setContent(userInfo.nickname + "点了个赞");
        }
        mHeartCount++;

        entity.setType(1);
        notifyMsg(entity, false);
    }

    @Override
    public void onSysCustomStatus(String groupId, String isLiving, String isPause) {
        Log.d("IMmessage", "IM获取的返回消息  cmd:" + groupId + ",isLiving:" + isLiving + ",isPause:" + isPause);
        //根据直播状态显示浮层
        this.isPause = isPause;
        // isLiving "1" shows the not-started panel once; curPusherStatus "1" skips redrawing on
        // repeats.
        if ("1".equals(isLiving)) {
            audienceNum.setVisibility(View.VISIBLE);
            if (!"1".equals(curPusherStatus)) {
                curPusherStatus = isLiving;
                statusRl.setVisibility(View.VISIBLE);
                dksLl.setVisibility(View.VISIBLE);
                endedLl.setVisibility(View.GONE);
                playingLl.setVisibility(View.GONE);
                liveStatusTv.setText("直播未开始，请耐心等待");
            }
        } else if ("2".equals(isLiving)) {
            if ("2".equals(isPause)) {
                dksLl.setVisibility(View.GONE);
                endedLl.setVisibility(View.GONE);
                playingLl.setVisibility(View.VISIBLE);
                statusRl.setVisibility(View.VISIBLE);
                liveStatusTv.setText("讲师暂时离开\n精彩稍后继续");
            } else {
                //重新推流了
                startPlay();
                curPusherStatus = "";
                audienceNum.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other isLiving, null included, is recorded, pauses a playing stream, hides the
            // audience count and shows the ended panel.
            curPusherStatus = isLiving;
            audienceNum.setVisibility(View.GONE);
            if (mPlaying) {
                pause();
            }
            statusRl.setVisibility(View.VISIBLE);
            liveStatusTv.setText("直播已结束");
            dksLl.setVisibility(View.GONE);
            endedLl.setVisibility(View.VISIBLE);
            playingLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onliveAmount(String cmd, String groupId, String amount) {
        // Updates for other groups are ignored. An empty amount counts as 0, and a non-numeric
        // amount is caught and leaves the previous count displayed.
        if (!mGroupId.equals(groupId)) {
            return;
        }
        amount = TextUtils.isEmpty(amount) ? "0" : amount;
        try {
            mCurrentAudienceCount = Integer.parseInt(amount);
            Log.i("IMmessage", "IM获取群消息的返回消息  mCurrentAudienceCount:" + mCurrentAudienceCount);
            audienceNum.setText(mCurrentAudienceCount + "人观看");
        } catch (NumberFormatException e) {

        }
    }

    // 提示错误并且退出房间
    private void showErrorAndQuit(String errorMsg) {
        // Leaves the room first, then adds the error dialog as non-cancelable unless it is already
        // added or the activity is finishing. commitAllowingStateLoss lets the transaction commit
        // even after the activity's state has been saved.
        stopPlay();
        if (!mErrDlgFragment.isAdded() && !isFinishing()) {
            Bundle args = new Bundle();
            args.putString("errorMsg", errorMsg);
            mErrDlgFragment.setArguments(args);
            mErrDlgFragment.setCancelable(false);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(mErrDlgFragment, "loading");
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_message_input:
                showInputMsgDialog();
                break;
            case R.id.btn_share_full:
            case R.id.btn_share:
            case R.id.livepusher_btn_share:
                // The share dialog is built once, with type "5", and its share callback reports
                // the share through the presenter. It is shown only when mShareUrl is non-empty.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(mContext, "5");
                    shareDialog.setPopupGravity(Gravity.BOTTOM);
                    shareDialog.setOnShareClick(new ShareDialog.OnShareClick() {
                        @Override
                        public void shareClick() {
                            getPresenter().userShareLiveStream();
                        }
                    });
                }
                if (!TextUtils.isEmpty(mShareUrl)) {
                    String schoolName = (String) SPUtils.get(App.sApplicationContext, "_schoolName", "");
                    // With no stored school name, the room title is the share title and the
                    // pusher_avatar extra is the description. Otherwise the title becomes the
                    // school name, the nickname and "invites you to watch the live class", and the
                    // room title moves to the description.
                    if (TextUtils.isEmpty(schoolName)) {
                        shareDialog.setData(CommonUtils.formatShareUrl(mShareUrl), mTitle, mCoverUrl, mShareDesc, null, true, "5");
                    } else {
                        String nickName = (String) SPUtils.get(App.sApplicationContext, "_nickname", "");
                        String shareTitle = schoolName + " " + nickName + "邀请您一起观看直播课程";
                        shareDialog.setData(CommonUtils.formatShareUrl(mShareUrl), shareTitle, mCoverUrl, mTitle, null, true, "5");
                    }
                    shareDialog.showPopupWindow();
                }
                break;
            case R.id.groupTv:
                // Created lazily here. If a danmaku row tap created the popup earlier, it is
                // reused with the adapter set there.
                if (groupTalkPopup == null) {
                    groupTalkPopup = new GroupTalkPopup(this);
                    LiveChatAdapter liveChatAdapter = new LiveChatAdapter(LivePlayActivity.this, mArrayListChatAllEntity, true);
                    groupTalkPopup.setAdapter(liveChatAdapter);
                }
                groupTalkPopup.showPopupWindow();
                break;
            case R.id.goodsLayout:
                // A new goods popup is built on every click over the current goodsList.
                LivePushGoodsPopup goodsPopup = new LivePushGoodsPopup(mContext, goodsList, "2");
                goodsPopup.setPopupGravity(Gravity.BOTTOM);
                goodsPopup.showPopupWindow();
                break;


            case R.id.lockImage://锁屏功能

                // The pending hide is cancelled so the controls stay visible while locking or
                // unlocking, until the next touch restarts the timer.
                mHander.removeMessages(0);
                isLockMode = !isLockMode;

                if (isLockMode) {
                    lockImage.setImageResource(R.mipmap.onlock_icon);
                    palyStatusImage.setVisibility(View.GONE);
                    actionBarLl.setVisibility(View.GONE);
                    fullScreenActionBar.setVisibility(View.GONE);
                    mButtonRenderRotation.setVisibility(View.GONE);
                } else {
                    lockImage.setImageResource(R.mipmap.offlock_iocn);
                    palyStatusImage.setVisibility(View.VISIBLE);
                    actionBarLl.setVisibility(View.VISIBLE);
                    fullScreenActionBar.setVisibility(View.VISIBLE);
                    mButtonRenderRotation.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.backImage:
                stopPlay();
                finish();
                break;
            case R.id.backImage_fullscreen:
                quiteFullScreen();
                break;
            case R.id.hideDmTv:
                // The selected state means the danmaku list is hidden. The label switches between
                // "show danmaku" and "hide danmaku" to offer the opposite action.
                hideDmTv.setSelected(!hideDmTv.isSelected());
                if (hideDmTv.isSelected()) {
                    hideDmTv.setText("打开弹幕");
                    mListViewMsg.setVisibility(View.GONE);
                } else {
                    hideDmTv.setText("隐藏弹幕");
                    mListViewMsg.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.openVipTv://开通Vip
                NavigationController.goToOpenVipOrderActivity();
                break;
            case R.id.upload_pic:
                takePhoto();
                break;
        }
    }

    /**
     * Opens the gallery for exactly one image, with no camera button and no cropping. The chosen
     * image is compressed at quality 80 unless it is under 100 KB. The result returns to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void takePhoto() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 仅选择图片
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .theme(R.style.picture_WeChat_style)// 主题样式设置
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .setLanguage(0)// 设置语言
                .isPageStrategy(true)// 是否开启分页策略
                .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                .setPictureCropStyle(mCropParameterStyle)// 动态自定义裁剪主题
                .setRecyclerAnimationMode(2)// 列表动画效果
                .isWithVideoImage(true)// 图片和视频是否可以同选
                .isMaxSelectEnabledMask(true)// 选择数到了最大阈值列表是否启用蒙层效果
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择时是否可返回
                .closeAndroidQChangeWH(true) //Android Q版本中是否需要有宽高属性
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// Android Q版本视频宽高处理
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向
                .isOriginalImageControl(true)// 是否显示原图控制按钮，如果设置为true则用户可以自己选择是否使用原图
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .isOpenClickSound(false)// 是否开启点击声音
                .selectionData(new ArrayList<>())// 已选图片
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * PermissionsDispatcher calls this when camera or storage permission has been denied with
     * "never ask again".
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskForCamera() {
        Toast.makeText(mContext, getString(R.string.permission_camera_never_ask), Toast.LENGTH_SHORT).show();
    }

    /**
     * PermissionsDispatcher calls this when camera or storage permission has been denied.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedForCamera() {
        Toast.makeText(this, getString(R.string.permission_camera_denied), Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only CHOOSE_REQUEST is handled. Each selected item's path prefers the cropped file, then
        // the real path, then the Android Q copy; with single selection, that is the one image.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                selectList = PictureSelector.obtainMultipleResult(data);
                String picPath = "";
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia media = selectList.get(i);
                    if (media.isCut()) {
                        picPath = media.getCutPath();
                    } else {
                        if (!TextUtils.isEmpty(media.getRealPath())) {
                            picPath = media.getRealPath();
                        } else {
                            picPath = media.getAndroidQToPath();
                        }
                    }
                }
                // A non-empty path is sent as an IM image. It appears in the chat only when
                // sendImgSuccess fires.
                if (!TextUtils.isEmpty(picPath)) {
                    IMMessageUtil.singleTon().sendImageMessage(picPath, mGroupId);
                }
                break;
        }
    }

    /**
     * Called after an item was appended, so the reader counts as at the bottom when the last
     * visible position is the second-to-last index, children are visible and scrolling is idle.
     * Example: with 10 items and position 9 visible before the append, the total becomes 11, 9 ==
     * 11 - 2 holds, and the list scrolls to 10. Requires a LinearLayoutManager, as set in
     * initViews.
     */
    public boolean isVisBottom(RecyclerView recyclerView) {
        //屏幕中最后一个可见子项的position
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        //RecyclerView的滑动状态
        int state = recyclerView.getScrollState();
        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 2 && state == RecyclerView.SCROLL_STATE_IDLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stretches the input dialog to the display width, lets back dismiss it and opens the
     * keyboard. Text typed there returns through onTextSend, registered in initViews.
     */
    private void showInputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();

        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied result returns early; a full grant triggers nothing further either.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
        }
    }

    @NotNull
    @Override
    public String getId() {
        // Exposes the room's group id, taken from the group_id extra, through the view interface.
        return mGroupId;
    }

    /**
     * Goods count string for the group popup: the list size plus one, or "1" when the list is
     * empty.
     */
    private String goodNums;
    /**
     * True once setLiveStatus finds the current user in the host list. It is passed to the group
     * popup on each open.
     */
    private boolean isHolder = false;
    private List<XunLianYingBean> goodsList;

    @Override
    public void setLiveStatus(@NotNull QueryLiveDto.Data data) {
        // Stores isPause and the host list, then shows the upload button and sets isHolder when
        // the user's id is in the list. The audience count comes from liveUserAmount, with empty
        // counting as 0. The overlay logic matches onSysCustomStatus case for case.
        isPause = data.isPause;
        Log.e("okgo", "setLiveStatus..." + data.isLiving);
        hostUserList = data.hostUserList;
        //判断有无上传图片权限
        for (int i = 0; i < hostUserList.size(); i++) {
            if (hostUserList.get(i).userId.equals(mUserId)) {
                upload_pic.setVisibility(View.VISIBLE);
                isHolder = true;
                if (groupTalkPopup != null) {
                    groupTalkPopup.setHolder(true);
                }
                break;
            }
        }
        //设置接口返回的直播人数
        String liveUserAmount = TextUtils.isEmpty(data.liveUserAmount) ? "0" : data.liveUserAmount;
        mCurrentAudienceCount = Integer.parseInt(liveUserAmount);
        Log.i("IMmessage", "接口返回消息  mCurrentAudienceCount:" + mCurrentAudienceCount);
        audienceNum.setText(mCurrentAudienceCount + "人观看");
        if ("1".equals(data.isLiving)) {
            audienceNum.setVisibility(View.VISIBLE);
            if (!"1".equals(curPusherStatus)) {
                curPusherStatus = data.isLiving;
                statusRl.setVisibility(View.VISIBLE);
                dksLl.setVisibility(View.VISIBLE);
                endedLl.setVisibility(View.GONE);
                playingLl.setVisibility(View.GONE);
                liveStatusTv.setText("直播未开始，请耐心等待");
            }
        } else if ("2".equals(data.isLiving)) {
            if ("2".equals(data.isPause)) {
                dksLl.setVisibility(View.GONE);
                endedLl.setVisibility(View.GONE);
                playingLl.setVisibility(View.VISIBLE);
                statusRl.setVisibility(View.VISIBLE);
                liveStatusTv.setText("讲师暂时离开\n精彩稍后继续");
            } else {
                startPlay();
                curPusherStatus = "";
                audienceNum.setVisibility(View.VISIBLE);
            }
        } else {
            curPusherStatus = data.isLiving;
            audienceNum.setVisibility(View.GONE);
            if (mPlaying) {
                pause();
            }
            statusRl.setVisibility(View.VISIBLE);
            liveStatusTv.setText("直播已结束");
            dksLl.setVisibility(View.GONE);
            endedLl.setVisibility(View.VISIBLE);
            playingLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAmount(@NotNull String data) {
    }

    /**
     * Shows the open-VIP button only to users absent from the host list, reading the id fresh from
     * preferences. A null host list counts as an ordinary user.
     */
    private void checkLocalIndentify() {
        boolean isOrdinary = true;
        if (hostUserList != null) {
            for (int i = 0; i < hostUserList.size(); i++) {
                if (hostUserList.get(i).userId.equals((String) SPUtils.get(App.sApplicationContext, "userid", ""))) {
                    isOrdinary = false;
                }
            }
        }
        if (isOrdinary) {
            findViewById(R.id.openVipTv).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.openVipTv).setVisibility(View.GONE);
        }
    }

    @Override
    public void setLiveStreamCampList(@NotNull XunLianYingListBean data) {
        // The displayed goods count is the list size plus one, so 3 entries show "4", and a null
        // or empty list shows "1". goodsList changes only when the list is non-empty, and the same
        // count goes to the popup if it exists.
        if (data.getList() != null && data.getList().size() > 0) {
            if (data.getList() != null) {
                goodsList = data.getList();
            }
            goodNums = String.valueOf(data.getList().size() + 1);
            if (groupTalkPopup != null) {
                groupTalkPopup.setGoodNum(String.valueOf(data.getList().size() + 1));
            }
            goodsNum.setText(String.valueOf(data.getList().size() + 1));
        } else {
            goodsNum.setText("1");
            goodNums = "1";
            if (groupTalkPopup != null) {
                groupTalkPopup.setGoodNum("1");
            }
        }
    }
}
