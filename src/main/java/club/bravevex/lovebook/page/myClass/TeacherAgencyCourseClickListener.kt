/*
 * Click handler for one class detail result that opens the agency course detail screen for its
 * last tutoring course, passing that course's id and teacher course id.
 */
package club.bravevex.lovebook.page.myClass

import android.view.View
import club.bravevex.lovebook.dto.ClassDetailBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.CommonUtils

internal class TeacherAgencyCourseClickListener(private val result: ClassDetailBean) :
    View.OnClickListener {
    override fun onClick(v: View) {
        NavigationController.goToAgencyCourseDetailActivity(
            result.data!!.lastTutoringCourse!!.courseId,
            CommonUtils.AgencyImageView(), "",
            result.data!!.lastTutoringCourse!!.teacherCourseId, "", ""
        )
    }
}
