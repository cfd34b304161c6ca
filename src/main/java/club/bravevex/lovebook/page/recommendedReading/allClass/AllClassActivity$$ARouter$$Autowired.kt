/*
 * Fills AllClassActivity's autowired field: inject casts the target to that activity and reads the
 * launching intent's serializable extra under "classData" into data.
 */
package club.bravevex.lovebook.page.recommendedReading.allClass

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `AllClassActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    public override fun inject(`target`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `target` as club.bravevex.lovebook.page.recommendedReading.allClass.AllClassActivity
        // The cast is to a non-null type, so a missing extra throws here and data is not left
        // unset.
        substitute.data = substitute.intent.getSerializableExtra("classData") as club.bravevex.lovebook.dto.RecommendedReadingClassBean
    }
}
