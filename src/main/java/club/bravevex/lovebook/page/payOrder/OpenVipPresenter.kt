/*
 * Builds JSON request bodies for the VIP purchase calls and passes each to subscribeSingle, which
 * hands the response bean to the matching view callback. The price and place-order requests read
 * the stored userid and token from SPUtils, which default to an empty string when unset. The two
 * signature requests carry only the order id and pay method that the caller supplies. Each method
 * builds a fresh map, so no request state is kept between calls, and nothing here forces the calls
 * into any order.
 */
package club.bravevex.lovebook.page.payOrder

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.Logger
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class OpenVipPresenter : BasePresenter<IOpenVipActivity.View>(), IOpenVipActivity.Presenter {

   override fun getPriceData(orderType: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
       val hashMap: MutableMap<String, String> = HashMap()
       hashMap["userId"] = userId
       hashMap["token"] = token
       hashMap["orderType"] = orderType
        val body =
            RequestBody.create(
                MediaType.parse("application/json"),
                JSONObject(hashMap).toString()
            )
        subscribeSingle(
            api.getPrice(body),
            Consumer { bean -> view!!.getPrice(bean) },
            true
        )
    }

    override fun getPlaceTheOrderData(totalMoney:String,orderType: String,campId:String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        Logger.d("gggg///"+userId)
        val hashMap: MutableMap<String, String> = HashMap()
       hashMap["userId"] = userId
       hashMap["totalMoney"] = totalMoney
       hashMap["token"] = token
       hashMap["orderType"] = orderType
       hashMap["campId"] = campId
        // totalMoney is sent as the exact string the caller passes, with no numeric check or
        // formatting here.
        val body =
            RequestBody.create(
                MediaType.parse("application/json"),
                JSONObject(hashMap).toString()
            )
        // the token is left out of the log
        Logger.d("gggg===="+JSONObject(hashMap - "token").toString())
        // hashMap - "token" makes a new map only for the log line, so the body built earlier still
        // carries the token.
        subscribeSingle(
            api.getPlaceTheOrder(body),
            Consumer { bean -> view!!.getPlaceTheOrder(bean) },
            true
        )
    }

    /**
     * Only orderInfoId and payMethod go into this body; unlike the price and order calls, no
     * userId or token is added.
     */
    override fun getWeChatSignatureData(orderInfoId: String,payMethod:String) {
        val hashMap: MutableMap<String, String> = HashMap()
        hashMap["orderInfoId"] = orderInfoId
        hashMap["payMethod"] = payMethod
        val body =
            RequestBody.create(
                MediaType.parse("application/json"),
                JSONObject(hashMap).toString()
            )
        subscribeSingle(
            api.getWeChatSignature(body),
            Consumer { bean -> view!!.getWeChatSignature(bean) },
            true
        )
    }
    /**
     * Same body as the WeChat request; only the API endpoint and the view callback differ.
     */
    override fun getAliPaySignatureData(orderInfoId: String,payMethod:String) {
        val hashMap: MutableMap<String, String> = HashMap()
        hashMap["orderInfoId"] = orderInfoId
        hashMap["payMethod"] = payMethod
        val body =
            RequestBody.create(
                MediaType.parse("application/json"),
                JSONObject(hashMap).toString()
            )
        subscribeSingle(
            api.getAliPaySignature(body),
            Consumer { bean -> view!!.getAliPaySignature(bean) },
            true
        )
    }
}
