/*
 * Hosts a two-tab pager of point-exchange pages under a title bar whose right button opens the
 * exchange record screen. initViews fills dataList with the tab titles, hands them to MyAdapter
 * for the pages and to a CommonNavigator for the tab strip, then binds the strip to mViewPager so
 * swipes and tab taps stay in sync. MyAdapter fixes the page order: index 0 is the VIP page and
 * every later index is a TYPE_CHENXI page, which is why a campType of TYPE_CHENXI opens on index
 * 1.
 */
package club.bravevex.lovebook.page.exchange

import android.content.Context
import android.view.View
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
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.exchange.fragment.ExangePointsFragment
import club.bravevex.lovebook.widget.AppTitleView
import club.bravevex.lovebook.widget.ScaleTransitionPagerTitleView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_exchange_point.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

@ContentView(layoutId = R.layout.activity_exchange_point)
@Presenter(ExchangePointPresenter::class)
@Route(path = "/exchange/ExchangePointActivity")
class ExchangePointActivity : BaseMVPActivity<IExchangePointActivity.Presenter>(), IExchangePointActivity.View {
    /**
     * Both tab colours are resolved through the application context when the activity object is
     * constructed, so App.sApplicationContext must already be set by then.
     */
    private val tabNormal = App.sApplicationContext.resources.getColor(R.color.color_9899a1)
    private val tabSelect = App.sApplicationContext.resources.getColor(R.color.color_0aafa7)
    /**
     * Tab titles. The pager adapter and the navigator both read this list, so its order decides
     * which title sits over which page.
     */
    var dataList = mutableListOf<String>()
    private var appTitleView: AppTitleView? = null

    /**
     * Filled from the ITEMCLASSTYPE extra by the ARouter injector and again in initViews. Only a
     * value equal to TYPE_CHENXI changes the opening tab.
     */
    @Autowired(name = ITEMCLASSTYPE)
    @JvmField
    var campType: String = ""

    companion object {
        const val ITEMCLASSTYPE = "_itemClassType"
    }

    override fun initViews() {
        super.initViews()
        // This overwrites any value already injected into campType; a launch without
        // ITEMCLASSTYPE keeps the current (empty by default) value.
        campType = intent?.getStringExtra(ITEMCLASSTYPE) ?: campType
        appTitleView = titleView
        appTitleView?.run {
            initViewsVisible(true, true, false, true)
            setOnLeftButtonClickListener(this@ExchangePointActivity)
            setAppTitle(resources.getString(R.string.exchange))
            setShowView(false)
            setRightTitle(resources.getString(R.string.exchangeRecord))
            setOnRightButtonClickListener(object : AppTitleView.OnRightButtonClickListener {
                override fun OnRightButtonClick(view: View?) {
                    NavigationController.goToConversionRecordActivity(true)
                }

            })
        }
        // Through MyAdapter.getItem, index 0 becomes the VIP page and index 1 becomes the
        // TYPE_CHENXI page.
        dataList.add("兑换VIP会期")
        dataList.add("兑换自习次数")
        var adapter = MyAdapter(supportFragmentManager, dataList)
        mViewPager!!.setAdapter(adapter)
        // With two titles the limit is 2, so both fragments stay alive while the user switches
        // tabs. The guard skips the call when the list is empty.
        if (dataList.size > 0) {
            mViewPager!!.setOffscreenPageLimit(dataList.size)
        }
        var commonNavigator = CommonNavigator(mContext)
        commonNavigator.scrollPivotX = 0.5f
        // Builds one scaling title view per dataList entry. Tapping a title selects the matching
        // pager index.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val titleView = ScaleTransitionPagerTitleView(context)
                titleView.text = dataList[index]
                titleView.textSize = 16f
                titleView.setNormalColor(tabNormal)
                titleView.setSelectedColor(tabSelect)
                titleView.setOnClickListener { mViewPager!!.setCurrentItem(index) }
                return titleView
            }

            override fun getCount(): Int {
                return dataList.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                //指示器模式
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                //指示器 高度
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                //设置圆角,就变成 圆角矩形
                indicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
                //指示器动画
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                //指示器水平偏移
                indicator.xOffset = UIUtil.dip2px(context, 10.0).toFloat()
                //指示器颜色
                indicator.setColors(mContext.resources.getColor(R.color.main_color))

                return indicator
            }


        }
        //标签较少时平分宽度
        commonNavigator.isAdjustMode = dataList.size < 5

        // ViewPagerHelper.bind forwards the pager's scroll and selection events to the navigator,
        // so the title colours and the line follow swipes.
        magic_indicator.setNavigator(commonNavigator)
        ViewPagerHelper.bind(magic_indicator, mViewPager)

        // This runs after binding, so the strip follows the jump, and passing false switches pages
        // without a scroll animation. Any other campType, including the empty default, stays on
        // index 0.
        if (ExangePointsFragment.TYPE_CHENXI == campType) {
            mViewPager!!.setCurrentItem(1, false);
        }


    }

    /**
     * Creates pages on demand: position 0 gets TYPE_VIP and every other position gets TYPE_CHENXI.
     * Each fragment receives its title from data.
     */
    internal inner class MyAdapter(fm: FragmentManager, private val data: List<String>) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return data.size
        }

        override fun getItem(position: Int): Fragment {
            if (position == 0) {
                return ExangePointsFragment.newInstance(data[position], ExangePointsFragment.TYPE_VIP)
            }
            return ExangePointsFragment.newInstance(data[position], ExangePointsFragment.TYPE_CHENXI)
        }


    }

}
