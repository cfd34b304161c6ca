/*
 * Drives the video variant of the course detail screen: it fills the page from a CourseDetailBean,
 * wires a two-tab indicator to the scroll view, lists comments, and reports playback to the shared
 * media service. setData resets the comment list and view visibility for each course it receives.
 * initViews builds the tabs, the scroll and layout listeners, and the comment adapter; onDestroy
 * posts the final playback state over EventBus. The video callbacks send start and stop records to
 * the service. When the user switches to audio, playback moves to the service at the video's
 * current position.
 */
package club.bravevex.lovebook.page.training.course

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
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
import club.bravevex.lovebook.dto.CourseDetailBean
import club.bravevex.lovebook.dto.CourseResultBean
import club.bravevex.lovebook.dto.MediaBook
import club.bravevex.lovebook.dto.NewCommentInfo1
import club.bravevex.lovebook.dto.ShareXueFaBean
import club.bravevex.lovebook.eventBus.PlayerAnimationEvent
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.commonComment.CommentDetailActivity1
import club.bravevex.lovebook.utils.CommentUtils
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.widget.CornerTransform
import club.bravevex.lovebook.widget.SampleCoverAudio
import club.bravevex.lovebook.widget.SampleCoverVideo
import club.bravevex.lovebook.widget.ScaleTransitionPagerTitleView

import com.bumptech.glide.request.RequestOptions

import kotlin.math.roundToInt

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.greenrobot.eventbus.EventBus

