/*
 * Copies the three route extras from the activity's intent into its fields, using an empty string
 * for any missing extra.
 */
package club.bravevex.lovebook.page.myClassStudent

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name
class `MyClassStudentActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    /**
     * Fetches SerializationService from ARouter on each call before filling the fields.
     */
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(
                SerializationService::class.java
            )
        // The target must be a MyClassStudentActivity; any other type fails this cast.
        val substitute = target as MyClassStudentActivity
        substitute.classId = substitute.intent.getStringExtra(MyClassStudentActivity.CLASSID) ?: ""
        substitute.className = substitute.intent.getStringExtra(MyClassStudentActivity.CLASSNAME) ?: ""
        substitute.isDefault = substitute.intent.getStringExtra(MyClassStudentActivity.IS_DEFAULT) ?: ""
    }
}
