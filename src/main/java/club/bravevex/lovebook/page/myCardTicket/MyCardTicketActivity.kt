/*
 * Screen holding three card-ticket pages in a ViewPager, with a tab indicator above them. onCreate
 * sets up the title bar, loads the tab titles from a string array and attaches MyAdapter to the
 * pager. It then builds a CommonNavigator whose tabs and underline are bound to that pager, so
 * tapping a tab or swiping a page keeps both in step. Each page is a MyCardTicketFragment created
 * from its position.
 */
package club.bravevex.lovebook.page.myCardTicket

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.base.activity.BaseCommonActivity
import club.bravevex.lovebook.widget.ScaleTransitionPagerTitleView

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.activity_my_card_ticket.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

@Route(path = "/myCardTicket/MyCardTicketActivity")
@ContentView(layoutId = R.layout.activity_my_card_ticket)
class MyCardTicketActivity : BaseCommonActivity() {

    /**
     * Assigned in onCreate before the navigator adapter first reads it, and the adapter takes its
     * tab count from this array's size.
     */
    lateinit var titles: Array<String>

    private val tabNormal = "#999999"
    private val tabSelect = "#333333"

    companion object {
        const val TYPE_KYQ : String = "1"
        const val TYPE_YSC : String = "2"
        const val TYPE_YSX : String = "3"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView.initViewsVisible(true, true, false, false)
        titleView.setOnLeftButtonClickListener(this)
        titleView.setAppTitle("我的卡券")
        titleView.setShowView(false)

        titles = resources.getStringArray(R.array.cardTicketTitleArray)
        val adapter = MyAdapter(supportFragmentManager)

        mViewPager.adapter = adapter

        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.scrollPivotX = 0.5f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.setTextSize(16f)
                simplePagerTitleView.normalColor = Color.parseColor(tabNormal)
                simplePagerTitleView.selectedColor = Color.parseColor(tabSelect)
                // Tapping a tab moves the pager, and ViewPagerHelper.bind below sends pager
                // scrolling back to the indicator.
                simplePagerTitleView.setOnClickListener { mViewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                // Sizes are given in dp and converted to pixels for the current screen, so at a
                // density of 2.0 this 3 dp line is about 6 px high.
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
                // With an accelerating start and a decelerating end, the two ends of the line move
                // at different speeds while it slides between tabs.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.xOffset = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.setColors(mContext.resources.getColor(R.color.color_0aafa7))
                return indicator
            }
        }

        // Adjust mode spreads the tabs across the full width instead of letting them scroll.
        commonNavigator.isAdjustMode = true
        magic_indicator.navigator = commonNavigator
        ViewPagerHelper.bind(magic_indicator,mViewPager)
    }

    override fun onLeftButtonClick(v: android.view.View) {
        finish()
    }

    override fun isShowTitle() = true

    class MyAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Positions 0 to 2 each get a new MyCardTicketFragment built from that index, and
         * FragmentPagerAdapter only calls this when it holds no fragment for that position yet.
         */
        override fun getItem(i: Int): Fragment {
            return MyCardTicketFragment.newInstance(i)
        }

        override fun getCount(): Int {
            // Fixed at three, so the string array read into titles needs exactly three entries for
            // each tab to match a page.
            return 3
        }
    }
}
