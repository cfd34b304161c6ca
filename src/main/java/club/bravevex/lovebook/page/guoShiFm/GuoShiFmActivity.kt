/*
 * Shows a paged list of FM items with pull-to-refresh and marks which item the bound playback
 * service is on. Refresh and load-more set startNum and ask the presenter for that page. The
 * result either replaces or extends the adapter depending on whether startNum is 1, and errors
 * roll the page back. Play state reaches the adapter after each non-empty page, on service
 * completion and through sticky PlayerAnimationEvent posts.
 */
package club.bravevex.lovebook.page.guoShiFm

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.GuoShiFmAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.EnableEventBus
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.GuoShiFmListBean
import club.bravevex.lovebook.eventBus.PlayerAnimationEvent
import club.bravevex.lovebook.page.guoShiFmDetail.GuoShiFmDetailActivity
import club.bravevex.lovebook.service.CompletionCallBack
import club.bravevex.lovebook.utils.RecycleViewDivider
import club.bravevex.lovebook.widget.AppTitleView

import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_guoshifm.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 果识FM列表界面
 */
@ContentView(layoutId = R.layout.activity_guoshifm)
@EnableEventBus
@Presenter(GuoShiFmPresenter::class)
@Route(path = "/guoShiFm/GuoShiFmActivity")
class GuoShiFmActivity : BaseMVPActivity<IGuoShiFmActivity.Presenter>(), IGuoShiFmActivity.View, CompletionCallBack {
    lateinit var appTitleView: AppTitleView
    private var adapter: GuoShiFmAdapter? = null
    /**
     * Number of the last requested page, starting at 1; while it is 1 the next result replaces the
     * list instead of being appended.
     */
    private var startNum = 1

    override fun initViews() {
        super.initViews()
        appTitleView = titleView
        appTitleView.setAppTitle("果识FM")
        appTitleView.setOnLeftButtonClickListener(this)
        guoShiFmRv.layoutManager = LinearLayoutManager(mContext)
        guoShiFmRv.addItemDecoration(RecycleViewDivider(mContext, 0, R.drawable.divider_mileage))
        adapter = GuoShiFmAdapter(R.layout.item_guoshi_fm, null)
        guoShiFmRv.adapter = adapter
        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                startNum = 1
                presenter?.getGuoShiFmListData(startNum.toString())
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Increments before the request, so after pages 1 and 2 the next load-more asks
                // for page 3; parseError undoes the increment if that request fails.
                startNum++
                presenter?.getGuoShiFmListData(startNum.toString())
            }
        })
        // The clicked item is cast to the list bean to read its fmId, which the detail screen
        // receives as the fmId extra.
        adapter!!.setOnItemClickListener { adapter, view, i ->
            val item = adapter.getItem(i)
            val bean = item as GuoShiFmListBean.Data.ListBean
            val intent = Intent(mContext, GuoShiFmDetailActivity::class.java)
            intent.putExtra("fmId", bean.fmId)
            startActivityForResult(intent, DETAILBANK)
        }
    }

    /**
     * Registers for completion callbacks once the service binds; onDestroy removes this listener
     * again.
     */
    override fun onServiceConnected(name: ComponentName?, iBinder: IBinder?) {
        super.onServiceConnected(name, iBinder)
        service.addOnCompletionListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        service?.removeListener(this)
    }

    override fun getGuoShiFmList(result: GuoShiFmListBean.Data) {
        // An empty result only shows the empty view on the first page, where tapping it triggers a
        // refresh; an empty later page leaves existing rows untouched.
        if (result.list.isNullOrEmpty()) {
            if (startNum == 1) {
                adapter?.setEmptyView(R.layout.activity_new_nodata)
                adapter?.emptyLayout?.setOnClickListener {
                    refresh.autoRefresh()
                }
            }
        } else {
            if (startNum == 1) {
                adapter?.setNewInstance(result.list)
            } else {
                adapter?.addData(result.list!!)
            }
            // Reapplies the service's current id and play state to the freshly loaded rows.
            setRefresh()
        }
        // Checked whether or not the page had rows, so the footer stops offering load-more once
        // the server reports the last page.
        if (result.isLastPage) {
            refresh.finishLoadMoreWithNoMoreData()
        }
    }

    override fun autoRefresh() {
        startNum = 1
        presenter?.getGuoShiFmListData(startNum.toString())
    }

    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        // Keeps a failed load-more retryable: with startNum at 3 a failure sets it back to 2, so
        // the next load-more requests page 3 again; page 1 is never decremented.
        if (startNum > 1) startNum--
        showToast(message)
    }

    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        // Both indicators are finished when loading stops, because the same request path serves
        // refresh and load-more.
        if (!start) {
            refresh.finishRefresh()
            refresh.finishLoadMore()
        }
    }

    override fun onCompletion() {
        if (service != null) {
            if (!TextUtils.isEmpty(service.curId)) {
                adapter!!.setFmId(true, service.curId)
            }
        }
    }

    /**
     * Does nothing until the service is bound and has a current id; then it passes that id with
     * the service's isPlaying flag to the adapter.
     */
    private fun setRefresh() {
        if (service != null) {
            if (!TextUtils.isEmpty(service.curId)) {
                if (service.isPlaying) {
                    adapter!!.setFmId(true, service.curId)
                } else {
                    adapter!!.setFmId(false, service.curId)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onplayerAnimationEvent(event: PlayerAnimationEvent) {
        if (service == null) return
        val eventType = event.eventType
        val type = event.getObject() as String
        if (!TextUtils.isEmpty(eventType) && !TextUtils.isEmpty(type)) {
            if (eventType == "animation") {
                if (type == "playing") {
                    adapter?.setFmId(true, service.curId)
                    adapter?.notifyDataSetChanged()
                } else if (type == "pausing") {
                    adapter?.setFmId(false, service.curId)
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    companion object {
        /**
         * Request code for the detail screen started from item clicks.
         */
        const val DETAILBANK = 0x3e9
    }
}
