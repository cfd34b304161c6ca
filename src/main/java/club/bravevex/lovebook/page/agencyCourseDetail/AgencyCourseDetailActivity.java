/*
 * Shows one agency course and drives its audio playback through a bound AudioService. On create it
 * asks GetAgencyCourseManger for the course detail. The reply arrives on the event bus as a
 * GetAgencyDetailEvent, which fills the header, builds the MediaBook to play and works out the
 * previous and next course ids from the returned play list. When the service connects, the
 * activity registers itself for buffering, completion, prepare, buffer-status and cache callbacks,
 * and those callbacks switch the play, pause and loading icon through a delayed changeImageSource.
 * Loop mode and speed are stored in SPUtils, and sleep-timer state arrives as sticky EventTimeBean
 * events.
 */
package club.bravevex.lovebook.page.agencyCourseDetail;

import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.EnableEventBus;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.activity.ActivityStack;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.AddPlayListBean;
import club.bravevex.lovebook.dto.AgencyCourseDetailBean;
import club.bravevex.lovebook.dto.MediaBook;
import club.bravevex.lovebook.eventBus.EventTimeBean;
import club.bravevex.lovebook.eventBus.GetAgencyDetailEvent;
import club.bravevex.lovebook.eventBus.PlayerAnimationEvent;
import club.bravevex.lovebook.eventBus.ijkPlayerExitEvent;
import club.bravevex.lovebook.eventBus.ijkPlayerPlayEvent;
import club.bravevex.lovebook.manager.PlayManager.getAgencyCourse.GetAgencyCourseManger;
import club.bravevex.lovebook.navigation.NavigationController;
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
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.RecycleViewDivider;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.widget.CommomDialog;
import club.bravevex.lovebook.widget.CornerTransform;
import club.bravevex.lovebook.widget.MySeekBar;
import club.bravevex.lovebook.widget.ShareDialog;
import club.bravevex.lovebook.widget.TimeOffPopup;

import com.ajds.videocache.CacheListener;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import razerdp.basepopup.BasePopupWindow;

