/*
 * Fills TaoBaoDetailActivity's routed fields from its launching intent: obj from the serializable
 * TAOBAODETAIL extra, and isOAuth from the ISOAUTH string extra. When the ISOAUTH extra is absent,
 * isOAuth keeps its current value.
 */
package club.bravevex.lovebook.page.taobao.detail

import club.bravevex.lovebook.dto.TaoBaoListBean

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TaoBaoDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as TaoBaoDetailActivity
        substitute.obj = substitute.intent.getSerializableExtra(TaoBaoDetailActivity.TAOBAODETAIL) as TaoBaoListBean.ResultBean.ProductListBean?

        substitute.isOAuth = substitute.intent.getStringExtra(TaoBaoDetailActivity.ISOAUTH)
                ?: substitute.isOAuth
    }
}
