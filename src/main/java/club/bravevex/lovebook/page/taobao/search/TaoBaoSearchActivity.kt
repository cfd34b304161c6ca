/*
 * Shows a paged list of goods for a search query, with tabs for combined, price and sales order
 * and a coupon filter. Each tab click and the search button clear the list, update the shared
 * sort, hasCoupon or searchId fields, and call autoRefresh. The refresh listener then resets
 * startNum to 1 and asks the presenter for that page, while load-more increments startNum. The
 * presenter answers through getGoodsList, which replaces or appends rows depending on startNum, or
 * through parseError, which rolls startNum back. initViews ends by clicking the combined tab,
 * which starts the first load.
 */
package club.bravevex.lovebook.page.taobao.search

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.TaoBaoAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.configer.Constant
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.TaoBaoListBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.ClassPathResource
import club.bravevex.lovebook.widget.XEditText

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@ContentView(layoutId = R.layout.activity_taobaosearch)
@Presenter(TaoBaoSearchPresenter::class)
@Route(path = "/taobao/search/TaoBaoSearchActivity")
class TaoBaoSearchActivity :
    BaseMVPActivity<ITaoBaoSearchActivity.Presenter>(), ITaoBaoSearchActivity.View {
    /**
     * Page number of the latest request; 1 means getGoodsList replaces the rows, and any higher
     * value means it appends them.
     */
    private var startNum = 1
    private var adapter: TaoBaoAdapter? = null
    /**
     * Sort key sent to the presenter: empty for combined order, otherwise price_asc, price_des,
     * total_sales_asc or total_sales_des as set by the tab handlers.
     */
    private var sort = ""
    /**
     * Coupon filter sent as a string; the tab handlers set it to "0" or "1", and it stays empty
     * until the first tab click.
     */
    private var hasCoupon = ""

    /**
     * Filled by the ARouter injector from the searchId extra; it is lateinit, so it must be
     * assigned before initViews reads it into the search box.
     */
    @Autowired(name = SEARCH_ID)
    lateinit var searchId: String

    override fun initViews() {
        super.initViews()
        findViewById<View>(R.id.llLeftGoBack).setOnClickListener { finish() }
        findViewById<XEditText>(R.id.search_text)!!.setText(searchId)
        findViewById<TextView>(R.id.right_tv)!!.setOnClickListener {
            val txt = findViewById<XEditText>(R.id.search_text)!!.text
            // An empty box only shows a toast, and the current searchId and list stay unchanged.
            if (!TextUtils.isEmpty(txt)) {
                // Clears the old rows before the refresh so results for the new query do not
                // appear next to the previous ones.
                adapter?.setList(null)
                searchId = findViewById<XEditText>(R.id.search_text)!!.text.toString()
                findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh()
            } else {
                showToast("请输入你要搜索的内容")
            }
        }


        findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Increments before requesting, so with page 2 shown the next request asks for
                // page 3; parseError undoes the step if that request fails.
                startNum++
                presenter?.getGoodsList("", searchId, "$startNum", sort, hasCoupon)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Each refresh restarts at page 1 so that getGoodsList replaces the list instead
                // of appending to it.
                startNum = 1
                presenter?.getGoodsList("", searchId, "$startNum", sort, hasCoupon)
            }
        })

        findViewById<RecyclerView>(R.id.searchRv)!!.layoutManager = LinearLayoutManager(mContext)
        adapter = TaoBaoAdapter(R.layout.item_taobao, null)
        (findViewById<RecyclerView>(R.id.searchRv)).adapter = adapter
        // Opens the detail page with the tapped product and the isOAuth value last stored by
        // getGoodsList.
        adapter?.setOnItemClickListener { adapter1: BaseQuickAdapter<*, *>, _: View?, position: Int ->
            val item = adapter1.getItem(position)
            NavigationController.goTaoBaoDetailActivity(
                (item as TaoBaoListBean.ResultBean.ProductListBean),
                Constant.taoBaoIsOAuth
            )
        }


        findViewById<LinearLayout>(R.id.zhongHeLayout)!!.setOnClickListener {
            // Each tab handler ignores taps that isFastClick reports as too fast and taps made
            // during a running refresh, so filters are not changed while a request is in flight.
            if (ClassPathResource.isFastClick())
                return@setOnClickListener

            if (findViewById<SmartRefreshLayout>(R.id.mRefresh).isRefreshing) {
                return@setOnClickListener
            }

            adapter?.setList(null)
            findViewById<TextView>(R.id.jiaGes)!!.isSelected = false
            findViewById<TextView>(R.id.xiaoLiangs)!!.isSelected = false
            findViewById<TextView>(R.id.jiaGe)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.jiaGes)!!.visibility = View.GONE
            findViewById<TextView>(R.id.xiaoLiangs)!!.visibility = View.GONE
            findViewById<TextView>(R.id.xiaoLiang)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.zhongHe)!!.isSelected = true

            // Combined order clears the sort key, sets the coupon flag to "0", and shows both
            // price and sales tabs in their unselected form.
            sort = ""
            hasCoupon = "0"
            findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh()

        }

        findViewById<RelativeLayout>(R.id.jiaGeLayout)!!.setOnClickListener {
            if (ClassPathResource.isFastClick())
                return@setOnClickListener
            if (findViewById<SmartRefreshLayout>(R.id.mRefresh).isRefreshing) {
                return@setOnClickListener
            }
            adapter?.setList(null)

            findViewById<TextView>(R.id.jiaGes)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.jiaGe)!!.visibility = View.GONE

            findViewById<TextView>(R.id.zhongHe)!!.isSelected = false
            findViewById<TextView>(R.id.xiaoLiangs)!!.visibility = View.GONE
            findViewById<TextView>(R.id.xiaoLiang)!!.visibility = View.VISIBLE
            // Flips the direction on each tap: the first tap selects the tab and uses price_des,
            // the next deselects it and uses price_asc, and so on.
            if (findViewById<TextView>(R.id.jiaGes)!!.isSelected) {
                findViewById<TextView>(R.id.jiaGes)!!.isSelected = false
                sort = "price_asc"
            } else {
                findViewById<TextView>(R.id.jiaGes)!!.isSelected = true
                sort = "price_des"
            }
            findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh()
        }
        findViewById<RelativeLayout>(R.id.xiaoLiangLayout)!!.setOnClickListener {
            if (ClassPathResource.isFastClick())
                return@setOnClickListener
            if (findViewById<SmartRefreshLayout>(R.id.mRefresh).isRefreshing) {
                return@setOnClickListener
            }
            adapter?.setList(null)
            findViewById<TextView>(R.id.jiaGe)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.jiaGes)!!.visibility = View.GONE

            findViewById<TextView>(R.id.zhongHe)!!.isSelected = false
            findViewById<TextView>(R.id.xiaoLiangs)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.xiaoLiang)!!.visibility = View.GONE
            // Uses the same toggle as price: the selected state gives total_sales_des and the
            // deselected state gives total_sales_asc.
            if (findViewById<TextView>(R.id.xiaoLiangs)!!.isSelected) {
                findViewById<TextView>(R.id.xiaoLiangs)!!.isSelected = false
                sort = "total_sales_asc"
            } else {
                findViewById<TextView>(R.id.xiaoLiangs)!!.isSelected = true
                sort = "total_sales_des"
            }
            findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh()
        }
        findViewById<LinearLayout>(R.id.youHuiQuanLayout)!!.setOnClickListener {
            if (ClassPathResource.isFastClick())
                return@setOnClickListener
            if (findViewById<SmartRefreshLayout>(R.id.mRefresh).isRefreshing) {
                return@setOnClickListener
            }
            adapter?.setList(null)
            // Flips the coupon filter between "1" when selected and "0" when not, and drops any
            // price or sales sort key.
            if (findViewById<TextView>(R.id.youHuiQuan)!!.isSelected) {
                findViewById<TextView>(R.id.youHuiQuan)!!.isSelected = false
                sort = ""
                findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh()
                hasCoupon = "0"
            } else {
                findViewById<TextView>(R.id.youHuiQuan)!!.isSelected = true
                sort = ""
                findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh()
                hasCoupon = "1"
            }
        }

        // Runs the combined-tab handler, which sets the default sort and coupon flag and starts
        // the first refresh.
        findViewById<LinearLayout>(R.id.zhongHeLayout)!!.performClick()
    }


    private fun setDefault1() {
        findViewById<TextView>(R.id.zhongHe)!!.isSelected = false
        findViewById<TextView>(R.id.jiaGes)!!.isSelected = false
        findViewById<TextView>(R.id.xiaoLiangs)!!.isSelected = false
        findViewById<TextView>(R.id.jiaGe)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.jiaGes)!!.visibility = View.GONE
        findViewById<TextView>(R.id.xiaoLiangs)!!.visibility = View.GONE
        findViewById<TextView>(R.id.xiaoLiang)!!.visibility = View.VISIBLE
    }

    override fun getGoodsList(result: TaoBaoListBean) {
        if (result.data != null) {
            // Only a non-empty isOAuth overwrites the shared Constant value, so an empty value
            // keeps the previous setting.
            if (!TextUtils.isEmpty(result.data!!.isOAuth)) {
                Constant.taoBaoIsOAuth = result.data!!.isOAuth
            }
            if (result.data!!.productList.isEmpty().not()) {
                // Page 1 replaces the rows, and later pages add theirs to the end.
                when (startNum) {
                    1 -> {
                        adapter?.setNewInstance(result.data!!.productList)
                    }
                    else -> {
                        adapter?.addData(result.data!!.productList)
                    }
                }
            } else if (startNum == 1) {
                adapter?.setNewInstance(null)
                adapter?.setEmptyView(R.layout.activity_new_nodata)
                adapter?.emptyLayout?.setOnClickListener {
                    findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh()
                }
            }
            // Turns off further load-more once the response marks the last page.
            if (result.data!!.isLastPage) {
                findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMoreWithNoMoreData()
            }
        } else {
            // With no data object at all, the existing rows stay and only the empty view is set.
            adapter?.setEmptyView(R.layout.activity_new_nodata)
        }
    }

    override fun autoRefresh() {
        findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh()
    }

    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        // Undoes the load-more increment so the failed page is requested again; page 1 is never
        // decremented.
        if (startNum > 1) startNum--
        showToast(message)
    }

    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        // Stops whichever of refresh or load-more is running once loading ends.
        if (!start) {
            findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMore()
        }
    }

    override fun isShowTitle(): Boolean
        = false

    companion object {
        const val SEARCH_ID = "searchId"
    }
}
