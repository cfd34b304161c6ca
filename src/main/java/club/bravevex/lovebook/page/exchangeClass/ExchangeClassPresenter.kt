/*
 * Presenter for the class-change screen. getExchangeClassData builds a UTF-8 JSON body from the
 * stored user id and token and a page size of 10.
 */
package club.bravevex.lovebook.page.exchangeClass

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class ExchangeClassPresenter : BasePresenter<IExchangeClassActivity.View>(),
    IExchangeClassActivity.Presenter {

    override fun getExchangeClassData() {
        // Missing values default to empty strings, matching the other exchange presenter.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["pageSize"] = "10"
        // Unlike the exchange list request, this media type names the charset explicitly.
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map.toMap()).toString()
        )
    }


}
