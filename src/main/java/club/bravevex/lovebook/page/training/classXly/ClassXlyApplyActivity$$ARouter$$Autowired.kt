/*
 * Copies the "campId", "schoolId" and "classId" string extras from a ClassXlyApplyActivity's
 * intent into its matching fields when ARouter injects it. An extra that is absent leaves its
 * field unassigned.
 */
package club.bravevex.lovebook.page.training.classXly

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 将 Intent 参数注入 ClassXlyApplyActivity 的 @Autowired 字段
 */
class `ClassXlyApplyActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null
    override fun inject(
        target: Any
    ) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not a ClassXlyApplyActivity makes this cast throw ClassCastException.
        val substitute = target as ClassXlyApplyActivity
        substitute.intent.getStringExtra("campId")?.let { substitute.campId = it }
        substitute.intent.getStringExtra("schoolId")?.let { substitute.schoolId = it }
        substitute.intent.getStringExtra("classId")?.let { substitute.classId = it }
    }
}
