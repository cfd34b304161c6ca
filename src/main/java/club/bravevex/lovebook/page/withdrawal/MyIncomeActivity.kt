/*
 * Shows the user's income summary and a paged list of income records, with pull-to-refresh and
 * load-more sending requests through the presenter. The startNum field is the shared page cursor.
 * Refresh, the sticky income event and a successful withdrawal result reset it to 1, load-more
 * increments it, and parseError steps it back. The presenter's response comes back through
 * getIncome, which fills the summary and replaces the list only for page 1 and appends to the list
 * for later pages. onLoading closes the refresh and load-more indicators once a request ends.
 */
package club.bravevex.lovebook.page.withdrawal

import android.content.Intent
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.MyIncomeAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.EnableEventBus
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.IncomeBean
import club.bravevex.lovebook.eventBus.IncomeEvent
import club.bravevex.lovebook.navigation.NavigationController

import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_income.*

import org.greenrobot.eventbus.Subscribe

@Route(path = "/withdrawal/MyIncomeActivity")
@Presenter(MyIncomePresenter::class)
@EnableEventBus
@ContentView(layoutId = R.layout.activity_income)
class MyIncomeActivity : BaseMVPActivity<IMyIncomeActivity.Presenter>(), IMyIncomeActivity.View {

    private var mAdapter: MyIncomeAdapter? = null
    /**
     * Page number sent as startNum. It starts at 1 and, being private, is changed only by this
     * class before or after each request.
     */
    private var startNum = 1

    override fun initViews() {
        super.initViews()
        titleView.setAppTitle(mContext.resources.getString(R.string.wdsy_string))
        titleView.setOnLeftButtonClickListener(this)

        incomeRv.layoutManager = LinearLayoutManager(mContext)
        mAdapter = MyIncomeAdapter(R.layout.item_myincome, null)
        incomeRv.adapter = mAdapter



        mRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Moves the cursor forward before requesting, for example from 2 to 3. If that
                // request fails, parseError undoes the step.
                startNum += 1
                presenter?.getIncome(startNum.toString())
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                startNum = 1
                presenter?.getIncome(startNum.toString())
            }

        })

        mAdapter?.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as IncomeBean.ResultBean.ListBean

            // Records without a push-log id open nothing when tapped.
            if (!TextUtils.isEmpty(bean.userPushLogId)) {
                NavigationController.goToMyIncomeDetailActivity(bean.userPushLogId)
            }
        }

    }

    override fun autoLoad() {
        presenter.getIncome(startNum.toString())
    }

    override fun getIncome(result: IncomeBean) {
        if (result.data != null) {

            // Summary figures are only filled in when the first page is loaded
            if (!TextUtils.isEmpty(result.data!!.identity.toString()) && startNum == 1) {
                shouYi.text = result.data!!.totalMoney.trim()
                yjShouYi.text = result.data!!.expectMoney

                txJinEr.text = result.data!!.income

                // The click handler captures this response's data, so the withdrawal page receives
                // the summary from the latest page-1 load. Its result comes back through
                // onActivityResult with WECHATCODE.
                txButton.setOnClickListener {
                    NavigationController.goToWithDrawalActivity(this@MyIncomeActivity, WECHATCODE, result.data)
                }
            }

            // An empty later page changes nothing, so the list already shown stays. Only an empty
            // first page swaps in the placeholder, and tapping the placeholder calls autoRefresh,
            // which runs onRefresh.
            if (result.data!!.list.isEmpty()) {
                if (startNum == 1) {
                    mAdapter?.setEmptyView(R.layout.activity_new_norecord_f7f7fa)
                    mAdapter?.emptyLayout?.setOnClickListener {
                        mRefresh?.autoRefresh()
                    }
                }
            } else {
                if (startNum == 1) {
                    mAdapter?.setNewInstance(result.data!!.list)
                } else {
                    mAdapter?.addData(result.data!!.list)
                }
            }

            // Turns off further load-more once the response marks the last page.
            if (result.data!!.isLastPage) {
                mRefresh?.finishLoadMoreWithNoMoreData()
            }

        }
    }

    /**
     * Because this is sticky, the most recent IncomeEvent posted before this activity registers is
     * also delivered.
     */
    @Subscribe(sticky = true)
    fun onReceiveEvent(income: IncomeEvent) {
        if (income.isIncomeSuccess) {
            //更新收益列表
            startNum = 1
            presenter?.getIncome(startNum.toString())
        }
    }

    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        // For example, a failing load-more for page 3 brings startNum back to 2, so the next
        // load-more asks for page 3 again. Page 1 is never lowered.
        if (startNum > 1) startNum--
        showToast(message)
    }

    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        if (!start) {
            mRefresh.finishRefresh()
            mRefresh.finishLoadMore()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == RESULT_OK) {
            when (requestCode) {
                WECHATCODE -> {
                    startNum = 1
                    autoLoad()
                }
            }
        }
    }


    companion object {
        const val WECHATCODE = 1003
    }
}
