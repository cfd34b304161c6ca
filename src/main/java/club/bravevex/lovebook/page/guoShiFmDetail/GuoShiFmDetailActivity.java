/*
 * Shows one audio episode's detail screen and controls its playback. The activity requests the
 * episode by id, then fills in the name, play count, next-episode link, an auto-scrolling comment
 * strip and a MediaBook from the GetGuoShiDetailEvent reply. Playback goes through the bound
 * AudioService, which is usable only after onServiceConnected registers this activity as its
 * buffering, completion, prepare, buffer-status and cache listener. Most callbacks change the UI
 * only when the service's current book id equals detailBeans.fmId. The play icon changes 300 ms
 * after each request, and curStatusPlay records the state last drawn. Likes, new comments and
 * deletions edit the adapter's list in place, and the previous/next buttons are enabled from the
 * play list stored in preferences.
 */
package club.bravevex.lovebook.page.guoShiFmDetail;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.FmScrollRvAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.EnableEventBus;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.activity.ActivityStack;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.AddPlayListBean;
import club.bravevex.lovebook.dto.CommentDetailInfo1;
import club.bravevex.lovebook.dto.CommentSuccessBean;
import club.bravevex.lovebook.dto.GuoShiDetailBean;
import club.bravevex.lovebook.dto.MediaBook;
import club.bravevex.lovebook.eventBus.EventTimeBean;
import club.bravevex.lovebook.eventBus.GetGuoShiDetailEvent;
import club.bravevex.lovebook.eventBus.GetPlayListEvent;
import club.bravevex.lovebook.eventBus.PlayerAnimationEvent;
import club.bravevex.lovebook.eventBus.ijkPlayerExitEvent;
import club.bravevex.lovebook.eventBus.ijkPlayerPlayEvent;
import club.bravevex.lovebook.manager.PlayManager.getGuoShiDetail.GetGuoShiDataManger;
import club.bravevex.lovebook.manager.PlayManager.getPlayList.GetPlayListManger;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.guoShiComment.GuoShiFmCommentDetailActivity;
import club.bravevex.lovebook.page.guoShiFm.GuoShiFmActivity;
import club.bravevex.lovebook.service.AudioService;
import club.bravevex.lovebook.service.BufferStatusCallBack;
import club.bravevex.lovebook.service.BufferingUpdateCallBack;
import club.bravevex.lovebook.service.CompletionCallBack;
import club.bravevex.lovebook.service.PrepareCallBack;
import club.bravevex.lovebook.utils.AnimationUtil;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.DateUtils;
import club.bravevex.lovebook.utils.RecycleViewDivider;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.widget.CommomDialog;
import club.bravevex.lovebook.widget.MySeekBar;
import club.bravevex.lovebook.widget.ScrollSpeedLinearLayoutManger;
import club.bravevex.lovebook.widget.ShareDialog;
import club.bravevex.lovebook.widget.TimeOffPopup;
import club.bravevex.lovebook.widget.commentDialog.CommentPopup;

import com.ajds.videocache.CacheListener;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import razerdp.basepopup.BasePopupWindow;

