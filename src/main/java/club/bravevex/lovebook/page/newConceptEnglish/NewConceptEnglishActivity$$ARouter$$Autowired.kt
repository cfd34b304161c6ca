/*
 * Copies the route's string extras into the matching fields of a NewConceptEnglishActivity, using
 * an empty string for any extra that is absent. Any other target makes the cast throw.
 */
package club.bravevex.lovebook.page.newConceptEnglish

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter locates this injector by its class name
class `NewConceptEnglishActivity$$ARouter$$Autowired` : ISyringe{
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val obj = target as NewConceptEnglishActivity
        // Each key equals one of the activity's companion constants. If one side is renamed, the
        // field quietly stays empty.
        obj.titleName = obj.intent.getStringExtra("titleName") ?: ""
        obj.startNum = obj.intent.getStringExtra("startNum") ?: ""
        obj.pageSize = obj.intent.getStringExtra("pageSize") ?: ""
        obj.moduleId = obj.intent.getStringExtra("moduleId") ?: ""
        obj.typeId = obj.intent.getStringExtra("typeId") ?: ""

    }

}
