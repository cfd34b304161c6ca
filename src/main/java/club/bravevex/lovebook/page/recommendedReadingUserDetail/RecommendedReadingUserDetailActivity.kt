/*
 * Shows one recommender's detail screen: a collapsing header with the latest recommended book, and
 * below it a two-page ViewPager with a MagicIndicator tab strip. initViews wires up the pager, the
 * tab navigator and two listeners, then asks the presenter for data. The presenter answers through
 * getRecommendedReadingDetail, which fills the header or shows the empty view, and may rewrite the
 * tab titles with counts and refresh the navigator. The global layout listener writes
 * scrollToShowTitleHeight and the AppBarLayout offset listener reads it to hide or show the title
 * view.
 */
package club.bravevex.lovebook.page.recommendedReadingUserDetail

import android.content.Context
import android.graphics.Bitmap
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.RecommendedReadingUserDetail
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.recommendedReadingUserDetail.fragment.RecommendedReadingUserFragment
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.widget.CornerTransform
import club.bravevex.lovebook.widget.ScaleTransitionPagerTitleView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.utils.TextUtils
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.luck.picture.lib.tools.ScreenUtils

import dev.utils.common.StringUtils

import kotlinx.android.synthetic.main.activity_recommend_reading_user_detail.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 好书推荐推荐人详情页面
 */
@ContentView(layoutId = R.layout.activity_recommend_reading_user_detail)
@Presenter(RecommendedReadingUserDetailPresenter::class)
@Route(path = "/recommendedReadingUserDetail/RecommendedReadingUserDetailActivity")
class RecommendedReadingUserDetailActivity : BaseMVPActivity<IRecommendedReadingUserDetailActivity.Presenter>(), IRecommendedReadingUserDetailActivity.View {

    /**
     * Pixel height of the intro block, set once after layout. While it is 0, the hide test matches
     * any offset at or above the collapsed range, but the show test runs after it at offset 0, so
     * the title stays visible.
     */
    private var scrollToShowTitleHeight: Int = 0
    /**
     * Must be assigned before the navigator adapter is installed, because getCount and
     * getTitleView read it; the data callback may later replace it with count-labelled titles.
     */
    private lateinit var titles: Array<String>
    private val tabNormal = App.sApplicationContext.resources.getColor(R.color.color_9899a1)
    private val tabSelect = App.sApplicationContext.resources.getColor(R.color.text_dark)

    override fun initViews() {
        super.initViews()

        titleView.setAppTitle("阅读推荐")
        titleView.setOnLeftButtonClickListener(this)

        // Titles come from the array resource here and are replaced only when the server reports
        // read counts.
        titles = resources.getStringArray(R.array.recommendReadingTitleArray)
        val adapter = MyAdapter(supportFragmentManager)
        mViewPager.adapter = adapter

        // 布局完成后记录简介区域的高度，用于控制标题栏的显示
        etvLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Layout passes that report zero height are ignored, so the listener stays
                // attached until real content has been measured.
                if (etvLayout.height != 0) {
                    scrollToShowTitleHeight = etvLayout.height
                    // 移除全局布局监听，不再监听高度
                    etvLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
        // The offset is 0 when the bar is fully expanded and grows more negative as it collapses.
        // Between the two thresholds nothing changes, so the title does not flicker. Example with
        // an intro height of 300: offset -310 hides the title, -100 leaves it as it is, and -15
        // shows it again.
        coordinatorLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, i ->
            if (i <= -scrollToShowTitleHeight) {
                titleView.setShowView(false)
            }
            if (i >= -20) {
                titleView.setShowView(true)
            }
        })

        val commonNavigator = CommonNavigator(mContext)
        // A pivot of 0.5 keeps the selected tab centred when the strip scrolls.
        commonNavigator.scrollPivotX = 0.5f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.normalColor = tabNormal
                simplePagerTitleView.selectedColor = tabSelect
                // A tab click only moves the pager; ViewPagerHelper.bind below carries the pager's
                // page changes back to the indicator.
                simplePagerTitleView.setOnClickListener { mViewPager.currentItem = index }

                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The line follows the width of the title text rather than the whole tab, and the
                // two interpolators make its ends move at different speeds during a swipe.
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.xOffset = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.setColors(mContext.resources.getColor(R.color.main_color))

