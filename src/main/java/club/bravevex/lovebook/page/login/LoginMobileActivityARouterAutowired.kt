/*
 * Copies extras from the launching Intent of a LoginMobileActivity into its autowired fields: the
 * five third-party strings by name, and type as an Int.
 */
package club.bravevex.lovebook.page.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LoginMobileActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as LoginMobileActivity
        substitute.thirdId  =  substitute.intent.getStringExtra("thirdId") 
        substitute.thirdType  =  substitute.intent.getStringExtra("thirdType") 
        substitute.unionid  =  substitute.intent.getStringExtra("unionid") 
        substitute.nickName  =  substitute.intent.getStringExtra("nickName") 
        substitute.avatarUrl  =  substitute.intent.getStringExtra("avatarUrl") 

        // A missing type extra keeps the field's current value, 0 by default, so initViews chooses
        // no mode.
        substitute.type = substitute.intent.getIntExtra("type", substitute.type) 

    }
}
