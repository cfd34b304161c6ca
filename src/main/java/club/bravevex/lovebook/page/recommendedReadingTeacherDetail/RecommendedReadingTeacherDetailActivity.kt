/*
 * Shows a detail screen for one class book recommendation: a header with cover, name, time, read
 * count, teacher and recommendation text, and below it a two-page pager with a tab indicator.
 * initViews wires the title bar, pager, tabs and a layout listener, then asks the presenter for
 * data with the injected classId and bookId. The presenter answers through
 * getRecommendedReadingDetail, which fills the header and may relabel the tabs with read and
 * unread counts. The titles array is shared between the navigator adapter and that callback, and
 * scrollToShowTitleHeight links the layout listener to the app bar scroll listener.
 */
package club.bravevex.lovebook.page.recommendedReadingTeacherDetail

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.RecommendedReadingDetail
import club.bravevex.lovebook.page.recommendedReadingTeacherDetail.fragment.RecommendedReadingTeacherFragment
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.widget.CornerTransform
import club.bravevex.lovebook.widget.ScaleTransitionPagerTitleView

import cn.carbs.android.expandabletextview.library.ExpandableTextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.utils.TextUtils
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.luck.picture.lib.tools.ScreenUtils

import dev.utils.common.StringUtils

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

@ContentView(layoutId = R.layout.activity_recommend_reading_teacher_detail)
@Route(path = "/recommendedReadingTeacherDetail/RecommendedReadingTeacherDetailActivity")
@Presenter(RecommendedReadingTeacherDetailPresenter::class)
class RecommendedReadingTeacherDetailActivity : BaseMVPActivity<IRecommendedReadingTeacherDetailActivity.Presenter>(), IRecommendedReadingTeacherDetailActivity.View {

    /**
     * Extra keys; the injector reads intent extras under these same names into classId and bookId.
     */
    companion object {
        const val CLASS_ID = "classId"
        const val BOOK_ID = "bookId"
    }

    /**
     * Set from the launching intent before initViews uses it for the presenter request and for
     * each page fragment; a missing extra leaves it unassigned.
     */
    @Autowired(name = CLASS_ID)
    lateinit var classId: String

    @Autowired(name = BOOK_ID)
    lateinit var bookId: String

    /**
     * Tab labels read by the navigator adapter on each getCount and getTitleView call, so
     * reassigning the array and notifying the adapter relabels the tabs.
     */
    private lateinit var titles: Array<String>

    /**
     * Unselected and selected tab text colors, resolved once from the application context when the
     * activity object is created.
     */
    private val tabNormal: Int = App.sApplicationContext.resources.getColor(R.color.color_9899a1)
    private val tabSelect: Int = App.sApplicationContext.resources.getColor(R.color.text_dark)

    override fun initViews() {
        super.initViews()

        //设置标题
        with(titleView) {
            setAppTitle("推荐详情")
            setOnLeftButtonClickListener(this@RecommendedReadingTeacherDetailActivity)
            //滚过推荐简介区域后隐藏标题,回到顶部附近时再显示
            this@RecommendedReadingTeacherDetailActivity.findViewById<AppBarLayout>(R.id.coordinatorLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (verticalOffset <= -scrollToShowTitleHeight) {
                    setShowView(false)
                }
                if (verticalOffset >= -20) {
                    setShowView(true)
                }
            })
        }


        // Initial labels, kept until the detail response supplies counts.
        titles = resources.getStringArray(R.array.recommendReadingTitleArray1)

        val adapter = MyAdapter(supportFragmentManager)

