/*
 * Reads the searchId string extra from a TaoBaoSearchActivity's launching intent into its searchId
 * field, after fetching ARouter's SerializationService.
 */
package club.bravevex.lovebook.page.taobao.search

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TaoBaoSearchActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any target that is not a TaoBaoSearchActivity.
        val substitute = target as TaoBaoSearchActivity
        // A missing extra leaves the field unset, as a null assignment would
        substitute.intent.getStringExtra("searchId")?.let { substitute.searchId = it }
    }
}
