/*
 * Supplies tab titles and an underline indicator to a MagicIndicator CommonNavigator for the
 * course detail screen. Titles and their count come from the activity's static titles list.
 * Tapping a title does not switch pages. It scrolls the activity's NestedScrollView to a vertical
 * offset the activity keeps: webViewY for the content and commentRvY for the comment list.
 */
package club.bravevex.lovebook.page.training.course

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.widget.ScaleTransitionPagerTitleView

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class TitleNavigatorAdapter(private val activity: XlyCourseDetailActivity) : CommonNavigatorAdapter() {

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
        // Index is assumed to be within titles, since getCount reports exactly that size.
        simplePagerTitleView.text = XlyCourseDetailActivity.titles[index]
        simplePagerTitleView.textSize = 15f
        simplePagerTitleView.normalColor = ContextCompat.getColor(activity.mContext, R.color.text_gray)
        simplePagerTitleView.selectedColor = ContextCompat.getColor(activity.mContext, R.color.text_dark)
        simplePagerTitleView.setOnClickListener {
            // Only indexes 0 and 1 scroll; a tap on any further title does nothing.
            when (index) {
                0 -> {
                    //滚到对应的高度
                    activity.findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(0, activity.webViewY)
                }
                1 -> {
                    //滚到对应的高度
                    activity.findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(0, activity.commentRvY)
                }
            }
        }
        return simplePagerTitleView
    }

    override fun getCount(): Int {
        return XlyCourseDetailActivity.titles.size
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = LinePagerIndicator(context)

        // Offsets and radius are given in dp and converted to pixels for the screen density.
        indicator.xOffset = UIUtil.dip2px(context, 2.0).toFloat()
        indicator.roundRadius = UIUtil.dip2px(context, 2.5).toFloat()
        // The line's width follows the title's content rather than the full tab width.
        indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
        indicator.setColors(ContextCompat.getColor(activity, R.color.red_color))
        return indicator
    }
}