        val mViewPager = findViewById<ViewPager>(R.id.mViewPager)
        mViewPager.adapter = adapter
        val etvLayout = findViewById<LinearLayout>(R.id.etvLayout)
        // Captures the header height as the hide threshold; passes that report zero height are
        // ignored, and the listener removes itself after the first non-zero value so later layout
        // passes no longer change it.
        etvLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (findViewById<LinearLayout>(R.id.etvLayout).height != 0){
                    scrollToShowTitleHeight = findViewById<LinearLayout>(R.id.etvLayout).height
                    findViewById<LinearLayout>(R.id.etvLayout).viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        val commonNavigator = CommonNavigator(mContext)
        //设置中心,下划线等居中显示
        commonNavigator.scrollPivotX = 0.5f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView: ScaleTransitionPagerTitleView =
                    ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.normalColor = tabNormal
                simplePagerTitleView.selectedColor = tabSelect
                // Tapping a tab moves the pager; the new selection then flows back to the
                // indicator through the ViewPagerHelper binding.
                simplePagerTitleView.setOnClickListener { mViewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator =
                    LinePagerIndicator(context)
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT)
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.xOffset = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.setColors(
                    mContext.resources.getColor(R.color.main_color)
                )
                return indicator
            }
        }
        // Adjust mode spreads the titles evenly across the indicator width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        val magicIndicator = findViewById<MagicIndicator>(R.id.magic_indicator)
        magicIndicator.navigator = commonNavigator
        // Keeps the indicator's position and selection in step with pager scrolling.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magic_indicator), mViewPager)
        // Issued after the pager and tabs are set up, so the response callback finds them in
        // place.
        presenter.getRecommendedReadingDetailData(classId, bookId)
    }

    /**
     * Presenter callback with the detail response: fills the header views from classBookDetail,
     * relabels the tabs when counts are present, and sets the click on the book row.
     */
    override fun getRecommendedReadingDetail(result: RecommendedReadingDetail) {
        // Corner radius in pixels for the cover; the same placeholder image shows while loading
        // and on failure.
        val radius = ScreenUtils.dip2px(mContext,mContext.resources.getDimension(R.dimen.dp_1))
        val cornerTransform = CornerTransform(mContext, radius.toFloat())
        val options = RequestOptions()
            .placeholder(R.mipmap.no_booklist)
            .error(R.mipmap.no_booklist)
            .transform(MultiTransformation(
                CenterInside(),cornerTransform))
        ImageLoader.loadImage(
            mContext, result.data.classBookDetail.imageUrl, options,
            findViewById(R.id.recommendIv)
        );
        findViewById<TextView>(R.id.recommendBookName).text =
            result.data.classBookDetail.bookName
        findViewById<TextView>(R.id.recommendTime).text =
            result.data.classBookDetail.createTime
        findViewById<TextView>(R.id.recommendNum).text = String.format(
            mContext.resources.getString(R.string.read_num2),
            result.data.classBookDetail.classBookFinishAmount
        )
        // With an empty teacher name the view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(result.data.classBookDetail.classTeacherName)){
            findViewById<TextView>(R.id.recommendTeacher).text = String.format(
                mContext.resources.getString(R.string.fabuTeacher),
                result.data.classBookDetail.classTeacherName
            )
        }
        if (TextUtils.isEmpty(result.data.classBookDetail.recommendDesc)) {
            findViewById<ExpandableTextView>(R.id.etv).text = "暂无推荐"
        } else {
            val span = ForegroundColorSpan(mContext.resources.getColor(R.color.color_397db7))
            val words = SpannableString(
                String.format(
                    mContext.resources.getString(R.string.tuijianliyou),
                    StringUtils.replaceAll(result.data.classBookDetail.recommendDesc,"\\s*","")
                )
            );
            // Only the characters at indices 0 to 3 of the formatted text get the color_397db7
            // span.
            words.setSpan(span, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            findViewById<ExpandableTextView>(R.id.etv).text = words
        }
        // Tabs are relabelled only when finishUserAmount is present and either count is positive:
        // finish "3" with notFinish "5" gives 已读家长(3) and 未读家长(5), while finish "0" with notFinish
        // null or non-numeric keeps the initial labels.
        if (!result.data.finishUserAmount.isNullOrEmpty()){
            if (result.data.finishUserAmount.toInt()>0 || (result.data.notFinishUserAmount?.toIntOrNull() ?: 0) >0){
                titles = arrayOf("已读家长(" + result.data.finishUserAmount + ")",
                    "未读家长(" + result.data.notFinishUserAmount + ")")
                // notifyDataSetChanged makes the navigator rebuild its title views from the new
                // titles array.
                val magicIndicator = findViewById<MagicIndicator>(R.id.magic_indicator)
                (magicIndicator.navigator as CommonNavigator).adapter.notifyDataSetChanged()
            }
        }
        findViewById<LinearLayout>(R.id.recommendBookLayout).setOnClickListener {
            // Navigates only when the detail carries a non-empty bookId; otherwise the tap does
            // nothing.
            if (!result.data.classBookDetail.bookId.isNullOrEmpty()){
                NavigationController.goToBookDetailPage(
                    result.data.classBookDetail.bookId,
                    result.data.classBookDetail.bookName
                )
            }
        }
    }


    /**
     * Always two pages, whatever titles.size is; each page is a RecommendedReadingTeacherFragment
     * given its position plus the activity's bookId and classId, read when the page is created.
     */
    inner class MyAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return 2
        }

        override fun getItem(p0: Int): Fragment {
            return RecommendedReadingTeacherFragment.newInstance(p0, bookId, classId);
        }
    }


    /**
     * 滚动多少距离隐藏标题
     */
    private var scrollToShowTitleHeight = 0
}
