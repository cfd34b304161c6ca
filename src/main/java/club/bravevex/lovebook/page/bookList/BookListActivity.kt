/*
 * Builds a tabbed list screen: a ViewPager of fragment pages, keyed by one string array and titled
 * by a parallel one, with a MagicIndicator tab strip bound to it. The manage-playlist button shows
 * a count read from SharedPreferences through SPUtils, and it is refreshed on create and whenever
 * a GetPlayListEvent of type PLAYLIST arrives. Two one-time guide overlays share the single
 * guideView field. onResume tries the manager-list guide, and one second after onCreate the tab
 * guide is tried, each removing whatever guide came before. Every exit through finish reports
 * RESULT_OK to the caller.
 */
package club.bravevex.lovebook.page.bookList

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.BookListFragPagerAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.EnableEventBus
import club.bravevex.lovebook.base.activity.BaseCommonActivity
import club.bravevex.lovebook.eventBus.GetPlayListEvent
import club.bravevex.lovebook.page.managerPlayList.ManagerPlayListActivity
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.widget.GuideView
import club.bravevex.lovebook.widget.ScaleTransitionPagerTitleView

import kotlinx.android.synthetic.main.activity_book_manger_list.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EnableEventBus
@ContentView(layoutId = R.layout.activity_book_manger_list)
class BookListActivity : BaseCommonActivity() {
    override fun isShowTitle(): Boolean = true

    companion object {
        const val REQUEST_CODE = 100

    }

    /**
     * The tab strip uses titles by index and the adapter gets ids, so the two resource arrays are
     * expected to have the same length and order.
     */
    private lateinit var titles: Array<String>
    private lateinit var ids: Array<String>
    private var guideView: GuideView? = null

    /**
     * These colours are parsed for each tab title: grey when unselected and a darker grey when
     * selected.
     */
    val tabNormal = "#999999"
    val tabSelect = "#333333"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView?.appTitle = resources.getString(R.string.bookList)
        titleView?.setShowView(false)
        titleView?.setOnLeftButtonClickListener(this)

