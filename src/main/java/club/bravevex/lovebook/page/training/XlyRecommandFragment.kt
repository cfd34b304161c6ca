/*
 * Shows a training camp's detail page: a header, a three-page ViewPager (detail, course list,
 * comments) tied to a MagicIndicator tab bar, a bottom purchase bar, and a rotating ticker of
 * recent buyers. instance() stores the camp id in the arguments. onInitViews reads it and builds
 * the pages, and each onResume asks the presenter to refresh. The presenter answers through
 * setData, which fills the views, rebuilds the buttons in initBtn and starts the ticker. Buttons
 * lead to login, order screens or presenter.freeJoin, and joinResult refreshes again. Reply
 * requests arrive over EventBus into msg, which the reply dialog reads later.
 */
package club.bravevex.lovebook.page.training

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.CourseCommentAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.EnableEventBus
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.base.fragment.BaseMVPFragment
import club.bravevex.lovebook.dto.CampUserBuyBean
import club.bravevex.lovebook.dto.CommentDetailInfo1
import club.bravevex.lovebook.dto.CommentSecondInfo1
import club.bravevex.lovebook.dto.XunLianYingDetail
import club.bravevex.lovebook.eventBus.CommentBotton
import club.bravevex.lovebook.page.commonComment.CommentDetailActivity1
import club.bravevex.lovebook.page.guoShiComment.GuoShiFmCommentDetailActivity
import club.bravevex.lovebook.page.payOrder.OpenVipOrderActivity
import club.bravevex.lovebook.page.payOrder.XunLianYingOrderActivity
import club.bravevex.lovebook.utils.ClassPathResource
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.widget.CustomQrcodePopup
import club.bravevex.lovebook.widget.commentDialog.CommentsDialogFragment
import club.bravevex.lovebook.widget.training.CourseCommentListView
import club.bravevex.lovebook.widget.training.CourseListView
import club.bravevex.lovebook.widget.training.XiangQingView
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.fragment_recommendxunlianying.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * des: 详情>推荐
 */
@ContentView(layoutId = R.layout.fragment_recommendxunlianying)
@EnableEventBus
@Presenter(XlyRecommandFragmentPresenter::class)
class XlyRecommandFragment : BaseMVPFragment<IXlyRecommandFragment.Presenter>(), IXlyRecommandFragment.View {
    private var rootView: View? = null
    private var showLoading = false
    private lateinit var xiangQingView: XiangQingView
    private lateinit var courseListView: CourseListView
    private lateinit var courseCommentListView: CourseCommentListView
    /**
     * Scroll offset that drives the parent title and the back-to-top button. It is computed once
     * in onInit from trainingTv's bottom plus dp_220, and stays 0 until that first layout pass.
     */
    var videoTitleheigth = 0
    /**
     * Last EventBus message received. getCommentText and setCommentText1 both parse it, so it must
     * be set before the reply dialog opens and must not change while the dialog is open.
     */
    private var msg = ""
    /**
     * Camp id read from the arguments, then overwritten with bean.campId on every initBtn call.
     * getCid hands it to the presenter. When it is empty, onResume loads nothing.
     */
    private var mCid = ""
    /**
     * Last isJoinCamp value seen. While it is empty, no data has arrived yet. setData uses it so
     * the page is chosen automatically only on first load or when the join state changes, not on
     * every refresh.
     */
    private var isJoined = ""
    private var bookImageHeight = 0
    /**
     * Declared var because setData replaces the third title with one that carries the comment
     * count.
     */
    private var titles = arrayOf("详情", "目录", "评论")
    private val tabNormal = "#9899a1"
    private val tabSelect = "#36363a"
    /**
     * Fixed three-page adapter that always hands back the same three view instances, which live in
     * fields for the fragment's lifetime. destroyItem only detaches a view, and instantiateItem
     * re-attaches that same object.
     */
    var mAdapter: PagerAdapter = object : PagerAdapter() {
        override fun isViewFromObject(view: View, o: Any): Boolean {
            // instantiateItem returns the page view itself as the key, so plain equality
            // identifies the page.
            return view == o
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layout: LinearLayout
            // Position 0 maps to the detail view, 1 to the course list, and every other position,
            // in practice only 2, to the comments. Each page is also registered with the pager
            // under its index.
            if (position == 0) {
                mViewPager.setObjectForPosition(xiangQingView, 0)
                layout = xiangQingView
            } else if (position == 1) {
                mViewPager.setObjectForPosition(courseListView, 1)
                layout = courseListView
            } else {
                mViewPager.setObjectForPosition(courseCommentListView, 2)
                layout = courseCommentListView
            }
            // Re-adding works only because destroyItem removed the view first. Adding a view that
            // still has a parent throws IllegalStateException.
            container.addView(layout)
            return layout
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            // Must equal titles.size so that tab indices and page indices line up.
            return 3
        }
    }

