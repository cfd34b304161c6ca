/*
 * Shows a player screen over the keyguard for the audiobook held by the service that the base
 * activity connects to. onCreate adds the lock-screen window flags, styles the bars, sizes the
 * cover, adds swipe-to-finish and registers a receiver. Only when the service connects do initView
 * and initListener fill the book and clock views and wire the buttons. The receiver refreshes the
 * clock on system time broadcasts and the book view on AUDIO_CHANGED_ACTION. Whether previous and
 * next are allowed is worked out from a JSON playlist in SPUtils and kept in canPrevous and
 * canNext, which the click handlers check.
 */
package club.bravevex.lovebook.page.lockScreen

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.base.lockScreen.BaseCommonActivity
import club.bravevex.lovebook.dto.AddPlayListBean
import club.bravevex.lovebook.dto.BookDetailBean
import club.bravevex.lovebook.dto.MediaBook
import club.bravevex.lovebook.service.AudioService
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.GlideApp
import club.bravevex.lovebook.utils.GlideBlurformation
import club.bravevex.lovebook.utils.GlideRoundTransform
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.ScreenSizeUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_lock_screen.*
import java.util.Calendar

@Route(path = "/page/lockScreen/LockScreenActivity")
@ContentView(layoutId = R.layout.activity_lock_screen)
class LockScreenActivity:BaseCommonActivity() {
    /**
     * Book last drawn on screen; it is compared with the service's book so the cover and blurred
     * background reload only when the book changes.
     */
    var mediaBook: MediaBook? = null
    /**
     * Written only by initNextAndPreviousStatus; read by the next button before it does anything.
     */
    var canNext: Boolean = false
    var canPrevous: Boolean = false
    companion object {
        /**
         * Action the receiver listens for to refresh book info and the play icon.
         */
        const val  AUDIO_CHANGED_ACTION:String = "audio_changed_lockscreen_action"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFlag()
        initImmersionBar()
        setContentView(R.layout.activity_lock_screen)
        setImageWAndH()
        //滑动退出
        val underView = UnderView(this)
        underView.addCallBack { finish() }
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity.
        registReceiver()
    }

    override fun onServiceConnected(p0: ComponentName?, p1: IBinder?) {
        super.onServiceConnected(p0, p1)
        // Setup waits for the service because every shown value and every button action reads the
        // service's book and player state.
        initView()
        initListener()
    }

    private fun initListener() {
        backOff15.setOnClickListener {
            //快退15s
            if (service?.isPlaying() == true) {
                // Seeks only while playing; a null position counts as 0. Example: at 40000 ms this
                // goes to 25000 ms.
                service?.seekTo((service?.getCurrentPosition() ?: 0L) - 15000)
            }
        }
        forward15.setOnClickListener {
            //快进15s
            if (service?.isPlaying() == true) {
                // Example: at 40000 ms this goes to 55000 ms.
                service?.seekTo((service?.getCurrentPosition() ?: 0L) + 15000)
            }
        }
        lockScreenNextRl.setOnClickListener {
            if (!canNext) {
                return@setOnClickListener
            }
            // Checked after canNext, so a disabled button never counts as a click for the
            // fast-click guard.
            if (CommonUtils.isFastClick()) {
                return@setOnClickListener
            }
            // Passes the current book id to the service's action manager.
            service!!.manager.playServiceActionManager.onBookNextClicked(service?.mediaBook?.bookId)
        }
        lockScreenPreVouRl.setOnClickListener {
            if (!canPrevous) {
                return@setOnClickListener
            }
            if (CommonUtils.isFastClick()) {
                return@setOnClickListener
            }
            service!!.manager.playServiceActionManager.onBookPreviousClicked(service?.mediaBook?.bookId);
        }
        // Toggles playback; when starting, the App's isSetSeekTo flag is set before
        // startPlay(null).
        lockScreenPlayImage.setOnClickListener {
            if (service?.isPlaying() == true) {
                service?.pausePlay()
            } else {
                App.getInstance().isSetSeekTo = true
                service?.startPlay(null)
                // With isCheckPlayNext true, initNextAndPreviousStatus would disable both buttons
                // anyway, so it is only called here when the flag is false.
                if (!App.getInstance().isCheckPlayNext) {
                    //校验上一首下一首
                    initNextAndPreviousStatus()
                }
            }
        }
    }

