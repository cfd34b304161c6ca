package club.bravevex.lovebook.page.paymentRecords

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name.
class `PaymentRecordsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * classId is lateinit, so reading it before a value is assigned throws
     * UninitializedPropertyAccessException.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A missing extra leaves classId unset.
        (target as PaymentRecordsActivity).intent.getStringExtra("classId")?.let { target.classId = it }
    }
}
