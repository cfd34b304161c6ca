/*
 * Shows the user's courses as a paged list with pull-to-refresh and load-more, and opens a course
 * screen when a row is tapped. Each refresh gesture asks the presenter for a page number, and the
 * presenter calls back getCourseList with the result. The page counter startNum is shared by the
 * listener, by getCourseList, which replaces or appends rows based on it, and by onLoadError,
 * which rolls it back after a failed load-more. The first load starts when the presenter calls
 * autoRefresh, and onLoading(false) stops both animations.
 */
package club.bravevex.lovebook.page.ffCourseList

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.FfCourseListAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.FfCourseListBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.CommonUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@ContentView(layoutId = R.layout.activity_ffcourse_list)
@Presenter(CourseListPresenter::class)
@Route(path = "/ffCourseList/CourseListActivity")
class CourseListActivity : BaseMVPActivity<ICourseListActivity.Presenter>(),
    ICourseListActivity.View {

    /**
     * One-based page number of the latest request, changed before the response arrives.
     */
    private var startNum = 1
    private var adapter : FfCourseListAdapter ? = null

    override fun initViews() {
        super.initViews()
        titleView.setAppTitle("课程列表");
        titleView.setOnLeftButtonClickListener(this);

        findViewById<RecyclerView>(R.id.courseRv).layoutManager = LinearLayoutManager(mContext)
        // The adapter starts with no data; getCourseList fills it.
        adapter = FfCourseListAdapter(R.layout.item_ff_course_list, null)
        findViewById<RecyclerView>(R.id.courseRv).adapter = adapter

        adapter?.setOnItemClickListener { adapter, view, position ->
            var item : FfCourseListBean.ResultBean.ListBean = adapter.getItem(position) as FfCourseListBean.ResultBean.ListBean
            // A courseType of exactly "1" opens the agency course detail with the course and
            // teacher course ids; any other value, null included, opens the player with the url,
            // name, image and course id.
            if (item.courseType == "1"){
                NavigationController.goToAgencyCourseDetailActivity(item.courseId,CommonUtils.AgencyImageView(),"",item.teacherCourseId,"","")
            }else{
                NavigationController.goToFfCoursePlayActivity(item.url,item.courseName,item.imgUrl,item.courseId)
            }
        }


        findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advanced optimistically; a failed load-more steps it back in onLoadError, so the
                // same page is requested again next time.
                startNum += 1
                getPresenter().getICourseListData(startNum.toString())
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh restarts from page 1, so its response replaces the list instead of
                // appending.
                startNum = 1
                getPresenter().getICourseListData(startNum.toString())
            }
        })


    }


    /**
     * With startNum 1 a non-empty page replaces the rows; with startNum 2 or more it is appended
     * after them.
     */
    override fun getCourseList(result: FfCourseListBean.ResultBean) {
        if (result.list != null) {
            if (!result.list.isNullOrEmpty()) {
                if (startNum == 1) {
                    adapter?.setNewInstance(result.list)
                } else {
                    adapter?.addData(result.list!!)
                }
            } else {
                // An empty later page keeps the current rows; only an empty first page shows the
                // empty view, and tapping it refreshes.
                if (startNum == 1) {
                    adapter?.setEmptyView(R.layout.activity_new_nodata)
                    adapter?.emptyLayout?.setOnClickListener {
                        findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh()
                    }
                }
            }
            // Checked even for an empty page, so reaching the last page always stops further
            // load-more.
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
        // The guard keeps the page number at 1 or above when the first page fails.
        if (startNum > 1) startNum--
    }

    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        // Both animations are stopped, because either gesture may have started the finished
        // request.
        if (!start) {
            findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMore()
        }
    }
}
