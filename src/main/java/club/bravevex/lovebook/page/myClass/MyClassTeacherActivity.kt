/*
 * Runs the teacher's class list screen: a RecyclerView of classes with pull-to-refresh and
 * load-more, where each page is requested through the presenter and arrives in getClassList.
 * startNum is the page being requested and loadedPage the last page delivered; load-more asks for
 * loadedPage plus one, while refresh and any RESULT_OK return go back to page 1. Taps on parts of
 * a row open a rename popup or a share popup, or navigate to the student or student-editor
 * screens. The rename popup limits input with a weighted length filter and a symbol filter, and a
 * watcher updates a counter. A confirmed name goes to the presenter, and getChangeClassName writes
 * it back into the row.
 */
package club.bravevex.lovebook.page.myClass

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.TeacherClassAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.TeacherClassBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.widget.ClassSharePopup

import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_my_class_teacher.*

import razerdp.basepopup.BasePopupWindow

/**
 *  描述:   教师我的班级页面
 */
@ContentView(layoutId = R.layout.activity_my_class_teacher)
@Presenter(MyClassTeacherPresenter::class)
@Route(path = "/myClass/MyClassTeacherActivity")
class MyClassTeacherActivity : BaseMVPActivity<IMyClassTeacherActivity.Presenter>(), IMyClassTeacherActivity.View {

