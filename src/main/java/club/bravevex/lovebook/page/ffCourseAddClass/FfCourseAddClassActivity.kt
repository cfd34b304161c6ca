/*
 * Lets the user tick classes of a course and returns the ticked set to the screen that opened it.
 * The starting selection arrives in the "courseUser" extra and becomes checkList. The presenter
 * fetches the course's classes, and getCourseClass gives both the selection and the rows to the
 * adapter. Each row toggle adds to or removes from checkList. The complete button returns
 * checkList under the same extra with RESULT_OK, and it refuses an empty selection.
 */
package club.bravevex.lovebook.page.ffCourseAddClass

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.FfCourseAddClassAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.RecommendedReadingClassBean
import club.bravevex.lovebook.utils.ToastManager
import club.bravevex.lovebook.widget.XEditText

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route

import java.io.Serializable

import kotlin.jvm.JvmField

/**
 * The layout, the presenter class and the route path that callers navigate to are declared by
 * these annotations rather than in code.
 */
@ContentView(layoutId = R.layout.activity_ffcourse_add_class)
@Presenter(FfCourseAddClassPresenter::class)
@Route(path = "/ffCourseAddClass/FfCourseAddClassActivity")
class FfCourseAddClassActivity : BaseMVPActivity<IFfCourseAddClassActivity.Presenter>(), IFfCourseAddClassActivity.View {

    /**
     * Created in initViews, and every later use goes through ?., so a call made before creation
     * does nothing.
     */
    private var adapter: FfCourseAddClassAdapter? = null
    // 被选择的对象
    private var checkList: MutableList<RecommendedReadingClassBean.ListBean> = ArrayList()

    /**
     * Filled by the ARouter injector from the "courseId" extra, and stays empty when the extra is
     * missing.
     */
    @Autowired(name = "courseId")
    @JvmField
    var courseId: String = ""

    /**
     * The layout provides its own back and complete controls, wired up in initViews.
     */
    override fun isShowTitle(): Boolean {
        return false
    }

    override fun initViews() {
        super.initViews()


        val data = intent.getSerializableExtra("courseUser")

        checkList = data as MutableList<RecommendedReadingClassBean.ListBean>

        findViewById<RecyclerView>(R.id.studentRv).layoutManager = LinearLayoutManager(mContext)
        // Starts with no rows; the rows arrive later through getCourseClass.
        adapter = FfCourseAddClassAdapter(
                R.layout.item_course_class_list, null
        )
        findViewById<RecyclerView>(R.id.studentRv).adapter = adapter
        adapter?.setOnSelectedListener(object : FfCourseAddClassAdapter.OnSelectedListener {
            // A tick adds a fresh copy of the item unless an equal entry is already there, and an
            // untick removes the equal entry. Because a copy is stored, contains and remove match
            // only if ListBean equality compares fields rather than identity.
            override fun onSelect(position: Int, choice: Boolean, itemData: RecommendedReadingClassBean.ListBean) {
                if (choice) {
                    if (checkList != null) {
                        if (checkList!!.contains(itemData)) {
                        } else {
                            // The copy is built from these six fields only.
                            checkList?.add(
                                    RecommendedReadingClassBean.ListBean(
                                            itemData.classId,
                                            itemData.createTime,
                                            itemData.schoolId,
                                            itemData.className,
                                            itemData.classQrcode,
                                            itemData.classShareUrl
                                    )
                            )
                        }
                    } else {
                        checkList?.add(
                                RecommendedReadingClassBean.ListBean(
                                        itemData.classId,
                                        itemData.createTime,
                                        itemData.schoolId,
                                        itemData.className,
                                        itemData.classQrcode,
                                        itemData.classShareUrl
                                )
                        )
                    }
                } else {
                    if (checkList != null) {
                        if (checkList!!.contains(itemData)) {
                            checkList?.remove(itemData)
                        }
                    }
                }
            }

        })

        findViewById<LinearLayout>(R.id.llLeftGoBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        // 完成
        findViewById<TextView>(R.id.tvRightComplete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With nothing selected, a toast is shown and the screen stays open with no result
                // set.
                if (checkList != null && checkList.size == 0) {
                    ToastManager.getInstance().showToastViewCenter(mContext,
                            "请选择班级")
                    return
                }
                // 返回
                val intent = Intent()
                // The caller reads the selection back from "courseUser" in its result handler.
                intent.putExtra("courseUser", checkList as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

    }

    /**
     * Reached from the presenter's requestData; it starts the class fetch.
     */
    override fun autoRefresh() {
        presenter.getCourseClass()
    }

    override fun getCourseClass(result: RecommendedReadingClassBean) {
        // The selection is given to the adapter before the rows are set.
        adapter?.setData(checkList, "1")
        // A null or empty list clears the rows and shows the no-data layout instead.
        if (!result.data.list.isNullOrEmpty()) {
            adapter?.setNewInstance(result.data.list)
        } else {
            adapter?.setNewInstance(null)
            adapter?.setEmptyView(R.layout.activity_new2_nodata)
        }
    }

    override fun getCourseId(): String {
        return courseId
    }

    override fun getUserName(): String {
        // Returns the search field's text, or "" when the field is empty.
        return if (TextUtils.isEmpty(findViewById<XEditText>(R.id.searchUser).text.toString())) {
            ""
        } else {
            findViewById<XEditText>(R.id.searchUser).text.toString()
        }
    }
}
