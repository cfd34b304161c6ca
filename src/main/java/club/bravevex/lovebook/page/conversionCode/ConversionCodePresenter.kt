/*
 * Offers two separate server calls for a redeem code: one checks the code, the other redeems it
 * for VIP. Each reads the stored user id and token, which are empty when absent, and posts them
 * with the code as a JSON body. It then hands the whole response bean to the view. The two calls
 * share no state, and nothing here makes the check run before the redemption.
 */
package club.bravevex.lovebook.page.conversionCode

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class ConversionCodePresenter: BasePresenter<IConversionCodeActivity.View>(),
    IConversionCodeActivity.Presenter {


    override fun getCheckCodeData(redeemCode: String) {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map: MutableMap<String, String> = HashMap()

        map["userId"] = userid
        map["token"] = token
        map["redeemCode"] = redeemCode
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        // The two-argument form of subscribeSingle is used here, unlike the comment presenter,
        // which passes a third flag explicitly.
        subscribeSingle(api.getCheckCode(body), Consumer {
            // The full response bean is handed over, so the view decides how to read success or
            // failure from it.
            view!!.getCheckCode(it)
        })
    }

    /**
     * The body is identical to getCheckCodeData; only the endpoint and the result type differ.
     */
    override fun getConversionCodeViptData(redeemCode: String) {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map: MutableMap<String, String> = HashMap()

        map["userId"] = userid
        map["token"] = token
        map["redeemCode"] = redeemCode
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        subscribeSingle(api.getConversionCodeVip(body), Consumer {
            view!!.getConversionCodeVip(it)
        })
    }
}
