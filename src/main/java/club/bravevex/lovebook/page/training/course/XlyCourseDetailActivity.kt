/*
 * Shows one course of a training camp: camp details come from intent extras, the course record
 * arrives from the presenter through setData, and its audio plays through a bound player service
 * while the course HTML renders in a WebView above a paged comment list. Service callbacks
 * (buffering, prepare, completion) pass through changeImageSource, which keeps the play icon and
 * the shared status code curStatus (0 loading, 1 playing, 2 paused) in step with the service's own
 * curStatus; updateTime re-syncs the two. Scrolling drives the title fade, the sticky tab
 * indicator and the switch between the details and comments tabs, using offsets measured from the
 * layout and the WebView content. The previous/next buttons swap the course id and set change, so
 * the next setData call also starts playback. Posting, replying to and deleting comments keep the
 * comment count label in step.
 */
package club.bravevex.lovebook.page.training.course

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Picture
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.CourseCommentAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.EnableEventBus
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.CommentDetailInfo1
import club.bravevex.lovebook.dto.CommentSecondInfo1
import club.bravevex.lovebook.dto.CourseDetailBean
import club.bravevex.lovebook.dto.MediaBook
import club.bravevex.lovebook.dto.NewCommentBean1
import club.bravevex.lovebook.dto.NewCommentInfo1
import club.bravevex.lovebook.dto.ShareXueFaBean
import club.bravevex.lovebook.dto.playCourseListBean
import club.bravevex.lovebook.eventBus.CommentBotton
import club.bravevex.lovebook.eventBus.PlayerAnimationEvent
import club.bravevex.lovebook.eventBus.ijkPlayerExitEvent
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.network.RequestLoader
import club.bravevex.lovebook.page.commonComment.CommentDetailActivity1
import club.bravevex.lovebook.page.guoShiComment.GuoShiFmCommentDetailActivity
import club.bravevex.lovebook.service.BufferStatusCallBack
import club.bravevex.lovebook.service.CompletionCallBack
import club.bravevex.lovebook.service.PrepareCallBack
import club.bravevex.lovebook.utils.AnimationUtil
import club.bravevex.lovebook.utils.ClassPathResource
import club.bravevex.lovebook.utils.CommentUtils
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.FileUtils
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.ScreenSizeUtils
import club.bravevex.lovebook.utils.ToastManager
import club.bravevex.lovebook.widget.CommomDialog
import club.bravevex.lovebook.widget.CornerTransform
import club.bravevex.lovebook.widget.MyENPlayView
import club.bravevex.lovebook.widget.MySeekBar
import club.bravevex.lovebook.widget.SampleCoverAudio
import club.bravevex.lovebook.widget.SampleCoverVideo
import club.bravevex.lovebook.widget.ShareXueFaPopup
import club.bravevex.lovebook.widget.commentDialog.CommentsDialogFragment

import com.ajds.videocache.CacheListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.LockClickListener
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.Timer

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import permissions.dispatcher.OnPermissionDenied

/**
 * The class implements the service's completion, prepare and buffer-status callbacks plus
 * CacheListener; initPlayerService registers it for all four and onDestroy removes it again
 * through removeListener.
 */
@ContentView(layoutId = R.layout.activity_xly_course_detail)
@EnableEventBus
@Route(path = "/training/XlyCourseDetailActivity")
@Presenter(XlyCourseDetailPresenter::class)
open class XlyCourseDetailActivity: BaseMVPActivity<IXlyCourseDetailActivity.Presenter>(), IXlyCourseDetailActivity.View, CompletionCallBack, PrepareCallBack, BufferStatusCallBack, CacheListener {
    /**
     * Keys for the intent extras read in onCreate; the camp-related keys are read only when CAMPID
     * is present.
     */
    companion object {
        const val METHODID = "methodId"
        const val CAMPID = "campId"
        const val CAMPNAME = "campName"
        const val CAMPCOURSENUM = "campCourseNum"
        const val CAMPIMAGE = "campImage"
        const val CAMPDES = "campDes"
        const val FROMACT = "from"
        const val ISAUDIO = "isAudio"
        /**
         * Labels for the two indicator tabs, "details" and "comments".
         */
        val titles: Array<String> = arrayOf("详情","评论")
    }
    /**
     * Course id sent to the presenter through getIds and used to fetch more comments; it stays "1"
     * when no METHODID extra is given and is replaced when the user moves to the previous or next
     * course.
     */
    var id = "1"
    var campId:String = ""
    var campName:String = ""
    var campCourseNum:String = ""
    var campImage:String = ""
    var campDes:String = ""
    /**
     * Decides what a tap on the camp header card does: true finishes this screen, false opens the
     * training list page for campId.
     */
    var fromXly = true
    /**
     * Initial choice of player view taken from the ISAUDIO extra; it seeds isAudioPlay in
     * onCreate.
     */
    var isAudio = false
    /**
     * Index of the highlighted tab, 0 for details and 1 for comments; the two scroll animations
     * return early when the tab is already the target, and only their end callbacks change it.
     */
    private var currentSelect:Int = 0//指示当前选择的
    /**
     * Bottom of the xlyTitle view, measured once after layout; it is the scroll range for the
     * title fade and, plus dp_70, gives bookImageHeight, the scroll offset past which the tab
     * indicator becomes visible.
     */
    var bookInfoLlheigth: Int = 0
    var bookImageHeight: Int = 0
    /**
     * Last status drawn on the play icon: -1 before anything is drawn, 0 loading, 1 playing, 2
     * paused; doChangeImageSource skips redundant updates by comparing against it.
     */
    private var curStatus = -1
    private var timer: Timer? = null
    /**
     * webContentHeight and webViewY are recomputed by the WebView picture listener and together
     * give commentRvY.
     */
    var webContentHeight: Int = 0
    var webViewY: Int = 0
    /**
     * Course id of the loaded course; comparing it with the service's mediaBook.mp3Id tells
     * whether the service is playing this course or another one.
     */
    var audioId = ""
    /**
     * True while the audio player view is shown instead of the video player; switchAudioOrVideo
     * applies it to the views.
     */
    protected var isAudioPlay = false
    /**
     * Course media link from setData; clickPlay and changeCourse show an error toast and do
     * nothing while it is empty.
     */
    var mediaUrl = ""
    lateinit var bean : CourseDetailBean
    lateinit var mAdapter: CourseCommentAdapter
    /**
     * Page of comments to request; setData and addCommentResult reset it to 1, and the "see more"
     * button increments it before each request.
     */
    var page = 1
    /**
     * Comment id remembered on long press of the user's own comment; deleteCommentSuccess removes
     * the row with this value.
     */
    var deleteId = ""
    /**
     * Scroll offset at which the comment section begins; it is 0 until the WebView content has
     * been measured.
     */
    var commentRvY: Int = 0
    /**
     * Comment count as shown in the label; once the text ends with 万 (ten thousand) addCommentNum
     * and reduceCommentNum no longer change it.
     */
    var commentNum = "0"
    /**
     * Most recently shown comment input dialog; each show creates a fresh instance.
     */
    private var dialogFragment: CommentsDialogFragment? = null
    /**
     * Playback position text; the video prepare callback resets it to "0" when empty.
     */
    var lastPlayPosition = "0"
    /**
     * Set once the video player reports it is prepared; onDestroy releases the video player and
     * onConfigurationChanged forwards rotation only after that.
     */
    private var isPlay = false
    /**
     * True between onPause and onResume; rotation changes are not forwarded to the video player
     * while it is set.
     */
    private var isPause = false
    /**
     * Rotation helper created in initVideo; it stays disabled until the video is prepared and is
     * released in onDestroy.
     */
    private var orientationUtils: OrientationUtils? = null
    /**
     * Media record built in setData and handed to the service by clickPlay and changeCourse; it
     * must exist before either runs.
     */
    lateinit var book:MediaBook
    /**
     * Share data built in setData and pushed into the share popup each time the share button is
     * tapped.
     */
    lateinit var shareXueFaBean: ShareXueFaBean
    private var shareXueFaPopup:ShareXueFaPopup? = null
    private var campIdNext:String = ""
    /**
     * Set by the previous/next buttons before the detail request, so that the following setData
     * call starts the new course through changeCourse and then clears it.
     */
    private var change = false
    /**
     * Local copy of the "videoLoop" preference; it is re-read from preferences before each toggle.
     */
    private var isLoop = false
    /**
     * Measured height of media_title_tv, filled once by a layout listener.
     */
    var videoTitleheigth = 0
    /**
     * Loading animation on the status icon, kept so stopAnimation can end it.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Last known non-zero WebView scale, used when converting content height to pixels.
     */
    var webScale = 0f
    override fun isShowTitle(): Boolean {
        return false
    }

