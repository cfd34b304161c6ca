/*
 * Plays one course's media either as an in-page video player or as an audio player backed by a
 * bound player service, and shows only one of the two views at a time. Router extras fill
 * mediaUrl, mediaName, coverImage, courseId and isAudio. onCreate gives both players the same
 * cover, and isAudioPlay decides which view switchAudioOrVideo shows. Switching to audio hands the
 * URL, position, loop flag and speed to the service and pauses the video. Switching back pauses
 * the service and seeks the video to the audio's position. On destroy the activity posts an
 * EventBus event that tells listeners whether audio is still running in the service.
 */
package club.bravevex.lovebook.page.ffCoursePlay

import android.content.ComponentName
import android.content.res.Configuration
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.base.activity.BaseCommonActivity
import club.bravevex.lovebook.dto.MediaBook
import club.bravevex.lovebook.eventBus.PlayerAnimationEvent
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.ScreenSizeUtils
import club.bravevex.lovebook.widget.AppTitleView
import club.bravevex.lovebook.widget.MyENPlayView
import club.bravevex.lovebook.widget.SampleCoverAudio
import club.bravevex.lovebook.widget.SampleCoverVideo

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.LockClickListener
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

import kotlin.jvm.JvmField
import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus

@ContentView(layoutId = R.layout.activity_course_play)
@Route(path = "/ffCoursePlay/CoursePlayActivity")
class CoursePlayActivity : BaseCommonActivity(), AppTitleView.OnLeftButtonClickListener {
    @Autowired(name = URL)
    @JvmField
    var mediaUrl = ""

    @Autowired(name = NAME)
    @JvmField
    var mediaName = ""

    @Autowired(name = COVERIMAGE)
    @JvmField
    var coverImage = ""

    @Autowired(name = COURSEID)
    @JvmField
    var courseId = ""

    @Autowired(name = IS_AUDIO)
    @JvmField
    var isAudio = false

    /**
     * Chooses the visible player: true shows the audio view and hides the video view. It is set
     * from isAudio at start, by the service state on connect and by the two switch callbacks.
     * onDestroy reads it to choose which event to post.
     */
    private var isAudioPlay = false
    /**
     * Created in initVideo with rotation disabled. onPrepared enables it, and the screen lock
     * turns it off while locked.
     */
    private var orientationUtils: OrientationUtils? = null

    // 上一次播放时间
    private var lastPlayPosition = "0"
    /**
     * Becomes true in onPrepared. Together with isPause, it gates rotation-driven fullscreen in
     * onConfigurationChanged.
     */
    private var isPlay = false
    /**
     * True between onPause and onResume, so a configuration change while the activity is paused
     * does not enter fullscreen.
     */
    private var isPause = false

