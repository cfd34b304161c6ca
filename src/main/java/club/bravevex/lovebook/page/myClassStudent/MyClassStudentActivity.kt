/*
 * Shows the students of one class as a paged, pull-to-refresh list. From that list the user can
 * delete one student by long press, or check several students and move them to another class. The
 * route extras classId, className and isDefault are injected into fields that the listeners set up
 * in initViews read. Those listeners call the presenter, which answers through the View callbacks
 * getCourseUser, getCourseUserDelete, getCourseClassList, getCourseUserReplace and onLoadError.
 * Those callbacks share the page counter startNum, the selection list checkList, and the text of
 * tvRightComplete, which serves as the selection-mode flag.
 */
package club.bravevex.lovebook.page.myClassStudent

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.MyClassStudentAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.FfCourseAddStudentListBean
import club.bravevex.lovebook.dto.RecommendedReadingClassBean
import club.bravevex.lovebook.utils.ToastManager
import club.bravevex.lovebook.widget.MyClassDeleteStudentPopup
import club.bravevex.lovebook.widget.SelectClassPopup

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import razerdp.util.SimpleAnimationUtils

@ContentView(layoutId = R.layout.activity_my_class_student)
@Presenter(value = MyClassStudentPresenter::class)
@Route(path = "/myClassStudent/MyClassStudentActivity")
class MyClassStudentActivity : BaseMVPActivity<IMyClassStudentActivity.Presenter>(),
    IMyClassStudentActivity.View {
    /**
     * Created in initViews with no data; rows arrive through getCourseUser.
     */
    var adapter: MyClassStudentAdapter? = null

    /**
     * Filled from the intent extra CLASSID by the injector, or left empty if the extra is missing;
     * sent with every presenter request.
     */
    @JvmField
    @Autowired(name = CLASSID)
    var classId: String = ""

    @JvmField
    @Autowired(name = CLASSNAME)
    var className: String = ""

    /**
     * The value "1" makes a long press do nothing, so students of this class cannot be deleted.
     */
    @JvmField
    @Autowired(name = IS_DEFAULT)
    var isDefault: String = ""

    /**
     * One-based page number sent to the presenter. Refresh resets it to 1 and load-more increments
     * it. After two load-mores it is 3, and a failure while loading that page sets it back to 2.
     */
    private var startNum = 1
    /**
     * Copies of the checked students, whose size feeds the yzqtbj counter; cleared on cancel and
     * after a successful transfer.
     */
    var checkList: MutableList<FfCourseAddStudentListBean.Data.ListBean>? = ArrayList()

    override fun initViews() {
        super.initViews()
        findViewById<LinearLayout>(R.id.llLeftGoBack).setOnClickListener { finish() }
        var tvCenterTitle: TextView = findViewById(R.id.tvCenterTitle)
        tvCenterTitle.text = className
        val myClassStudentRv: RecyclerView = findViewById(R.id.myClassStudentRv)
        myClassStudentRv.layoutManager = LinearLayoutManager(this.mContext)
        adapter = MyClassStudentAdapter(R.layout.item_class_student, null)
        myClassStudentRv.adapter = adapter
        adapter?.setOnItemClickListener { adapter, view, position -> }
        adapter?.setOnItemLongClickListener { adapter, view, position ->
            if (isDefault == "1") {
                return@setOnItemLongClickListener true
            }
            val item = adapter.getItem(position) as FfCourseAddStudentListBean.Data.ListBean
            // Shows childrenName, falling back to nickName when childrenName is null or empty.
            val deleteStudentPopup = MyClassDeleteStudentPopup(
                mContext, if (item.childrenName
                        .isNullOrEmpty()
                ) item.nickName else item.childrenName
            )
            deleteStudentPopup.popupGravity = Gravity.CENTER
            deleteStudentPopup.showPopupWindow()
            deleteStudentPopup.setOnSelectedListener(MyClassDeleteStudentPopup.OnSelectedListener {
                // The row position goes through the presenter back to getCourseUserDelete, which
                // removes that row.
                presenter.getCourseUserDelete(classId, item.userId, position)
            })
            false
        }
        //单个多个选择事件
        adapter?.setOnSelectedListener(MyClassStudentAdapter.OnSelectedListener { position, isCheck, entity ->
            if (isCheck) {
                // A new bean built from the entity's fields is added, and only when an equal entry
                // is not already present.
                if ((checkList != null) && !checkList!!.contains(entity)) {
                    checkList!!.add(
                        FfCourseAddStudentListBean.Data.ListBean(
                            entity.childrenAge,
                            entity.nickName,
                            entity.childrenName,
                            entity.vipType,
                            entity.userId,
                            entity.avatarUrl,
                            entity.createTime
                        )
                    )
                }
            } else {
                if ((checkList != null) && checkList!!.contains(entity)) {
                    checkList!!.remove(entity)
                }
            }
            val yzqtbj = findViewById<TextView>(R.id.yzqtbj)
            // Fills the format string with the current number of selected students.
            yzqtbj.text = String.format(mContext.resources.getString(R.string.yzqtbj), checkList?.size)
        })

        findViewById<TextView>(R.id.tvRightComplete).setOnClickListener {
            val tvRightComplete = findViewById<TextView>(R.id.tvRightComplete)
            // Button text equal to R.string.banji means selection mode is off, so a click enters
            // it; any other text means cancel.
            if (tvRightComplete.text == mContext.resources.getString(R.string.banji)) {
                // Selection mode is not entered when there are no students.
                if (adapter?.data.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                val yzqtbj = findViewById<TextView>(R.id.yzqtbj)
                yzqtbj.text = String.format(mContext.resources.getString(R.string.yzqtbj), "0")
                findViewById<LinearLayout>(R.id.yzqtbjLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRightComplete).setBackgroundResource(R.drawable.shape_0aafa7_20)
                val tvRightComplete = findViewById<TextView>(R.id.tvRightComplete)
                tvRightComplete.text = mContext.resources.getString(R.string.cancel)
                // Passes "1" to the adapter; the cancel branch below passes an empty string.
                adapter?.setChoice("1")
            } else {
                // Cancel drops the selection and restores the button text, background and hidden
                // bar to the banji state.
                checkList?.clear()
                val tvRightComplete = findViewById<TextView>(R.id.tvRightComplete)
                tvRightComplete.text = mContext.resources.getString(R.string.banji)
                findViewById<TextView>(R.id.tvRightComplete).setBackgroundResource(R.drawable.shape_ff4141_20)
                findViewById<LinearLayout>(R.id.yzqtbjLayout).visibility = View.GONE
                adapter?.setChoice("")
            }
        }

        findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request so it asks for the next page; onLoadError undoes
                // this on failure.
                startNum++
                presenter.getCourseUserData(startNum.toString(), classId)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                startNum = 1
                presenter.getCourseUserData(startNum.toString(), classId)
            }
        })
    }

    /**
     * Stops both refresh indicators first. Page 1 replaces the list, and any later page is
     * appended. An empty page 1 clears the rows and shows the no-data layout, while an empty later
     * page leaves the list unchanged. isLastPage then turns load-more off.
     */
    override fun getCourseUser(result: FfCourseAddStudentListBean.Data) {
        findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMore()
        if (result.list.isNullOrEmpty()) {
            if (startNum == 1) {
                adapter?.setNewInstance(null)
                adapter?.setEmptyView(R.layout.activity__myclassstudent_nodata)
            }
        } else {
            if (startNum == 1) {
                adapter?.setNewInstance(result.list)
            } else {
                adapter?.addData(result.list!!)
            }
        }
        if (result.isLastPage) {
            findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * Removes the deleted row; when that leaves no rows, the list is reset with the
     * activity_new_nodata empty view.
     */
    override fun getCourseUserDelete(result: BaseDto<Any>, position: Int) {
        ToastManager.getInstance().showToastViewCenter(mContext, "删除成功")
        adapter?.removeAt(position)
        if (adapter?.data.isNullOrEmpty()) {
            adapter?.setNewInstance(null)
            adapter?.setEmptyView(R.layout.activity_new_nodata)
        }
    }

    /**
     * Sets what a click on the transfer bar yXzqtbjLayout does, depending on whether any classes
     * came back; with none, the click only shows a toast.
     */
    override fun getCourseClassList(result: RecommendedReadingClassBean) {
        if (result.data?.list.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.yzqtbjLayout).setOnClickListener {
                ToastManager.getInstance().showToastViewCenter(mContext, "没有可切换的班级哟")
            }
        } else {
            findViewById<LinearLayout>(R.id.yzqtbjLayout).setOnClickListener {
                // At least one student must be selected before the class picker opens.
                if ((this.checkList != null) && checkList!!.size == 0) {
                    ToastManager.getInstance().showToastViewCenter(mContext, "请选择转班的用户")
                    return@setOnClickListener
                }
                // The popup slides in vertically and out again over 500 ms each way, anchored to
                // titleLayout.
                val selectClassPopup = SelectClassPopup(mContext, result.data!!)
                selectClassPopup.setShowAnimation(
                    SimpleAnimationUtils.getTranslateVerticalAnimation(
                        -1f, 0f, 500
                    )
                ).setDismissAnimation(
                    SimpleAnimationUtils.getTranslateVerticalAnimation(
                        0f, -1f, 500
                    )
                )
                selectClassPopup.setAlignBackground(true)
                selectClassPopup.showPopupWindow(findViewById<RelativeLayout>(R.id.titleLayout))
                selectClassPopup.setOnSelectedListener(SelectClassPopup.OnSelectedListener { classId, name ->
                    if (!TextUtils.isEmpty(classId)) {
                        val checkStrList :MutableList<String> = ArrayList()
                        //获取选择列表的学生Id
                        checkList!!.forEachIndexed { index, listBean ->
                            checkStrList.add(listBean.userId)
                        }
                        // Joins the selected user ids with ";", so ids u1 and u2 become "u1;u2".
                        val userIds =
                            checkStrList.joinToString(separator = ";") { it.toString() }
                        presenter.getCourseUserReplace(userIds, classId)
                    } else {
                        ToastManager.getInstance().showToastViewCenter(mContext, "请选择转班的班级")
                    }
                })
            }
        }
    }

    /**
     * After a transfer the selection is cleared, selection mode is turned off as in cancel, and
     * autoRefresh reloads from page 1 so moved students drop out.
     */
    override fun getCourseUserReplace(result: BaseDto<Any>) {
        checkList?.clear()
        ToastManager.getInstance().showToastViewCenter(mContext, "转班成功")
        //请求成功正常状态
        val tvRightComplete = findViewById<TextView>(R.id.tvRightComplete)
        tvRightComplete.text = mContext.resources.getString(R.string.banji)
        findViewById<TextView>(R.id.tvRightComplete).setBackgroundResource(R.drawable.shape_ff4141_20)
        findViewById<LinearLayout>(R.id.yzqtbjLayout).visibility = View.GONE
        adapter?.setChoice("")
        findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh()
    }

    override fun finish() {
        // Every exit, including the back button, returns RESULT_OK to the caller.
        setResult(RESULT_OK)
        super.finish()
    }

    /**
     * The layout's autoRefresh runs onRefresh, which loads page 1. The class list request then
     * arms the transfer bar click.
     */
    override fun autoRefresh() {
        findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh()
        presenter.getCourseClassList(classId)
    }

    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        // Rolls back only a failed load-more; a failed refresh keeps startNum at 1.
        if (findViewById<SmartRefreshLayout>(R.id.mRefresh).state == RefreshState.Loading && startNum > 1) {
            startNum--
        }
        findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMore()
    }

    /**
     * The base title is hidden; this layout provides its own title views.
     */
    override fun isShowTitle(): Boolean {
        return false
    }

    companion object {
        /**
         * Extra keys shared by the route and the injector.
         */
        const val CLASSID: String = "_classId"
        const val CLASSNAME: String = "_className"
        const val IS_DEFAULT: String = "is_default"
    }
}
