/*
 * Copies ValidationTelActivity's amount and openId from its intent extras under the MONEY and
 * OPENID keys, keeping the current value when an extra is missing. It also fetches a
 * SerializationService from ARouter, which inject stores but never uses for these two strings.
 */
package club.bravevex.lovebook.page.withdrawal.validationTel

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ValidationTelActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives any other object.
        val substitute = `object` as ValidationTelActivity
        substitute.obj = substitute.intent.getStringExtra(ValidationTelActivity.MONEY) ?: substitute.obj
        substitute.openId = substitute.intent.getStringExtra(ValidationTelActivity.OPENID) ?: substitute.openId
    }
}
