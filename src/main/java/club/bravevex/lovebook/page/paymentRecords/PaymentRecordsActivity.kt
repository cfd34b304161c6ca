/*
 * Shows a paged list of payment records for one class, with pull-to-refresh and load-more. Both
 * gestures send startNum and classId to the presenter, and the result comes back through
 * getPaymentRecords, which replaces the list on the first page and appends to it on later pages.
 * startNum is the state they share: onRefresh resets it to 1 and onLoadMore increments it before
 * each request. onLoading stops the refresh indicators once a request ends.
 */
package club.bravevex.lovebook.page.paymentRecords

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.PaymentRecordsAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.PaymentRecordsBean
import club.bravevex.lovebook.widget.AppTitleView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@ContentView(layoutId = R.layout.activity_payment_records)
@Presenter(PaymentRecordsPresenter::class)
@Route(path = "/paymentRecords/PaymentRecordsActivity")
class PaymentRecordsActivity : BaseMVPActivity<IPaymentRecordsActivity.Presenter>(),
    IPaymentRecordsActivity.View {
    /**
     * Page number of the latest request; the value 1 decides whether results replace the list or
     * are appended to it.
     */
    private var startNum = 1
    private var appTitleView: AppTitleView? = null
    private lateinit var adapter: PaymentRecordsAdapter

    /**
     * Filled from the "classId" intent extra by the ARouter injector; it must be set before the
     * first refresh reads it.
     */
    @Autowired(name = "classId")
    lateinit var classId: String

    companion object {
        const val CLASSID = "classId"
    }

    override fun initViews() {
        super.initViews()
        appTitleView = titleView
        appTitleView?.setOnLeftButtonClickListener(this)
        // The title shows "0" as the total until the first page supplies payUserAmount.
        appTitleView?.setAppTitle(String.format(mContext.resources.getString(R.string.paymentRecordsTitle), "0"))
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request, so a list showing page 1 asks for page 2 next.
                startNum++
                presenter?.getPaymentRecordsData(startNum.toString(), classId)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                startNum = 1
                presenter?.getPaymentRecordsData(startNum.toString(), classId)
            }
        })
        findViewById<RecyclerView>(R.id.paymentRecordsRv).layoutManager = LinearLayoutManager(mContext)
        adapter = PaymentRecordsAdapter(R.layout.item_payment_records, null)
        findViewById<RecyclerView>(R.id.paymentRecordsRv).adapter = adapter
        // Fires onRefresh, so the first page loads as soon as setup ends; the adapter must be
        // attached before this.
        findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
    }

    override fun getPaymentRecords(result: PaymentRecordsBean) {
        // Example: a first page with 10 items updates the title total and replaces the list. Page
        // 3 with items appends them. An empty first page shows the empty view, and tapping it
        // refreshes again.
        if (result.data.list.isNotEmpty()) {
            if (startNum == 1) {
                appTitleView?.setAppTitle(String.format(mContext.resources.getString(R.string.paymentRecordsTitle),
                    result.data.payUserAmount))
                adapter.setNewInstance(result.data.list)
            } else {
                adapter.addData(result.data.list)
            }
        } else {
            if (startNum == 1) {
                adapter.setEmptyView(R.layout.activity_new_nodata)
                adapter.emptyLayout?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
                    }
                })
            }
        }
        // Checked for every page, including the first, so a single-page result disables load-more
        // at once.
        if (result.data.isLastPage)
            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMoreWithNoMoreData()
    }

    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        // The same callback serves both gestures, so both indicators are finished and whichever
        // one is running stops.
        if (!start) {
            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
        }
    }
}
