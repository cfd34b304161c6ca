/*
 * Shows one teacher course's detail records as a paged list with pull-to-refresh and load-more,
 * for the course id that the route delivers. Both refresh gestures send a page request through the
 * presenter, and the presenter calls back getCourseDetail with the result. The page counter
 * startNum is shared state. The listener sets it, getCourseDetail reads it to decide between
 * replacing and appending, and onLoadError rolls it back. The first load starts when the
 * presenter's requestData calls autoRefresh, and onLoading(false) stops both refresh animations.
 */
package club.bravevex.lovebook.page.ffCourseDetail

import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.FfCourseDetailAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.FfCourseDetailBean

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@ContentView(layoutId = R.layout.activity_ffcourse_detail)
@Presenter(FfCourseDetailPresenter::class)
@Route(path = "/ffCourseDetail/FfCourseDetailActivity")
class FfCourseDetailActivity : BaseMVPActivity<IFfCourseDetailActivity.Presenter>(),
    IFfCourseDetailActivity.View {

    companion object {
        /**
         * Intent extra key that holds the teacher course id; the route injector reads the same
         * literal key.
         */
        const val COURSEID = "courseId"
    }

    /**
     * Filled by route injection before use; if the extra is absent it stays empty and the empty id
     * is still sent with every request.
     */
    @Autowired(name = COURSEID)
    @JvmField
    var teacherCourseId : String = ""


    /**
     * One-based page number of the latest request, changed before the response arrives.
     */
    private var startNum = 1
    private var adapter : FfCourseDetailAdapter ? = null

    override fun initViews() {
        super.initViews()
        titleView.setAppTitle("学习概况");
        titleView.setOnLeftButtonClickListener(this);

        findViewById<LinearLayout>(R.id.llLeftGoBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvRightComplete).setOnClickListener {
        }

        findViewById<RecyclerView>(R.id.courseDetailRv).layoutManager = LinearLayoutManager(mContext)
        // The adapter starts with no data; getCourseDetail fills it.
        adapter = FfCourseDetailAdapter(R.layout.item_ffcourse_detail, null)
        findViewById<RecyclerView>(R.id.courseDetailRv).adapter = adapter

        findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advanced optimistically: if page 3 fails, onLoadError puts startNum back to 2,
                // so the next load-more asks for page 3 again.
                startNum += 1
                getPresenter().getICourseDetailData(startNum.toString(),teacherCourseId)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh always restarts from the first page, so its response replaces the
                // list.
                startNum = 1
                getPresenter().getICourseDetailData(startNum.toString(),teacherCourseId)
            }
        })
    }


    /**
     * Replaces the rows for page 1 and appends them for later pages; for example, 10 rows arriving
     * while startNum is 2 are added after the first 10.
     */
    override fun getCourseDetail(result: FfCourseDetailBean.ResultBean) {
        if (result.list != null) {
            if (!result.list.isNullOrEmpty()) {
                if (startNum == 1) {
                    adapter?.setNewInstance(result.list)
                } else {
                    adapter?.addData(result.list!!)
                }
            } else {
                // An empty later page leaves the existing rows in place; only an empty first page
                // shows the empty view, and tapping that view refreshes again.
                if (startNum == 1) {
                    adapter?.setEmptyView(R.layout.activity_new_nodata)
                    adapter?.emptyLayout?.setOnClickListener {
                        findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh()
                    }
                }
            }
            // Checked whether or not the page had rows, so an empty last page still disables
            // further load-more.
            if (result.isLastPage) {
                findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMoreWithNoMoreData()
            }
        } else {
            // A null list shows the empty view on any page, without the tap-to-refresh handler.
            adapter?.setEmptyView(R.layout.activity_new_nodata)
        }
    }

    override fun autoRefresh() {
        findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh()
    }

    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        // The guard keeps the counter at 1 or above when the first page fails.
        if (startNum > 1) startNum--
    }

    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        // When loading ends, both animations are stopped, because the request may have come from
        // either gesture.
        if (!start) {
            findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMore()
        }
    }
}
