/*
 * Shows the user's purchased items in a paged list that supports pull-to-refresh and load-more.
 * startNum holds the page that was last requested. Refresh resets it to one and load-more advances
 * it, and each change is passed to the presenter as a string. myPurchased then either replaces or
 * appends adapter data, depending on that same page. onLoading stops both refresh animations when
 * a request ends. onLoadError rolls the page back and shows a retry layout.
 */
package club.bravevex.lovebook.page.myPurchased

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.MyPurchasedAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.XunLianYingBean
import club.bravevex.lovebook.dto.XunLingYingData
import club.bravevex.lovebook.utils.RecycleViewDivider
import club.bravevex.lovebook.widget.AppTitleView

import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import androidx.core.content.ContextCompat

@ContentView(layoutId = R.layout.activity_mypurchased)
@Presenter(MyPurchasedPresenter::class)
@Route(path = "/myPurchased/MyPurchasedActivity")
class MyPurchasedActivity : BaseMVPActivity<IMyPurchasedActivity.Presenter>(), IMyPurchasedActivity.View {
    private var appTitleView: AppTitleView? = null
    private var adapter: MyPurchasedAdapter? = null

    /**
     * startNum starts at 1 and is never set below 1. For page 1, myPurchased replaces the list
     * contents; for any later page it appends them.
     */
    private var startNum = 1

    override fun initViews() {
        super.initViews()
        appTitleView = titleView
        appTitleView?.initViewsVisible(true, true, false, false)
        appTitleView?.setOnLeftButtonClickListener(this)
        appTitleView?.let {
            it.setAppTitle("我的已购")
            it.setShowView(false)
        }

        findViewById<RecyclerView>(R.id.purchaseRv).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.purchaseRv).addItemDecoration(
                RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL,
                        mContext.resources.getDimension(R.dimen.dp_15).toInt(), ContextCompat.getColor(mContext, R.color.f7)))

        adapter = MyPurchasedAdapter(R.layout.purchased_item, null)
        findViewById<RecyclerView>(R.id.purchaseRv).adapter = adapter

        // Both callbacks change startNum before the request, because myPurchased reads it when the
        // response arrives.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                startNum++
                presenter?.myPurchasedData(startNum.toString() + "")
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                startNum = 1
                presenter?.myPurchasedData(startNum.toString() + "")
            }

        })

    }

    /**
     * Each time the screen resumes, the refresh layout starts a refresh. That calls onRefresh, so
     * page 1 is reloaded.
     */
    override fun onResume() {
        super.onResume()
        findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
    }

    override fun myPurchased(result: XunLingYingData) {
        // The list is asserted non-null here. A non-empty page 1 replaces the data, and a
        // non-empty later page is added to the end.
        if (result.data.list!!.isNotEmpty()) {
            if (startNum == 1) {
                adapter?.setNewData(result.data.list as MutableList<XunLianYingBean>)
            } else {
                adapter?.addData(result.data.list!!)
            }
        } else {
            // An empty page 1 clears the list and shows the no-course layout. An empty later page
            // changes nothing.
            if (startNum == 1) {
                adapter?.setNewData(null)
                adapter?.setEmptyView(R.layout.activity_nocourse)
            }
        }
        // When the server marks the last page, further load-more attempts are blocked until the
        // next refresh.
        if (result.data.isLastPage) {
            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMoreWithNoMoreData()
        }
    }

    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        // The page counter is rolled back so that the next load-more asks for the same page again.
        // For example, if page 3 fails, startNum drops to 2 and the next load-more requests page 3
        // again.
        if (startNum > 1) startNum--
        adapter?.setEmptyView(R.layout.activity_networkerr1)
        // Tapping the network error layout starts a refresh, which reloads from page 1.
        adapter?.emptyLayout?.setOnClickListener {
            findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
        }
    }

    /**
     * When loading ends (start is false), both the refresh and load-more indicators are closed,
     * whichever one was running.
     */
    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        if (!start) {
            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
        }
    }

}
