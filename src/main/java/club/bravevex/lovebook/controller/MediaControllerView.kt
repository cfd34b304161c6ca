/*
 * Drives a floating mini player bar bound to an AudioService. attachService registers this view as
 * the service's async-data, prepare and buffering listener, then refreshes the bar's visibility,
 * the previous/next buttons and the title, cover and times. A Timer started in init posts update()
 * to the UI thread every second, which redraws the elapsed time and syncs the play/pause icon from
 * the service's status, while the listener callbacks push icon changes at once. Button taps either
 * call the service directly or post a SwitchAudioEvent on EventBus, and each GetPlayListEvent
 * received re-evaluates which skip buttons to show. curStatus caches the last drawn icon state so
 * repeated updates do nothing, and until attachService supplies a service most methods return
 * early or change nothing.
 */
package club.bravevex.lovebook.controller

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import club.bravevex.lovebook.R
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.AddPlayListBean
import club.bravevex.lovebook.dto.MediaBook
import club.bravevex.lovebook.eventBus.GetPlayListEvent
import club.bravevex.lovebook.eventBus.SwitchAudioEvent
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.book.BookDetailActivity
import club.bravevex.lovebook.page.training.course.XlyCourseDetailActivity
import club.bravevex.lovebook.page.training.course.XlyCourseVideoDetailActivity
import club.bravevex.lovebook.service.AsyncDataCallBack
import club.bravevex.lovebook.service.AudioService
import club.bravevex.lovebook.service.BufferStatusCallBack
import club.bravevex.lovebook.service.PrepareCallBack
import club.bravevex.lovebook.utils.AnimationUtil
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.DateUtils
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.SPUtils
import com.google.gson.Gson
import java.util.Timer
import java.util.TimerTask
import kotlin.LazyThreadSafetyMode
import kotlinx.android.synthetic.main.layout_player_statues.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Only context is passed on to RelativeLayout; attrs and defStyleAttr are accepted for the
 * JvmOverloads constructors but are not used.
 */
class MediaControllerView @JvmOverloads constructor(context: Context, attrs: AttributeSet ? = null, defStyleAttr: Int = 0) : RelativeLayout(context), View.OnClickListener, AsyncDataCallBack, PrepareCallBack, BufferStatusCallBack {

    /**
     * Created in init by startTimer; its task runs on the Timer's own thread, so all view work is
     * posted to play_status.
     */
    private lateinit var timer: Timer
    /**
     * Last status drawn by changeImageSource; -1 matches none of 0, 1 or 2, so the first call
     * always draws.
     */
    private var curStatus: Int = -1


    /**
     * Local play flag, flipped by the centre button and set by changeConfigPlay and
     * changeConfigPause; it is never read back from the service, and showBottomPlayerBar uses it
     * to pick the slide direction.
     */
    private var isPlaying = false
    /**
     * Cleared by the hide button and by reset(), and set again only by changeConfigPlay; while
     * false, showBottomPlayerBar hides the bar.
     */
    private var playStatusVisible = true

    /**
     * Held so that stopAnimation can stop the same animator that status 0 started.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Null until attachService; every access uses a safe call, so an unattached view falls through
     * its checks.
     */
    private var playerServices: AudioService? = null

