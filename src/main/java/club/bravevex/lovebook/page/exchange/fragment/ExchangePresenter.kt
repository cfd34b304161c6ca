/*
 * Builds JSON POST bodies for two exchange requests and passes each response to the attached view.
 * The first asks for a page of exchange items filtered by a rule type, and the second asks for the
 * result for one points rule id. Both methods follow the same steps: read the stored user id and
 * token through SPUtils, fill a string map, serialize it to JSON, call getApi(), and subscribe
 * with a consumer that forwards the response to the view.
 */
package club.bravevex.lovebook.page.exchange.fragment

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.page.exchange.IExchangeActivity
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class ExchangePresenter : BasePresenter<IExchangeActivity.View>(), IExchangeActivity.Presenter {
    override fun getExchangeListData(startNum: String, converRuleType: String) {
        // When nothing is stored, userId and token fall back to empty strings, so the request is
        // still sent, with blank credentials.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["startNum"] = startNum
        // Page size is fixed at 10 items; only the start position and rule type vary per call.
        map["pageSize"] = "10"
        map["converRuleType"] = converRuleType
        val body = RequestBody.create(
                MediaType.parse("application/json"),
                JSONObject(map.toMap()).toString()
        )
        val subscribeSingle = getApi().getExchangeList(body)
        // The consumer dereferences view with !!, so a view must still be attached when the
        // response is delivered.
        subscribeSingle(subscribeSingle, Consumer { change -> view!!.getExchangeList(change) })
    }

    override fun getExchangeResultData(pointsRuleId: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["pointsRuleId"] = pointsRuleId
        val body = RequestBody.create(
                MediaType.parse("application/json"),
                JSONObject(map.toMap()).toString()
        )
        val subscribeSingle = getApi().getExchangeResult(body)
        // Same delivery rule as the list request: a null view at callback time throws.
        subscribeSingle(subscribeSingle, Consumer { result -> view!!.getExchangeResult(result) })
    }

}
