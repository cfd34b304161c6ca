/*
 * Paged course list for one school and one course type, both taken from route extras, shown in
 * courseRv inside mRefresh. Refresh and load-more share startNum and send the same schoolId and
 * tutoringCourseTypeId on every request. getCourseList replaces or appends rows depending on
 * whether startNum is 1, and onLoadError steps the counter back after a failure. Tapping a course
 * opens it, according to its courseType, when the user can play it; otherwise it shows the VIP
 * purchase popup.
 */
package club.bravevex.lovebook.page.agencyAllCourse

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.AgencyAllCourseAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.AgencyAllCourseListBean
import club.bravevex.lovebook.dto.HomeDtoNew
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.widget.chenxi.PopChenxiBuyVip

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_agency_all_course.*

@ContentView(layoutId = R.layout.activity_agency_all_course)
@Presenter(AgencyAllCoursePresenter::class)
@Route(path = "/agencyAllCourse/AgencyAllCourseActivity")
class AgencyAllCourseActivity : BaseMVPActivity<IAgencyAllCourseActivity.Presenter>(),
    IAgencyAllCourseActivity.View {
    private var adapter: AgencyAllCourseAdapter? = null
    // Page number of the latest request, starting at 1. Page 1 replaces the list and later pages
    // extend it.
    private var startNum = 1
    private var popChenxiBuyVip: PopChenxiBuyVip? = null

    override fun initViews() {
        super.initViews()
        val titleText: String? = title
        // A null title (when the extra was missing) or an empty one falls back to the default
        // heading.
        if (titleText != null && titleText.length > 0) {
            getTitleView().setAppTitle(titleText)
        } else {
            getTitleView().setAppTitle("全部课程")
        }
        getTitleView().setOnLeftButtonClickListener(this)
        courseRv.setLayoutManager(LinearLayoutManager(mContext))
        adapter = AgencyAllCourseAdapter(R.layout.item_agency_all_course, null)
        courseRv.setAdapter(adapter)

        // The popup is built once here and reused for every tap on a course the user cannot play.
        popChenxiBuyVip = PopChenxiBuyVip(this@AgencyAllCourseActivity)

        adapter?.setOnItemClickListener(object : OnItemClickListener {
            public override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val data = adapter.getItem(position) as HomeDtoNew.Data.CustomTutoringCourseListBean
                // Playable courses branch on courseType. "1" opens the detail screen with the
                // school and type ids, "2" opens the player with the course url, and any other
                // type does nothing.
                if (data.userCanPlay == "1") {
                    if (data.courseType == "1") {
                        NavigationController.goToAgencyCourseDetailActivity(
                            data.courseId,
                            CommonUtils.AgencyImageView(),
                            schoolId,
                            "",
                            tutoringCourseTypeId,
                            data.imgUrl
                        )
                    } else if (data.courseType == "2") {
                        NavigationController.goToAgencyCoursePlayActivity(
                            data.url,
                            data.courseName,
                            data.imgUrl,
                            data.courseId,
                            data.shareUrl,
                            false
                        )
                    }
                } else {
                    //开通VIP
                    if (popChenxiBuyVip != null) {
                        popChenxiBuyVip!!.showBuyVipNote()
                        popChenxiBuyVip!!.showPopupWindow()
                    }
                }
            }
        })

        mRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            public override fun onRefresh(refreshLayout: RefreshLayout) {
                startNum = 1
                presenter.getICourseListData(startNum.toString(), schoolId, tutoringCourseTypeId)
            }

            public override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter advances before the request, so page 2 becomes a request for page 3.
                // onLoadError rolls this back if the request fails.
                startNum = startNum + 1
                presenter.getICourseListData(startNum.toString(), schoolId, tutoringCourseTypeId)
            }
        })
    }

    override fun getCourseList(result: AgencyAllCourseListBean.Data) {
        if (result.list != null) {
            if (!result.list!!.isEmpty()) {
                // The choice comes from the activity's counter, not from the response: a first
                // page replaces the rows, and later pages are appended.
                if (startNum == 1) {
                    adapter?.setNewInstance(result.list)
                } else {
                    adapter?.addData(result.list)
                }
            } else {
                // An empty first page shows the no-data layout. Tapping it calls
                // mRefresh.autoRefresh, which re-enters onRefresh and requests page 1.
                if (startNum == 1) {
                    if (adapter != null) {
                        adapter!!.setEmptyView(R.layout.activity_new_nodata)
                    }
                    adapter?.emptyLayout?.setOnClickListener(object : View.OnClickListener {
                        public override fun onClick(v: View?) {
                            mRefresh.autoRefresh()
                        }
                    })
                }
            }
            // A last-page flag tells the layout there is no more data, which ends further
            // load-more.
            if (result.isLastPage) {
                mRefresh.finishLoadMoreWithNoMoreData()
            }
        } else {
            // A null list shows the no-data layout with no tap-to-retry listener attached.
            if (adapter != null) {
                adapter!!.setEmptyView(R.layout.activity_new_nodata)
            }
        }
    }

    override fun autoRefresh() {
        mRefresh.autoRefresh()
    }

    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        // Undoing the load-more increment makes the next attempt retry the failed page. Page 1 is
        // never stepped below 1.
        if (startNum > 1) startNum--
    }

    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        if (!start) {
            mRefresh.finishRefresh()
            mRefresh.finishLoadMore()
        }
    }

    // With @JvmField these are plain public fields, so the injector can assign them directly from
    // the intent extras.
    @Autowired(name = SCHOOLID)
    @JvmField
    var schoolId: String = ""

    @Autowired(name = TITLE)
    @JvmField
    var title: String = ""

    @Autowired(name = TUTORINGCOURSETYPEID)
    @JvmField
    var tutoringCourseTypeId: String = ""

    companion object {
        /**
         * The route injector reads the intent extras under these keys.
         */
        const val SCHOOLID: String = "schoolId"
        const val TITLE: String = "title"
        const val TUTORINGCOURSETYPEID: String = "tutoringCourseTypeId"
    }
}
