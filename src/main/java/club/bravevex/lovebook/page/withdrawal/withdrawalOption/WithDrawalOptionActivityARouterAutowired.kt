/*
 * Copies the income record from the launching intent into WithDrawalOptionActivity.obj when
 * ARouter injects fields.
 */
package club.bravevex.lovebook.page.withdrawal.withdrawalOption

import club.bravevex.lovebook.dto.IncomeBean

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
public class `WithDrawalOptionActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // target must be a WithDrawalOptionActivity; any other object makes this cast throw
        // ClassCastException.
        val substitute : WithDrawalOptionActivity = target as WithDrawalOptionActivity
        // Uses the same key as INCOMEDETAIL; when the extra is missing, obj is left null.
        substitute.obj = substitute.intent.getSerializableExtra("_incomeDetail") as IncomeBean.ResultBean?

    }
}
