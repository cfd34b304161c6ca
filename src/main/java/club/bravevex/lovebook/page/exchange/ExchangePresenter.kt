/*
 * Presenter that sends the credentials stored in SPUtils plus the caller's arguments to the
 * backend as JSON request bodies, then passes each parsed response to the attached view. Both
 * methods follow the same path: read userid and token, build a string map, serialise it with
 * JSONObject, call getApi() through subscribeSingle, and hand the result to the matching view
 * callback.
 */
package club.bravevex.lovebook.page.exchange

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.ExChange
import club.bravevex.lovebook.dto.ExChangeResult
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import io.reactivex.functions.Consumer
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class ExchangePresenter : BasePresenter<IExchangeActivity.View>(), IExchangeActivity.Presenter {

    override fun getExchangeListData(startNum: String, converRuleType: String) {
        // Missing keys fall back to the empty string, so the request is still sent without stored
        // credentials.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val paramsMap = HashMap<String, String>()
        paramsMap["userId"] = userId
        paramsMap["token"] = token
        paramsMap["startNum"] = startNum
        // Page size is fixed, so startNum alone selects the page.
        paramsMap["pageSize"] = "10"
        paramsMap["converRuleType"] = converRuleType

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(paramsMap).toString())

        subscribeSingle(getApi().getExchangeList(body), Consumer<ExChange> {
            // view!! throws NullPointerException if no view is attached when the response arrives.
            view!!.getExchangeList(it)
        })
    }

    override fun getExchangeResultData(pointsRuleId: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val paramsMap = HashMap<String, String>()
        paramsMap["userId"] = userId
        paramsMap["token"] = token
        paramsMap["pointsRuleId"] = pointsRuleId

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(paramsMap).toString())

        subscribeSingle(getApi().getExchangeResult(body), Consumer<ExChangeResult> {
            view!!.getExchangeResult(it)
        })
    }
}
