/*
 * Loads one income record. It reads the stored user id and token, sends them with the record id as
 * a JSON request body, and hands the parsed IncomDetailBean to the view.
 */
package club.bravevex.lovebook.page.withdrawal.detail

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.IncomDetailBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class MyIncomeDetailPresenter : BasePresenter<IMyIncomeDetailActivity.View>(), IMyIncomeDetailActivity.Presenter{
    override fun getIncomeDetail(userPushLogId: String) {
        // Missing preferences fall back to empty strings, which are still sent.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val params = HashMap<String, String>()
        params["userId"] = userId
        params["token"] = token
        params["userPushLogId"] = userPushLogId

        val body = RequestBody.create(MediaType.parse("application/json"),JSONObject(params).toString())
        // The callback force-unwraps view, so the view must still be attached when the response
        // arrives.
        subscribeSingle(api.getIncomeDetail(body), Consumer<IncomDetailBean> { obj ->
            view!!.getIncomeDetail(obj)
        }, true)
    }

    override fun requestData() {
        super.requestData()
        // Forwards the presenter's requestData step to the view's autoLoad.
        view.autoLoad()
    }
}
