/*
 * Click handler that opens the course player for the last tutoring course in a class detail
 * result, passing its url, name, image and id.
 */
package club.bravevex.lovebook.page.myClass

import android.text.TextUtils
import android.view.View
import club.bravevex.lovebook.dto.ClassDetailBean
import club.bravevex.lovebook.navigation.NavigationController

internal class TeacherFfCoursePlayClickListener(private val result: ClassDetailBean) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // The player opens only when the course has a non-null, non-empty url; otherwise the click
        // does nothing.
        if (!TextUtils.isEmpty(result.data!!.lastTutoringCourse!!.url)) {
            NavigationController.goToFfCoursePlayActivity(
                result.data!!.lastTutoringCourse!!.url,
                result.data!!.lastTutoringCourse!!.courseName,
                result.data!!.lastTutoringCourse!!.imgUrl,
                result.data!!.lastTutoringCourse!!.courseId
            )
        }
    }
}