@ContentView(layoutId = R.layout.activity_guoshifm_detail)
@EnableEventBus
@Route(path = "/guoShiFmDetail/GuoShiFmDetailActivity")
@Presenter(GuoShiFmDetailPresenter.class)
public class GuoShiFmDetailActivity extends BaseMVPActivity<IGuoShiFmDetailActivity.Presenter>
        implements IGuoShiFmDetailActivity.View, CompletionCallBack, BufferingUpdateCallBack, PrepareCallBack, BufferStatusCallBack, CacheListener {
    /**
     * Intent extra key that the ARouter injector copies into guoShiId.
     */
    public static final String FMID = "fmId";
    @BindView(R.id.guoShiListenNext)
    TextView guoShiListenNext;
    @BindView(R.id.guoShiListen)
    TextView guoShiListen;
    @BindView(R.id.guoShiName)
    TextView guoShiName;
    @BindView(R.id.addComment)
    TextView addComment;
    @BindView(R.id.autoScrollRv)
    RecyclerView autoScrollRv;
    @BindView(R.id.guoShiBg)
    LinearLayout guoShiBg;

    @BindView(R.id.play_time)
    TextView play_time;
    @BindView(R.id.play_speed)
    TextView play_speed;
    @BindView(R.id.seek_bar)
    MySeekBar seek_bar;
    @BindView(R.id.previous_image)
    ImageView previous_image;
    @BindView(R.id.next_image)
    ImageView next_image;
    @BindView(R.id.audio_stop)
    RelativeLayout audio_stop;
    @BindView(R.id.audio_status)
    ImageView audio_status;

    /**
     * Set by the injector from the "fmId" extra. initData replaces it with each loaded detail's
     * fmId, so after a next-episode load it names the new episode for comments and previous/next.
     */
    @Autowired(name = FMID)
    String guoShiId;//国士详情id
    /**
     * Latest episode detail from GetGuoShiDetailEvent. It is null until the first reply, and
     * onClicked ignores every click while it is null.
     */
    private GuoShiDetailBean.ResultBean detailBeans;
    /**
     * Backing list of the comment strip. initComment replaces it with the detail's commentList,
     * and addComment inserts into it directly.
     */
    private List<GuoShiDetailBean.ResultBean.CommentListBean> commentData = new ArrayList<>();
    private FmScrollRvAdapter fmScrollRvAdapter;
    private PlayListAdapter playListAdapter;
    private AudioService playerServices;
    private TimeOffPopup timeOffPopup;
    /**
     * Speed labels from R.array.speedArray. switchSpeed cycles through them, and the "speed"
     * preference stores one of these strings.
     */
    private String[] sppedArray;
    /**
     * Audio url of the loaded detail. While it is empty, the play button shows a failure toast
     * instead of starting playback.
     */
    private String source = "";
    private String[] playModeArray;
    /**
     * Last non-empty play list parsed from preferences. It is used only to decide which of
     * previous/next is enabled.
     */
    private List<AddPlayListBean.ResultBean.ListBean> playList = new ArrayList<>();
    private MediaBook book;
    /**
     * Milliseconds between two auto-scroll steps of the comment strip.
     */
    private long delayTime = 2000;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (autoScrollRv != null && autoScrollRv.getAdapter() != null) {
                        // Index just after the last fully visible item. For example, if items 0 to
                        // 2 are fully visible this is 3. When it equals the list size the strip
                        // jumps back to the top; otherwise it smooth-scrolls to reveal that item.
                        int completeVisibility = ((LinearLayoutManager) autoScrollRv.getLayoutManager()).findLastCompletelyVisibleItemPosition() + 1;
                        if (completeVisibility == commentData.size()) {
                            autoScrollRv.scrollToPosition(0);
                        } else {
                            autoScrollRv.smoothScrollToPosition(completeVisibility);
                        }
                        // The next step is queued only inside the null check, so the loop ends if
                        // the view or its adapter is gone.
                        handler.sendEmptyMessageDelayed(0, delayTime);
                    }
                    break;
            }
        }
    };
    private ObjectAnimator animator;
    /**
     * Compared with the service status in updateTime. It starts at -1, which none of the status
     * codes 0, 1 or 2 equals.
     */
    private int curStatus = -1;
    /**
     * Status last drawn on audio_status: 0 loading, 1 playing, 2 paused, -1 nothing drawn yet.
     * doChangeImageSource skips any status equal to it.
     */
    private int curStatusPlay = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent status bar, navigation bar in the virtual-buttons colour, and no keyboard
        // adjustment.
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.transparent)
                .keyboardEnable(false)
                .navigationBarColor(R.color.virtual_buttons)
                .init();

        // Requests the episode detail. The reply arrives as GetGuoShiDetailEvent in
        // onGuoShiDataSuccess with switchBook false, so opening the screen does not start
        // playback.
        onResume1();
        int[] backImage = new int[]{R.mipmap.guoshi_detail_bg, R.mipmap.guoshi_detail_bg1,
                R.mipmap.guoshi_detail_bg2, R.mipmap.guoshi_detail_bg3,
                R.mipmap.guoshi_detail_bg4, R.mipmap.guoshi_detail_bg5};
        // Picks a random background index from 0 to 4 for this visit.
        int randomBg = new Random().nextInt(5);
        guoShiBg.setBackgroundResource(backImage[randomBg]);
        // Shows the stored playback speed on the speed button.
        initSpeed();

    }

    @Override
    protected void initViews() {
        // Sets up the comment strip before any data arrives: the adapter is bound to the
        // still-empty commentData, and setEnabled(false) keeps the user from scrolling it.
        super.initViews();
        fmScrollRvAdapter = new FmScrollRvAdapter(commentData);
        autoScrollRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.scroll_rv_divide));
        //不可用户滑动
        autoScrollRv.setEnabled(false);
        // The handler casts this manager to LinearLayoutManager, so any replacement must remain a
        // LinearLayoutManager subclass.
        autoScrollRv.setLayoutManager(new ScrollSpeedLinearLayoutManger(this));
        autoScrollRv.setAdapter(fmScrollRvAdapter);

        sppedArray = getResources().getStringArray(R.array.speedArray);
        playModeArray = getResources().getStringArray(R.array.playModeArray);
        // An alpha of 100 out of 255 makes the comment button background partly transparent.
        addComment.getBackground().setAlpha(100);
    }

    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // All player listeners and the timer popup are set up only once the bound service is
        // available.
        playerServices = getService();
        if (playerServices != null) {
            initPlayerService();
        }
    }


    private void onResume1() {
        // With no id, nothing is requested and the screen stays unfilled.
        if (TextUtils.isEmpty(guoShiId)) {
            return;
        }
        // switchBook false: load the detail without auto-playing.
        GetGuoShiDataManger.getInstance().getGuoShiDetail(guoShiId, false);

    }


    /**
     * 国士频道成功回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuoShiDataSuccess(GetGuoShiDetailEvent event) {

        //请求成功
        GuoShiDetailBean.ResultBean data = event.detailBean;

        // A null result is ignored, and the previously shown detail stays.
        if (data == null) {
            return;
        }

        detailBeans = data;

        //初始化界面
        initData();
        // Runs after initData so detailBeans already holds the new episode when its position in
        // the play list is looked up.
        updatePlayListUI();
        //播放下一集
        if (event.switchBook) {
            // A next-episode load simulates a tap on play. Because the new fmId differs from the
            // service's current book, the tap starts the new episode.
            audio_stop.performClick();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GetPlayListEvent event){
        // Only PLAYLIST events refresh the previous/next buttons.
        switch (event.getEvent()){
            case PLAYLIST:updatePlayListUI();break;
        }
    }

    private void initData() {

        // Fills the play-count text from clickRate using the read_num3 template.
        guoShiListen.setText(String.format(mContext.getResources().getString(R.string.read_num3), detailBeans.clickRate));
        guoShiName.setText(detailBeans.fmName);
        //下一集
        if (TextUtils.isEmpty(detailBeans.nextFmInfo.fmId) || TextUtils.isEmpty(detailBeans.nextFmInfo.fmName)) {
            // The next-episode link is hidden when either its id or its name is empty; nextFmInfo
            // itself is read without a null check.
            guoShiListenNext.setVisibility(View.GONE);
        } else {
            guoShiListenNext.setVisibility(View.VISIBLE);
            guoShiListenNext.setText(String.format(mContext.getResources().getString(R.string.nextStrings), detailBeans.nextFmInfo.fmName));
        }
        //评论
        initComment();

        // source and guoShiId are replaced only by non-empty values, so a reply missing them keeps
        // the earlier ones.
        if (!TextUtils.isEmpty(detailBeans.fmAudioUrl)) {
            source = detailBeans.fmAudioUrl;
        }
        if (!TextUtils.isEmpty(detailBeans.fmId)) {
            guoShiId = detailBeans.fmId;
        }

        // Rebuilt on every detail load. The play button passes this object to startPlayForGuoShi,
        // and it uses fmId in two argument positions.
        book = new MediaBook(detailBeans.fmName, detailBeans.fmAudioUrl
                , "", detailBeans.fmId, ""
                , detailBeans.fmId, detailBeans.runningTime, ""
                , false, "0", "", true, "3", "", "");
        // updateTime syncs the icon with the service when this episode is current, and setCacheBar
        // marks a fully cached file on the seek bar.
        updateTime();
        setCacheBar();
    }

    private void initComment() {
        // A null or empty commentList leaves the previous comments and listeners in place and
        // starts no auto-scroll.
        if (detailBeans.commentList != null && detailBeans.commentList.size() > 0) {
            commentData = detailBeans.commentList;
            fmScrollRvAdapter.setNewInstance(commentData);
            // Starts the auto-scroll loop in the handler.
            handler.sendEmptyMessageDelayed(0, delayTime);
            // Only taps on the thumb-up count reach the child-click listener below.
            fmScrollRvAdapter.addChildClickViewIds(R.id.commentThumbUpNum);
            fmScrollRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                    if (view.getId() == R.id.commentThumbUpNum) {
                        GuoShiDetailBean.ResultBean.CommentListBean item = (GuoShiDetailBean.ResultBean.CommentListBean) adapter.getItem(position);
                        // Users who are not logged in are sent to login, and no like request is
                        // made.
                        if (!CommonUtils.getUserLocal(mContext)) {
                            NavigationController.goToLogin();
                            return;
                        }
                        // The item's isLike decides whether to like or cancel. The presenter's
                        // answer returns through commentThumbResult, which updates the count.
                        if (!item.isLike) {
                            // 点赞
                            getPresenter().thumbUp(item.commentId);
                        } else {
                            //取消点赞
                            getPresenter().thumbUpCancel(item.commentId);
                        }
                    }
                }
            });
            fmScrollRvAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    GuoShiDetailBean.ResultBean.CommentListBean item = (GuoShiDetailBean.ResultBean.CommentListBean) adapter.getItem(position);
                    Intent intent = new Intent(mContext, GuoShiFmCommentDetailActivity.class);
                    intent.putExtra("commentId", item.commentId);
                    // Request code 25 is the one onActivityResult checks before applying the
                    // returned like or delete.
                    GuoShiFmDetailActivity.this.startActivityForResult(intent, 25);

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing message 0 stops the comment loop. Removing the listener stops the service from
        // calling back into this finished activity.
        handler.removeMessages(0);
        stopTimer();
        if (playerServices != null) {
            playerServices.removeListener(this);
        }

    }


    /**
     * 添加一个评论
     *
     * @param commentId     评论id
     * @param commentString 评论内容
     */
    public void addComment(String commentId, String commentString) {
        if (autoScrollRv != null && autoScrollRv.getAdapter() != null) {
            // Insert position is two past the last fully visible item, so the new comment appears
            // just ahead of the auto-scroll. For example, with items 0 to 2 visible it is 4; with
            // 4 comments, 4 is greater than 3, so the comment is appended instead.
            int completeVisibility = ((LinearLayoutManager) autoScrollRv.getLayoutManager()).findLastCompletelyVisibleItemPosition() + 2;
            // The local comment uses the avatar saved under "_avatarurl" and the id returned by
            // the server.
            String mAvatarUrl = (String) SPUtils.get(App.sApplicationContext, "_avatarurl", "");
            if (completeVisibility > commentData.size() - 1) {
                commentData.add(new GuoShiDetailBean.ResultBean.CommentListBean("", mAvatarUrl, "", commentString, "", false,commentId));
            } else {
                commentData.add(completeVisibility, new GuoShiDetailBean.ResultBean.CommentListBean("", mAvatarUrl, "", commentString, "", false,commentId));
            }
            // The whole strip is redrawn rather than a single inserted row.
            fmScrollRvAdapter.notifyDataSetChanged();
        }

    }


    /**
     * 播放器初始化操作
     */
    private void initPlayerService() {
        // Registers this activity for every player callback. onDestroy undoes this through
        // removeListener.
        playerServices.addOnBufferingUpdateListener(this);
        playerServices.addOnCompletionListener(this);
        playerServices.addOnPreparedListener(this);
        playerServices.addOnBufferStatusChangedListener(this);
        playerServices.addOnCacheListener(this);

        // The timer popup needs the service, so the play_time button does nothing until the
        // service is connected.
        timeOffPopup = new TimeOffPopup(mContext, playerServices);
        timeOffPopup.setAlignBackground(false);
        timeOffPopup.setPopupGravity(Gravity.BOTTOM);
    }

    /**
     * The buffering percentage is not shown here; cache progress on the seek bar comes from
     * onCacheAvailable.
     */
    @Override
    public void onBuffering(int bufferingProgress) {

    }

    @Override
    public void onStartBuffering() {
        // Shows the loading icon only when the service is buffering this episode.
        if (checkBookId()) {
            changeImageSource(0);

        }
    }


    @Override
    public void onStopBuffering() {
        if (checkBookId()) {
            // When buffering ends, the icon follows whether the service is actually playing.
            if (playerServices.isPlaying()) {
                changeImageSource(1);
            } else {
                changeImageSource(2);
            }
        }
    }

    /**
     * Unlike the other callbacks, there is no book-id check here: whatever finished turns the icon
     * to paused, posts a pausing animation event, and offers a retry if the device is offline.
     */
    @Override
    public void onCompletion() {
        //播放完成
        changeImageSource(2);
        animationPlayer("pausing");
        checkNetWork();
    }

    /**
     * 准备完成回调
     */
    @Override
    public void onPrepared() {
        // Prepared means playback can start, so the playing icon is shown for this episode.
        if (checkBookId()) {
            changeImageSource(1);
        }
    }

    /**
     * A prepare for this episode, for example after switching back to it, shows the loading icon
     * again.
     */
    @Override
    public void onStartPrepare() {
        //可能切换回来
        if (checkBookId()) {
            changeImageSource(0);
        }

    }

    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable, long cachedSize, long totalSize) {
        //表示缓存进度
        if (playerServices.getMediaBook() == null || playerServices.getMediaBook().getBookId() == null) {
            return;
        }
        // percentsAvailable is shown as secondary progress only for this episode's mp3 url, on the
        // same 0 to 100 scale that setCacheBar fills with 100.
        if (playerServices != null && seek_bar != null && detailBeans != null) {
            if (playerServices.getMediaBook().getBookId().equals(detailBeans.fmId)) {
                //只有该书才能更新
                if (url.equals(playerServices.getMediaBook().getMp3())) {
                    seek_bar.setSecondaryProgress(percentsAvailable);
                }
            }
        }
    }

    @OnClick({R.id.play_speed, R.id.play_time, R.id.audio_stop, R.id.singleLoopingTv,
            R.id.previous_image, R.id.next_image, R.id.guoShiListenNext,
            R.id.guoShiBack, R.id.guoShiShare, R.id.addComment})
    public void onClicked(View view) {
        // Every click, including back, is ignored until the first detail has loaded.
        if (detailBeans == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.guoShiBack:
                // Back also closes GuoShiFmActivity if it is on the stack.
                ActivityStack.getInstance().finishActivity(GuoShiFmActivity.class);
                finish();
                break;
            // Requests the next episode with switchBook true, so onGuoShiDataSuccess starts it
            // automatically. The play list manager is then asked to refresh its list.
            case R.id.guoShiListenNext:
                //下一集
                GetGuoShiDataManger.getInstance().getGuoShiDetail(detailBeans.nextFmInfo.fmId, true);
                break;
            case R.id.audio_stop:
                // With no audio url, a failure toast is shown and playback is not started.
                if (TextUtils.isEmpty(source)) {
                    showToast(mContext.getResources().getString(R.string.okgofail));
                    return;
                }
                if (playerServices == null || detailBeans == null) return;
                    //拖动时间
                    if (seek_bar != null) {
                        // An unparsable runningTime counts as 0.
                        long runningTime = 0L;
                        try {
                            runningTime = Long.parseLong(detailBeans.runningTime);
                        } catch (NumberFormatException e) {

                        }
                        // If the user dragged the seek bar to a different position, that position
                        // is stored as the detail's runningTime and the drag flag is cleared. For
                        // example, runningTime "120" dragged to 300 becomes "300".
                        if (seek_bar.getSeekBarCurDuration() != runningTime) {
                            if (seek_bar.hasDragged()) {
                                seek_bar.resetHasDragged();
                                detailBeans.runningTime = String.valueOf(seek_bar.getSeekBarCurDuration());
                            }
                        }
                        //当前播放的是该节目
                        if (playerServices.getMediaBook() != null && playerServices.getMediaBook().getBookId().equals(detailBeans.fmId)) {
                            // For the episode already loaded in the service, the button toggles:
                            // pause if playing, otherwise set the App seek flag and resume. The
                            // icon is requested before each call and drawn 300 ms later.
                            if (playerServices.isPlaying()) {
                                changeImageSource(2);
                                playerServices.pausePlay();
                            } else {
                                App.getInstance().setSetSeekTo(true);
                                changeImageSource(1);
                                playerServices.startPlayForGuoShi(book);
                            }
                        } else {
                            //第一次加载
                            changeImageSource(1);
                            // When the service holds another book or none, this episode is started
                            // from the freshly built MediaBook.
                            playerServices.startPlayForGuoShi(book);
                        }

                    }
                    //添加到播放列表
                    GetPlayListManger.getInstance().getGuoShiPlayList();


                break;
            case R.id.play_time:
                // The popup is null until the service connects; the list is refreshed after it is
                // shown.
                if (timeOffPopup != null) {
                    timeOffPopup.showPopupWindow();
                    timeOffPopup.upDataList();
                }
                break;
            case R.id.play_speed:
                // Speed changes are offered only on API 23 (Android 6.0) and above; older systems
                // get a toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    switchSpeed();
                } else {
                    showToast("对不起请升级手机系统至Android6.0及以上");
                }

                break;

            case R.id.addComment:
                // Logged-in users get the comment popup, and others go to login.
                if (CommonUtils.getUserLocal(mContext)) {
                    CommentPopup commentPopup = new CommentPopup(mContext);
                    commentPopup.showPopupWindow();
                    commentPopup.setOnSubmitListener(new CommentPopup.OnSubmitListener() {
                        @Override
                        public void onSelect(@NotNull String comment) {
                            // The presenter posts the comment for the current guoShiId with an
                            // empty third argument; addCommentResult then inserts it into the
                            // strip.
                            getPresenter().addComment(comment,guoShiId,"");
                        }
                    });
                } else {
                    CommonUtils.toLogin(mContext);
                }

                break;
            case R.id.guoShiShare:
                ShareDialog shareDialog = new ShareDialog(mContext,"12");
                shareDialog.setPopupGravity(Gravity.BOTTOM);
                // The share dialog is shown only when the detail has a share url.
                if (detailBeans != null && !TextUtils.isEmpty(detailBeans.shareUrl)) {
                    shareDialog.setFmData(detailBeans.shareUrl, detailBeans.fmName,
                            detailBeans.clickRate + "人已听，每天2分钟，深入浅出答疑解惑，陪伴成长少走弯路！", true);
                    shareDialog.showPopupWindow();
                }
                break;
            case R.id.next_image:
                // The selected state is set by updatePlayListUI to mark that a neighbouring item
                // exists. isFastClick drops rapid repeat taps.
                if(!view.isSelected()){
                    return;
                }
                if(CommonUtils.isFastClick()){
                    return;
                }
                // A service, a ready player and a current id are all required before asking for a
                // neighbour.
                if (playerServices == null || !playerServices.checkAudioPlayer() || TextUtils.isEmpty(guoShiId)) {
                    return;
                }
                // The action manager moves to the item after guoShiId in the play list.
                getService().getManager().getPlayServiceActionManager().onBookNextClicked(guoShiId);

                break;
            case R.id.previous_image:
                if(!view.isSelected()){
                    return;
                }
                if(CommonUtils.isFastClick()){
                    return;
                }
                if (playerServices == null || !playerServices.checkAudioPlayer() || TextUtils.isEmpty(guoShiId)) {
                    return;
                }

                // The action manager moves to the item before guoShiId in the play list.
                getService().getManager().getPlayServiceActionManager().onBookPreviousClicked(guoShiId);

                break;
            case R.id.singleLoopingTv:
                // Opens the GuoShiFmActivity screen through NavigationController.
                NavigationController.goToGuoShiFmActivity();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the stopTimer call in onDestroy.
        startTimer();
    }

    private void updatePlayListUI() {
        // The play list is stored as JSON under "_playListLocal". An empty string makes Gson
        // return null, which keeps the previous playList.
        String playListLocal = (String) SPUtils.get(mContext, "_playListLocal", "");

        Gson gson = new Gson();
        List<AddPlayListBean.ResultBean.ListBean> data = gson.fromJson(playListLocal, new TypeToken<List<AddPlayListBean.ResultBean.ListBean>>() {
        }.getType());
        // Stays -1 when the current episode is not in the list.
        int position = -1;
        if (data != null && data.size() > 0) {
            playList = data;
            if (detailBeans != null && !TextUtils.isEmpty(detailBeans.fmId)) {
                for (int i = 0; i < playList.size(); i++) {
                    if (detailBeans.fmId.equals(playList.get(i).getBookId())) {
                        position = i;
                        break;
                    }
                }

            }


        }
        // With 0 or 1 items, both buttons are disabled. For a 3-item list: position 0 enables only
        // next, position 2 only previous, and position 1 or -1 enables both.
        if (playList.size() == 0) {
            previous_image.setSelected(false);
            next_image.setSelected(false);
        } else if (playList.size() == 1) {
            previous_image.setSelected(false);
            next_image.setSelected(false);
        } else {
            if (position == 0) {
                previous_image.setSelected(false);
                next_image.setSelected(true);
            } else if (position == playList.size() - 1) {
                previous_image.setSelected(true);
                next_image.setSelected(false);
            } else {
                previous_image.setSelected(true);
                next_image.setSelected(true);
            }
        }


    }

    /**
     * 设置缓存进度
     */
    private void setCacheBar() {
        // A file fully cached by either proxy fills the secondary progress to 100; otherwise it is
        // left for onCacheAvailable to update.
        if (App.getProxy(mContext).isCached(source)) {
            if (seek_bar != null) {
                seek_bar.setSecondaryProgress(100);
            }
        } else if (App.getDownLoadProxy(mContext).isCached(source)) {
            if (seek_bar != null) {
                seek_bar.setSecondaryProgress(100);
            }
        }

    }

    @Override
    public boolean isShowTitle() {
        return false;
    }


    /**
     * 更新时间
     */
    @Override
    public void updateTime() {
        // When the service is playing this episode, the icon mirrors the service status and the
        // seek bar gets the service once. For any other book the icon shows paused. Exceptions are
        // only logged.
        if (mContext == null) {
            return;
        }
        if (detailBeans == null) {
            return;
        }
        try {
            if (playerServices != null && playerServices.getMediaBook() != null && detailBeans != null
                    && playerServices.getMediaBook().getBookId().equals(detailBeans.fmId)) {
                // curStatus is compared with the service status and only the service value is
                // drawn.
                if (playerServices != null && curStatus != playerServices.getCurStatus()) {
                    int curStatus = playerServices.getCurStatus();
                    changeImageSource(curStatus);
                }
                // The service is attached to the seek bar only while the bar has none, so repeated
                // calls do not reattach it.
                if (seek_bar != null && seek_bar.isAudioServiceEmpty()) {
                    seek_bar.setMediaPlayer(playerServices);
                }
                if (curStatus == 0) {
                    return;
                }
            } else {
                changeImageSource(2);
            }
        } catch (Exception e) {
            Log.e("bookDetail", e.getMessage());
        }

    }


    private void initSpeed() {
        // The default is "1", and the label is "X" plus the value, e.g. "X1".
        String speed = (String) SPUtils.get(mContext, "speed", "1");
        if (!ClassPathResource.isEmptyOrNull(speed)) {
            play_speed.setText(String.format("X%s", speed));
        } else {
            try {
                // Reached only when the stored value is empty; it applies the speed through the
                // service and shows "X1".
                playerServices.setSpeed();
                play_speed.setText(String.format("X%s", "1"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 语速调节
     */
    private void switchSpeed() {
        // Cycles to the next speed. If the stored value is not in the array, counting starts from
        // index 2. The index wraps to 0 past the end: in a 5-entry array, index 4 moves to 5,
        // which becomes 0.
        String speed = (String) SPUtils.get(mContext, "speed", "1");
        if (speed == null) {
            speed = "1";
        }
        int curIndex = 2;
        for (int i = 0; i < sppedArray.length; i++) {
            if (speed.equals(sppedArray[i])) {
                curIndex = i;
            }
        }
        int index = curIndex + 1;
        if (index >= sppedArray.length) {
            index = 0;
        }
        // The new value is stored before setSpeed, which takes no speed argument. The label
        // changes only if the service exists and setSpeed does not throw.
        SPUtils.put(mContext, "speed", sppedArray[index]);
        if (playerServices != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    playerServices.setSpeed();
                    play_speed.setText(String.format("X%s", sppedArray[index]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast("对不起请升级手机系统至Android6.0及以上");
            }
        }
    }



    @Subscribe(sticky = true)
    public void onReceiveEvent(EventTimeBean data) {
        // Sticky timer events with no thread mode: 0 is a countdown tick, 1 means the timer fired
        // and shows paused, 2 means the timer was turned off, and 3 is an episode-count timer
        // update.
        switch (data.getType()) {
            case 0:
                //倒计时剩余时间
                long millisUntilFinished = data.getTickBean().getMillisUntilFinished();
                // The remaining milliseconds are formatted by DateUtils.generateTime, and the
                // selected state highlights the button.
                play_time.setText(DateUtils.generateTime(millisUntilFinished));
                play_time.setSelected(true);

                break;
            case 1:
                changeImageSource(2);
                play_time.setText("定时");
                play_time.setSelected(false);

                break;
            case 2:
                play_time.setText("定时关闭");
                play_time.setSelected(false);

                break;
            case 3:
                //按剧集定时结束
                upTimeOffNum();
                break;
        }
    }

    private void upTimeOffNum() {
        // "_timeOffNum" holds the episodes left; -1 or 0 falls back to the plain timing label.
        int episodesLeft = (int) SPUtils.get(mContext, "_timeOffNum", -1);
        if (episodesLeft > 0) {
            play_time.setText(String.format(mContext.getResources().getString(R.string.timeOffNum), String.valueOf(episodesLeft)));
            play_time.setSelected(true);
        } else {
            play_time.setText(mContext.getResources().getString(R.string.audioTimingString));
            play_time.setSelected(false);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ijkPlayerExitEvent ijkEvent) {
        String message = ijkEvent.getMessage();
        if (ClassPathResource.isEmptyOrNull(message)) {
            return;
        }
        // A "stop" message pauses only when the service's current id is this episode.
        if (message.equals("stop")) {
            if (playerServices != null && playerServices.getCurId().equals(guoShiId)) {
                playerServices.pausePlay();
                changeImageSource(2);
            }

        }
    }

    /**
     * 通知播放已经被切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onijkPlayerEvent(ijkPlayerPlayEvent ijkEvent) {
        // A nextBook event whose target is "lastBook" means the list has ended, so the paused icon
        // and a pausing animation event follow.
        if (ijkEvent.getEventType().equals("nextBook")) {
            String targetBookId = (String) ijkEvent.getObject();
                if(targetBookId.equals("lastBook")){//播放到最后一集
                    changeImageSource(2);
                    animationPlayer("pausing");
                }

        }
    }

    private void animationPlayer(String event) {
        // Posts type "animation" with a state such as "pausing" for other subscribers.
        PlayerAnimationEvent playerAnimationEvent = new PlayerAnimationEvent();
        playerAnimationEvent.setEventType("animation");
        playerAnimationEvent.setObject(event);
        EventBus.getDefault().post(playerAnimationEvent);
    }

    private void changeImageSource(final int status) {
        // Drawing is delayed 300 ms. Requests run in order, so the last one posted decides the
        // icon.
        audio_status.postDelayed(new Runnable() {
            @Override
            public void run() {
                doChangeImageSource(status);
            }
        }, 300);


    }

    private void doChangeImageSource(int status) {
        // Skips redrawing a status that is already shown, and does nothing once audio_status is
        // gone.
        if (audio_status == null || curStatusPlay == status) {
            return;
        }
        // Loading starts the rotation animation; playing and paused stop it before swapping the
        // image.
        if (status == 1) {
            stopAnimation();
            audio_status.setImageResource(R.mipmap.detail_status_playing);
        } else if (status == 0) {
            audio_status.setImageResource(R.mipmap.detail_status_loding);
            startLoadingAnimation();
        } else if (status == 2) {
            stopAnimation();
            audio_status.setImageResource(R.mipmap.detail_status_pause);
        }
        curStatusPlay = status;
        // The drawn status is written back to the service only for this episode, so the service
        // status matches the icon.
        if (playerServices != null && playerServices.getCurStatus() != status) {
            if (playerServices.getMediaBook() != null && detailBeans != null) {
                if (playerServices.getMediaBook().getBookId().equals(detailBeans.fmId)) {
                    playerServices.setCurStatus(curStatusPlay);
                }
            }
        }

    }

    /**
     * 开始加载动画
     */
    private void startLoadingAnimation() {
        // The animator is kept so that stopAnimation can stop it.
        animator = AnimationUtil.startLoadingAnimation(audio_status);
    }

    /**
     * 动画结束
     */
    private void stopAnimation() {
        AnimationUtil.stopAnimation(animator, audio_status);
    }

    @Override
    public void addCommentResult(@NotNull CommentSuccessBean.ResultBean data, @NotNull String commentStr) {
        // Presenter callback after a comment is posted; it inserts the comment using the
        // server-assigned id.
        addComment(data.commentId,commentStr);
    }

    /**
     * @param commentId 评论id
     */
    @Override
    public void commentThumbResult(boolean checked, @NotNull String commentId) {
        // Every comment with a matching id is updated. A like turns an empty count into "1" and
        // "5" into "6". An unlike turns "3" into "2" and leaves "0". A non-numeric count throws,
        // and the catch outside the loop skips the remaining items.
        try {
            //更新评论列表
            for (int i = 0; i <= fmScrollRvAdapter.getData().size() - 1; i++) {
                if (fmScrollRvAdapter.getData().get(i).commentId.equals(commentId)) {
                    if (checked) {
                        fmScrollRvAdapter.getData().get(i).isLike = true;
                        if (TextUtils.isEmpty(fmScrollRvAdapter.getData().get(i).amount)) {
                            fmScrollRvAdapter.getData().get(i).amount = "1";
                        } else {
                            fmScrollRvAdapter.getData().get(i).amount
                                    = String.valueOf(Integer.parseInt(fmScrollRvAdapter.getData().get(i).amount) + 1);
                        }
                    } else {
                        fmScrollRvAdapter.getData().get(i).isLike = false;
                        if (Integer.parseInt(fmScrollRvAdapter.getData().get(i).amount) > 0) {
                            fmScrollRvAdapter.getData().get(i).amount
                                    = String.valueOf(Integer.parseInt(fmScrollRvAdapter.getData().get(i).amount) - 1);
                        }
                    }
                    fmScrollRvAdapter.notifyDataSetChanged();
                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * Play-list rows show the book name, plus either the author or a status marker when the row's
     * id equals mCutId.
     */
    private class PlayListAdapter extends BaseQuickAdapter<AddPlayListBean.ResultBean.ListBean, BaseViewHolder> {
        /**
         * Must be set through setRefresh before rows are bound, because convert calls
         * mCutId.equals.
         */
        private String mCutId;

        public PlayListAdapter(int layoutResId, List<AddPlayListBean.ResultBean.ListBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, AddPlayListBean.ResultBean.ListBean listBean) {

            baseViewHolder.getView(R.id.playListName).setSelected(true);
            // The current item hides its author text and shows the status view instead.
            if (mCutId.equals(listBean.getBookId())) {
                baseViewHolder.getView(R.id.playListContent).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.playListStatues).setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.getView(R.id.playListContent).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.playListStatues).setVisibility(View.GONE);
                baseViewHolder.setText(R.id.playListContent, listBean.getBookAuthor());
            }
            baseViewHolder.setText(R.id.playListName, listBean.getBookName());
        }


        /**
         * Sets the current id and redraws every row.
         */
        public void setRefresh(String id) {
            mCutId = id;
            notifyDataSetChanged();
        }
    }

    private class playListPopup extends BasePopupWindow {
        public playListPopup(Context context) {
            super(context);
            // Finds the popup's views in the activity_guoshi_play layout and creates
            // playListAdapter with no data.
            LinearLayout closeLayout = (LinearLayout) findViewById(R.id.closeLayout);
            TextView platListTitle = (TextView) findViewById(R.id.platListTitle);
            TextView playlist_sort = (TextView) findViewById(R.id.playlist_sort);
            RecyclerView playList = (RecyclerView) findViewById(R.id.playList);
            playList.setLayoutManager(new LinearLayoutManager(mContext));
            playList.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_mileage));
            playListAdapter = new PlayListAdapter(R.layout.guoshi_fm_playlist_item, null);

        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.activity_guoshi_play);
        }
    }

    /**
     * 评论详情返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the comment detail screen (request 25) are applied.
        if (resultCode == RESULT_OK && data != null && requestCode == 25) {
            //请求评论返回点赞状态
            CommentDetailInfo1 comments = data.getParcelableExtra("comment_detail");
            // "comment_delete" equal to "2" tells commentThumbResults to remove the comment
            // instead of updating its like.
            String deleteComment = data.getStringExtra("comment_delete");
            if(fmScrollRvAdapter != null){
                commentThumbResults(comments.isLike(),comments.getCommentId(),deleteComment);
            }

        }
    }

    /**
     * 评论列表点赞
     * @param commentId 评论id
     *  @param deleteComment 是否删除评论
     */
    public void commentThumbResults(boolean checked, String commentId,String deleteComment) {
        // Applies a result from the comment detail screen. "2" removes the matching comment from
        // the adapter; otherwise the like state and count change as in commentThumbResult, e.g.
        // "4" becomes "5" on like.
        try {
            //更新评论列表
            for (int i = 0; i <= fmScrollRvAdapter.getData().size() - 1; i++) {
                if (fmScrollRvAdapter.getData().get(i).commentId.equals(commentId)){
                    if("2".equals(deleteComment)){
                        //删除
                        fmScrollRvAdapter.remove(fmScrollRvAdapter.getData().get(i));
                    }else{
                        if (checked) {
                            fmScrollRvAdapter.getData().get(i).isLike = true;
                            if (TextUtils.isEmpty(fmScrollRvAdapter.getData().get(i).amount)) {
                                fmScrollRvAdapter.getData().get(i).amount = "1";
                            } else {
                                fmScrollRvAdapter.getData().get(i).amount
                                        = String.valueOf(Integer.parseInt(fmScrollRvAdapter.getData().get(i).amount) + 1);
                            }
                        } else {
                            fmScrollRvAdapter.getData().get(i).isLike = false;
                            if (Integer.parseInt(fmScrollRvAdapter.getData().get(i).amount) > 0) {
                                fmScrollRvAdapter.getData().get(i).amount
                                        = String.valueOf(Integer.parseInt(fmScrollRvAdapter.getData().get(i).amount) - 1);
                            }
                        }
                        fmScrollRvAdapter.notifyDataSetChanged();//刷新评论列表
                    }

                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    private void checkNetWork() {
        // The retry dialog appears only when the device is offline, the activity is still running,
        // and the service's book is not local.
        if (!CommonUtils.isNetworkConnected(mContext) && mContext != null && !isFinishing()) {
            if (playerServices.getMediaBook() != null && !playerServices.getMediaBook().isLocal()) {
                CommomDialog commomDialog = new CommomDialog(mContext, R.style.custom_dialog, "发生网络异常，是否重试？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            // Confirming dismisses the dialog and taps play again; cancelling does
                            // nothing here.
                            audio_stop.performClick();
                        }
                    }
                });
                commomDialog.setTitle("").show();
            }
        }
    }

    private boolean checkBookId() {
        if (playerServices != null && playerServices.getMediaBook() != null && detailBeans != null &&
                !TextUtils.isEmpty(playerServices.getMediaBook().getBookId()) && !TextUtils.isEmpty(detailBeans.fmId)) {
            // True only when both ids are non-empty and equal.
            return (playerServices.getMediaBook().getBookId().equals(detailBeans.fmId));
        }
        return false;
    }

}
