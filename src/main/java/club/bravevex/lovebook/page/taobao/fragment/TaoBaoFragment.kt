/*
 * Shows one category's products in a list with pull-to-refresh and paging, and opens the detail
 * screen when an item is tapped. Refresh and load-more gestures ask the presenter for a page, and
 * the result returns through getGoodsList. That method replaces the list for page 1 and appends
 * later pages. onLoading ends both spinners when a request finishes, and responses store an OAuth
 * flag in Constant for item clicks.
 */
package club.bravevex.lovebook.page.taobao.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.TaoBaoAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.fragment.BaseMVPFragment
import club.bravevex.lovebook.configer.Constant
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.TaoBaoListBean
import club.bravevex.lovebook.navigation.NavigationController

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@ContentView(layoutId = R.layout.fragment_taobao_list)
@Presenter(TaoBaoFragmentPresenter::class)
class TaoBaoFragment :
    BaseMVPFragment<ITaoBaoFragment.Presenter>(), ITaoBaoFragment.View {

    /**
     * Category id sent with every request; it is set from the fragment arguments in onCreate.
     */
    private var mCategoryId = ""
    private var adapter: TaoBaoAdapter? = null
    /**
     * Page sent with the current request; getGoodsList compares it with 1 to choose between
     * replacing and appending.
     */
    private var startNum = 1

    /**
     * Page number of the latest successful response.
     */
    private var loadedNum = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // getString returns null for a missing key, and toString turns that into the text
            // "null", which is then sent as the category.
            mCategoryId = it.getString(INDEX_PARAM1).toString()
        }
    }

    override fun enterPageNeedRefresh(): Boolean {
        return false
    }

    override fun onInitViews() {
        super.onInitViews()
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefresh)
            .setOnRefreshLoadMoreListener(
                object : OnRefreshLoadMoreListener {
                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        // Set to the page after the last loaded one before the request so the
                        // response handler sees a page above 1 and appends.
                        startNum = loadedNum + 1
                        // With loadedNum at 3 this requests page 4; if that response carries no
                        // data, loadedNum stays 3 and the next load-more asks for page 4 again.
                        presenter?.getGoodsList(mCategoryId, "", startNum.toString())
                    }

                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        startNum = 1
                        presenter?.getGoodsList(mCategoryId, "", startNum.toString())
                    }
                })

        requireView().findViewById<RecyclerView>(R.id.taoBaoRv).layoutManager = LinearLayoutManager(mActivity)
        adapter =
            TaoBaoAdapter(R.layout.item_taobao, null)
        requireView().findViewById<RecyclerView>(R.id.taoBaoRv).adapter = adapter
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Only getGoodsList fills the adapter, with product beans; the OAuth flag passed
                // along is the latest non-empty value a response supplied.
                val bean = adapter.getItem(position) as TaoBaoListBean.ResultBean.ProductListBean
                NavigationController.goTaoBaoDetailActivity(bean, Constant.taoBaoIsOAuth)

            }
        })
    }

    override fun getGoodsList(result: TaoBaoListBean) {
        if (result.data != null) {
            val data = result.data
            // Recorded only when the response carries data, so load-more resumes after the last
            // page that actually answered.
            loadedNum = startNum
            if (!TextUtils.isEmpty(data.isOAuth)) {
                Constant.taoBaoIsOAuth = data.isOAuth ?: ""
            }

            if (data.productList.isNotEmpty()) {
                if (startNum == 1) {
                    adapter?.setNewInstance(data.productList)
                } else {
                    adapter?.addData(data.productList)
                }
            } else {
                // An empty first page clears the list and shows a no-data view that refreshes when
                // tapped; an empty later page leaves the shown items untouched.
                if (startNum == 1) {
                    adapter?.setNewInstance(null)
                    adapter?.setEmptyView(R.layout.activity_new_nodata)
                    adapter?.emptyLayout?.setOnClickListener {
                        requireView().findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh()
                    }

                }
            }

            // Switches the footer to its no-more-data state so further load-more gestures stop.
            if (data.isLastPage) {
                requireView().findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMoreWithNoMoreData()
            }

        } else {
            adapter?.setEmptyView(R.layout.activity_new_nodata)
        }
    }

    /**
     * Called by the presenter's requestData; autoRefresh fires onRefresh, which loads page 1.
     */
    override fun autoRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh()
    }

    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        showToast(message)
    }

    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        // Both finish calls run whichever request ended, because the flag does not say whether it
        // was a refresh or a load-more.
        if (!start) {
            requireView().findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMore()
        }
    }

    companion object {
        const val INDEX_PARAM1 = "paramIndex"

        fun newInstance(param1: String): TaoBaoFragment =
            TaoBaoFragment().apply {
                arguments = Bundle().apply {
                    putString(INDEX_PARAM1, param1)
                }
            }
    }

}
