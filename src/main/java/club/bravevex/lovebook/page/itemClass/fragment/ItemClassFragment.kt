/*
 * Shows a paged item list for one subclass and camp type, both read from the fragment arguments.
 * Pull-to-refresh resets the page counter to 1 and load-more raises it. Both then ask the
 * presenter for that page, and the result comes back through getData, which replaces the list for
 * page 1 and appends for any later page. Every callback shares the one counter, so the error
 * handlers step it back, and the loading callbacks close the refresh and load-more indicators.
 */
package club.bravevex.lovebook.page.itemClass.fragment

import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.ItemClassAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.fragment.BaseMVPFragment
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.XunLianYingBean
import club.bravevex.lovebook.dto.XunLianYingListBean
import club.bravevex.lovebook.navigation.NavigationController

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_itemclass.*

@ContentView(layoutId = R.layout.fragment_itemclass)
@Presenter(ItemClassFragmentPresenter::class)
class ItemClassFragment : BaseMVPFragment<IItemClassFragment.Presenter>(), IItemClassFragment.View {

    companion object {
        const val INDEX_PARAM1 = "paramIndex"
        const val INDEX_PARAM2 = "paramIndex2"
        /**
         * param1 becomes the subclass id and param2 the camp type; onCreate reads them back under
         * the same keys.
         */
        fun newInstance(param1: String, param2: String) =
            ItemClassFragment().apply {
                arguments = Bundle().apply {
                    putString(INDEX_PARAM1, param1)
                    putString(INDEX_PARAM2, param2)
                }
            }
    }
    private var adapter: ItemClassAdapter? = null
    // Page number sent with each request, starting at 1. Load-more raises it before requesting,
    // and the error handlers lower it again.
    private var startNum = 1
    private var subclassId = "0"
    private var campType = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            subclassId = it.getString(INDEX_PARAM1).toString()
            campType = it.getString(INDEX_PARAM2).toString()
        }
    }
    override fun onInitViews() {
        super.onInitViews()
        mItemClassRecycler.layoutManager = LinearLayoutManager(mActivity)
        adapter = ItemClassAdapter(R.layout.item_itemclass, null)
        mItemClassRecycler.adapter = adapter
        adapter?.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as XunLianYingBean
            // Items without a campId open nothing; the click is ignored.
            if (!TextUtils.isEmpty(data.campId))
             NavigationController.goToTrainingListPage(data.campId)

        }
        mRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The increment comes first, so the counter already names the page in flight; a
                // failure undoes it in parseError or onLoadError.
                startNum += 1
                presenter.getData(startNum.toString(), subclassId, campType)
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                startNum = 1
                presenter.getData(startNum.toString(), subclassId, campType)
            }
        })
    }

    override fun enterPageNeedRefresh(): Boolean {
        return false
    }

    override fun getData(result: XunLianYingListBean) {
        result.list.apply {
            if (this != null && this.isNotEmpty()) {
                // For page 1, e.g. after a refresh, the new rows replace the old ones; for page 3
                // they are appended below pages 1 and 2.
                if (startNum == 1) {
                    adapter?.setNewInstance(result.list)
                } else adapter?.addData(result.list!!)
            } else {
                // An empty later page leaves the rows already shown in place; only an empty first
                // page shows the no-data layout.
                if (startNum == 1) {
                    adapter?.setEmptyView(R.layout.activity_new_nodata)
                }
            }
        }
        // Checked whether or not the list had rows, so load-more stops once the server flags the
        // last page.
        if (result.isLastPage) {
            mRefresh.finishLoadMoreWithNoMoreData()
        }
    }
    override fun autoRefresh() {
        // Uses the current counter without resetting it to 1, so it requests whatever page the
        // counter holds.
        presenter.getData(startNum.toString(), subclassId, campType)
    }

    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        // Rolls back a failed load-more: if page 3 fails, startNum returns to 2 and the next
        // load-more asks for page 3 again. Page 1 is never lowered.
        if (startNum > 1) startNum--
        if ("0" == status) {
            showToast(message)
        }
    }

    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        // Same rollback as parseError, for errors delivered as a Throwable.
        if (startNum > 1) startNum--
        // 完成被动加载，否则无法再次自动加载
        mRefresh.finishRefresh()
        mRefresh.finishLoadMore()
    }

    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        // 完成被动加载，否则无法再次自动加载
        if (!start) {
            mRefresh.finishRefresh()
            mRefresh.finishLoadMore()
        }
    }
}
