/*
 * Shows a paged list of people signed up for one camp, whose id comes from the launching intent.
 * Pull-to-refresh sets startNum to 1 and load-more increments it, and each then calls
 * presenter.initData with no arguments; the page and camp id are readable through getNum and
 * getCmapId. Results come back through setData, which replaces the rows for page 1 and appends
 * them for later pages. On failure, parseError steps the page back and shows a network-error empty
 * view that restarts loading when tapped.
 */
package club.bravevex.lovebook.page.training

import androidx.recyclerview.widget.LinearLayoutManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.XunLianYingApplyAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.XunLianYingApplyListBean
import club.bravevex.lovebook.widget.AppTitleView

import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_xun_lian_ying_apply.*

@ContentView(layoutId = R.layout.activity_xun_lian_ying_apply)
@Presenter(XlyApplyActivityPresenter::class)
@Route(path = "/training/XunLianYingApplyActivity")
class XunLianYingApplyActivity : BaseMVPActivity<IXlyApplyActivity.Presenter>(), IXlyApplyActivity.View {

    private var appTitleView: AppTitleView? = null
    companion object {
        const val CAMP_ID = "campId"
    }
    private var adapter: XunLianYingApplyAdapter? = null
    // Stays "1" when the intent carries no campId extra.
    private var campId = "1"


    override fun initViews() {
        super.initViews()
        appTitleView = getTitleView()
        appTitleView?.initViewsVisible(true, true, false, false)
        appTitleView?.setOnLeftButtonClickListener(this@XunLianYingApplyActivity)
        appTitleView?.setAppTitle("已报名")
        // The elvis fallback keeps campId non-null when the extra is missing.
        campId = intent.getStringExtra(CAMP_ID) ?: "1"

        applyRv.layoutManager = LinearLayoutManager(mContext)
        adapter = XunLianYingApplyAdapter(R.layout.item_xunlianyingapply, null)
        applyRv.adapter = adapter
        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request is sent; parseError undoes this on
                // failure, so page 3 failing leaves startNum at 2 and the next load-more asks for
                // 3 again.
                startNum++
                presenter.initData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                startNum = 1
                presenter.initData()
            }
        })
    }

    override fun getNum(): Int {
        return startNum
    }

    // Property initialisers run at construction, so this is already 1 before initViews installs
    // the listeners that read it.
    private var startNum = 1

    override fun getCmapId(): String {
        return campId
    }

    override fun setData(data: XunLianYingApplyListBean) {
        // Both spinners are stopped because this one callback serves refresh and load-more alike.
        refresh.finishRefresh()
        refresh.finishLoadMore()
        // A null list leaves the adapter untouched, but the last-page check below still runs.
        if (data.list != null) {
            if (data.list!!.isNotEmpty()) {
                if (startNum == 1) {
                    //第一页
                    adapter?.setNewInstance(data.list)
                } else {
                    adapter?.addData(data.list!!)
                }
            } else {
                // An empty page after the first keeps the rows already shown; only an empty first
                // page clears the list and shows the no-record layout.
                if (startNum == 1) {
                    adapter?.setNewInstance(null)
                    adapter?.setEmptyView(R.layout.activity_new_norecord)
                }
            }
        }
        // Turns off further load-more once the server marks the last page.
        if (data.isLastPage) {
            refresh.finishLoadMoreWithNoMoreData()
        }
    }

    override fun autoRefresh() {
        refresh.autoRefresh()
    }

    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        // The guard keeps the page at 1 or more even when the first page fails.
        if (startNum > 1) startNum--
        refresh.finishRefresh()
        refresh.finishLoadMore()
        adapter?.setEmptyView(R.layout.activity_new_networkerr)
        // Tapping the error view calls autoRefresh, which goes through onRefresh and so starts
        // again from page 1.
        adapter?.emptyLayout?.setOnClickListener {
            refresh.autoRefresh()
        }
    }
}