    private fun setImageWAndH() {
        val instance = ScreenSizeUtils.getInstance(this)
        var screenW = instance.screenWidth
        // Waits for layout, sets the cover to a third of the screen width with a 3:4 ratio, then
        // removes itself so this runs once. Example: a 1080 px screen gives 360 by 480.
        frontBookImg.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                var mLayoutParams = frontBookImg.layoutParams
                mLayoutParams.width = screenW / 3
                mLayoutParams.height = screenW * 4 / 9
                frontBookImg.layoutParams = mLayoutParams
                frontBookImg.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    fun initView() {
        updateBookInfo()
        updateSystemInfo()
    }

    /**
     * isPlay defaults to true, so on first connection the icon always uses lockscreen_play_yes;
     * only the receiver passes the real state.
     */
    private fun updateBookInfo(isPlay: Boolean = true) {
        // Uses equals, so reloading the same book skips the image work, while the play icon and
        // previous/next state refresh on every call.
        if (mediaBook != service?.mediaBook) {
            mediaBook = service?.mediaBook
            // Hidden first; for type "3" it is shown at once with the bundled fm_play_icon. For
            // other types it is shown only when the blurred background loads, so a failed load
            // leaves it hidden. An empty or null type loads nothing and leaves it hidden.
            topLayout.visibility = View.GONE
            if (!TextUtils.isEmpty(service?.mediaBook?.type)) {
                if (service?.mediaBook?.type == "3") {
                    topLayout.visibility = View.VISIBLE
                    val dimen = resources.getDimension(R.dimen.dp_5)
                    // Center crop, then rounded corners of dp_5 radius; the 5 is passed to
                    // GlideRoundTransform as is.
                    var requestOptions = RequestOptions().transform(
                        MultiTransformation(
                            CenterCrop(),
                            GlideRoundTransform(
                                this,
                                dimen.toInt(),
                                5
                            )
                        )
                    )
                    ImageLoader.loadImage(
                        this,
                        R.mipmap.fm_play_icon,
                        requestOptions,
                        frontBookImg
                    )
                } else {
                    val dimen = resources.getDimension(R.dimen.dp_5)
                    var requestOptions = RequestOptions().transform(
                        MultiTransformation(
                            CenterCrop(),
                            GlideRoundTransform(
                                this,
                                dimen.toInt(),
                                5
                            )
                        )
                    )
                    ImageLoader.loadImage(this, service?.mediaBook?.imageUrl, requestOptions, frontBookImg)
                    //动态模糊背景
                    val myOptions = RequestOptions()
                        .transform(GlideBlurformation(this, 80))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                    GlideApp.with(App.getInstance())
                        .load(service?.mediaBook?.imageUrl)
                        .apply(myOptions)
                        .listener(object : RequestListener<Drawable?> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false lets Glide go on with its default failure
                                // handling for the target.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Showing the top layout only here ties it to a blurred background
                                // actually being present.
                                topLayout.visibility = View.VISIBLE
                                // False lets Glide still put the drawable into bookImage.
                                return false
                            }

                        })
                        .into(bookImage)
                }
            }

            bookNameTv.text = String.format("《%s》", service?.mediaBook?.bookName)
        }

        lockScreenPlayImage.setImageResource(if (isPlay) R.mipmap.lockscreen_play_yes else R.mipmap.lockscreen_play_no)

