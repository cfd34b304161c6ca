/*
 * Runs a live study room screen that joins a TRTC audio/video room and a Tencent IM group at the
 * same time, and shows remote streams in up to nine tiles above a chat list. initViews reads the
 * intent extras, gets the shared TRTCCloud and attaches a listener. onRequestPermissionsResult
 * calls initView and then enterRoom once every requested permission is granted; initView binds the
 * views, joins the IM group and builds the tile animations. IM text, image and numeric custom
 * commands become TCChatEntity rows that notifyMsg appends on the main thread. TRTC video
 * callbacks keep mRemoteUidList matched to the tiles in mRemoteViewList, and subclasses supply
 * room-specific behaviour through the abstract hooks.
 */
package club.bravevex.lovebook.page.chenXiShi;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.ChenxiChatAdapter;
import club.bravevex.lovebook.adapter.LiveChatAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.ConnectUserListBean;
import club.bravevex.lovebook.dto.LivePushBean;
import club.bravevex.lovebook.dto.RoomSeatUserInfo;
import club.bravevex.lovebook.dto.msg.TCChatEntity;
import club.bravevex.lovebook.dto.msg.TCSimpleUserInfo;
import club.bravevex.lovebook.liveService.dto.MsgDataBean;
import club.bravevex.lovebook.liveService.im.IMMessageMgr;
import club.bravevex.lovebook.liveService.im.IMMessageUtil;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.GlideEngine;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.SensitiveWordsUtils;
import club.bravevex.lovebook.utils.TimeUtil;
import club.bravevex.lovebook.utils.crash.CrashHandler;
import club.bravevex.lovebook.widget.TCInputTextMsgDialog;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.TXLiteAVCode;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;

/**
 * Abstract base for the room screens: it handles input dialog sends, view clicks and IM receive
 * callbacks, while subclasses fill in enterRoom, refreshAudienceData, updateTitle and the other
 * abstract hooks.
 */
@ContentView(layoutId = R.layout.activity_live)
public abstract class LiveBaseActivity extends BaseMVPActivity<ILivePushActivity.Presenter> implements TCInputTextMsgDialog.OnTextSendListener, View.OnClickListener, IMMessageUtil.OnReceiveMsgListener {
    /**
     * Initial capacity for mRemoteUidList and mRemoteViewList; the tile list actually receives
     * nine views in initView.
     */
    protected static final int DEFAULT_CAPACITY = 10;
    /**
     * Request code that checkPermission passes to requestPermissions and that
     * onRequestPermissionsResult matches before it counts the grants.
     */
    protected static final int REQ_PERMISSION_CODE = 0x1000;

    private static final String TAG = "LiveBaseActivity";
    /**
     * Minimum gap, in milliseconds, between two accepted tile clicks; all nine tiles share the one
     * lastClickTime, so a click on any tile blocks clicks on the others for this long.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;

    /**
     * Filled from the "room_id" extra; initView also copies it into mMainRoleAnchorId and shows it
     * as the title when it is non-empty.
     */
    protected String mRoomId;
    /**
     * 学习时长
     */
    protected String learnHours;
    protected String learnDays;
    // IM 群组 id
    protected String mRoomNo;
    /**
     * Local user's id from the "user_id" extra; compared with sender and member ids to tell this
     * user's own events and video apart from others'.
     */
    protected String mUserId;
    /**
     * Keeps its default of 0 unless the intent carries a non-zero "role_type".
     */
    protected int mRoleType;

    protected LivePushBean.Data data;

    /**
     * Chat RecyclerView, backed by mArrayListChatEntity through ChenxiChatAdapter.
     */
    RecyclerView mListViewMsg;
    private LiveChatAdapter liveChatAdapter;
    protected RelativeLayout mAuchorcontainer;
    /**
     * Nine TextViews added in the same order as the tiles, so index i belongs to tile i.
     */
    protected List<TextView> mPullViewNum;

    protected TXCloudVideoView mAudiencePullCDNView;
    /**
     * 提示观众正在加载中...
     */
    protected LinearLayout ll_big_preview_loading;
    protected LinearLayout live_ll_controller;
    protected ImageView iv_live_loading;

    protected Button btn_people_full;

    /**
     * Set true at the end of initViews and false as the last step of onDestroy.
     */
    protected boolean isAlive;
    protected boolean mIsFrontCamera = true;

    protected TRTCCloud           mTRTCCloud;
    protected TRTCCloudDef.TRTCParams      mTRTCParams;
    /**
     * Number of PERMISSION_GRANTED results in one permission callback; it is reset to 0 after each
     * callback so the next request starts counting afresh.
     */
    protected int                 mGrantedCount     = 0;
    protected int                 mLogLevel         = 0;
    // 房间里的人数
    protected int                 mRoomUserCount    = 0;

    protected String                mMainRoleAnchorId;                //设置一个唯一的主画面 userId
    protected List<String>          mRemoteUidList;                   //保存除主画面以外的房间用户 Id
    /**
     * Holds nine tiles after initView; tile 0 shows the local user's own stream,
     * refreshRemoteVideoViews assigns remote users starting at tile 1, and exitRoom clears the
     * list and sets it to null.
     */
    protected List<LiveSubVideoView> mRemoteViewList;                  //保存除主画面以外的显示画面的 View
     protected LiveRoomManager       mLiveRoomManager;

    protected String streamId;


    protected TextView mMuteAudioButton;
    protected Button mJoinChenxi;
    protected TextView mFinishLive;
    protected ImageView mBackButton;
    protected ImageView mShareButton;
    private Button btn_buy_members;
    private TextView tv_members_left_time;
    protected TextView tv_room_number;
    protected TextView mTitleText;
    protected RecyclerView rv_ruzuo_member;
    protected TextView tv_ruzuo_num;
    protected RelativeLayout ll_live_ruzuolist;
    protected TextView mSwitchCameraButton;
    protected RelativeLayout ll_shadow_img3;
    protected CircleImageView iv_chenxi_user;
    protected TextView timeUp;
    protected TextView tv_ruzuo_time;
    protected TextView tv_ruzuo_note;

    /**
     * Timer bound to tv_members_left_time; onDestroy cancels it and sets it to null.
     */
    protected TimeUtil endUserWheatUtil;

    /**
     * Main-looper handler; notifyMsg posts through it so chat rows are added on the UI thread
     * whichever thread delivered the message.
     */
    private Handler  mHandler = new Handler(Looper.getMainLooper());
    protected RelativeLayout rl_live_member;
    protected TextView live_btn_set;
    protected ConstraintLayout cl_ruzuo_open;
    protected ConstraintLayout cl_ruzuo_close;
    protected Button btn_join_ruzuo;
    protected RelativeLayout fl_timeup;
    protected LinearLayout mBigPreviewMuteVideoDefault;

    protected LinearLayout rl_ruzuo_layout;

    /**
     * Timer bound to the timeUp text view; onDestroy cancels it and sets it to null.
     */
    protected TimeUtil exitRoomUtil;

    private ChenxiChatAdapter mChatMsgListAdapter;
    /**
     * Chat rows shared with ChenxiChatAdapter; notifyMsg is the only place shown that adds to it
     * or trims it, and it does so on the main thread.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<TCChatEntity>();
    private NestedScrollView nsv_chenxi_list;
    private RelativeLayout              btn_message_input;
    private TextView tv_input_pic;
    private TCInputTextMsgDialog mInputTextMsgDialog;
    private IMMessageUtil imMessageUtil;
    /**
     * Width and height of tile 0 as laid out, captured by resetItemWH; playAnim uses them to
     * compute where collapsed tiles go.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Tile layout modes: 9, 6 or 4 visible tiles; itemType holds one of these three values.
     */
    public static final int TYPE_ITEM_9 = 1009;
    public static final int TYPE_ITEM_6 = 1006;
    public static final int TYPE_ITEM_4 = 1004;

    /**
     * 登台窗的数量
     */
    protected int itemType = TYPE_ITEM_4;

