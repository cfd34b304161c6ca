/*
 * Declares the presenter and view contract for the paying screen. It covers a price lookup by
 * order type, placing an order from a total, order type and camp id, and Alipay or WeChat
 * signature requests keyed by order info id and pay method. Each of these is answered by the View
 * callback with the same stem.
 */
package club.bravevex.lovebook.page.payOrder

import club.bravevex.lovebook.dto.PayPriceBean
import club.bravevex.lovebook.dto.PlaceOrderBean
import club.bravevex.lovebook.dto.WeiXinSignatureBean
import club.bravevex.lovebook.dto.ZhiFuBaoBean
import club.bravevex.lovebook.mvp.IMvp

interface IOpenVipActivity {
    interface Presenter: IMvp.PresenterToView<View> {
        fun getPriceData(orderType: String)
        fun getPlaceTheOrderData(totalMoney: String, orderType: String, campId: String)
        fun getAliPaySignatureData(orderInfoId: String, payMethod: String)
        fun getWeChatSignatureData(orderInfoId: String, payMethod: String)
    }

    interface View: IMvp.View<Presenter> {
        fun getPrice(result: PayPriceBean)
        fun getPlaceTheOrder(result: PlaceOrderBean)
        fun getAliPaySignature(result: ZhiFuBaoBean)
        fun getWeChatSignature(result: WeiXinSignatureBean)
    }
}
