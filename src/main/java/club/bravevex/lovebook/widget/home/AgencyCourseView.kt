/*
 * Shows an institution's online courses as a vertical list of course groups under a heading built
 * from the school name. The layout is inflated once in init, which every constructor reaches
 * through delegation. setData fills the title, filters the groups and installs a new
 * AgencyGroupAdatper on each call.
 */
package club.bravevex.lovebook.widget.home

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.expanable.AgencyGroupAdatper
import club.bravevex.lovebook.dto.HomeDtoNew.Data.TutoringCourseTypeListBean

import kotlinx.android.synthetic.main.home_agency_course_item.view.*

class AgencyCourseView(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val listBean: MutableList<TutoringCourseTypeListBean> = mutableListOf()
    private var mContext: Context? = null
    private var mSchoolId: String = ""

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.home_agency_course_item, this)
        val courseRv: RecyclerView = findViewById(R.id.courseRv)

        courseRv.layoutManager = LinearLayoutManager(context)
    }

    fun setData(
        data: MutableList<TutoringCourseTypeListBean>,
        schoolName: String,
        schoolId: String
    ) {
        var name = schoolName
        // An empty or null name falls back to the app name string before the fixed suffix is
        // appended.
        if (TextUtils.isEmpty(name)) {
            name = mContext!!.resources.getString(R.string.appName)
        }
        titleTv.text = name + "线上课"

        // The list is cleared and refilled on each call, keeping only groups whose
        // tutoringCourseList has at least one course, so empty groups never reach the adapter.
        listBean.clear()
        for (bean in data) {
            if (bean.tutoringCourseList.size > 0) {
                listBean.add(bean)
            }
        }

        val adatper = AgencyGroupAdatper(context, listBean, schoolId)
        courseRv.adapter = adatper
    }

}
