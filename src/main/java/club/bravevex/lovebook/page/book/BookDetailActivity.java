/*
 * Drives the detail page for one book: it requests the book through GetBookDataManger, receives it
 * as a GetBookDetailEvent on the main thread, and initData fills the views from the resulting
 * BookDetailBean. Once the AudioService is bound, the activity registers itself for the player
 * callbacks, and those callbacks keep the play button, title bar icon and seek bar in step with
 * what the service is playing. A bottom-sheet play list is kept as JSON under "_playListLocal" in
 * SPUtils and re-read whenever MyHandler gets message 0; download changes reach the same handler
 * as message 99. Comments, likes, collections, sharing, the timer and speed controls, and a chain
 * of one-time guide overlays all depend on bookDetailBean being loaded. Most taps are ignored
 * until that happens.
 */
package club.bravevex.lovebook.page.book;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.BookCommentAdapter;
import club.bravevex.lovebook.adapter.PlayListAdapter;
import club.bravevex.lovebook.adapter.RecommandBookAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.EnableEventBus;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.download.DbContentObserver;
import club.bravevex.lovebook.download.DbContentProvider;
import club.bravevex.lovebook.download.DownloadManagers;
import club.bravevex.lovebook.download.DownloadObj;
import club.bravevex.lovebook.dto.AddPlayListBean;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.BookDetailBean;
import club.bravevex.lovebook.dto.CommentDetailInfo;
import club.bravevex.lovebook.dto.CommentSecondInfo;
import club.bravevex.lovebook.dto.NewCommentInfo;
import club.bravevex.lovebook.dto.NewCommentInfoDao;
import club.bravevex.lovebook.eventBus.CommentBotton;
import club.bravevex.lovebook.eventBus.EventTimeBean;
import club.bravevex.lovebook.eventBus.GetBookDetailEvent;
import club.bravevex.lovebook.eventBus.GetPlayListEvent;
import club.bravevex.lovebook.eventBus.PlayerAnimationEvent;
import club.bravevex.lovebook.eventBus.ijkPlayerExitEvent;
import club.bravevex.lovebook.eventBus.ijkPlayerPlayEvent;
import club.bravevex.lovebook.manager.PlayManager.getBook.GetBookDataManger;
import club.bravevex.lovebook.manager.PlayManager.getPlayList.GetPlayListManger;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.page.bookComment.BookCommentActivity;
import club.bravevex.lovebook.page.bookCommentDetail.CommentDetailActivity;
import club.bravevex.lovebook.page.bookList.BookListActivity;
import club.bravevex.lovebook.page.download.DownloadsActivity;
import club.bravevex.lovebook.page.graphic.BookDetailGraphicActivity;
import club.bravevex.lovebook.page.guoShiComment.GuoShiFmCommentDetailActivity;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.newRecommendedReading.NewRecommendedReadingActivity;
import club.bravevex.lovebook.page.payOrder.OpenVipOrderActivity;
import club.bravevex.lovebook.page.questionnaire.QuestionnaireActivity;
import club.bravevex.lovebook.page.readClock.ReadClockActivity;
import club.bravevex.lovebook.service.AudioService;
import club.bravevex.lovebook.service.BufferStatusCallBack;
import club.bravevex.lovebook.service.BufferingUpdateCallBack;
import club.bravevex.lovebook.service.CompletionCallBack;
import club.bravevex.lovebook.service.PrepareCallBack;
import club.bravevex.lovebook.utils.AnimationUtil;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommentUtils;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.DateUtils;
import club.bravevex.lovebook.utils.FileUtils;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.RecycleViewDivider;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.utils.md5.MD5;
import club.bravevex.lovebook.utils.mobClick.MobClickUtil;
import club.bravevex.lovebook.widget.CommomDialog;
import club.bravevex.lovebook.widget.CornerTransform;
import club.bravevex.lovebook.widget.GuideView;
import club.bravevex.lovebook.widget.MySeekBar;
import club.bravevex.lovebook.widget.ShareBookPopup;
import club.bravevex.lovebook.widget.SharePostersPopup;
import club.bravevex.lovebook.widget.ShowAllTextView;
import club.bravevex.lovebook.widget.SugarWaveView;
import club.bravevex.lovebook.widget.TimeOffPopup;
import club.bravevex.lovebook.widget.commentDialog.CommentsDialogFragment;

import com.ajds.videocache.CacheListener;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.ScreenUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * The annotations bind the class to BookDetailPresenter, the activity_book_detail layout and a
 * router path. Implementing the four player callback interfaces and CacheListener lets
 * initPlayerService register this activity with the AudioService in one pass. onDestroy later
 * removes it again through removeListener.
 */