    // 加入程席的类型：可能是纯声音或者音视频
    protected int joinChenxiType = TYPE_JOIN_NONE;
    /**
     * Join modes; TYPE_JOIN_VIDEO makes switchEnterMicButton do nothing and makes
     * onUserVideoAvailable forward video changes to refreshMicUserData.
     */
    protected static final int TYPE_JOIN_NONE = 10200;
    protected static final int TYPE_JOIN_VIDEO = 10202;
    protected static final int TYPE_JOIN_RUZUO = 10204;
    /**
     * 入座列表的信息,用于入座列表的显示和主播或老师打开麦克风的标识
     */
    protected List<ConnectUserListBean> mConnectUserList = new ArrayList<>();
    // 离线的消息做的一个list
    protected List<ConnectUserListBean> mUnConnectUserList = new ArrayList<>();
    // 当前入座的用户
    protected List<ConnectUserListBean> mRuzuoUserList = new ArrayList<>();

    /**
     * Set to the number of remote video users each time refreshRemoteVideoViews runs.
     */
    protected int                 currentUsePushItem = 0;

    protected  Map<String, Boolean> audioMicMap = new HashMap<>();

    protected List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Time of the last tile click that was accepted; dropped clicks leave it unchanged.
     */
    private long lastClickTime = 0;
    /**
     * One AnimatorSet per tile index; resetAnim reverses each set and swaps in a fresh one, and
     * playAnim fills and starts those fresh sets.
     */
    private List<AnimatorSet> animatorSets = new ArrayList<>();
    /**
     * Adjusted by the IM member enter and leave callbacks for users other than mUserId, with
     * updateTitle called after each change.
     */
    protected int roomMemberNum;


    @Override
    protected void initViews() {
        super.initViews();
        // Must run first: the ids it reads from the intent are used later by initView, initMessage
        // and the TRTC listener.
        handleIntent();
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        // The listener keeps only a weak reference to this activity; onDestroy removes it before
        // destroying the shared instance.
        mTRTCCloud.setListener(new TRTCCloudImplListener(this));
        mLiveRoomManager = new LiveRoomManager();
        isAlive = true;

    }

