/*
 * Shows one course passed in through router extras, lets the user pick students on a separate
 * picker screen, and submits that selection for the course. The extras are injected into the
 * fields before initViews renders the name and a highlighted time and wires the clicks. The
 * picker's result arrives in onActivityResult and replaces list. The complete button joins each
 * student's userId and hands it to the presenter, and getCourseManagement then toasts and closes.
 * The list field is the shared state: it is sent to the picker, replaced by the picker's result
 * and read on submit.
 */
package club.bravevex.lovebook.page.ffCourse

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.FfCourseAddStudentAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.ChooseClassBean
import club.bravevex.lovebook.dto.FfCourseAddStudentListBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.ToastManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import kotlinx.android.synthetic.main.activity_ffcourse.*

@ContentView(layoutId = R.layout.activity_ffcourse)
@Presenter(FfCoursePresenter::class)
@Route(path = "/ffCourse/FfCourseActivity")
class FfCourseActivity : BaseMVPActivity<IFfCourseActivity.Presenter>(), IFfCourseActivity.View {

    //跳转页面结果回调码
    private val RESULTRCODE_STUDENT_CODE = 1
    // Created in initViews, so it stays null until then; calls through it use ?. for that reason.
    private var adapter: FfCourseAddStudentAdapter? = null

    /***
     * 课程名称
     * */
    @Autowired(name = COURSENAME)
    @JvmField
    var courseName: String = ""

    /***
     *课程id
     * */
    @Autowired(name = TEACHERCOURSEID)
    @JvmField
    var teacherCourseId: String = ""

    /***
     *课程id
     * */
    @Autowired(name = COURSEID)
    @JvmField
    var courseId: String = ""

    /***
     *课程时间
     * */
    @Autowired(name = COURSEDAY)
    @JvmField
    var courseDay: String = ""

    /***
     *课程地址
     * */
    @Autowired(name = COURSEURL)
    @JvmField
    var courseUrl: String = ""

    /***
     *课程图片地址
     * */
    @Autowired(name = COURSEIMAGE)
    @JvmField
    var courseImage: String = ""

    /***
     *课程类型1音频 2视频
     * */
    @Autowired(name = COURSETYPE)
    @JvmField
    var courseType: String = ""
    // Tells the base activity not to show its own title bar.
    override fun isShowTitle(): Boolean {
        return false
    }

    // Intent extra keys for the autowired fields; COURSEUSER is instead the key under which the
    // picker returns the chosen students.
    companion object {
        const val COURSEID = "courseId"
        const val COURSENAME = "courseName"
        const val TEACHERCOURSEID = "teacherCourseId"
        const val COURSEDAY = "courseDay"
        const val COURSEURL = "courseUrl"
        const val COURSEIMAGE = "courseImage"
        const val COURSETYPE = "courseType"
        const val COURSEUSER = "courseUser"
    }

