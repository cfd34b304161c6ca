/*
 * Fills an AgencyCourseListActivity's two filter fields from the extras of the intent that started
 * it, using an empty string when an extra is absent.
 */
package club.bravevex.lovebook.page.agencyCourseList

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AgencyCourseListActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any object other than an AgencyCourseListActivity fails this cast with a
        // ClassCastException.
        val substitute = `object` as AgencyCourseListActivity
        substitute.tutoringCourseTypeId = substitute.getIntent().getStringExtra("tutoringCourseTypeId") ?: ""
        substitute.schoolId = substitute.getIntent().getStringExtra("schoolId") ?: ""
    }
}
