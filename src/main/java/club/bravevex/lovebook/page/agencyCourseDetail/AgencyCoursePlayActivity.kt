/*
 * Plays one course media item either as video in a GSY player or as audio through the bound
 * AudioService, and carries position and speed across when the user switches between them.
 * onCreate sets up the title bar, asks the server for school details used by the share sheet,
 * builds both players and then shows the view chosen by isAudioPlay. The video player's callbacks
 * hand playback to the service, the audio player's callback hands it back, and switchAudioOrVideo
 * is the one place that toggles which view is visible. onDestroy records the mode the screen was
 * left in on the service's MediaBook, and onServiceConnected reads that record to restore the
 * audio view on the next open.
 */
package club.bravevex.lovebook.page.agencyCourseDetail

import android.content.ComponentName
import android.content.res.Configuration
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.base.activity.BaseCommonActivity
import club.bravevex.lovebook.dto.AgencyCourseDetailBean
import club.bravevex.lovebook.dto.MediaBook
import club.bravevex.lovebook.eventBus.PlayerAnimationEvent
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.network.RequestLoader
import club.bravevex.lovebook.service.AudioService
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.ScreenSizeUtils
import club.bravevex.lovebook.utils.ToastManager
import club.bravevex.lovebook.widget.AppTitleView
import club.bravevex.lovebook.widget.MyENPlayView
import club.bravevex.lovebook.widget.SampleCoverAudio
import club.bravevex.lovebook.widget.SampleCoverVideo
import club.bravevex.lovebook.widget.ShareDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import kotlin.jvm.JvmField
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_course_play.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The screen is reached by this router path, and its Autowired fields take their values from
 * Intent extras of the same names.
 */
@ContentView(layoutId = R.layout.activity_course_play)
@Route(path = "/agencyCourseDetail/AgencyCoursePlayActivity")
public class AgencyCoursePlayActivity : BaseCommonActivity() {

    /**
     * The stream address given to the video builder and to the audio MediaBook. onServiceConnected
     * also compares it with the service's URL.
     */
    @JvmField @Autowired(name = URL) var mediaUrl: String = ""
    @JvmField
    @Autowired(
        name = NAME
    ) var mediaName: String = ""
    /**
     * The cover shown by both players. onCreate replaces it with coverImageCourse when it is
     * empty, so the MediaBook built for audio also gets a cover.
     */
    @JvmField @Autowired(name = COVERIMAGE) var coverImage: String = ""
    @JvmField @Autowired(name = COURSEID) var courseId: String = ""
    @JvmField @Autowired(name = SHAREURL) var shareUrl: String = ""
    /**
     * The starting mode, where true opens the audio view. onCreate copies it into isAudioPlay.
     */
    @JvmField @Autowired(name = ISAUDIO) var isAudio: Boolean = false
    private var orientationUtils: OrientationUtils? = null
    /**
     * Set once the video is prepared. Together with isPause, it decides whether a configuration
     * change is passed to the player.
     */
    private var isPlay: Boolean = false
    private var isPause: Boolean = false
    private var shareDialog: ShareDialog? = null
    /**
     * The start offset in seconds, held as text. onPrepared multiplies it by 1000 for the seek,
     * and seeks to 0 when the text is empty or not a number.
     */
    private var lastPlayPosition = "0"
    private var coverImageCourse = "http://files.example/img/kcfm2x.png"
    private var playerServices: AudioService? = null
    private var runningTime = ""
    /**
     * The current mode. True shows audio_player and hides the video view, and onDestroy reads it
     * to pick which event to post.
     */
    private var isAudioPlay = false
    /**
     * The share description. It is replaced by the school slogan when the detail request returns
     * one.
     */
    private var des: String = App.getInstance().resources.getString(R.string.app_des)
    /**
     * Stays empty unless the detail request returns a logo. While empty, the share sheet uses
     * setAgencyData; otherwise it uses setData with the logo.
     */
    private var schoolLogoUrl = ""