@EnableEventBus
@Presenter(BookDetailPresenter.class)
@ContentView(layoutId = R.layout.activity_book_detail)
@Route(path = "/page/book/BookDetailActivity")
public class BookDetailActivity extends BaseMVPActivity<IBookDetailActivity.Presenter> implements IBookDetailActivity.View, CompletionCallBack
        , BufferingUpdateCallBack, PrepareCallBack, BufferStatusCallBack, CacheListener
{
    /**
     * Set from the "_scrollToComment" extra. onPageFinished reads it once to scroll to the hot
     * comments and then clears it, so later page loads do not jump again.
     */
    private  boolean isScroll=false;
    /**
     * Passed to getBookDetail by onResume1 and then reset to false, so only the first request
     * after an intent uses the local-data mode.
     */
    private  boolean useLocalData=false;
    /**
     * Handled the same way as useLocalData: it is read once in onResume1, passed to getBookDetail
     * and then cleared.
     */
    private  boolean isSubjectBookDetail=false;
    /**
     * Cleared by unEnableShare. initViews checks it so that the share button stays hidden if
     * sharing was switched off before the views were set up.
     */
    private boolean shareIsEnable = true;
    /**
     * Holds how far read_clock slides right while the page scrolls down. It is measured in a
     * layout listener as two thirds of the clock width plus dp_15; for example, a 90 px wide clock
     * with dp_15 of 30 px gives 60 + 30 = 90 px. It stays 0 until the first non-zero width is
     * seen.
     */
    private float readClockViewMaxTransX=0;
    /**
     * Holds the audio URL of the shown book. initData replaces it with the first mp3 URL whenever
     * that entry has an mp3Id. Download lookups, the content-observer match in MyHandler and the
     * cache checks in setCacheBar all compare against this value, so it must track the current
     * book.
     */
    private String source = "http://video.bookapp.example/20180524/dd71391dbde243f98ca86a448ed24601.mp3";
    /**
     * Side length in pixels of the flying cover image in addAnimation. initWebView fills it lazily
     * from dp_30.
     */
    private int animViewSize=0;
    private SharePostersPopup sharePostersPopup;
    public static final String SUBJECTID = "_subjectId";

    /**
     * Scratch arrays for addAnimation. They hold the start, end and control points of the
     * quadratic flight path, and currentPosition receives each point from PathMeasure.getPosTan.
     * They are reused on every animation rather than allocated per call.
     */
    int[] startPosition = new int[2];
    int[] endPosition = new int[2];
    int[] controlPosition = new int[2];
    final float[] currentPosition = new float[2];

    @BindView(R.id.rightBtn_click)
    RelativeLayout rightBtn_click;
    @BindView(R.id.speed_icon)
    ImageView speed_icon;                //快进15秒
    @BindView(R.id.seek_bar)
    MySeekBar seek_bar;
    @BindView(R.id.book_name)
    TextView book_name;                  //书籍名称
    @BindView(R.id.book_anuthor)
    TextView book_anuthor;               //书籍作者
    @BindView(R.id.book_decoder)
    TextView book_decoder;               //解读人
    @BindView(R.id.book_iv)
    ImageView book_iv;
    @BindView(R.id.book_title_image)
    ImageView book_title_image;
    @BindView(R.id.play_time)
    TextView play_time;                  //定时关闭
    @BindView(R.id.play_speed)
    TextView play_speed;                 //播放倍数
    @BindView(R.id.addCommentTv)
    TextView addCommentTv;           //添加评论
    @BindView(R.id.singleLoopingTv)
    TextView singleLoopingTv;
    @BindView(R.id.buy_alert)
    ImageView buy_alert;
    @BindView(R.id.collect_num)
    TextView collect_num;                //收藏数
    @BindView(R.id.love_num)
    TextView love_num;                   //喜欢数
    @BindView(R.id.read_clock)
    TextView read_clock;         //阅读打卡
    @BindView(R.id.alertTv)
    TextView alertTv;

    @BindView(R.id.waveview)
    SugarWaveView waveview;
    @BindView(R.id.graphicUrl)
    TextView graphicUrl;           //图文
    @BindView(R.id.graphicUrl1)
    TextView graphicUrl1;
    @BindView(R.id.graphicUrlContent)
    ShowAllTextView graphicUrlContent;           //图文简介
    @BindView(R.id.graphic_rl)
    RelativeLayout graphic_rl;
    @BindView(R.id.question_rl)
    RelativeLayout question_rl;
    @BindView(R.id.recommendedBookLayout)
    LinearLayout recommendedBookLayout;
    @BindView(R.id.tuiJianShuJi)
    ImageView tuiJianShuJi;

    @BindView(R.id.question_graphic_view)
    View question_graphic_view;

    /**
     * Rebuilt on every initData: it starts empty and, when a full link exists, gets identity and
     * bookStatus parameters appended. An empty value makes the graphic click show data_errs
     * instead of opening BookDetailGraphicActivity.
     */
    private String graphicUrls;//图文地址
    private String questionnaireurls;//问卷调查地址

    @BindView(R.id.previous_image)
    ImageView previous_image;           //上一本
    @BindView(R.id.play_list_tip)
    ImageView play_list_tip;           //播放引导

    @BindView(R.id.arrow_ll)
    LinearLayout arrow_ll;           //播放引导箭头

    @BindView(R.id.playList_tv)
    TextView playList_tv;
    @BindView(R.id.playList_ll)
    LinearLayout playList_ll;
    @BindView(R.id.rew_icon)
    ImageView rew_icon;           //快退
    @BindView(R.id.next_image)
    ImageView next_image;               //下一本
    @BindView(R.id.bookInfoll)
    LinearLayout bookInfoll;

    @BindView(R.id.audio_status)
    ImageView audio_status;         //播放状态图片
    @BindView(R.id.audio_stop)
    RelativeLayout audio_stop;

    @BindView(R.id.book_title_tv)
    TextView book_title_tv;
    @BindView(R.id.book_title_status)
    ImageView book_title_status;
    @BindView(R.id.book_play_control_ll)
    LinearLayout book_play_control_ll;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;        //滚动
    @BindView(R.id.comment_rv)
    RecyclerView comment_rv;

    @BindView(com.umeng.R.id.webView)
    WebView webView;
    private BookCommentAdapter adapter;//设置适配器
    private ImageView alertPositionView;
    @BindView(R.id.addPlayListView)
    View addPlayListView;

    @BindView(R.id.downloadingLayout)
    LinearLayout downloadingLayout;
    private String title_name;
    private String bookId;
    private BookDetailBean bookDetailBean;
    /**
     * Holds the last download status seen by motifyStatusString. That method only updates the UI
     * when the stored record's status differs from this cached value, and resets it to 0 when no
     * record exists.
     */
    private int status;//下载状态 1已添加，2下载中，5已完成
    private DbContentObserver observer;
    /**
     * msg holds the text of the last CommentBotton event and decides whether CanComment opens a
     * comment dialog or a reply dialog. deleteId is set when the user long-presses one of their
     * own comments and is what deleteComment removes once the server confirms.
     */
    private String msg,deleteId;
    /**
     * Parts of a reply message produced by splitReplyMsg. Only four-part and five-part results are
     * used.
     */
    private String [] strings;


    private DownloadManagers managers;
    private CommentsDialogFragment dialogFragment;
    private BottomSheetDialog bottomSheetDialog;
    private TextView close;
    private RecyclerView play_rv;
    private RelativeLayout add_ll;
    private LinearLayout bottomDialogRootView;
    /**
     * Request code for BookCommentActivity. onActivityResult adds the returned motifyListSize to
     * the comment count and merges the changed comments.
     */
    public static final int ALL_COMMENT_CODE = 10;
    private ShareBookPopup shareBookPopup;
    private TextView playListTitle;
    private ImageView playlist_detlete;
    private TextView playlist_sort;
    private PlayListAdapter playListAdapter;
    private RecommandBookAdapter recommandBookAdapter;
    @BindView(R.id.recommendedBookRecycler)
    RecyclerView recommendedBookRecycler;
    @BindView(R.id.HotLayoutaddCommentFl)
    FrameLayout HotLayoutaddCommentFl;
    @BindView(R.id.HotcommentLl)
    LinearLayout HotcommentLl;
    @BindView(R.id.TopAddCommentFl)
    FrameLayout TopAddCommentFl;
    @BindView(R.id.hotCommentEmptyFl)
    FrameLayout hotCommentEmptyFl;
    @BindView(R.id.pin_num)
    TextView pin_num;
    @BindView(R.id.graphicQuestionnaireLayout)
    LinearLayout graphicQuestionnaireLayout;
    @BindView(R.id.graphicQuestionnaireLayout1)
    LinearLayout graphicQuestionnaireLayout1;
    @BindView(R.id.bottom_share_ll)
    LinearLayout bottom_share_ll;
    @BindView(R.id.hotCommentTitle)
    LinearLayout hotCommentTitle;
    @BindView(R.id.vip_rl)
    LinearLayout vip_rl;

    private String shareUrl,shareName,shareSrc,shareDes;
    private String userId;
    @BindView(R.id.downloadingIv)
    ImageView downloadingIv;
    @BindView(R.id.download_status_tv)
    TextView download_status_tv;
    @BindView(R.id.download_tv)
    TextView download_tv;
    private ObjectAnimator objectAnimator;
    private ObjectAnimator objectAnimator1;
    @BindView(R.id.questionnaireUrl)
    TextView questionnaireUrl;
    @BindView(R.id.book_readNum)
    TextView book_readNum;
    @BindView(R.id.book_buy)
    TextView book_buy;
    /**
     * Mirror the server's like and collect flags. A tap checks them to choose between the add call
     * and the Qu call, and the success callbacks flip them again through addLikeNum and
     * addCollectNum.
     */
    private boolean zan;
    private boolean collect;
    private GuideView guideView;
    /**
     * Resource array cycled by the sort button in the play list dialog. setPlayMode maps each
     * entry to an icon and a "_playMode" value.
     */
    private String[] playModeArray;
    private TimeOffPopup timeOffPopup;
    /**
     * The play list shown in the bottom sheet. MyHandler message 0 replaces it from the JSON in
     * SPUtils, and the sort and single-loop controls reverse it in place. Its order therefore has
     * to match the "_reverse" flag.
     */
    private List<AddPlayListBean.ResultBean.ListBean> playList = new ArrayList<>();
    /**
     * Index of the book the service is playing within playList, or -1 when that book is absent or
     * paused. An item click compares against it to decide between pause/resume and switching
     * books.
     */
    private int inThisPlayListPosition=-1;
    private boolean inThisPlayList=false;
    /**
     * Null until onServiceConnected runs, so every playback handler checks it first.
     */
    private AudioService playerServices;
    /**
     * Circle crop with disk and memory caching turned off, used only for the cover that flies into
     * the play list button.
     */
    private RequestOptions animOptions;


    @Override
    public boolean isShowTitle() {
        return false;
    }

    /**
     * Reads the launch extras before anything else, because onResume1 needs bookId and the
     * local-data flags to request the book. The speed and play-mode arrays must be loaded before
     * switchSpeed or the sort button can run. initPlayListDialog creates the views that
     * updatePlayListUI writes to later.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent!=null)
        {
            title_name = intent.getStringExtra("_title");
            isScroll = intent.getBooleanExtra("_scrollToComment",false);
            // Defaults to an empty string rather than null, so onResume1 can fall back to the
            // saved "_bookId" when the intent carries none.
            bookId =(intent.getStringExtra("_bookId")!=null?intent.getStringExtra("_bookId"):"");
            useLocalData = intent.getBooleanExtra("_detailBean",false);
            isSubjectBookDetail =  intent.getBooleanExtra("_subjectDetail",false);
            String subjectId = (intent.getStringExtra(SUBJECTID)!=null?intent.getStringExtra(SUBJECTID):"");
            // The subject id is written even when it is empty, which overwrites any value left by
            // an earlier book.
            SPUtils.put(mContext,"_xuefaSId",subjectId);
        }
        // Only starts the fetch; the book arrives later through onBookDataSuccess, after the rest
        // of onCreate has run.
        onResume1();
        sppedArray = getResources().getStringArray(R.array.speedArray);
        playModeArray=getResources().getStringArray(R.array.playModeArray);
        initWebView();
        initSpeed();
        initPlayListDialog();
        // Registers the DbContentObserver created in initViews, so download changes can reach
        // MyHandler while the page is alive. onDestroy unregisters it.
        registerDbContentObverser();
    }

    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // playerServices only becomes non-null here, after binding. Clicks that need the player do
        // nothing until then.
        playerServices = getService();
        if (playerServices != null) {
            initPlayerService();
        }
    }

    private void initPlayerService() {
        // Adds this activity as listener for buffering, completion, prepare, buffer-status and
        // cache events. onDestroy removes it with a single removeListener call.
        playerServices.addOnBufferingUpdateListener(this);
        playerServices.addOnCompletionListener(this);
        playerServices.addOnPreparedListener(this);
        playerServices.addOnBufferStatusChangedListener(this);
        playerServices.addOnCacheListener(this);

        // TimeOffPopup needs the service, so it can only be built after binding. Until then the
        // play_time click finds it null and does nothing.
        timeOffPopup = new TimeOffPopup(mContext, playerServices);
        timeOffPopup.setAlignBackground(false);

        timeOffPopup.setPopupGravity(Gravity.BOTTOM);

        // Closing the timer popup moves on to the speed guide, which is the step after the timer
        // in the guide chain.
        timeOffPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss()
            {
                initGuideForSpeed();
            }
        });
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        // Covers the case where unEnableShare ran before the views were bound.
        if (!shareIsEnable) {
            rightBtn_click.setVisibility(View.INVISIBLE);
        }
        play_list_tip.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                // Positions the play list tip one fifth of the screen width from the left once the
                // tip has been laid out; on a 1080 px screen that is a 216 px left margin. The
                // listener removes itself after the first run, so the margin is set only once.
                int screenWidth = ScreenUtils.getScreenWidth(BookDetailActivity.this);

                RelativeLayout. LayoutParams lp = (RelativeLayout. LayoutParams) play_list_tip.getLayoutParams();

                lp.setMargins(screenWidth/5, 0, 0, 0);

                play_list_tip.setLayoutParams(lp);

                play_list_tip.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }

        });

        // The tip and arrow are shown only when the "_playlisttip" key has never been stored. If
        // the key exists with a value other than "1", the layout's own visibility is left in
        // place.
        if (SPUtils.contains(this,"_playlisttip"))
        {
            if (SPUtils.get(this,"_playlisttip","").equals("1"))
            {
                play_list_tip.setVisibility(View.GONE);
                arrow_ll.setVisibility(View.GONE);
            }
        }
        else
        {
            play_list_tip.setVisibility(View.VISIBLE);
            arrow_ll.setVisibility(View.VISIBLE);
        }

        waveview.setOnWaveChangeListerner(new SugarWaveView.OnWaveChangeListener() {
            @Override
            public void onWaveHeightChange(float height) {
                // The wave's height change moves the reading-clock button vertically with it.
                read_clock.setTranslationY(height);
            }
        });

        read_clock.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                // Keeps listening until the clock has a real width. Removing the listener after a
                // zero-width pass would leave readClockViewMaxTransX at 0, and animToRight would
                // then never move the clock.
                int clockWidth = read_clock.getWidth();
                if (clockWidth!=0) {
                    readClockViewMaxTransX = (clockWidth* 2)/3 + getResources().getDimension(R.dimen.dp_15);
                    read_clock.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        recommendedBookRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // Turning off vertical scrolling makes the recommendation list lay out all its
                // rows inside the outer NestedScrollView instead of scrolling on its own.
                return false;
            }
        });
        recommendedBookRecycler.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_dp35));
        recommandBookAdapter = new RecommandBookAdapter(R.layout.item_newbook3, new ArrayList<>());
        recommendedBookRecycler.setAdapter(recommandBookAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        comment_rv.setLayoutManager(layoutManager);
        // 获取bookInfoLl高度
        bookInfoll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                // The bottom edge of the book info block is the scroll distance over which the top
                // controls fade. The scroll listener skips the fade while this is still 0.
                bookInfoLlheigth  = bookInfoll.getBottom();
                if (bookInfoLlheigth != 0) {
                    bookInfoll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // With nested scrolling off, the comment list scrolls together with the page instead of
        // taking the touch events itself.
        comment_rv.setNestedScrollingEnabled(false);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
            {
                // isDestroyed guards against scroll callbacks that arrive while the activity is
                // being torn down.
                if (bookInfoLlheigth!=0&&!isDestroyed()) {
                    changeTitleUi( scrollY, bookInfoLlheigth);
                }

                // deviation is the add-comment container's position within the scroll content. The
                // buy banner's height is subtracted when the banner is visible, because it pushes
                // the container down. Within 100 px of that point, or past it, the button moves to
                // the pinned top container; otherwise it returns to the hot-comment layout. For
                // example, with deviation 1200, scrollY 1150 pins it (difference 50) and scrollY
                // 900 puts it back in place.
                int deviation = HotLayoutaddCommentFl.getTop() + HotcommentLl.getTop();
                //评论按钮切换位置
                if (buy_alert.getVisibility() == View.VISIBLE)
                {
                    deviation = deviation - buy_alert.getHeight();
                }
                //热门评论
                if(HotcommentLl.getVisibility() == View.VISIBLE) {
                    if (Math.abs(deviation - scrollY) < 100 ) {
                        changeAddCommentTvPosition(2);
                    } else if (deviation < scrollY) {
                        changeAddCommentTvPosition(2);
                    } else {
                        changeAddCommentTvPosition(1);
                    }
                }
                if (mContext != null) {
                    boolean scrollToRight = true;//是否向右滑动
                    // A zero or negative delta counts as scrolling up, which slides the clock back
                    // with animToLeft. Scrolling down slides it out to the right.
                    if((scrollY - oldScrollY )<= 0){
                        scrollToRight = false;
                    }
                    ((BookDetailActivity) mContext).setReadClockTransX((float)scrollY, scrollToRight );
                }
            }
        });
        managers = DownloadManagers.getInstance();
        // The observer receives this activity's MyHandler, whose message 99 refreshes download
        // state for a changed file path.
        observer = new DbContentObserver(handler);
        // Starts with no data. initData or getCommentList fills the adapter once the book or
        // comment list arrives.
        adapter = new BookCommentAdapter(mContext, null);
        comment_rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BookCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position,String commentId) {

                // The detail screen is opened for a result, so edits made there come back through
                // onActivityResult under COMMENT_DETAIL_CODE.
                Intent detailIntent = new Intent(mContext, CommentDetailActivity.class);
                detailIntent.putExtra("commentId",commentId);
                startActivityForResult(detailIntent,CommentDetailActivity.COMMENT_DETAIL_CODE);
            }
        });

        adapter.setOnItemLongClickListener(new BookCommentAdapter.OnItemLongClickListener()
        {
            @Override
            public void onItemLongClick(int position,String userId,String commentId,String commentContent) {

                // Only a logged-in user's own comments offer deletion; others' comments are copied
                // to the clipboard. deleteId is kept because the delete popup runs asynchronously,
                // and getCommentDelete later removes that id from the adapter.
                NewCommentInfo newCommentInfo = adapter.getData().get(position);
                if (CommonUtils.getUserLocal(mContext)) {
                    String id = (String) SPUtils.get(mContext, "userid", "");
                    if (id.equals(newCommentInfo.getUserId())) {
                        deleteId = newCommentInfo.getBookCommentId();
                        ((BookDetailActivity) mContext).ShowDialog(newCommentInfo.getBookCommentId());
                    } else {
                        CommentUtils.Copy(mContext,newCommentInfo.getCommentContent());
                    }
                }
                else {
                    NavigationController.goToLogin();
                }
            }
        });


        // Syncs the single-loop button with the stored "_playMode" before the user can toggle it.
        checkPlayMode();

        singleLoopingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Selecting single loop stores mode 0 with the playMode4 sort. If the list is
                // currently reversed it is put back in forward order and the dialog is refreshed.
                // Deselecting stores mode 2 with the playMode1 sort.
                singleLoopingTv.setSelected(!singleLoopingTv.isSelected());
                if (singleLoopingTv.isSelected()){
                    SPUtils.put(mContext,"_playMode",0);
                    SPUtils.put(mContext,"_sort",mContext.getResources().getString(R.string.playMode4));
                    if ((boolean)SPUtils.get(mContext,"_reverse",false))
                    {
                        //正序
                        Collections.reverse(playList);
                        SPUtils.put(mContext,"_reverse",false);
                        updatePlayListUI();
                    }
                }
                else {
                    SPUtils.put(mContext,"_playMode",2);
                    SPUtils.put(mContext,"_sort",mContext.getResources().getString(R.string.playMode1));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookDataSuccess(GetBookDetailEvent event)
    {
        // Events without a bean are ignored, so an earlier book stays on screen.
        BookDetailBean bookDetailBean= event.bookDetailBean;
        if (bookDetailBean == null){
            return;
        }

        // A switch event is applied only when the last played book equals this page's bookId, or
        // when next, previous or a play-list tap set changeDetailUi. The flag is cleared on use so
        // that only one switch is accepted per request. An isFreeAll value of "3" also shakes the
        // buy banner.
        if (event.switchBook) {
            String lastBookId  = ((App) getApplication()).getLastBookId();
            if ((!TextUtils.isEmpty(lastBookId) && lastBookId.equals(bookId))||
                    (App.getInstance().isChangeDetailUi())){
                App.getInstance().setChangeDetailUi(false);
                this.bookDetailBean = bookDetailBean;
                bookId = bookDetailBean.data.getBookId();
                initData();
                if (!TextUtils.isEmpty(bookDetailBean.data.getIsFreeAll())) {
                    if ("3".equals(bookDetailBean.data.getIsFreeAll())) {
                        shakeAlert();
                    }
                }
            }
        }
        else {
            // Events that are not switches always replace the bean and refresh the page.
            this.bookDetailBean = bookDetailBean;
            bookId = bookDetailBean.data.getBookId();
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GetPlayListEvent event)
    {
        // A PLAYLIST event routes through MyHandler message 0, which re-reads the stored play list
        // and refreshes the buttons.
        switch (event.getEvent()) {
            case PLAYLIST:
                handler.sendEmptyMessage(0);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.bookBack, R.id.rightBtn_click, R.id.input_love, R.id.input_collect, R.id.input_num, R.id.read_clock,
            R.id.play_list_tip, R.id.graphicUrl, R.id.graphic_rl, R.id.graphicUrlContent, R.id.audio_stop,
            R.id.rew_icon, R.id.speed_icon, R.id.playList_ll, R.id.play_time, R.id.play_speed, R.id.addCommentTv,
            R.id.comment_alert, R.id.question_rl, R.id.questionnaireUrl, R.id.buy_alert, R.id.previous_image,
            R.id.next_image, R.id.weChatShare, R.id.weChatFriendsShare, R.id.postersShare, R.id.book_title_status,
            R.id.download_ll, R.id.download_status_tv, R.id.tuiJianShuJi, R.id.book_buy})
    public void onClicked(View v) {
        // Every control below depends on the loaded book, so all taps are ignored until
        // onBookDataSuccess has set bookDetailBean.
        if (bookDetailBean == null){
            return;
        }

        MobClickUtil mobClickUtil = MobClickUtil.singleTon();
        switch (v.getId()) {
            case R.id.addCommentTv:                    //添加评论
            {
                if (CommonUtils.getUserLocal(mContext)) {
                    // The posted CommentBotton comes back to onCommentBotton, which opens the
                    // comment dialog through CanComment("2").
                    EventBus.getDefault().post(new CommentBotton("comment"));
                } else {
                    CommonUtils.toLogin(mContext);
                }
            }
            break;
            case R.id.bookBack:                 //书籍返回
            {
                setResult(RESULT_OK);
                finish();
            }
            break;
            case R.id.rightBtn_click:           //右侧分享
            {
                if (CommonUtils.getUserLocal(mContext)) {
                    if (bookDetailBean == null) return;
                    // The share popup is built once and reused; each tap refreshes its data with
                    // the current book before showing it.
                    if (shareBookPopup==null) {
                        shareBookPopup = new ShareBookPopup(mContext);
                        shareBookPopup.setAlignBackground(false);
                        shareBookPopup.setPopupGravity(Gravity.BOTTOM);
                        shareBookPopup.setData(bookDetailBean);
                        shareBookPopup.showPopupWindow();
                    }else {
                        shareBookPopup.setData(bookDetailBean);
                        shareBookPopup.showPopupWindow();
                    }
                }
                else {
                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(loginIntent);
                }
            }
            break;
            case R.id.weChatShare://分享微信
                weiXinShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.postersShare://分享海报
                postersShare();
                break;
            case R.id.weChatFriendsShare://分享微信朋友
                weiXinShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.book_title_status:
            {
                // The title-bar play icon forwards to audio_stop, so both buttons share the same
                // play, pause and paywall logic.
                book_title_status.post(new Runnable() {
                    @Override
                    public void run() {
                        audio_stop.performClick();
                    }
                });
            }
            break;
            case R.id.buy_alert:
            {
                if (CommonUtils.getUserLocal(mContext)) {
                    startActivity(new Intent(mContext, OpenVipOrderActivity.class));
                } else {
                    CommonUtils.toLogin(mContext);
                }
            }
            break;
            case R.id.audio_stop:               //开始播放
            {
                // source starts with a value and initData may replace it, so this guard only fires
                // if it was set to an empty string.
                if (TextUtils.isEmpty(source)) {
                    showToast(mContext.getResources().getString(R.string.okgofail));
                    return;
                }
                if (playerServices != null && bookDetailBean != null && bookDetailBean.data!=null) {
                    if (seek_bar != null && bookDetailBean.data.getMp3List() != null) {
                        // The stored running time of the first mp3 is parsed as a long, with 0
                        // used for an empty list or unparsable text. If the user dragged the seek
                        // bar to a different point, that point is written back into runningTime so
                        // startPlay resumes from it. For example, a runningTime of "30000" with a
                        // dragged bar at 45000 becomes "45000".
                        long sekTo = 0;
                        try {
                            if(bookDetailBean.data.getMp3List().size() > 0) {
                                sekTo = Long.parseLong(bookDetailBean.data.getMp3List().get(0).getRunningTime());
                            }
                        } catch (NumberFormatException e) {
                            //ignore
                        }
                        if (seek_bar.getSeekBarCurDuration() != sekTo) {
                            if (seek_bar.hasDragged()) {
                                seek_bar.resetHasDragged();
                                bookDetailBean.data.getMp3List().get(0).setRunningTime(String.valueOf(seek_bar.getSeekBarCurDuration()));
                            }
                        }
                    }

                    // When the service already holds this book, the tap toggles pause and resume.
                    // Resuming first checks the isFreeAll "3" paywall and sets setSeekTo(true).
                    if (playerServices.getMediaBook() != null && playerServices.getMediaBook().getBookId().equals(bookDetailBean.data.getBookId())) {
                        if(playerServices.isPlaying()) {
                            changeImageSource(2);
                            playerServices.pausePlay();
                        } else {
                            if (!TextUtils.isEmpty(bookDetailBean.data.getIsFreeAll())) {
                                if ("3".equals(bookDetailBean.data.getIsFreeAll())) {
                                    shakeAlert(buy_alert);
                                    return;
                                }
                            }
                            App.getInstance().setSetSeekTo(true);
                            changeImageSource(1);
                            playerServices.startPlay(bookDetailBean);
                        }
                    } else {
                        // A different book starts fresh after the same paywall check. Its moduleId
                        // then chooses the list type: empty and the listed ids map to "2",
                        // everything else to "0". The module, type and subject ids are saved, and
                        // the play list is refetched for that context.
                        if (!TextUtils.isEmpty(bookDetailBean.data.getIsFreeAll())) {
                            if ("3".equals(bookDetailBean.data.getIsFreeAll())) {
                                shakeAlert(buy_alert);
                                return;
                            }
                        }
                        changeImageSource(1);
                        playerServices.startPlay(bookDetailBean);
                        String moduleId = bookDetailBean.data.getModuleId();
                        String listType = ("".equals(moduleId)
                                ||"14".equals(moduleId)
                                ||"5".equals(moduleId)
                                ||"9".equals(moduleId)
                                ||"16".equals(moduleId)
                                ||"15".equals(moduleId))?"2":"0";
                        SPUtils.put(mContext,"_moduleId",moduleId);
                        if (!listType.equals(SPUtils.get(mContext,"_listType","0")))
                        {
                            SPUtils.put(mContext,"_listType",listType);
                        }
                        SPUtils.put(mContext,"_typeId",bookDetailBean.data.getTypeId());
                        SPUtils.put(mContext,"_d_xuefaSId",bookDetailBean.data.getSubjectId());
                        GetPlayListManger.getInstance().getList();
                    }
                }
            }
            break;
            case R.id.comment_alert:            //书籍评论
            {
                // Both the id and the title are required to open the full comment list. Its result
                // is handled under ALL_COMMENT_CODE.
                if(!ClassPathResource.isEmptyOrNull(bookId)
                        &&!ClassPathResource.isEmptyOrNull(title_name)) {
                    Intent intent = new Intent(mContext, BookCommentActivity.class);
                    intent.putExtra("_title", title_name);
                    intent.putExtra("_bookId", bookId);
                    startActivityForResult(intent,ALL_COMMENT_CODE);
                } else {
                    showToast(mContext.getResources().getString(R.string.okgofail));
                }
            }
            break;
            case R.id.book_buy: {
                NavigationController.goTaoBaoSearchActivity(bookDetailBean.data.bookBuyLink);
                mobClickUtil.mobClick("click_buybook_bookdetail");
            }
            break;
            case R.id.input_love:               //喜欢
            {
                if (CommonUtils.getUserLocal(this)) {
                   // zan picks the action: when set, getQuZanData is sent and getQuZan lowers the
                   // count; otherwise getZanData is sent and getZan raises it.
                   if (zan) {
                      getPresenter().getQuZanData(bookId);
                    } else {
                       mobClickUtil.mobClick("click_dianZan_bookdetail");
                       getPresenter().getZanData(bookId);
                    }
                } else {
                    NavigationController.goToLogin();
                }
            }
            break;
            case R.id.input_collect:           //收藏
            {
                if (CommonUtils.getUserLocal(this)) {
                    // Collect works the same way as like, through getQuCollectData or
                    // getCollectData and their callbacks.
                    if (collect) {
                        getPresenter().getQuCollectData(bookId);
                    } else {
                        mobClickUtil.mobClick("click_collectbook_bookdetail");
                        getPresenter().getCollectData(bookId);
                    }
                } else {
                    NavigationController.goToLogin();
                }
            }
            break;
            case R.id.input_num:                //评论
            {
                mobClickUtil.mobClick("click_bookCommend_bookdetail");
                NavigationController.goToBookComment(this,title_name,bookId,ALL_COMMENT_CODE);
            }
            break;

            case R.id.read_clock: {  //阅读打卡
                // If the clock is slid out, the first tap only slides it back; the check-in page
                // opens on a tap made while it is fully in place.
                if (read_clock.getTranslationX() != 0){
                    //还原
                    animToLeft();
                    return;
                }
                if (CommonUtils.getUserLocal(mContext)) {
                    if (bookDetailBean != null) {
                        mobClickUtil.mobClick("click_Daka_bookdetail");
                        mobClickUtil.mobClick("click_Daka_total");
                        Intent readIntent = new Intent(mContext, ReadClockActivity.class);
                        readIntent.putExtra("data", bookDetailBean.data);
                        startActivity(readIntent);
                    }
                } else {
                    NavigationController.goToLogin();
                }
            }
            break;
            case R.id.speed_icon: {
                // Seeking by 15000 is allowed only while audio is playing. A paused player ignores
                // the skip buttons.
                if (playerServices != null) {
                    if (playerServices.isPlaying()) {
                        playerServices.seekTo(playerServices.getCurrentPosition() + 15000);
                    }
                }
            }
            break;
            case R.id.rew_icon: {
                if (playerServices != null) {
                    if (playerServices.isPlaying()) {
                        playerServices.seekTo(playerServices.getCurrentPosition() - 15000);
                    }
                }
            }
            break;
            case R.id.next_image: {
                // next_image is selectable only when updatePlayListUI found a following book. The
                // fast-click guard and checkAudioPlayer stop repeated or premature switches.
                // changeDetailUi is set so that the switch event which follows is accepted by
                // onBookDataSuccess.
                if (!v.isSelected()) return;
                if (CommonUtils.isFastClick()) return;
                if(playerServices == null || !playerServices.checkAudioPlayer()) {
                    return;
                }
                if (!TextUtils.isEmpty(bookId)) {
                    App.getInstance().setChangeDetailUi(true);
                    getService().getManager().getPlayServiceActionManager().onBookNextClicked(bookId);
                }
            }
            break;
            case R.id.previous_image: {
                // Mirrors the next button, using onBookPreviousClicked.
                if (!v.isSelected()) return;
                if (CommonUtils.isFastClick()) return;
                if(playerServices == null || !playerServices.checkAudioPlayer()) {
                    return;
                }
                if (!TextUtils.isEmpty(bookId)) {
                    App.getInstance().setChangeDetailUi(true);
                    getService().getManager().getPlayServiceActionManager()
                            .onBookPreviousClicked(bookId);
                }
            }
            break;
            case R.id.download_status_tv: {
                // The download status line opens the downloads page and closes this one.
                startActivity(new Intent(mContext,DownloadsActivity.class));
                finish();
            }
            break;
            case R.id.graphicUrl:
            case R.id.graphic_rl:
            case R.id.graphicUrlContent:
            {
                // The graphic page receives the share fields prepared by initData, so it can share
                // the same book.
                if (CommonUtils.isFastClick()) return;
                if (!TextUtils.isEmpty(graphicUrls)) {
                    Intent graphicIntent = new Intent(mContext, BookDetailGraphicActivity.class);
                    graphicIntent.putExtra("k_graphic",graphicUrls);
                    graphicIntent.putExtra("k_graphicShareUrl",shareUrl);
                    graphicIntent.putExtra("k_graphicShareName",shareName);
                    graphicIntent.putExtra("k_graphicShareDes",shareDes);
                    graphicIntent.putExtra("k_graphicShareSrc",shareSrc);
                    graphicIntent.putExtra("k_bookName",book_name.getText());
                    startActivity(graphicIntent);
                } else {
                    showToast(mContext.getResources().getString(R.string.data_errs));
                }
            }
            break;
            case R.id.tuiJianShuJi: {
                if (bookDetailBean != null) {

                    Intent graphicIntent = new Intent(mContext, NewRecommendedReadingActivity.class);
                    graphicIntent.putExtra("_bookName",bookDetailBean.data.getBookName());
                    graphicIntent.putExtra("_bookAuthor",bookDetailBean.data.getBookAuthor());
                    if(bookDetailBean.data.getMp3List() != null && bookDetailBean.data.getMp3List().size() > 0) {
                        graphicIntent.putExtra("_bookIv", bookDetailBean.data.getMp3List().get(0).getMp3ImageUrl());
                    }
                    graphicIntent.putExtra("_bookId",bookDetailBean.data.getBookId());
                    startActivity(graphicIntent);
                    mobClickUtil.mobClick("click_RecommondParent_bookdetail");
                }
            }
            break;
            case R.id.question_rl:
            case R.id.questionnaireUrl: {
                if (CommonUtils.isFastClick()) return;

                // questionnaireurls may be empty when no questionnaire exists; the intent is still
                // started with that value.
                Intent intent = new Intent(mContext,QuestionnaireActivity.class);
                intent.putExtra(QuestionnaireActivity.urlKey,questionnaireurls);
               startActivity(intent);
            }
            break;
            case R.id.download_ll: {

                // A download needs both the bound service and a logged-in user id. The record is
                // found by user id and the first mp3 URL.
                String userid = (String) SPUtils.get(this, "userid", "");
                if(getService() == null) {
                    toast(String.format("%s", "下载失败，请稍后重试。"));
                    return;
                }
                if (TextUtils.isEmpty(userid)) {
                    NavigationController.goToLogin();
                    return;
                }

                if (bookDetailBean == null || bookDetailBean.data.getMp3List() == null || bookDetailBean.data.getMp3List().isEmpty()) {
                    toast(String.format("%s", "书籍链接获取失败。"));
                    return;
                }
                DownloadObj downloadObj = DownloadManagers.getInstance().get(userid, bookDetailBean.data.getMp3List().get(0).getMp3Url());
                if (downloadObj != null)
                {
                    // Statuses 3 and 4 restart the download, while 1, 2 and 5 only show a status
                    // message. A missing record starts a new download and logs the click.
                    switch (downloadObj.status)
                    {
                        case 1:
                        {
                            toast(String.format("%s", "已加入下载列表"));
                            break;
                        }
                        case 2: {
                            toast(String.format("%s", "下载中"));
                            break;
                        }
                        case 3:
                        case 4:
                        {
                            getService().startDownload(bookDetailBean.data);
                            break;
                        }
                        case 5: {
                            toast(String.format("%s", "已下载"));
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    mobClickUtil.mobClick("click_downbook_bookdetail");
                    getService().startDownload(bookDetailBean.data);
                }
            }
            break;

            case R.id.playList_ll://添加播放列表
            {
                // Adding requires login and a non-empty moduleId, and the isFreeAll "3" paywall
                // shakes the banner instead.
                if (!CommonUtils.getUserLocal(mContext)){
                    CommonUtils.toLogin(mContext);
                    return;
                }
                if(TextUtils.isEmpty(bookDetailBean.data.getModuleId())) return;
                if (!TextUtils.isEmpty(bookDetailBean.data.getIsFreeAll())) {
                    if ("3".equals(bookDetailBean.data.getIsFreeAll())) {
                        shakeAlert(buy_alert);
                        return;
                    }
                }
                String listType = (String) SPUtils.get(mContext,"_listType","0");
                // When the module cannot be added, or the active list type is "1" or "2", the tap
                // shows the existing list. Otherwise a book already in the list also just shows
                // it, while a new book plays the fly-in animation and asks the presenter to add
                // it.
                if (!checkIsAddListType()||"2".equals(listType)|| "1".equals(listType)){
                    if (bottomSheetDialog!=null) {
                        updatePlayListUI();
                        bottomSheetDialog.show();
                    }else {
                        initPlayListDialog();
                    }
                }else {
                    boolean isInPlayList = checkIsAddListStates();
                    if (isInPlayList)
                    {
                        if (bottomSheetDialog != null) {
                            updatePlayListUI();
                            bottomSheetDialog.show();
                        } else {
                            initPlayListDialog();
                        }
                    }
                    else
                    {
                        if (bookDetailBean == null) return;
                        addAnimation(addPlayListView,bookDetailBean.data.getImageUrl());
                        getPresenter().getAddPlayListData(bookDetailBean.data.getBookId());
                    }
                }
            }
            break;
                case R.id.play_list_tip:
                {
                    // Hiding the tip stores "_playlisttip" = "1", so initViews keeps it hidden on
                    // later visits.
                    play_list_tip.setVisibility(View.GONE);
                    arrow_ll.setVisibility(View.GONE);
                    SPUtils.put(this,"_playlisttip","1");
                }
                break;
            case R.id.play_time: {
                // Null until the service binds; upDataList refreshes the popup after it is shown.
                if(timeOffPopup != null) {
                    timeOffPopup.showPopupWindow();
                    timeOffPopup.upDataList();
                }
            }
            break;
            case R.id.play_speed:
                // Changing speed is offered only on API 23 and above. switchSpeed checks the same
                // level again before applying it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    switchSpeed();
                } else {
                    showToast("对不起请升级手机系统至Android6.0及以上");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getComment(@NotNull BaseDto<Object> entity)
    {
        // After a successful post the count goes up by one and the comment list opens; it is not
        // started for a result.
        showToast(entity.message);
        addCommentNum(1);

        //页面跳转
        Intent intent = new Intent(mContext, BookCommentActivity.class);
        intent.putExtra("_title",title_name);
        intent.putExtra("_bookId",bookId);
        startActivity(intent);
    }

    @Override
    public void getCommentList(@NotNull NewCommentInfoDao entity)
    {
        // An empty list hides the recycler and moves the add button into the empty-state
        // container.
        if (entity.data.getList()==null ||entity.data.getList().size() <= 0) {
            comment_rv.setVisibility(View.GONE);
            changeAddCommentTvPosition(0);
        }
        else {
            comment_rv.setVisibility(View.VISIBLE);
            changeAddCommentTvPosition(1);
            adapter.clearData();
            adapter.addData(entity.data.getList());
        }
    }

    @Override
    public void returnImage(@NotNull  String imagePath, @NotNull  String content) {
        // Called after the presenter has uploaded the selected images, and posts the comment with
        // the returned image path.
        getPresenter().getCommentData(bookId, content, "",imagePath);
    }

    @Override
    public void getCollect(@NotNull BaseDto<Object> entity) {
        showToast(entity.message);
        addCollectNum(1);
    }

    @Override
    public void getQuCollect(@NotNull BaseDto<Object> entity) {
        showToast(entity.message);
        addCollectNum(-1);
    }

    @Override
    public void getZan(@NotNull BaseDto<Object> entity) {
        showToast(entity.message);
        addLikeNum(1);
    }

    @Override
    public void getQuZan(@NotNull BaseDto<Object> entity) {
        showToast(entity.message);
        addLikeNum(-1);
    }

    @Override
    public void getAddPlayList(@NotNull BaseDto<Object> entity)
    {
        // The refetch updates the stored list, and the flag makes checkIsAddListStates treat this
        // book as added. checkPlayNext is cleared when the current book is the one playing. The
        // delayed click then takes the already-added branch of playList_ll and opens the list.
        GetPlayListManger.getInstance().getList();
        bookDetailBean.data.setIsPlayList("1");
        if(!App.getInstance().isCheckPlayNext() || bookId.equals(playerServices.getCurId())) {
            App.getInstance().setCheckPlayNext(false);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playList_ll.performClick();
            }
        },300);
    }

    @Override
    public void getDeletePlayList(@NotNull BaseDto<Object> entity, @NotNull String type, @NotNull String bookId)
    {
        // Type "1" deletes one book, and this page's state is reset only when that book is the one
        // shown. Type "2" clears the whole list, so it always resets. The parameter bookId shadows
        // the field, which is why this.bookId is used for the comparison.
        if (type.equals("1"))
        {
            if (bookId.equals(this.bookId)){
                bookDetailBean.data.setIsPlayList("0");
                upDataCheckIsAddList();
            }
            GetPlayListManger.getInstance().getList();
        }
        else if (type.equals("2"))
        {
            bookDetailBean.data.setIsPlayList("0");
            upDataCheckIsAddList();
            GetPlayListManger.getInstance().getList();
        }
    }


    @Override
    public void getReplyComment(@NotNull BaseDto<Object> dto, @NotNull String replyStr, @NotNull String commentId, @NotNull String commentUserId, @NotNull String commentReplyNickName) {
        // Builds the reply locally so the adapter can show it without refetching. The target
        // nickname stays empty when no target user id was given.
        CommentSecondInfo info = new CommentSecondInfo();
        info.setBookCommentId(commentId);
        info.setCommentUserId(commentUserId);
        if (TextUtils.isEmpty(commentUserId)) {
            info.setCommentNickName("");
        } else {
            info.setCommentNickName(commentReplyNickName);
        }
        String nickName = (String) SPUtils.get(this, "_nickname", "");
        String userId = (String) SPUtils.get(this, "userid", "");
        info.setNickName(nickName);
        info.setCommentContent(replyStr);
        info.setUserId(userId);
        updateReply(commentId, info);
    }

    @Override
    public void getCommentDelete(@NotNull BaseDto<Object> dto) {
        deleteComment();
    }

    private  void CanComment(String canComment)
    {
        // "1" only reveals vip_rl and is what onResume1 sends. "2" also opens the input dialog for
        // the pending msg: a plain "comment" allows 1000 characters and a "ReplyComment" allows
        // 140. contains is case-sensitive, so a "ReplyComment…" message never matches the first
        // branch.
        if (canComment.equals("1"))
        {
            vip_rl.setVisibility(View.VISIBLE);
        }
        else  if (canComment.equals("2"))
        {
            vip_rl.setVisibility(View.VISIBLE);
            if (msg.contains("comment")) {
                dialogFragment = new CommentsDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putInt("contentLengths", 1000);
                bundle.putString("hintText", getCommentText());
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getSupportFragmentManager(), "CommentsDialogFragment");
                dialogFragment.setOnSubmitListener(new CommentsDialogFragment.OnSubmitListener() {
                    @Override
                    public void onSelect(@NotNull String comment, @NotNull List<String> imagesPath) {
                        setCommentText(comment, imagesPath);
                    }
                });
            } else if (msg.contains("ReplyComment")) {
                dialogFragment = new CommentsDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "2");
                bundle.putInt("contentLengths", 140);
                bundle.putString("hintText", getCommentText());
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getSupportFragmentManager(), "CommentsDialogFragment");
                dialogFragment.setOnSubmitListener(new CommentsDialogFragment.OnSubmitListener() {
                    @Override
                    public void onSelect(@NotNull String comment, @NotNull List<String> imagesPath) {
                        setCommentText(comment, imagesPath);
                    }
                });
            }
        }
    }

    public String getCommentText()
    {
        // The default hint applies to plain comments. For reply messages of four or five parts,
        // part 1 becomes the hint instead.
        String notifyText = "期待您的评论，优质评论优先展示";
        if (msg != null) {
            if (msg.startsWith("ReplyComment")){
                strings = GuoShiFmCommentDetailActivity.splitReplyMsg(msg).toArray(new String[0]);
                if (strings.length==5||strings.length==4)
                {
                    notifyText = strings[1];
                }
            }
        }
        return notifyText;
    }


    public void setCommentText(String comment, List<String> imagesPath)
    {
        // With images, the text waits for the upload, and returnImage posts it afterwards. Without
        // images, empty text is dropped. A five-part reply passes parts 2, 3 and 4, while a
        // four-part reply passes an empty string in place of the missing part.
        if (imagesPath!=null&&imagesPath.size()>0)
        {
            getPresenter().upLoadQiNiuData(imagesPath,comment);
        }
        else
        {
            if (!ClassPathResource.isEmptyOrNull(comment))
            {
                if (msg!=null && msg.startsWith("ReplyComment")) {
                    strings = GuoShiFmCommentDetailActivity.splitReplyMsg(msg).toArray(new String[0]);

                    if (strings.length == 5) {
                        getPresenter().getReplyCommentData(comment, strings[2], strings[3],strings[4]);
                    }
                    else if (strings.length == 4) {
                        getPresenter().getReplyCommentData(comment, strings[2], "",strings[3]);
                    }
                } else {
                    //评论
                    getPresenter().getCommentData(bookId, comment,  "","");
                }
            }
        }
    }


    //是否已经加入列表
    private boolean checkIsAddListStates(){
        // Any value other than "0", including null, counts as already added.
        return !"0".equals(bookDetailBean.data.getIsPlayList());
    }

    private boolean checkIsAddListType() {
        // Returns false without a bean and for the listed moduleId values, including empty. These
        // are the same values that audio_stop maps to list type "2".
        if (bookDetailBean==null) return false;
        String moduleId  = bookDetailBean.data.getModuleId();
        return !("9".equals(moduleId)
                ||"5".equals(moduleId)
                ||"14".equals(moduleId)
                ||"".equals(moduleId)
                ||"15".equals(moduleId)
                ||"16".equals(moduleId)
        );
    }

    public void updateComments(ArrayList<NewCommentInfo> motifyList) {
        if (adapter != null) {
            adapter.updateComments(motifyList);
        }
    }

    public void updateComment(CommentDetailInfo motifyCommentInfo) {
        if (adapter != null) {
            adapter.updateComment(motifyCommentInfo,"1");
        }
    }

    public void updateReply(String commentId, CommentSecondInfo motifySecondCommentInfo) {
        if (adapter != null) {
            adapter.updateReply(commentId,motifySecondCommentInfo);
        }
    }

    public void deleteComment() {
        if (adapter != null) {
            adapter.removeIfExit(deleteId);
        }
    }

    /**
     * 改变书籍详情顶部
     * @param y
     * @param infoLlheigth
     */
    public void changeTitleUi( int y, int infoLlheigth) {
        // caculateAlpha returns 1 at the top and falls to 0 over the info block's height, and the
        // controls get the inverse. They stay visible only once alpha drops below 0.1. With a 600
        // px block and scrollY 570, alpha is 0.05, so the controls show at 0.95 opacity; at
        // scrollY 0 they are gone.
        float alpha = caculateAlpha(y, infoLlheigth);
        book_play_control_ll.setAlpha(1 - alpha);
        if (alpha<0.1){
            book_play_control_ll.setVisibility(View.VISIBLE);
        }else {
            book_play_control_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Zero until the info block is measured. The scroll listener and caculateAlpha both treat 0 as
     * "not ready".
     */
    private  int bookInfoLlheigth = 0;

    private  final  MyHandler handler = new MyHandler(this);


    /**
     * Holds the activity only weakly and drops messages once it has been collected. The message
     * cases still read this activity's fields directly.
     */
    public class MyHandler extends Handler {
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference.get() == null) return;
            switch (msg.what) {
                case 0:
                    // Reads the stored JSON list. A missing or empty list yields null or no items,
                    // which clears playList in place so the adapter keeps the same list object.
                    // The add-state and dialog are refreshed in both cases.
                    String localPlayList = (String) SPUtils.get(mContext,"_playListLocal","");
                    List<AddPlayListBean.ResultBean.ListBean> list = new Gson().fromJson(localPlayList, new TypeToken<List<AddPlayListBean.ResultBean.ListBean>>(){}.getType());

                    if (list != null && list.size() > 0)
                    {
                        playList = list;
                        if (bottomSheetDialog!=null) {
                            play_rv.setAdapter(playListAdapter);
                            playListAdapter.setNewData(playList);
                        }
                    } else {
                        if (playListAdapter != null) {
                            playList.clear();
                            playListAdapter.notifyDataSetChanged();
                        }
                    }
                    upDataCheckIsAddList();
                    updatePlayListUI();
                    break;
                case 99: {
                    String path = (String) msg.obj;
                    // The observed path is split on "/ajds/", and the part after it is run through
                    // MD5.decode and compared with source. A match refreshes this page's download
                    // state, and the play list adapter checks the same URL. A path without the
                    // separator splits into one part and skips both branches.
                    String[] split = path.split("/ajds/");
                    if (split.length == 0) {
                        motifyStatusString(true);
                    } else if (split.length == 2) {

                        String decodedUrl = MD5.decode(split[1]);
                        if (source.equals(decodedUrl)) {
                            //更新下载状态
                            motifyStatusString(true);
                        }
                        if (playListAdapter != null) {
                            playListAdapter.doCheck(decodedUrl);
                        }
                    }
                    userId = (String) SPUtils.get(mContext, "userid", "");
                    List<DownloadObj> finished = DownloadManagers.getInstance().getFinished(userId);
                    if (finished == null) {
                        finished = new ArrayList<>();
                    }

                    String listType = (String)SPUtils.get(mContext,"_listType","0");

                    // In list type "1", a mismatch between the finished downloads and the shown
                    // list triggers a refetch of the list.
                    if ("1".equals(listType) ){
                        if (finished.size() != playList.size()){
                            GetPlayListManger.getInstance().getList();
                        }
                    }
                }
                break;
                case 999: {
                    CharSequence sequence = (CharSequence) msg.obj;
                }
                break;
            }
        }
    }

    public void changePlayStatus(int status)
    {
        // curStatus caches the last applied value so that repeated calls do nothing. Statuses 0
        // and 1 both show player_play_title; only 2 shows the pause image.
        if (book_title_status==null || curStatus == status)  return;
        if (status == 1)
        {
            book_title_status.setImageResource(R.mipmap.player_play_title);
        }
        else if (status == 0)
        {
            book_title_status.setImageResource(R.mipmap.player_play_title);
        }
        else if (status == 2)
        {
            book_title_status.setImageResource(R.mipmap.player_pause_title);
        }
        curStatus = status;
    }

    /**
     *  移动read_clock,随着滑动偏移量y变化
     * @param y
     * @param scrollToRight
     */
    public void setReadClockTransX(float y, boolean scrollToRight){
        // Both directions are posted with runOnUiThread, so the call is safe from any thread.
        if(read_clock == null){
            return;
        }
        if (scrollToRight){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animToRight();
                }
            });
        }else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animToLeft();
                }
            });
        }
    }

    private void animToRight() {
        // The animator is created once, with the start value current at that moment, and later
        // runs replay it. A running animation, or a clock already at the maximum offset, skips the
        // call.
        if (objectAnimator==null){
            objectAnimator  = ObjectAnimator.ofFloat(read_clock, "translationX", read_clock.getTranslationX(), readClockViewMaxTransX);
            objectAnimator.setDuration(300);
        }
        if (objectAnimator.isRunning()||read_clock.getTranslationX()==readClockViewMaxTransX)return;
        objectAnimator.start();
    }

    private void animToLeft() {
        // Mirror of animToRight, animating back to 0 and created once in the same way.
        if (objectAnimator1==null){
            objectAnimator1  = ObjectAnimator.ofFloat(read_clock, "translationX", read_clock.getTranslationX(), 0);
            objectAnimator1.setDuration(300);
        }
        if (objectAnimator1.isRunning()||read_clock.getTranslationX()==0) return;
        objectAnimator1.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentBotton(CommentBotton botton)
    {
        // Empty messages and messages containing "ReplyComment1" are stored but open no dialog.
        msg = botton.getMessage();
        if (!ClassPathResource.isEmptyOrNull(msg) && !msg.contains("ReplyComment1")) {
            CanComment("2");
        }
    }

    public void ShowDialog(String bookCommentId)
    {
        // Cancel only closes the popup. Confirm sends the delete request, and getCommentDelete
        // removes deleteId once it succeeds.
        QuickPopupBuilder.with(mContext)
                .contentView(R.layout.popup_delete)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, true)
                        .withClick(R.id.confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getPresenter().getCommentDelete(bookId,bookCommentId);
                                    }
                                }, true))
                        .show();
    }

    public void weiXinShare(SHARE_MEDIA media)
    {
        // Unlike the share button, this path does not check login. It reuses or builds the popup,
        // then hands it the media to share to.
        if (bookDetailBean == null) return;
        if (shareBookPopup==null) {
            shareBookPopup = new ShareBookPopup(mContext);
            shareBookPopup.setAlignBackground(false);
            shareBookPopup.setPopupGravity(Gravity.BOTTOM);
            shareBookPopup.setData(bookDetailBean);
            shareBookPopup.shareType(media);
        }else {
            shareBookPopup.setData(bookDetailBean);
            shareBookPopup.shareType(media);
        }
    }

    public void postersShare()
    {
        if (bookDetailBean == null) return;
        // The poster popup is built once and shown with fresh data; users who are not logged in go
        // to login instead.
        if (CommonUtils.getUserLocal(mContext)) {
            if (sharePostersPopup==null) {
                sharePostersPopup = new SharePostersPopup(mContext);
                sharePostersPopup.setAlignBackground(false);
                sharePostersPopup.setData(bookDetailBean);
                sharePostersPopup.showPopupWindow();
            }else {
                sharePostersPopup.setData(bookDetailBean);
                sharePostersPopup.showPopupWindow();
            }
        }
        else {
            Intent loginIntent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(loginIntent);
        }
    }

    private void setWebViewUrl(String url) {
       // The URL is loaded before the client is set. Navigations to either listed prefix stay in
       // this WebView; any other URL hides the WebView and is consumed, because every branch
       // returns true.
       webView.loadUrl(url);
       webView.setWebViewClient(new WebViewClient() {

           @Override
           public boolean shouldOverrideUrlLoading(WebView view,String url) {
               Logger.d("重定向");
               if (url.contains("http://www.bookapp.example/")||(url.contains("http://www.readapp.example/"))) {
                   view.loadUrl(url);
                   return true;
               } else {
                   webView.setVisibility(View.GONE);
                   dismissLoading();
                   return true;
               }
           }

           @Override
           public void onPageStarted(WebView view, String url, Bitmap favicon) {
               super.onPageStarted(view, url, favicon);
           }

           @Override
           public void onPageFinished(WebView view, String url) {
               super.onPageFinished(view, url);
               dismissLoading();
               // After the page finishes, a pending scroll-to-comment runs once, 500 ms later,
               // landing 99 px above the hot-comment block.
               if(isScroll){
                   isScroll = false;
                   scrollView.postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           scrollView.smoothScrollTo(0,HotLayoutaddCommentFl.getTop() + HotcommentLl.getTop() - 99);
                       }
                   },500);
               }
           }
       });
   }

    public void unEnableShare() {
        // Also hides the button immediately if the views already exist.
        shareIsEnable = false;
        if (rightBtn_click != null) {
            rightBtn_click.setVisibility(View.INVISIBLE);
        }
    }

    private void shakeAlert(View view)
    {
       // Shakes the given view, whereas the no-argument version always shakes buy_alert.
       Animation shake = AnimationUtils.loadAnimation(mContext,R.anim.shake);//加载动画资源文件
       view.startAnimation(shake); //给组件播放动画效果
    }

    public void shakeAlert()
    {
        Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);//加载动画资源文件
        buy_alert.startAnimation(shake); //给组件播放动画效果
    }

    private void setCacheBar() {
       // Either the play cache proxy or the download proxy holding source fills the secondary
       // progress completely.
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
    public void onBuffering(final int i) {

    }
    /**
     * Both start at -1, so the first status ever applied always passes the "unchanged" checks.
     */
    private int curStatus = -1;
    private int curStatusPlay = -1;

    @Override
    public void onCompletion() {
        // At the end of playback the page shows paused, posts a pausing animation, offers a retry
        // when offline, and refreshes the list highlight.
        changeImageSource(2);
        //播放动画
        animationPlayer("pausing");
        checkNetWork();
        updatePlayListUI();
    }

    @Override
    public void onCacheAvailable(File file,String url, int percentsAvailable, long offset, long totalLength) {
        // The cache bar is updated only for this page's book, and only when the cached URL is the
        // service's current mp3.
        if (playerServices.getMediaBook() != null && playerServices.getMediaBook().getBookId() != null
                && playerServices  != null && seek_bar != null &&  bookDetailBean != null && bookDetailBean.data!=null) {

            if (playerServices.getMediaBook().getBookId().equals(bookDetailBean.data.getBookId())&& url.equals(playerServices.getMediaBook().getMp3()))
            {
                seek_bar.setSecondaryProgress(percentsAvailable);
            }
        }
    }

    @Override
    public void onPrepared() {
        // The list is refreshed for any book, but the play icon changes only when the prepared
        // book is this page's book.
        updatePlayListUI();
        if (checkBookId())
            changeImageSource(1);
    }

    @Override
    public void onStartPrepare() {
        // Start of preparation and of buffering both show the loading state, only for this page's
        // book.
        if(checkBookId())
            changeImageSource(0);
    }

    @Override
    public void onStartBuffering() {
        if(checkBookId()) {
            changeImageSource(0);
        }
    }

    @Override
    public void onStopBuffering() {
        // When buffering ends, the icon shows playing or paused depending on the player's actual
        // state.
        if(checkBookId()) {
            if(playerServices.isPlaying()) {
                changeImageSource(1);
            } else {
                changeImageSource(2);
            }
        }
    }

    /**
     * 播放动画
     * @param animType
     */
    private void animationPlayer(String animType)
    {
        // The "animation" event is posted on the default EventBus, and animType names the state to
        // show.
        PlayerAnimationEvent playerAnimationEvent = new PlayerAnimationEvent();
        playerAnimationEvent.setEventType("animation");
        playerAnimationEvent.setObject(animType);
        EventBus.getDefault().post(playerAnimationEvent);
    }

    private boolean checkBookId()
    {
        // True only when the service's current book and the shown book both have non-empty, equal
        // ids.
        if (playerServices == null || playerServices.getMediaBook() == null) {
            return false;
        }
        if (bookDetailBean == null || bookDetailBean.data == null) {
            return false;
        }
        return !TextUtils.isEmpty(playerServices.getMediaBook().getBookId())
                && !TextUtils.isEmpty(bookDetailBean.data.getBookId()) &&
                playerServices.getMediaBook().getBookId().equals(bookDetailBean.data.getBookId());
    }

    private  void  changeImageSource(final int status)
    {
        // The icon change runs 300 ms later on audio_status's queue, so calls are applied in the
        // order they were made.
        audio_status.postDelayed(new Runnable() {
            @Override
            public void run() {
                doChangeImageSource(status);
            }
        },300);
    }


    private  void  doChangeImageSource(int status)
    {
        // curStatusPlay filters repeats. Status 0 starts the loading animation, while 1 and 2 stop
        // it before setting their image.
        if (audio_status != null && curStatusPlay != status) {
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
            // The new status is written back to the service only when it differs and the service
            // is playing this same book.
            if (playerServices != null && playerServices.getCurStatus() != status) {
                if (playerServices.getMediaBook() != null && bookDetailBean!=null && playerServices.getMediaBook().getBookId().equals(bookDetailBean.data.getBookId())) {
                    playerServices.setCurStatus(curStatusPlay);
                }
            }
        }
        // changePlayStatus has its own repeat guard, so it runs here whether or not the main icon
        // changed.
        if (!isFinishing()&&!isDestroyed())
            changePlayStatus(status);
    }

    private ObjectAnimator animator;
    //开始加载动画
   private void startLoadingAnimation()
   {
       // Keeps the returned animator so that stopAnimation can end it.
       animator = AnimationUtil.startLoadingAnimation(audio_status);
   }

    //停止动画
   private void stopAnimation()
   {
       AnimationUtil.stopAnimation(animator, audio_status);
   }

   private void checkNetWork()
   {
       // The retry dialog appears only when offline and the current book is not stored locally;
       // confirming re-runs the play logic through audio_stop.
       if (!CommonUtils.isNetworkConnected(mContext)) {
           if(mContext == null || isFinishing() || playerServices.getMediaBook() == null || playerServices.getMediaBook().isLocal()) {
               return;
           }
           new CommomDialog(mContext, R.style.custom_dialog, "发生网络异常，是否重试？", new CommomDialog.OnCloseListener() {
               @Override
               public void onClick(Dialog dialog, boolean confirm) {
                   if (confirm) {
                       dialog.dismiss();
                       audio_stop.performClick();
                   }
               }
           }).setTitle("").show();
       }
   }

    private void registerDbContentObverser() {
        Uri uri = DbContentProvider.getUri();
        // The second argument registers for descendant URIs as well, so changes below the
        // provider's base URI also notify the observer.
        mContext.getContentResolver().registerContentObserver(uri, true, observer);
    }

    private void unRegisterDbContentObverser() {
        mContext.getContentResolver().unregisterContentObserver(observer);
    }

    //修改下载状态文字
    private void motifyStatusString(boolean booklist) {
        // Looks up the download record for the current user and source. Nothing happens unless the
        // record's status changed. The booklist flag adds the "added to list" message for status
        // 1. Status 5 maps to UI flag "3", status 2 to "2" and anything else to "1"; a missing
        // record resets status to 0 with flag "1".
        userId = (String) SPUtils.get(mContext, "userid", "");
        DownloadObj downloadObj = managers.get(userId, source);
        if (downloadObj != null) {
            if (status != downloadObj.status) {
                if (booklist) {
                    if (downloadObj.status == 1) {
                        toast(String.format("%s", "已加入下载列表"));
                    }
                }
                status = downloadObj.status;
                switch (status) {
                    case 5:
                        if (mContext != null) {
                            ((BookDetailActivity) mContext).changeDownloadType("3");
                        }
                        break;
                    case 2:
                        if (mContext != null) {
                            ((BookDetailActivity) mContext).changeDownloadType("2");
                        }
                        break;
                    default:
                        if(mContext != null) {
                            ((BookDetailActivity) mContext).changeDownloadType("1");
                        }
                        break;
                }
            }
        } else {
            status = 0;
            if (mContext != null) {
                ((BookDetailActivity) mContext).changeDownloadType("1");
            }
        }
    }

    public void changeDownloadType(String flag)
    {
        // "2" swaps in the animated downloading row. "1" and "3" show the plain label with the
        // download or downloaded icon.
        if ("2".equals(flag))
        {
            download_tv.setVisibility(View.GONE);
            downloadingLayout.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable)downloadingIv.getBackground();
            if (!animationDrawable.isRunning()) animationDrawable.start();
        }
        else
        {
            download_tv.setVisibility(View.VISIBLE);
            downloadingLayout.setVisibility(View.GONE);
            if ("1".equals(flag)){
                changeDownloadIcon(ContextCompat.getDrawable(mContext,R.mipmap.down_load_black));
            }else if ("3".equals(flag)){
                changeDownloadIcon(ContextCompat.getDrawable(mContext,R.mipmap.down_loaded_black));
            }
        }
    }

    public void changeDownloadIcon(Drawable image)
    {
        download_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, image, null, null);
    }

    public void toast(String message) {
        if (download_status_tv.getVisibility()!=View.VISIBLE){
            download_status_tv.setVisibility(View.VISIBLE);
        }
        // Each message stamps showTime, and the check 2000 ms later hides the line only if no
        // newer message came in the last 1500 ms. For example, with messages at t = 0 and t =
        // 1000, the first check at 2000 sees 1000 ms and keeps the line, and the second at 3000
        // sees 2000 ms and hides it.
        showTime = System.currentTimeMillis();
        download_status_tv.setText(message);
        download_status_tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                long sinceShown = System.currentTimeMillis() - showTime;
                if (sinceShown > 1500) {
                    download_status_tv.setVisibility(View.GONE);
                }
            }
        }, 2000);
    }


    private long showTime;
    /**
     * Loaded from R.array.speedArray in onCreate and cycled by switchSpeed.
     */
    private String[] sppedArray;

    private void changeAddCommentTvPosition(int position)
    {
        // Position 0 is the empty-comments slot, 1 the hot-comment layout, and 2 the pinned top
        // bar. The button is re-parented only when it is not already in the target, and the top
        // bar is visible only for position 2.
        FrameLayout parentTarget;
        if (position == 0)
        {
            parentTarget = hotCommentEmptyFl;
        }
        else if (position == 1)
        {
            parentTarget = HotLayoutaddCommentFl;
        }
        else
        {
            parentTarget =  TopAddCommentFl;
        }

        if (addCommentTv.getParent() == parentTarget)
            return;

        ViewGroup parent = (ViewGroup) addCommentTv.getParent();
        parent.removeView(addCommentTv);

        parentTarget.addView(addCommentTv);

        if (position != 2)
            TopAddCommentFl.setVisibility(View.GONE);
        else
            TopAddCommentFl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Scrolls to the top and reloads with the new extras. bookId may become null here, and
        // onResume1 then falls back to the saved "_bookId".
        backTop();
        if (intent!=null)
        {
            title_name = intent.getStringExtra("_title");
            bookId = intent.getStringExtra("_bookId");
            useLocalData = intent.getBooleanExtra("_detailBean",false);
            isSubjectBookDetail =  intent.getBooleanExtra("_subjectDetail",false);
            String subjectId  = intent.getStringExtra(SUBJECTID);
            subjectId  = subjectId==null?"":subjectId;
            SPUtils.put(mContext,"_xuefaSId",subjectId);
        }
        onResume1();
    }

    protected void onResume1() {
        // Falls back to the last saved book id when none was given. Both flags are cleared right
        // after the request so that only this load uses them, and CanComment("1") reveals vip_rl.
        String local_bookId = (String) SPUtils.get(this, "_bookId", "");
        if (TextUtils.isEmpty(bookId)&&!TextUtils.isEmpty(local_bookId)) {
            bookId = local_bookId;
        }
        GetBookDataManger.getInstance().getBookDetail(bookId,useLocalData||isSubjectBookDetail,useLocalData);
        if (useLocalData) {
            useLocalData = false;
        }
        if (isSubjectBookDetail){
            isSubjectBookDetail = false;
        }
        CanComment("1");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开启定时器
        startTimer();
        updataPlayListData();
        initGuideForSpeed();
        initGuideForTiming();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 comes from the comment list, 24 from a comment detail and 100 from the book list
        // opened by add-more.
        if (resultCode == RESULT_OK) {
            // Results are handled only when they come back as RESULT_OK with data.
            if (data != null) {
               switch (requestCode){
                   case ALL_COMMENT_CODE:{
                       ArrayList<NewCommentInfo> motifyList = data.getParcelableArrayListExtra("motifyList");
                       int motifyListSize = data.getIntExtra("motifyListSize",0);
                       addCommentNum(motifyListSize);
                       if (motifyList != null) {
                           updateComments(motifyList);
                       }
                   }
                   break;
                   case CommentDetailActivity.COMMENT_DETAIL_CODE:{
                       CommentDetailInfo commentDetailInfo = data.getParcelableExtra("comment_detail");
                       if (commentDetailInfo != null) {
                           updateComment(commentDetailInfo);
                       }
                   }
                   break;
                   case BookListActivity.REQUEST_CODE:
                       updataPlayListData();
                       break;
                   default:break;
               }
            }
        }
    }

   @Override
   protected void onDestroy() {
       super.onDestroy();
       stopTimer();
       unRegisterDbContentObverser();
       if (playerServices != null) {
           playerServices.removeListener(this);
       }
       if (webView != null) {
           // The page is blanked and the WebView detached from its parent before destroy, and the
           // field is cleared so that later code sees null.
           webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
           webView.clearHistory();
           ((ViewGroup) webView.getParent()).removeView(webView);
           webView.destroy();
           webView = null;
       }
   }

    private float caculateAlpha(int scrollY, int infoLlheigth) {
        // Example: a 600 px block at scrollY 150 gives 1 − 0.25 = 0.75. Past the block, or before
        // it is measured, the result is 0.
        if (scrollY<=infoLlheigth && infoLlheigth != 0) {
            return 1.0f * (1 - (float) scrollY / (float) infoLlheigth) * 1;
        } else {
            return 0f;
        }
    }

    @Override
    public void onLoadError(Throwable e)
    {
        super.onLoadError(e);
        showToast(mContext.getResources().getString(R.string.okgofail));
    }

    private void initWebView()
    {
        WebSettings webSettings = webView.getSettings();
        // Long-pressing an image in the WebView offers to save it. The image is downloaded into a
        // folder on external storage, named with the current time in milliseconds.
        webSettings.setJavaScriptEnabled(true);  // 支持js

        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setAllowFileAccess(true);  // 设置允许访问文件
        webSettings.setAppCacheEnabled(true); //打开缓存功能,提高重复加载速度
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //根据cache-control决定是否从网络上取数据。
        webSettings.setDomStorageEnabled(true); // 开啟 DOM storage API 功能。

        webSettings.setBuiltInZoomControls(false); //不使用内置缩放控件
        webSettings.setSupportZoom(false);//设置是否支持缩放，默认是false（若为false，则该WebView不可缩放）
        webSettings.setDisplayZoomControls(false);  // 隐藏原声缩放控件

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                    builder.setTitle("提示");
                    builder.setMessage("保存图片到本地");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String realUrl = hitTestResult.getExtra();
                            if (!TextUtils.isEmpty(realUrl)) {
                                downloadFile(realUrl, Environment.getExternalStorageDirectory().toString()+File.separator+ "guoshi",
                                        ""+new Date().getTime());
                            }else {
                                showToast(getResources().getString(R.string.data_errs));
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                    return true;
                }
                return false;
            }
        });

        if (animViewSize==0)
            animViewSize = mContext.getResources().getDimensionPixelSize(R.dimen.dp_30);
        if (animOptions==null)
             animOptions = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
    }

    /**
     * 播放列表初始化
     */

    private void initPlayListDialog() {

        // Builds the bottom sheet once. It peeks at 80% of the screen height, so a 2000 px screen
        // gives 1600 px, and it sits on a transparent background at the bottom. Every control in
        // the sheet is wired here, and updatePlayListUI later writes to these views.
        int screenHeight = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
        View view = View.inflate(mContext, R.layout.dialog_playlist, null);
        bottomSheetDialog = new BottomSheetDialog(mContext);
        bottomSheetDialog.setContentView(view);
        bottomDialogRootView = view.findViewById(R.id.bottomDialogRootView);
        close = (TextView)view.findViewById(R.id.close);
        play_rv = (RecyclerView)view.findViewById(R.id.play_rv);
        add_ll = (RelativeLayout)view.findViewById(R.id.add_ll);
        playlist_detlete = (ImageView)view.findViewById(R.id.playlist_detlete);
        playlist_sort = (TextView)view.findViewById(R.id.playlist_sort);
        playListTitle =(TextView)view.findViewById(R.id.playListTitle);
        alertPositionView = (ImageView)view.findViewById(R.id.alertPositionView);


        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        play_rv.setLayoutManager(layoutManager);
        playListAdapter = new PlayListAdapter(R.layout.item_playlist, null);
        play_rv.setAdapter(playListAdapter);


        //设置父View背景为透明色
        BottomSheetBehavior.from((View) view.getParent()).setPeekHeight((int)(screenHeight*0.8));
        // Clearing the design sheet's background lets the layout's own background and corners show
        // through.
        bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        Window window = bottomSheetDialog.getWindow();
        window.setWindowAnimations(R.style.DialogAnim);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The play-mode guide waits 300 ms after the sheet shows, so that the target views
                // have been laid out.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initGuideForPlayMode();
                    }
                },300);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }else {
                    Logger.d("bottomSheetDialog is null");
                }
            }
        });

        add_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,BookListActivity.class);
                // The book list is opened for a result; BookListActivity.REQUEST_CODE then
                // triggers updataPlayListData.
                startActivityForResult(intent,BookListActivity.REQUEST_CODE);
            }
        });
        playlist_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playList != null && playList.size() > 0)
                {
                    // Finds the stored sort mode (the last match wins, with 0 if none matches) and
                    // moves to the next one, wrapping around. With four modes, index 3 goes to 0.
                    // playMode2 reverses the list once and saves the reversed JSON; any other mode
                    // restores forward order, so the list always agrees with "_reverse".
                    String sortMode = (String)SPUtils.get(mContext,"_sort",mContext.getResources().getString(R.string.playMode1));
                    sortMode = sortMode==null?mContext.getResources().getString(R.string.playMode1):sortMode;

                    int index = 0;
                    for (int i = 0; i < playModeArray.length; i++) {
                        if (sortMode.equals(playModeArray[i])) {
                            index =i;
                        }
                    }
                    index = index + 1;
                    if (index>=playModeArray.length) {
                        index = 0;
                    }

                    SPUtils.put(mContext,"_sort",playModeArray[index]);

                    if (mContext.getResources().getString(R.string.playMode2).equals(playModeArray[index]))
                    {
                        boolean isReverse = (boolean)SPUtils.get(mContext,"_reverse",false);
                        if (!isReverse)
                        {
                            //倒序
                            Collections.reverse(playList);
                            SPUtils.put(mContext,"_reverse",true);
                            String jsonList = new Gson().toJson(playList);
                            SPUtils.put(mContext,"_playListLocal",jsonList);
                        }
                    }
                    else
                    {
                        boolean isReverse = (boolean)SPUtils.get(mContext,"_reverse",false);
                        if (isReverse)
                        {
                            //正序
                            Collections.reverse(playList);
                            SPUtils.put(mContext,"_reverse",false);
                            String jsonList = new Gson().toJson(playList);
                            SPUtils.put(mContext,"_playListLocal",jsonList);
                        }
                    }
                    updatePlayListUI();
                }else {
                    showToast("播放列表是空的，不能排序哦");
                }
            }
        });

        playlist_detlete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playList != null && playList.size() > 0)
                {
                    // Clearing the whole list needs confirmation and is sent with type "2".
                    QuickPopupBuilder.with(mContext)
                            .contentView(R.layout.popup_delete2)
                            .config(new QuickPopupConfig()
                                    .gravity(Gravity.CENTER)
                                    .withClick(R.id.cancel, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }, true)
                                    .withClick(R.id.confirm, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    getPresenter().getDeletePlayListData("", "2");
                                                }
                                            }, true))
                            .show(bottomDialogRootView);
                }else {
                    showToast("播放列表是空的，不能删除哦");
                }
            }
        });
        playListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position)
            {
                if ((BookDetailActivity) mContext != null) {
                    // Tapping the playing row toggles pause and resume. Resuming requires identity
                    // "2" or a free book. Tapping any other row fetches that book as a switch,
                    // with changeDetailUi set so that onBookDataSuccess accepts it.
                    if (inThisPlayListPosition ==position)  {
                        if (playerServices != null) {
                            if (playerServices.isPlaying()) {
                                playerServices.pausePlay();
                                changeImageSource(2);
                                updatePlayListUI();
                            } else {
                                if("2".equals((String)SPUtils.get(mContext, "identity", "")) || bookDetailBean.data.isIsFreeBook()) {
                                    App.getInstance().setSetSeekTo(false);
                                    App.getInstance().setCheckPlayNext(false);
                                    playerServices.startPlay(bookDetailBean);
                                    changeImageSource(1);
                                    updatePlayListUI();
                                } else {
                                    Toast.makeText(mContext,String.format("%s","vip已过期，不能播放该书籍"),Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        App.getInstance().setSetSeekTo(false);
                        App.getInstance().setCheckPlayNext(false);
                        App.getInstance().setChangeDetailUi(true);
                        bookId = playList.get(position).getBookId();
                        GetBookDataManger.getInstance().getBookDetail(bookId, true,playList.get(position).isLocalTag());
                    }
                }
            }
        });

        playListAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Single deletes are allowed only while the delete icon is visible, which
                // updatePlayListUI hides for list types "1" and "2".
                int visibility = playlist_detlete.getVisibility();
                if (visibility ==View.VISIBLE) {
                    QuickPopupBuilder.with(bottomSheetDialog.getContext())
                            .contentView(R.layout.popup_delete1)
                            .config(new QuickPopupConfig()
                                    .gravity(Gravity.CENTER)
                                    .withClick(R.id.cancel, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }, true)
                                    .withClick(R.id.confirm, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    getPresenter().getDeletePlayListData(playList.get(position).getBookId(), "1");
                                                }
                                            }, true))
                            .show(bottomDialogRootView);
                }
                return true;
            }
        });
    }

    /**
     * 刷新底部列表页
     */
    private void updatePlayListUI() {
        // List types "1" and "2" hide the delete and add controls and use their own titles. The
        // playing book is highlighted only while it is playing. Previous and next are enabled from
        // the shown book's position: in a three-book list with the book at index 0, previous is
        // off and next is on. A single entry, a book not in the list, or checkPlayNext disables
        // both.
        String listType = (String) SPUtils.get(mContext,"_listType","0");
        if ("1".equals(listType)||"2".equals(listType)){
            playlist_detlete.setVisibility(View.GONE);
            add_ll.setVisibility(View.GONE);
        }else {
            playlist_detlete.setVisibility(View.VISIBLE);
            add_ll.setVisibility(View.VISIBLE);
        }
        if (bookDetailBean != null)
        {
            if ("1".equals(listType)){
                playListTitle.setText(String.format(mContext.getResources().getString(R.string.playListDownloadName),String.valueOf(playList.size())));

            }else if ("2".equals(listType)){
                String playlistNmae = (String)SPUtils.get(mContext,"_playListName",mContext.getResources().getString(R.string.playListNames));
                playListTitle.setText(playlistNmae + "(" + playList.size() + ")");

            }else if ("0".equals(listType)){
                playListTitle.setText(String.format(mContext.getResources().getString(R.string.playListName),String.valueOf(playList.size())));
            }else {
                playListTitle.setText(String.format(mContext.getResources().getString(R.string.playListName),String.valueOf(playList.size())));
            }
        }
        if (playList!=null&&playList.size()>0){
            inThisPlayList = false;
            if (playerServices != null && playerServices.getMediaBook() != null
                    && !TextUtils.isEmpty(playerServices.getMediaBook().getBookId()))
            {
                for (int i=0;i<playList.size();i++)
                {
                    if (playList.get(i).getBookId().equals(playerServices.getMediaBook().getBookId()))
                    {
                        inThisPlayList = true;
                        inThisPlayListPosition = i;
                        break;
                    }
                }

                if (inThisPlayList && playerServices!=null&&playerServices.isPlaying())
                {
                    playListAdapter.setPosition(inThisPlayListPosition);
                    playListAdapter.notifyDataSetChanged();
                }
                else
                {
                    inThisPlayListPosition = -1;
                    playListAdapter.setPosition(inThisPlayListPosition);
                    playListAdapter.notifyDataSetChanged();
                }
            }
            else {
                inThisPlayListPosition = -1;
                playListAdapter.setPosition(inThisPlayListPosition);
                playListAdapter.notifyDataSetChanged();
            }

            boolean isExist = false;
            int position = -1;
            if (bookDetailBean!=null) {
                String curBookId = bookDetailBean.data.getBookId();
                if (!TextUtils.isEmpty(curBookId)){
                    for (int i = 0; i < playList.size(); i++) {
                        if (curBookId.equals(playList.get(i).getBookId())) {
                            isExist = true;
                            position = i;
                            break;
                        }
                    }
                }
            }

            if (!isExist||playList.size() == 0|| App.getInstance().isCheckPlayNext()) {
                previous_image.setSelected(false);
                next_image.setSelected(false);
            } else {
                if (playList.size() == 1) {
                    previous_image.setSelected(false);
                    next_image.setSelected(false);
                } else {
                    if (position ==0) {
                        previous_image.setSelected(false);
                        next_image.setSelected(true);
                    } else if (position == playList.size()-1) {
                        previous_image.setSelected(true);
                        next_image.setSelected(false);
                    } else {
                        previous_image.setSelected(true);
                        next_image.setSelected(true);
                    }
                }
            }
        }else {
            previous_image.setSelected(false);
            next_image.setSelected(false);
        }
        //排序状态
        setPlayMode();
    }

    private void setPlayMode() {

        // Maps the stored sort mode to the button icon and "_playMode": playMode1 and playMode2
        // give 2, playMode3 gives 1, and playMode4 gives 0. checkPlayMode then updates the
        // single-loop button to match.
        String sortMode = (String)SPUtils.get(mContext,"_sort",mContext.getResources().getString(R.string.playMode1));
        sortMode = sortMode==null?mContext.getResources().getString(R.string.playMode1):sortMode;


        if (!TextUtils.isEmpty(sortMode)){
            if (mContext.getResources().getString(R.string.playMode1).equals(sortMode)){
                playModeLeftIcon(ContextCompat.getDrawable(mContext, R.mipmap.playmode1),mContext.getResources().getString(R.string.playMode1));
                SPUtils.put(mContext,"_playMode",2);
                checkPlayMode();

            }else if (mContext.getResources().getString(R.string.playMode2).equals(sortMode)) {
                playModeLeftIcon(ContextCompat.getDrawable(mContext, R.mipmap.playmode2),mContext.getResources().getString(R.string.playMode2));
                SPUtils.put(mContext,"_playMode",2);
                checkPlayMode();

            }else if (mContext.getResources().getString(R.string.playMode3).equals(sortMode)){
                playModeLeftIcon(ContextCompat.getDrawable(mContext, R.mipmap.playmode3),mContext.getResources().getString(R.string.playMode3));
                SPUtils.put(mContext,"_playMode",1);
                checkPlayMode();

            }else if (mContext.getResources().getString(R.string.playMode4).equals(sortMode)){
                playModeLeftIcon(ContextCompat.getDrawable(mContext, R.mipmap.playmode4),mContext.getResources().getString(R.string.playMode4));
                SPUtils.put(mContext,"_playMode",0);
                checkPlayMode();
            }
        }
    }
    public void checkPlayMode() {
        // Only mode 0 selects the single-loop button; a missing value counts as 2.
        int isChecked = (int) SPUtils.get(mContext,"_playMode",2);
        if (isChecked==0) {
            singleLoopingTv.setSelected(true);
        } else {
            singleLoopingTv.setSelected(false);
        }
    }

    public void playModeLeftIcon(Drawable image,String name)
    {
        playlist_sort.setCompoundDrawablesRelativeWithIntrinsicBounds(image, null, null, null);
        playlist_sort.setText(name);
    }


    /**
     * 加入播放列表的飞入动画
     * @param view
     * @param url
     */

    private void addAnimation(View view,String url) {
        // Centres the start and end points on each view and raises them by the icon size. A 60×60
        // view at (100, 800) with a 30 px icon starts at x = 115, y = 800 − 30 − 15 = 755. The
        // control point takes the end x with the start y, so the path bends. The icon moves along
        // the measured path over 800 ms at constant speed, spins once, the button pulses, and the
        // icon is removed when the flight ends.
        if(view == null) return;
        view.getLocationOnScreen(startPosition);

        startPosition[0] = startPosition[0]+(view.getWidth()-animViewSize)/2;
        startPosition[1] = startPosition[1]-animViewSize-(view.getHeight()-animViewSize)/2;

        if (mContext instanceof BookDetailActivity){
            playList_ll.getLocationOnScreen(endPosition);

            endPosition[0] = endPosition[0]+(playList_ll.getWidth()-animViewSize)/2;
            endPosition[1] = endPosition[1]-animViewSize-(playList_ll.getHeight()-animViewSize)/2;

            controlPosition[0] = endPosition[0];
            controlPosition[1] = startPosition[1];

            final ImageView animView = new ImageView(mContext);

            // The flying icon is added to the window's content frame so that it can cross the
            // scroll view's bounds.
            FrameLayout rootView = (FrameLayout) ((BookDetailActivity) mContext).getWindow().getDecorView().findViewById(android.R.id.content);
            rootView.addView(animView);

            ImageLoader.loadImage(mContext,url,animOptions,animView);

            animView.getLayoutParams().width = animViewSize;
            animView.getLayoutParams().height = animViewSize;
            animView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            animView.setVisibility(View.VISIBLE);
            animView.setX(startPosition[0]);
            animView.setY(startPosition[1]);
            
            Path path = new Path();
            path.moveTo(startPosition[0],startPosition[1]);
            path.quadTo(controlPosition[0],controlPosition[1],endPosition[0],endPosition[1]);

            PathMeasure pathMeasure = new PathMeasure();
            pathMeasure.setPath(path, false);
            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setDuration(800);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    pathMeasure.getPosTan(value, currentPosition, null);//currentPosition此时就是路径上当前点的坐标值
                    animView.setX(currentPosition[0]);
                    animView.setY(currentPosition[1]);
                }
            });
            valueAnimator.start();

            ObjectAnimator frame = ObjectAnimator.ofFloat(animView,"rotation",360f);

            frame.setDuration(500);
            frame.setRepeatMode(ObjectAnimator.RESTART);
            frame.start();

            ObjectAnimator btnAnimationX = ObjectAnimator.ofFloat(playList_ll, "scaleX", 0.9f, 1.1f, 1f);
            ObjectAnimator btnAnimationY = ObjectAnimator.ofFloat(playList_ll, "scaleY", 0.9f, 1.1f, 1f);

            btnAnimationX.setInterpolator(new AccelerateInterpolator());
            btnAnimationY.setInterpolator(new AccelerateInterpolator());

            AnimatorSet btnAnimatorSet = new AnimatorSet();
            btnAnimatorSet.play(btnAnimationX).with(btnAnimationY);
            btnAnimatorSet.setDuration(800);
            btnAnimatorSet.start();

            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    rootView.removeView(animView);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    public void backTop() {
        // Used by onNewIntent so that a newly opened book starts from the top.
        if (scrollView != null)
        scrollView.smoothScrollTo(0,0);
    }

    public void updataPlayListData()
    {
      if(mContext!=null){
          // Goes through MyHandler message 0, the same path that play-list events use.
          handler.sendEmptyMessage(0);
      }
    }


    /**
     * 添加列表
     */
    private void initGuide() {
        // Shown only when "_guide3200_1" has been stored as true, since a missing key counts as
        // false. Tapping it needs login; it then clears the flag and adds the book to the play
        // list.
        boolean guide3200 = (Boolean) SPUtils.get(mContext, "_guide3200_1", false);
        if (!guide3200) return;

        ImageView targetView = new ImageView(mContext);
        targetView.setImageResource(R.mipmap.guide_add_playlist_alert);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.guide_add_playlist_alert, options);
        // Each guide first removes any guide still attached, so only one overlay is shown at a
        // time.
        if (guideView != null) {//如果已经显示,先去除在显示
            if (guideView.getParent() != null) {
                ((ViewGroup) guideView.getParent()).removeView(guideView);
            }
            guideView = null;
        }
        guideView = new GuideView.Builder(mContext)
                .setTargetView(R.id.playList_ll)
                .setHintView(targetView)
                .setWidth(options.outWidth) //设置该View的所需宽度
                .setHeight(options.outHeight)
                .setHintViewDirection(55)
                .setmForm(1122)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        if (CommonUtils.getUserLocal(mContext)) {
                            SPUtils.put(mContext, "_guide3200_1", false);
                            guideView.hide();
                            if (bookDetailBean != null && bookDetailBean.data != null) {
                                getPresenter().getAddPlayListData(bookDetailBean.data.getBookId());
                            }
                        } else {
                            CommonUtils.toLogin(mContext);
                        }
                    }
                })
                .create();

        guideView.show();
    }


    /**
     * 倍数
     */
    private void initGuideForSpeed() {
        // Last step of the chain: it runs only after "_guide3200_5" is false and while
        // "_guide3200_6" is true or missing. Tapping clears "_guide3200_6" and changes the speed
        // once.
        boolean guide3200 = (Boolean) SPUtils.get(mContext, "_guide3200_5", true);
        if(guide3200) return;

        boolean guide3200_6 = (Boolean) SPUtils.get(mContext, "_guide3200_6", true);
        if(!guide3200_6 ) return;
        ImageView targetView = new ImageView(mContext);
        targetView.setImageResource(R.mipmap.guide_speed_alert);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.guide_speed_alert, options);
        if (guideView != null) {//如果已经显示,先去除在显示
            if (guideView.getParent() != null) {
                ((ViewGroup) guideView.getParent()).removeView(guideView);
            }
            guideView = null;
        }
        guideView = new GuideView.Builder(mContext)
                .setTargetView(play_speed)
                .setHintView(targetView)
                .setWidth(options.outWidth) //设置该View的所需宽度
                .setHeight(options.outHeight)
                .setHintViewDirection(55)
                .setmForm(1122)
                .setDy(play_speed.getHeight() * -2)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtils.put(mContext, "_guide3200_6", false);
                        guideView.hide();
                        play_speed.performClick();
                    }
                })
                .create();
        guideView.show();
    }


    private void initGuideForPlayMode() {
        // Runs inside the play list sheet once "_guide3200_1" is false and "_guide3200_2" is true.
        // Tapping advances the sort and moves on to the download guide.
        boolean guide3200_1 = (Boolean) SPUtils.get(mContext, "_guide3200_1", true);
        if (guide3200_1) return;

        boolean guide3200 = (Boolean) SPUtils.get(mContext, "_guide3200_2", false);
        if (!guide3200) return;
        ImageView targetView = new ImageView(mContext);
        targetView.setImageResource(R.mipmap.guide_playmode_alert);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.guide_playmode_alert, options);
        if (guideView != null) {//如果已经显示,先去除在显示
            if (guideView.getParent() != null) {
                ((ViewGroup) guideView.getParent()).removeView(guideView);
            }
            guideView = null;
        }
        guideView = new GuideView.Builder(mContext)
                .setTargetView(playlist_sort)
                .setHintView(targetView)
                .setWidth(options.outWidth) //设置该View的所需宽度
                .setHeight(options.outHeight)
                .setHintViewDirection(55)
                .setmForm(1122)
                .setDy(playlist_sort.getHeight() * -2)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtils.put(mContext, "_guide3200_2", false);
                        guideView.hide();
                        playlist_sort.performClick();
                        initGuideForDownload();
                    }
                })
                .create();
        guideView.showOnWidnow(bottomSheetDialog.getWindow());
    }


    /**
     * 批量下载
     */
    private void initGuideForDownload() {
        // Needs "_guide3200_3" true. Tapping clears it and clicks the download icon of the first
        // visible row, if one exists, before showing the add-more guide.
        boolean guide3200 = (Boolean) SPUtils.get(mContext, "_guide3200_3", false);
        if (!guide3200) return;
        ImageView targetView = new ImageView(mContext);
        targetView.setImageResource(R.mipmap.guide_download_playlist_alert);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.guide_download_playlist_alert, options);
        if (guideView != null) {//如果已经显示,先去除在显示
            if (guideView.getParent() != null) {
                ((ViewGroup) guideView.getParent()).removeView(guideView);
            }
            guideView = null;
        }
        guideView = new GuideView.Builder(mContext)
                .setTargetView(alertPositionView)
                .setHintView(targetView)
                .setDy(alertPositionView.getHeight() * -2)
                .setWidth(options.outWidth) //设置该View的所需宽度
                .setHeight(options.outHeight)
                .setHintViewDirection(55)
                .setmForm(1122)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtils.put(mContext, "_guide3200_3", false);
                        guideView.hide();
                        if (play_rv.getAdapter() != null) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) play_rv.getLayoutManager();
                            if (layoutManager.getChildCount() != 0) {
                                BaseViewHolder viewHolder = (BaseViewHolder) play_rv.getChildViewHolder(layoutManager.getChildAt(0));
                                viewHolder.getView(R.id.book_download_status_image).performClick();
                            }
                        }
                        initGuideForAddMore();
                    }
                })
                .create();
        guideView.showOnWidnow(bottomSheetDialog.getWindow());
    }


    /**
     * 添加更多
     */
    private void initGuideForAddMore() {
        // Needs "_guide3200_4" true. Tapping clears it, closes the sheet and opens the book list
        // through add_ll.
        boolean guide3200 = (Boolean) SPUtils.get(mContext, "_guide3200_4", false);
        if (!guide3200) return;
        ImageView targetView = new ImageView(mContext);
        targetView.setImageResource(R.mipmap.guide_addmore_playlist_alert);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.guide_addmore_playlist_alert, options);
        if (guideView != null) {//如果已经显示,先去除在显示
            if (guideView.getParent() != null) {
                ((ViewGroup) guideView.getParent()).removeView(guideView);
            }
            guideView = null;
        }
        guideView = new GuideView.Builder(mContext)
                .setTargetView(add_ll)
                .setHintView(targetView)
                .setDy(add_ll.getHeight() * -1)
                .setWidth(options.outWidth) //设置该View的所需宽度
                .setHeight(options.outHeight)
                .setHintViewDirection(55)
                .setmForm(1122)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtils.put(mContext, "_guide3200_4", false);
                        guideView.hide();
                        bottomSheetDialog.dismiss();
                        add_ll.performClick();
                    }
                })
                .create();
        guideView.showOnWidnow(bottomSheetDialog.getWindow());
    }


    /**
     * 定时器
     */
    private void initGuideForTiming() {
        // Needs "_guide3200_4" false and "_guide3200_5" true or missing. Tapping clears
        // "_guide3200_5" and opens the timer, whose dismissal then leads to the speed guide.
        boolean guide3200 = (Boolean) SPUtils.get(mContext, "_guide3200_4", true);
        if (guide3200) return;
        boolean guide3200_ = (Boolean) SPUtils.get(mContext, "_guide3200_5", true);
        if (!guide3200_) return;


        ImageView targetView = new ImageView(mContext);
        targetView.setImageResource(R.mipmap.guide_timeing_alert);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.guide_timeing_alert, options);
        if (guideView != null) {//如果已经显示,先去除在显示
            if (guideView.getParent() != null) {
                ((ViewGroup) guideView.getParent()).removeView(guideView);
            }
            guideView = null;
        }
        guideView = new GuideView.Builder(mContext)
                .setTargetView(play_time)
                .setHintView(targetView)
                .setWidth(options.outWidth) //设置该View的所需宽度
                .setHeight(options.outHeight)
                .setDy(play_time.getHeight() * -1)
                .setHintViewDirection(55)
                .setmForm(1122)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtils.put(mContext, "_guide3200_5", false);
                        guideView.hide();
                        play_time.performClick();
                    }
                })
                .create();
        guideView.show();
    }

    @Override
    public void updateTime() {
        // Also called from initData. For this page's book it syncs the icon with the service
        // status and attaches the service to the seek bar once. For any other book it shows
        // paused. Errors are only logged.
        if (mContext == null) return;
        if (bookDetailBean == null) return;
        try {
            if (playerServices != null && playerServices.getMediaBook() != null && bookDetailBean != null
                    && playerServices.getMediaBook().getBookId().equals(bookDetailBean.data.getBookId())) {
                if (playerServices != null && curStatus != playerServices.getCurStatus()) {
                    changeImageSource(playerServices.getCurStatus());
                }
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

    private void initSpeed()
    {
        // The stored speed defaults to "1"; the else branch runs only when an empty value was
        // stored.
        String speed = (String) SPUtils.get(mContext, "speed", "1");
        if (!ClassPathResource.isEmptyOrNull(speed)) {
            play_speed.setText(String.format("X%s", speed));
        }
        else
        {
            try {
                playerServices.setSpeed();
                play_speed.setText(String.format("X%s", "1"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void switchSpeed()
    {
        String speed = (String) SPUtils.get(mContext, "speed", "1");
        speed = speed==null?"1":speed;

        // An unknown stored speed starts at index 2, so the next speed is entry 3. The last entry
        // wraps to 0. The new value is saved before the API check, but it is applied and shown
        // only on API 23 and above.
        int index = 2;
        for (int i = 0; i < sppedArray.length; i++) {
            if (speed.equals(sppedArray[i])) {
                index =i;
            }
        }
        index = index + 1;
        if (index>=sppedArray.length) {
            index = 0;
        }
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

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    private void downloadFile(String path,String savePath, String fileName) {

        // The image is fetched on an io thread and decoded and saved on a new thread. The bitmap
        // is recycled once saved, and failures are only printed.
        RequestLoader.getApi().downloadImg(path)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        Bitmap bmp = null;
                        try {
                            byte[] bytes = body.bytes();
                            bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);// 创建位图
                            try {
                                FileUtils.saveImg(bmp,savePath,fileName);
                                String filePath = savePath +File.separator+fileName+".jpg";
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (bmp != null) {
                            bmp.recycle();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Subscribe(sticky = true)
    public void onReceiveEvent(EventTimeBean event) {
        // Sticky timer events: type 0 shows the remaining time, 1 means the timer stopped
        // playback, 2 resets the label, 3 shows the count-based setting, and 4 refreshes the list.
        switch (event.getType()) {
            case 0:
                long len = event.getTickBean().getMillisUntilFinished();
                play_time.setText(DateUtils.generateTime(len));
                play_time.setSelected(true);
                break;
            case 1:
                changeImageSource(2);
                play_time.setText("定时");
                play_time.setSelected(false);
                break;
            case 2:
                play_time.setText("定时");
                play_time.setSelected(false);
                break;
            case 3:
                upTimeOffNum();
                break;
            case 4:
                updatePlayListUI();
                break;
            default:
                break;
        }
    }

    private void upTimeOffNum() {
        // A positive "_timeOffNum" shows the count-based label; zero or the missing default of -1
        // shows the plain timing label.
        int timeNum = (int) SPUtils.get(mContext, "_timeOffNum", -1);
        if (timeNum > 0) {
            play_time.setText(String.format(mContext.getResources().getString(R.string.timeOffNum), String.valueOf(timeNum)));
            play_time.setSelected(true);
        } else {
            play_time.setText(mContext.getResources().getString(R.string.audioTimingString));
            play_time.setSelected(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ijkPlayerExitEvent event)
    {
        String  message = event.getMessage();
        if (!ClassPathResource.isEmptyOrNull(message)){
            // A "stop" message pauses the service only when it is playing this book, then requests
            // a sync of the book data and play list.
            if (message.equals("stop")) {
                if (playerServices != null) {
                    if(playerServices.getCurId().equals(bookId)) {
                        playerServices.pausePlay();
                        changeImageSource(2);
                    }
                }
                App.getInstance().setSyncServiceData(true);
                GetBookDataManger.getInstance().getBookDetail(bookId,false,false);
                GetPlayListManger.getInstance().getList();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onijkPlayerEvent(ijkPlayerPlayEvent event)
    {
        if (event.getEventType().equals("nextBook"))
        {
            // Reaching the last book leaves the page showing paused and posts the pausing
            // animation.
            if (((String) event.getObject()).equals("lastBook"))
            {
                changeImageSource(2);
                //播放动画
                animationPlayer("pausing");
            }
        }
    }

    private void initData()
    {
        if (bookDetailBean != null && bookDetailBean.data != null)
        {
            // Like, collect and comment counts come straight from the bean. title_name is replaced
            // only by a non-empty book name.
            zan = bookDetailBean.data.isIsLike();
            love_num.setSelected(zan);
            int color = zan ? R.color.color_ff4141 : R.color.text_gray;
            love_num.setText(bookDetailBean.data.getLikeNum());
            love_num.setTextColor(getResources().getColor(color));
            collect = bookDetailBean.data.isIsCollect();
            collect_num.setSelected(collect);
            int colorCollect = collect ? R.color.color_ff4141 : R.color.text_gray;
            collect_num.setText(bookDetailBean.data.getCollectNum());
            collect_num.setTextColor(getResources().getColor(colorCollect));
            pin_num.setText(String.valueOf(bookDetailBean.data.getCommentNum()));

            if(!ClassPathResource.isEmptyOrNull(bookDetailBean.data.getBookName())) {
                title_name = bookDetailBean.data.getBookName();
            }

            RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_image21).error(R.mipmap.no_image21).diskCacheStrategy(DiskCacheStrategy.ALL);
            options.transforms(new CenterCrop(),new RoundedCorners(10));
            if (bookDetailBean.data.getMp3List() != null && bookDetailBean.data.getMp3List().size() != 0) {
                ImageLoader.loadImage(this,bookDetailBean.data.getMp3List().get(0).getMp3ImageUrl(),options,book_title_image);
            }

            book_title_tv.setText(bookDetailBean.data.getBookName());
            book_title_status.setImageResource(R.mipmap.player_pause_title);

            // The recommendation button appears only when isClassUser is "1".
            if (!TextUtils.isEmpty(bookDetailBean.data.isClassUser)){
                if ("1".equals(bookDetailBean.data.isClassUser)){
                    tuiJianShuJi.setVisibility(View.VISIBLE);
                }else {
                    tuiJianShuJi.setVisibility(View.GONE);
                }
            }else {
                tuiJianShuJi.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(bookDetailBean.data.bookBuyLink)){
                book_buy.setVisibility(View.GONE);
            }else {
                book_buy.setVisibility(View.VISIBLE);
            }
        }

        if (seek_bar!=null&&bookDetailBean.data.getMp3List() != null && bookDetailBean.data.getMp3List().size() != 0) {
            seek_bar.reset(bookDetailBean.data.getMp3List().get(0));
        }

        if (mContext != null) {
            try {
                initGuide();
                updateTime();
                upTimeOffNum();

                // bookId comes from the bean, and source is replaced only when the first mp3 has
                // an mp3Id, so the cache bar and download state follow the new audio.
                if (bookDetailBean.data.getMp3List().size()>0){
                    bookId = bookDetailBean.data.getBookId();
                    if (bookDetailBean.data.getMp3List() != null && bookDetailBean.data.getMp3List().size() > 0 && !TextUtils.isEmpty(bookDetailBean.data.getMp3List().get(0).getMp3Id()))
                    {
                        source =  bookDetailBean.data.getMp3List().get(0).getMp3Url();
                    }
                    setCacheBar();

                    if(!TextUtils.isEmpty(bookDetailBean.data.getBookName())) {
                        book_name.setText(bookDetailBean.data.getBookName());
                        book_name.setVisibility(View.VISIBLE);
                        if(TextUtils.isEmpty(title_name)) {
                            title_name = bookDetailBean.data.getBookName();
                        }
                    } else {
                        book_name.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(bookDetailBean.data.getBookAuthor())) {
                        book_anuthor.setText(String.format("%s", bookDetailBean.data.getBookAuthor()));
                        book_anuthor.setVisibility(View.VISIBLE);
                    } else {
                        book_anuthor.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(bookDetailBean.data.getExplainPerson())) {
                        book_decoder.setText(String.format("解读人：%s", bookDetailBean.data.getExplainPerson()));
                        book_decoder.setVisibility(View.VISIBLE);
                    } else {
                        book_decoder.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(bookDetailBean.data.getClickRate())) {
                        book_readNum.setText(bookDetailBean.data.getClickRate());
                        book_readNum.setVisibility(View.VISIBLE);
                    } else {
                        book_readNum.setVisibility(View.GONE);
                    }

                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_booklist).error(R.mipmap.no_booklist);
                    CornerTransform transform = new CornerTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_3));
                    options.transform(new MultiTransformation(new CenterInside(), transform));

                    ImageLoader.loadImage(mContext,bookDetailBean.data.getMp3List().get(0).getMp3ImageUrl(),options,book_iv);
                    getBuy();
                }

                // Hot comments from the bean refill the adapter, and the add button moves to
                // match.
                if (bookDetailBean.data.getCommentHotList()!= null && bookDetailBean.data.getCommentHotList().size() > 0) {
                    comment_rv.setVisibility(View.VISIBLE);
                    changeAddCommentTvPosition(1);
                    adapter.clearData();
                    adapter.addData(bookDetailBean.data.getCommentHotList());
                } else {
                    comment_rv.setVisibility(View.GONE);
                    changeAddCommentTvPosition(0);
                }

                String moduleId = "";
                if (!TextUtils.isEmpty(bookDetailBean.data.getModuleId())) {
                    moduleId = bookDetailBean.data.getModuleId();
                }

                // Both links and layouts are reset first so that values from a previous book do
                // not survive a switch.
                graphicUrls = "";
                questionnaireurls = "";
                graphicQuestionnaireLayout.setVisibility(View.GONE);
                graphicQuestionnaireLayout1.setVisibility(View.GONE);

                //fullLink
                if (!TextUtils.isEmpty(bookDetailBean.data.getFullLink())) {
                    // A full link without a description uses the compact row, with or without a
                    // questionnaire cell. With a description, the full row shows two lines of text
                    // and an optional questionnaire link. A separate set of moduleIds picks the
                    // alternative icon and label.
                    if (TextUtils.isEmpty(bookDetailBean.data.getFullLinkUrlDesc().trim()))
                    {
                        graphicQuestionnaireLayout.setVisibility(View.GONE);
                        graphicQuestionnaireLayout1.setVisibility(View.VISIBLE);
                        if (("8".equals(moduleId)||"7".equals(moduleId)||"10".equals(moduleId)||"9".equals(moduleId))){
                            changeLeftIcon(graphicUrl1,ContextCompat.getDrawable(mContext,R.mipmap.graphicsrc1));
                            graphicUrl1.setText(mContext.getResources().getString(R.string.graphicStrings));
                        }else {
                            changeLeftIcon(graphicUrl1,ContextCompat.getDrawable(mContext,R.mipmap.graphicsrc));
                            graphicUrl1.setText(mContext.getResources().getString(R.string.graphicString));
                        }

                        if (!TextUtils.isEmpty(bookDetailBean.data.getQuestionnaireUrl())) {
                            questionnaireurls = bookDetailBean.data.getQuestionnaireUrl();
                            graphicUrls = bookDetailBean.data.getFullLink();
                            question_rl.setVisibility(View.VISIBLE);
                            question_graphic_view.setVisibility(View.VISIBLE);
                            graphic_rl.setVisibility(View.VISIBLE);
                        } else if (TextUtils.isEmpty(bookDetailBean.data.getQuestionnaireUrl())) {
                           graphic_rl.setVisibility(View.VISIBLE);
                           question_graphic_view.setVisibility(View.GONE);
                           question_rl.setVisibility(View.GONE);
                            graphicUrls = bookDetailBean.data.getFullLink();
                        }
                    }
                    else {
                        graphicQuestionnaireLayout.setVisibility(View.VISIBLE);
                        graphicQuestionnaireLayout1.setVisibility(View.GONE);
                        Boolean isMordernReading = "8".equals(moduleId) || "7".equals(moduleId) || "10".equals(moduleId) || "9".equals(moduleId) || "16".equals(moduleId);
                        if (isMordernReading) {
                            changeLeftIcon(graphicUrl,ContextCompat.getDrawable(mContext,R.mipmap.graphicsrc1));
                            graphicUrl.setText(mContext.getResources().getString(R.string.graphicStrings));
                        }else {
                            changeLeftIcon(graphicUrl,ContextCompat.getDrawable(mContext,R.mipmap.graphicsrc));
                            graphicUrl.setText(mContext.getResources().getString(R.string.graphicString));
                        }
                        graphicUrls = bookDetailBean.data.getFullLink();
                        graphicUrlContent.setMaxShowLines(2);
                        graphicUrlContent.setMyText(bookDetailBean.data.getFullLinkUrlDesc());
                        if (!TextUtils.isEmpty(bookDetailBean.data.getQuestionnaireUrl()))
                        {
                            questionnaireUrl.setVisibility(View.VISIBLE);
                            questionnaireurls = bookDetailBean.data.getQuestionnaireUrl();
                        }
                        else
                        {
                            questionnaireUrl.setVisibility(View.GONE);
                        }
                    }
                }
                else
                {
                    graphicQuestionnaireLayout.setVisibility(View.GONE);
                    graphicQuestionnaireLayout1.setVisibility(View.GONE);
                }

                // Module "14" or an empty moduleId hides the share bar here and disables the share
                // button further down.
                if ("14".equals(moduleId)|| "".equals(moduleId))
                {
                    bottom_share_ll.setVisibility(View.GONE);
                }

                motifyStatusString(false);
                webView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bookDetailBean.data.getBookInfoUrl())) {
                    setWebViewUrl(bookDetailBean.data.getBookInfoUrl());
                    webView.setVisibility(View.VISIBLE);
                }

                if("14".equals(moduleId) || "".equals(moduleId)) {
                    ((BookDetailActivity) mContext).unEnableShare();
                }

                if(!TextUtils.isEmpty(graphicUrls)) {

                    // Appends the user's identity, or 1 when none is stored, plus bookStatus 2 for
                    // free books and 1 otherwise. For example, "X?a=1" with identity "2" and a
                    // free book becomes "X?a=1&identity=2&bookStatus=2".
                    graphicUrls = graphicUrls+"&";
                    String identity = (String)SPUtils.get(mContext,"identity","");
                    if (!ClassPathResource.isEmptyOrNull(identity))
                    {
                        String Url_identity = "identity="+identity +"&";
                        graphicUrls = graphicUrls+Url_identity;
                    }
                    else
                    {
                        graphicUrls =  graphicUrls+"identity=1&";
                    }

                    if(!ClassPathResource.isEmptyOrNull(String.valueOf(bookDetailBean.data.isIsFreeBook()))
                            && bookDetailBean.data.isIsFreeBook())
                    {
                        graphicUrls = graphicUrls + "bookStatus=2";
                    }
                    else
                    {
                        graphicUrls = graphicUrls + "bookStatus=1";
                    }

                    userId = (String) SPUtils.get(mContext, "userid", "");
                    shareUrl = bookDetailBean.data.getBookShareQrcodeUrl() + "?bookId="+bookId+"&userId="+userId;
                    String name = mContext.getResources().getString(R.string.lovebook);
                    shareName = "我正在" + (moduleId.equals("5")||moduleId.equals("16")?  mContext.getResources().getString(R.string.appName):name)+ "听《"+ bookDetailBean.data.getBookName()+"》，好书与你一起分享";

                    if("9".equals(bookDetailBean.data.getModuleId()) ||"16".equals(bookDetailBean.data.getModuleId()))
                    {
                        shareDes = bookDetailBean.data.getTextbookInfo();
                    }
                    else if("7".equals(bookDetailBean.data.getModuleId()))
                    {
                        shareDes = bookDetailBean.data.getAppreciateAnalyze();
                    }
                    else
                    {
                        shareDes = bookDetailBean.data.getSpread();
                    }
                    shareSrc = bookDetailBean.data.getImageUrl();
                }

                // The share fields are set here whether or not graphicUrls is empty, so sharing
                // works for every loaded book.
                String localUserId = (String) SPUtils.get(mContext, "userid", "");
                shareUrl = bookDetailBean.data.getBookShareQrcodeUrl() + "?bookId="+bookId+"&userId="+localUserId;
                String name = mContext.getResources().getString(R.string.lovebook);
                shareName = "我正在" + (moduleId.equals("5")||moduleId.equals("16")?  mContext.getResources().getString(R.string.appName):name)+ "听《"+ bookDetailBean.data.getBookName()+"》，好书与你一起分享";

                if("9".equals(bookDetailBean.data.getModuleId()) ||"16".equals(bookDetailBean.data.getModuleId()))
                {
                    shareDes = bookDetailBean.data.getTextbookInfo();
                }
                else if("7".equals(bookDetailBean.data.getModuleId()))
                {
                    shareDes = bookDetailBean.data.getAppreciateAnalyze();
                }
                else
                {
                    shareDes = bookDetailBean.data.getSpread();
                }
                shareSrc = bookDetailBean.data.getImageUrl();

                //推荐书籍
                if (bookDetailBean.data.getBookRecomendList() != null && bookDetailBean.data.getBookRecomendList().size() != 0) {
                    // Recommendations are shown only when the list is non-empty.
                    recommendedBookLayout.setVisibility(View.VISIBLE);
                    recommandBookAdapter.setNewData(bookDetailBean.data.getBookRecomendList());
                } else {
                    recommendedBookLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any exception while filling the page shows its message in the download status
                // line instead of crashing.
                toast(e.getMessage());
            }
            updatePlayListUI();
            upDataCheckIsAddList();
        }
    }


    private void upDataCheckIsAddList()
    {
        // List types "1" and "2", and modules that cannot be added, always show the list count.
        // Otherwise the button shows "add" until the book is in the list.
        String listType= (String) SPUtils.get(mContext,"_listType","0");

        if (!checkIsAddListType()||"2".equals(listType)|| "1".equals(listType)){
            setDefaultIsAddListStates();
        }else {
            if (checkIsAddListStates()) {
                setDefaultIsAddListStates();
            }else {
                setAddPlayList();
            }
        }
    }

    /**
     * 加入列表
     */
    private void setAddPlayList() {
        // Unselected state with the add label.
        playList_tv.setText(mContext.getResources().getString(R.string.bookDetailAddList));
        playList_tv.setSelected(false);
    }

    private void setDefaultIsAddListStates() {
        // Shows the stored "_playListSize" count in the selected state.
        String playListSize = (String) SPUtils.get(mContext,"_playListSize","0");
        playList_tv.setText(playListSize);
        playList_tv.setSelected(true);
    }

    public void changeLeftIcon(TextView textView,Drawable image)
    {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(image, null, null, null);
    }

    private void getBuy() {
        // Users who are not logged in see the login banner. For paid books, a give-VIP offer shows
        // its rule text. Otherwise the buy banner shows for non-VIP identities and for an empty
        // identity. VIP buyers with a given VIP see the expiry notice instead, and other VIPs see
        // no banner. For free books, only that expiry notice can appear.
        if (CommonUtils.getUserLocal(mContext)) {
            String identity = (String) SPUtils.get(mContext, "identity", "");
            String bookBuyState = (String) SPUtils.get(mContext, "isUserVipBuy", "");
            if (!bookDetailBean.data.isIsFreeBook())
            {
                if (bookDetailBean.data.getVipBuyGiveInfoBean() != null
                        && (bookDetailBean.data.getVipBuyGiveInfoBean().isVipByGive() != null
                        && bookDetailBean.data.getVipBuyGiveInfoBean().isVipByGive().equals("1"))) {
                    String getByGiveVipStr = "开通VIP,"+bookDetailBean.data.getVipBuyGiveInfoBean().getRuleName();
                    alertTv.setVisibility(View.VISIBLE);
                    alertTv.setText(getByGiveVipStr);
                    buy_alert.setImageResource(R.drawable.give_banner);
                    buy_alert.setVisibility(View.VISIBLE);
                }
                else {
                    buy_alert.setImageResource(R.drawable.buy_alert);
                    if(!ClassPathResource.isEmptyOrNull(identity)) {
                        if(!App.getInstance().getResources().getString(R.string.vip).equals(identity)){
                            buy_alert.setVisibility(View.VISIBLE);
                        } else {
                            if(App.getInstance().getResources().getString(R.string.BuyVip).equals(bookBuyState)) {
                                if (bookDetailBean.data.isGiveVip()) {
                                    String  vipDateCount = "VIP会员还有%s天就要到期了哦~";
                                    alertTv.setVisibility(View.VISIBLE);
                                    alertTv.setText(String.format(vipDateCount, bookDetailBean.data.getVIPDayCount()));
                                    buy_alert.setImageResource(R.drawable.buy_alerts);
                                    buy_alert.setVisibility(View.VISIBLE);
                                } else {
                                    buy_alert.setVisibility(View.GONE);
                                }
                            } else {
                                buy_alert.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        buy_alert.setVisibility(View.VISIBLE);
                    }
                }
            } else {//免费
                boolean isGiveVip = bookDetailBean.data.isGiveVip();
                String vipDayCount = (String) SPUtils.get(mContext, "_vipdaycount", "");
                if (App.getInstance().getResources().getString(R.string.vip).equals(identity)&&isGiveVip&&App.getInstance().getResources().getString(R.string.BuyVip).equals(bookBuyState)) {
                    String  vipDateCount = "VIP会员还有%s天就要到期了哦~";
                    alertTv.setVisibility(View.VISIBLE);
                    alertTv.setText(String.format(vipDateCount,vipDayCount));
                    buy_alert.setImageResource(R.drawable.buy_alerts);
                    buy_alert.setVisibility(View.VISIBLE);
                } else {
                    buy_alert.setVisibility(View.GONE);
                }
            }
        } else {
            buy_alert.setVisibility(View.VISIBLE);
            buy_alert.setImageResource(R.drawable.login_alert);
        }
    }

    private void addCommentNum(int  motifyListSize) {
        // Counts already shown with the unit suffix are left unchanged. Otherwise the text is
        // parsed, adjusted and capped: 9999 + 1 becomes "1.0万", and unparsable text is only
        // logged.
        String pinLength = pin_num.getText().toString().trim();
        if(TextUtils.isEmpty(pinLength)) {
            pinLength = "0";
        }
        if(pinLength.contains(getResources().getString(R.string.numUnit))) {  //  已经是"万"
            return;
        }
        try {
            int num = Integer.parseInt(pinLength) + motifyListSize;
            if (num <= 9999) {
                pin_num.setText(String.valueOf(num));
            } else {
                pin_num.setText("1.0万");
            }
        } catch (NumberFormatException e) {
            Log.e("nxb", "NumberFormatException on BookDetailActivity 1873");
        }
    }

    private void addLikeNum(int step) {
        // zan follows the sign of step, so +1 marks liked and −1 unliked, before the count changes
        // with the same rules as addCommentNum.
        zan = step>0;
        love_num.setSelected(zan);
        love_num.setTextColor(getResources().getColor(zan?R.color.color_ff4141:R.color.text_gray));
        String loveNum = love_num.getText().toString().trim();
        if(TextUtils.isEmpty(loveNum)) {
            loveNum = "0";
        }
        if(loveNum.contains(getResources().getString(R.string.numUnit))) {  //  已经是"万"
            return;
        }
        try {
            int num = Integer.parseInt(loveNum) + step;
            if (num <= 9999) {
                love_num.setText(String.valueOf(num));
            } else {
               love_num.setText("1.0万");
            }
        } catch (NumberFormatException e) {
            Log.e("nxb", "NumberFormatException on BookDetailActivity 1912");
        }
    }


    private void addCollectNum(int step) {
        // Same as addLikeNum, for the collect flag and count.
        collect = step>0;
        collect_num.setSelected(collect);
        collect_num.setTextColor(getResources().getColor(collect?R.color.color_ff4141:R.color.text_gray));
        String replace = getResources().getString(R.string.numUnit);
        String collectNum = collect_num.getText().toString().trim();
        if(TextUtils.isEmpty(collectNum)) {
            collectNum = "0";
        }
        if(collectNum.contains(replace)) {  //  已经是"万"
            return;
        }
        try {
            int num = Integer.parseInt(collectNum) + step;
            if (num <= 9999) {
                collect_num.setText(String.valueOf(num));
            } else {
                collect_num.setText("1.0万");
            }
        } catch (NumberFormatException e) {
            Log.e("nxb", "NumberFormatException on BookDetailActivity 1912");
        }
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void showDeniedForCamera() {
        ToastManager.getInstance().show(R.string.permission_camera_denied);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void showNeverAskForCamera() {
        ToastManager.getInstance().show(R.string.permission_camera_never_ask);
    }

}
