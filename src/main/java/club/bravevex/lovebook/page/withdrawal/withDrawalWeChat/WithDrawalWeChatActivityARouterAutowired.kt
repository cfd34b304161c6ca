/*
 * Copies the route's string extras into the activity's obj and openId fields; a missing extra
 * keeps the field's current value.
 */
package club.bravevex.lovebook.page.withdrawal.withDrawalWeChat

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WithDrawalWeChatActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null;

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a WithDrawalWeChatActivity; any other object makes this cast throw.
        var substitute = target as WithDrawalWeChatActivity;
        substitute.obj = substitute.getIntent().getStringExtra(WithDrawalWeChatActivity.WITHDRAWMONEY) ?: substitute.obj
        substitute.openId = substitute.getIntent().getStringExtra(WithDrawalWeChatActivity.OPENID) ?: substitute.openId
    }
}