                return indicator
            }
        }

        // Adjust mode splits the width evenly among tabs instead of letting them scroll.
        commonNavigator.isAdjustMode = true
        magic_indicator.navigator = commonNavigator
        ViewPagerHelper.bind(magic_indicator, mViewPager)

        // Requested last so every view the callback touches is already set up.
        presenter.getRecommendedReadingDetailData()

    }

    override fun getRecommendedReadingDetail(result: RecommendedReadingUserDetail) {
        // The empty view is shown when there is no latest book, or when it has no bookId, because
        // without an id the header cannot open a detail page.
        if (result.data.classRecommendBookLast == null || result.data.classRecommendBookLast.bookId.isNullOrEmpty()) {
            coordinatorLayoutLL.visibility = View.GONE
            data_no.visibility = View.VISIBLE
        } else {
            data_no.visibility = View.GONE
            coordinatorLayoutLL.visibility = View.VISIBLE
            val radius = ScreenUtils.dip2px(mContext, mContext.resources.getDimension(R.dimen.dp_1)).toFloat()
            val cornerTransform = CornerTransform(mContext, radius)
            val options = RequestOptions()
                    .placeholder(R.mipmap.no_booklist)
                    .error(R.mipmap.no_booklist)
                    .transform(MultiTransformation<Bitmap>(CenterInside(), cornerTransform))

            ImageLoader.loadImage(mContext, result.data.classRecommendBookLast.imageUrl, options, recommendIv)
            recommendBookName.text = result.data.classRecommendBookLast.bookName
            recommendTime.text = result.data.classRecommendBookLast.createTime
            recommendNum.text = java.lang.String.format(mContext.resources.getString(R.string.read_num2), result.data.classRecommendBookLast.classBookFinishAmount)
            // The teacher line is only overwritten when a name exists; otherwise the layout's own
            // text stays.
            if (!TextUtils.isEmpty(result.data.classRecommendBookLast.classTeacherName)) {
                recommendTeacher.text = String.format(mContext.resources.getString(R.string.fabuTeacher), result.data.classRecommendBookLast.classTeacherName)
            }
            if (TextUtils.isEmpty(result.data.classRecommendBookLast.recommendDesc)) {
                etv.setText("暂无推荐")
            } else {
                val foregroundColorSpan = ForegroundColorSpan(mContext.resources.getColor(R.color.color_397db7))
                // The pattern matches runs of whitespace, so spaces and line breaks are stripped
                // from the reason, e.g. "好 书\n推荐" becomes "好书推荐".
                val charSequence = String.format(mContext.resources.getString(R.string.tuijianliyou), StringUtils.replaceAll(result.data.classRecommendBookLast.recommendDesc, "\\s*", ""))
                val spannableString = SpannableString(charSequence)
                // Colours the first four characters of the formatted text; the formatted string
                // must be at least four characters long for setSpan to accept this range.
                spannableString.setSpan(foregroundColorSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                etv.setText(spannableString)
            }

            // Retitles only when the read count is present and either count is positive. The read
            // count goes through parseInt, which throws on non-numeric text, while the unread
            // count falls back to 0. Example: "3" and "0" give tabs "已读完(3)" and "未读完(0)".
            if (!result.data.bookFinishAmount.isNullOrEmpty() && ((Integer.parseInt(result.data.bookFinishAmount) > 0 || (result.data.bookNotFinishAmount?.toIntOrNull() ?: 0) > 0))) {
                titles = arrayOf("${"已读完"}(${result.data.bookFinishAmount})", "${"未读完"}(${result.data.bookNotFinishAmount})")
                (magic_indicator.navigator as CommonNavigator).adapter.notifyDataSetChanged()
            }
            // The bookId is checked again on click, although the branch already required it to be
            // non-empty.
            recommendBookLayout.setOnClickListener {
                if (!result.data.classRecommendBookLast.bookId.isNullOrEmpty()) {
                    NavigationController.goToBookDetailPage(result.data.classRecommendBookLast.bookId, result.data.classRecommendBookLast.bookName)
                }
            }
        }

    }

    /**
     * 页面下方通过 viewPager 显示两个页面
     */
    inner class MyAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Positions 0 and 1 select the two fragment variants; the adapter calls getItem only for
         * pages the FragmentManager does not already hold.
         */
        override fun getItem(position: Int): Fragment = RecommendedReadingUserFragment.newInstance(position)

        /**
         * Fixed at two pages, matching the two titles set in the data callback.
         */
        override fun getCount() = 2

    }

}
