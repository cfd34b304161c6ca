/*
 * Presenter that loads one page of the user's purchased items. requestData builds a JSON body from
 * the stored credentials and the view's page, calls getPurchasedXly, and passes the result to
 * myPurchased.
 */
package club.bravevex.lovebook.page.learnList

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.XunLingYingData
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class LearnListActivityPresenter : BasePresenter<ILearnListActivity.View>(), ILearnListActivity.Presenter {
    override fun requestData() {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token= SPUtils.get(App.sApplicationContext,"token","") as String
        val map = HashMap<String, String>()
        map["userId"] = userid
        map["token"] = token
        // startNum is the view's page as text, so page 3 sends "3". The view must therefore update
        // page before each call. pageSize is fixed at "10".
        map["startNum"] = view.page.toString()
        map["pageSize"] = "10"

        val jsonObject = JSONObject(map)
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
        subscribeSingle(api.getPurchasedXly(requestBody), Consumer { xunLianYing: XunLingYingData ->
            view!!.myPurchased(xunLianYing)
        })
    }
}