        titles = resources.getStringArray(R.array.bookListTabArray)
        ids = resources.getStringArray(R.array.bookListTabArrayId)
        // Keeps up to 10 pages on each side of the current one alive, so switching tabs within
        // that range doesn't recreate fragments.
        mViewPager.offscreenPageLimit = 10
        mViewPager.adapter = BookListFragPagerAdapter(
                supportFragmentManager, ids
        )


        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.scrollPivotX = 0.5f
        // Adjust mode spreads the titles across the strip's width, and a pivot of 0.5 keeps the
        // selected tab centred when the strip scrolls.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = titles[index]

                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.normalColor = Color.parseColor(tabNormal)
                simplePagerTitleView.selectedColor = Color.parseColor(tabSelect)
                // Tapping a title moves the pager to the same index, and the binding below then
                // moves the indicator in turn.
                simplePagerTitleView.setOnClickListener { mViewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The underline is as wide as the title text. The dp values are converted to
                // pixels for the screen density, e.g. 5 dp becomes 10 px at density 2.
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.lineHeight = UIUtil.dip2px(context, 5.0).toFloat()
                indicator.roundRadius = (UIUtil.dip2px(context, 2.5)).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.yOffset = UIUtil.dip2px(context, 6.0).toFloat()
                indicator.xOffset = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.setColors(ContextCompat.getColor(this@BookListActivity, R.color.red_color))
                return indicator
            }
        }
        magic_indicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator so the two stay in
        // step.
        ViewPagerHelper.bind(magic_indicator, mViewPager)
        // Sets the button label before any playlist event arrives.
        setListNums()
        managerPlayListTv.setOnClickListener {
            startActivity(Intent(this, ManagerPlayListActivity::class.java))
        }
        backToBVVBookDetailTv.setOnClickListener {
            finish()
        }
        // Show the guide once the indicator has been laid out
        magic_indicator.postDelayed(
                {
                    initGuide()
                }, 1000
        )


    }

    override fun onLeftButtonClick(v: View?) {
        finish()
    }

    /**
     * Runs on the main thread because it writes the button text. Only the PLAYLIST event is
     * handled; other values fall through the when.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(playListEvent: GetPlayListEvent) {
        when (playListEvent.event) {
            GetPlayListEvent.Event.PLAYLIST -> {
                setListNums()

            }
        }
    }

    /**
     * Every exit through finish, including the title back button and backToBVVBookDetailTv,
     * returns RESULT_OK to a caller that started this screen for a result.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    public fun getBottomView(): TextView {
        return findViewById<TextView>(R.id.managerPlayListTv)
    }


    fun setListNums() {
        // The count is stored as a string under "_playListSize" with default "0". For example, "3"
        // gives the label followed by "(3)", while "0" or an absent value shows the bare label.
        val playListSize = SPUtils.get(mContext, "_playListSize", "0") as String
        if ("0" != playListSize) {
            managerPlayListTv.text = String.format("%s(%s)", mContext.resources.getString(R.string.managerPlayList), playListSize)
        } else {
            managerPlayListTv.text = mContext.resources.getString(R.string.managerPlayList)
        }

    }

    override fun onResume() {
        super.onResume()
        // Refreshes the pages each time the screen returns to the foreground, for instance after
        // ManagerPlayListActivity closes. The is check also rules out a null adapter.
        if (mViewPager.adapter != null && mViewPager.adapter is BookListFragPagerAdapter) {
            (mViewPager.adapter as BookListFragPagerAdapter).refresh()
        }
        // Resume comes before the delayed initGuide posted in onCreate, so this guide is tried
        // first. If both are due, initGuide later replaces it, because they share guideView.
        initGuideForManagerList()

    }

    private fun initGuide() {
        // The guide shows only when "_guide3200_7" is stored as true. If the key is absent it
        // defaults to false and nothing is shown.
        val guide3200 = SPUtils.get(mContext, "_guide3200_7", false) as Boolean
        if (!guide3200) {
            return
        }

        val guideSwitchList = ImageView(mContext)
        guideSwitchList.setImageResource(R.mipmap.guide_swith_list_alert)
        // Read only the image bounds to size the hint view
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(resources, R.mipmap.guide_swith_list_alert, options)

        // Only one guide exists at a time: any earlier one is detached from its parent and dropped
        // before a new one is built.
        if (guideView != null) {
            if (guideView?.parent != null) {
                (guideView?.parent as ViewGroup).removeView(guideView)


            }
            guideView = null
        }
        guideView = GuideView.Builder(mContext)
               .setTargetView(magic_indicator).setHintView(guideSwitchList)
                .setWidth(options.outWidth).setHeight(options.outHeight)
                .setHintViewDirection(55).setmForm(1122)
                .setDy((magic_indicator.height.toDouble() * 1.2).toInt()).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Clearing the flag keeps this guide from showing again. The pager then
                        // switches to the second tab, index 1.
                        SPUtils.put(mContext, "_guide3200_7", false)
                        guideView?.hide()
                        mViewPager.currentItem = 1
                    }

                })
                .create()
        guideView?.show()

    }

    public fun initGuideForManagerList() {
        // Proceeds only when "_guide3200_8" is stored as false and "_guide3200_9" is stored as
        // true. If the first key is absent it counts as true, and if the second is absent it
        // counts as false, so either one stops here.
        val guide0208 = SPUtils.get(mContext, "_guide3200_8", true) as Boolean
        if (guide0208) {
            return
        }

        val guide0209 = SPUtils.get(mContext, "_guide3200_9", false) as Boolean
        if (!guide0209) {
            return
        }

        val guideManagerList = ImageView(mContext)

        guideManagerList.setImageResource(R.mipmap.guide_managerlist_alert)
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(resources, R.mipmap.guide_managerlist_alert, options)

        if (guideView != null) {
            if (guideView?.parent != null) {
                (guideView?.parent as ViewGroup).removeView(guideView)


            }
            guideView = null
        }
        guideView = GuideView.Builder(mContext)
               .setTargetView(managerPlayListTv).setHintView(guideManagerList)
                .setWidth(options.outWidth).setHeight(options.outHeight)
                .setHintViewDirection(55).setmForm(1122)
                .setDy((magic_indicator.height.toDouble() * 1.2).toInt()).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // After clearing its flag, the guide simulates a tap on the button, which
                        // opens ManagerPlayListActivity through the listener set in onCreate.
                        SPUtils.put(mContext, "_guide3200_9", false)
                        guideView?.hide()
                        managerPlayListTv.performClick()
                    }

                })
                .create()
        guideView?.show()
    }

}