    override fun initViews() {
        super.initViews()
        courseNameTv.text = courseName

        // The offsets below are counted back from the end of the text, so they rely on the
        // formatted string ending with courseDay; for a 12-character result and courseDay "30",
        // chars 7 to 10 are styled.
        val format =
            mContext.resources.getString(R.string.ffCourseTime)
        val result = String.format(format, courseDay)
        val courseTimeSpan = SpannableString(result)
        courseTimeSpan.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_ff4141
                )
            ), courseTimeSpan.length - 3 - courseDay.length,
            courseTimeSpan.length - courseDay.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Bolds the same three characters that were just coloured red.
        courseTimeSpan.setSpan(
            StyleSpan(Typeface.BOLD), courseTimeSpan.length - 3 - courseDay.length,
            courseTimeSpan.length - courseDay.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        courseTime.text = courseTimeSpan

        llLeftGoBack.setOnClickListener {
            finish()
        }

        tvRightComplete.setOnClickListener {
            // An empty selection blocks submission with a toast and makes no request.
            if (list.isEmpty()) {
                ToastManager.getInstance().showToastViewCenter(mContext, "请添加学生")
                return@setOnClickListener
            } else {
                var userId = ""
                var personId = ArrayList<String>()
                // Collects every selected student's userId in list order.
                for (i in list.withIndex()) {
                    userId = i.value.userId
                    personId.add(userId)
                }
                // Joined with semicolons, e.g. ids u1 and u2 become "u1;u2".
                var idList = personId.joinToString(";") { it }
                presenter.getICourseManagementData(teacherCourseId, idList)
            }
        }
        studentRv.layoutManager = LinearLayoutManager(mContext)
        adapter = FfCourseAddStudentAdapter(R.layout.item_course_student_list, null)
        studentRv.adapter = adapter
        //指定学生
        addStudentLayout.setOnClickListener {
            // Sends the current selection and courseId; the picker's answer comes back to
            // onActivityResult under RESULTRCODE_STUDENT_CODE.
            NavigationController.goToFfCourseAddStudentActivity(
                this,
                RESULTRCODE_STUDENT_CODE,
                list,
                courseId
            )
        }
        // A second tap target that opens the same picker with the same request code.
        addStudent.setOnClickListener {
            NavigationController.goToFfCourseAddStudentActivity(
                this,
                RESULTRCODE_STUDENT_CODE,
                list,
                courseId
            )
        }


        /**
         * 跳转到课程详情
         */
        if (courseType == "1") {
            // Type "1" shows the audio icon and opens course details, and any other value,
            // including empty, takes the video branch and plays courseUrl.
            courseTypeIvs.setImageResource(R.mipmap.agency_audio_icon)
            courseNameLayout.setOnClickListener {
                NavigationController.goToAgencyCourseDetailActivity(
                    courseId,
                    CommonUtils.AgencyImageView(),
                    "",
                    teacherCourseId,
                    "", ""
                )
            }
        } else {
            courseTypeIvs.setImageResource(R.mipmap.agency_video_icon)
            courseNameLayout.setOnClickListener {
                NavigationController.goToFfCoursePlayActivity(
                    courseUrl,
                    courseName,
                    courseImage,
                    courseId
                )
            }
        }
    }


    // Current student selection, starting empty; it is replaced as a whole by the picker result
    // rather than merged.
    private var list: MutableList<FfCourseAddStudentListBean.Data.ListBean> = ArrayList()
    // Compared with each class name in ChooseCourseAdapter to mark the selected row.
    private var chooseId = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //填写分配学生结果
        if (requestCode == RESULTRCODE_STUDENT_CODE) {
            // The student area is shown if a result Intent came back or students were already
            // chosen; only with neither is the empty state shown.
            if (data != null || list.isNotEmpty()) {
                noStudent.visibility = View.GONE
                studentLayout.visibility = View.VISIBLE
                // Only an OK result replaces list, so a cancelled picker keeps the earlier
                // selection on screen.
                if (resultCode == Activity.RESULT_OK) {
                    list =
                        data?.getSerializableExtra(COURSEUSER) as MutableList<FfCourseAddStudentListBean.Data.ListBean>
                    // The picker may return an empty list, which switches back to the empty state.
                    if (list.isEmpty()) {
                        noStudent.visibility = View.VISIBLE
                        studentLayout.visibility = View.GONE
                    } else {
                        adapter?.setList(list)
                    }

                }
            } else {
                noStudent.visibility = View.VISIBLE
                studentLayout.visibility = View.GONE
            }
        }
    }

    // Binds each class name into one row and marks the row selected when its name equals chooseId.
    inner class ChooseCourseAdapter(
        layoutResId: Int,
        data: MutableList<ChooseClassBean.ClassGradeListBean>?
    ) :
        BaseQuickAdapter<ChooseClassBean.ClassGradeListBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(
            holder: BaseViewHolder,
            item: ChooseClassBean.ClassGradeListBean
        ) {
            holder.setText(R.id.login_role, item.className)
            holder.getView<TextView>(R.id.login_role).isSelected = item.className == chooseId
        }
    }

    // Called by the presenter with the submit response; it shows a success toast and closes the
    // screen.
    override fun getCourseManagement(result: BaseDto<Any>) {
        ToastManager.getInstance().showToastViewCenter(mContext, "发放成功")
        finish()
    }
}