    /**
     * enableSlowWholeDocumentDraw lets the WebView draw its whole document instead of only the
     * visible part, and it has to be called before any WebView is created, so it comes first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw()
        }
        // Extras are read before super.onCreate is called; the camp fields are only filled when a
        // CAMPID extra is present.
        if (intent != null && intent.getStringExtra(METHODID) != null) {
            id = intent.getStringExtra(METHODID)
        }
        if (intent != null && intent.getStringExtra(CAMPID) != null) {
            campId = intent.getStringExtra(CAMPID)
            campName = intent.getStringExtra(CAMPNAME)
            campCourseNum = intent.getStringExtra(CAMPCOURSENUM)
            campImage = intent.getStringExtra(CAMPIMAGE)
            campDes = intent.getStringExtra(CAMPDES)
            fromXly = intent.getBooleanExtra(FROMACT, true)
            isAudio = intent.getBooleanExtra(ISAUDIO,false)
        }
        super.onCreate(savedInstanceState)
        // The player view shown first follows the ISAUDIO extra. For audio, the controls row is
        // hidden, although setData later makes audioLayout visible again.
        isAudioPlay = isAudio
        switchAudioOrVideo()
        if(isAudio){
            findViewById<LinearLayout>(R.id.audioLayout).visibility = View.GONE
        }
    }

    /**
     * Once the service is bound, the activity registers its callbacks and fills the speed label,
     * then hands the service to the audio player view. If the service already holds this course
     * (methodId equals id) with type "6" and showStatus true, the screen switches to the audio
     * player view.
     */
    override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
        super.onServiceConnected(componentName, iBinder)
        initPlayerService()
        initSpeed()
        if (getService() != null) {
            findViewById<SampleCoverAudio>(R.id.xly_audio_player).setPlayerServices(getService())
            if (getService().mediaBook.methodId.equals(id)) {
                if (getService().mediaBook.type.equals("6")) {
                    if (getService().mediaBook.showStatus == true) {
                        isAudioPlay = true
                        switchAudioOrVideo()
                    }
                }
            }
        }
    }

    /**
     * Registers this activity for completion, prepare, buffer and cache events; the callbacks
     * below filter them with checkBookId or by audioId because the service may be playing a
     * different book.
     */
    private fun initPlayerService() {
        getService().addOnCompletionListener(this)
        getService().addOnPreparedListener(this)
        getService().addOnBufferStatusChangedListener(this)
        getService().addOnCacheListener(this)
    }

    /**
     * Shows the loading icon only when the buffering book is this course.
     */
    override fun onStartBuffering() {
        if (checkBookId()) {
            changeImageSource(0)
        }
    }

    /**
     * When buffering ends the icon follows the service: playing (1) if it is playing, otherwise
     * paused (2).
     */
    override fun onStopBuffering() {
        if (checkBookId()) {
            // 缓冲结束 ，根据service的状态
            if (getService().isPlaying) {
                changeImageSource(1)
            } else {
                changeImageSource(2)
            }
        }
    }

    /**
     * Reflects the download cache as secondary progress, for example percentsAvailable 40 gives
     * 40f, but only when the service's book is this course and the seek bar exists.
     */
    override fun onCacheAvailable(cacheFile: File?, url: String?, percentsAvailable: Int, downloadLength: Long, totalLength: Long) {
        if (getService().mediaBook?.mp3Id != null && findViewById<MySeekBar>(R.id.seek_bar) != null && getService().mediaBook?.mp3Id == audioId) {
            findViewById<MySeekBar>(R.id.seek_bar).setSecondaryProgress(percentsAvailable.toFloat())
        }
    }

    /**
     * A prepared stream for this course switches the icon to playing.
     */
    override fun onPrepared() {
        if (checkBookId()) {
            changeImageSource(1)
        }
    }


    /**
     * Preparation of this course's stream shows the loading icon.
     */
    override fun onStartPrepare() {
        if (checkBookId()) {
            changeImageSource(0)
        }
    }

    /**
     * Completion does not check the book id: it always shows the paused icon, posts a "pausing"
     * animation event, and offers a retry when the network is down.
     */
    override fun onCompletion() {
        changeImageSource(2)
        animationPlayer("pausing")
        checkNetWork()
    }

    /**
     * Posts a PlayerAnimationEvent of type "animation" carrying the requested animation name to
     * any EventBus subscribers.
     */
    private fun animationPlayer(animation: String){
        val playerAnimationEvent = PlayerAnimationEvent()
        playerAnimationEvent.eventType = "animation"
        playerAnimationEvent.`object` = animation
        EventBus.getDefault().post(playerAnimationEvent)
    }

    /**
     * Prompts only when the activity is still alive, the device is offline and the service holds a
     * book. Confirming clicks the play area, which runs clickPlay again.
     */
    private fun checkNetWork() {
        if (isDestroyed) return
        if (!CommonUtils.isNetworkConnected(mContext) && !isFinishing && getService().mediaBook != null) {
            CommomDialog(this@XlyCourseDetailActivity, R.style.custom_dialog, "发生网络异常，是否重试？", object : CommomDialog.OnCloseListener {
                override fun onClick(dialog: Dialog, confirm: Boolean) {
                    if (confirm) {
                        dialog.dismiss()
                        findViewById<RelativeLayout>(R.id.audio_stop1).performClick()
                    }
                }
            }).setTitle("").show()
        }
    }

    /**
     * Defers the icon update by 300 ms on the icon view's queue. Requests run in posting order, so
     * a loading (0) quickly followed by playing (1) ends on playing.
     */
    private fun changeImageSource(status: Int) {
        findViewById<ImageView>(R.id.audio_status1).postDelayed({
            doChangeImageSource(status)
        }, 300)
    }

    /**
     * Returns early if the icon view is gone or the status is unchanged. Codes other than 0, 1 and
     * 2, such as -1 from updateTime, change no image but are still stored in curStatus and passed
     * to the service.
     */
    private fun doChangeImageSource(status: Int) {
        if (findViewById<ImageView>(R.id.audio_status1) == null) return
        if (curStatus == status) return
        if (status == 1) {
            // play
            stopAnimation()
            findViewById<ImageView>(R.id.audio_status1).setImageResource(R.mipmap.detail_status_playing)
        } else if (status == 0) {
            findViewById<ImageView>(R.id.audio_status1).setImageResource(R.mipmap.detail_status_loding)
            startLoadingAnimation()
        } else if (status == 2) {
            // paused
            stopAnimation()
            findViewById<ImageView>(R.id.audio_status1).setImageResource(R.mipmap.detail_status_pause)
        }
        curStatus = status
        // Writes the status back into the service so that updateTime, which compares against
        // service.curStatus, stays in agreement with the icon.
        if (getService().curStatus != status) {
            getService().curStatus = curStatus
        }
    }

    /**
     * Stops whatever animator startLoadingAnimation left on the status icon.
     */
    private fun stopAnimation() {
        AnimationUtil.stopAnimation(animator, findViewById<ImageView>(R.id.audio_status1))
    }

    /**
     * Keeps the returned animator so stopAnimation can end this particular animation.
     */
    private fun startLoadingAnimation() {
        animator = AnimationUtil.startLoadingAnimation(findViewById<ImageView>(R.id.audio_status1))
    }

    /**
     * 检查book ID 是否一致。不一致，则表示audio service 在播放其他book
     */
    private fun checkBookId(): Boolean {
        // True only when the service has a book with a non-null mp3Id equal to audioId; with no
        // book, or a null id, callbacks are ignored.
        val mediaBook:MediaBook? = getService().mediaBook
        return if(mediaBook?.mp3Id != null) {
            mediaBook.mp3Id == audioId
        } else { false }
    }

    /**
     * Sets up, in order, the timer, WebView settings, click handlers, tab indicator, one-time
     * layout measurements, the scroll listener, the comment list and the camp header card.
     */
    override fun initViews() {
        super.initViews()
        startTimer()
        initWebView()
        initClick()
        val navigatorAdapter = TitleNavigatorAdapter(this)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.scrollPivotX = 0.5f
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = navigatorAdapter
        findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator

        // Measures the title bottom after layout and removes the listener once a non-zero value
        // appears. Example: a bottom of 300 px with dp_70 = 210 px gives bookImageHeight 510.
        findViewById<TextView>(R.id.xlyTitle).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @Suppress("DEPRECATION")
            override fun onGlobalLayout() {
                bookInfoLlheigth = findViewById<TextView>(R.id.xlyTitle).bottom
                if (bookInfoLlheigth != 0) {
                    bookImageHeight = bookInfoLlheigth + resources.getDimensionPixelSize(R.dimen.dp_70)
                    findViewById<TextView>(R.id.xlyTitle).viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        // Records the title height (bottom minus top) and unregisters once it is non-zero.
        findViewById<TextView>(R.id.media_title_tv).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @Suppress("DEPRECATION")
            override fun onGlobalLayout() {
                videoTitleheigth = findViewById<TextView>(R.id.media_title_tv).bottom - findViewById<TextView>(R.id.media_title_tv).top
                if (videoTitleheigth != 0) {
                    findViewById<TextView>(R.id.media_title_tv).viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        // Every scroll step updates three things: indicator visibility, the highlighted tab, and
        // the title fade.
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Example with bookImageHeight 510: scrollY 520 shows the indicator and scrollY
                // 500 hides it again.
                if (bookImageHeight < scrollY) {
                    findViewById<MagicIndicator>(R.id.magic_indicator).visibility=View.VISIBLE
                } else {
                    findViewById<MagicIndicator>(R.id.magic_indicator).visibility=View.GONE
                }

                // Above commentRvY the details tab is animated in, otherwise the comments tab.
                // While commentRvY is still 0, scrollY can never be below it, so every scroll
                // selects the comments tab.
                if(scrollY<commentRvY){
                    scroll2ToPosition1()
                }else{
                    scroll1ToPosition2()
                }

                // The fade waits until the title bottom has been measured, which also keeps
                // caculateAlpha from dividing by zero.
                if (bookInfoLlheigth != 0) {
                    changeTitleUi(scrollY, bookInfoLlheigth)
                }
            }
        })

        // Nested scrolling is turned off so the comment list scrolls together with the outer
        // NestedScrollView instead of on its own.
        findViewById<RecyclerView>(R.id.xueFaLiuYanRv).isNestedScrollingEnabled = false
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.xueFaLiuYanRv).layoutManager = layoutManager
        mAdapter = CourseCommentAdapter(mContext,null)
        findViewById<RecyclerView>(R.id.xueFaLiuYanRv).adapter = mAdapter
        // Opens the comment detail with request code 25; the edited or deleted comment comes back
        // through onActivityResult.
        mAdapter.setOnItemClickListener(object : CourseCommentAdapter.OnItemClickListener {
            override fun onItemClick(fixedPosition: Int, comment_id: String) {
                val intent = Intent(mContext, CommentDetailActivity1::class.java)
                intent.putExtra("commentId", comment_id)
                startActivityForResult(intent, 25)
            }
        })

        // A long press asks to delete when the logged-in user wrote the comment, copies the text
        // for anyone else's comment, and sends logged-out users to login. The row is cast to
        // NewCommentInfo1, so the adapter's data must hold that type.
        mAdapter.setOnItemLongClickListener(object : CourseCommentAdapter.OnItemLongClickListener {
            override fun onItemLongClick(fixedPosition: Int, comment_id: String, user_id: String, cost_num: String) {
                val newCommentInfo = mAdapter.data[fixedPosition] as NewCommentInfo1
                if (CommonUtils.getUserLocal(mContext)) {
                    val userId = SPUtils.get(mContext, "userid", "") as String
                    if (userId == newCommentInfo.userId) {
                        deleteId = newCommentInfo.commentId
                        ShowDialog(newCommentInfo.commentId)
                    } else {
                        CommentUtils.Copy(mContext,newCommentInfo.commentContent)
                    }
                } else {
                    NavigationController.goToLogin()
                }
            }
        })

        // Camp header card: the cover image with rounded corners, the camp name and "N sections in
        // total" built from the intent extras.
        findViewById<FrameLayout>(R.id.xlyAlertFl).visibility = View.VISIBLE
        val transform = CornerTransform(mContext, mContext.resources.getDimension(R.dimen.dp_3))
        val options = RequestOptions()
                .placeholder(R.mipmap.no_default1_1)
                .error(R.mipmap.no_default1_1)
                .transform(transform)
        ImageLoader.loadImage(this,campImage,options,findViewById<ImageView>(R.id.imageBg))

        findViewById<TextView>(R.id.campTitle).text = campName
        findViewById<TextView>(R.id.section).text = "共" + campCourseNum + "节"

        // A tap returns to the caller when the screen was opened from the camp list, and otherwise
        // opens the training list for campId.
        findViewById<FrameLayout>(R.id.xlyAlertFl).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(fromXly){
                    finish()
                }else{
                    NavigationController.goToTrainingListPage(campId)
                }
            }

        })
    }

    /**
     * The title opacity is 1 - alpha and it is only visible while alpha is below 0.1. Example with
     * totalY 300: y 280 gives alpha 0.067, so opacity is about 0.93 and the title is visible; y
     * 150 gives alpha 0.5 and the title is hidden.
     */
    fun changeTitleUi(y: Int, totalY: Int) {
        val alpha = caculateAlpha(y, totalY)
        findViewById<TextView>(R.id.book_title_tv).alpha = 1 - alpha
        if (alpha < 0.1) {
            findViewById<TextView>(R.id.book_title_tv).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.book_title_tv).visibility = View.INVISIBLE
        }
    }

    /**
     * Delete confirmation dialog sized to 75% of screen width with a minimum height of 23% of
     * screen height, for example 810 px wide on a 1080 px screen. Confirming calls deleteComment
     * only for a non-empty id; on success, deleteCommentSuccess removes the row stored in
     * deleteId.
     */
    fun ShowDialog(bookCommentId: String){
        val dialog = Dialog(this, R.style.ShowDialogStyle)
        val view = View.inflate(this, R.layout.dialog_normal, null)
        val cancel = view.findViewById<TextView>(R.id.cancel)
        val confirm = view.findViewById<TextView>(R.id.confirm)
        val title = view.findViewById<TextView>(R.id.title)
        val content = view.findViewById<TextView>(dev.utils.R.id.content)
        val view1 = view.findViewById<TextView>(R.id.view)
        title.text = "提醒"
        content.text = "确认删除评论"
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        view.minimumHeight = (ScreenSizeUtils.getInstance(this).screenHeight * 0.23f).toInt()
        val dialogWindow = dialog.window
        val lp = dialogWindow?.attributes
        lp?.width = (ScreenSizeUtils.getInstance(this).screenWidth * 0.75f).toInt()
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        dialogWindow?.attributes = lp
        cancel.setOnClickListener({ dialog.dismiss() })
        confirm.setOnClickListener({
            dialog.dismiss()
            if(!ClassPathResource.isEmptyOrNull(bookCommentId)){
                presenter.deleteComment(bookCommentId)
            }
        })
        dialog.show()
    }

    /**
     * Moves the indicator from the comments tab back to details by feeding offsets from 1 down to
     * 0 into onPageScrolled over 200 ms, then selects tab 0 when the animation ends.
     */
    fun scroll2ToPosition1(){
        if(currentSelect==0){
            return
        }
        // currentSelect only changes in onAnimationEnd, so scroll events that arrive during these
        // 200 ms pass the guard above and start further animators.
        var valueAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0f)
        valueAnimator.addUpdateListener(object :ValueAnimator.AnimatorUpdateListener{
            override fun onAnimationUpdate(animation: ValueAnimator) {
                findViewById<MagicIndicator>(R.id.magic_indicator).onPageScrolled(0,animation.animatedValue as Float, 1)
            }
        })
        valueAnimator.addListener(object :Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                currentSelect = 0
                findViewById<MagicIndicator>(R.id.magic_indicator).onPageSelected(currentSelect)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        valueAnimator.duration = 200
        valueAnimator.start()
    }

    /**
     * Mirror of scroll2ToPosition1: the offset runs from 0 to 1 over 200 ms, and tab 1 is selected
     * at the end.
     */
    fun scroll1ToPosition2(){
        if(currentSelect==1){
            return
        }
        var valueAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.addUpdateListener(object :ValueAnimator.AnimatorUpdateListener{
            override fun onAnimationUpdate(animation: ValueAnimator) {
                findViewById<MagicIndicator>(R.id.magic_indicator).onPageScrolled(0,animation.animatedValue as Float, 1)
            }
        })
        valueAnimator.addListener(object :Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // After setting tab 1, the final offset and selection are pushed to the indicator ten
            // times in a row.
            override fun onAnimationEnd(animation: Animator?){
                    currentSelect = 1
                for (index in 10 downTo 1){
                    findViewById<MagicIndicator>(R.id.magic_indicator).onPageScrolled(0,1f, 1)
                    findViewById<MagicIndicator>(R.id.magic_indicator).onPageSelected(currentSelect)
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        valueAnimator.duration = 200
        valueAnimator.start()
    }

    /**
     * JavaScript and DOM storage are enabled, the HTTP cache is bypassed with LOAD_NO_CACHE, and
     * all zoom controls are off; long presses go to WebViewLongClickListener.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        val settings = findViewById<WebView>(R.id.webView).settings
        settings.javaScriptEnabled = true
        settings.loadsImagesAutomatically = true
        settings.allowFileAccess = true
        settings.setAppCacheEnabled(true)
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.domStorageEnabled = true
        settings.builtInZoomControls = false
        settings.setSupportZoom(false)
        settings.displayZoomControls = false
        findViewById<WebView>(R.id.webView).setOnLongClickListener(WebViewLongClickListener(this))
    }

    /**
     * The image is downloaded on an io thread and then decoded and saved on a new thread, not the
     * main thread. Bytes become a Bitmap and are written through FileUtils.saveImg under savePatch
     * and fileName. IO errors are only printed; stream errors show the save-failed toast.
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun downloadFile(url: String, savePatch: String, fileName: String) {
        RequestLoader.getApi().downloadImg(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(object : DisposableObserver<ResponseBody>() {
                    override fun onNext(value: ResponseBody) {
                        var bitmap: Bitmap? = null
                        try {
                            val bytes = value.bytes()
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                            try {
                                FileUtils.saveImg(bitmap, savePatch, fileName)
                                val filesName = "$savePatch${File.separator}$fileName.jpg"

                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            bitmap?.recycle()
                        }
                    }

                    override fun onError(e: Throwable) {
                        showToast(mContext.resources.getString(R.string.save_picture_failed))
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Wires every button on the screen; the loop icon also gets its initial state from preferences
     * here.
     */
    fun initClick() {
        findViewById<LinearLayout>(R.id.detail_back).setOnClickListener {
            finish()
        }

        // The page number is raised before the request; getCommonNewSuceess appends the result
        // because the page is no longer 1.
        findViewById<TextView>(R.id.chaKanMore).setOnClickListener {
            page++
            presenter.getCommonNew(page.toString(),id)
        }

        // switchLoop takes the inverted flag, so when the stored loop setting is on it receives
        // false and shows the highlighted loop icon.
        isLoop = SPUtils.get(mContext, "videoLoop", false) as Boolean
        switchLoop(!isLoop)
        // Each tap flips the stored "videoLoop" value, applies it to the service, saves it and
        // redraws the icon.
        findViewById<TextView>(R.id.play_loop).setOnClickListener {
            isLoop = SPUtils.get(mContext, "videoLoop", false) as Boolean
            isLoop = !isLoop
            getService().circlePlay(isLoop)// 循环
            SPUtils.put(mContext, "videoLoop", isLoop)
            switchLoop(!isLoop)
        }

        // 评论
        findViewById<TextView>(R.id.inputTv).setOnClickListener {
            if (CommonUtils.getUserLocal(this)) {
                showCommentPopup()
            } else {
                CommonUtils.toLogin(mContext)
            }
        }

        // 分享
        findViewById<RelativeLayout>(R.id.rightBtn_click).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (CommonUtils.getUserLocal(mContext)) {
                    if(shareXueFaPopup==null){
                        shareXueFaPopup = ShareXueFaPopup(mContext)
                        shareXueFaPopup?.setAlignBackground(false)
                        shareXueFaPopup?.popupGravity = Gravity.BOTTOM
                        shareXueFaPopup?.setData(shareXueFaBean)
                        shareXueFaPopup?.showPopupWindow()
                    }else{
                        shareXueFaPopup?.setData(shareXueFaBean)
                        shareXueFaPopup?.showPopupWindow()
                    }
                } else {
                    NavigationController.goToLogin()
                }
            }

        })
        // Skips forward by 15 * 1000 = 15000 ms from the current service position, only while the
        // service is playing.
        findViewById<TextView>(R.id.forWard).setOnClickListener {
            if (getService().isPlaying) {
                val currentPosition = getService()!!.currentPosition + (15 * 1000)
                getService()!!.seekTo(currentPosition)
            }
        }

        // Skips back by 15000 ms while playing. Example: at 40000 ms it seeks to 25000.
        findViewById<TextView>(R.id.backWard).setOnClickListener {
            if (getService() != null && getService()!!.isPlaying) {
                val currentPosition = getService()!!.currentPosition - (15 * 1000)
                getService()!!.seekTo(currentPosition)
            }

        }

        // The play area toggles this course's audio through clickPlay.
        findViewById<RelativeLayout>(R.id.audio_stop1).setOnClickListener {
            clickPlay()
        }

        // Acts only when checkPlayList marked the button selected, the tap is not a fast repeat,
        // the service passes checkAudioPlayer, and a different previous id exists. Swapping id and
        // setting change makes the following getDetail result start the new course in setData.
        findViewById<ImageView>(R.id.previous_image).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!findViewById<ImageView>(R.id.previous_image).isSelected) {
                    return
                }

                if (CommonUtils.isFastClick()) {
                    return
                }
                if (getService() != null && getService().checkAudioPlayer() && !TextUtils.isEmpty(previousCourseId) && previousCourseId != id){
                    if (!TextUtils.isEmpty(previousCourseId)) {
                        id = previousCourseId
                        change=true
                        presenter.getDetail()
                    }
                }
            }

        })

        // Same guards as the previous button, using nextCourseId.
        findViewById<ImageView>(R.id.next_image).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!findViewById<ImageView>(R.id.next_image).isSelected) {
                    return
                }

                if (CommonUtils.isFastClick()) {
                    return
                }

                if (getService() != null && getService().checkAudioPlayer() && !TextUtils.isEmpty(nextCourseId) && nextCourseId != id) {
                    if (!TextUtils.isEmpty(nextCourseId)) {
                        id = nextCourseId
                        change = true
                        presenter.getDetail()
                    }
                }
            }
        })

        // Speed cycling is limited to API level 23 (Android 6.0) and above; older devices only get
        // a toast.
        findViewById<TextView>(R.id.play_speed).setOnClickListener {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                switchSpeed()
            } else {
                showToast("对不起请升级手机系统至Android6.0及以上")
            }
        }
    }

    /**
     * The argument means "show as off": true draws loop_no in the grey colour, false draws
     * loop_yes in the highlight colour.
     */
    private fun switchLoop(isLoop: Boolean) {
        if (isLoop) {
            findViewById<TextView>(R.id.play_loop).setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.loop_no, 0, 0)
            findViewById<TextView>(R.id.play_loop).setTextColor(ContextCompat.getColor(mContext, R.color.text_b3))
        } else {
            findViewById<TextView>(R.id.play_loop).setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.loop_yes, 0, 0)
            findViewById<TextView>(R.id.play_loop).setTextColor(ContextCompat.getColor(mContext, R.color.main_text_check))
        }
    }

    /**
     * 切换播放速度
     */
    private fun switchSpeed() {
        var speedStr: String? = SPUtils.get(mContext, "speed", "1") as String
        if (speedStr == null) {
            speedStr = "1"
        }
        val order = resources.getStringArray(R.array.speedArray)
        var startPosition = 2
        for (index in order.indices) {
            if (speedStr == order[index]) {
                startPosition = index
            }
        }
        if (++startPosition >= order.size) {
            startPosition = 0
        }
        // The new speed is saved before the service's argument-free setSpeed is called. The label
        // changes only if setSpeed does not throw.
        SPUtils.put(mContext, "speed", order[startPosition])

        if (getService() != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                try {
                    getService()!!.setSpeed()
                    findViewById<TextView>(R.id.play_speed).text = String.format("X%s", order[startPosition])
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                showToast("对不起请升级手机系统至Android6.0及以上")
            }

        }
    }


    /**
     * 暂停或开始音频播放
     *
     */
    private fun clickPlay() {
        if (TextUtils.isEmpty(mediaUrl)) {
            ToastManager.getInstance().show(R.string.okgofail)
            return
        }
        if (getService() == null) return
        isLoop = SPUtils.get(mContext, "videoLoop", false) as Boolean
        getService().circlePlay(isLoop) // 自动循环播放

        // With looping on, the loop button is clicked twice, 100 ms apart. Trace: the first click
        // reads true, stores false and calls circlePlay(false); the second reads false, stores
        // true and calls circlePlay(true). The stored and applied setting ends where it began.
        if (isLoop) {
            findViewById<TextView>(R.id.play_loop).performClick()
            findViewById<TextView>(R.id.play_loop).postDelayed({
                findViewById<TextView>(R.id.play_loop).performClick()
            },100)
        }

        // If the user dragged the seek bar, the dragged position is copied into book.runningTime
        // before the book is handed to the service, and the drag flag is reset.
        if (findViewById<MySeekBar>(R.id.seek_bar) != null && findViewById<MySeekBar>(R.id.seek_bar).seekBarCurDuration != 0L) { // 如果有更新
            if (findViewById<MySeekBar>(R.id.seek_bar).hasDragged()) {
                findViewById<MySeekBar>(R.id.seek_bar).resetHasDragged()
                book.runningTime = findViewById<MySeekBar>(R.id.seek_bar).seekBarCurDuration.toString()
            }
        }
        // Same course and playing: show paused and pause. Same course and not playing: call
        // pausePlay, set the app-wide isSetSeekTo flag, show playing and start the book. Another
        // course: start this book at once.
        if (getService().mediaBook?.mp3Id == audioId) {
            if (getService().isPlaying) {
                changeImageSource(2)
                getService().pausePlay()
            } else {
                getService().pausePlay()
                App.getInstance().isSetSeekTo = true
                changeImageSource(1)
                getService().startPlayForXfzl(book)
            }
        } else {
            changeImageSource(1)
            getService().startPlayForXfzl(book)
        }
    }

    /**
     * Top-level comment input: type "1" with a 1000-character limit and a hint from
     * getCommentText. Submissions go to setCommentText1.
     */
    private fun showCommentPopup() {
        dialogFragment = CommentsDialogFragment()
        val bundle = Bundle()
        bundle.putString("type", "1")
        bundle.putInt("contentLengths", 1000)
        bundle.putString("hintText", getCommentText())
        dialogFragment?.arguments = bundle
        dialogFragment?.show(supportFragmentManager, "CommentsDialogFragment")
        dialogFragment?.setOnSubmitListener(object : CommentsDialogFragment.OnSubmitListener {
            override fun onSelect(commentTextTemp: String, picUrl: List<String>) {
                setCommentText1(commentTextTemp, picUrl.toMutableList())
            }
        })
    }

    /**
     * Last message from a CommentBotton event. A value starting with "ReplyComment" puts input
     * into reply mode; a successful text submission clears it.
     */
    private var msg: String = ""
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentBotton(event: CommentBotton) {
        msg = event.message
        if (msg != null && msg.startsWith("ReplyComment")) {
            showReplyPopup()
        } else {
            showCommentPopup()
        }
    }

    /**
     * Only request 25 with RESULT_OK and data is handled. A comment_delete value of "2" lowers the
     * count; the adapter then applies the returned detail and action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode==RESULT_OK&&data!=null) {
            when (requestCode) {
                25 -> {
                    data?.let {
                        val commentDetail = it.getParcelableExtra<CommentDetailInfo1>("comment_detail")
                        val deleteAction = it.getStringExtra("comment_delete")
                        if (this::mAdapter.isInitialized && mAdapter != null) {
                            if ("2" == deleteAction) {
                                reduceCommentNum()
                            }
                            mAdapter.updateComment(commentDetail, deleteAction)
                        }
                    }
                }
                else -> {
                    return
                }
            }
        }
    }

    /**
     * Reply input: type "2" with a 140-character limit; the hint comes from the reply target in
     * msg.
     */
    private fun showReplyPopup() {
        dialogFragment = CommentsDialogFragment()
        val bundle = Bundle()
        bundle.putString("type", "2")
        bundle.putInt("contentLengths", 140)
        bundle.putString("hintText", getCommentText())
        dialogFragment?.arguments = bundle
        dialogFragment?.show(supportFragmentManager, "CommentsDialogFragment")
        dialogFragment?.setOnSubmitListener(object : CommentsDialogFragment.OnSubmitListener {
            override fun onSelect(commentTextTemp: String, picUrl: List<String>) {
                setCommentText1(commentTextTemp, picUrl.toMutableList())
            }
        })
    }

    /**
     * With pictures, upload goes first and returnImage then posts the comment through addComment
     * even in reply mode. Text alone in reply mode splits msg: five parts call replyComment(text,
     * list[3], list[2], list[4]), four parts pass "" as the second argument, and any other count
     * sends nothing. Empty text without pictures does nothing and keeps msg.
     */
    private fun setCommentText1(commentTextTemp: String?, picUrl: MutableList<String>) {
        if (picUrl.isNotEmpty()) {
            presenter.upLoadQiNiuData(picUrl, commentTextTemp!!)
        } else {
            // 提交评论
            if (!ClassPathResource.isEmptyOrNull(commentTextTemp)) {
                if (msg != null && msg.startsWith("ReplyComment")) {
                    var list: List<String> = GuoShiFmCommentDetailActivity.splitReplyMsg(msg)
                    if (list != null && list.size == 5) {
                        presenter.replyComment(commentTextTemp!!, list[3], list[2], list[4])
                    } else if (list != null && list.size == 4) {
                        presenter.replyComment(commentTextTemp!!, "", list[2], list[3])
                    }
                } else {
                    presenter.addComment(commentTextTemp!!, id, "") // 写评论
                }
                msg = ""
            }
        }
    }

    /**
     * 回复时取被回复人作为提示文字
     */
    fun getCommentText(): String {
        var hintText = "期待您的评论，优质评论优先展示"
        if (msg != null && msg.startsWith("ReplyComment")) {
            val list: List<String> = GuoShiFmCommentDetailActivity.splitReplyMsg(msg)
            if (list != null && list.size == 5 || list != null && list.size == 4) {
                hintText = list[1]
            }
        }
        return hintText
    }

    /**
     * Removes the row recorded in deleteId at long-press time rather than the id passed in, then
     * lowers the count.
     */
    override fun deleteCommentSuccess(id: String) {
        if (mAdapter != null) {
            mAdapter.removeIfExit(deleteId)
        }
        reduceCommentNum()
    }

    override fun deleteSecondCommentSuccess(id: String) {
        TODO("Not yet implemented")
    }

    override fun commentThumbResult() {
        TODO("Not yet implemented")
    }

    /**
     * A null or empty page changes nothing, including the "see more" button. Page 1 replaces the
     * list and later pages append; the last page disables "see more" and shows its alternate text.
     */
    override fun getCommonNewSuceess(data: NewCommentBean1) {
        if (data.data.list != null) {
            val list = data.data.list!!
            if (list.isNotEmpty()) {
                if (page == 1) {
                    mAdapter.clearData()
                }
                mAdapter.addData(data.data.list)
                if (mAdapter.data.size != 0) {
                    findViewById<LinearLayout>(R.id.noData).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.dataShowLl).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.noData).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.dataShowLl).visibility = View.GONE
                }
                if(data.data.isLastPage){
                    findViewById<TextView>(R.id.chaKanMore).text = resources.getString(R.string.chaKanMore2)
                    findViewById<TextView>(R.id.chaKanMore).isEnabled = false
                }else{
                    findViewById<TextView>(R.id.chaKanMore).text = resources.getString(R.string.chaKanMore)
                    findViewById<TextView>(R.id.chaKanMore).isEnabled = true
                }
            }
        }
    }

    /**
     * Called after the image upload; result is passed to addComment as the image argument together
     * with the held text and the course id.
     */
    override fun returnImage(result: String, commentTextTemp: String) {
        presenter.addComment(commentTextTemp,id,result)
    }

    /**
     * After a successful post the count rises by one and comments reload from page 1, replacing
     * the list.
     */
    override fun addCommentResult() {
        addCommentNum(1)
        page = 1
        presenter.getCommonNew(page.toString(),id)
    }

    /**
     * Adds one regardless of num. Unparsable text counts from 0. Example: "9999" becomes "1万",
     * after which the count stays frozen; "12" becomes "13".
     */
    private fun addCommentNum(num: Int) {
        if (!commentNum.endsWith("万")) {
            var count: Int = 0
            try {
                count = Integer.parseInt(commentNum)
            } catch (e: NumberFormatException) {

            }
            count++
            commentNum = if (count == 10000) "1万" else "${count}"
            findViewById<TextView>(R.id.commentNumTv).text = resources.getString(R.string.commentTv)+"("+commentNum+")"
        }
    }

    override fun getCommentId(): String {
        TODO("Not yet implemented")
    }

    /**
     * Passes a new reply to the adapter to attach under replyCommentId.
     */
    override fun updateReply(replyCommentId: String, data: CommentSecondInfo1) {
        mAdapter.updateReply(replyCommentId, data)
    }

    /**
     * getIds and getCIds let the presenter read the current course id and camp id.
     */
    override fun getIds(): String {
        return id
    }

    override fun getCIds(): String {
        return campId
    }

    /**
     * Applies a freshly loaded course. The camp description from the intent replaces the server's
     * des. The comment list restarts at page 1. The player record, share data, WebView, comment
     * count and previous/next buttons are rebuilt. If change is set, playback starts.
     */
    override fun setData(data: CourseDetailBean) {
        bean = data
        bean.data.des = campDes

        page = 1
        mAdapter.clearData()
        if(bean.data.commentList==null||bean.data.commentList!!.size!=0) {
            mAdapter.addData(bean.data.commentList)
        }
        if (mAdapter.data.size != 0) {
            findViewById<LinearLayout>(R.id.noData).visibility = View.GONE
            findViewById<LinearLayout>(R.id.dataShowLl).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.noData).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.dataShowLl).visibility = View.GONE
        }
        if(bean.data.isLastPage){
            findViewById<TextView>(R.id.chaKanMore).text = resources.getString(R.string.chaKanMore2)
            findViewById<TextView>(R.id.chaKanMore).isEnabled = false
        }else{
            findViewById<TextView>(R.id.chaKanMore).text = resources.getString(R.string.chaKanMore)
            findViewById<TextView>(R.id.chaKanMore).isEnabled = true
        }

        // mediaUrl and audioId come from this course; clickPlay, checkBookId and the service
        // callbacks all depend on these two values.
        mediaUrl = bean.data.linkUrl
        findViewById<TextView>(R.id.book_title_tv).text = bean.data.courseName
        audioId = bean.data.courseId
        // This path always shows the audio controls and hides the video layout and player.
        findViewById<LinearLayout>(R.id.audioLayout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.videoLayout).visibility = View.GONE
        findViewById<SampleCoverVideo>(R.id.video_player).visibility = View.GONE
        findViewById<TextView>(R.id.xlyTitle).text = bean.data.courseName
        setCacheBar()
        val transform = CornerTransform(mContext, mContext.resources.getDimension(R.dimen.dp_3))
        val options = RequestOptions()
                .placeholder(R.mipmap.no_default1_1)
                .error(R.mipmap.no_default1_1)
                .transform(transform)
        ImageLoader.loadImage(this,bean.data.courseImgurl,null,findViewById<ImageView>(R.id.xueFaThumbnail))
        // The MediaBook carries the camp name and image with the course link, id and length; the
        // service receives it through startPlayForXfzl.
        book = MediaBook(campName, bean.data.linkUrl,campImage, campId, bean.data.courseId, bean.data.courseId, "0", bean.data.timeLength, false,"0", "", true, "2",bean.data.courseName,bean.data.courseImgurl)
        book.campDes = campDes
        book.campCourseNum = campCourseNum
        shareXueFaBean = ShareXueFaBean(bean.data.courseName,bean.data.des,bean.data.courseImgurl,bean.data.courseId,bean.data.shareUrl)
        // The WebView stays hidden when courseInfo is empty; otherwise courseInfo is loaded as a
        // URL.
        findViewById<WebView>(R.id.webView).visibility = View.GONE
        if (!TextUtils.isEmpty(bean.data.courseInfo)) {
            setWebViewUrl(bean.data.courseInfo)
            findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
        }

        // An empty or "0" count shows the bare label and leaves commentNum at its previous value,
        // so later increments start from there.
        if(TextUtils.isEmpty(bean.data.commentNum)||"0"==bean.data.commentNum){
            findViewById<TextView>(R.id.commentNumTv).text = resources.getString(R.string.commentTv)
        }else{
            commentNum = bean.data.commentNum
            findViewById<TextView>(R.id.commentNumTv).text = resources.getString(R.string.commentTv)+"("+commentNum+")"
        }

        checkPlayList(bean.data.playCourseList ?: emptyList())

        // change is cleared after one use, so later reloads do not restart playback.
        if(change){
            changeCourse()
            change=false
        }
    }

    /**
     * Like clickPlay but never pauses: if the service already plays this course nothing happens;
     * otherwise the course starts, with isSetSeekTo set when it is the same book. Any dragged seek
     * position is carried into book.runningTime first.
     */
    fun changeCourse(){
        if (TextUtils.isEmpty(mediaUrl)) {
            ToastManager.getInstance().show(R.string.okgofail)
            return
        }
        if (getService() == null) return
        if (findViewById<MySeekBar>(R.id.seek_bar) != null && findViewById<MySeekBar>(R.id.seek_bar).seekBarCurDuration != 0L) { // 如果有更新
            if (findViewById<MySeekBar>(R.id.seek_bar).hasDragged()) {
                findViewById<MySeekBar>(R.id.seek_bar).resetHasDragged()
                book.runningTime = findViewById<MySeekBar>(R.id.seek_bar).seekBarCurDuration.toString()
            }
        }
        if (getService()?.mediaBook?.mp3Id == audioId) {
            if (getService()==null||!getService().isPlaying) {
                App.getInstance().isSetSeekTo = true
                changeImageSource(1)
                getService()?.startPlayForXfzl(book)
            }
        } else {
            changeImageSource(1)
            getService()?.startPlayForXfzl(book)
        }
    }

    /**
     * Neighbour ids filled by checkPlayList; an empty value disables that direction's click
     * handler.
     */
    private var nextCourseId = ""
    private var previousCourseId = ""
    /**
     * Locates the current id in the play list (the last match wins, and 0 if none match), then
     * enables the buttons and stores the neighbour ids. Example with three courses and id at index
     * 1: previous is list[0], next is list[2], and both buttons are selected.
     */
    private fun checkPlayList(playCourseList:List<playCourseListBean>){
        playCourseList?.let {
            if(!playCourseList.isNullOrEmpty()){
                // Both ids are cleared first, so a direction without a neighbour keeps an empty
                // id.
                nextCourseId = ""
                previousCourseId = ""
                var index = 0
                for(i in 0 until playCourseList.size){
                    if(id == playCourseList?.get(i)?.courseId){
                        index = i
                    }
                }
                if(index>=playCourseList.size){
                    index = 0
                }
                // A single course disables both buttons. The first course enables only next, and
                // the last course enables only previous.
                if(playCourseList.size==1){
                    findViewById<ImageView>(R.id.previous_image).isSelected = false
                    findViewById<ImageView>(R.id.next_image).isSelected = false
                }else{
                    if(index==0){
                        findViewById<ImageView>(R.id.previous_image).isSelected = false
                        findViewById<ImageView>(R.id.next_image).isSelected = true
                        try {
                            nextCourseId = playCourseList.get(index + 1).courseId
                        }catch (e:Exception){}
                    }else if(index==playCourseList.size-1){
                        findViewById<ImageView>(R.id.previous_image).isSelected = true
                        findViewById<ImageView>(R.id.next_image).isSelected = false
                        try {
                            previousCourseId = playCourseList.get(index - 1).courseId
                        }catch (e:Exception){}
                    }else{
                        findViewById<ImageView>(R.id.previous_image).isSelected = true
                        findViewById<ImageView>(R.id.next_image).isSelected = true
                        try {
                            nextCourseId = playCourseList.get(index + 1).courseId
                            previousCourseId = playCourseList.get(index - 1).courseId
                        }catch (e:Exception){}
                    }
                }
            }else{
                // An empty list disables both buttons, which also stops their click handlers at
                // the isSelected check.
                findViewById<ImageView>(R.id.previous_image).isSelected = false
                findViewById<ImageView>(R.id.next_image).isSelected = false
            }
        }
        if(playCourseList== null){
            findViewById<ImageView>(R.id.previous_image).isSelected = false
            findViewById<ImageView>(R.id.next_image).isSelected = false
        }
    }

    /**
     * Loads courseInfo and installs a client that keeps the content height, scroll offsets and
     * loading indicator in step with the page.
     */
    fun setWebViewUrl(url: String) {
        findViewById<WebView>(R.id.webView).loadUrl(url)
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url: String = request?.url?.toString() ?: ""
                // Navigation to either of two fixed hosts is reloaded in the same view. Any other
                // link is not followed: the WebView is hidden and loading is dismissed.
                if (url.contains("http://www.site-a.example/") || url.contains("http://www.site-b.example/")) {
                    view?.loadUrl(url)
                    return true
                } else {
                    findViewById<WebView>(R.id.webView).visibility = View.GONE
                    dismissLoading()
                    return true
                }
            }

            // Once the page finishes, the height is set to WRAP_CONTENT so the WebView grows to
            // its content inside the outer scroll view.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dismissLoading()
                val layoutParams = findViewById<WebView>(R.id.webView).layoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                findViewById<WebView>(R.id.webView).layoutParams = layoutParams
            }

            // Stores the latest non-zero scale for the picture listener's height conversion.
            override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
                super.onScaleChanged(view, oldScale, newScale)
                if (newScale != 0f) {
                    webScale = newScale
                }
            }

        }

        // On every redraw the content height is recomputed as contentHeight times the integer part
        // of webScale. When it changes, webViewY and commentRvY are rederived, and a shrinking
        // page scrolls the outer view back to the top.
        findViewById<WebView>(R.id.webView).setPictureListener(object : WebView.PictureListener {
            override fun onNewPicture(view: WebView, picture: Picture?) {
                if (view.scale != webScale) {
                    webScale = view.scale
                }
                val webContentHeightCheck = view.contentHeight * webScale.toInt()
                if (webContentHeightCheck != webContentHeight) {
                    webViewY = view.top
                    if (view.contentHeight * webScale.toInt() < webContentHeight) {
                        findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(0, 0)
                    }

                    webContentHeight = webContentHeightCheck
                    // Example without the video player, with dp_40 = 120, dp_50 = 150, a top of
                    // 600 and a height of 2000: webViewY becomes 480, and commentRvY = 480 + 2000
                    // + 150 - 120 = 2510.
                    if (webViewY > resources.getDimensionPixelSize(R.dimen.dp_40)) {
                        webViewY -= resources.getDimensionPixelSize(R.dimen.dp_40)
                    }
                    // With the video player visible, its height is also taken off webViewY when
                    // larger, and only dp_15 is added after the content.
                    if (findViewById<SampleCoverVideo>(R.id.video_player).visibility == View.VISIBLE) {
                        if (webViewY > findViewById<SampleCoverVideo>(R.id.video_player).height) {
                            webViewY -= findViewById<SampleCoverVideo>(R.id.video_player).height
                        }
                        commentRvY = webViewY + webContentHeight + resources.getDimensionPixelSize(R.dimen.dp_15)
                    } else {
                        commentRvY = webViewY + webContentHeight + resources.getDimensionPixelSize(R.dimen.dp_50)
                        if (commentRvY > resources.getDimensionPixelSize(R.dimen.dp_40)) {
                            commentRvY -= resources.getDimensionPixelSize(R.dimen.dp_40)
                        }
                    }
                }
            }
        })
    }

    /**
     * Fills the secondary progress to 100 when either the streaming proxy or the download proxy
     * already holds mediaUrl.
     */
    fun setCacheBar() {
        if ((App.getProxy(mContext).isCached(mediaUrl) || App.getDownLoadProxy(mContext).isCached(mediaUrl)) && findViewById<MySeekBar>(R.id.seek_bar) != null) {
            findViewById<MySeekBar>(R.id.seek_bar).setSecondaryProgress(100f)
        }
    }

    /**
     * Subtracts one and never goes below 0; as in addCommentNum, a count ending in 万 is left
     * unchanged.
     */
    private fun reduceCommentNum() {
        if (!commentNum.endsWith("万")) {
            var count: Int = 0
            try {
                count = Integer.parseInt(commentNum)
            } catch (e: NumberFormatException) {}
            count--
            if (count < 0) {
                count = 0
            }
            commentNum = "${count}"
            findViewById<TextView>(R.id.commentNumTv).text = resources.getString(R.string.commentTv)+"("+commentNum+")"
        }
    }

    /**
     * A "stop" event pauses the service and shows the paused icon, but only when the service is
     * playing this course; empty events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ijkPlayerExitEvent) {
        val type = event.message
        if (ClassPathResource.isEmptyOrNull(type)) return
        if (type == "stop") {
            if (getService()?.mediaBook?.mp3Id == audioId) {
                getService()?.pausePlay()
                changeImageSource(2)
            }
        }
    }

    /**
     * The WebView is blanked, its history cleared, and it is detached from its parent before
     * destroy. The video speed preference is reset to "1", the video player and rotation helper
     * are released when they were used, and the service callbacks are unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()

        if(findViewById<WebView>(R.id.webView)!=null) {
            findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            findViewById<WebView>(R.id.webView).clearHistory()
            val webView = findViewById<WebView>(R.id.webView)
            val parent: ViewParent? = webView?.parent
            (parent as ViewGroup).removeView(webView) //层级
            webView.destroy()
        }

        SPUtils.put(mContext, "video_speed", "1")
        if (isPlay) {
            findViewById<SampleCoverVideo>(R.id.video_player).currentPlayer.release()
        }
        if (orientationUtils != null) orientationUtils!!.releaseListener()
        getService()?.removeListener(this)
    }

    /**
     * Re-syncs the icon with the service's status while the service holds this course, and hands
     * the service to the seek bar once. It stops there while loading (0); otherwise it forces the
     * playing icon whenever the service reports playing. Exceptions are only logged.
     */
    override fun updateTime() {
        super.updateTime()
        try {
            if (getService()?.mediaBook?.mp3Id == audioId) {
                if (curStatus != getService()?.curStatus) {
                    changeImageSource(getService()?.curStatus?:-1)
                }

                // seek bar
                if (findViewById<MySeekBar>(R.id.seek_bar) != null && findViewById<MySeekBar>(R.id.seek_bar).isAudioServiceEmpty()) {
                    findViewById<MySeekBar>(R.id.seek_bar).setMediaPlayer(getService())
                }

                if (curStatus == 0) return // loading
                if(getService()?.isPlaying?:false){
                    changeImageSource(1)
                }
            }
        } catch (e: Exception) {
            Log.e("xuefazhuanlan",e.message)
        }
    }

    /**
     * Routes the video player's share button to the main share button. It is applied to both the
     * inline player and the fullscreen copy.
     */
    open fun initVideoCallBack(mVideoView: SampleCoverVideo) {
        if (mVideoView?.shareButton != null) {
            mVideoView?.shareButton?.setOnClickListener {
                findViewById<RelativeLayout>(R.id.rightBtn_click).performClick()
            }
        }
    }

    /**
     * Sizes the audio view to the video player's 16:9 box at screen width, for example 1080 px
     * wide and 1080 * 9 / 16 = 607 px high in integer math.
     */
    fun initAudio(mediaName: String,vCoverImage : String) {
        findViewById<SampleCoverAudio>(R.id.xly_audio_player).loadCoverImage(vCoverImage,R.mipmap.kcfm)

        val titleWrap = findViewById<SampleCoverVideo>(R.id.video_player).layoutParams
        titleWrap.width = ScreenSizeUtils.getInstance(this).screenWidth
        titleWrap.height = titleWrap.width * 9 / 16

        findViewById<SampleCoverAudio>(R.id.xly_audio_player).layoutParams = titleWrap

        // Returning to video swaps the visible player and pauses the service audio. It then starts
        // the video through its start button, seeks to the audio position (ignoring seek errors),
        // resumes and copies the audio view's speed.
        findViewById<SampleCoverAudio>(R.id.xly_audio_player).setBackVideoCallBack(object: SampleCoverAudio.BackVideoCallBack{
                    override fun onBtnBackVideoClick(current: Long) {
                        isAudioPlay = false
                        switchAudioOrVideo()

                        if (getService().isPlaying) {
                            if (getService() != null) getService().pausePlay()
                        }
                        findViewById<SampleCoverVideo>(R.id.video_player).findViewById<MyENPlayView>(R.id.start).performClick()
                        Log.i("change2vide", "current: $current")
                        try{findViewById<SampleCoverVideo>(R.id.video_player).gsyVideoManager.seekTo(current)}catch(e: Exception){ }
                        findViewById<SampleCoverVideo>(R.id.video_player).currentPlayer.onVideoResume()
                        findViewById<SampleCoverVideo>(R.id.video_player).setVideoSpeed(findViewById<SampleCoverAudio>(R.id.xly_audio_player).videoSpeed)
                    }

                })
    }

    /**
     * Audio mode makes the video player INVISIBLE, which keeps its layout space, while video mode
     * removes the audio view entirely with GONE.
     */
    fun switchAudioOrVideo() {
        if (isAudioPlay) {
            findViewById<SampleCoverVideo>(R.id.video_player).visibility = View.INVISIBLE
            findViewById<SampleCoverAudio>(R.id.xly_audio_player).visibility = View.VISIBLE
        } else {
            findViewById<SampleCoverVideo>(R.id.video_player).visibility = View.VISIBLE
            findViewById<SampleCoverAudio>(R.id.xly_audio_player).visibility = View.GONE
        }
    }

    /**
     * Sets up the inline video player at 16:9 screen width and pushes videoLayout down by that
     * height. Rotation stays disabled until the video is prepared.
     */
    fun initVideo(vName: String,vCoverImage : String) {
        findViewById<SampleCoverVideo>(R.id.video_player).loadCoverImage(vCoverImage,R.mipmap.no_image21)
        findViewById<SampleCoverVideo>(R.id.video_player).titleTextView.visibility = View.GONE
        findViewById<SampleCoverVideo>(R.id.video_player).backButton.visibility = View.GONE
        val titleWrap = findViewById<SampleCoverVideo>(R.id.video_player).layoutParams
        titleWrap.width = ScreenSizeUtils.getInstance(this).screenWidth
        titleWrap.height = titleWrap.width*9/16
        findViewById<SampleCoverVideo>(R.id.video_player).layoutParams = titleWrap
        findViewById<LinearLayout>(R.id.videoLayout).setPadding(0,titleWrap.height,0,0)

        initVideoCallBack(findViewById<SampleCoverVideo>(R.id.video_player))

        //外部辅助的旋转，帮助全屏
        orientationUtils = OrientationUtils(this, findViewById<SampleCoverVideo>(R.id.video_player))
        //初始化不打开外部的旋转
        if (orientationUtils != null) orientationUtils!!.isEnable = false

        GSYVideoOptionBuilder()
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShrinkImageRes(R.mipmap.video_shrink)
                .setEnlargeImageRes(R.mipmap.video_enlarge)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(mediaUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(vName)
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    override fun onPrepared(url: String?, vararg objects: Any) {
                        super.onPrepared(url, *objects)
                        //开始播放了才能旋转和全屏
                        if (orientationUtils != null) orientationUtils!!.isEnable = true
                        isPlay = true
                        if (TextUtils.isEmpty(lastPlayPosition)) {
                            lastPlayPosition = "0"
                        }
                   }

                    override fun onQuitFullscreen(url: String?, vararg objects: Any) {
                        super.onQuitFullscreen(url, *objects)
                        if (orientationUtils != null) orientationUtils!!.backToProtVideo()
                        quietFullScreenUi()
                    }

                    // Starting the video from its icon or thumbnail pauses the audio service, as
                    // does returning from audio to video.
                    override fun onClickStartIcon(url: String?, vararg objects: Any) {
                        super.onClickStartIcon(url, *objects)
                        if (getService() != null) {
                            getService().pausePlay()
                        }
                    }

                    override fun onClickStartThumb(url: String?, vararg objects: Any) {
                        super.onClickStartThumb(url, *objects)
                        if (getService() != null) {
                            getService().pausePlay()
                        }
                    }
                })
                .setLockClickListener(object : LockClickListener {
                    override fun onClick(view: View?, lock: Boolean) {
                        if (orientationUtils != null) {
                            //配合下方的onConfigurationChanged
                            orientationUtils!!.isEnable = !lock
                        }
                    }
                }).build(findViewById<SampleCoverVideo>(R.id.video_player))

        // The fullscreen button first lets the rotation helper turn the screen, then opens a
        // fullscreen copy of the player. The copy gets the share wiring and the immersive bar.
        findViewById<SampleCoverVideo>(R.id.video_player).fullscreenButton.setOnClickListener({
            orientationUtils?.resolveByClick()
            //直接横屏
            val gsyBaseVideoPlayer = findViewById<SampleCoverVideo>(R.id.video_player).startWindowFullscreen(mContext, true, true)
            initVideoCallBack(gsyBaseVideoPlayer as SampleCoverVideo)
            setFullScreenUi()
        })
    }

    /**
     * Back first returns to portrait; if a window fullscreen was open it is closed and the
     * activity stays open.
     */
    override fun onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils!!.backToProtVideo()
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * The video is paused before super.onPause. The isPause flag keeps onConfigurationChanged from
     * driving the player while the screen is in the background.
     */
    override fun onPause() {
        findViewById<SampleCoverVideo>(R.id.video_player).currentPlayer.onVideoPause()
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }

    /**
     * isPlay is only set by the prepare callback installed in initVideo, so orientationUtils
     * already exists when the !! is reached.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isPlay && !isPause) {
            findViewById<SampleCoverVideo>(R.id.video_player).onConfigurationChanged(this, newConfig, orientationUtils!!, true, true)
        }
    }

    /**
     * Immersive fullscreen bar used while the video is in fullscreen; quietFullScreenUi restores
     * the normal bar with fitsSystemWindows.
     */
    fun setFullScreenUi() {

        ImmersionBar.with(this)
                .statusBarColor(R.color.white) //顶部状态栏颜色
                .statusBarDarkFont(true) // 白色状态栏黑色字
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .navigationBarColor(R.color.transparent)
                .fullScreen(true)
                .init()
    }

    fun quietFullScreenUi() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true) // 白色状态栏黑色字
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .navigationBarColor(R.color.virtual_buttons)
                .fullScreen(false)
                .init()
    }

    /**
     * Normally shows the stored speed, with "X1" as the default. Only when the stored value is
     * empty does it call setSpeed and show X1.
     */
    private fun initSpeed() {
        var speedStr: String? = SPUtils.get(mContext, "speed", "1") as String
        if (!ClassPathResource.isEmptyOrNull(speedStr)) {
            findViewById<TextView>(R.id.play_speed).text = String.format("X%s", speedStr)
        } else {
            try {
                getService().setSpeed()
                findViewById<TextView>(R.id.play_speed).text = String.format("X%s", "1")
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Alpha is 1 at the top and falls linearly to 0 at totalY; it is 0 beyond totalY or when
     * totalY is 0. Example: scrollY 75 with totalY 300 gives 1 - 0.25 = 0.75.
     */
    private fun caculateAlpha(scrollY: Int, totalY: Int): Float {
        return if (scrollY > totalY || totalY == 0) {
            0f
        } else {
            1f * (1 - scrollY / totalY.toFloat())
        }
    }
}