        //地址存储 用于检查是否前后还有资源
        initNextAndPreviousStatus()
    }

    /**
     * Both buttons are disabled when there is no book id, no or an empty list, a single entry, the
     * book is not in the list, or isCheckPlayNext is set. Otherwise index 0 enables only next, the
     * last index only previous, and any middle index both. Example: a list of 3 with the book at
     * index 1 enables both.
     */
    private fun initNextAndPreviousStatus() {
        //地址存储 用于检查是否前后还有资源
        val playListJson = SPUtils.get(applicationContext, "_playListLocal", "") as String
        val bookId = service?.mediaBook?.bookId
        if (!TextUtils.isEmpty(bookId)) {
            var beans = Gson().fromJson<Array<AddPlayListBean.ResultBean.ListBean>>(playListJson, Array<AddPlayListBean.ResultBean.ListBean>::class.java);
            //存在播放列表
            if (beans != null && beans.size != 0) {
                if (beans.size == 1) {
                    lockScreenPreVouImage.setImageResource(R.mipmap.the_previous_no)
                    lockScreenNextImage.setImageResource(R.mipmap.next_no)
                    canPrevous = false
                    canNext = false
                } else {
                var index = -1
                // The loop runs to the end, so if a book id appears twice, the last match sets the
                // index.
                for (i in beans.indices) {
                    if (bookId==(beans[i].bookId)) {
                        index = i
                    }
                }
                if (index == -1 || App.getInstance().isCheckPlayNext) {
                    lockScreenPreVouImage.setImageResource(R.mipmap.the_previous_no)
                    lockScreenNextImage.setImageResource(R.mipmap.next_no)
                    canPrevous = false
                    canNext = false
                } else {
                    if (index == 0) {
                        lockScreenPreVouImage.setImageResource(R.mipmap.the_previous_no)
                        lockScreenNextImage.setImageResource(R.mipmap.next_yes)
                        canPrevous = false
                        canNext = true
                    } else if (index == beans.size - 1) {
                        lockScreenPreVouImage.setImageResource(R.mipmap.the_previous_yes)
                        lockScreenNextImage.setImageResource(R.mipmap.next_no)
                        canPrevous = true
                        canNext = false
                    } else {
                        lockScreenPreVouImage.setImageResource(R.mipmap.the_previous_yes)
                        lockScreenNextImage.setImageResource(R.mipmap.next_yes)
                        canPrevous = true
                        canNext = true
                    }
                }}
            } else {
                lockScreenPreVouImage.setImageResource(R.mipmap.the_previous_no)
                lockScreenNextImage.setImageResource(R.mipmap.next_no)
                canPrevous = false
                canNext = false
            }
        } else {
            lockScreenPreVouImage.setImageResource(R.mipmap.the_previous_no)
            lockScreenNextImage.setImageResource(R.mipmap.next_no)
            canPrevous = false
            canNext = false
        }
    }

    private fun updateSystemInfo() {
        var calendar = Calendar.getInstance()
        // MONTH is zero-based, hence the +1. Example: 9:05 on Tuesday 3 March gives "09:05" and
        // "03.03 周二".
        curTimetv.text = String.format("%s:%s", formatNum(calendar.get(Calendar.HOUR_OF_DAY)), formatNum(calendar.get(Calendar.MINUTE)))
        curDatetv.text = String.format("%s.%s %s", formatNum(calendar.get(Calendar.MONTH) + 1), formatNum(calendar.get(Calendar.DAY_OF_MONTH)), formatWeekDay(calendar.get(Calendar.DAY_OF_WEEK)))
    }

    private fun formatNum(num:Int):String {
        var result:String = num.toString()
        // Pads single digits to two characters so times read like 09:05.
        if (num < 10) {
            result = "0$result"
        }
        return result
    }

    private fun formatWeekDay(num:Int):String {
        var weekDay = "周"
        // Maps Calendar day constants to Chinese weekday names; any other value returns just "周".
        when(num) {
            Calendar.SUNDAY -> weekDay += "日"
            Calendar.MONDAY -> weekDay += "一"
            Calendar.TUESDAY -> weekDay += "二"
            Calendar.WEDNESDAY -> weekDay += "三"
            Calendar.THURSDAY -> weekDay += "四"
            Calendar.FRIDAY -> weekDay += "五"
            Calendar.SATURDAY -> weekDay += "六"
        }
        return weekDay
    }

    override fun onPause() {
        super.onPause()
        // Drops the transition animation when the screen leaves the foreground.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegistReceiver()
    }

    /**
     * Back is swallowed; in this class only the swipe callback calls finish().
     */
    override fun onBackPressed() {
        //拦截返回键
    }

    private fun initFlag() {
        //允许在锁屏页显示页面
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent) //状态栏颜色，不写默认透明色
            .statusBarDarkFont(true) //状态栏字体是深色，不写默认为亮色
            .keyboardEnable(true)
            .navigationBarColor(R.color.transparent)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
    }

    override fun isShowTitle(): Boolean {
        return false
    }

    override fun onLeftButtonClick(view: View?) {

    }

    override fun onResume() {
        super.onResume()
    }

    private fun registReceiver() {
        val intentFilter = IntentFilter()
        // TIME_TICK arrives each minute, keeping the minute display current; time and timezone
        // changes refresh it at once.
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        intentFilter.addAction(AUDIO_CHANGED_ACTION)
        registerReceiver(receiver, intentFilter)
    }

    private fun unRegistReceiver() {
        // Called only from onDestroy, matching the single registration in onCreate.
        unregisterReceiver(receiver)
    }

    var receiver: BroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                //系统时间改变
                Intent.ACTION_TIME_TICK, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED -> updateSystemInfo()
                //播放音频改变
                AUDIO_CHANGED_ACTION -> {
                    // Passes the real playing state so the icon can show paused; a null service
                    // counts as not playing.
                    updateBookInfo(service?.isPlaying() ?: false)
                }
            }
        }
    }

    /**
     * Returns the first mp3Id in the detail's mp3List. A null bean gives "", and a
     * NullPointerException from a null field is logged and also gives "".
     */
    private fun getMp3IdFromBean(b: BookDetailBean?): String {
        if (b == null) return ""
        var result: String = ""
        try {
            result = b.data.mp3List[0].mp3Id
        } catch (ex:NullPointerException) {
            ex.printStackTrace()
        }
        return result
    }
}