@ContentView(layoutId = R.layout.activity_xly_course_detail)
@EnableEventBus
@Presenter(XlyCourseDetailPresenter::class)
class XlyCourseVideoDetailActivity : XlyCourseDetailActivity() {
    /**
     * 设置数据
     */
    override fun setData(data: CourseDetailBean) {
        // The bean is kept in the shared field first because every later step, shareData and the
        // callbacks read bean.data rather than the argument.
        bean = data
        // The course description is overwritten with the camp description, so the share bean built
        // below carries campDes, not any text that came with the course.
        bean.data.des = campDes
        val result: CourseResultBean = bean.data as CourseResultBean
        // Paging restarts at 1 and the adapter is emptied, so a new course's comments replace the
        // old list instead of being appended to it.
        page = 1
        mAdapter.clearData()
        if (null == result.commentList || result.commentList!!.size != 0)
            mAdapter.addData((bean.data as CourseResultBean).commentList)

        // Exactly one of the empty placeholder and the comment container is visible, chosen by
        // what the adapter holds after the add above.
        if (mAdapter.data.size != 0) {
            findViewById<LinearLayout>(R.id.noData).visibility = View.GONE
            findViewById<LinearLayout>(R.id.dataShowLl).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.noData).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.dataShowLl).visibility = View.GONE
        }
        // On the last page the "see more" control gets the alternate label and is disabled, so no
        // further page can be requested from it.
        if (bean.data.isLastPage) {
            findViewById<TextView>(R.id.chaKanMore).text = resources.getString(R.string.chaKanMore2)
            findViewById<TextView>(R.id.chaKanMore).isEnabled = false
        } else {
            findViewById<TextView>(R.id.chaKanMore).text = resources.getString(R.string.chaKanMore)
            findViewById<TextView>(R.id.chaKanMore).isEnabled = true
        }
        mediaUrl = bean.data.linkUrl
        findViewById<TextView>(R.id.book_title_tv).text = bean.data.courseName
        audioId = bean.data.courseId
        findViewById<LinearLayout>(R.id.audioLayout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.videoLayout).visibility = View.VISIBLE
        findViewById<SampleCoverVideo>(R.id.video_player).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.indicator_middle).visibility = View.VISIBLE
        findViewById<TextView>(R.id.media_title_tv).text = bean.data.courseName
        // The resume position is assigned before initVideo and initAudio run, so anything they
        // read from it sees this course's value.
        lastPlayPosition = bean.data.runningTime
        initVideo(bean.data.courseName, bean.data.courseImgurl)
        initAudio(bean.data.courseName, bean.data.courseImgurl)
        shareXueFaBean =
            ShareXueFaBean(
                bean.data.courseName,
                bean.data.des,
                bean.data.courseImgurl,
                bean.data.courseId,
                bean.data.shareUrl
            )
        // The web view is hidden first and shown again only for a non-empty courseInfo, so a
        // course without details never shows the previous course's page.
        findViewById<WebView>(R.id.webView).visibility = View.GONE
        if (!bean.data.courseInfo.isNullOrEmpty()) {
            setWebViewUrl(bean.data.courseInfo)
            findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
        }

        //评论数量
        if (!bean.data.commentNum.isNullOrEmpty() && bean.data.commentNum != "0") {
            // Only a non-empty count other than "0" is stored and shown in brackets; for "12" the
            // label becomes the commentTv text followed by "(12)".
            commentNum = bean.data.commentNum
            findViewById<TextView>(R.id.commentNumTv).text =
                resources.getString(R.string.commentTv) + "($commentNum)"
        } else {
            findViewById<TextView>(R.id.commentNumTv).text =
                resources.getString(R.string.commentTv)
        }
    }

    /**
     * 初始化View
     */
    override fun initViews() {
        initWebView()
        initClick()
        //标签
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles evenly across the indicator width, and the pivot of 0.5
        // keeps the selected title centred when the navigator scrolls.
        commonNavigator.scrollPivotX = 0.5f
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val badgePagerTitleView = ScaleTransitionPagerTitleView(context)

                badgePagerTitleView.text = titles[index]
                badgePagerTitleView.textSize = 15f
                badgePagerTitleView.normalColor = ContextCompat.getColor(
                    mContext, R.color.text_gray
                )
                badgePagerTitleView.selectedColor =
                    ContextCompat.getColor(mContext, R.color.text_dark)
                badgePagerTitleView.setOnClickListener {
                    // Tapping a title scrolls instead of switching pages: index 0 goes to webViewY
                    // and index 1 to commentRvY. Any other index does nothing.
                    when (index) {
                        0 -> { //详情
                            findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(
                                0,
                                webViewY
                            )
                        }
                        1 -> { //评论
                            findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(
                                0,
                                commentRvY
                            )
                        }
                    }
                }

                return badgePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // Offsets and radius are given in dp and converted to pixels for the current
                // screen density.
                indicator.xOffset = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 2.5).toFloat()
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(
                    (ContextCompat.getColor(
                        this@XlyCourseVideoDetailActivity, R.color.red_color
                    ))
                )
                return indicator
            }
        }
        val magicIndicator = findViewById<MagicIndicator>(R.id.magic_indicator)
        magicIndicator.navigator = commonNavigator


        // The title has no height until layout, so the listener waits for a pass that gives a
        // non-zero value and then removes itself.
        findViewById<TextView>(R.id.media_title_tv).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {//为了获得title跟Tab同时出现的滑动距离
                override fun onGlobalLayout() {
                    // The threshold is three title heights; a title 40 px tall gives 120, so the
                    // tab strip appears only after scrolling at least 120 px.
                    videoTitleheigth = (findViewById<TextView>(R.id.media_title_tv).bottom -
                            findViewById<TextView>(R.id.media_title_tv).top) * 3
                    if (videoTitleheigth != 0) {
                        findViewById<TextView>(R.id.media_title_tv).viewTreeObserver.removeOnGlobalLayoutListener(
                            this
                        )
                    }
                }
            }
        )

        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(
            object : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    v: NestedScrollView?,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    // Once scrolled past the threshold, the indicator is moved into the middle
                    // container, but only when that container is still empty and materialTypeId is
                    // "3". Below the threshold the indicator is hidden.
                    if (videoTitleheigth <= scrollY) {
                        if (findViewById<LinearLayout>(R.id.indicator_middle).childCount == 0 && bean.data.materialTypeId == "3") {//将tab移到中间容器
                            ((findViewById<MagicIndicator>(R.id.magic_indicator).parent) as ViewGroup).removeView(
                                findViewById<MagicIndicator>(R.id.magic_indicator)
                            )
                            findViewById<LinearLayout>(R.id.indicator_middle).addView(
                                findViewById<MagicIndicator>(R.id.magic_indicator)
                            )
                        }
                        findViewById<MagicIndicator>(R.id.magic_indicator).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<MagicIndicator>(R.id.magic_indicator).visibility = View.GONE
                    }

                    // The comment list's offset splits the scroll range: above it
                    // scroll2ToPosition1 runs, and at or below it scroll1ToPosition2 runs.
                    if (scrollY < commentRvY) {
                        scroll2ToPosition1()
                    } else {
                        scroll1ToPosition2()
                    }
                    // changeTitleUi runs only after the threshold is known, so it never receives a
                    // zero height.
                    if (videoTitleheigth != 0) {
                        changeTitleUi(scrollY, videoTitleheigth)
                    }
                }
            })
        // Nested scrolling is turned off so the list scrolls with the outer NestedScrollView.
        findViewById<RecyclerView>(R.id.xueFaLiuYanRv).isNestedScrollingEnabled = false
        val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.xueFaLiuYanRv).layoutManager = layoutManager
        mAdapter = CourseCommentAdapter(mContext, null)
        findViewById<RecyclerView>(R.id.xueFaLiuYanRv).adapter = mAdapter
        mAdapter.setOnItemClickListener(object : CourseCommentAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, commentId: String) {
                val intent = Intent(mContext, CommentDetailActivity1::class.java)
                intent.putExtra("commentId", commentId)
                // The comment detail opens for a result under request code 25.
                startActivityForResult(intent, 25)
            }

        })
        mAdapter.setOnItemLongClickListener(object : CourseCommentAdapter.OnItemLongClickListener {
            override fun onItemLongClick(
                position: Int,
                commentId: String,
                userId: String,
                content: String
            ) {
                // The comment is read from the adapter by position, and its fields are used
                // instead of the values passed to the callback.
                val info: NewCommentInfo1 = mAdapter.data[position]
                //判断是否登录，未登录则跳转登录
                if (CommonUtils.getUserLocal(mContext)) {
                    //如果userid相等,弹框删除，不相等，复制
                    if (SPUtils.get(mContext, "userid", "") as String == info.userId) {
                        deleteId = info.commentId
                        ShowDialog(info.commentId)
                    } else
                        CommentUtils.Copy(mContext, info.commentContent)
                } else NavigationController.goToLogin()
            }
        })
        // The camp banner shows the camp image with rounded corners, its name and the course
        // count; a count of 8 gives "共8节".
        findViewById<FrameLayout>(R.id.xlyAlertFl).visibility = View.VISIBLE
        val corner = CornerTransform(this, resources.getDimension(R.dimen.dp_3))
        val options = RequestOptions().placeholder(R.mipmap.no_default2_1)
            .error(R.mipmap.no_default2_1)
            .transform(corner)
        ImageLoader.loadImage(
            App.sApplicationContext,
            campImage,
            options,
            findViewById<ImageView>(R.id.imageBg)
        )
        findViewById<TextView>(R.id.campTitle).text = campName
        findViewById<TextView>(R.id.section).text = "共" + campCourseNum + "节"
        findViewById<FrameLayout>(R.id.xlyAlertFl).setOnClickListener {
            // When the screen was opened from the camp flow it just closes; otherwise it navigates
            // to the training list for campId.
            if (fromXly)
                finish()
            else
                NavigationController.goToTrainingListPage(campId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The stored speed is reset to "1" whenever the screen is destroyed, so a speed chosen
        // here does not carry into the next video.
        SPUtils.put(mContext, "video_speed", "1")
        //页面销毁时，按当前播放类型通知播放状态
        if (!isAudioPlay) {
            val animationEvent = PlayerAnimationEvent()
            animationEvent.setEventType("videoShow")
            animationEvent.setObject("pause")
            EventBus.getDefault().post(animationEvent)
            service.mediaBook.showStatus = false
        } else {
            var type = ""
            type = if (service.isPlaying()) "playing" else "pausing"
            val animationEvent = PlayerAnimationEvent()
            animationEvent.setEventType("animation")
            animationEvent.setObject(type)
            EventBus.getDefault().post(animationEvent)
            service.mediaBook.showStatus = true
        }
    }

    override fun initVideoCallBack(mVideoView: SampleCoverVideo) {
        mVideoView.setPauseCallBack(object : SampleCoverVideo.PauseCallBack {
            override fun onPause(position: Long) {
                if (service != null) {
                    // The player reports milliseconds, and the upload sends rounded whole seconds;
                    // 65499 becomes "65" and 65500 becomes "66".
                    service.upLoadCoursePlayStopTime(
                        (position / 1000f).roundToInt().toString(),
                        id,
                        campId
                    )
                }
            }

            override fun onStart() {
                if (service != null) {
                    service.upLoadCoursePlayStartRecord(id, campId)
                }
            }
        })
        mVideoView.setChangeAorVCallBack(object : SampleCoverVideo.ChangeAudioVideoCallBack {
            override fun change2Audio() {
                // The MediaBook takes the video's current position as a string, so audio playback
                // starts from where the video is.
                val mediaBook = MediaBook(
                    campName,
                    bean.data.linkUrl,
                    campImage,
                    campId,
                    bean.data.courseId,
                    bean.data.courseId,
                    findViewById<SampleCoverVideo>(R.id.video_player).currentPositionWhenPlaying.toString(),
                    bean.data.timeLength,
                    false,
                    "0",
                    "",
                    true,
                    "6",
                    bean.data.courseName, bean.data.courseImgurl
                )
                mediaBook.campDes = campDes
                mediaBook.campCourseNum = campCourseNum
                // The service starts before loop and speed are applied, and both come from stored
                // preferences; the speed default here is "1.0".
                service!!.startPlayForGuoShi(mediaBook)
                val loop = SPUtils.get(mContext, "videoLoop", false) as Boolean
                service!!.circlePlay(loop)
                val videoSpeedStr = SPUtils.get(mContext, "video_speed", "1.0") as String
                val videoSpeed = videoSpeedStr.toFloat()
                findViewById<SampleCoverAudio>(R.id.xly_audio_player).setVideoSpeed(videoSpeed)
                service!!.setSpeed(videoSpeed)
                // isAudioPlay is set before the layout switch, and onDestroy later reads it to
                // pick which event to post.
                isAudioPlay = true
                switchAudioOrVideo()
                // Fullscreen is cleared before pausing, so the screen does not stay in the
                // fullscreen layout once the video is paused.
                if (findViewById<SampleCoverVideo>(R.id.video_player).isIfCurrentIsFullscreen) findViewById<SampleCoverVideo>(
                    R.id.video_player
                ).clearFullscreenLayout()
                findViewById<SampleCoverVideo>(R.id.video_player).currentPlayer
                    .onVideoPause()
                Log.i(
                    "change2audio",
                    "current: " + findViewById<SampleCoverVideo>(R.id.video_player).currentPositionWhenPlaying
                )
                // The service seeks to the position read after the pause, so the audio resumes at
                // the point where the video stopped.
                service!!.seekTo(findViewById<SampleCoverVideo>(R.id.video_player).currentPositionWhenPlaying)
            }
        })
    }

    /**
     * The cast throws ClassCastException when bean.data is not a CourseResultBean, and it requires
     * setData to have run first.
     */
    val shareData: CourseResultBean
        get() = bean.data as CourseResultBean
}
