/*
 * Shows a horizontal strip of course tags above a paged, pull-to-refresh course list, and sends
 * taps on each item's buttons to other screens. Loading starts when the presenter's requestData
 * calls autoRefresh, which fetches the tags. The tag result stores the first tagId in chooseId and
 * triggers a refresh, which requests page 1 for that tag. chooseId and startNum are the shared
 * state: tag clicks and refresh reset startNum to 1, load-more increments it, and
 * getCourseManagement reads it to decide between replacing and appending items.
 */
package club.bravevex.lovebook.page.ffCourseManagement

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.CourseManagementAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.FfCourseLabel
import club.bravevex.lovebook.dto.FfCourseListBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.CommonUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_course_management.*

import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

@ContentView(layoutId = R.layout.activity_course_management)
@Presenter(CourseManagementPresenter::class)
@Route(path = "/ffCourseManagement/CourseManagementActivity")
class CourseManagementActivity:BaseMVPActivity<ICourseManagementActivity.Presenter>(),ICourseManagementActivity.View{
    private var courseAdapter:CourseManagementAdapter?=null
    private var labelAdapter:ChooseCourseAdapter?=null
    /**
     * Tag id of the selected tag. It is sent with every list request and compared in
     * ChooseCourseAdapter.convert to mark the selected tag. It stays empty until the tags arrive.
     */
    private var chooseId:String=""
    /**
     * One-based page number of the latest list request; for example, a refresh followed by two
     * load-mores leaves it at 3.
     */
    private var startNum=1
    override fun initViews() {
        super.initViews()
        titleView.setAppTitle("课程管理")
        titleView.setOnLeftButtonClickListener(this)
        courseLabel.layoutManager=LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false)
        labelAdapter=ChooseCourseAdapter(R.layout.item_course_label,null)
        courseLabel.adapter=labelAdapter
        // The course list is cleared first so the previous tag's items are not shown while page 1
        // of the new tag loads. notifyDataSetChanged rebinds every tag so the highlight follows
        // the new chooseId.
        labelAdapter?.setOnItemClickListener { adapter, view, position ->
            courseAdapter?.setNewInstance(null)
            val bean=adapter.getItem(position) as FfCourseLabel.Data.ListBean
            chooseId=bean.tagId
            labelAdapter?.notifyDataSetChanged()
            startNum=1
            presenter.getICourseManagementData(startNum.toString(),chooseId)
        }
        courseAdapter=CourseManagementAdapter(R.layout.item_course_manager,null)
        courseRv.layoutManager=LinearLayoutManager(mContext)
        courseRv.adapter=courseAdapter
        // Only these three child views fire the child-click listener below.
        courseAdapter?.addChildClickViewIds(R.id.ffkc,R.id.xxgk,R.id.zxzj)
        courseAdapter?.setOnItemChildClickListener { adapter, view, position ->
            var bean =adapter.getItem(position) as FfCourseListBean.ResultBean.ListBean
            when(view.id){
                R.id.ffkc->{
                    // Opens a centered popup with two targets, by class or by student. Both pass
                    // the same course fields and skip navigation when courseName is empty.
                    QuickPopupBuilder.with(mContext)
                        .contentView(R.layout.popup_ffcourse_choose)
                        .config(QuickPopupConfig().gravity(Gravity.CENTER)
                            .withClick(R.id.ffClass,  View.OnClickListener {
                                if(!TextUtils.isEmpty(bean.courseName)){    //按班跳转
                                    NavigationController.goToFfClassCourseActivity(
                                        bean.courseName,
                                        bean.courseId,
                                        bean.teacherCourseId,
                                        bean.courseDays,
                                        bean.url,
                                        bean.imgUrl,
                                        bean.courseType)
                                }
                            },true).withClick(R.id.ffStudent, View.OnClickListener {
                                if(!TextUtils.isEmpty(bean.courseName)){    //按学员跳转
                                    NavigationController.goToFfCourseActivity(
                                        bean.courseName,
                                        bean.courseId,
                                        bean.teacherCourseId,
                                        bean.courseDays,
                                        bean.url,
                                        bean.imgUrl,
                                        bean.courseType)
                                }
                            },true)
                        )
                        .show()
                }
                // Opens the course detail only when teacherCourseId is non-empty.
                R.id.xxgk->{
                    //课程详情
                    if(!TextUtils.isEmpty(bean.teacherCourseId)){
                        NavigationController.goToFfCourseDetailActivity(bean.teacherCourseId)
                    }
                }
                R.id.zxzj->{
                    // A courseType of "1" goes to the agency course detail, with empty strings for
                    // the remaining arguments; any other value opens the play screen with the
                    // course url.
                    if(bean.courseType.equals("1"))
                       NavigationController.goToAgencyCourseDetailActivity(bean.courseId,
                            CommonUtils.AgencyImageView(),"",
                            bean.teacherCourseId,"","")
                    else
                        NavigationController.goToFfCoursePlayActivity(bean.url,bean.courseName,bean.imgUrl,bean.courseId)
                }
            }
        }
        // Both paths reuse chooseId, so paging stays within the selected tag.
        mRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request so that getCourseManagement sees startNum greater
                // than 1 and appends; onLoadError undoes this if the request fails.
                startNum+=1
                presenter.getICourseManagementData(startNum.toString(),chooseId)
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                startNum=1
                presenter.getICourseManagementData(startNum.toString(),chooseId)
            }
        })

    }
    /**
     * Page 1 replaces the list and later pages append to it. An empty page 1 shows the no-data
     * layout, while an empty later page adds nothing. When isLastPage is set, further load-more is
     * disabled. A null list only sets the empty view.
     */
    override fun getCourseManagement(result: FfCourseListBean.ResultBean) {
        if(result.list!=null){
            if(!result.list.isEmpty()){
                if(startNum==1){
                    courseAdapter?.setNewInstance(result.list)
                }else{
                    courseAdapter?.addData(result.list)
                }
            }else{
                if(startNum==1){
                    courseAdapter?.setEmptyView(R.layout.activity_new_nodata)
                    // Tapping the empty layout reruns the refresh for the current tag.
                    courseAdapter?.emptyLayout?.setOnClickListener {
                        mRefresh.autoRefresh()
                    }
                }
            }
            if(result.isLastPage){
                mRefresh.finishLoadMoreWithNoMoreData()
            }
        }else{
            courseAdapter?.setEmptyView(R.layout.activity_new_nodata)
        }

    }

    /**
     * Called from the presenter's requestData. It fetches the tags first because list requests
     * need a tagId.
     */
    override fun autoRefresh() {
        presenter.getCourseLabel()
    }

    /**
     * Hides the strip when there is only one tag, selects the first tag and starts a refresh that
     * loads page 1 for it. With a null or empty tag list, no course list is requested.
     */
    override fun getCourseLabel(result: FfCourseLabel.Data) {
        if(result.list!=null&&!result.list.isEmpty()){
            if(result.list.size==1){
                courseLabel.visibility=View.GONE
            }
            chooseId=result.list[0].tagId
            labelAdapter?.setNewInstance(result.list)
            mRefresh.autoRefresh()
        }
    }

    /**
     * Binds tag names and derives the selected state from chooseId, so notifyDataSetChanged is
     * enough to move the highlight.
     */
    inner class ChooseCourseAdapter(layoutResId: Int, data:MutableList<FfCourseLabel.Data.ListBean>?): BaseQuickAdapter<FfCourseLabel.Data.ListBean, BaseViewHolder>(layoutResId,data)
    {
        override fun convert(holder: BaseViewHolder, item: FfCourseLabel.Data.ListBean) {
            holder.setText(R.id.titleTv,item.tagName)
            holder.getView<TextView>(R.id.titleTv).isSelected= chooseId==item.tagId
            // Shows courseView on the last tag only; for example, with 5 tags this is position 4.
            if(holder.adapterPosition==data.size-1){
                holder.setVisible(R.id.courseView,true)
            }
        }
    }

    /**
     * When loading ends, both indicators are closed, whichever one was active.
     */
    override fun onLoading(loadStart: Boolean) {
        super.onLoading(loadStart)
        if(!loadStart){
            mRefresh.finishRefresh()
            mRefresh.finishLoadMore()
        }
    }

    /**
     * When the layout reports loading and startNum is above 1, startNum is rolled back so the next
     * load-more retries the same page; for example, a failure while requesting page 3 leaves
     * startNum at 2.
     */
    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        if(mRefresh.isLoading&&startNum>1) startNum--
    }
}
