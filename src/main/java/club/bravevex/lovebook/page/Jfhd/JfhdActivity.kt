/*
 * Paged list screen that shows JfhdBean pages in a RecyclerView inside a SmartRefreshLayout.
 * Refresh and load-more both go through startNum, the shared page counter: refresh resets it,
 * load-more advances it, and a failed load steps it back. loadData reads the same counter to
 * choose between replacing and appending rows, so the counter must still hold the requested page
 * when the response arrives.
 */
package club.bravevex.lovebook.page.Jfhd

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.JfhdAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.JfhdBean
import club.bravevex.lovebook.navigation.NavigationController

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@ContentView(layoutId = R.layout.activity_jfhd)
@Presenter(JchdPresenter::class)
@Route(path = "/Jfhd/JfhdActivity")
class JfhdActivity : BaseMVPActivity<IJfhdActivity.Presenter>(), IJfhdActivity.View {
    private var adapter: JfhdAdapter? = null
    /**
     * Page number of the latest request, starting at 1. Page 1 replaces the list and later pages
     * extend it.
     */
    var startNum = 1
    override fun initViews() {
        super.initViews()
        getTitleView().setAppTitle("积分活动")
        getTitleView().setOnLeftButtonClickListener(this)
        findViewById<RecyclerView>(R.id.rv_jfhd).setLayoutManager(LinearLayoutManager(mContext))
        adapter = JfhdAdapter(R.layout.item_jfhd, null)
        findViewById<RecyclerView>(R.id.rv_jfhd).setAdapter(adapter)
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            public override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                var item: JfhdBean.Data.ListBean = adapter.getItem(position) as JfhdBean.Data.ListBean
                // Only items whose activeStatus is "1" open the web view; a tap on any other item
                // does nothing.
                if (item.activeStatus.equals("1")) {
                    NavigationController.goToWebViewActivity(
                        item.ruleName,
                        item.shareUrl,
                        item.ruleImageUrl,
                        item.ruleDesc,
                        "9"
                    )
                }
            }
        })
        findViewById<SmartRefreshLayout>(R.id.srl_jfhd).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            public override fun onRefresh(refreshLayout: RefreshLayout) {
                startNum = 1
                presenter.loadJchdList(startNum.toString())
            }

            public override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter advances before the request, so on page 2 a load-more asks for page
                // 3. onLoadError undoes this if the request fails.
                startNum = startNum + 1
                presenter.loadJchdList(startNum.toString())
            }
        })
    }

    override fun loadData(result: JfhdBean) {
        if (result.data.list != null) {
            if (!result.data.list!!.isEmpty()) {
                // A non-empty first page replaces the adapter's rows, and later pages are appended
                // to the rows already shown.
                if (startNum == 1) {
                    adapter?.setNewInstance(result.data.list)
                } else {
                    adapter?.addData(result.data.list)
                }
            } else {
                // An empty first page shows the no-data layout. Tapping it calls autoRefresh,
                // which re-enters onRefresh and requests page 1 again.
                if (startNum == 1) {
                    if (adapter != null) {
                        adapter!!.setEmptyView(R.layout.activity_new_nodata)
                    }
                    adapter?.emptyLayout?.setOnClickListener(object : View.OnClickListener {
                        public override fun onClick(v: View?) {
                            findViewById<SmartRefreshLayout>(R.id.srl_jfhd).autoRefresh()
                        }
                    })
                }
            }
            // When the response marks the last page, the layout is told there is no more data,
            // which stops further load-more.
            if (result.data.isLastPage) {
                findViewById<SmartRefreshLayout>(R.id.srl_jfhd).finishLoadMoreWithNoMoreData()
            }
        } else {
            // A null list also shows the no-data layout, but unlike the empty first page it gets
            // no tap-to-retry listener.
            if (adapter != null) {
                adapter!!.setEmptyView(R.layout.activity_new_nodata)
            }
        }
    }

    override fun autoRefresh() {
        findViewById<SmartRefreshLayout>(R.id.srl_jfhd).autoRefresh()
    }

    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        // Stepping the counter back makes the next load-more retry the failed page. A failure on
        // page 3 leaves startNum at 2, so the next load-more asks for page 3 again.
        if (startNum > 1) startNum--
    }

    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        // Both indicators are stopped when loading ends, because either a refresh or a load-more
        // could have started the request.
        if (!start) {
            findViewById<SmartRefreshLayout>(R.id.srl_jfhd).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.srl_jfhd).finishLoadMore()
        }
    }
}
