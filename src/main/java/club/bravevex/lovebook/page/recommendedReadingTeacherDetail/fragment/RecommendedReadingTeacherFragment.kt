/*
 * Shows one tab of a teacher's reading detail as a paged list, keyed by a tab index, book id and
 * class id from the newInstance arguments. The refresh layout drives paging through startNum:
 * refresh resets it to 1, and load more raises it. Each request sends the tab index plus one as
 * its first value. getRead replaces the list on page 1 and appends on later pages. parseError
 * steps startNum back after a failure, and onLoading closes both refresh indicators once loading
 * stops.
 */
package club.bravevex.lovebook.page.recommendedReadingTeacherDetail.fragment

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.RecommendedReadingTeacherFragmentAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.fragment.BaseMVPFragment
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.RecommendedReadingFragmentBean
import club.bravevex.lovebook.utils.RecycleViewDivider

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_recommendedreading.*

/**
 * Use the [RecommendedReadingTeacherFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
@ContentView(layoutId = R.layout.fragment_recommendedreading)
@Presenter(RecommendedReadingTeacherFragmentPresenter::class)
class RecommendedReadingTeacherFragment :
    BaseMVPFragment<IRecommendedReadingTeacherFragment.Presenter>(),
    IRecommendedReadingTeacherFragment.View {

    private var adapterTeacher: RecommendedReadingTeacherFragmentAdapter? = null
    // Zero-based tab index. The adapter gets it unchanged, while requests send mParamIndex + 1, so
    // tab 0 asks for "1".
    private var mParamIndex = 0
    // Page number of the latest request, starting at 1. The refresh listener, getRead and
    // parseError all share it.
    private var startNum = 1
    private var bookId = ""
    private var classId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParamIndex = arguments!!.getInt(INDEX_PARAM1)
            bookId = arguments!!.getString(INDEX_PARAM2).toString()
            classId = arguments!!.getString(INDEX_PARAM3).toString()
        }
    }

    override fun onInitViews() {
        super.onInitViews()
        recommendedReadingRv.layoutManager = LinearLayoutManager(mActivity)
        recommendedReadingRv.addItemDecoration(
            RecycleViewDivider(
                mActivity,
                LinearLayoutManager.HORIZONTAL,
                mActivity.resources.getDimension(R.dimen.dp_20).toInt(),
                ContextCompat.getColor(mActivity, R.color.white)
            )
        )
        adapterTeacher =
            RecommendedReadingTeacherFragmentAdapter(
                R.layout.item_recommended_reading_fragment,
                null,
                mParamIndex
            )
        recommendedReadingRv.adapter = adapterTeacher

        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Going back to page 1 makes getRead replace the rows instead of appending to
                // them.
                startNum = 1
                presenter?.getReadData((mParamIndex + 1).toString(), startNum.toString(), bookId, classId)
            }

            // load more
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page moves forward before the request. If the request fails, parseError
                // moves it back.
                startNum++
                presenter?.getReadData((mParamIndex + 1).toString(), startNum.toString(), bookId, classId)
            }
        })
        adapterTeacher?.setOnItemClickListener(RecommendedReadingTeacherItemClickListener)
    }

    override fun getRead(result: RecommendedReadingFragmentBean) {
        if (result.data.list.isNotEmpty()) {
            // For example, a refresh sets page 1 and the list is replaced. Two load-mores then
            // give pages 2 and 3, and each result is appended.
            if (startNum == 1) {
                adapterTeacher?.setNewInstance(result.data.list)
            } else {
                adapterTeacher?.addData(result.data.list)
            }
        } else if (startNum == 1) {
            adapterTeacher?.setEmptyView(R.layout.activity_new_nodata)
            adapterTeacher?.emptyLayout?.setOnClickListener {
                refresh.autoRefresh()
            }
        }
        // Once the last page arrives, the refresh layout is told there is no more data, so it
        // stops offering load more.
        if (result.data.isLastPage) {
            refresh.finishLoadMoreWithNoMoreData()
        }
    }

    override fun autoRefresh() {
        refresh.autoRefresh()
    }

    override fun parseError(status: String?, message: String?, responseBody: BaseDto<*>?) {
        super.parseError(status, message, responseBody)
        // Guarded so the page never drops below 1. For example, a failed request for page 3 sets
        // it back to 2, so the next load more asks for page 3 again.
        if (startNum > 1) startNum--
        showToast(message)
    }

    override fun onLoading(isLoading: Boolean) {
        super.onLoading(isLoading)
        // Both indicators are closed because either a refresh or a load more may have started this
        // load.
        if (!isLoading) {
            refresh.finishRefresh()
            refresh.finishLoadMore()
        }
    }

    companion object {
        const val INDEX_PARAM1 = "paramIndex"
        const val INDEX_PARAM2 = "paramIndex2"
        const val INDEX_PARAM3 = "paramIndex3"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment RecommendedReadingTeacherFragment.
         */
        fun newInstance(param1: Int, param2: String, param3: String) =
            RecommendedReadingTeacherFragment().apply {
                arguments = Bundle().apply {
                    putInt(INDEX_PARAM1, param1)
                    putString(INDEX_PARAM2, param2)
                    putString(INDEX_PARAM3, param3)
                }
            }
    }

    // False tells the base fragment that this page needs no refresh on entry; loading starts
    // through autoRefresh instead.
    override fun enterPageNeedRefresh(): Boolean {
        return false
    }
}