    companion object StaticParams {
        const val ID = "campId"
        /**
         * Factory method. The camp id is stored under ID, and onInitViews reads it back.
         */
        fun instance(id: String): XlyRecommandFragment {
            val bundle = Bundle()
            bundle.putString(ID, id)
            val fragment = XlyRecommandFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun onInitViews() {
        super.onInitViews()
        // Falls back to an empty string when there are no arguments, which makes onResume skip
        // loading.
        mCid = arguments?.getString(ID) ?: ""
        xiangQingView = XiangQingView(mActivity)
        courseListView = CourseListView(mActivity)
        courseCommentListView = CourseCommentListView(mActivity)
        courseCommentListView.attachFragment(this)
        mViewPager.setAdapter(mAdapter)
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // The pager is told which page became current on every selection. The comments
                // page also has its data re-notified when it is selected.
                mViewPager.resetHeight(position)
                if (position == 2) {
                    courseCommentListView.notifyData()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        initTabLayout()
    }

    private fun initTabLayout() {
        val commonNavigator = CommonNavigator(mActivity)
        // Adjust mode, set below, spreads the three titles across the full width. The 0.5 pivot
        // applies when the navigator scrolls.
        commonNavigator.setScrollPivotX(0.5f)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(context)
                titleView.setNormalColor(Color.parseColor(tabNormal))
                titleView.setSelectedColor(Color.parseColor(tabSelect))
                titleView.setText(titles[index])
                // Tapping a title switches the pager. ViewPagerHelper.bind below carries pager
                // scrolls back to the indicator, so the tabs and the pages stay in sync both ways.
                titleView.setOnClickListener {
                    mViewPager.currentItem = index
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(Color.parseColor(tabSelect))
                return indicator
            }
        })
        commonNavigator.setAdjustMode(true)
        magic_indicator.setNavigator(commonNavigator)
        ViewPagerHelper.bind(magic_indicator, mViewPager)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from an order or VIP screen reloads the join state
        // and the buttons.
        if (!TextUtils.isEmpty(mCid)) {
            initData()
        }
    }

    override fun onInit() {
        super.onInit()
        // Waits for trainingTv's first layout so its bottom is known. Example: a bottom of 300 px
        // plus 660 px for dp_220 gives a threshold of 960. The listener removes itself once the
        // value is nonzero so it doesn't run on every layout pass.
        trainingTv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                videoTitleheigth = trainingTv.bottom + resources.getDimensionPixelSize(R.dimen.dp_220)
                if (videoTitleheigth != 0) {
                    trainingTv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }

        })
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // The parent's title is updated only when the threshold is known and the host is a
                // TrainingListActivity that is still alive.
                if (videoTitleheigth != 0) {
                    var fatherActivity = mActivity
                    if (fatherActivity is TrainingListActivity && !fatherActivity.isDestroyed) {
                        fatherActivity.changeTitleUi(scrollY, videoTitleheigth)
                    }
                }
                // The back-to-top button is visible at or below the threshold offset and hidden
                // above it.
                if (scrollY >= videoTitleheigth) {
                    backTop.visibility = View.VISIBLE
                } else {
                    backTop.visibility = View.GONE
                }
            }
        })

        // Asks the comments page to load more only when the scroll view sits exactly at the
        // bottom. Example: child height 2400, view height 1600 and scrollY 800 trigger it.
        // Returning false lets NestedScrollView handle the touch as usual.
        scrollView.setOnTouchListener { v, event ->
            val scrollViewMeasuredHeight = scrollView.getChildAt(0).measuredHeight
            if (scrollViewMeasuredHeight == scrollView.scrollY + scrollView.height) {
                courseCommentListView.loadMore()
            }
            false
        }
        backTop.setOnClickListener {
            // fling(0) is called first to stop any fling in progress before the smooth scroll back
            // to the top.
            scrollView.fling(0)
            scrollView.smoothScrollTo(0, 0)
        }

    }

    override fun getCid(): String {
        return mCid
    }

    override fun setData(data: XunLianYingDetail) {
        // Rebuilds the titles with the comment count. notifyDataSetChanged makes the navigator
        // call getTitleView again, and that method reads titles.
        titles = arrayOf("详情", "目录", "评论(${data.campCommentAmount})")
        val commonNavigator = magic_indicator.navigator
        (commonNavigator as CommonNavigator).adapter.notifyDataSetChanged()
        ImageLoader.loadImage(mActivity, data.campImgurl, null, trainingImage)
        trainingTv.text = data.campName
        trainingetv.updateForRecyclerView(data.campDesc, 100, 0)
        var campPlayAmount = data.campPlayAmount
        // A play count not already ending in 万 is shortened once it exceeds 9999. Example:
        // "123456" becomes 12.3456, which formats as "12.3万", while "9999" is shown unchanged. A
        // value that is not numeric makes toFloat throw.
        if (!campPlayAmount.endsWith("万")) {
            val campPlayAmountFloat = campPlayAmount.toFloat()
            if (campPlayAmountFloat > 9999) {
                campPlayAmount = DecimalFormat("##0.0").format(campPlayAmountFloat / 10000).toString() + "万"
            }
        }

        trainingCourseNum.text = getString(R.string.xunLianYingNum1, data.courseAmount, campPlayAmount)
        // The course list is told the camp is free only when isFree is "1" and totalMoney is empty
        // or parses to zero.
        courseListView.setData(data.campCourseList, data.isJoinCamp, data.campId, data.campName, data.courseAmount, data.campImgurl, data.campDesc, "1" == data.isFree && (TextUtils.isEmpty(data.totalMoney) || data.totalMoney.toFloat() == 0F), data.discountMoney, data.isUserVip)
        xiangQingView.loadUrl(data.campInfo)
        courseCommentListView.loadComment(data.campId)
        // The click listener is replaced on each setData. A comment click opens the comment detail
        // screen with request code 25, whose result onActivityResult handles.
        courseCommentListView.adapter.setOnItemClickListener(object : CourseCommentAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, commentId: String) {
                val intent = Intent(mActivity, CommentDetailActivity1::class.java)
                intent.putExtra("commentId", commentId)
                startActivityForResult(intent, 25)
            }
        })
        initBtn(data)
        // Joined users land on the course list and others on the detail page. This happens only on
        // first load or when the join state flips.
        if (isJoined == "" || isJoined != data.isJoinCamp) {
            if ("1" == data.isJoinCamp) {
                mViewPager.currentItem = 1
            } else {
                mViewPager.currentItem = 0
            }
            isJoined = data.isJoinCamp
        }
        if (TextUtils.isEmpty(data.campCourseTime)) {
            startTimeLl.visibility = View.GONE
        } else {
            startTimeLl.visibility = View.VISIBLE
            startTimeTv.text = "开讲时间： " + data.campCourseTime
        }
        initBuyUser(data.campUserBuyList)
        customQrcode = data.customerUrl
        // The QR popup appears only after a buy or join action set isNeedShowQrPop and the
        // refreshed data then reports the user joined, isSchoolCampUser is "2" and a customer URL
        // is present.
        if (isNeedShowQrPop && "1" == data.isJoinCamp && "2" == data.isSchoolCampUser && !TextUtils.isEmpty(data.customerUrl)) {
            showQrcode()
        }

    }

    private var isNeedShowQrPop = false
    private var customQrcode = ""
    private var preView: View? = null
    private fun showQrcode() {
        // The flag is cleared before the URL check, so each action triggers at most one attempt,
        // even when there is no URL.
        isNeedShowQrPop = false
        if (customQrcode.isEmpty()) {
            return
        }
        val pop = CustomQrcodePopup(mActivity)
        pop.setData(customQrcode)
        pop.showPopupWindow()
    }

    /**
     * Source list for the buyer ticker. It is cleared and refilled on every setData.
     */
    private val userBuyList = mutableListOf<CampUserBuyBean>()
    private fun initBuyUser(userBuyData: List<CampUserBuyBean>?) {
        userBuyList.clear()
        // With no server data, demo entries are built from two resource arrays of names and avatar
        // indexes. The arrays must have equal length, or no entries are built. Avatars are stored
        // as mipmap ids in string form and flagged as default, so addUserInfo parses them back to
        // Int.
        if (userBuyData == null || userBuyData.isEmpty()) {
            val list = resources.getStringArray(R.array.campBuyUser)
            val indexList = resources.getStringArray(R.array.campBuyAvtrIndex)
            if (indexList.size != list.size) {
                return
            }
            for (i in list.indices) {
                userBuyList.add(CampUserBuyBean(getResourceRes(indexList[i]).toString(), list[i], "", "购买了课程", true))
            }
        } else {
            userBuyList.addAll(userBuyData)
        }
        // Starts the ticker after one second only if no row is showing yet. addUserInfo
        // reschedules itself, so later setData calls don't start a second loop. Exceptions from
        // the first run are swallowed.
        mViewPager.postDelayed({
            try {
                if (preView == null) {
                    addUserInfo()
                }
            } catch (e: Exception) {
            }

        }, 1000)
    }

    fun getResourceRes(imageName: String?): Int {
        // Looks up the mipmap named buy_user followed by the given index. getIdentifier returns 0
        // when no such resource exists.
        val resId = resources.getIdentifier("buy_user$imageName", "mipmap", mActivity.packageName)
        return resId
    }

    /**
     * Called by the presenter after a reply is posted, to place the new reply under its parent
     * comment in the list.
     */
    override fun updateComment(replyCommentId: String, comment: CommentSecondInfo1) {
        courseCommentListView.adapter.updateReply(replyCommentId, comment)
    }

    /**
     * Rebuilds the bottom bar from scratch each time. removeAllViews keeps repeated setData calls
     * from stacking buttons. Blank prices are replaced with "0" so the toFloat checks below never
     * see an empty string.
     */
    private fun initBtn(bean: XunLianYingDetail) {
        mCid = bean.campId
        bottom_btn_ll.removeAllViews()
        var fatherActivity = mActivity
        if (fatherActivity is TrainingListActivity) {
            fatherActivity.getData(bean)
        }
        var totalMoney = bean.totalMoney
        var discountMoney = bean.discountMoney
        var markingMoney = bean.markingMoney//划线价格
        val isJoinCamp = bean.isJoinCamp
        val isVip = bean.isUserVip
        if (TextUtils.isEmpty(totalMoney)) {
            totalMoney = "0"
        }
        if (TextUtils.isEmpty(discountMoney)) {
            discountMoney = "0"
        }
        if (TextUtils.isEmpty(markingMoney)) {
            markingMoney = "0"
        }
        if ("1" == isJoinCamp) {//已报名或者已购买   终身免费报名或者付费购买
            val btn = TextView(mActivity)
            btn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.e6))
            val params = LinearLayout.LayoutParams(-1, -1)
            btn.layoutParams = params
            btn.gravity = Gravity.CENTER
            btn.setTextColor(ContextCompat.getColor(mActivity, R.color.text_gray))
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.resources.getDimension(R.dimen.sp_15))
            // Zero total money gives the enrolled label. A priced camp gives the purchased label,
            // unless the user is a VIP and the discount price is zero.
            if (totalMoney.toFloat() == 0F) {
                btn.text = "已报名"
            } else {
                btn.text = "已购买"
                if ("1" == isVip && discountMoney.toFloat() == 0F) {
                    btn.text = "已报名"
                }
            }
            btn.setOnClickListener {
                skipYG()
            }
            bottom_btn_ll.addView(btn)
            btn.visibility = View.GONE
        } else {//未购买
            bottom_btn_ll.visibility = View.VISIBLE
            // For users not yet joined: a free camp with zero total hides the bar, a zero discount
            // price means VIP joins free, and any other discount price gets a VIP-price button.
            if (("1" == bean.isFree && totalMoney.toFloat() == 0F)) {
                //免费报名
                bottom_btn_ll.visibility = View.GONE
            } else if (discountMoney.toFloat() == 0F) {
                // 优惠价格为0，VIP免费参加
                val btn = TextView(mActivity)
                btn.setBackgroundResource(R.mipmap.an_bg)
                // Both buttons in a row carry weight 1, so when the left price button is inserted
                // at index 0 the two split the width equally.
                val params = LinearLayout.LayoutParams(-1, -1, 1.0f)
                btn.layoutParams = params
                btn.gravity = Gravity.CENTER
                btn.setTextColor(ContextCompat.getColor(mActivity, R.color.color_8c6021))
                btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.resources.getDimension(R.dimen.sp_15))
                bottom_btn_ll.addView(btn)
                if ("1" == isVip) {
                    if (markingMoney.toFloat() == 0F) {
                        btn.text = "VIP免费参加"
                    } else {
                        val spannableString = SpannableString("VIP免费参加 $markingMoney")
                        // The strikethrough and the smaller size cover only the marking price at
                        // the end. Example: with markingMoney "99", the text has 10 characters and
                        // the spans cover characters 8 to 10.
                        spannableString.setSpan(StrikethroughSpan(), spannableString.length - markingMoney.length, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableString.setSpan(RelativeSizeSpan(0.8f), spannableString.length - markingMoney.length, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        btn.text = spannableString

                    }
                    // CommonUtils.getUserLocal is the same check that gates login in buyVip. When
                    // it returns true, this VIP-free button and the whole bar are hidden.
                    if (CommonUtils.getUserLocal(activity)) {
                        btn.visibility = View.GONE
                        bottom_btn_ll.visibility = View.GONE
                    } else {
                        btn.visibility = View.VISIBLE
                    }
                    btn.setOnClickListener {
                        //免费参加
                        freeJoin()
                    }
                } else {
                    btn.text = "VIP免费参加"
                    if (CommonUtils.getUserLocal(activity)) {
                        btn.visibility = View.GONE
                    } else {
                        btn.visibility = View.VISIBLE
                    }
                    btn.setOnClickListener {
                        //购买VIP
                        buyVip()
                    }
                    val btnLeft = TextView(mActivity)
                    btnLeft.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.d4052a))
                    val paramsLeft = LinearLayout.LayoutParams(-1, -1, 1.0f)
                    btnLeft.layoutParams = paramsLeft
                    btnLeft.gravity = Gravity.CENTER
                    btnLeft.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
                    btnLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.resources.getDimension(R.dimen.sp_15))
                    // The price digits at the start are enlarged by 1.2×. Example: totalMoney
                    // "199" gets the span on characters 0 to 3, ahead of the purchase word.
                    val leftString = SpannableString("${totalMoney}购买")
                    leftString.setSpan(RelativeSizeSpan(1.2f), 0, totalMoney.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    btnLeft.text = leftString
                    btnLeft.setOnClickListener {
                        //原价购买
                        totalMoneyJoin(bean)
                    }
                    bottom_btn_ll.addView(btnLeft, 0)
                }
            } else {//有优惠价格  未购买

                val btn = TextView(mActivity)
                btn.setBackgroundResource(R.mipmap.an_bg)
                val params = LinearLayout.LayoutParams(-1, -1, 1.0f)
                btn.layoutParams = params
                btn.gravity = Gravity.CENTER
                btn.setTextColor(ContextCompat.getColor(mActivity, R.color.color_8c6021))
                btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.resources.getDimension(R.dimen.sp_15))
                bottom_btn_ll.addView(btn)
                if ("1" == isVip) {
                    if (markingMoney.toFloat() == 0F) {
                        btn.text = "VIP ${discountMoney}购买"
                    } else {
                        val spannableString = SpannableString("VIP ${discountMoney}购买 $markingMoney")
                        // This span starts one character earlier, so it also covers the space
                        // before the marking price. Example: discount "59" and marking "99" give
                        // 11 characters, and the span covers 8 to 11.
                        spannableString.setSpan(StrikethroughSpan(), spannableString.length - markingMoney.length - 1, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableString.setSpan(RelativeSizeSpan(0.8f), spannableString.length - markingMoney.length - 1, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        btn.text = spannableString
                    }
                    btn.setOnClickListener {
                        //优惠购买
                        disCountMoneyJoin(bean)
                    }
                } else {
                    val spannableString = SpannableString("VIP ${discountMoney}购买")
                    // Offset 4 skips the "VIP " prefix, so only the discount digits are enlarged.
                    // Example: "59" is spanned from 4 to 6.
                    spannableString.setSpan(RelativeSizeSpan(1.2f), 4, discountMoney.length + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    btn.text = spannableString
                    btn.setOnClickListener {
                        //购买VIP
                        buyVip()
                    }
                    val btnLeft = TextView(mActivity)
                    btnLeft.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.d4052a))
                    val paramsLeft = LinearLayout.LayoutParams(-1, -1, 1.0f)
                    btnLeft.layoutParams = paramsLeft
                    btnLeft.gravity = Gravity.CENTER
                    btnLeft.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
                    btnLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.resources.getDimension(R.dimen.sp_15))
                    val leftString = SpannableString("${totalMoney}购买")
                    leftString.setSpan(RelativeSizeSpan(1.2f), 0, totalMoney.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    btnLeft.text = leftString
                    btnLeft.setOnClickListener {
                        //原价购买
                        totalMoneyJoin(bean)
                    }
                    bottom_btn_ll.addView(btnLeft, 0)
                }
            }
        }
        xunLianYingApply.setOnClickListener { }
    }

    /**
     * Runs on the main thread for every CommentBotton event and stores each message. Only messages
     * starting with ReplyComment open the reply dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentBotton(event: CommentBotton) {
        msg = event.message
        if (msg.startsWith("ReplyComment")) {
            showReplyPopup()
        }
    }

    private var dialogFragment: CommentsDialogFragment? = null

    private fun showReplyPopup() {
        // A new dialog is created on each request, with type "2", a 140-character limit and a hint
        // taken from the stored message.
        dialogFragment = CommentsDialogFragment()
        val bundle = Bundle()
        bundle.putString("type", "2")
        bundle.putInt("contentLengths", 140)
        bundle.putString("hintText", getCommentText())
        dialogFragment?.arguments = bundle
        dialogFragment?.show(childFragmentManager, "CommentsDialogFragment")
        dialogFragment?.setOnSubmitListener(object : CommentsDialogFragment.OnSubmitListener {
            override fun onSelect(commentContent: String, picUrl: List<String>) {
                // Picture URLs from the dialog are dropped, and an empty string is passed in their
                // place.
                setCommentText1(commentContent, "")
            }
        })
    }

    private fun setCommentText1(commentTextTemp: String?, picUrl: String) {
        var commentText = commentTextTemp

        // Empty or null text is ignored. The stored message is split, and its part count decides
        // the arguments: five parts send parts 3, 2 and 4, four parts send an empty string, 2 and
        // 3, and any other count sends nothing.
        if (!ClassPathResource.isEmptyOrNull(commentText)) {
            if (msg.startsWith("ReplyComment")) {
                val strings = GuoShiFmCommentDetailActivity.splitReplyMsg(msg)
                if (strings.size == 5) {
                    presenter.replyComment(commentText!!, strings[3], strings[2], strings[4])
                } else if (strings.size == 4) {
                    presenter.replyComment(commentText!!, "", strings[2], strings[3])
                }
            }
        }
    }

    private fun getCommentText(): String {
        // Default hint, replaced by part 1 of the stored reply message when that message splits
        // into four or five parts.
        var cont = "期待您的评论，优质评论优先展示"
        if (msg.startsWith("ReplyComment")) {
            val strings = GuoShiFmCommentDetailActivity.splitReplyMsg(msg)
            if (strings.size == 5) {
                cont = strings[1]
            } else if (strings.size == 4) {
                cont = strings[1]
            }
        }
        return cont
    }

    private fun buyVip() {
        // Not-logged-in users are sent to login. Otherwise the QR flag is set, so the refresh that
        // onResume triggers on return can show the customer QR popup.
        if (!CommonUtils.getUserLocal(mActivity)) {
            CommonUtils.toLogin(mActivity)
            return
        }
        isNeedShowQrPop = true
        startActivity(Intent(mActivity, OpenVipOrderActivity::class.java))
    }

    /**
     * Opens the order screen with identity type "2". It passes the discount as the current price
     * and the total as the original price, and sets the QR flag.
     */
    private fun disCountMoneyJoin(bean: XunLianYingDetail) {
        //VIP优惠价购买
        if (!CommonUtils.getUserLocal(mActivity)) {
            CommonUtils.toLogin(mActivity)
            return
        }
        isNeedShowQrPop = true
        val intent = Intent(mActivity, XunLianYingOrderActivity::class.java)
        intent.putExtra("_imgUrl", bean.campImgurl)
        intent.putExtra("_payTitle", bean.campName)
        intent.putExtra("_section", bean.courseAmount)
        intent.putExtra("_nowPrice", bean.discountMoney)
        intent.putExtra("_yuanPrice", bean.totalMoney)
        intent.putExtra("_campId", bean.campId)
        intent.putExtra("_identityType", "2")
        startActivity(intent)
    }

    /**
     * Same order extras as disCountMoneyJoin, but with identity type "1", and it does not set the
     * QR flag.
     */
    private fun totalMoneyJoin(bean: XunLianYingDetail) {
        //付费参加
        if (!CommonUtils.getUserLocal(mActivity)) {
            CommonUtils.toLogin(mActivity)
            return
        }
        val intent = Intent(mActivity, XunLianYingOrderActivity::class.java)
        intent.putExtra("_imgUrl", bean.campImgurl)
        intent.putExtra("_payTitle", bean.campName)
        intent.putExtra("_section", bean.courseAmount)
        intent.putExtra("_nowPrice", bean.discountMoney)
        intent.putExtra("_yuanPrice", bean.totalMoney)
        intent.putExtra("_campId", bean.campId)
        intent.putExtra("_identityType", "1")
        startActivity(intent)
    }

    /**
     * After the login check, sets the QR flag and lets the presenter perform the free join. The
     * presenter answers through joinResult.
     */
    private fun freeJoin() {
        if (!CommonUtils.getUserLocal(mActivity)) {
            CommonUtils.toLogin(mActivity)
            return
        }
        isNeedShowQrPop = true
        presenter.freeJoin()
    }

    /**
     * Reloads the detail whatever the boolean result, so the buttons and the join state reflect
     * the server.
     */
    override fun joinResult(data: Boolean) {
        presenter.refresh()

    }

    fun initData() {
        presenter.refresh()
    }

    /**
     * Handles only OK results that carry data. Request 25 comes from a comment click. The returned
     * comment and its delete flag go to the comments adapter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        if (requestCode == 25) {
            val comment = data.getParcelableExtra<CommentDetailInfo1>("comment_detail")
            val isDelete = data.getStringExtra("comment_delete")
            if (mAdapter != null) {
                if ("2" == isDelete) {
                    courseCommentListView.adapter.updateComment(comment, isDelete)
                } else {
                    courseCommentListView.adapter.updateComment(comment, isDelete)

                }
            }
        }
    }

    /**
     * Index of the next ticker entry. It wraps back to 0 once it passes the end of userBuyList.
     */
    private var animPosition = 0
    /**
     * Adds one ticker row. The first row appears in place. Each later row starts one row-height
     * below and slides up to 0 over one second while the previous row slides out. It then
     * reschedules itself every three seconds. The loop stops only when userApplyLl is null,
     * because the return comes before the reschedule.
     */
    private fun addUserInfo() {
        var view = LayoutInflater.from(mActivity).inflate(R.layout.scroll_user_info_view, null)
        // The row is measured before use, since its measuredHeight sets the slide distance.
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (userApplyLl == null) {
            return
        }
        val userImage = view.findViewById<ImageView>(R.id.userImage)
        val userContent = view.findViewById<TextView>(R.id.userContent)
        if (animPosition >= userBuyList.size) {
            animPosition = 0
        }
        // Default entries keep a mipmap id in avatarUrl, which is parsed to Int. Server entries
        // keep an image URL.
        if (userBuyList[animPosition].isDefault) {
            ImageLoader.loadImage(App.sApplicationContext, userBuyList[animPosition].avatarUrl.toInt(), null, userImage)
        } else {
            ImageLoader.loadImage(App.sApplicationContext, userBuyList[animPosition].avatarUrl, null, userImage)
        }
        var userName = userBuyList[animPosition].nickName
        // Names longer than six characters are cut. Example: "abcdefgh" becomes "abcdef...".
        if (userName.length > 6) {
            userName = "${userName.subSequence(0, 6)}..."
        }
        userContent.text = "$userName ${userBuyList[animPosition].userBuyDesc}"
        userApplyLl.addView(view)
        if (preView == null) {
            preView = view
        } else {
            view.translationY = view.measuredHeight.toFloat()
            removeUserInfo(preView)
            preView = view
            val animator = ValueAnimator.ofFloat(view.measuredHeight.toFloat(), 0F)
            animator.duration = 1000
            animator.addUpdateListener { animation ->
                view.translationY = animation.animatedValue as Float
            }
            animator.start()
        }
        animPosition++
        //3秒后开始上移
        view.postDelayed({
            addUserInfo()
        }, 3000)
    }

    /**
     * Slides the outgoing row from its current offset to one row-height above zero over one
     * second, then detaches it when the animation ends, provided userApplyLl still exists.
     */
    private fun removeUserInfo(mPView: View?) {
        if (mPView != null) {
            val animator = ValueAnimator.ofFloat(mPView.translationY, 0F - mPView.measuredHeight.toFloat())
            animator.duration = 1000
            animator.addUpdateListener { animation ->
                mPView.translationY = animation.animatedValue as Float
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    if (userApplyLl != null) {
                        userApplyLl.removeView(mPView)
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            animator.start()
        }
    }

    private fun skipYG() {
    }


}