    companion object {
        const val URL = "url"
        const val COVERIMAGE = "coverImage"
        const val NAME = "name"
        const val COURSEID = "courseId"
        const val SHAREURL = "shareUrl"
        const val ISAUDIO = "isAudio"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView.initViewsVisible(true, true, true, false)

        titleView.setAppTitle(mediaName)
        titleView.setRightIcon(R.mipmap.share)
        titleView.setOnLeftButtonClickListener(this)
        // The school id is passed as an empty string, and the request returns without calling the
        // server when courseId is empty.
        getAgencyDetail("", courseId)
        // The fallback cover is also written back to coverImage, because change2Audio builds its
        // MediaBook from that field.
        if (TextUtils.isEmpty(coverImage)) {
            initVideo(mediaName, coverImageCourse)
            initAudio(mediaName, coverImageCourse)
            coverImage = coverImageCourse
        } else {
            initVideo(mediaName, coverImage)
            initAudio(mediaName, coverImage)
        }
        // isAudioPlay must be set before switchAudioOrVideo runs, since that call reads it to pick
        // the visible player.
        isAudioPlay = isAudio
        switchAudioOrVideo()
        titleView.setOnRightButtonClickListener(object : AppTitleView.OnRightButtonClickListener {
            override fun OnRightButtonClick(view: View?) {
                // Sharing requires a logged-in user; otherwise the login screen opens. The dialog
                // is built once and then reused, and nothing is shown while shareUrl is empty.
                if (CommonUtils.getUserLocal(mContext)) {
                    if (shareDialog == null) {
                        shareDialog = ShareDialog(mContext, "6")
                        shareDialog!!.setPopupGravity(Gravity.BOTTOM)

                        if (!TextUtils.isEmpty(shareUrl)) {

                            if (TextUtils.isEmpty(schoolLogoUrl)) {
                                shareDialog!!.setAgencyData(shareUrl, mediaName, des, true)
                                shareDialog!!.showPopupWindow()
                            } else {
                                shareDialog!!.setData(shareUrl, mediaName, schoolLogoUrl, des, null, true, "6")
                                shareDialog!!.showPopupWindow()
                            }
                        }
                    } else if (!TextUtils.isEmpty(shareUrl)) {
                        if (TextUtils.isEmpty(schoolLogoUrl)) {
                            shareDialog!!.setAgencyData(shareUrl, mediaName, des, true)
                            shareDialog!!.showPopupWindow()
                        } else {
                            shareDialog!!.setData(shareUrl, mediaName, schoolLogoUrl, des, null, true, "6")
                            shareDialog!!.showPopupWindow()
                        }

                    }
                } else {
                    NavigationController.goToLogin()

                }
            }

        })

    }

    /**
     * Sizes the audio view to the full screen and installs the back-to-video handler. That handler
     * stops the service, starts the video player, seeks it to the audio's position current and
     * copies over the audio player's speed.
     */
    private fun initAudio(mediaName: String, image: String) {
        audio_player.loadCoverImage(image, R.mipmap.kcfm)
        val layoutParams = audio_player.layoutParams

        layoutParams.width = ScreenSizeUtils.getInstance(this).screenWidth
        layoutParams.height = ScreenSizeUtils.getInstance(this).screenHeight
        audio_player.layoutParams = layoutParams
        audio_player.setBackVideoCallBack(object : SampleCoverAudio.BackVideoCallBack {
            override fun onBtnBackVideoClick(current: Long) {
                isAudioPlay = false
                switchAudioOrVideo()
                // The service is paused before the video starts, so the two do not play at the
                // same time.
                if (service.isPlaying) {
                    service?.pausePlay()
                }
                course_video_player.findViewById<MyENPlayView>(R.id.start).performClick()
                Log.i("change2vide", "current: $current")
                course_video_player.gsyVideoManager.seekTo(current)
                course_video_player.currentPlayer.onVideoResume()
                course_video_player.setVideoSpeed(audio_player.videoSpeed)
            }
        })
    }

