/*
 * Fetches one page of income records for the view. It sends the stored user id and token with the
 * page number as a JSON request body and passes the decoded IncomeBean to the view's getIncome.
 */
package club.bravevex.lovebook.page.withdrawal

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.IncomeBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class MyIncomePresenter : BasePresenter<IMyIncomeActivity.View>(), IMyIncomeActivity.Presenter {
    override fun getIncome(startNum:String) {
        // Missing preferences fall back to empty strings, which are sent unchanged.
        val id = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val tk = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map = HashMap<String, String>()

        map["userId"] = id
        map["token"] = tk
        map["startNum"] = startNum
        // Page size is fixed at 10. startNum arrives as the activity's 1-based page counter.
        map["pageSize"] = "10"

        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        subscribeSingle(api.getIncome(body),
                Consumer<IncomeBean> {
                    view.getIncome(it)
                }, false)
    }

    override fun requestData() {
        super.requestData()
        view.autoLoad()
    }
}
