/*
 * Copies the "classData" serializable extra from an ExchangeClassActivity's launch intent into its
 * getData field when ARouter calls inject with that activity as target.
 */
package club.bravevex.lovebook.page.exchangeClass

import club.bravevex.lovebook.dto.QrCodeBean

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `ExchangeClassActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is given any other target.
        val exchangeClassActivity = target as ExchangeClassActivity
        // The nullable cast yields null when the intent has no "classData" extra.
        exchangeClassActivity.getData =
            exchangeClassActivity.intent.getSerializableExtra("classData") as QrCodeBean?
    }
}
