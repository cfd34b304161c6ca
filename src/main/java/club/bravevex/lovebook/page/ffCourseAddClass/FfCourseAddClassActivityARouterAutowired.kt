/*
 * Fills the activity's courseId from the launching intent's "courseId" string extra, falling back
 * to "" when the extra is absent; inject expects its target to be an FfCourseAddClassActivity.
 */
package club.bravevex.lovebook.page.ffCourseAddClass

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FfCourseAddClassActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val t = target as FfCourseAddClassActivity
        t.courseId = t.intent.getStringExtra("courseId") ?: ""
        
    }
}
