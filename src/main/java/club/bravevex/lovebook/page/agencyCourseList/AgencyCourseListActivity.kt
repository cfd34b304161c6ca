/*
 * Shows a paged, pull-to-refresh list of courses for one school and course type, both received as
 * intent extras. Each refresh or load-more sets startNum and asks the presenter for that page. The
 * presenter answers through getAgencyList, which replaces or appends rows, or through parseError,
 * which rolls the page back. Playback state from the bound service reaches the list after each
 * non-empty page, on the service's completion callback and through sticky PlayerAnimationEvent
 * posts. Tapping a row opens that course's detail screen.
 */
package club.bravevex.lovebook.page.agencyCourseList

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.AgencyCourseListAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.EnableEventBus
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.AgencyPlayListBean
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.eventBus.PlayerAnimationEvent
import club.bravevex.lovebook.page.agencyCourseDetail.AgencyCourseDetailActivity
import club.bravevex.lovebook.service.CompletionCallBack
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.RecycleViewDivider
import club.bravevex.lovebook.widget.AppTitleView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Presenter(value = AgencyCourseListPresenter::class)
@Route(path = "/agencyCourseList/AgencyCourseListActivity")
@ContentView(layoutId = R.layout.activity_agency_course_list)
@EnableEventBus
class AgencyCourseListActivity : BaseMVPActivity<IAgencyCourseListActivity.Presenter>(),
    IAgencyCourseListActivity.View, CompletionCallBack {

    /**
     * Extra names used for injection, and the request code for opening the detail screen.
     */
    companion object {
        const val TUTORINGCOURSETYPEID: String = "tutoringCourseTypeId"
        const val SCHOOLID: String = "schoolId"
        const val DETAILBANK: Int = 1001
    }

    lateinit var appTitleView: AppTitleView
    private var adapter: AgencyCourseListAdapter? = null
    /**
     * One-based page number: 1 replaces the list's rows, and any higher value appends to them.
     */
    private var startNum = 1

    /**
     * Filled from the extras of the same names and sent unchanged with every page request and to
     * the detail screen.
     */
    @JvmField
    @Autowired(name = TUTORINGCOURSETYPEID)
    var tutoringCourseTypeId: String = ""

    @JvmField
    @Autowired(name = SCHOOLID)
    var schoolId: String = ""

    override fun initViews() {
        super.initViews()
        appTitleView = titleView
        appTitleView.setAppTitle("课程列表")
        appTitleView.setOnLeftButtonClickListener(this)

        findViewById<RecyclerView>(R.id.agencyRv).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.agencyRv).addItemDecoration(RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL,R.drawable.divider_mileage))
        adapter = AgencyCourseListAdapter(R.layout.item_guoshi_fm, null)
        findViewById<RecyclerView>(R.id.agencyRv).adapter = adapter
        // Load-more advances the page and refresh resets it to 1. Both send the same filters, so
        // the page number is the only part of the request that changes.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                startNum++

                presenter?.getAgencyListData(
                    startNum.toString(),
                    schoolId,
                    tutoringCourseTypeId)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                startNum = 1

                presenter?.getAgencyListData(
                    startNum.toString(),
                    schoolId,
                    tutoringCourseTypeId)
            }

        })

        // Passes the tapped row's course id and this screen's filters to the detail screen, using
        // DETAILBANK as the request code.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val item: AgencyPlayListBean.Data.ListBean = adapter.getItem(position) as AgencyPlayListBean.Data.ListBean

            val intent: Intent = Intent(mContext, AgencyCourseDetailActivity::class.java)
            intent.putExtra("_courseId", item.courseId)
            intent.putExtra("_courseImageView", CommonUtils.AgencyImageView())
            intent.putExtra("_schoolId", schoolId)
            intent.putExtra("tutoringCourseTypeId", tutoringCourseTypeId)
            startActivityForResult(intent, DETAILBANK)
        }
    }


    /**
     * Registers for completion callbacks once the playback service binds; onDestroy removes the
     * same listener.
     */
    override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
        super.onServiceConnected(componentName, iBinder)
        service.addOnCompletionListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        service?.removeListener(this)
    }

    /**
     * A non-empty page 1 replaces the rows, and a non-empty page 3 is added below pages 1 and 2.
     * An empty first page shows the no-data layout, and an empty later page leaves the list
     * unchanged.
     */
    override fun getAgencyList(result: AgencyPlayListBean.Data) {
        if (result.list!=null && result.list!!.isNotEmpty()){
            if (startNum==1){
                adapter?.setNewInstance(result.list)
            }else{
                adapter?.addData(result.list!!)
            }
            setRefresh()
        }else{
            if (startNum==1){
                adapter?.setEmptyView(R.layout.activity_new_nodata)
                // Tapping the empty layout starts the refresh layout's own refresh, which runs
                // onRefresh and so restarts from page 1.
                adapter?.emptyLayout?.setOnClickListener {
                    findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
                }
            }
        }
    }

    /**
     * Called through the presenter's requestData; it loads page 1 directly, without going through
     * the refresh layout.
     */
    override fun autoRefresh() {
        startNum=1
        presenter?.getAgencyListData(startNum.toString(), schoolId, tutoringCourseTypeId)
    }

    /**
     * Undoes the load-more step so the failed page is requested again: if page 3 fails, startNum
     * returns to 2 and the next load-more asks for 3. Page 1 is never decremented.
     */
    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        if (startNum > 1) startNum--
        showToast(message)
    }

    /**
     * Stops both indicators when a request ends, because either one could have started it.
     */
    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        if (!start) {
            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
        }
    }

    /**
     * Sends true and the current id to the adapter. Skipped when there is no service or the id is
     * empty.
     */
    override fun onCompletion() {
        if (service != null) {
            if (!TextUtils.isEmpty(service.curId)) {
                adapter!!.setFmId(true, service.curId)
            }
        }
    }

    /**
     * 同步当前音频的播放状态到列表
     */
    private fun setRefresh() {
        // Sends the service's playing flag and current id to the adapter, and does nothing when
        // there is no service or the id is empty.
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

    /**
     * As a sticky subscriber, this receives the latest event of this type when it registers, and
     * it runs on the main thread. Only the "animation" type with "playing" or "pausing" is
     * handled: the flag and the current id go to the adapter, then every row is redrawn.
     */
    @SuppressLint("CheckResult")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onplayerAnimationEvent(event: PlayerAnimationEvent) {
        val eventType = event.eventType
        val animType = event.getObject() as String
        if (!TextUtils.isEmpty(eventType) && !TextUtils.isEmpty(animType)) {
            if (eventType == "animation") {
                if (animType == "playing") {
                    if (adapter != null && service != null) {
                        adapter!!.setFmId(true, service.curId)
                    }
                    if (adapter != null) {
                        adapter!!.notifyDataSetChanged()
                    }
                } else if (animType == "pausing") {
                    if (adapter != null && service != null) {
                        adapter!!.setFmId(false, service.curId)
                    }
                    if (adapter != null) {
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
