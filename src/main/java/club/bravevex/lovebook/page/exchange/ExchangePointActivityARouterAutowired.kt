/*
 * Copies the ITEMCLASSTYPE string extra from the activity's intent into campType, keeping the
 * current value when the extra is absent. Before that, it looks up ARouter's SerializationService.
 */
package club.bravevex.lovebook.page.exchange

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * @ description : 自动导航参数（类名供 ARouter 按名称查找）
 */
class `ExchangePointActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type throws ClassCastException here.
        val substitute = target as ExchangePointActivity
        substitute.campType = substitute.getIntent().getStringExtra(ExchangePointActivity.ITEMCLASSTYPE) ?: substitute.campType
    }
}