    /**
     * Runs once the AudioService binds, and hands the service to audio_player. If the service
     * still holds this mediaUrl with type "5" and showStatus true (the flag onDestroy sets when
     * the screen is left in audio mode), the audio view is restored.
     */
    override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
        super.onServiceConnected(componentName, iBinder)
        playerServices = this.service
        if (playerServices != null) {
            audio_player.setPlayerServices(playerServices)
            if (playerServices!!.url == mediaUrl && playerServices!!.mediaBook.type == "5" && playerServices!!.mediaBook.showStatus == true) {
                isAudioPlay = true
                switchAudioOrVideo()
            }
        }
    }

    /**
     * Wires up one player instance. It is called again for the separate fullscreen player returned
     * by startWindowFullscreen, because that instance carries its own callbacks.
     */
    private fun initVideoCallBack(mVideoView: SampleCoverVideo) {
        // The player's own share button is hidden and given an empty click handler; sharing goes
        // through the title bar instead.
        if (mVideoView.shareButton != null) {
            mVideoView.shareButton.setVisibility(View.INVISIBLE)
            mVideoView.shareButton.setOnClickListener { view -> }
        }
        mVideoView.setChangeAorVCallBack(object : SampleCoverVideo.ChangeAudioVideoCallBack {
            override fun change2Audio() {
                // The position is read while the video is still running, before onVideoPause
                // below. It is stored in the MediaBook and later used as the service's seek
                // target.
                val currentPosition = (course_video_player.currentPositionWhenPlaying)
                    .toString()
                val mediaBook = MediaBook(
                    mediaName,
                    mediaUrl,
                    coverImage,
                    coverImage,
                    courseId,
                    coverImage,
                    currentPosition,
                    "",
                    false,
                    "0",
                    "",
                    true,
                    "5",
                    "",
                    ""
                )
                // Looping and speed come from preferences. Speed is stored as text with a default
                // of "1.0", parsed to a float, and applied to both the audio view and the service.
                playerServices!!.startPlayForGuoShi(mediaBook)
                val isLoop = SPUtils[mContext, "videoLoop", false] as Boolean
                playerServices!!.circlePlay(isLoop)
                val speed = (SPUtils[mContext, "video_speed", "1.0"] as String).toFloat()
                audio_player.setVideoSpeed(speed)
                playerServices!!.setSpeed(speed)
                isAudioPlay = true
                switchAudioOrVideo()
                // An active fullscreen layout is cleared before the video is paused and the
                // service is moved to the same position.
                if (course_video_player.isIfCurrentIsFullscreen) {
                    course_video_player.clearFullscreenLayout()
                }
                course_video_player.currentPlayer.onVideoPause()
                Log.i("change2audio", "current: " + course_video_player.currentPositionWhenPlaying)
                playerServices!!.seekTo(course_video_player.currentPositionWhenPlaying)
            }
        })

        if (TextUtils.isEmpty(COURSEID)) return

        // Reports progress to the service. On pause, current is divided by 1000 and rounded, e.g.
        // 12600 → 12.6 → "13"; on start, a start record is sent for courseId.
        mVideoView.setPauseCallBack(object : SampleCoverVideo.PauseCallBack {
            override fun onPause(current: Long) {
                val timer: Float = (current / 1000.0f)
                service?.upLoadFfCoursePlayStopTime(
                    (timer.roundToInt()).toString(),
                    courseId
                )
            }

            override fun onStart() {

                service?.upLoadFfCoursePlayStartRecord(courseId)
            }

        })
    }

    /**
     * Sets the cover, hides the player's own title and back button, and sizes the player to the
     * screen before building the GSY options. Orientation handling stays disabled until onPrepared
     * enables it.
     */
    private fun initVideo(vName: String, image: String) {
        course_video_player.loadCoverImage(image, R.mipmap.kcfm)
        course_video_player.titleTextView.visibility = View.GONE
        course_video_player.backButton.visibility = View.GONE
        val layoutParams = course_video_player.layoutParams
        layoutParams.width = ScreenSizeUtils.getInstance(this).screenWidth

        layoutParams.height = ScreenSizeUtils.getInstance(this).screenHeight
        course_video_player.layoutParams = layoutParams
        initVideoCallBack(course_video_player)
        orientationUtils = OrientationUtils(this, course_video_player)
        orientationUtils!!.isEnable = false
        // Rotation is not automatic, the media is cached while it plays, and the lock button
        // toggles orientationUtils off and on through the listener below.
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
                // objects[1] is taken to be the prepared player, with course_video_player as the
                // fallback. For example, lastPlayPosition "30" seeks to 30000, and "abc" triggers
                // the catch and seeks to 0.
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    //开始播放了才能旋转和全屏
                    orientationUtils?.isEnable = true
                    isPlay = true
                    if (TextUtils.isEmpty(lastPlayPosition))
                        lastPlayPosition = "0"
                    try {
                        ((objects[1]
                            ?: course_video_player) as SampleCoverVideo).gsyVideoManager.seekTo(
                            (lastPlayPosition.toLong() * 1000)
                        )
                    } catch (e: NumberFormatException) {
                        ((objects[1]
                            ?: course_video_player) as SampleCoverVideo).gsyVideoManager.seekTo(0)
                    }
                }

                // Returns the screen to portrait and restores the normal system-bar layout.
                override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                    if (orientationUtils != null) {
                        orientationUtils!!.backToProtVideo()
                    }
                    quietFullScreenUi()
                }

                // Starting the video from either the icon or the thumbnail pauses the service's
                // audio.
                override fun onClickStartIcon(url: String?, vararg objects: Any?) {
                    super.onClickStartIcon(url, *objects)
                    service?.pausePlay()
                }

                override fun onClickStartThumb(url: String?, vararg objects: Any?) {
                    super.onClickStartThumb(url, *objects)
                    service?.pausePlay()
                }
            }).setLockClickListener { view, isLock ->
            orientationUtils?.isEnable = !isLock
        }.build(course_video_player)

        // Rotates through orientationUtils, then opens a separate fullscreen player whose
        // callbacks are wired again. It also switches the bars to immersive mode and reapplies the
        // current view mode.
        course_video_player.fullscreenButton.setOnClickListener { //直接横屏
            orientationUtils?.resolveByClick()
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            val gsyVideoPlayer =
                course_video_player.startWindowFullscreen(mContext, true, true)
            initVideoCallBack(gsyVideoPlayer as SampleCoverVideo)
            setFullScreenUi()
            switchAudioOrVideo()
        }

    }

    /**
     * The only place that maps isAudioPlay to visibility; exactly one of the two players is shown.
     */
    private fun switchAudioOrVideo() {
        if (isAudioPlay) {
            course_video_player.visibility = View.GONE
            audio_player.visibility = View.VISIBLE
        } else {
            course_video_player.visibility = View.VISIBLE
            audio_player.visibility = View.GONE
        }
    }

    /**
     * Releases the video player and the orientation listener, then resets the stored speed to "1"
     * so the next open starts at normal speed.
     */
    override fun onDestroy() {
        course_video_player.currentPlayer.release()
        orientationUtils?.releaseListener()
        super.onDestroy()
        SPUtils.put(mContext, "video_speed", "1")
        // In video mode, posts videoShow/pause and clears showStatus. In audio mode, posts
        // animation with playing or pausing and sets showStatus, which onServiceConnected checks
        // on the next open.
        if (!isAudioPlay) {
            val playerAnimationEvent =
                PlayerAnimationEvent()
            playerAnimationEvent.eventType = "videoShow"
            playerAnimationEvent.`object` = "pause"
            EventBus.getDefault().post(playerAnimationEvent)
            service.mediaBook.showStatus = false
        } else {
            val animType = if (service.isPlaying) "playing" else "pausing"
            val event = PlayerAnimationEvent()
            event.eventType = "animation"
            event.`object` = animType
            EventBus.getDefault().post(event)
            service.mediaBook.showStatus = true
        }
    }

    /**
     * The screen returns to portrait first. backFromWindowFull returns true when it closed a
     * fullscreen window, and that consumes the back press instead of finishing the activity.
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
     * The video pauses along with the activity, and isPause stops onConfigurationChanged from
     * acting while the activity is in the background.
     */
    override fun onPause() {
        course_video_player.currentPlayer.onVideoPause()
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }

    /**
     * Rotation is forwarded to the player only after it is prepared and while the activity is
     * resumed. orientationUtils has already been set by initVideo in onCreate.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            course_video_player.onConfigurationChanged(
                this,
                newConfig,
                orientationUtils!!,
                true,
                true
            )
        }

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }

    }

    override fun isShowTitle(): Boolean {
        return true
    }

    /**
     * 设置全屏的界面
     */
    private fun setFullScreenUi() {
        // Fullscreen bar style: the content no longer fits the system windows and the bars are
        // hidden through ImmersionBar.
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .fitsSystemWindows(false)
            .keyboardEnable(true)
            .navigationBarColor(R.color.transparent)
            .fullScreen(true)
            .init()

    }

    /**
     * 退出全屏的界面
     */
    private fun quietFullScreenUi() {
        // Reverses setFullScreenUi: the content fits the system windows again and the navigation
        // bar gets its normal color.
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .navigationBarColor(R.color.virtual_buttons)
            .fullScreen(false)
            .init()
    }

    /**
     * The left title button closes the screen.
     */
    override fun onLeftButtonClick(v: View?) {
        finish()
    }


    /**
     * Sends userId and token from preferences, together with courseId and schoolId, as a JSON
     * body, and returns before any request when courseId is empty. The response is handled on the
     * main thread and only updates the share data.
     */
    fun getAgencyDetail(schoolId: String?, courseId: String) {
        val userId = SPUtils.get(mContext, "userid", "") as String
        val token = SPUtils.get(mContext, "token", "") as String

        val map: MutableMap<String, String?> = HashMap()
        if (courseId.isEmpty()) return
        map["userId"] = userId
        map["token"] = token
        map["courseId"] = courseId
        map["schoolId"] = schoolId
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        RequestLoader.getApi().getAgencyDetailData(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<AgencyCourseDetailBean> {
                // On failure a toast is shown, and des and schoolLogoUrl keep their current
                // values.
                override fun onError(e: Throwable) {
                    ToastManager.getInstance().show(R.string.okgofail)
                }

                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(data: AgencyCourseDetailBean) {
                    // Only status "1" with schoolInfo present changes anything. A non-empty slogan
                    // replaces des, otherwise the app description is used, and a logo URL is kept
                    // only when it is non-empty.
                    if ("1" == data.status && data.data != null && data.data!!.schoolInfo != null) {
                        runningTime = data.data!!.runningTime
                        des = if (!TextUtils.isEmpty(data.data!!.schoolInfo.schoolSlogan)) {
                            data.data!!.schoolInfo.schoolSlogan
                        } else {
                            mContext.resources.getString(R.string.app_des)
                        }
                        if (data.data!!.schoolInfo.schoolLogoUrl != null && data.data!!.schoolInfo.schoolLogoUrl.isNotEmpty()) {
                            schoolLogoUrl = data.data!!.schoolInfo.schoolLogoUrl
                        }
                    }
                }
            })
    }


}