    /**
     * One request code is used for both the create-class and student-editor screens, and
     * onActivityResult never checks it, so a RESULT_OK from either one reloads page 1.
     */
    private val RESULTRCODE_STUDENT_CODE = 1
    private var startNum = 1
    /**
     * Set only when a result arrives, so if a load-more request fails, the next load-more asks for
     * the same page again.
     */
    private var loadedPage = 0
    private lateinit var adapter: TeacherClassAdapter
    private var classSharePopup: ClassSharePopup? = null
    override fun initViews() {
        super.initViews()
        getTitleView().initViewsVisible(true, true, false, true)
        getTitleView().setAppTitle("我的班级")
        getTitleView().setRightTitle("创建班级")
        getTitleView().setOnLeftButtonClickListener(this)
        getTitleView().setOnRightButtonClickListener {
            NavigationController.goToMyClassNew(
                this,
                RESULTRCODE_STUDENT_CODE
            )
        }
        getTitleView().setRightTitleColorSize(0, ContextCompat.getColor(this, R.color.color_0aafa7))
        teacherClassRv.layoutManager = (LinearLayoutManager(mContext))
        adapter = TeacherClassAdapter(R.layout.item_my_class_teacher, null)
        teacherClassRv.adapter = (adapter)
        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: after pages 1 and 2 have loaded, loadedPage is 2, so this requests "3".
                startNum = loadedPage + 1
                presenter?.getClassListData(startNum.toString())
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                startNum = 1
                presenter?.getClassListData(startNum.toString())
            }

        })
        // Triggers onRefresh, so it must come after the listener is set; it loads page 1.
        refresh.autoRefresh()
        // Only ids registered here reach the item child click listener below.
        adapter.addChildClickViewIds(R.id.className, R.id.shareRl, R.id.goClass, R.id.xueYuan)
        adapter.setOnItemChildClickListener { adapter, view, pos ->
            val teacherClassBean = adapter.getItem(pos) as TeacherClassBean.ListBean
            if (view.id == R.id.className){
                changeClassNamePopup(mContext,teacherClassBean.classId,teacherClassBean.className,pos).apply {
                    popupGravity = Gravity.CENTER
                    showPopupWindow()
                }
            } else if (view.id == R.id.shareRl) {
                // One share popup is created lazily and reused; setData runs before every show so
                // the popup reflects the row just tapped.
                if (classSharePopup == null) {
                    classSharePopup = ClassSharePopup(mContext)
                    classSharePopup?.let {
                        it.popupGravity = Gravity.BOTTOM
                    }
                    classSharePopup?.setData(teacherClassBean)
                    classSharePopup?.showPopupWindow()
                } else {
                    classSharePopup?.setData(teacherClassBean)
                    classSharePopup?.showPopupWindow()
                }
            } else if (view.id == R.id.goClass) {
                // Changes the bean in memory only, then rebinds the row so the adapter draws the
                // new value before navigation.
                teacherClassBean.isNewClassCamp = "2"
                adapter.notifyItemChanged(pos)
                NavigationController.goToMyClassStudentActivity(
                    teacherClassBean.classId
                )
            } else if (view.id == R.id.xueYuan) {
                NavigationController.goToMyClassStudentEditorActivity(
                    this,
                    RESULTRCODE_STUDENT_CODE,
                    teacherClassBean.classId,
                    teacherClassBean.className,
                    teacherClassBean.isDefault
                )
            }
        }
    }

    /**
     * 获取班级列表
     */
    override fun getClassList(result: TeacherClassBean) {
        loadedPage = startNum
        // An empty later page leaves the list as it is; only an empty first page installs the
        // empty view.
        if (result.data.list.isNotEmpty()){
            if (startNum == 1) {
                adapter.setNewInstance(result.data.list)
            }else {
                adapter.addData(result.data.list)
            }
        }else{
            if (startNum == 1){
                adapter.setEmptyView(R.layout.activity_new_nodata)
                // Tapping the empty view starts a fresh page-1 load.
                adapter.emptyLayout?.setOnClickListener {
                    refresh.autoRefresh()
                }
            }
        }
        // Disables further load-more until the refresh layout is reset.
        if (result.data.isLastPage){
            refresh.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * 获取修改成功的班级名字
     */
    override fun getChangeClassName(result: BaseDto<Any>, newClassName: String,pos: Int) {
        // pos was captured when the popup opened, so it is the row that was tapped.
        adapter.getItem(pos).setClassName(newClassName)
        adapter.notifyItemChanged(pos)
    }

    override fun parseError(status: String?, message: String?, errorDto: BaseDto<*>?) {
        super.parseError(status, message, errorDto)
        // The base handling always runs, but a toast is shown only for status "0".
        if (status == "0"){
            showToast(message)
        }
    }

    /**
     * Stores its views in the activity fields below, which MyTextWatcher also reads. The watcher
     * is added before setText, so the initial name already updates the counter. The filters are
     * set afterwards, so the existing name is not trimmed by them.
     */
    inner class changeClassNamePopup(context: Context,classId: String,classNames: String,pos: Int) : BasePopupWindow(context){
        init {
            className = findViewById(R.id.className)
            cancel = findViewById(R.id.cancel)
            queDing = findViewById(R.id.queDing)
            classNameCount = findViewById(R.id.classNameCount)
            className?.addTextChangedListener(MyTextWatcher())
            className?.setText(classNames)
            className?.filters = arrayOf(NameLengthFilter(24),EmojiExcludeFilter())
            cancel?.setOnClickListener {
                dismiss()
            }
            queDing?.setOnClickListener {
                // An empty name sends no request, but the popup is still dismissed.
                if (className?.text!!.isNotEmpty()){
                    presenter.getChangeClassNameData(classId,className?.text.toString(),pos)
                }
                dismiss()
            }
        }

        override fun onCreateContentView(): View {
            return createPopupById(R.layout.popup_change_class_name)
        }
    }

    /**
     * These fields hold the views of the most recently created rename popup.
     */
    var className: EditText? = null//班级name
    var cancel: TextView? = null//取消按钮
    var queDing: TextView? = null//确定按钮
    var classNameCount: TextView? = null//班级名称输入汉字输入 24个字 12个汉字
    inner class MyTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            //变动之前
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            //变动过程中
        }

        override fun afterTextChanged(s: Editable) {
            //变动之后
            if (s.length >= 12) {
                showToast("最多输入12个字哦")
                classNameCount?.text = String.format(
                    mContext.resources.getString(R.string.classNameCount),
                    12,"12"
                )
            } else {
                classNameCount?.text = String.format(
                    mContext.resources.getString(R.string.classNameCount),
                    className?.text?.length, "12"
                )
            }
        }
    }

    class NameLengthFilter(i: Int) : InputFilter {
        /**
         * Every character matching regEx counts 2 and any other character counts 1, so with 24 the
         * field fits 12 such characters or 24 Latin ones.
         */
        var MAX_EN = i // 最大英文/数字长度 一个汉字为2个长度 一个英文或数字为 1 个长度
        var regEx = "[\\u4e00-\\u9fa5]" // unicode 编码，判断是否为汉字

        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence {
            // Weighs the whole existing text and the whole inserted text, not just the start..end
            // or dstart..dend ranges.
            val dvalue = dest.toString().length + getChineseCount(dest.toString())
            val total = source.toString().length + getChineseCount(source.toString()) + dvalue
            if (total > MAX_EN) {
                if (dvalue < MAX_EN) {
                    // 超出长度时只保留还能放下的部分
                    var needLength = 0
                    var index = 0
                    // Grows the prefix one character at a time and backs off one step if it
                    // overshoots. Example: dvalue 22 and source "中文" gives a total of 26; at index
                    // 1, needLength is 2 and 22+2 is not over 24, the loop ends, and "中" is kept.
                    // With dvalue 23 and source "中", index 1 overshoots to 25, so index drops back
                    // to 0 and "" is returned.
                    while (needLength + dvalue < MAX_EN) {
                        index++
                        val sub = source.subSequence(0, index).toString()
                        needLength = sub.length + getChineseCount(sub)
                        if (dvalue + needLength > MAX_EN) {
                            index--
                        }
                    }
                    return if (index == 0) "" else source.subSequence(0, index).toString()
                }
                // The existing text already uses the full weight, so the insertion is rejected.
                return ""
            }
            // The whole insertion fits and is accepted unchanged.
            return source
        }

        private fun getChineseCount(s: String): Int {
            var count = 0
            // Each match is a single character, so the find loop counts matching characters.
            val p = Pattern.compile(regEx)
            val m = p.matcher(s)
            while (m.find()) {
                count++
            }
            return count
        }
    }

    // 不允许输入emoji表情。
    private class EmojiExcludeFilter : InputFilter {
        override fun filter(
            source: CharSequence, start: Int, end: Int, dest: Spanned,
            dstart: Int, dend: Int
        ): CharSequence? {
            // One surrogate character (half of a supplementary code point) or OTHER_SYMBOL
            // character rejects the whole inserted chunk; returning null keeps the source as
            // typed.
            for (i in start until end) {
                val type = Character.getType(source[i])
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    return ""
                }
            }
            return null
        }
    }

    /**
     * 请求网络结束
     */
    override fun onLoading(isLoading: Boolean) {
        super.onLoading(isLoading)
        // The same callback serves refresh and load-more, so both indicators are closed when
        // loading stops.
        if (!isLoading){
            refresh.finishRefresh()
            refresh.finishLoadMore()
        }
    }

    /**
     * 返回成功结果时刷新页面
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Resetting startNum to 1 makes getClassList replace the list with setNewInstance instead
        // of appending.
        if (resultCode == RESULT_OK){
            startNum = 1
            presenter?.getClassListData(startNum.toString())
        }
    }
}