    /**
     * The layout is inflated with attachToRoot true before the listeners are set, because the
     * synthetic view references resolve against this inflated layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_player_statues, this, true)
        play_status_invisible.setOnClickListener(this)
        play_status_previous.setOnClickListener(this)
        play_status_icon.setOnClickListener(this)
        play_status_next.setOnClickListener(this)
        play_status.setOnClickListener(this)
        startTimer()
        EventBus.getDefault().register(this)
    }

    /**
     * The first run comes after 10 ms; posting through play_status moves update() onto the main
     * thread, since TimerTask.run executes on the timer thread.
     */
    private fun startTimer() { // 每隔1000ms更新一次 UI
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                play_status.post { update() }
            }
        }, 10, 1000)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The bar slides down and is set GONE after 600 ms so the slide can finish first;
            // because playStatusVisible stays false, later showBottomPlayerBar calls keep it
            // hidden.
            R.id.play_status_invisible -> {
                playStatusVisible = false
                AnimationUtil.MoveToBottom(play_status, context)
                play_status.postDelayed({ play_status.visibility = View.GONE }, 600)
            }

            R.id.play_status_previous -> {
                // Previous is ignored on a fast repeated tap or when checkAudioPlayer is not true;
                // the actual switch is left to the SwitchAudioEvent subscriber.
                if (CommonUtils.isFastClick()) return
                if (playerServices?.checkAudioPlayer() != true) return
                EventBus.getDefault().post(SwitchAudioEvent(club.bravevex.lovebook.eventBus.NextPlayType.PREVIOUS, ""))
            }

            R.id.play_status_icon -> {
                if (CommonUtils.isFastClick()) return
                // The flag flips before any service call: if it becomes false, playback pauses and
                // the method returns; if it becomes true, control falls through to the start
                // checks below.
                isPlaying = !isPlaying
                if (!isPlaying) {
                    playerServices?.pausePlay()
                    return
                }

                // The stored identity, empty by default, is compared with "2" only when the
                // current book is not free and is local.
                val localRight: String = SPUtils.get(context, "identity", "").toString()
                val localMediaBook: MediaBook? = playerServices?.getMediaBook()
                var tag = false
                // A free book starts at once. Otherwise a local book with an identity other than
                // "2" does not start and instead simulates a tap on the bar, which opens its
                // detail screen; for example, isFree false, isLocal true and identity "" go to
                // performClick. Every other case starts the same way as a free book.
                if (playerServices != null && localMediaBook != null && localMediaBook.isFree) {
                    tag = true
                }
                if(tag){
                    playerServices?.startPlay(null)
                    App.getInstance().isSetSeekTo = true
                }else {
                    val localMediaBook1: MediaBook? = playerServices?.getMediaBook()
                    if (localMediaBook1 != null && localMediaBook1.isLocal) {
                        if ("2" != localRight) {
                            findViewById<RelativeLayout>(R.id.play_status).performClick()
                            return
                        }
                    }

                    playerServices?.startPlay(null)
                    App.getInstance().isSetSeekTo = true
                }


            }

            R.id.play_status_next -> {
                // Unlike previous, next is not gated on checkAudioPlayer.
                if (CommonUtils.isFastClick()) return
                EventBus.getDefault().post(SwitchAudioEvent(club.bravevex.lovebook.eventBus.NextPlayType.NEXT, ""))
            }

            R.id.play_status -> {
                // Nothing opens when the current book has no bookId. Type "6" opens the video
                // course screen with isAudio true. For other types, a book whose methodId equals
                // its mp3Id opens the course detail screen whatever its type; both being null also
                // counts as equal. Only when the two ids differ does the type pick the screen:
                // "1", "3", "5" and "7" each have a target, while "2" and unlisted types open
                // nothing.
                val bookId = playerServices?.getMediaBook()?.bookId
                if (TextUtils.isEmpty(bookId)) return
                val type = playerServices?.getMediaBook()?.type
                if (type == "6") {
                    val intent = Intent(context, XlyCourseVideoDetailActivity::class.java)
                    intent.putExtra("campId", playerServices?.getMediaBook()?.bookId)
                    intent.putExtra("methodId", playerServices?.getMediaBook()?.methodId)
                    intent.putExtra("campName", playerServices?.getMediaBook()?.bookName)
                    intent.putExtra("campCourseNum", playerServices?.getMediaBook()?.campCourseNum)
                    intent.putExtra("campImage", playerServices?.getMediaBook()?.imageUrl)
                    intent.putExtra("campDes", playerServices?.getMediaBook()?.campDes)
                    intent.putExtra("from", false)
                    intent.putExtra("isAudio", true)
                    // Starting an activity from a non-Activity context, such as the application
                    // context the shared instance is built on, needs FLAG_ACTIVITY_NEW_TASK.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }else {
                    val methodId = playerServices?.getMediaBook()?.methodId
                    val mp3Id = playerServices?.getMediaBook()?.mp3Id
                    if (methodId == mp3Id) {
                        val intent = Intent(context, XlyCourseDetailActivity::class.java)
                        intent.putExtra("campId", playerServices?.getMediaBook()?.bookId)
                        intent.putExtra("methodId", playerServices?.getMediaBook()?.methodId)
                        intent.putExtra("campName", playerServices?.getMediaBook()?.bookName)
                        intent.putExtra("campCourseNum", playerServices?.getMediaBook()?.campCourseNum)
                        intent.putExtra("campImage", playerServices?.getMediaBook()?.imageUrl)
                        intent.putExtra("campDes", playerServices?.getMediaBook()?.campDes)
                        intent.putExtra("from", false)
                        intent.putExtra("isAudio", false)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                    else if (playerServices?.getMediaBook()?.type == "1") {
                        val intent = Intent(context, BookDetailActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.putExtra("_bookId", playerServices?.getMediaBook()?.bookId)
                        context.startActivity(intent)
                    }else if (playerServices?.getMediaBook()?.type == "3") {
                        NavigationController.goToGuoShiFmDetailActivity(playerServices?.getMediaBook()?.bookId)
                    }else if (playerServices?.getMediaBook()?.type == "5") {
                        //代理商课程
                        val mediaBook = playerServices?.getMediaBook()
                        NavigationController.goToAgencyCoursePlayActivity(mediaBook?.mp3, mediaBook?.bookName,
                            mediaBook?.imageUrl, mediaBook?.moduleId, "", true)
                    }else if (playerServices?.getMediaBook()?.type == "7") {
                        val mediaBook = playerServices?.getMediaBook()
                        NavigationController.goToFfCoursePlayActivity(mediaBook?.mp3, mediaBook?.bookName,
                            mediaBook?.imageUrl, mediaBook?.moduleId, true)
                    }else if (playerServices?.getMediaBook()?.type == "2") {
                    }
                }

            }

        }
    }


    /**
     * The event's fields are never read; any GetPlayListEvent simply recomputes the skip buttons.
     * With the default thread mode, this handler runs on whichever thread posted the event.
     */
    @Subscribe
    fun onGetPlayList(event: GetPlayListEvent) {
        getPlayNextStatues()
    }

    /**
     * Runs every second from the timer. It returns before touching views when no service is
     * attached or the duration is 0. Within the last second the total is shown so the display ends
     * exactly on the duration: with duration 180000 and position 179400, the gap of 600 is under
     * 1000, so 180000 is shown. A null status from the service falls back to 2.
     */
    fun update() {

        val curDuration = playerServices?.getCurrentPosition() ?: 0L
        val totalDuration = playerServices?.getDuration() ?: 0L
        if (playerServices == null || totalDuration == 0L) return
        val time = if (totalDuration - curDuration < 1000) totalDuration else curDuration
        play_time.text = DateUtils.generateTimes(time)


        changeImageSource(playerServices?.getCurStatus() ?: 2)

    }

    /**
     * While a service with a nonzero duration is attached, the next timer tick overwrites this
     * text.
     */
    fun updateCurTime(curDuration: Long) {
        play_time.text = DateUtils.generateTimes(curDuration)
    }

    fun updateTotalTime(duration: Long) {
        play_time.text = DateUtils.generateTimes(duration)
    }

    fun animBottomHide() {
        AnimationUtil.MoveToBottom(play_status, context)
    }

    fun animTopShow() {
        AnimationUtil.MoveToLocation(play_status);
    }

    /**
     * GONE rather than INVISIBLE removes the button from layout, so no gap remains.
     */
    fun changeMediaButtonVisibilty(previousV: Boolean, nextV: Boolean) {
        play_status_previous.visibility = if (previousV) View.VISIBLE else View.GONE
        play_status_next.visibility = if (nextV) View.VISIBLE else View.GONE
    }

    /**
     * 播放或暂停按钮样式改变
     */
    fun changeImageSource(status: Int) {

        if (findViewById<ImageView>(R.id.play_status_icon) == null) {
            return;
        }

        // A repeated status is skipped, so the per-second update() neither restarts the loading
        // animation nor resets the image on every tick.
        if (curStatus == status) {
            return;
        }

        // 0 shows the loading image and starts the animator, while 1 and 2 stop it and set their
        // icons; any other value changes no image but is still stored and pushed to the service.
        when (status) {
            0 -> {
                findViewById<ImageView>(R.id.play_status_icon).setImageResource(R.mipmap.first_loding)
                startLoadingAnimation()
            }
            1 -> {
                stopAnimation();
                findViewById<ImageView>(R.id.play_status_icon).setImageResource(R.mipmap.play_status_start)
            }
            2 -> {
                stopAnimation()
                findViewById<ImageView>(R.id.play_status_icon).setImageResource(R.mipmap.play_status_stop)
            }
        }

        curStatus = status;

        // The status is written back only when it differs from the service's, so a value that came
        // from the service through update() is not written again.
        if (playerServices == null || playerServices?.getCurStatus() != status)
            playerServices?.setCurStatus(curStatus);

    }

    /**
     * The returned animator is kept so that a later stop targets the same instance.
     */
    private fun startLoadingAnimation() {
        animator = AnimationUtil.startLoadingAnimation(findViewById<ImageView>(R.id.play_status_icon))
    }

    private fun stopAnimation() {
        AnimationUtil.stopAnimation(animator, findViewById<ImageView>(R.id.play_status_icon))
    }

    companion object {
        /**
         * One lazily created, synchronized instance built on the application context; its init,
         * which starts the timer and registers on EventBus, runs on first access.
         */
        val instance: MediaControllerView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MediaControllerView(App.sApplicationContext)
        }
    }


    /**
     * 赋予service
     */
    fun attachService(service: AudioService) {

        // Registers for all three callback types, then refreshes visibility, skip buttons and bar
        // content, in that order.
        playerServices = service
        playerServices?.addOnAsyncDataListener(this)
        playerServices?.addOnPreparedListener(this)
        playerServices?.addOnBufferStatusChangedListener(this)
        showBottomPlayerBar()
        getPlayNextStatues()
        updateBottomUi()

    }

    /**
     * 播放器状态改变
     */
    override fun onAsyncData() {
        // Service state changes redo the skip buttons and bar content, but do not call
        // showBottomPlayerBar.
        getPlayNextStatues()
        updateBottomUi()
    }


    /**
     * 播放器就绪
     */
    override fun onPrepared() {
        changeImageSource(1)
    }

    override fun onStartPrepare() {
        changeImageSource(0)
    }

    override fun onStartBuffering() {
        changeImageSource(0)
    }

    override fun onStopBuffering() {
        // Once buffering ends, the icon follows the service's isPlaying: 1 when it is true, and 2
        // otherwise, including when no service is attached.
        if (playerServices?.isPlaying() == true) {
            changeImageSource(1)
        } else {
            changeImageSource(2)
        }
    }

    /**
     * 控制栏显隐相关
     */
    fun showBottomPlayerBar() {

        val playMp3: String?
        if (playerServices?.getMediaBook() != null && playStatusVisible) {
            playMp3 = playerServices?.getMediaBook()?.mp3
            if (!TextUtils.isEmpty(playMp3)) {
                if (play_status.visibility != View.VISIBLE) {
                    play_status.visibility = View.VISIBLE
                    AnimationUtil.MoveToLocation(play_status)
                }

                if (isPlaying) {
                    play_status_invisible.visibility = View.INVISIBLE
                    play_status_invisible.postDelayed({
                        AnimationUtil.MoveToLeft(play_status_detail, context, play_status_invisible)
                    }, 600)
                } else {
                    play_status_invisible.visibility = View.VISIBLE
                    play_status_invisible.postDelayed({
                        AnimationUtil.MoveToRight(play_status_detail)
                    }, 600)
                }

                return
            }
        }

        AnimationUtil.MoveToLocation(play_status)
        play_status.visibility = View.GONE
    }


    /**
     * 根据播放列表更新上一首/下一首按钮的显隐
     */
    fun getPlayNextStatues() {


        // The play list JSON and the current book id are both read from SPUtils with an empty
        // default. An empty stored id hides both buttons, unless the current type is "1" or "3".
        val json = SPUtils.get(context, "_playListLocal", "").toString()
        val bookId = SPUtils.get(context, "_bookId", "").toString()

        if (TextUtils.isEmpty(bookId) && playerServices?.getMediaBook()?.type != "1" && playerServices?.getMediaBook()?.type != "3") {
            changeMediaButtonVisibilty(false, false);
            return;
        }

        var players: MutableList<AddPlayListBean.ResultBean.ListBean> = mutableListOf()
        if (!TextUtils.isEmpty(json)) {
            // The JSON is parsed as an array of ListBean and copied into a mutable list; an empty
            // string skips parsing and leaves the list empty.
            players = Gson().fromJson(json, Array<AddPlayListBean.ResultBean.ListBean>::class.java).toMutableList()
        }

        // An empty list or a single entry hides both buttons.
        if (players.isNotEmpty()) {
            if (players.size == 1) {
                changeMediaButtonVisibilty(false, false);
                return
            }
        } else {
            changeMediaButtonVisibilty(false, false);
            return
        }

        // The position is found by matching the stored bookId. For type "1" or "3" with an empty
        // stored id, only an entry whose getBookId() equals "" can match; otherwise -1 hides both
        // buttons.
        val currentIndex = players.indexOfFirst { bookId == it.getBookId() }
        if (currentIndex == -1) {
            changeMediaButtonVisibilty(false, false);
            return
        }

        // When the App flag isCheckPlayNext is true, both buttons are hidden at every position.
        // Otherwise the first entry shows only next.
        if (currentIndex == 0) {
            if (App.getInstance().isCheckPlayNext) {
                changeMediaButtonVisibilty(false, false);
            } else {
                changeMediaButtonVisibilty(false, true);
            }
            return
        }


        // Example: with 3 entries, index 2 shows only previous, and index 1 falls through to show
        // both.
        if (currentIndex == players.size - 1) {
            if (App.getInstance().isCheckPlayNext) {
                changeMediaButtonVisibilty(false, false);
            } else {
                changeMediaButtonVisibilty(true, false);
            }
            return
        }

        if (App.getInstance().isCheckPlayNext) {
            changeMediaButtonVisibilty(false, false);
        } else {
            changeMediaButtonVisibilty(true, true);
        }

    }

    /**
     * 播放器底部ui更新
     */
    fun updateBottomUi() {

        // An empty mp3Id hides the bar. When the player is usable, visibility follows the book's
        // showStatus, and the bar is hidden when it is not.
        val currentId = playerServices?.getMediaBook()?.mp3Id
        if (TextUtils.isEmpty(currentId)) {
            play_status.visibility = View.GONE
            return
        }

        if (playerServices?.checkAudioPlayer() == true) {
            if (playerServices?.getMediaBook()?.showStatus == true)
                play_status.visibility = View.VISIBLE
            else
                play_status.visibility = View.GONE
            // Type "3" always uses the kcfm image. For other types, a non-empty itemPic replaces
            // imageUrl, just as a non-empty itemName replaces bookName below.
            if (playerServices?.getMediaBook()?.type == "3") {
               ImageLoader.load(context, play_iv, R.mipmap.kcfm, R.mipmap.kcfm)
            } else {
                var bookPic = playerServices?.getMediaBook()?.imageUrl
                if (playerServices?.getMediaBook()?.itemPic != null && playerServices?.getMediaBook()?.itemPic!!.isNotEmpty()) {
                    bookPic = playerServices?.getMediaBook()?.itemPic
                }
                ImageLoader.load(context, play_iv, bookPic, R.mipmap.kcfm)
            }
            var bookName = playerServices?.getMediaBook()?.bookName
            if (playerServices?.getMediaBook()?.itemName != null && playerServices?.getMediaBook()?.itemName!!.isNotEmpty()) {
                bookName = playerServices?.getMediaBook()?.itemName
            }
            play_name.setText(bookName)

            // While playing, both times come from the player. Otherwise runningTime is parsed with
            // toLong, and mp3Time in "m:s" form is converted to milliseconds: "3:25" gives 3*60000
            // + 25*1000 = 205000. Only exactly two fields count, so "1:02:03" leaves 0.
            var timeAudio1 = 0L
            var timeAudio2 = 0L
            try {
                if (playerServices?.isPlaying() == true) {
                    timeAudio1 = playerServices?.getCurrentPosition() ?: 0L
                    timeAudio2 = playerServices?.getDuration() ?: 0L
                } else {
                    val runningTime = playerServices?.getMediaBook()?.runningTime ?: "0"
                    timeAudio1 = runningTime.toLong()

                    val mp3Time = playerServices?.getMediaBook()?.mp3Time
                    val fields = mp3Time?.split(":")
                    if (fields != null && fields.size == 2) {
                        timeAudio2 = fields[0].toLong() * 60 * 1000 + fields[1].toLong() * 1000
                    }
                }

            } catch (e: Exception) {
                // On a parse failure, values assigned before the failing step are kept, the rest
                // stay 0, and both labels are still written.
                Log.e("nxb", e.message)
            }
            play_time.text = DateUtils.generateTimes(timeAudio1)
            play_time1.text = DateUtils.generateTimes(timeAudio2)

        } else {
            play_status.visibility = View.GONE
        }
    }


    fun reset() {
        // The bar's current visibility is left as it is; only future showBottomPlayerBar calls
        // hide it.
        playStatusVisible = false
        playerServices?.clearAudio()
    }

    /**
     * 用于配合用户手动关闭显示
     */
    fun changeConfigPlay() {
        // This is the only place that sets playStatusVisible back to true, undoing a user hide or
        // reset().
        isPlaying = true
        playStatusVisible = true
    }

    /**
     * 用于配合用户手动关闭显示
     */
    fun changeConfigPause() {
        // Only the play flag changes; playStatusVisible keeps its value.
        isPlaying = false
    }


}
