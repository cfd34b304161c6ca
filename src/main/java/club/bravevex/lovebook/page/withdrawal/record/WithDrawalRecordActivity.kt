/*
 * Shows a paged withdrawal record list inside a pull-to-refresh layout, backed by an adapter and a
 * page counter. Refresh sets the counter to 1 and load-more raises it by one, each before asking
 * the presenter for that page. The result callback replaces the list on page 1 and appends on
 * later pages, so the counter must still match the page of the pending response. A failed
 * load-more rolls the counter back, and the end of any request stops both the refresh and
 * load-more indicators.
 */
package club.bravevex.lovebook.page.withdrawal.record

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.WithDrawalRecordAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.WithDrawalRecordBean
import club.bravevex.lovebook.widget.AppTitleView
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_with_drawal_record.*
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

@ContentView(layoutId = R.layout.activity_with_drawal_record)
@Presenter(WithDrawalRecordPresenter::class)
@Route(path = "/withdrawal/record/WithDrawalRecordActivity")
class WithDrawalRecordActivity : BaseMVPActivity<IWithDrawalRecordActivity.Presenter>(), IWithDrawalRecordActivity.View {

    /**
     * Created in initViews, so it is null before that. The safe calls below rely on this.
     */
    private var adapter: WithDrawalRecordAdapter? = null
    /**
     * This 1-based page number is sent as startNum. It also decides between replacing and
     * appending in getWithDrawalRecord.
     */
    private var startNum = 1


    override fun initViews() {
        super.initViews()
        titleView.setAppTitle("提现记录")
        titleView.setOnLeftButtonClickListener(this)
        titleView.initViewsVisible(true, true, true, false)
        titleView.setRightIcon(R.mipmap.bz_icon)
        // The right icon opens a centred help popup whose two button listeners are empty.
        titleView.setOnRightButtonClickListener(object : AppTitleView.OnRightButtonClickListener {
            override fun OnRightButtonClick(view: android.view.View) {
                QuickPopupBuilder.with(mContext)
                        .contentView(R.layout.popup_tixianhelp)
                        .config(QuickPopupConfig().gravity(Gravity.CENTER)
                                .withClick(R.id.cancel, View.OnClickListener { }, true)
                                .withClick(R.id.confirm, View.OnClickListener { }, true))
                        .show()
            }
        })
        withDrawalRecordRv.layoutManager = LinearLayoutManager(mContext)
        // Starts with no data. Rows arrive only through setNewInstance or addData in
        // getWithDrawalRecord.
        adapter = WithDrawalRecordAdapter(R.layout.item_withdrawal_record, null)
        withDrawalRecordRv.adapter = adapter

        findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: after pages 1 and 2 are shown, the counter goes from 2 to 3 and "3" is
                // requested. If the request fails, parseError puts it back to 2.
                startNum += 1
                presenter?.getWithDrawalRecord(startNum.toString())
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes the response replace the list instead of being appended to
                // stale rows.
                startNum = 1
                presenter?.getWithDrawalRecord(startNum.toString())
            }

        })

    }

    /**
     * Reached through the presenter's requestData. It loads the page held in startNum, which is 1
     * on first entry.
     */
    override fun autoLoad() {
        presenter.getWithDrawalRecord(startNum.toString())
    }

    /**
     * Null data shows the empty view. A non-empty list replaces the rows on page 1 and is appended
     * on later pages. An empty list on page 1 shows a clickable empty view, and on a later page it
     * changes nothing.
     */
    override fun getWithDrawalRecord(result: WithDrawalRecordBean) {
        //使用set方式刷新最新数据
        if (result.data != null) {
            if (result.data!!.list.size > 0) {
                if (startNum == 1) {
                    adapter?.setNewInstance(result.data!!.list)
                } else {
                    adapter?.addData(result.data!!.list)
                }
            } else {
                //显示空布局
                if (startNum == 1) {
                    // A tap on the empty layout calls autoRefresh, which runs onRefresh and so
                    // reloads page 1.
                    adapter?.setEmptyView(R.layout.activity_new_nodata)
                    adapter?.emptyLayout?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh()
                        }

                    })

                }
            }
            // This is checked even when the list is empty, so an empty last page still stops
            // further load-more events.
            if (result.data!!.isLastPage) {
                findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMoreWithNoMoreData()//将不会再次触发加载更多事件
            }
        } else {
            // This runs for every page number and attaches no click listener, unlike the page-1
            // branch above.
            adapter?.setEmptyView(R.layout.activity_new_nodata)//显示空布局
        }
    }

    /**
     * Rollback example: a failed request for page 3 returns the counter to 2, so the next
     * load-more asks for 3 again. Page 1 is never lowered.
     */
    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        if (startNum > 1) startNum--
        showToast(message)
    }

    /**
     * A false value marks the end of a request. Finishing both indicators covers whichever one,
     * refresh or load-more, started it.
     */
    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        if (!start) {
            findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()//传入false表示刷新失败
            findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMore()//传入false表示加载失败
        }

    }
}