@ContentView(layoutId = R.layout.activity_agencycourse_detail)
@EnableEventBus
@Presenter(AgencyCourseDetailPresenter.class)
@Route(path = "/agencyCourseDetail/AgencyCourseDetailActivity")
public class AgencyCourseDetailActivity extends BaseMVPActivity<IAgencyCourseDetailActivity.Presenter>
        implements IAgencyCourseDetailActivity.View, CompletionCallBack, BufferingUpdateCallBack, PrepareCallBack, BufferStatusCallBack, CacheListener {

    /**
     * Keys for the extras that route into this page; the injector reads them as literal strings,
     * so a key changed here must also change there.
     */
    public static final String IMG_URL = "imgUrl";
    public static final String SEEK_POSITION = "seekPos";
    public static final int DETAILBANK = 1001;
    public static final String FMID = "fmId";
    public static final String COURSEID = "_courseId";
    public static final String COURSEIMAGEVIEW = "_courseImageView";
    public static final String SCHOOLID = "_schoolId";
    public static final String TUTORINGCOURSETYPEID = "tutoringCourseTypeId";
    public static final String TEACHERCOURSEID = "teacherCourseId";

    @BindView(R.id.singleLoopingTv)
    TextView singleLoopingTv;
    @BindView(R.id.agencyShare)
    LinearLayout agencyShare;
    @BindView(R.id.audio_stop)
    RelativeLayout audio_stop;
    @BindView(R.id.audio_status)
    ImageView audio_status;

    @BindView(R.id.agencyIv)
    ImageView agencyIv;
    @BindView(R.id.agencyName)
    TextView agencyName;
    @BindView(R.id.agencyLearn)
    TextView agencyLearn;
    @BindView(R.id.agencyListenNext)
    TextView agencyListenNext;

    @BindView(R.id.play_time)
    TextView play_time;
    @BindView(R.id.seek_bar)
    MySeekBar seek_bar;

    @BindView(R.id.previous_image)
    ImageView previous_image;
    @BindView(R.id.next_image)
    ImageView next_image;
    //循环播放
    @BindView(R.id.play_loop)
    TextView play_loop;
    //播放速率
    @BindView(R.id.play_speed)
    TextView play_speed;

    /**
     * The injector assigns these with getStringExtra, which gives null for an absent key, so they
     * can be null despite the "" defaults; the code tests them with TextUtils.isEmpty.
     */
    @Autowired(name = COURSEID)
    String courseId = "";
    @Autowired(name = "teacherCourseId")
    String teacherCourseId = "";
    @Autowired(name = COURSEIMAGEVIEW)
    String courseImageView = "";
    @Autowired(name = SCHOOLID)
    String schoolId = "";
    @Autowired(name = TUTORINGCOURSETYPEID)
    String tutoringCourseTypeId = "";
    @Autowired(name = IMG_URL)
    String imgUrl = "";

    // 音频播放路径
    private String source = "";
    /**
     * Rebuilt on every detail load and passed to startPlayForGuoShi when playback starts.
     */
    private MediaBook book;
    /**
     * Created once, on the first initData, and reused for every later cover load.
     */
    private RequestOptions options;
    /**
     * Null until the first GetAgencyDetailEvent; while it is null onClicked ignores every click
     * and updateTime does nothing.
     */
    private AgencyCourseDetailBean.Data detailBeans;
    //定时关闭
    private TimeOffPopup timeOffPopup;

    //加载动画
    private ObjectAnimator animator;
    //播放速率
    private String[] sppedArray;
    //播放模式
    private String[] playModeArray;
    /**
     * Set only in onServiceConnected, which can come after the first detail event, so callbacks
     * and clicks check it for null.
     */
    private AudioService playerServices;
    private PlayListAdapter playListAdapter;
    private List<AgencyCourseDetailBean.Data.CoursePlayListBean> playList = new ArrayList<>();
    //默认顺序播放
    private boolean isLoop;
    /**
     * The injector passes the current value as the fallback, so this stays 0 when the extra is
     * missing.
     */
    @Autowired(name = SEEK_POSITION)
    int seekpos;
    /**
     * Filled by updatePlayListUI from the neighbours of the current course; the previous and next
     * arrows request these ids.
     */
    private String nextCourseId;
    private String previousCourseId;
    //播放控制 状态
    private int curStatus = -1;
    /**
     * Status last drawn by doChangeImageSource, -1 before any; a request for the status already
     * shown is skipped.
     */
    private int curStatusPlay = -1;

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // onResume1 runs here and not in onResume, so the detail is requested once per creation,
        // not on every return to the page.
        super.onCreate(savedInstanceState);
        //页面初始化
        onResume1();
        initSpeed();
        initLoop();
    }

    /**
     * 循环播放初始化
     */
    private void initLoop() {
        // switchLoop receives the inverse because its true branch draws the loop-off look. For
        // example, a stored false calls switchLoop(true), which shows loop_no in text_b3.
        isLoop = (Boolean) SPUtils.get(mContext, "videoLoop", false);
        switchLoop(!isLoop);
        play_loop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before the service connects is not lost: onServiceConnected pushes
                // isLoop to the service again.
                isLoop = !isLoop;
                if (playerServices != null)
                    playerServices.circlePlay(isLoop);
                SPUtils.put(mContext, "videoLoop", isLoop);
                switchLoop(!isLoop);
            }
        });
    }

    /**
     * 循环播放切换
     */
    private void switchLoop(boolean b) {
        // b true means repeat is off.
        if (b) {
            play_loop.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.loop_no, 0, 0);
            play_loop.setTextColor(ContextCompat.getColor(mContext, R.color.text_b3));
        } else {
            play_loop.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.loop_yes, 0, 0);
            play_loop.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_check));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // switchSpeed indexes sppedArray, so these arrays have to be loaded before any speed
        // click.
        sppedArray = getResources().getStringArray(R.array.speedArray);
        playModeArray = getResources().getStringArray(R.array.playModeArray);
    }

    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);

        // initPlayerService also creates the sleep-timer popup, so a tap on play_time does nothing
        // until the service connects.
        playerServices = getService();
        if (playerServices != null) {
            initPlayerService();
            playerServices.circlePlay(isLoop);
        }
    }

    private void onResume1() {
        // Without a course id nothing is requested and detailBeans stays null, so the controls
        // stay inert. switchBook is false here, so the first load does not start playback by
        // itself.
        if (TextUtils.isEmpty(courseId))
            return;
        //数据请求
        GetAgencyCourseManger.getInstance().getAgencyDetail(schoolId, courseId, false, tutoringCourseTypeId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgencyDataSuccess(GetAgencyDetailEvent eventObj) {
        // Detail events come from every request on this page; previous, next and listen-next send
        // switchBook true, so performClick starts the new course through the same play path as a
        // tap.
        if (eventObj.detailBean == null)
            return;

        detailBeans = eventObj.detailBean;
        initData();

        if (eventObj.switchBook)
            audio_stop.performClick();
    }

    private void initData() {
        // Without a school id, course-list navigation, listen-next and share are hidden and both
        // arrows are deselected; updatePlayListUI also returns early in that case, so the arrows
        // stay off.
        if (TextUtils.isEmpty(schoolId)) {
            singleLoopingTv.setVisibility(View.INVISIBLE);
            play_time.setVisibility(View.GONE);
            agencyListenNext.setVisibility(View.INVISIBLE);
            agencyShare.setVisibility(View.GONE);
            previous_image.setSelected(false);
            next_image.setSelected(false);
        } else {
            //可用
            singleLoopingTv.setVisibility(View.VISIBLE);
            play_time.setVisibility(View.GONE);
            agencyListenNext.setVisibility(View.VISIBLE);
            agencyShare.setVisibility(View.VISIBLE);
        }

        if (options == null) {
            //圆角封面
            CornerTransform transform = new CornerTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_3));
            options = new RequestOptions().placeholder(R.mipmap.kcfm_round).error(R.mipmap.kcfm).transform(transform);
        }

        // The detail's image replaces the routed one; if it is empty the round placeholder
        // resource is shown.
        imgUrl = detailBeans.imgUrl;
        if (TextUtils.isEmpty(imgUrl)) {
            ImageLoader.loadImage(mContext, R.mipmap.kcfm_round, options, agencyIv);
        } else {
            ImageLoader.loadImage(mContext, imgUrl, options, agencyIv);
        }

        agencyName.setText(detailBeans.courseName);
        agencyLearn.setText(detailBeans.coursePlayAmount);

        // The listen-next label shows only when the next course has both an id and a name, with
        // the name put into R.string.nextStrings.
        if (TextUtils.isEmpty(detailBeans.nextCourseInfo.courseId)
                || TextUtils.isEmpty(detailBeans.nextCourseInfo.courseName)) {
            agencyListenNext.setVisibility(View.GONE);
        } else {
            agencyListenNext.setVisibility(View.VISIBLE);
            agencyListenNext.setText(String.format(mContext.getResources().getString(R.string.nextStrings), detailBeans.nextCourseInfo.courseName));
        }
        // An empty url or course id in the reply keeps the values already held, so the play button
        // still has a source.
        if (!TextUtils.isEmpty(detailBeans.url))
            source = detailBeans.url;

        if (!TextUtils.isEmpty(detailBeans.courseId))
            courseId = detailBeans.courseId;

        // The book carries the detail's course id twice and its runningTime; its other arguments
        // are fixed literals.
        book = new MediaBook(detailBeans.courseName, detailBeans.url, imgUrl,
                detailBeans.courseId, "", detailBeans.courseId,
                detailBeans.runningTime,
                "", false, "0", "", true, "4",
                "", "");

        // Brings the icon in line with the service, marks the cache bar full when the source is
        // already cached, then sets the arrows from the play list.
        updateTime();
        setCacheBar();

        updatePlayListUI(detailBeans.coursePlayList);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer started in onResume and unregisters this activity from the service it
        // added itself to.
        super.onDestroy();
        stopTimer();//取消计时任务
        if (playerServices != null) {
            playerServices.removeListener(this);
        }
    }

    private void initPlayerService() {
        //设置监听
        playerServices.addOnBufferingUpdateListener(this);
        playerServices.addOnCompletionListener(this);
        playerServices.addOnPreparedListener(this);
        playerServices.addOnBufferStatusChangedListener(this);
        playerServices.addOnCacheListener(this);

        //添加定时关闭
        timeOffPopup = new TimeOffPopup(mContext, playerServices);
        timeOffPopup.setAlignBackground(false);
        timeOffPopup.setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public void onStartBuffering() {
        // The icon changes only when the service's current book is this course (checkBookId).
        // Status 0 draws loading, 1 playing and 2 paused, as doChangeImageSource shows.
        if (checkBookId()) {
            changeImageSource(0);
        }
    }

    @Override
    public void onStopBuffering() {
        if (checkBookId()) {
            // Buffering ended, so the service's own playing state decides between the playing and
            // paused icons.
            if (playerServices.isPlaying()) {
                changeImageSource(1);
            } else {
                changeImageSource(2);
            }
        }
    }

    @Override
    public void onCompletion() {
        // There is no book check here: any completion shows paused, posts a pausing animation and
        // may offer a retry when the network is down.
        changeImageSource(2);
        animationPlayer("pausing");
        checkNetWork();
    }

    @Override
    public void onPrepared() {
        if (checkBookId()) {
            changeImageSource(1);
        }
    }

    @Override
    public void onStartPrepare() {
        if (checkBookId()) {
            changeImageSource(0);
        }
    }

    @Override
    public void onBuffering(int percentsAvailable) {

    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable, long cache, long total) {
        // Secondary progress follows the cache percentage only when the service's book is this
        // course and the url is that book's mp3, so progress from other files doesn't move this
        // bar.
        if (playerServices.getMediaBook() != null && playerServices.getMediaBook().getBookId() != null) {
            if (playerServices != null && seek_bar != null && detailBeans != null) {
                if (playerServices.getMediaBook().getBookId().equals(detailBeans.courseId) && url.equals(playerServices.getMediaBook().getMp3())) {
                    seek_bar.setSecondaryProgress(percentsAvailable);
                }
            }
        }
    }

    @OnClick({R.id.play_time, R.id.play_speed, R.id.audio_stop, R.id.singleLoopingTv, R.id.agencyShare, R.id.previous_image, R.id.next_image, R.id.agencyListenNext, R.id.agencyBack})
    public void onClicked(View v) {
        // Every button on the page waits for the first detail.
        if (detailBeans == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.play_speed:
                // Speed can be changed only on Android 6.0 (API 23) and later; older systems get a
                // toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    switchSpeed();
                } else {
                    showToast("\u5bf9\u4e0d\u8d77\u8bf7\u5347\u7ea7\u624b\u673a\u7cfb\u7edf\u81f3Android6.0\u53ca\u4ee5\u4e0a");
                }
                break;
            case R.id.play_time:
                // The popup exists only after the service connects; upDataList runs after show.
                if (timeOffPopup != null) {
                    timeOffPopup.showPopupWindow();
                    timeOffPopup.upDataList();
                }
                break;
            case R.id.singleLoopingTv:
                NavigationController.goToAgencyCourseListActivity(schoolId, tutoringCourseTypeId);
                break;
            case R.id.agencyShare:
                // The share dialog opens only when the detail has a shareUrl. The slogan falls
                // back to R.string.app_des, and the dialog uses setAgencyData when there is no
                // school logo.
                ShareDialog shareDialog = new ShareDialog(mContext, "1");
                shareDialog.setPopupGravity(Gravity.BOTTOM);
                if (detailBeans != null && !TextUtils.isEmpty(detailBeans.shareUrl)) {

                    String schoolSlogan = !TextUtils.isEmpty(detailBeans.schoolInfo.schoolSlogan) ? detailBeans.schoolInfo.schoolSlogan : mContext.getResources().getString(R.string.app_des);

                    if (TextUtils.isEmpty(detailBeans.schoolInfo.schoolLogoUrl)) {
                        shareDialog.setAgencyData(detailBeans.shareUrl, detailBeans.courseName, schoolSlogan, true);
                        shareDialog.showPopupWindow();
                        return;
                    }

                    shareDialog.setData(detailBeans.shareUrl, detailBeans.courseName, detailBeans.schoolInfo.schoolLogoUrl, schoolSlogan, null, true, "1");
                    shareDialog.showPopupWindow();
                }

                break;
            case R.id.audio_stop:
                // Play/pause toggle; a course without an audio url shows a failure toast instead.
                if (TextUtils.isEmpty(source)) {
                    showToast(mContext.getResources().getString(R.string.okgofail));
                    return;
                }

                if (playerServices != null && detailBeans != null) {
                    //设置播放模式
                    playerServices.circlePlay(isLoop);

                    if (seek_bar != null) {
                        // runningTime is read as a long, and a non-number stays 0. If the seek bar
                        // was dragged to another position, that position replaces runningTime and
                        // the drag flag resets: runningTime "0" with the bar dragged to 120
                        // becomes "120".
                        long timeCurNow = 0;
                        try {
                            timeCurNow = Long.parseLong(detailBeans.runningTime);
                        } catch (NumberFormatException e) {
                        }
                        if (seek_bar.getSeekBarCurDuration() != timeCurNow && seek_bar.hasDragged()) {
                            seek_bar.resetHasDragged();//重置 拖动状态
                            detailBeans.runningTime = String.valueOf(seek_bar.getSeekBarCurDuration());//当前进度时间
                        }
                        // When the service already holds this course, the tap toggles pause and
                        // resume; when it holds another book or none, the tap starts this course's
                        // book.
                        if (playerServices.getMediaBook() != null && playerServices.getMediaBook().getBookId().equals(detailBeans.courseId)) {
                            if (playerServices.isPlaying()) {
                                changeImageSource(2);
                                playerServices.pausePlay();
                            } else {
                                App.getInstance().setSetSeekTo(true);// 设置进度条拖动状态
                                changeImageSource(1);
                                playerServices.startPlayForGuoShi(book);
                            }
                        } else {
                            changeImageSource(1);
                            playerServices.startPlayForGuoShi(book);
                        }
                    }
                }
                break;
            case R.id.previous_image:
                // The arrow acts only when updatePlayListUI selected it, a school id exists, the
                // click isn't a fast repeat and the service passes checkAudioPlayer. switchBook
                // true makes the arriving detail start playing.
                if (!v.isSelected())
                    return;
                if (TextUtils.isEmpty(schoolId))
                    return;
                if (CommonUtils.isFastClick()) {
                    return;
                }

                if (playerServices != null && playerServices.checkAudioPlayer() && !TextUtils.isEmpty(courseId)) {
                    GetAgencyCourseManger.getInstance().getAgencyDetail(schoolId, previousCourseId, true, tutoringCourseTypeId);
                }
                break;
            case R.id.agencyListenNext:
                // Listen-next skips the fast-click and service checks and requests the next course
                // straight away, with auto-play.
                GetAgencyCourseManger.getInstance().getAgencyDetail(schoolId, detailBeans.nextCourseInfo.courseId, true, tutoringCourseTypeId);
                break;
            case R.id.next_image:
                // There is no school-id check here because updatePlayListUI never selects this
                // arrow without a school id.
                if (!v.isSelected())
                    return;
                if (CommonUtils.isFastClick()) {
                    return;
                }
                if (playerServices != null && playerServices.checkAudioPlayer() && !TextUtils.isEmpty(courseId)) {
                    GetAgencyCourseManger.getInstance().getAgencyDetail(schoolId, nextCourseId, true, tutoringCourseTypeId);
                }
                break;
            case R.id.agencyBack:
                // Back also closes any GuoShiFmActivity on the activity stack before this page
                // finishes.
                ActivityStack.getInstance().finishActivity(GuoShiFmActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the inherited timer on each resume; onDestroy stops it.
        startTimer();
    }

    /**
     * 更新课程列表UI状态
     */
    private void updatePlayListUI(List<AgencyCourseDetailBean.Data.CoursePlayListBean> coursePlayList) {
        // sIdx is the current course's position in the list, or -1. A null or empty incoming list
        // keeps the previous playList and neighbour ids.
        int sIdx = -1;
        if (coursePlayList != null && coursePlayList.size() > 0) {
            nextCourseId = "";
            previousCourseId = "";
            playList = coursePlayList;
            if (detailBeans != null) {
                String curId = detailBeans.courseId;
                if (!TextUtils.isEmpty(curId)) {
                    for (int i = 0; i < playList.size(); i++) {
                        if (curId.equals(playList.get(i).courseId)) {
                            sIdx = i;
                            break;
                        }
                    }
                }
            }
        }

        // An empty list leaves nothing to step to, so both arrows go off.
        if (playList.size() == 0) {
            previous_image.setSelected(false);
            next_image.setSelected(false);
            return;
        }

        if (TextUtils.isEmpty(schoolId))
            return;

        // With three courses and the current one at index 1, both arrows light up, next is item 2
        // and previous is item 0. At index 0 only next lights, and at index 2 only previous.
        if (playList.size() == 1) {
            previous_image.setSelected(false);
            next_image.setSelected(false);
        } else {
            if (sIdx == 0) {
                previous_image.setSelected(false);
                next_image.setSelected(true);
                try {
                    nextCourseId = playList.get((sIdx + 1)).courseId;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (sIdx == playList.size() - 1) {
                previous_image.setSelected(true);
                next_image.setSelected(false);
                try {
                    previousCourseId = playList.get((sIdx - 1)).courseId;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                previous_image.setSelected(true);
                next_image.setSelected(true);
                try {
                    nextCourseId = playList.get((sIdx + 1)).courseId;
                    previousCourseId = playList.get((sIdx - 1)).courseId;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setCacheBar() {
        // If either proxy reports the source fully cached, the secondary bar is filled to 100;
        // otherwise onCacheAvailable fills it as the cache grows.
        if (App.getProxy(mContext).isCached(source) || App.getDownLoadProxy(mContext).isCached(source)) {
            if (seek_bar != null) {
                //已缓存完成
                seek_bar.setSecondaryProgress(100.0F);
            }
        }
    }

    @Override
    public void updateTime() {
        if (mContext == null) {
            return;
        }
        if (detailBeans == null) {
            return;
        }
        try {
            if (playerServices == null || playerServices.getMediaBook() == null
                    || detailBeans == null
                    || !playerServices.getMediaBook().getBookId().equals(detailBeans.courseId)) {
                changeImageSource(2);
            } else {
                if (playerServices != null && curStatus != playerServices.getCurStatus()) {
                    changeImageSource(playerServices.getCurStatus());
                }
                if (seek_bar != null && seek_bar.isAudioServiceEmpty()) {
                    seek_bar.setMediaPlayer(playerServices);
                }
                //加载动画
                if (curStatus == 0) {
                    return;
                }
            }
        } catch (Exception ex) {
            Log.e("bookDetail", ex.getMessage());
        }
    }

    private void initSpeed() {
        //数据初始化
        String speed = (String) SPUtils.get(mContext, "speed", "1");
        if (!ClassPathResource.isEmptyOrNull(speed)) {
            play_speed.setText(String.format("%sX", speed));
        } else {
            try {
                playerServices.setSpeed();
                play_speed.setText(String.format("%sX", "1"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void switchSpeed() {
        //1 数据获取
        String speed = (String) SPUtils.get(mContext, "speed", "1");
        if (speed == null)
            speed = "1";

        //2  遍历数组匹配位置
        int curPosSpeed = 2;//未匹配时的默认位置
        for (int i = 0; i < sppedArray.length; i++) {
            if (speed.equals(sppedArray[i]))
                curPosSpeed = i;
        }

        //3  当前点击后处于的位置
        curPosSpeed = curPosSpeed + 1;
        if (curPosSpeed >= sppedArray.length) {
            curPosSpeed = 0;
        }

        //4   最终写入数据
        SPUtils.put(mContext, "speed", sppedArray[curPosSpeed]);

        if (playerServices != null) {
            //UI更新
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    playerServices.setSpeed();
                    play_speed.setText(String.format("%sX", sppedArray[curPosSpeed]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast("\u5bf9\u4e0d\u8d77\u8bf7\u5347\u7ea7\u624b\u673a\u7cfb\u7edf\u81f3Android6.0\u53ca\u4ee5\u4e0a");
            }
        }
    }

    @Subscribe(sticky = true)
    public void onReceiveEvent(EventTimeBean eventTimeBean) {
        switch (eventTimeBean.getType()) {
            case 0:
                long millisUntilFinished = eventTimeBean.getTickBean().getMillisUntilFinished();
                play_time.setText(DateUtils.generateTime(millisUntilFinished));
                play_time.setSelected(true);
                break;
            case 1:
                changeImageSource(2);
                play_time.setText("\u5b9a\u65f6");
                play_time.setSelected(false);
                break;
            case 2:
                play_time.setText("\u5b9a\u65f6\u5173\u95ed");
                play_time.setSelected(false);
                break;
            case 3:
                upTimeOffNum();
                break;
        }
    }

    private void upTimeOffNum() {
        //动态获取闹钟个数
        int _timeOffNum = (int) SPUtils.get(mContext, "_timeOffNum", -1);
        if (_timeOffNum > 0) {
            play_time.setText(String.format(mContext.getResources().getString(R.string.timeOffNum),
                    String.valueOf(_timeOffNum)));
            play_time.setSelected(true);
        } else {
            play_time.setText(mContext.getResources().getString(R.string.audioTimingString));
            play_time.setSelected(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ijkPlayerExitEvent event) {
        String message = event.getMessage();
        // A "stop" message pauses playback only when the service's current id is this course.
        if (!ClassPathResource.isEmptyOrNull(message) && message.equals("stop")) {
            if (playerServices != null && playerServices.getCurId().equals(courseId)) {
                playerServices.pausePlay();
                changeImageSource(2);
            }
        }
    }

    /**
     * 接收简单事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onijkPlayerEvent(ijkPlayerPlayEvent event) {
        // Only "nextBook" events matter; a "lastBook" payload shows paused and posts the pausing
        // animation. The payload is cast to String.
        if (!event.getEventType().equals("nextBook")) {
            return;
        }
        String payload = (String) event.getObject();
        if (payload.equals("lastBook")) {
            changeImageSource(2);
            animationPlayer("pausing");
        }
    }

    /**
     * 音乐首页播放画面更新
     */
    private void animationPlayer(String animType) {
        // Posts an "animation" event carrying the given kind, such as "pausing", to the bus
        // subscribers.
        PlayerAnimationEvent playerAnimationEvent = new PlayerAnimationEvent();
        playerAnimationEvent.setEventType("animation");
        playerAnimationEvent.setObject(animType);
        EventBus.getDefault().post(playerAnimationEvent);
    }

    private void changeImageSource(int status) {
        // Runs on audio_status's handler 300 ms later, so requests keep their order. For example,
        // 0 then 1 within that time draws loading and then playing, and doChangeImageSource drops
        // a repeat of the status already drawn.
        audio_status.postDelayed(new Runnable() {
            @Override
            public void run() {
                doChangeImageSource(status);
            }
        }, 300);
    }

    private void doChangeImageSource(int status) {
        // A status other than 0, 1 or 2 draws nothing but is still recorded. The drawn status is
        // then written back to the service when the service holds this course and its status
        // differs, so the two stay in step.
        if (audio_status != null && curStatusPlay != status) {
            if (status == 1) {
                stopAnimation();
                audio_status.setImageResource(R.mipmap.detail_status_playing_agency);
            } else if (status == 0) {
                audio_status.setImageResource(R.mipmap.detail_status_loding_agency);
                startLoadingAnimation();
            } else if (status == 2) {
                stopAnimation();
                audio_status.setImageResource(R.mipmap.detail_status_pause_agency);
            }
            curStatusPlay = status;
            if (playerServices != null && playerServices.getCurStatus() != curStatusPlay && playerServices.getMediaBook() != null
                    && detailBeans != null && playerServices.getMediaBook().getBookId().equals(detailBeans.courseId)) {
                playerServices.setCurStatus(curStatusPlay);
            }
        }
    }

    private void startLoadingAnimation() {
        // The animator is kept so stopAnimation can end this same animation.
        animator = AnimationUtil.startLoadingAnimation(audio_status);
    }

    private void stopAnimation() {
        AnimationUtil.stopAnimation(animator, audio_status);

    }

    private void checkNetWork() {
        // The retry dialog appears only when the network is down and the service's book isn't
        // local; confirming dismisses it and taps play again.
        if (!CommonUtils.isNetworkConnected(mContext) && mContext != null
                && !isFinishing() && playerServices.getMediaBook() != null
                && !playerServices.getMediaBook().isLocal()) {
            new CommomDialog(mContext, R.style.custom_dialog, "\u53d1\u751f\u7f51\u7edc\u5f02\u5e38\uff0c\u662f\u5426\u91cd\u8bd5\uff1f", (dialog, confirm) -> {
                if (confirm) {
                    dialog.dismiss();
                    audio_stop.performClick();
                }
            }).setTitle("").show();
        }
    }

    private boolean checkBookId() {
        // True only when both ids are non-empty and equal, which means the service is playing this
        // page's course.
        return playerServices != null && playerServices.getMediaBook() != null && detailBeans != null
                && !TextUtils.isEmpty(playerServices.getMediaBook().getBookId())
                && !TextUtils.isEmpty(detailBeans.courseId)
                && playerServices.getMediaBook().getBookId().equals(detailBeans.courseId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 播放列表PopupWindow
     */
    private class playListPopup extends BasePopupWindow {
        /**
         * The content comes from R.layout.activity_guoshi_play through onCreateContentView; the
         * constructor finds its views, sets up the list, and creates the shared playListAdapter.
         */
        public playListPopup(Context context) {
            super(context);
            LinearLayout closeLayout = (LinearLayout) findViewById(R.id.closeLayout);
            TextView titleView = (TextView) findViewById(R.id.platListTitle);
            TextView sortView = (TextView) findViewById(R.id.playlist_sort);
            RecyclerView playListView = (RecyclerView) findViewById(R.id.playList);
            playListView.setLayoutManager(new LinearLayoutManager(AgencyCourseDetailActivity.this.mContext));
            RecycleViewDivider divider = new RecycleViewDivider(AgencyCourseDetailActivity.this.mContext,
                    0, R.drawable.divider_mileage);
            playListView.addItemDecoration(divider);
            playListAdapter = new PlayListAdapter(R.layout.guoshi_fm_playlist_item, null);

        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.activity_guoshi_play);
        }
    }

    private class PlayListAdapter extends BaseQuickAdapter<AddPlayListBean.ResultBean.ListBean, BaseViewHolder> {

        private String mCutId;

        public PlayListAdapter(int layoutResId, @Nullable List<AddPlayListBean.ResultBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, AddPlayListBean.ResultBean.ListBean item) {
            helper.getView(R.id.playListName).setSelected(true);
            if (mCutId.equals(item.getBookId())) {
                helper.getView(R.id.playListContent).setVisibility(View.GONE);
                helper.getView(R.id.playListStatues).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.playListContent).setVisibility(View.VISIBLE);
                helper.getView(R.id.playListStatues).setVisibility(View.GONE);
                helper.setText(R.id.playListContent, item.getBookAuthor());
            }
            helper.setText(R.id.playListName, item.getBookName());
        }

        /**
         * mCutId must be set here before rows bind, since convert calls equals on it; every row is
         * then redrawn.
         */
        public void setRefresh(String id) {//刷新播放列表
            mCutId = id;
            notifyDataSetChanged();
        }
    }

}
