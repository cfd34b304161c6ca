/*
 * Builds a join-class screen from a QrCodeBean passed in the intent under "classData", and uses
 * the CLASS_TYPE extra to choose between an input form and a success panel. In form mode the user
 * types their name, the child's name and the child's age, and picks a grade from a collapsible
 * flow of grade chips. Four TextWatchers each keep one flag, so the submit button's background
 * shows whether all four fields are filled. Tapping submit checks the fields in order and passes
 * them, with the class ids, to the presenter's getJoinClassData. When the presenter reports
 * success through getJoinClass, the form is hidden and the success panel is filled from the
 * response.
 */
package club.bravevex.lovebook.page.joinClass

import android.animation.ObjectAnimator
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.JoinClassBean
import club.bravevex.lovebook.dto.QrCodeBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.ImageLoader

import com.alibaba.android.arouter.facade.annotation.Route
import com.example.library.AutoFlowLayout
import com.example.library.FlowAdapter
import com.makeramen.roundedimageview.RoundedImageView

@ContentView(layoutId = R.layout.activity_join_class)
@Presenter(JoinClassPresenter::class)
@Route(path = "/joinClass/JoinClassActivity")
@Suppress("UNCHECKED_CAST")
/**
 * 加入班级
 */
class JoinClassActivity : BaseMVPActivity<IJoinClassActivity.Presenter>(), IJoinClassActivity.View {

    /**
     * Id of the chosen grade; empty means no grade is chosen, and submit is refused while it stays
     * empty. It is set from the incoming data in mode "3" and again whenever a grade chip is
     * picked, and the chip adapter reads it to pre-select the matching chip.
     */
    var childrenGradeId = ""

    companion object {
        /**
         * Intent extra key whose string value picks the screen mode: "1" and any unknown value
         * show the empty form, "2" shows the success panel and "3" shows the form pre-filled.
         */
        const val CLASS_TYPE = "classType"
    }

