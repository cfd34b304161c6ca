/*
 * Injects the "courseId" intent extra into FfCourseDetailActivity.teacherCourseId and keeps the
 * field's current value when the extra is missing. The target cast fails for any other object
 * type.
 */
package club.bravevex.lovebook.page.ffCourseDetail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FfCourseDetailActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as FfCourseDetailActivity
        substitute.teacherCourseId = substitute.intent.getStringExtra("courseId") ?: substitute.teacherCourseId
    }
}
