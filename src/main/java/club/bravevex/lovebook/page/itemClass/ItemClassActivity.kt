/*
 * Shows one camp type's subclasses as swipeable pages, with a scrolling tab strip above them. The
 * router fills campType from the launch extra, and autoLoad passes it to the presenter. The
 * presenter's callback, getCampTypeSubclass, sets the title and builds both the pager adapter and
 * the tab navigator from the same list. It then binds the two so that swipes and tab taps stay in
 * step. The title bar's right button opens search, and request errors appear as a toast.
 */
package club.bravevex.lovebook.page.itemClass

import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.CampTypeSubClassBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.itemClass.fragment.ItemClassFragment
import club.bravevex.lovebook.widget.AppTitleView
import club.bravevex.lovebook.widget.ScaleTransitionPagerTitleView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import kotlinx.android.synthetic.main.activity_itemclass.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

@ContentView(layoutId = R.layout.activity_itemclass)
@Presenter(ItemClassPresenter::class)
@Route(path= "/itemClass/ItemClassActivity")
class ItemClassActivity : BaseMVPActivity<IItemClassActivity.Presenter>(), IItemClassActivity.View {
    companion object {
        /**
         * Intent extra key for the camp type; the router injector reads this same literal string.
         */
        const val ITEMCLASSTYPE = "_itemClassType"
    }

    private var appTitleView: AppTitleView? = null

    /**
     * Sent with the subclass request in autoLoad and given to every page fragment in MyAdapter.
     */
    @Autowired(name = ITEMCLASSTYPE)
    @JvmField
    var campType : String = ""

    /**
     * Tab text colours, read once per activity instance from the application context: tabNormal
     * for unselected titles, tabSelect for the current one.
     */
    val tabNormal = App.sApplicationContext.resources.getColor(R.color.color_9899a1)
    val tabSelect = App.sApplicationContext.resources.getColor(R.color.color_0aafa7)

    override fun initViews() {
        super.initViews()

        appTitleView = getTitleView()
        appTitleView?.setShowView(false)
        appTitleView?.initViewsVisible(true,true,true,false)
        appTitleView?.setRightIcon(R.mipmap.search_40)
        // The activity itself receives left-button clicks, so it must implement the listener type
        // the title view accepts.
        appTitleView?.setOnLeftButtonClickListener(this)
        appTitleView?.setOnRightButtonClickListener(object :AppTitleView.OnRightButtonClickListener{
            override fun OnRightButtonClick(view: View?) {
                NavigationController.goToSearchActivity()
            }
        })
    }

    /**
     * Called from the presenter's requestData; it starts the load whose result arrives in
     * getCampTypeSubclass.
     */
    override fun autoLoad() {
        presenter.getCampTypeSubclass(campType)
    }

    override fun getCampTypeSubclass(result: CampTypeSubClassBean) {
        // The title is left unchanged when the response has no type name. data!! throws if the
        // response carries no data object.
        if (!TextUtils.isEmpty(result.data!!.campTypeName)){
            appTitleView?.setAppTitle(result.data!!.campTypeName)
        }

        // A missing or empty subclass list becomes one placeholder entry with empty id and name, so
        // the pager always has at least one page and the size check below hides the tabs.
        if (result.data!!.list.isNullOrEmpty()){
            result.data!!.list = mutableListOf(CampTypeSubClassBean.ResultBean.ListBean("",""))
        }

        // A single page, including the placeholder case, hides both indicator views because there
        // is nothing to switch between; two or more pages show them.
        if (result.data!!.list.size == 1){
            magic_indicatorView.visibility = View.GONE
            magic_indicator.visibility = View.GONE
        }else{
            magic_indicatorView.visibility = View.VISIBLE
            magic_indicator.visibility = View.VISIBLE
        }

        //设置ViewPager的适配器
        mViewPager.adapter = MyAdapter(supportFragmentManager, result.data!!.list)

        // Setting the limit to the page count keeps every visited page's fragment alive. For
        // example, 4 subclasses give a limit of 4, so switching tabs does not rebuild pages.
        if (!result.data!!.list.isNullOrEmpty()){
            mViewPager.offscreenPageLimit = result.data!!.list.size
        }
        //设置自定义的导航栏
        val commonNavigator = CommonNavigator(mContext)
        // A pivot of 0.5 scrolls the selected tab toward the centre of the strip when the tabs
        // overflow it.
        commonNavigator.scrollPivotX = 0.5f
        // The navigator reads the same list as the pager, so tab index i always matches page i.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return result.data!!.list.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val titleView = ScaleTransitionPagerTitleView(context)
                titleView.text = result.data!!.list[index].subclassName
                titleView.textSize = 16f
                titleView.normalColor = tabNormal
                titleView.selectedColor = tabSelect
                // Tapping a tab moves the pager, and the pager's scroll then drives the indicator
                // through the binding below.
                titleView.setOnClickListener {
                    mViewPager.currentItem = index
                }
                return titleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // Wrap-content mode sizes the line to the title text; the xOffset below then trims
                // 10dp from each end.
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                //设置line的暂宽度
                indicator.xOffset = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.setColors(mContext.resources.getColor(R.color.main_color))
                return indicator
            }
        }
        // Fewer than 5 tabs stretch to share the width evenly, while 5 or more keep their natural
        // width and scroll. For example, 4 tabs fill the strip and 6 scroll.
        commonNavigator.isAdjustMode = result.data!!.list.size < 5
        //顶部导航栏设置navigator
        magic_indicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator, so the line and the
        // title colours follow swipes.
        ViewPagerHelper.bind(magic_indicator,mViewPager)
    }

    /**
     * Declared inner so getItem can read the activity's campType. FragmentPagerAdapter keeps
     * created fragments in the manager, so getItem runs once per position while they survive.
     */
    inner class MyAdapter(fm: FragmentManager, private val data : List<CampTypeSubClassBean.ResultBean.ListBean>) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // The placeholder entry produces a fragment with an empty subclass id.
            return ItemClassFragment.newInstance(data[position].subclassId,campType)
        }

        override fun getCount(): Int {
            return data.size
        }
    }

    /**
     * Runs the base error handling first, then shows the server message as a toast.
     */
    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        showToast(message)
    }
}