    override fun initViews() {
        super.initViews()
        val appHeadView=titleView
        appHeadView.setAppTitle("加入班级")
        appHeadView.setOnLeftButtonClickListener(this)
        // The watchers are attached before the intent data is applied, so the setText calls in
        // mode "3" below also fire them and set the matching filled flags.
        val joinClassUserNameEdit = findViewById<EditText>(R.id.joinClassUserName)
        joinClassUserNameEdit.addTextChangedListener(MyTextWatcher())
        val joinClassUserChildNameEdit = findViewById<EditText>(R.id.joinClassUserChildName)
        joinClassUserChildNameEdit.addTextChangedListener(MyTextWatcher2())
        // The grade label is a TextView, not an input, but its watcher still fires whenever the
        // code sets its text after a grade is chosen.
        val joinClassUserClassNameEdit = findViewById<TextView>(R.id.joinClassUserClassName)
        joinClassUserClassNameEdit.addTextChangedListener(MyTextWatcher3())
        val joinClassUserYearEdit = findViewById<EditText>(R.id.joinClassUserYearName)
        joinClassUserYearEdit.addTextChangedListener(MyTextWatcher4())

        try {
            if (intent.hasExtra("classData")) {
                val data = intent.getSerializableExtra("classData") as QrCodeBean
                val  classType=intent.getStringExtra(CLASS_TYPE)
                when (classType) {
                    "1" -> {  //1：验证通过，未注册
                        findViewById<LinearLayout>(R.id.joinClassEdit).visibility =
                                View.VISIBLE
                        findViewById<LinearLayout>(R.id.joinClassSuccess).visibility =
                                View.GONE
                    }
                    "2" -> {  //2：加入成功，已注册
                        // Mode "2" means the user has already joined: the form is hidden, the
                        // success text takes the school name and then the class name, and the
                        // button opens the class page.
                        findViewById<LinearLayout>(R.id.joinClassEdit).visibility =
                                View.GONE
                        findViewById<LinearLayout>(R.id.joinClassSuccess).visibility =
                                View.VISIBLE
                        //数据填写
                        findViewById<TextView>(
                                R.id.joinClassSchoolName1
                        ).text = String.format(
                                mContext.resources.getString(R.string.joinClassSuccess1),
                                data.newSchoolName,
                                data.newClassName
                        )
                        findViewById<TextView>(R.id.joinClassBt1).setOnClickListener {
                            // Opens the class student page for the new class and closes this
                            // screen, so going back does not return to the form.
                            NavigationController.goToMyClassStudentActivity(data.newClassId)
                            finish()
                        }
                    }
                    "3" -> {  //3：需要补齐信息
                        findViewById<LinearLayout>(R.id.joinClassEdit).visibility =
                                View.VISIBLE
                        findViewById<LinearLayout>(R.id.joinClassSuccess).visibility =
                                View.GONE
                        // Mode "3" copies each stored value only when it is non-empty and leaves
                        // the other fields blank for the user to fill.
                        if (!data.userName.isNullOrEmpty()) {
                            findViewById<EditText>(R.id.joinClassUserName).setText(data.userName)
                        }
                        if (!data.childrenName.isNullOrEmpty()) {
                            findViewById<EditText>(R.id.joinClassUserChildName).setText(data.childrenName)
                        }

                        if (!data.childrenGrade.isNullOrEmpty()) {
                            // The grade id is taken only when the grade name is present. The label
                            // then gets the selected background and white text, the same look a
                            // chip pick gives it.
                            childrenGradeId = data.childrenGradeId
                            findViewById<TextView>(
                                    R.id.joinClassUserClassName
                            ).text = data.childrenGrade
                            findViewById<TextView>(R.id.joinClassUserClassName).background =
                                    mContext.resources.getDrawable(R.drawable.xuanzhebanji_selected)
                            findViewById<TextView>(R.id.joinClassUserClassName).setTextColor(
                                    mContext.resources.getColor(R.color.white)
                            )
                        }
                        if (!data.childrenAge.isNullOrEmpty()) {
                            findViewById<EditText>(R.id.joinClassUserYearName).setText(data.childrenAge)
                        }
                    }
                    else -> {
                        findViewById<LinearLayout>(R.id.joinClassEdit).visibility =
                                View.VISIBLE
                        findViewById<LinearLayout>(R.id.joinClassSuccess).visibility =
                                View.GONE
                    }
                }

                val gradeList = data.gradeList

                //填入学生年级
                if (gradeList.isNotEmpty()) {
                    // Reached only for a non-empty list. Otherwise the flow layout gets no adapter
                    // and no click listener, so no grade can be picked, and submit stays blocked
                    // unless mode "3" supplied one.
                    val inflater = LayoutInflater.from(this)
                    findViewById<AutoFlowLayout>(
                            R.id.mFlowLayout
                    ).adapter = object : FlowAdapter<QrCodeBean.GradeListBean>(data.gradeList){
                        // Inflates one chip per grade and marks it selected when its gradeId
                        // equals childrenGradeId. For example, an id pre-filled in mode "3"
                        // highlights that grade when the chips are first drawn.
                        override fun getView(i: Int): View {
                            val view =  inflater.inflate(R.layout.item_xuanzhebanji,null)
                            val classTv=view.findViewById<View>(R.id.classTv) as TextView
                            classTv.text = data.gradeList[i].gradeName
                            if (childrenGradeId==data.gradeList[i].gradeId){
                                classTv.isSelected=true
                            }
                            return view
                        }

                    }
                    findViewById<AutoFlowLayout>(
                            R.id.mFlowLayout
                    ).setOnItemClickListener( object :AutoFlowLayout.OnItemClickListener{
                        override fun onItemClick(i: Int, v: View) {
                            // Only a tap whose view reports selected updates the grade. The label
                            // is then restyled as chosen, and performClick on the toggle collapses
                            // the chip list with the same animation a user tap would run.
                            if (v.isSelected){
                                childrenGradeId = data.gradeList[i].gradeId
                                findViewById<TextView>(
                                        R.id.joinClassUserClassName
                                ).text = data.gradeList[i].gradeName
                                findViewById<TextView>(R.id.joinClassUserClassName).background =
                                        mContext.resources.getDrawable(R.drawable.xuanzhebanji_selected)
                                findViewById<TextView>(R.id.joinClassUserClassName).setTextColor(
                                        mContext.resources.getColor(R.color.white)
                                )
                                findViewById<LinearLayout>(R.id.joinClassIcon).performClick()

                            }

                        }
                    } )
                }

                // Logo and slogan are shown only as a pair; if either is null or empty, both views
                // are hidden.
                if (!data.newSchoolLogoUrl.isNullOrEmpty() && !data.newSchoolSlogan.isNullOrEmpty()) {
                    findViewById<TextView>(
                            R.id.joinClassDes
                    ).text = data.newSchoolSlogan
                    ImageLoader.load(
                            App.sApplicationContext,
                            findViewById<RoundedImageView>(R.id.joinClassIv),
                            data.newSchoolLogoUrl,
                            R.mipmap.icon
                    )
                    findViewById<RoundedImageView>(R.id.joinClassIv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.joinClassDes).visibility = View.VISIBLE
                } else {
                    findViewById<RoundedImageView>(R.id.joinClassIv).visibility = View.GONE
                    findViewById<TextView>(R.id.joinClassDes).visibility = View.GONE
                }
                if (!data.newSchoolName.isNullOrEmpty()) {
                    findViewById<TextView>(
                            R.id.joinClassSchoolName
                    ).text = data.newSchoolName
                }
                if (!data.newClassName.isNullOrEmpty()) {
                    findViewById<TextView>(
                            R.id.joinClassClassName
                    ).text = data.newClassName
                }
                // The school name, class name and teacher names are written only when present;
                // otherwise those views keep whatever text they already had.
                if (!data.newClassTeacherNames.isNullOrEmpty()) {
                    findViewById<TextView>(
                            R.id.joinClassTeacherName
                    ).text = String.format(
                            mContext.resources.getString(R.string.classTeacher),
                            data.newClassTeacherNames
                    )
                }


                findViewById<TextView>(R.id.joinClassBt).setOnClickListener {
                    // The texts are read at tap time rather than taken from the filled flags, so
                    // the checks below act on the current content.
                    val userName =
                            findViewById<EditText>(
                                    R.id.joinClassUserName
                            ).text.toString()
                    val childName =
                            findViewById<EditText>(
                                    R.id.joinClassUserChildName
                            ).text.toString()
                    val userYear =
                            findViewById<EditText>(
                                    R.id.joinClassUserYearName
                            ).text.toString()
                    val userClass =
                            findViewById<TextView>(
                                    R.id.joinClassUserClassName
                            ).text.toString()

                    // The checks run in a fixed order (user name, child name, grade id, age), and
                    // the first empty one shows its toast and stops. The grade check tests
                    // childrenGradeId, not the label text in userClass, so a label with text but
                    // no chosen id is still rejected.
                    if (TextUtils.isEmpty(userName)){
                        showToast(  mContext.resources.getString(R.string.joinClassTv2))
                        return@setOnClickListener
                    }
                    if (TextUtils.isEmpty(childName)){
                        showToast(  mContext.resources.getString(R.string.joinClassTv3))
                        return@setOnClickListener
                    }
                    if (TextUtils.isEmpty(childrenGradeId)){
                        showToast(  mContext.resources.getString(R.string.joinClassTv4))
                        return@setOnClickListener
                    }
                    if (TextUtils.isEmpty(userYear)){
                        showToast(  mContext.resources.getString(R.string.joinClassTv5))
                        return@setOnClickListener
                    }
                    // A missing new class id shows the data error toast, and nothing is sent.
                    if (TextUtils.isEmpty(data.newClassId)) {
                        showToast(  mContext.resources.getString(R.string.data_errs))
                    }else{
                        val newId = data.newClassId
                        // A null or empty old class id is sent as "". For example, a first join
                        // with oldClassId null passes newId and "".
                        val oldId = if (!data.oldClassId.isNullOrEmpty()) {
                            data.oldClassId
                        } else {
                            ""
                        }
                        // Argument order is new class id, child name, grade label, age, old class
                        // id, user name and grade id; the presenter's result comes back through
                        // getJoinClass.
                        presenter.getJoinClassData(
                                newId, childName, userClass,
                                userYear, oldId,userName,childrenGradeId
                        )
                    }
                    //加入班级点击
                }
            }
        } catch (e: Exception) {
        }
        // This is set up outside the try, so the chip list can be toggled even when no classData
        // was passed.
        val joinClassIcon=findViewById<LinearLayout>(R.id.joinClassIcon)
        joinClassIcon.setOnClickListener {
            // A visible list means collapse: the list is hidden first and the arrow rotates from
            // 180 to 360 degrees. Otherwise the arrow rotates from 0 to 180 and the list is shown.
            // Each turn lasts 500 ms.
            if (findViewById<AutoFlowLayout>(R.id.mFlowLayout).visibility==View.VISIBLE){
                findViewById<AutoFlowLayout>(R.id.mFlowLayout).visibility=View.GONE
                val animator= ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.joinClassIconIv),"rotation",180f,360f)
                animator.duration=500
                animator.start()

            }else{
                val animator= ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.joinClassIconIv),"rotation",0f,180f)
                animator.duration=500
                animator.start()
                findViewById<AutoFlowLayout>(R.id.mFlowLayout).visibility=View.VISIBLE
            }
        }


    }


    /**
     * One flag per required field, each written only by its own watcher. All start false, so the
     * filled button style appears only after every field has seen a non-empty change.
     */
    private var isUserNameFilled = false
    private var isChildNameFilled = false
    private var isClassNameFilled = false
    private var isYearFilled = false

    /**
     * Watches the parent's name field.
     */
    inner class MyTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {

            // Recomputes the button look on every change: yqjz_bt when all four flags are true,
            // yqjz_bt1 otherwise. This changes only the look; submit still runs its own checks.
            isUserNameFilled = s.isNotEmpty()

            if (isUserNameFilled&&isChildNameFilled&&isClassNameFilled&&isYearFilled) {
                findViewById<TextView>(R.id.joinClassBt).background =
                        mContext.resources.getDrawable(R.mipmap.yqjz_bt)

            } else {
                findViewById<TextView>(R.id.joinClassBt).background =
                        mContext.resources.getDrawable(R.mipmap.yqjz_bt1)

            }

        }
    }

    /**
     * Watches the child name field and applies the same button rule as the name watcher.
     */
    inner class MyTextWatcher2 : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {

            isChildNameFilled = s.isNotEmpty()

            if (isUserNameFilled&&isChildNameFilled&&isClassNameFilled&&isYearFilled) {
                findViewById<TextView>(R.id.joinClassBt).background =
                        mContext.resources.getDrawable(R.mipmap.yqjz_bt)

            } else {
                findViewById<TextView>(R.id.joinClassBt).background =
                        mContext.resources.getDrawable(R.mipmap.yqjz_bt1)

            }

        }
    }

    /**
     * Watches the grade label, which changes only when a grade is set in code, after a chip tap or
     * a mode "3" pre-fill.
     */
    inner class MyTextWatcher3 : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {

            isClassNameFilled = s.isNotEmpty()

            if (isUserNameFilled&&isChildNameFilled&&isClassNameFilled&&isYearFilled) {
                findViewById<TextView>(R.id.joinClassBt).background =
                        mContext.resources.getDrawable(R.mipmap.yqjz_bt)

            } else {
                findViewById<TextView>(R.id.joinClassBt).background =
                        mContext.resources.getDrawable(R.mipmap.yqjz_bt1)

            }

        }
    }

    /**
     * Watches the child age field and applies the same button rule as the other watchers.
     */
    inner class MyTextWatcher4 : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {

            isYearFilled = s.isNotEmpty()

            if (isUserNameFilled&&isChildNameFilled&&isClassNameFilled&&isYearFilled) {
                findViewById<TextView>(R.id.joinClassBt).background =
                        mContext.resources.getDrawable(R.mipmap.yqjz_bt)

            } else {
                findViewById<TextView>(R.id.joinClassBt).background =
                        mContext.resources.getDrawable(R.mipmap.yqjz_bt1)

            }

        }
    }

    /**
     * 加入班级成功
     * @param result 返回结果
     */
    override fun getJoinClass(result: JoinClassBean) {
        // Presenter callback for a successful join. The form is hidden, and the success text uses
        // the joinClassSuccess string with the school and class names from the response. The
        // button then opens the class from result.data.classId, not the id from the scanned data.
        findViewById<LinearLayout>(R.id.joinClassEdit).visibility = View.GONE
        findViewById<TextView>(
                R.id.joinClassSchoolName1
        ).text = String.format(
                mContext.resources.getString(R.string.joinClassSuccess),
                result.data.schoolName,
                result.data.className
        )
        findViewById<LinearLayout>(R.id.joinClassSuccess).visibility = View.VISIBLE
        findViewById<TextView>(R.id.joinClassBt1).setOnClickListener {
            NavigationController.goToMyClassStudentActivity(result.data.classId)
            finish()
        }
    }


}
