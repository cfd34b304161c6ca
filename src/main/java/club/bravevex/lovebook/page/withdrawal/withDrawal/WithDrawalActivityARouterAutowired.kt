/*
 * Fills a WithDrawalActivity's obj field from the serializable "_incomeDetail" extra on its
 * intent, after looking up ARouter's SerializationService.
 */
package club.bravevex.lovebook.page.withdrawal.withDrawal

import club.bravevex.lovebook.dto.IncomeBean

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WithDrawalActivity$$ARouter$$Autowired`:ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as WithDrawalActivity
        // The cast is to a nullable type, so a missing extra leaves obj null. An extra of another
        // type throws ClassCastException.
        substitute.obj = substitute.getIntent().getSerializableExtra("_incomeDetail") as IncomeBean.ResultBean?
    }
}