    /**
     * Fallback cover for both players when the cover extra is empty.
     */
    private var coverImageCourse = "http://files.example/img/kcfm2x.png"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setAppTitle(mediaName)
        titleView.setOnLeftButtonClickListener(this)
        // With no cover extra, both players get the fallback, and coverImage is overwritten so the
        // MediaBook built in change2Audio carries that same image.
        if (TextUtils.isEmpty(coverImage)) {
            initVideo(mediaName, coverImageCourse)
            initAudio(mediaName, coverImageCourse)
            coverImage = coverImageCourse
        } else {
            initVideo(mediaName, coverImage)
            initAudio(mediaName, coverImage)
        }
        // The extra can only turn audio mode on here. A false value leaves isAudioPlay false, so
        // the video view is shown by default.
        if (isAudio) {
            isAudioPlay = isAudio
        }
        switchAudioOrVideo()
    }

    /**
     * Once the player service binds, the audio view gets it. If the service already holds this
     * same URL as a type "7" book with showStatus true, the page opens in audio mode. onDestroy
     * sets that flag when leaving in audio mode.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        super.onServiceConnected(name, service)
        if (getService() != null) {
            findViewById<SampleCoverAudio>(R.id.audio_player).setPlayerServices(getService())
            if (getService().url.equals(mediaUrl)
                && getService().mediaBook.type.equals("7")
                && getService().mediaBook.showStatus == true
            ) {
                isAudioPlay = true
                switchAudioOrVideo()
            }
        }
    }

    /**
     * Wires a video view's share button, audio switch and play reporting. It is called for the
     * inline player in initVideo and again for the player returned by startWindowFullscreen, so
     * the fullscreen view behaves the same.
     */
    private fun initVideoCallBack(mVideoView: SampleCoverVideo) {
        // The share button stays hidden, but its clicks are forwarded to the title bar's right
        // button so both share one action.
        if (mVideoView.shareButton != null) {
            mVideoView.shareButton.visibility = View.INVISIBLE
            mVideoView.shareButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    findViewById<RelativeLayout>(R.id.rightBtn_click).performClick()
                }
            })
        }
        //播放切换
        mVideoView.setChangeAorVCallBack(object : SampleCoverVideo.ChangeAudioVideoCallBack {
            // Starts this page's URL on the service as a MediaBook carrying the video's current
            // position, then pauses the video. The saved loop flag and speed are applied before
            // the audio view is shown.
            override fun change2Audio() {
                val current =
                    findViewById<SampleCoverVideo>(R.id.course_video_player).currentPositionWhenPlaying.toString()
                val mp3Url =
                    MediaBook(
                        this@CoursePlayActivity.mediaName,
                        this@CoursePlayActivity.mediaUrl,
                        this@CoursePlayActivity.coverImage,
                        this@CoursePlayActivity.coverImage,
                        "",
                        this@CoursePlayActivity.coverImage,
                        current,
                        "",
                        false,
                        "0",
                        "",
                        true,
                        "7",
                        "",
                        ""
                    )
                getService()!!.startPlayForGuoShi(mp3Url)
                this@CoursePlayActivity.findViewById<SampleCoverVideo>(R.id.course_video_player).currentPlayer.onVideoPause()
                // The loop flag comes from preferences, defaulting to false. The speed string
                // defaults to "1.0" and is parsed to a float; for example, "1.5" gives 1.5f. The
                // speed is set on both the audio view and the service so they agree.
                val loop = SPUtils.get(mContext, "videoLoop", false) as Boolean
                getService()!!.circlePlay(loop)
                Log.i(
                    "change2audio",
                    "current: ${findViewById<SampleCoverVideo>(R.id.course_video_player).currentPositionWhenPlaying}"
                )

                // The seek position is read again from the now-paused video view, so the audio
                // picks up where the video stopped.
                getService()!!.seekTo(findViewById<SampleCoverVideo>(R.id.course_video_player).currentPositionWhenPlaying)
                val vSpeed = SPUtils.get(mContext, "video_speed", "1.0") as String
                val speed = vSpeed.toFloat()
                findViewById<SampleCoverAudio>(R.id.audio_player).videoSpeed = speed
                getService()!!.setSpeed(speed)

                isAudioPlay = true
                switchAudioOrVideo()

                // If the switch happened in fullscreen, the fullscreen layout is cleared so it
                // does not cover the audio view that is now visible.
                if (findViewById<SampleCoverVideo>(R.id.course_video_player).isIfCurrentIsFullscreen) {
                    findViewById<SampleCoverVideo>(R.id.course_video_player).clearFullscreenLayout()
                }
            }
        });

        // Play reporting is registered only when courseId is non-empty; otherwise pausing and
        // starting the video report nothing.
        if (!TextUtils.isEmpty(courseId)) {
            mVideoView.setPauseCallBack(object : SampleCoverVideo.PauseCallBack {
                // position is divided by 1000 and rounded before being sent with courseId. For
                // example, 12500 gives 12.5, which rounds to 13 and is sent as "13".
                override fun onPause(position: Long) {
                    // 调用停止播放接口
                    getService()?.upLoadFfCoursePlayStopTime(
                        (position / 1000f).roundToInt().toString(),
                        courseId
                    )
                }

                override fun onStart() {
                    getService()?.upLoadFfCoursePlayStartRecord(courseId)
                }
            })
        }
    }

    /**
     * Sizes the audio view to the screen and registers the back-to-video callback, which undoes
     * change2Audio.
     */
    private fun initAudio(mediaName: String, coverImage: String) {
        findViewById<SampleCoverAudio>(R.id.audio_player).loadCoverImage(
            coverImage,
            R.mipmap.kcfm
        )
        val layoutParams = findViewById<SampleCoverAudio>(R.id.audio_player).layoutParams
        layoutParams.width = ScreenSizeUtils.getInstance(this@CoursePlayActivity).screenWidth
        layoutParams.height = ScreenSizeUtils.getInstance(this@CoursePlayActivity).screenHeight

        findViewById<SampleCoverAudio>(R.id.audio_player).layoutParams = layoutParams
        findViewById<SampleCoverAudio>(R.id.audio_player).setBackVideoCallBack(object :
            SampleCoverAudio.BackVideoCallBack {
            // current is the audio position handed back. The video view is shown and the service
            // is paused if it is playing. The video's start button is clicked, then the video is
            // seeked to current and given the audio view's speed before resuming.
            override fun onBtnBackVideoClick(current: Long) {
                isAudioPlay = false
                switchAudioOrVideo()
                if (getService().isPlaying) {
                    getService()?.pausePlay()
                }
                val start =
                    findViewById<SampleCoverVideo>(R.id.course_video_player).findViewById<MyENPlayView>(
                        R.id.start
                    )
                start.performClick()
                Log.i("change2vide", "current: $current")
                // A failing seek is caught and ignored, so the speed transfer and resume below
                // still run.
                try {
                    findViewById<SampleCoverVideo>(R.id.course_video_player).gsyVideoManager.seekTo(
                        current
                    )
                } catch (e: Exception) {
                }
                val videoSpeed = findViewById<SampleCoverAudio>(R.id.audio_player).videoSpeed

                findViewById<SampleCoverVideo>(R.id.course_video_player).videoSpeed = videoSpeed
                findViewById<SampleCoverVideo>(R.id.course_video_player).currentPlayer.onVideoResume()
            }
        })
    }

    /**
     * Exactly one of the two player views is visible, chosen by isAudioPlay, so each caller sets
     * isAudioPlay before calling this.
     */
    private fun switchAudioOrVideo() {
        if (isAudioPlay) {
            findViewById<SampleCoverVideo>(R.id.course_video_player).visibility = View.GONE
            findViewById<SampleCoverAudio>(R.id.audio_player).visibility = View.VISIBLE
        } else {
            findViewById<SampleCoverVideo>(R.id.course_video_player).visibility = View.VISIBLE
            findViewById<SampleCoverAudio>(R.id.audio_player).visibility = View.GONE
        }
    }

    /**
     * Sets up the inline video view: cover, hidden title and back button, screen-sized layout,
     * callbacks and the orientation helper. It then builds the player options that attach
     * mediaUrl, with caching while playing.
     */
    private fun initVideo(mediaName: String, coverImage: String) {
        findViewById<SampleCoverVideo>(R.id.course_video_player).loadCoverImage(
            coverImage,
            R.mipmap.no_image21
        )
        findViewById<SampleCoverVideo>(R.id.course_video_player).titleTextView.visibility =
            View.GONE
        findViewById<SampleCoverVideo>(R.id.course_video_player).backButton.visibility = View.GONE
        val layoutParams1 = findViewById<SampleCoverVideo>(R.id.course_video_player).layoutParams
        layoutParams1.width = ScreenSizeUtils.getInstance(this@CoursePlayActivity).screenWidth
        layoutParams1.height = ScreenSizeUtils.getInstance(this@CoursePlayActivity).screenHeight
        findViewById<SampleCoverVideo>(R.id.course_video_player).layoutParams = layoutParams1

        initVideoCallBack(findViewById(R.id.course_video_player))
        orientationUtils =
            OrientationUtils(this, findViewById<SampleCoverVideo>(R.id.course_video_player))
        //初始化不打开外部的旋转
        orientationUtils?.isEnable = false

        // Rotation is not automatic and landscape is not locked. Fullscreen follows the video's
        // size and offers a lock button whose state reaches the lock listener below.
        val gsyVideoOption = GSYVideoOptionBuilder()
        gsyVideoOption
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
            .setVideoTitle(mediaName)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                // Rotation and fullscreen become available only after the video is prepared.
                override fun onPrepared(url: String?, vararg objects: Any) {
                    super.onPrepared(url, *objects)
                    // 开始播放了才能旋转和全屏
                    orientationUtils?.isEnable = true
                    isPlay = true
                    // Seeks to lastPlayPosition times 1000. The initial "0" seeks to 0, and a
                    // value that fails to parse as a long also seeks to 0.
                    if (TextUtils.isEmpty(lastPlayPosition)) lastPlayPosition = "0"
                    // objects[1] is used as the player when it is non-null; otherwise the inline
                    // view is used.
                    try {
                        ((objects[1] ?: findViewById<SampleCoverVideo>(R.id.course_video_player)) as SampleCoverVideo).gsyVideoManager.seekTo(
                            lastPlayPosition.toLong() * 1000
                        )
                    } catch (e: NumberFormatException) {
                        ((objects[1] ?: findViewById<SampleCoverVideo>(R.id.course_video_player)) as SampleCoverVideo).gsyVideoManager.seekTo(
                            0L
                        )
                    }
                }

                // Leaving fullscreen turns the screen back to portrait and restores the normal
                // system bars through quietFullScreenUi.
                override fun onQuitFullscreen(url: String?, vararg objects: Any) {
                    super.onQuitFullscreen(url, *objects)
                    orientationUtils?.backToProtVideo()
                    quietFullScreenUi()
                }

                // Starting the video from its start icon or thumbnail pauses the service, so audio
                // and video do not play together.
                override fun onClickStartIcon(url: String?, vararg objects: Any) {
                    super.onClickStartIcon(url, *objects)
                    getService()?.pausePlay()
                }

                override fun onClickStartThumb(url: String?, vararg objects: Any) {
                    super.onClickStartThumb(url, *objects)
                    getService()?.pausePlay()
                }
            })
            .setLockClickListener(object : LockClickListener {
                // While the screen is locked, rotation handling is off; unlocking turns it back
                // on.
                override fun onClick(view: View?, lock: Boolean) {
                    orientationUtils?.setEnable(!lock)
                }
            }).build(findViewById<SampleCoverVideo>(R.id.course_video_player))

        // Rotates to landscape, opens the fullscreen player with the action bar and status bar
        // hidden, and gives that player the same callbacks as the inline one.
        findViewById<SampleCoverVideo>(R.id.course_video_player).fullscreenButton.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // 直接横屏
                    orientationUtils?.resolveByClick()
                    // 第一个true是否隐藏actionbar，第二个true是否隐藏statusbar
                    val player =
                        findViewById<SampleCoverVideo>(R.id.course_video_player).startWindowFullscreen(
                            mContext,
                            true,
                            true
                        ) as SampleCoverVideo
                    initVideoCallBack(player)
                    setFullScreenUi()
                    switchAudioOrVideo()
                }
            }
        )
    }

    /**
     * Orientation is reset first. If a fullscreen window was open, backFromWindowFull closes it
     * and the activity stays; otherwise the activity finishes.
     */
    override fun onBackPressed() {
        orientationUtils?.backToProtVideo()
        if (GSYVideoManager.backFromWindowFull(this)) return
        super.onBackPressed()
    }

    /**
     * Only the video is paused here; audio playback is left to the service.
     */
    override fun onPause() {
        findViewById<SampleCoverVideo>(R.id.course_video_player).currentPlayer.onVideoPause()
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }

    /**
     * Rotation switches fullscreen only after the video is prepared and while the activity is not
     * paused. orientationUtils was created in initVideo, which onCreate calls.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //如果旋转了就全屏
        if (isPlay && !isPause) findViewById<SampleCoverVideo>(R.id.course_video_player).onConfigurationChanged(
            this,
            newConfig,
            orientationUtils!!,
            true,
            true
        )
    }

    /**
     * Fullscreen bars: content is laid out under a transparent navigation bar. quietFullScreenUi
     * reverses these settings.
     */
    private fun setFullScreenUi() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .fitsSystemWindows(false)
            .keyboardEnable(true)
            .navigationBarColor(R.color.transparent)
            .fullScreen(true)
            .init()
    }

    private fun quietFullScreenUi() {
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
     * Releases the video player and orientation listener, then resets the stored speed to "1" so
     * the next page starts at normal speed.
     */
    override fun onDestroy() {
        findViewById<SampleCoverVideo>(R.id.course_video_player).currentPlayer.release()
        orientationUtils?.releaseListener()
        super.onDestroy()
        SPUtils.put(mContext, "video_speed", "1")
        // Leaving from video posts a paused "videoShow" event and clears showStatus. Leaving from
        // audio posts an "animation" event with the service's playing state and sets showStatus,
        // which onServiceConnected checks when this URL is opened again.
        if (!isAudioPlay) {
            val playerAnimationEvent = PlayerAnimationEvent()
            playerAnimationEvent.eventType = "videoShow"
            playerAnimationEvent.`object` = "pause"
            EventBus.getDefault().post(playerAnimationEvent)
            getService().mediaBook.showStatus = false
        } else {
            val animation = if (getService().isPlaying) {
                "playing"
            } else {
                "pausing"
            }
            val playerAnimationEvent = PlayerAnimationEvent()
            playerAnimationEvent.eventType = "animation"
            playerAnimationEvent.`object` = animation
            EventBus.getDefault().post(playerAnimationEvent)
            getService().mediaBook.showStatus = true
        }
    }

    /**
     * The title's left button finishes the page directly, without the orientation and fullscreen
     * steps in onBackPressed.
     */
    override fun onLeftButtonClick(v: View?) {
        finish()
    }

    override fun isShowTitle(): Boolean {
        return true
    }

    companion object {
        const val URL = "url"
        const val NAME = "name"
        const val IS_AUDIO = "isAudio"
        const val COVERIMAGE = "coverImage"
        const val COURSEID = "courseId"
    }
}
