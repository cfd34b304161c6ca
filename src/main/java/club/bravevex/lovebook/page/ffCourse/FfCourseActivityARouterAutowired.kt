/*
 * Copies the launch Intent's string extras into FfCourseActivity's autowired fields, using keys
 * that match the companion constants. When an extra is absent, the field keeps its current value,
 * which is the empty string default. The activity must already hold its Intent when inject runs,
 * because every assignment reads it.
 */
package club.bravevex.lovebook.page.ffCourse

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FfCourseActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if any other object is passed in.
        val substitute = target as FfCourseActivity
        substitute.courseName = substitute.intent.getStringExtra("courseName") ?: substitute.courseName
        substitute.teacherCourseId = substitute.intent.getStringExtra("teacherCourseId") ?: substitute.teacherCourseId
        substitute.courseId = substitute.intent.getStringExtra("courseId") ?: substitute.courseId
        substitute.courseDay = substitute.intent.getStringExtra("courseDay") ?: substitute.courseDay
        substitute.courseUrl = substitute.intent.getStringExtra("courseUrl") ?: substitute.courseUrl
        substitute.courseImage = substitute.intent.getStringExtra("courseImage") ?: substitute.courseImage
        substitute.courseType = substitute.intent.getStringExtra("courseType") ?: substitute.courseType

    }
}
