/*
 * Shows a paged list of VIP change records with pull-to-refresh and load-more. startNum holds the
 * current page: refresh resets it to 1, load-more increments it, and each change is followed by a
 * presenter request whose result arrives in getVipChange. getVipChange replaces the list on page 1
 * and appends otherwise, so startNum must be updated before the request is sent. A sticky
 * payment-success event also reloads page 1, and onLoadError rolls back a failed page increment.
 */
package club.bravevex.lovebook.page.vipChangeRecord

import android.text.TextUtils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.VipChangeRecordAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.VipChangeRecordBean
import club.bravevex.lovebook.eventBus.PaySuccessEvent
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.RecycleViewDivider

import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_vipchangerecord.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@ContentView(layoutId = R.layout.activity_vipchangerecord)
@Presenter(VipChangeRecordPresenter::class)
@Route(path = "/vipChangeRecord/VipChangeRecordActivity")
class VipChangeRecordActivity : BaseMVPActivity<IVipChangeRecordActivity.Presenter>(), IVipChangeRecordActivity.View {

    private var adapter: VipChangeRecordAdapter? = null
    /**
     * Page number sent as startNum. It starts at 1, and a value of 1 means rows replace the list
     * instead of being appended.
     */
    private var startNum = 1

    override fun initViews() {
        super.initViews()

        titleView.initViewsVisible(true, true, false, true)
        titleView.setOnLeftButtonClickListener(this)

        // 购买凭证按钮
        titleView.setRightTitle("购买凭证")
        // 标题
        titleView.setAppTitle("VIP变更记录")
        titleView.setRightTitleColorSize(15, ContextCompat.getColor(mContext, R.color.main_color))
        titleView.setOnRightButtonClickListener {
            // 购买凭证
            NavigationController.goToPucherVoucherActivity()
        }

        vipChangeRecordRv.layoutManager = LinearLayoutManager(mContext)
        vipChangeRecordRv.addItemDecoration(
            RecycleViewDivider(
                mContext, 0,
                R.drawable.divider_mileage
            )
        )
        // The adapter is created empty, and rows arrive only through setNewData or addData in
        // getVipChange.
        adapter = VipChangeRecordAdapter(R.layout.item_vipchangerecord, null)
        vipChangeRecordRv.adapter = adapter

        //加载数据
        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incrementing before the request lets getVipChange see startNum greater than 1
                // and append. For example, a load-more from page 2 requests page 3.
                startNum += 1
                presenter.getVipChangeData(startNum.toString())

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                startNum = 1
                presenter.getVipChangeData(startNum.toString())
            }
        })
        // autoRefresh fires onRefresh, so the first load requests page 1.
        refresh.autoRefresh()
        //注册event
        EventBus.getDefault().register(this)
    }

    /**
     * 接收支付成功的通知刷新列表
     * @param paySuccessEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onBuyVIPEvent(paySuccessEvent: PaySuccessEvent) {

        // Only a non-empty message triggers a reload. Because the subscription is sticky, an event
        // posted before registration is still delivered once this activity registers.
        if (!TextUtils.isEmpty(paySuccessEvent.message)) {
            startNum = 1
            presenter.getVipChangeData(startNum.toString())
        }

    }

    override fun getVipChange(result: VipChangeRecordBean) {
        if (result.data.list != null) {
            if (result.data.list.isNotEmpty()) {
                if (startNum == 1) {
                    adapter?.setNewData(result.data.list)
                } else {
                    adapter?.addData(result.data.list)
                }
            } else {
                // An empty result shows the empty view only on page 1. An empty later page leaves
                // the existing rows in place.
                if (startNum == 1) {
                    adapter?.setEmptyView(R.layout.activity_new_norecord)
                }
            }
        }

        // This is checked even when list is null, so the last-page flag alone disables further
        // load-more.
        if (result.data.isIsLastPage) {
            //如果没有更多数据 则隐藏上拉加载
            refresh.finishLoadMoreWithNoMoreData();
        }

    }

    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        // Rolling back the load-more increment makes the next attempt request the same page again.
        // Page 1 stays at 1.
        if (startNum > 1) startNum--
        adapter?.setEmptyView(R.layout.activity_networkerr1)
        // Tapping the error view reruns the refresh, which resets startNum to page 1.
        adapter?.emptyLayout?.setOnClickListener {
            refresh.autoRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        // When loading ends, both indicators are stopped, whichever one was active.
        if (!start) {
            refresh.finishRefresh()
            refresh.finishLoadMore()
        }
    }

}
