/*
 * Shows the recommended readings for one class id, which newInstance passes in the arguments and
 * onCreate reads. onInitViews sets up the RecyclerView with its adapter and row click listener.
 * autoRefresh sends the id to the presenter, which answers through getRecommendedReading. The
 * whole result replaces the list, or the no-data layout is shown when the result is empty.
 */
package club.bravevex.lovebook.page.recommendedReading.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.RecommendedReadingAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.fragment.BaseMVPFragment
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.RecommendedReadingBean

import kotlinx.android.synthetic.main.fragment_recommended_reading.*

/**
 * Use the [RecommendedReadingFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
@ContentView(layoutId = R.layout.fragment_recommended_reading)
@Presenter(RecommendedReadingFragmentPresenter::class)
class RecommendedReadingFragment : BaseMVPFragment<IRecommendedReadingFragment.Presenter>(),
    IRecommendedReadingFragment.View {

    private var adapter: RecommendedReadingAdapter? = null
    private var startNum = 1
    // Class id sent with each request; it stays at "0" only when the fragment has no arguments.
    private var mClassId = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mClassId = arguments!!.getString(INDEX_PARAM1).toString()
        }
    }

    override fun onInitViews() {
        super.onInitViews()
        recommendedReadingRv.layoutManager = LinearLayoutManager(mActivity)
        adapter = RecommendedReadingAdapter(R.layout.item_recommended_reading_fragments, null)
        recommendedReadingRv.adapter = adapter

        adapter?.setOnItemClickListener(RecommendedReadingItemClickListener)
    }

    override fun getRecommendedReading(result: RecommendedReadingBean.ResultBean) {
        if (result.list.isNullOrEmpty()) {
            // A null or empty list shows the no-data layout and does not replace the adapter data.
            adapter?.setEmptyView(R.layout.activity_new_nodata)
        } else {
            // setNewInstance swaps in the whole list; no appending is done on this screen.
            adapter?.setNewInstance(result.list)
        }
    }

    override fun autoRefresh() {
        presenter.getRecommendedReadingData(mClassId)
    }

        override fun parseError(status: String?, message: String?, responseBody: BaseDto<*>?) {
            super.parseError(status, message, responseBody)
            // Beyond what the base class does with the error, a toast is shown only when the
            // status is "0".
            if (status == "0") {
                showToast(message)
            }
        }

    companion object {
        const val INDEX_PARAM1 = "paramIndex"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment RecommendedReadingFragment.
         */
        fun newInstance(param1: String) =
            RecommendedReadingFragment().apply {
                // The class id is kept in the arguments bundle, so it is still there when Android
                // re-creates the fragment.
                arguments = Bundle().apply {
                    putString(INDEX_PARAM1, param1)
                }
            }
    }

    // False tells the base fragment that this page needs no refresh on entry.
    override fun enterPageNeedRefresh(): Boolean {
        return false
    }
}