    private void initCrash() {
        Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance().init(this));
    }


    /**
     * Binds every view and wires the tile, chat and IM machinery. It reads mRoomId and mRoomNo, so
     * handleIntent must have run already; mRemoteViewList is filled before initAnim, which walks
     * it.
     */
    protected void initView() {
        SensitiveWordsUtils.init(mContext);
        mBackButton = findViewById(R.id.ic_chenxi_back);
        mShareButton = findViewById(R.id.ic_chenxi_share);
        mTitleText = findViewById(R.id.tv_room_number);

        mMuteAudioButton = findViewById(R.id.live_btn_mute_audio);
        mSwitchCameraButton = findViewById(R.id.live_btn_switch_camera);
        mFinishLive = findViewById(R.id.live_btn_finish);
        mFinishLive.setOnClickListener(this);
        tv_input_pic =  findViewById(R.id.tv_input_pic);

        live_btn_set =  findViewById(R.id.live_btn_set);
        live_btn_set.setOnClickListener(this);
        tv_members_left_time = findViewById(R.id.tv_members_left_time);
        rl_live_member = findViewById(R.id.ll_live_members);
        btn_buy_members = findViewById(R.id.btn_buy_members);
        fl_timeup = findViewById(R.id.fl_timeup);
        timeUp = findViewById(R.id.tv_time_up);
        mShareButton.setOnClickListener(this);
        btn_buy_members.setOnClickListener(this);
        mBigPreviewMuteVideoDefault = findViewById(R.id.ll_big_preview_default);
        ll_big_preview_loading = findViewById(R.id.ll_big_preview_loading);
        iv_live_loading = findViewById(R.id.iv_live_loading);
        mJoinChenxi = findViewById(R.id.btn_join_chenxi);
        mJoinChenxi.setOnClickListener(this);
        btn_people_full = findViewById(R.id.btn_people_full);
        live_ll_controller = findViewById(R.id.live_ll_controller);
        mAudiencePullCDNView = findViewById(R.id.live_cloud_view_main);
        mAuchorcontainer = findViewById(R.id.container);
        // Runs only after mAuchorcontainer, ll_big_preview_loading and mAudiencePullCDNView are
        // bound above, since initContainerHeight resizes all three.
        initContainerHeight(R.dimen.dp_270);

        nsv_chenxi_list = findViewById(R.id.nsv_chenxi_list);
        tv_room_number = findViewById(R.id.tv_room_number);
        tv_room_number.setOnClickListener(this);
        rv_ruzuo_member = findViewById(R.id.rv_ruzuo_member);
        tv_ruzuo_num = findViewById(R.id.tv_ruzuo_num);

        // The seated-member list scrolls horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_ruzuo_member.setLayoutManager(layoutManager);
        rl_ruzuo_layout = findViewById(R.id.rl_ruzuo_layout);

        ll_live_ruzuolist = findViewById(R.id.ll_live_ruzuolist);
        findViewById(R.id.btn_live_ruzuolist).setOnClickListener(this);
        ll_live_ruzuolist.setOnClickListener(this);

        iv_chenxi_user = findViewById(R.id.iv_chenxi_user);
        TextView tv_user_text0 = findViewById(R.id.tv_user_text0);
        TextView tv_user_text1 = findViewById(R.id.tv_user_text1);
        btn_join_ruzuo = findViewById(R.id.btn_join_ruzuo);
        btn_join_ruzuo.setOnClickListener(this);
        Button btn_exit_ruzuo = findViewById(R.id.btn_exit_ruzuo);
        btn_exit_ruzuo.setOnClickListener(this);
        tv_ruzuo_time = findViewById(R.id.tv_ruzuo_time);
        tv_ruzuo_note = findViewById(R.id.tv_ruzuo_note);
        cl_ruzuo_open = findViewById(R.id.cl_ruzuo_open);
        cl_ruzuo_close = findViewById(R.id.cl_ruzuo_close);
        CircleImageView iv_user_pic = findViewById(R.id.iv_user_pic);
        TextView tv_user_text2 = findViewById(R.id.tv_user_text2);


        ll_shadow_img3 = findViewById(R.id.ll_shadow_img3);

        // mMainRoleAnchorId takes mRoomId even when it is null or empty; only the title update is
        // skipped in that case.
        if (!TextUtils.isEmpty(mMainRoleAnchorId = mRoomId)) {
            mTitleText.setText(mRoomId);
        }
        mRemoteUidList = new ArrayList<>(DEFAULT_CAPACITY); //保存除主画面以外的房间用户 Id
        mRemoteViewList = new ArrayList<>(DEFAULT_CAPACITY);
        mPullViewNum = new ArrayList<>(9);

        // The order of these adds fixes the tile indices 0 to 8 that the click handlers,
        // handleItemHeight, playAnim and refreshRemoteVideoViews use.
        mRemoteViewList.add(findViewById(R.id.live_cloud_view_1));
        mRemoteViewList.add(findViewById(R.id.live_cloud_view_2));
        mRemoteViewList.add(findViewById(R.id.live_cloud_view_3));
        mRemoteViewList.add(findViewById(R.id.live_cloud_view_4));
        mRemoteViewList.add(findViewById(R.id.live_cloud_view_5));
        mRemoteViewList.add(findViewById(R.id.live_cloud_view_6));
        mRemoteViewList.add(findViewById(R.id.live_cloud_view_7));
        mRemoteViewList.add(findViewById(R.id.live_cloud_view_8));
        mRemoteViewList.add(findViewById(R.id.live_cloud_view_9));

        mPullViewNum.add(findViewById(R.id.tv_mute_item1));
        mPullViewNum.add(findViewById(R.id.tv_mute_item2));
        mPullViewNum.add(findViewById(R.id.tv_mute_item3));
        mPullViewNum.add(findViewById(R.id.tv_mute_item4));
        mPullViewNum.add(findViewById(R.id.tv_mute_item5));
        mPullViewNum.add(findViewById(R.id.tv_mute_item6));
        mPullViewNum.add(findViewById(R.id.tv_mute_item7));
        mPullViewNum.add(findViewById(R.id.tv_mute_item8));
        mPullViewNum.add(findViewById(R.id.tv_mute_item9));

        mBackButton.setOnClickListener(this);
        tv_input_pic.setOnClickListener(this);
        // Each TimeUtil gets the TextView it writes into together with its own integer id.
        exitRoomUtil = new TimeUtil(timeUp, 10001);
        endUserWheatUtil = new TimeUtil(tv_members_left_time, 10002);
        mListViewMsg = findViewById(R.id.im_msg_listview);

        btn_message_input = (RelativeLayout) findViewById(R.id.btn_message_input);//文字输入框

        // Text sent from this dialog comes back through onTextSend.
        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);

        mListViewMsg.setLayoutManager( new LinearLayoutManager(this));
        // The adapter also gets the NestedScrollView that wraps the chat list.
        mChatMsgListAdapter = new ChenxiChatAdapter( this , nsv_chenxi_list, mArrayListChatEntity);
        mListViewMsg.setAdapter(mChatMsgListAdapter);
        btn_message_input.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                showInputMsgDialog();
            }
        });
        // Nickname and avatar come from SPUtils with empty-string defaults, and the same values
        // fill all three name labels and both avatar images.
        String nickName = (String) SPUtils.get(App.sApplicationContext, "_nickname", "");
        String avatarUrl = (String) SPUtils.get(App.sApplicationContext, "_avatarurl", "");
        tv_user_text0.setText(nickName);
        tv_user_text1.setText(nickName);
        tv_user_text2.setText(nickName);

        // The no_image resource is used both while the avatar loads and when loading fails.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_image).error(R.mipmap.no_image);
        ImageLoader.loadImage(this, avatarUrl,options, iv_chenxi_user);
        ImageLoader.loadImage(this, avatarUrl,options, iv_user_pic);
        // Must run before the delayed send below, because sendCustomMsg goes through the
        // imMessageUtil that initMessage sets up.
        initMessage();

        // About one second later this broadcasts custom command 2; sendCustomMsg also runs it
        // locally, which adds a chat line and calls refreshAudienceData for this user with join
        // set to true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 加入房间需要记录相关信息
                sendCustomMsg(2, "进入房间");
            }
        },1000);


        // initAnim needs mRemoteViewList already filled, because it creates one AnimatorSet per
        // tile.
        initAnim();
    }

    /**
     * Sets the container height from a dimension resource and hands the same layout params to the
     * loading overlay and the main video view, so all three share that height; for example dp_270
     * is used in the collapsed 4-tile and 9-tile modes.
     */
    protected void initContainerHeight(int id) {
        ViewGroup.LayoutParams layoutParams = mAuchorcontainer.getLayoutParams();
        float dimension = getResources().getDimension(id);
        layoutParams.height = (int)dimension;
        mAuchorcontainer.setLayoutParams(layoutParams);
        ll_big_preview_loading.setLayoutParams(layoutParams);
        mAudiencePullCDNView.setLayoutParams(layoutParams);
    }

    /**
     * Prepares one AnimatorSet per tile, applies the current itemType through updateItems, and
     * installs a click handler on each of the nine tiles.
     */
    private void initAnim() {
        for (int i = 0; i < mRemoteViewList.size(); i++) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSets.add(animatorSet);
        }

        updateItems();


        // Every tile handler follows the same pattern with its own index: a tile without a user id
        // ignores the click, and otherwise openItem runs subject to the shared debounce.
        findViewById(R.id.live_cloud_view_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mRemoteViewList.get(0).getUserId())) {
                    return;
                }
                // The empty branch drops the click. For example, clicks at 0 ms, 600 ms and 1200
                // ms: the first is accepted, the second is dropped because 600 < 1000, and the
                // third is accepted because 1200 - 0 ≥ 1000.
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                } else {
                    openItem(0);
                    lastClickTime = System.currentTimeMillis();
                };
            }
        });
        findViewById(R.id.live_cloud_view_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mRemoteViewList.get(1).getUserId())) {
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                } else {
                    openItem(1);
                    lastClickTime = System.currentTimeMillis();
                };
            }
        });
        findViewById(R.id.live_cloud_view_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mRemoteViewList.get(2).getUserId())) {
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                } else {
                    openItem(2);
                    lastClickTime = System.currentTimeMillis();
                };
            }
        });
        findViewById(R.id.live_cloud_view_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mRemoteViewList.get(3).getUserId())) {
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                } else {
                    openItem(3);
                    lastClickTime = System.currentTimeMillis();
                };
            }
        });
        findViewById(R.id.live_cloud_view_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mRemoteViewList.get(4).getUserId())) {
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                } else {
                    openItem(4);
                    lastClickTime = System.currentTimeMillis();
                };
            }
        });
        findViewById(R.id.live_cloud_view_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mRemoteViewList.get(5).getUserId())) {
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                } else {
                    openItem(5);
                    lastClickTime = System.currentTimeMillis();
                };
            }
        });
        findViewById(R.id.live_cloud_view_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mRemoteViewList.get(6).getUserId())) {
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                } else {
                    openItem(6);
                    lastClickTime = System.currentTimeMillis();
                };
            }
        });
        findViewById(R.id.live_cloud_view_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mRemoteViewList.get(7).getUserId())) {
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                } else {
                    openItem(7);
                    lastClickTime = System.currentTimeMillis();
                };
            }
        });
        // Same handler as the other tiles, for the ninth tile at index 8.
        findViewById(R.id.live_cloud_view_9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mRemoteViewList.get(8).getUserId())) {
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                } else {
                    openItem(8);
                    lastClickTime = System.currentTimeMillis();
                };
            }
        });

        // Posts another size read of tile 0, so mWidth and mHeight reflect the layout once this
        // setup has been applied.
        resetItemWH();
    }

    /**
     * 根据类型进行更新item
     */
    protected void updateItems() {
        // 恢复到初始状态
        resetAnim();
        // 设置可见性
        handleItemHeight();
        // Re-reads tile 0's size after handleItemHeight has changed the tile sizes; the read is
        // posted, so it sees the new layout.
        resetItemWH();
        // Collapsed container heights per mode: 4 tiles use dp_270, 6 tiles dp_180 and 9 tiles
        // dp_270; any other itemType leaves the height as it is.
        if (itemType == TYPE_ITEM_4) {
            initContainerHeight(R.dimen.dp_270);
        } else if (itemType == TYPE_ITEM_6) {
            initContainerHeight(R.dimen.dp_180);
        } else if (itemType == TYPE_ITEM_9) {
            initContainerHeight(R.dimen.dp_270);
        }
    }

    protected void resetItemWH() {
        // Posting to tile 0 defers the read until after its next layout pass, when getWidth and
        // getHeight hold real sizes. Tile 0 serves as the reference because handleItemHeight gives
        // every tile the same size in each mode.
        mRemoteViewList.get(0).post(new Runnable() {
            @Override
            public void run() {
                mWidth = mRemoteViewList.get(0).getWidth();
                mHeight = mRemoteViewList.get(0).getHeight();
            }
        });
    }

    protected void handleItemHeight() {
        // Sets visibility and size for every tile. Mode 4 shows indices 0, 1, 3 and 4 at dp_135
        // high by dp_180 wide and hides the rest; mode 6 shows indices 0 to 5; mode 9 shows all
        // nine, both at dp_90 by dp_120.
        for (int i = 0; i < mRemoteViewList.size(); i++) {
            LiveSubVideoView view = mRemoteViewList.get(i);
            if (itemType == TYPE_ITEM_4) {
                // Index 2 is hidden in 4-tile mode, and refreshRemoteVideoViews likewise skips
                // index 2 in this mode.
                if (i == 0 || i == 1 || i == 3 || i == 4) {
                    mRemoteViewList.get(i).setVisibility(View.VISIBLE);
                    initViewHeight(view, R.dimen.dp_135, R.dimen.dp_180);
                } else {
                    mRemoteViewList.get(i).setVisibility(View.GONE);
                }
            } else if (itemType == TYPE_ITEM_6) {
                if (i <= 5) {
                    mRemoteViewList.get(i).setVisibility(View.VISIBLE);
                } else {
                    mRemoteViewList.get(i).setVisibility(View.GONE);
                }
                // In 6-tile mode the size is applied to hidden tiles as well, unlike 4-tile mode.
                initViewHeight(view, R.dimen.dp_90, R.dimen.dp_120);
            } else if (itemType == TYPE_ITEM_9) {
                mRemoteViewList.get(i).setVisibility(View.VISIBLE);
                initViewHeight(view, R.dimen.dp_90, R.dimen.dp_120);
            }
        }
    }

    private void initViewHeight(View view, int heightId, int widthId) {
        // The height resource comes first and the width resource second; callers pass them in that
        // order.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        float height = getResources().getDimension(heightId);
        float width = getResources().getDimension(widthId);
        layoutParams.height = (int) height;
        layoutParams.width = (int) width;
        view.setLayoutParams(layoutParams);
    }


    /**
     * Toggles the expanded state of the clicked tile. Tapping a collapsed tile expands it and
     * collapses the others; tapping the tile that is already expanded collapses all of them.
     */
    private void openItem(int index) {
        // 点击后呈现的状态
        boolean expose = mRemoteViewList.get(index).isExpose();

        // expose was read before this call, because handleItem flips the tile's state and the
        // check below needs the state from before the click.
        handleItem(index);

        // 重制动画
        resetAnim();

        // The container returns to its collapsed height first; when a tile is expanding, the
        // delayed block below enlarges it again.
        if (itemType == TYPE_ITEM_4) {
            initContainerHeight(R.dimen.dp_270);
        } else if (itemType == TYPE_ITEM_6) {
            initContainerHeight(R.dimen.dp_180);
        } else if (itemType == TYPE_ITEM_9) {
            initContainerHeight(R.dimen.dp_270);
        }

        // 开始播放动画
        if (!expose) {
            // 延时播放动画
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playAnim();
                    if (itemType == TYPE_ITEM_4) {
                        initContainerHeight(R.dimen.dp_360);
                    } else if (itemType == TYPE_ITEM_6) {
                        initContainerHeight(R.dimen.dp_325);
                    } else {
                        initContainerHeight(R.dimen.dp_410);
                    }
                }
            }, 500);
        }
    }

    private void resetAnim() {
        // Reversing the previous set plays it backwards, so each tile returns to its start scale
        // and position; the new empty set is what playAnim fills next.
        for (int i = 0; i < animatorSets.size(); i++) {
            animatorSets.get(i).reverse();
            animatorSets.set(i, new AnimatorSet());
        }
    }

    /**
     * 改变每一项的展开状态
     * @param index
     */
    private void handleItem(int index) {
        // A tile expands only when it is the clicked one and was not already expanded; every other
        // tile, including a clicked tile that was expanded, is set to collapsed.
        for (int j = 0; j < mRemoteViewList.size(); j++) {
            if(index == j && !mRemoteViewList.get(j).isExpose()) {
                // 当点击的时候
               mRemoteViewList.get(j).setExpose(true, itemType);
            } else {
                mRemoteViewList.get(j).setExpose(false, itemType);
            }
        }
    }

    /**
     * 播放动画
     */
    private void playAnim() {
        // Counts the collapsed tiles in index order; after its increment it gives a 1-based slot
        // that places each collapsed tile in the strip below the expanded one.
        int pullPostion = 0;
        for (int i = 0; i < mRemoteViewList.size(); i++) {
            View view = mRemoteViewList.get(i);
            // A pivot at the top-left corner makes scaling grow or shrink toward the bottom-right,
            // so the translation alone decides where the tile's corner ends up.
            view.setPivotX(0);
            view.setPivotY(0);
            float x = view.getX();
            float y = view.getY();
            // Default translation for the expanded tile: moving by (-x, -y) brings its top-left
            // corner to the container origin.
            ObjectAnimator oax = ObjectAnimator.ofFloat(view, "translationX", 0, -x);
            ObjectAnimator oay = ObjectAnimator.ofFloat(view, "translationY", 0, -y);
            ObjectAnimator oascaleX = null;
            ObjectAnimator oascaleY = null;
            if (itemType == TYPE_ITEM_9) {
                if (mRemoteViewList.get(i).isExpose()) {
                    // In 9-tile mode the expanded tile grows to three times its size and the
                    // others shrink to 0.75.
                    oascaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 3);
                    oascaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 3);
                } else {
                    oascaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 0.75f);
                    oascaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 0.75f);
                    float targetX;
                    float targetY;

                    pullPostion++;

                    // 开始排布
                    if (pullPostion <= 4) {
                        // Translation is added to the tile's current y, so it ends at y +
                        // (3·mHeight - y) = 3·mHeight. For example, with tile 0 expanded, tile 1
                        // gets slot 1: targetX = -x, so it lands at the left edge directly below
                        // the enlarged tile.
                        targetY = mHeight * 3 - y;
                        targetX = mWidth * 0.75f * (pullPostion - 1) - x;
                        if (i > 3) {
                            targetX = mWidth * 0.75f * (pullPostion - 2) - mWidth * 0.25f;
                        }
                    } else {
                        // Slots 5 and later use a second set of offsets; from index 6 on, the
                        // tiles are also lifted by 0.75·mHeight.
                        targetY = mHeight * 3 - y * 0.25f;
                        targetX = mWidth * 0.75f * (pullPostion - 5) - x;
                        if (i > 5) {
                            targetY = mHeight * 3 - y * 0.25f - mHeight * 0.75f;
                        }
                    }
                    oax = ObjectAnimator.ofFloat(view, "translationX", 0, targetX);
                    oay = ObjectAnimator.ofFloat(view, "translationY", 0, targetY);
                }
            } else if (itemType == TYPE_ITEM_6) {
                if (mRemoteViewList.get(i).isExpose()) {
                    // In 6-tile mode the expanded tile grows three times and the others shrink to
                    // 0.6; collapsed tiles step across by 0.6·mWidth per slot.
                    oascaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 3f);
                    oascaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 3f);
                } else {
                    oascaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 0.6f);
                    oascaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 0.6f);

                    float targetY;

                    pullPostion++;

                    if (i <= 2) {
                        targetY = mHeight * 3;
                    } else {
                        // Tiles from index 3 on have a y offset that the other branch lacks, so
                        // they are moved by a different amount to reach the strip.
                        targetY = mHeight * 3 - y * 0.6f - mHeight * 0.4f;
                    }

                    oax = ObjectAnimator.ofFloat(view, "translationX", 0, -x + mWidth * 0.6f * (pullPostion - 1));
                    oay = ObjectAnimator.ofFloat(view, "translationY", 0, targetY);
                }
            } else if (itemType == TYPE_ITEM_4) {
                if (mRemoteViewList.get(i).isExpose()) {
                    // In 4-tile mode the expanded tile doubles and the others shrink to 0.67. For
                    // example, with tile 0 expanded, tile 1 gets slot 1, so targetX = -x and
                    // targetY = 2·mHeight: it slides to the left edge two tile heights down.
                    oascaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 2f);
                    oascaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 2f);
                } else {
                    oascaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 0.67f);
                    oascaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 0.67f);

                    float targetY;
                    float targetX;

                    pullPostion++;

                    if (i <= 1) {
                        targetY = mHeight * 2;
                        targetX = -x + mWidth * 0.67f * (pullPostion - 1);
                    } else {
                        targetY = mHeight * 2 - y * 0.67f - mHeight * 0.33f;
                        // Tiles past index 1 subtract 2 from the slot rather than 1.
                        targetX = -x + mWidth * 0.67f * (pullPostion - 2);
                    }

                    oax = ObjectAnimator.ofFloat(view, "translationX", 0, targetX);
                    oay = ObjectAnimator.ofFloat(view, "translationY", 0, targetY);
                }
            } else {
                // Any itemType other than the three modes gets the 4-tile arithmetic.
                if (mRemoteViewList.get(i).isExpose()) {
                    oascaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 2f);
                    oascaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 2f);
                } else {
                    oascaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 0.67f);
                    oascaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 0.67f);

                    float targetY;
                    float targetX;

                    pullPostion++;

                    if (i <= 1) {
                        targetY = mHeight * 2;
                        targetX = -x + mWidth * 0.67f * (pullPostion - 1);
                    } else {
                        targetY = mHeight * 2 - y * 0.67f - mHeight * 0.33f;
                        targetX = -x + mWidth * 0.67f * (pullPostion - 2);
                    }

                    oax = ObjectAnimator.ofFloat(view, "translationX", 0, targetX);
                    oay = ObjectAnimator.ofFloat(view, "translationY", 0, targetY);
                }
            }

            // The set comes from animatorSets so that the next resetAnim can reverse exactly this
            // animation.
            AnimatorSet animatorSet = animatorSets.get(i);

            // Every branch assigns both scale animators, so all four animations play together over
            // 300 ms.
            animatorSet.play(oascaleX).with(oascaleY).with(oay).with(oax);
            animatorSet.setDuration(300);
            animatorSet.start();
        }
    }

    private void initMessage() {
        // Joins the IM group named by mRoomNo, routes its messages to this activity, and reports
        // this user's finished image uploads back through updateImgs.
        imMessageUtil = IMMessageUtil.singleTon();
        //1先加入im群聊天,创建成功后执行onCreateGroup回调
        imMessageUtil.joinGroup(mRoomNo, null);
        //2 设置消息监听
        imMessageUtil.setOnReceiveMsgListener(mRoomNo, this);
        //3 内部监听到上传图片服务器成功
        imMessageUtil.setOnSendImgSucc(new IMMessageUtil.OnSendImgSucc() {
            @Override
            public void sendImgSuccess(String imgUrl) {
                // Adds the uploaded image to this user's own chat list; receivers get it through
                // onReceiveImg.
                updateImgs(imgUrl);
            }
        });

        // 用于处理房间里面人群的消息
        V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberEnter(groupID, memberList);
                // Events from other groups are ignored, and only the first member in the list is
                // handled.
                if (groupID.equals(mRoomNo)) {
                    if (memberList == null || memberList.isEmpty()) {
                        return;
                    }
                    // 单个用户的获取
                    V2TIMGroupMemberInfo v2TIMGroupMemberInfo = memberList.get(0);
                    TCSimpleUserInfo simpleUserInfo = new TCSimpleUserInfo(v2TIMGroupMemberInfo.getUserID(),
                            v2TIMGroupMemberInfo.getNickName(),
                            v2TIMGroupMemberInfo.getFaceUrl());
                    // The audience refresh and the title update are posted with runOnUiThread;
                    // this user's own entry refreshes the audience data but does not change
                    // roomMemberNum.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshAudienceData(simpleUserInfo, true);

                            if (!simpleUserInfo.userid.equals(mUserId)) {
                                roomMemberNum++;
                                updateTitle();
                            }
                        }
                    });

                    // 登录状态失效时跳转登录页并退出房间
                    if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
                        //导航到登录页面
                        NavigationController.goToLogin();
                        Toast.makeText(mContext,"您的账号被异地登录，请核实后重新登陆", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                }

            }

            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                // A null member is ignored; for other groups the user info is built and then
                // discarded.
                super.onMemberLeave(groupID, member);
                if (member == null) {
                    return;
                }
                TCSimpleUserInfo simpleUserInfo = new TCSimpleUserInfo(member.getUserID(),
                        member.getNickName(),
                        member.getFaceUrl());
                if (groupID.equals(mRoomNo)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshAudienceData(simpleUserInfo, false);
                            // Only other users lower roomMemberNum, which mirrors the increment in
                            // onMemberEnter.
                            if (!simpleUserInfo.userid.equals(mUserId)) {
                                roomMemberNum--;
                                updateTitle();
                            }
                        }
                    });

                    // 登录状态失效时跳转登录页并退出房间
                    if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
                        //导航到登录页面
                        NavigationController.goToLogin();
                        Toast.makeText(mContext,"您的账号被异地登录，请核实后重新登陆", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onReceiveRESTCustomData(String groupID, byte[] customData) {
                if(!groupID.equals(mRoomNo))
                    return;
                // The payload bytes are decoded with the platform default charset and then parsed
                // as a CommonJson whose data is left generic.
                String customTextDataStr = new String(customData);
                Log.d(TAG, "入座列表：" + customTextDataStr);
                IMMessageMgr.CommonJson<Object> objectCommonJson = new Gson().fromJson(customTextDataStr, new TypeToken<IMMessageMgr.CommonJson<Object>>() {
                }.getType());
                if (objectCommonJson != null) {
                    // Any cmd other than these three is ignored.
                    if (objectCommonJson.cmd.equals("roomSeatUserInfo")) {
                        // 用于控制入座窗口的播放
                        RoomSeatUserInfo roomSeatUserInfo = new Gson().fromJson(new Gson().toJson(objectCommonJson.data), RoomSeatUserInfo.class);
                        roomSeatUserInfoChanged(roomSeatUserInfo);
                    } else if (objectCommonJson.cmd.equals("connectUserInfo")) {
                        // 连麦列表用于显示boss,老师，助教三个窗口来使用
                        RoomSeatUserInfo roomSeatUserInfo = new Gson().fromJson(new Gson().toJson(objectCommonJson.data), RoomSeatUserInfo.class);
                        connectUserListChanged(roomSeatUserInfo);
                    } else if (objectCommonJson.cmd.equals("studyRoomUserAmount")) {
                        // 房间人数的变化（实时）
                        RoomSeatUserInfo roomSeatUserInfo = new Gson().fromJson(new Gson().toJson(objectCommonJson.data), RoomSeatUserInfo.class);
                        updateRoomNums(roomSeatUserInfo);
                    }
                }
            }
        });

    }


    @Override
    public void onReceiveText(TCSimpleUserInfo senderInfo, String msgText) {
        Log.d("immsg", msgText);
        // Remote text follows the same path as this user's own text from onTextSend.
        handleTextMsg(senderInfo, msgText);
    }

    @Override
    public void onReceiveCMD(TCSimpleUserInfo senderInfo, String cmdText, String msgText) {
        //自定义文本
        Log.d("immsg", cmdText);
        // cmdText carries the numeric command that onRecvRoomCustomMsg parses.
        onRecvRoomCustomMsg(senderInfo, cmdText, msgText);
    }

    @Override
    public void onReceiveImg(TCSimpleUserInfo senderInfo, String imgUrl) {
        //接收图片回调
        Log.d("immsg", imgUrl);
        // imgUrl becomes the content of a type 4 chat row.
        handleImgeMsg(senderInfo, imgUrl);
    }


    private void handleIntent() {

        // Each field is overwritten only when its extra is present, so fields keep their current
        // values when an extra is missing; for role_type, 0 counts as missing.
        Intent intent = getIntent();

        if (intent != null) {
            if (intent.getStringExtra("user_id") != null) {
                mUserId = intent.getStringExtra("user_id");//userId
            }

            if (intent.getStringExtra("room_id") != null) {
                mRoomId = intent.getStringExtra("room_id");//room_id
            }
            if (intent.getStringExtra("room_no") != null) {
                mRoomNo = intent.getStringExtra("room_no");//room_no
            }
            if (intent.getIntExtra("role_type", 0) != 0) {
                mRoleType = intent.getIntExtra("role_type", 0);// role_type
            }


            if (intent.getStringExtra("learn_hours") != null) {
                learnHours = intent.getStringExtra("learn_hours");// learn_hours
            }

            if (intent.getStringExtra("learn_days") != null) {
                learnDays = intent.getStringExtra("learn_days");// learn_days
            }

        }
    }

    protected void switchEnterMicButton(boolean isFull) {
        // 视频连麦时不切换按钮
        if (joinChenxiType == TYPE_JOIN_VIDEO) {
            return;
        }

        // When isFull is true the room-full button replaces the join button; otherwise the join
        // button is shown.
        if (isFull) {
            btn_people_full.setVisibility(View.VISIBLE);
            mJoinChenxi.setVisibility(View.GONE);
        } else {
            btn_people_full.setVisibility(View.GONE);
            mJoinChenxi.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The count is read before exitRoom sets it to 0; if no remote TRTC user was counted,
        // mLiveRoomManager destroys the room for mRoomNo.
        int remoteUserCount = mRoomUserCount;
        exitRoom();
        // 最后一个人 destory 房间
        if (remoteUserCount == 0) {
            mLiveRoomManager.destoryLiveRoom(mRoomNo);
        }
        // stopPlay leaves the IM group and detaches its callbacks before the TRTC listener is
        // removed and the shared TRTC instance is destroyed.
        stopPlay();
        if (mTRTCCloud != null) {
            mTRTCCloud.setListener(null);
        }
        mTRTCCloud = null;
        TRTCCloud.destroySharedInstance();
        stopTimer();

        if (exitRoomUtil != null) {
            exitRoomUtil.cancle();
            exitRoomUtil = null;
        }

        if (endUserWheatUtil != null) {
            endUserWheatUtil.cancle();
            endUserWheatUtil = null;
        }

        // Removes the group listener that initMessage installed globally on V2TIMManager.
        V2TIMManager.getInstance().setGroupListener(null);
        isAlive = false;
    }

    /**
     * 处理用户相关的图标的显示
     * @param subVideoView
     * @param userId
     */
    private void handleViewIconShow(LiveSubVideoView subVideoView, String userId) {
        // Scans the whole connect list; when several entries match the user id, the last one
        // decides the avatar and nickname shown.
        if (mConnectUserList != null && mConnectUserList.size() > 0) {
            for (int i = 0; i < mConnectUserList.size(); i++) {
                if (userId.equals(mConnectUserList.get(i).getUserId())) {
                    subVideoView.showImageIcon(mConnectUserList.get(i).getAvatarUrl());
                    subVideoView.showNickName(mConnectUserList.get(i).getNickName());
                }
            }
        }
    }

    /**
     * 发送图片消息体
     * @param imgUrl
     */
    protected void updateImgs(String imgUrl) {
        // Builds the local echo of this user's uploaded image: content holds the image URL, the
        // image-url field holds the avatar, and sender data comes from the SPUtils keys
        // "_nickname", "userid" and "_avatarurl".
        TCChatEntity entity = new TCChatEntity();
        String senderName = (String) SPUtils.get(this, "_nickname", "");
        entity.setSenderName(senderName);
        entity.setContent(imgUrl);
        entity.setMsgUserId((String) SPUtils.get(this, "userid", ""));
        entity.setImageUrl((String) SPUtils.get(this, "_avatarurl", ""));

        entity.setType(4);
        notifyMsg(entity);
    }

    /**
     * 退出房间
     */
    protected void exitRoom() {
        // Zeroes the remote count, stops local audio and preview, leaves the TRTC room, then
        // clears the tile list and sets it to null; onUserAudioAvailable and handleAudienceMsg
        // check for null before using it.
        mRoomUserCount = 0;

        mTRTCCloud.stopLocalAudio();
        mTRTCCloud.stopLocalPreview();
        mTRTCCloud.exitRoom();
        if (mRemoteViewList != null) {
            mRemoteViewList.clear();
            mRemoteViewList = null;
        }
    }

    protected boolean checkPermission() {
        // Returns true below API 23 or when all four permissions are already held. Otherwise it
        // requests only the missing ones and returns false, and onRequestPermissionsResult
        // continues later; for example, with camera and audio missing, two permissions are
        // requested.
        boolean granted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (!(permissions.size() == 0)) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[]{}),
                        REQ_PERMISSION_CODE);
            } else {
                granted = true;
            }
        } else {
            granted = true;
        }
        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Counts the granted results; when the count equals the number requested, the room is
        // built and entered. For example, 2 requested with 1 granted gives 1 ≠ 2, so a toast is
        // shown and the room is not entered.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_PERMISSION_CODE: {
                for (int ret : grantResults) {
                    if (ret == PackageManager.PERMISSION_GRANTED)
                        mGrantedCount++;
                }
                if (mGrantedCount == permissions.length) {
                    initView();
                    enterRoom();
                } else {
                    Toast.makeText(this, "用户没有允许需要的权限，加入通话失败", Toast.LENGTH_SHORT).show();
                }
                mGrantedCount = 0;
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the picture button is handled here; every other registered id falls through to
        // default.
        switch (view.getId()) {
            case R.id.tv_input_pic:
                takePhoto();
                break;
            default:
                break;
        }
    }
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void takePhoto() {
        // Opens the image gallery in single-selection mode, without the camera button and without
        // cropping, and compresses images to quality 80 unless they are under 100 KB; the result
        // returns with PictureConfig.CHOOSE_REQUEST.
        int maxSelectNum = 2;
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_WeChat_style)
                .isWeChatStyle(true)
                .isUseCustomCamera(false)
                .setLanguage(0)
                .isPageStrategy(true)
                .setPictureStyle(mPictureParameterStyle)//动态自定义相册主题
                .setPictureCropStyle(mCropParameterStyle)//动态自定义裁剪主题
                .setRecyclerAnimationMode(2)
                .isWithVideoImage(true)
                .isMaxSelectEnabledMask(true)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(4)// 横向个数
                .isReturnEmpty(false)// 在不选中数据时点击"完成"，是否允许返回
                .closeAndroidQChangeWH(true)//如果裁剪的是图片，是否还原宽高
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果是视频，是否更换Android Q规范宽高
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置横竖屏显示
                .isOriginalImageControl(true)// 是否显示原图控制按钮
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .withAspectRatio(1,1)// 裁剪比例
                .hideBottomControls(true)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片
                 .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                 .circleDimmedLayer(false)// 是否圆形裁剪
                 .showCropFrame(true)// 是否显示裁剪矩形边框
                 .showCropGrid(true)// 是否显示裁剪矩形网格
                 .isOpenClickSound(false)//是否开启点击声音
                 .selectionData(new ArrayList<>())// 不传入已选图片
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedForCamera() {
        Toast.makeText(this, getString(R.string.permission_camera_denied), Toast.LENGTH_SHORT).show();
    }
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskForCamera() {
        Toast.makeText(mContext, getString(R.string.permission_camera_never_ask), Toast.LENGTH_SHORT).show();
    }

    /**
     * cmd arrives as a string and must parse as an int; anything non-numeric is logged and
     * dropped. Only cmds 1, 2, 3, 10, 11, 12, 13 and 15 are acted on; every other value is ignored here.
     */
    public  void onRecvRoomCustomMsg( TCSimpleUserInfo userInfo, String cmd, String msg) {
        int cmdInt;
        // Integer.valueOf also throws NumberFormatException for a null cmd, so a missing cmd is
        // logged and dropped as well.
        try {
            cmdInt = Integer.valueOf(cmd).intValue();
        } catch (NumberFormatException e) {
            Log.w(TAG, "unknown custom cmd: " + cmd);
            return;
        }
        switch (cmdInt) {
            case 1:
                // 文本消息
                handleTextMsg(userInfo, msg);
                break;
            // Command 2 adds a chat line and then refreshes the audience list; command 3 only
            // refreshes, with no chat line.
            case 2:
                // 进入房间
                handleAudienceMsg(userInfo, cmdInt);
                refreshAudienceData(userInfo, true );
                break;
            case 3:
                // 退出房间
                refreshAudienceData(userInfo, false);
                break;
            case 10:
            case 11:
            case 12:
            case 13:
                // 开启麦克风 / 关闭麦克风 / 开始自习 / 退出
                handleAudienceMsg( userInfo, cmdInt );
                break;
            case 15:
                // 关闭所有麦克风
                closeAllMics(userInfo);
                break;
            default:
                break;
        }
    }

    private void handleAudienceMsg(TCSimpleUserInfo userInfo, int cmdInt) {
        // Builds a system chat row of type 10086 for commands 2 and 10 to 13. For commands 10 and
        // 11, the method returns before adding a row when the tile list is null or empty.
        TCChatEntity entity = new TCChatEntity();
        String content = "";

        switch (cmdInt) {
            case 10:
                // 开启了麦克风之后就需要把对应的动画显示
                if (mRemoteViewList != null && mRemoteViewList.size() > 0) {
                    for (int i = 0; i < mRemoteViewList.size(); i++) {
                        if (TextUtils.isEmpty(mRemoteViewList.get(i).getUserId())) {
                            continue;
                        }
                        // Every tile showing this user gets the mic indicator turned on; tiles
                        // with no user are skipped.
                        if (userInfo.userid.equals(mRemoteViewList.get(i).getUserId())) {
                            mRemoteViewList.get(i).setShowMic(true);
                        }
                    }
                } else {
                    return;
                }
                content = "开启了麦克风";
                break;
            case 11:
                // 关闭了麦克风之后就需要把对应的动画隐藏
                if (mRemoteViewList != null && mRemoteViewList.size() > 0) {
                    for (int i = 0; i < mRemoteViewList.size(); i++) {
                        if (TextUtils.isEmpty(mRemoteViewList.get(i).getUserId())) {
                            continue;
                        }
                        if (userInfo.userid.equals(mRemoteViewList.get(i).getUserId())) {
                            mRemoteViewList.get(i).setShowMic(false);
                        }
                    }
                } else {
                    return;
                }
                content = "关闭了麦克风";
                break;
            // For example, command 12 from a user adds them through refreshMicUserData with true
            // and posts the "开始自习啦~" line under their nickname.
            case 12:
                content = "开始自习啦~";
                refreshMicUserData(true, userInfo.userid);
                break;
            case 13:
                refreshMicUserData(false, userInfo.userid);
                content = "已退出";
                break;
            case 2:
                content = "进入房间";
                break;
            default:
                break;
        }

        // The sender label falls back to the user id when the nickname is empty; the content is
        // the same either way.
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setSenderName(userInfo.userid);
            entity.setContent(content);
        } else {
            entity.setSenderName(userInfo.nickname);
            entity.setContent(content);
        }
        entity.setType(10086);
        notifyMsg(entity);
    }

    /**
     * 发送消息这里的回调
     * @param msg
     */
    @Override
    public void onTextSend(String msg, boolean mIsLandscape) {
        // Empty text is dropped without a message.
        if(msg.length() == 0){
            return;
        }

        try {
            // The limit counts UTF-8 bytes, not characters: a Chinese character takes 3 bytes, so
            // 54 such characters are 162 bytes and are rejected, while 160 ASCII characters are
            // accepted.
            if(msg.getBytes("utf8").length > 160){
                Toast.makeText(this, "请输入不超过160个字", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        // Sends to the IM group and then adds this user's own row locally, using the stored
        // nickname and avatar.
        imMessageUtil.sendTextMessage(msg, mRoomNo);
        String nickName = (String) SPUtils.get(App.sApplicationContext, "_nickname", "");
        String avatarUrl = (String) SPUtils.get(App.sApplicationContext, "_avatarurl", "");
        handleTextMsg(new TCSimpleUserInfo(mUserId, nickName, avatarUrl), msg);

    }

    private void stopPlay(){
        // Leaves the IM group and clears both the receive and the image-upload callbacks for this
        // room.
        if(imMessageUtil != null){
            imMessageUtil.exitGroup(mRoomNo);
            imMessageUtil.setOnReceiveMsgListener(mRoomNo, null);
            imMessageUtil.setOnSendImgSucc(null);

        }
    }

    // 对消息进行操作
    protected void notifyMsg(final TCChatEntity entity){
        // All list changes run on the main thread. Once the list holds more than 1000 rows, the
        // oldest are removed until 900 remain before the new row is added; for example, 1001 rows
        // drop to 900 and become 901.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mArrayListChatEntity.size()>1000){
                    while (mArrayListChatEntity.size() > 900){
                        mArrayListChatEntity.remove(0);
                    }
                }
                mArrayListChatEntity.add(entity);
                mChatMsgListAdapter.notifyDataSetChanged();

                // Scrolling is posted so that it happens after the adapter change has been laid
                // out, which brings the newest row into view.
                nsv_chenxi_list.post(new Runnable() {
                    @Override
                    public void run() {
                        nsv_chenxi_list.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        });
    }


    //处理接受文字消息，设置的是文字
    public void handleTextMsg(TCSimpleUserInfo userInfo, String msg){
        // Text rows have type 0; the sender's avatar goes in the image-url field, and the message
        // goes in content.
        TCChatEntity entity = new TCChatEntity();


        entity.setSenderName( userInfo.nickname );
        entity.setContent(msg);
        entity.setImageUrl( userInfo.avatar);
        entity.setMsgUserId( userInfo.userid );
        entity.setType(0);

        notifyMsg(entity);
    }

    //处理接受图片消息
    public void handleImgeMsg(TCSimpleUserInfo userInfo, String msg){
        // Image rows have type 4, with the image URL as content and the sender's avatar in the
        // image-url field, the same layout updateImgs uses.
        TCChatEntity entity = new TCChatEntity();

        entity.setSenderName( userInfo.nickname );
        entity.setContent( msg );
        entity.setImageUrl( userInfo.avatar );
        entity.setMsgUserId( userInfo.userid );
        entity.setType(4);
        notifyMsg(entity);
    }

    /**
     * 发送自定义消息
     *
     * @param msgType
     * @param msg
     */
    protected void sendCustomMsg(int msgType, String msg) {


        // Wraps the numeric type and text in a MsgDataBean with cmd "CustomCmdMsg" and sends it to
        // the group. It then feeds the same command through onRecvRoomCustomMsg, so the sender
        // sees the same effect as the receivers.
        String nickName = (String) SPUtils.get(App.sApplicationContext, "_nickname", "");
        String avatarUrl = (String) SPUtils.get(App.sApplicationContext, "_avatarurl", "");
        MsgDataBean msgDataBean = new MsgDataBean();
        msgDataBean.cmd = "CustomCmdMsg";
        msgDataBean.data = new MsgDataBean.CustomMessage(nickName, avatarUrl, String.valueOf(msgType), msg, mUserId);

        String customMsg = new Gson().toJson(msgDataBean, new TypeToken<MsgDataBean>() {
        }.getType());

        imMessageUtil.sendCustomTextMessage(customMsg, mRoomNo);

        // 本地同样处理一次自己发送的消息
       onRecvRoomCustomMsg(new TCSimpleUserInfo(mUserId, nickName, avatarUrl), String.valueOf(msgType), msg);
    }

    public void handleAudienceJoinMsg(TCSimpleUserInfo userInfo){
        // System join row of type 10086; the sender label falls back to the user id, and the
        // content has a leading space only when a nickname is present.
        TCChatEntity entity = new TCChatEntity();

        if(TextUtils.isEmpty(userInfo.nickname)){
            entity.setSenderName(userInfo.userid);
            entity.setContent("加入直播");
        }else{
            entity.setSenderName(userInfo.nickname);
            entity.setContent(" 加入直播");
        }

        entity.setType(10086);
        notifyMsg(entity);
    }
    public void handleAudienceQuitMsg(TCSimpleUserInfo userInfo){
        // System quit row of type 10086 with a fixed sender label, where the nickname, or the user
        // id when it is empty, is put in front of the text.
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        if(TextUtils.isEmpty(userInfo.nickname)){
            entity.setContent(userInfo.userid+"退出直播");
        }else{
            entity.setContent(userInfo.nickname + "退出直播");
        }
        entity.setType(10086);
        notifyMsg(entity);
    }

    /**
     * 输入框的显示
     */
    private void showInputMsgDialog() {
        // Stretches the input dialog to the full display width and asks for the soft keyboard to
        // be shown when it opens.
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }
    /**
     * 关闭所有麦克风
     */
    protected abstract void closeAllMics(TCSimpleUserInfo simpleUserInfo);

    /**
     * 刷新主播（老师，助教）的数据，更新连麦的信息
     * @param connectUserListChanged
     */
    protected abstract void connectUserListChanged(RoomSeatUserInfo connectUserListChanged);
    /**
     * 赋值老师和助教的信息用于Icon显示,同时更新房间人数
     * @param roomSeatUserInfo
     */
    protected abstract void roomSeatUserInfoChanged(RoomSeatUserInfo roomSeatUserInfo);
    /**
     * 刷新观众数据,
     *
     * @param userInfo
     * @param join
     */
    protected abstract void refreshAudienceData(TCSimpleUserInfo userInfo, boolean join);

    /**
     * 刷新音视频的数据
     *
     * @param b
     * @param userId
     */
    protected abstract void refreshMicUserData(boolean b, String userId);

    /**
     * 切换UI
     */
    protected abstract void switchChenXiUi(boolean juniorTea );
    /**
     * 进入房间
     */
    protected abstract void enterRoom();

    /**
     * 加入房间回调
     * @param isSuccess 是否加入成功
     */
    protected abstract void enterRoomResult(boolean isSuccess);

    /**
     * 更新房间标题
     */
    protected abstract void updateTitle();
    /**
     * 是否显示老师的图标
     */
    protected  abstract void showCoachIcon();

    /**
     * 更新房间的数量
     * @param msg
     */
    protected  abstract void updateRoomNums(RoomSeatUserInfo msg);

    /**
     * 显示或隐藏加载中动画
     * @param show
     */
    protected void showLiveLoading(boolean show) {
        // The loading image's drawable must be an AnimationDrawable, because both branches cast it
        // in order to start or stop it along with the overlay's visibility.
        if (show) {
            ll_big_preview_loading.setVisibility(View.VISIBLE);
            ((AnimationDrawable)iv_live_loading.getDrawable() ).start();
        } else {
            ll_big_preview_loading.setVisibility(View.GONE);
            ((AnimationDrawable) iv_live_loading.getDrawable()).stop();
        }
    }

    protected void sendImageMsg(String fileId) {
        // Sends the file id through App.mLiveRoom as a room custom message with command "6".
        App.mLiveRoom.sendRoomCustomMsg(String.valueOf(6), fileId, null);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }



    @Override
    protected void onResume() {
        super.onResume();
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    /**
     * Listener for one tile, fixed to its index when created; it toggles whether that tile's
     * remote user is heard.
     */
    protected class LiveSubViewListenerImpl implements  LiveSubVideoView.LiveSubViewListener {

        private int mIndex;

        public LiveSubViewListenerImpl(int index){
            mIndex = index;
        }

        @Override
        public void onMuteRemoteAudioClicked(View view) {

            // 自己的画面不处理
            if(mRemoteViewList.get(mIndex).getUserId().equals(mUserId)){
                return;
            }
            boolean isSelected = view.isSelected();
            ImageView muteAudio = (ImageView) view;
            // The view's selected state records the mute: when it is not selected, the remote user
            // is muted and the mic-off icon shown; selected reverses both, and the state then
            // flips.
            if(!isSelected) {
                mTRTCCloud.muteRemoteAudio(mRemoteViewList.get(mIndex).getUserId(), true);
                muteAudio.setImageDrawable(getDrawable(R.mipmap.mkf_gb));
            }else{
                mTRTCCloud.muteRemoteAudio(mRemoteViewList.get(mIndex).getUserId(), false);
                muteAudio.setImageDrawable(getDrawable(R.mipmap.mkf_kq));
            }
            view.setSelected(!isSelected);
        }

    }

    /**
     * Receives TRTC room events; the weak reference is used only in onError, while the other
     * callbacks reach the activity's fields directly.
     */
    protected class TRTCCloudImplListener extends TRTCCloudListener {

        private WeakReference<LiveBaseActivity> mContext;

        public TRTCCloudImplListener(LiveBaseActivity activity) {
            super();
            mContext = new WeakReference<LiveBaseActivity>(activity);
        }

        /**
         * 加入房间回调
         * @param result 大于0表示加入成功，否则是错误码
         */
        @Override
        public void onEnterRoom(long result) {
            super.onEnterRoom(result);
            // A positive result means success, and zero or a negative error code becomes false for
            // the subclass.
            enterRoomResult(result > 0L);
        }

        /**
         * 有用户加入当前房间
         */
        @Override
        public void onRemoteUserEnterRoom(String userId) {
            Log.d("TRTCTEST", "有人进入房间：" + userId);
            // Counts remote users in the TRTC room; onDestroy uses this count to decide whether to
            // destroy the room.
            mRoomUserCount++;
        }
        /**
         * 有用户离开当前房间
         */
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            Log.d("TRTCTEST", "有人退出房间：" + userId);
            mRoomUserCount--;
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            // The user's position in mRemoteUidList, or -1 when the user is not listed; this value
            // decides between adding, removing or handling the user's own video.
            int index = mRemoteUidList.indexOf(userId);
            Log.d("TRTCTEST", "onUserVideoAvailable index " + index + ", available " + available + " userId " + userId);

            // In video join mode, every video change also updates the mic-user data, whether video
            // starts or stops.
            if(joinChenxiType == TYPE_JOIN_VIDEO) {
                refreshMicUserData(available, userId);
            }

            if (available) { // 有画面取过来
                // A remote user whose video starts is added only once, and then all tiles are
                // reassigned. This user's own stream goes to tile 0, and the placeholder behind it
                // is hidden.
                if (index == -1  && !userId.equals(mUserId)) {
                    //初始化
                    mRemoteUidList.add(userId);
                    refreshRemoteVideoViews();
                } else if (userId.equals(mUserId)){
                    mTRTCCloud.startRemoteView(userId, mRemoteViewList.get(0).getVideoView());
                    mBigPreviewMuteVideoDefault.setVisibility(View.GONE);
                }
            } else { // 这个用户没有画面了
                // When a listed remote user's video stops, the stream is stopped, the id is
                // removed, and any tile showing that user is reset to an empty, hidden tile before
                // the tiles are reassigned.
                if (index != -1 && !userId.equals(mUserId)) {
                    mTRTCCloud.stopRemoteView(userId);
                    mRemoteUidList.remove(index);
                    for (int i = 0; i < mRemoteViewList.size(); i++) {
                        if (mRemoteViewList.get(i) != null && !TextUtils.isEmpty(mRemoteViewList.get(i).getUserId())) {
                            if (mRemoteViewList.get(i).getUserId().equals(userId)) {
                                mRemoteViewList.get(i).setUserId("");
                                mRemoteViewList.get(i).setPushUse(false);
                                mRemoteViewList.get(i).setPullUse(false);
                                mRemoteViewList.get(i).showImageIcon("");
                                mRemoteViewList.get(i).showNickName("");
                                mRemoteViewList.get(i).showCoach(false);
                                mRemoteViewList.get(i).showHideView(true);
                            }
                        }
                    }
                    refreshRemoteVideoViews();

                } else if (userId.equals(mUserId)){
                    mBigPreviewMuteVideoDefault.setVisibility(View.VISIBLE);
                }
            }

            // 赋值完之后用于标识是否显示老师的窗口
            showCoachIcon();
        }

        /**
         * Turns the mic indicator on or off for every tile showing this user; empty tiles are
         * skipped, and nothing happens when the tile list is null or empty.
         */
        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            // 设置按钮可用的标志
            if (mRemoteViewList != null && mRemoteViewList.size() > 0 ) {
                for (int i = 0; i < mRemoteViewList.size(); i++) {
                    if (TextUtils.isEmpty(mRemoteViewList.get(i).getUserId())) {
                        continue;
                    }
                    if (userId.equals(mRemoteViewList.get(i).getUserId())) {
                        mRemoteViewList.get(i).setShowMic(available);
                    }
                }
            } else {
                return;
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.d("TRTCTEST", "onError：" + errMsg);
            // Nothing is shown once the activity has been collected; a failure to enter the room
            // also leaves the TRTC room through exitRoom.
            LiveBaseActivity activity = mContext.get();
            if (activity != null) {
                Toast.makeText(activity, "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
                // 进房失败
                if (errCode == TXLiteAVCode.ERR_ROOM_ENTER_FAIL) {
                    activity.exitRoom();
                }
            }
        }

        /**
         * 将 View 刷新到连麦展示的 view
         */

        private void refreshRemoteVideoViews() {
            // Assigns mRemoteUidList in order to tiles starting at index 1, skipping index 2 in
            // 4-tile mode or when there are at most two remote users. For example, in 6-tile mode
            // with [a, b], a goes to tile 1, b to tile 3, and tiles 4 to 8 are cleared.
            int index = 0;
            for (int i = 1; i < mRemoteViewList.size(); i++) {// 从第二个窗口开始
                // 4 窗口模式或远端用户不超过两个时跳过第三个窗口，index 不叠加
                if ((itemType == TYPE_ITEM_4 || mRemoteUidList.size() <= 2) && i == 2) {
                    continue;
                }

                if (index < mRemoteUidList.size()) {
                    String userId = mRemoteUidList.get(index);
                    mRemoteViewList.get(i).showHideView(false);
                    TXCloudVideoView videoView = mRemoteViewList.get(i).getVideoView();
                    // Starts pulling the user's stream into the tile, marks the tile in use and
                    // labels it with the avatar and name found in mConnectUserList.
                    mTRTCCloud.startRemoteView(userId, videoView);
                    mRemoteViewList.get(i).setPullUse(true);
                    mRemoteViewList.get(i).setUserId(userId);

                    // 设置显示头像和昵称
                    handleViewIconShow(mRemoteViewList.get(i), userId);
                } else {
                    mRemoteViewList.get(i).setPullUse(false);
                    mRemoteViewList.get(i).setUserId("");
                     mRemoteViewList.get(i).showCoach(false);
                    // A leftover tile is hidden only when no local push stream is using it.
                    if(!mRemoteViewList.get(i).isPushUse()) {
                        mRemoteViewList.get(i).showHideView(true);
                    }
                }
                // 重置展开状态
                mRemoteViewList.get(i).setExpose(false, itemType);
                index++;
            }

            // Records how many remote users now have tiles.
            currentUsePushItem = mRemoteUidList.size();

            Log.d(TAG, "currentUsePushItem发生了变化：" + currentUsePushItem);
        }
    }
}
