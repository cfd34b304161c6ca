/*
 * Fills the activity's routed fields from its launch intent. Each string extra is copied into the
 * matching field, and an absent extra becomes an empty string.
 */
package club.bravevex.lovebook.page.withdrawal.withDrawalZhiFuBao

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WithDrawalZhiFuBaoActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService : SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives any other target type.
        val substitute = target as WithDrawalZhiFuBaoActivity
        substitute.obj = substitute.intent.getStringExtra("_withdrawMoney") ?: ""
        substitute.openId = substitute.intent.getStringExtra("_openId") ?: ""
    }
}
