/*
 * Shows a course's name and day, lets the teacher pick classes for it, and submits the chosen
 * classes to the server. The @Autowired fields hold route extras that the generated injector
 * assigns. The add views open a class picker through NavigationController with request code 1.
 * onActivityResult stores the returned class list in list and feeds it to the adapter. Tapping
 * complete joins the classIds in list with semicolons and asks the presenter to submit them.
 * getCourseManagement then shows a success toast and closes the screen.
 */
package club.bravevex.lovebook.page.ffClassCourse

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.FfCourseAddClassAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.ChooseClassBean
import club.bravevex.lovebook.dto.RecommendedReadingClassBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.ToastManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import kotlinx.android.synthetic.main.activity_ffclasscourse.*

@ContentView(layoutId = R.layout.activity_ffclasscourse)
@Presenter(FfClassCoursePresenter::class)
@Route(path = "/ffClassCourse/FfClassCourseActivity")

class FfClassCourseActivity : BaseMVPActivity<IFfClassCourseActivity.Presenter>(), IFfClassCourseActivity.View {

    // Each @Autowired field is keyed by the companion constant of the same name. @JvmField exposes
    // it as a plain field so the generated injector can assign it directly.
    @Autowired(name = COURSENAME)
    @JvmField
    var courseName: String = ""

    @Autowired(name = TEACHERCOURSEID)
    @JvmField
    var teacherCourseId: String = ""

    @Autowired(name = COURSEID)
    @JvmField
    var courseId: String = ""

    @Autowired(name = COURSEDAY)
    @JvmField
    var courseDay: String = ""

    @Autowired(name = COURSEURL)
    @JvmField
    var courseUrl: String = ""

    @Autowired(name = COURSEIMAGE)
    @JvmField
    var courseImage: String = ""

    @Autowired(name = COURSETYPE)
    @JvmField
    var courseType: String = "" //1音频，其余视频

    // COURSEUSER is not an injected key. It names the extra that carries the picked class list
    // back into onActivityResult.
    companion object {
        const val COURSENAME= "courseName"
        const val TEACHERCOURSEID = "teacherCourseId"
        const val COURSEID = "courseId"
        const val COURSEDAY = "courseDay"
        const val COURSEURL = "courseUrl"
        const val COURSEIMAGE = "courseImage"
        const val COURSETYPE = "courseType"
        const val COURSEUSER = "courseUser"
    }

    private var adapter: FfCourseAddClassAdapter? = null
    // Request code passed to the picker and checked in onActivityResult, so only that screen's
    // result updates the class list.
    private val RESULTRCODE_STUDENT_CODE = 1
    private var chooseId = ""

    override fun isShowTitle(): Boolean {
        return false
    }

    override fun initViews() {
        super.initViews()
        courseNameTv.text = courseName
        // The day is substituted into the ffCourseTime format string, and the spans below are
        // placed relative to the end of the formatted text.
        val string = String.format(mContext.resources.getString(R.string.ffCourseTime), courseDay)
        val spannableText = SpannableString(string)
        // The bold red span covers the three characters just before the last courseDay.length
        // characters. For example, a 10-character text with courseDay "7" gets the span on indices
        // 6 to 9, with the end exclusive.
        spannableText.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.color_ff4141)),
            spannableText.length-3-courseDay.length,spannableText.length-courseDay.length,SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableText.setSpan(
            StyleSpan(Typeface.BOLD),//加粗
            spannableText.length - 3 - courseDay.length,
            spannableText.length - courseDay.length,
            SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
        )
        courseTime.text = spannableText

        llLeftGoBack.setOnClickListener { finish() }

        tvRightComplete.setOnClickListener {
            // With no picked classes, tapping complete only shows a toast asking the user to add
            // classes, and no request is sent.
            if(list == null || list!!.isEmpty()){
                ToastManager.getInstance().showToastViewCenter(mContext,"请添加班级")
                return@setOnClickListener
            }
            var classIds = ArrayList<String>()
            list!!.forEachIndexed { index, listBean ->
                classIds.add(listBean.classId)
            }
            // For example, picked classIds 12 and 15 become "12;15", which is the form the
            // presenter sends as classIds.
            val joined = classIds.joinToString(separator = ";") { it }
            presenter.getICourseManagementData(teacherCourseId,joined)
        }

        studentRv.layoutManager = LinearLayoutManager(mContext)
        adapter = FfCourseAddClassAdapter(R.layout.item_course_class_list,null)
        studentRv.adapter = adapter

        // Both add views open the same picker with the current list and courseId, and the result
        // returns through onActivityResult.
        addStudentLayout.setOnClickListener {
            NavigationController.goToFfCourseAddClassActivity(this,RESULTRCODE_STUDENT_CODE,list,courseId)
        }
        addStudent.setOnClickListener {
            NavigationController.goToFfCourseAddClassActivity(this,RESULTRCODE_STUDENT_CODE,list,courseId)
        }

        // Any courseType other than "1", including the empty default, takes the video branch with
        // its icon and play screen.
        if(courseType == "1"){
            courseTypeIv.setImageResource(R.mipmap.agency_audio_icon)
            courseNameLayout.setOnClickListener {
                NavigationController.goToAgencyCourseDetailActivity(courseId,CommonUtils.AgencyImageView(),"",teacherCourseId,"","")
            }
        }else{
            courseTypeIv.setImageResource(R.mipmap.agency_video_icon)
            courseNameLayout.setOnClickListener {
                NavigationController.goToFfCoursePlayActivity(courseUrl,courseName,courseImage,courseId)
            }
        }
    }

    // Holds the classes returned by the picker. It starts empty rather than null, so tapping
    // complete before picking hits the empty check.
    private var list:MutableList<RecommendedReadingClassBean.ListBean>? = ArrayList()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == RESULTRCODE_STUDENT_CODE){
            //选择班级结果赋值
            when(data == null && (list == null || list!!.isEmpty())){
                true -> {
                    noStudent.visibility = View.VISIBLE
                    studentLayout.visibility = View.GONE
                }
                false -> {
                    noStudent.visibility = View.GONE
                    studentLayout.visibility = View.VISIBLE
                    // Only RESULT_OK replaces list, and it replaces the old list rather than
                    // merging with it. An empty returned list switches the screen back to the
                    // empty state.
                    if(resultCode == Activity.RESULT_OK){
                        list  = data?.getSerializableExtra(COURSEUSER) as MutableList<RecommendedReadingClassBean.ListBean>
                        when(list == null || list!!.isEmpty()){
                            true -> {
                                noStudent.visibility = View.VISIBLE
                                studentLayout.visibility = View.GONE
                            }
                            false -> {
                                adapter?.setList(list)
                            }
                        }
                    }
                }
            }
        }
    }

    // Reached through the presenter's success callback after the submission request.
    override fun getCourseManagement(result: BaseDto<Any>) {
        ToastManager.getInstance().showToastViewCenter(mContext,"发放成功")
        finish()
    }

    inner class ChooseCourseAdapter(layoutResId: Int, data: MutableList<ChooseClassBean.ClassGradeListBean>?) : BaseQuickAdapter<ChooseClassBean.ClassGradeListBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(holder: BaseViewHolder, item: ChooseClassBean.ClassGradeListBean) {
            holder.setText(R.id.classNameTv,item.className)
            holder.getView<TextView>(R.id.classNameTv).isSelected = item.className == chooseId
        }
    }
}
