/*
 * Shows product categories as scrollable titled tabs above a ViewPager that holds one fragment per
 * category. Loading runs as a round trip through the presenter. The presenter calls autoLoad,
 * which asks the presenter for getGoodsType, and the response returns to getGoodsType here. That
 * method builds both the pager adapter and the tab strip from the same category list. Tabs and
 * pager stay in step through ViewPagerHelper and a click listener on each title. Separately, the
 * title bar's visible parts follow the app bar as it collapses and expands, and the title bar's
 * right button expands it again.
 */
package club.bravevex.lovebook.page.taobao

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.TaoBaoAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.TaoBaoGoodsType
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.taobao.fragment.TaoBaoFragment
import club.bravevex.lovebook.widget.AppTitleView
import club.bravevex.lovebook.widget.ScaleTransitionPagerTitleView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

@Presenter(TaoBaoPresenter::class)
@ContentView(layoutId = R.layout.activity_taobao)
@Route(path = "/taobao/TaoBaoActivity")
class TaoBaoActivity : BaseMVPActivity<ITaoBaoActivity.Presenter>(), ITaoBaoActivity.View {
    private lateinit var adapter: TaoBaoAdapter

    /**
     * Colours for unselected and selected titles, read once when the activity is constructed and
     * given to every tab title.
     */
    internal val tabNormal = App.sApplicationContext.resources.getColor(R.color.color_9899a1)
    internal val tabSelect = App.sApplicationContext.resources.getColor(R.color.text_dark)
    override fun initViews() {
        super.initViews()
        val titleView = titleView
        titleView.setAppTitle("淘宝")
        titleView.setShowView(false)
        titleView.setRightIcon(R.mipmap.search_40)
        titleView.setOnLeftButtonClickListener(this)
        // The search text is read again at click time. An empty field shows a prompt instead of
        // navigating.
        findViewById<TextView>(R.id.taoBaoSearch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.taoBaoSearchTv).text)){
                    NavigationController.goTaoBaoSearchActivity(findViewById<EditText>(R.id.taoBaoSearchTv).text.toString())
                } else {
                    showToast("请输入你要搜索的内容")
                }

            }
        })
        titleView.setOnRightButtonClickListener(object :AppTitleView.OnRightButtonClickListener{
            override fun OnRightButtonClick(view: android.view.View) {
                // Expanding the app bar brings the collapsed header back into view. The offset
                // listener below then updates the title bar.
                findViewById<AppBarLayout>(R.id.coordinatorLayout).setExpanded(true)
            }

        })
        findViewById<AppBarLayout>(R.id.coordinatorLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                // An offset of 0 means fully expanded, and an absolute offset that reaches
                // totalScrollRange means fully collapsed. For example, with a 300px range, -300
                // turns the title bar's third view on, 0 turns it off, and -150 changes nothing.
                if (i == 0) {
                    titleView.initViewsVisible(true, true, false, false)
                } else if (Math.abs(i) >= findViewById<AppBarLayout>(R.id.coordinatorLayout).totalScrollRange) {
                    titleView.initViewsVisible(true, true, true, false)
                }
            }
        })

    }

    /**
     * Called from the presenter's requestData, this starts the category request.
     */
    override fun autoLoad() {
        presenter.getGoodsType()
    }

    override fun getGoodsType(result: TaoBaoGoodsType) {
        // With no categories, the tab strip is hidden and neither the pager adapter nor the
        // navigator is set up.
        if (null == result.data.productTypeList || result.data.productTypeList.isEmpty()) {
            findViewById<MagicIndicator>(R.id.magic_indicator).visibility= android.view.View.GONE
            return
        }
        // The adapter and the navigator below read the same list, so tab index n always matches
        // pager page n.
        val adapter = supportFragmentManager.let { MyAdapter(it,result.data.productTypeList)}
        findViewById<ViewPager>(R.id.mViewPager).adapter = adapter
        val magicIndicator = findViewById<MagicIndicator>(R.id.magic_indicator)
        magicIndicator.visibility= android.view.View.VISIBLE
        val commonNavigator = CommonNavigator(mContext)
        // Keeps the selected title scrolled toward the middle of the strip.
        commonNavigator.scrollPivotX = 0.5f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = result.data.productTypeList[index].categoryName
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.setNormalColor(tabNormal)
                simplePagerTitleView.setSelectedColor(tabSelect)
                // Each title captures its own index, so tapping the third title moves the pager to
                // page 2.
                simplePagerTitleView.setOnClickListener {
                    findViewById<ViewPager>(R.id.mViewPager).currentItem=index
                }
                return simplePagerTitleView
            }

            override fun getCount(): Int {
                return result.data.productTypeList.size
            }

            // The underline's sizes are converted from dp to pixels. At density 2, for example,
            // the 3dp height becomes 6px and the 10dp horizontal offset becomes 20px.
            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
                // The underline's leading and trailing edges move at different rates while a swipe
                // is in progress.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.xOffset = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.setColors(mContext.resources.getColor(R.color.main_color))
                return indicator
            }
        }
        // Without adjust mode, the titles keep their own widths and the strip scrolls instead of
        // dividing the width equally.
        commonNavigator.setAdjustMode(false)
        magicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and page changes to the indicator, so the underline follows
        // swipes.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magic_indicator), findViewById<ViewPager>(R.id.mViewPager))
    }

    /**
     * Builds a TaoBaoFragment from the category id at each position. FragmentPagerAdapter calls
     * getItem only for pages the FragmentManager does not already hold.
     */
    inner class MyAdapter(fm: FragmentManager, var data: List<TaoBaoGoodsType.ResultBean.ProductTypeListBean>) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return TaoBaoFragment.newInstance(data[position].categoryId)
        }

        override fun getCount(): Int {
            return data.size
        }
    }
}
