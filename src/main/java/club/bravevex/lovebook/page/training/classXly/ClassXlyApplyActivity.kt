/*
 * Shows a paged list of sign-ups for one class, identified by camp, school and class ids that
 * ARouter injects from the intent. Refresh resets startNum to 1 and load-more increments it, and
 * both pass the page as a string plus the three ids to presenter.initData. setData replaces the
 * rows for page 1 and appends them for later pages. Refresh and load-more spinners are stopped in
 * onLoading when loading ends, not in setData or parseError.
 */
package club.bravevex.lovebook.page.training.classXly

import androidx.recyclerview.widget.LinearLayoutManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.ClassXunLianYingApplyAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.XunLianYingApplyListBean
import club.bravevex.lovebook.widget.AppTitleView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_xun_lian_ying_apply.*

@ContentView(layoutId = R.layout.activity_xun_lian_ying_apply)
@Presenter(ClassXlyApplyActivityPresenter::class)
@Route(path = "/training/classXly/ClassXlyApplyActivity")
class ClassXlyApplyActivity : BaseMVPActivity<IClassXlyApplyActivity.Presenter>(), IClassXlyApplyActivity.View {

    private var appTitleView: AppTitleView? = null
    companion object {
        const val CAMP_ID = "campId"
        const val CLASS_ID = "classId"
        const val SCHOOL_ID = "schoolId"
    }
    private var adapter: ClassXunLianYingApplyAdapter? = null

    // These lateinit fields are first read in the refresh and load-more listeners; if the matching
    // extra was absent, that read throws UninitializedPropertyAccessException.
    @Autowired(name = CAMP_ID)
    lateinit var campId: String

    @Autowired(name = CLASS_ID)
    lateinit var classId: String

    @Autowired(name = SCHOOL_ID)
    lateinit var schoolId: String

    override fun initViews() {
        super.initViews()
        appTitleView = getTitleView()
        // Unlike the camp-level screen, this does not call initViewsVisible, so the title view
        // keeps whatever visibility getTitleView gives it.
        appTitleView?.setOnLeftButtonClickListener(this@ClassXlyApplyActivity)
        appTitleView?.setAppTitle("已报名")

        applyRv.layoutManager = LinearLayoutManager(mContext)
        adapter = ClassXunLianYingApplyAdapter(R.layout.item_xunlianyingapply, null)
        applyRv.adapter = adapter
        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advanced before the request; parseError steps it back on failure, so a failed
                // page 2 leaves startNum at 1.
                startNum++
                presenter.initData(startNum.toString(), campId, schoolId, classId)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                startNum = 1
                presenter.initData(startNum.toString(), campId, schoolId, classId)
            }
        })
    }

    private var startNum = 1

    override fun setData(data: XunLianYingApplyListBean) {
        // A non-empty list replaces the rows on page 1 and is appended on later pages.
        if (data.list != null) {
            if (!data.list.isNullOrEmpty()) {
                if (startNum == 1) {
                    //第一页
                    adapter?.setNewInstance(data.list)
                } else {
                    adapter?.addData(data.list!!)
                }
            } else {
                // An empty later page keeps the rows already loaded; only an empty first page
                // shows the no-record layout.
                if (startNum == 1) {
                    adapter?.setNewInstance(null)
                    adapter?.setEmptyView(R.layout.activity_new_norecord)
                }
            }
        }
        // Disables further load-more once the server reports the last page.
        if (data.isLastPage) {
            refresh.finishLoadMoreWithNoMoreData()
        }
    }

    override fun autoRefresh() {
        refresh.autoRefresh()
    }

    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        // Never drops below 1, so a failing first page still retries page 1.
        if (startNum > 1) startNum--
        adapter?.setEmptyView(R.layout.activity_new_networkerr)
        // Tapping the network-error view calls autoRefresh, which runs onRefresh and reloads from
        // page 1.
        adapter?.emptyLayout?.setOnClickListener {
            refresh.autoRefresh()
        }
    }

    // When start is false, both refresh and load-more are finished, whichever one was running and
    // whether the request succeeded or failed.
    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        if (!start) {
            refresh.finishRefresh()
            refresh.finishLoadMore()
        }
    }
}
