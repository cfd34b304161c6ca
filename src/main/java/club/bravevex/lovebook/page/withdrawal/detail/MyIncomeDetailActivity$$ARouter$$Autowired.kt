/*
 * Fills the income detail activity's obj field from the launching intent's "_incomeDetail" string
 * extra. If the extra is absent, obj gets an empty string, and the activity then sends no request.
 */
package club.bravevex.lovebook.page.withdrawal.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MyIncomeDetailActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null;
    override fun inject(target: Any?) {
        serializationService= ARouter.getInstance().navigation(SerializationService::class.java);
        var t=target as MyIncomeDetailActivity;
        // This key must match MyIncomeDetailActivity.INCOMEDETAIL, which is the name given in the
        // @Autowired annotation.
        t.obj = t.intent.getStringExtra("_incomeDetail") ?: ""
    }
}
