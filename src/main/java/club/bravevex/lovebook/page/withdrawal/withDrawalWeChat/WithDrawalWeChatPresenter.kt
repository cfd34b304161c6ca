/*
 * Submits the amount from the WeChat withdrawal screen as a JSON body holding the stored user id,
 * token and amount. On success it passes the reply and the same amount back to the view.
 * requestData runs the base presenter's version and then calls the view's autoLoad.
 */
package club.bravevex.lovebook.page.withdrawal.withDrawalWeChat

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class WithDrawalWeChatPresenter : BasePresenter<IWithDrawalWeChatActivity.View>(), IWithDrawalWeChatActivity.Presenter {

    override fun getWithDrawal(withdrawMoney: String) {
        val userId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["withdrawMoney"] = withdrawMoney
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )

        super.subscribeSingle(this.api.getWithDrawal(requestBody), Consumer {
            // withdrawMoney is captured by the lambda, so the view forwards exactly the submitted
            // amount to the next page.
            this.getView()!!.getWithDrawal(it, withdrawMoney)
        }, false)
    }
    override fun requestData() {
        super.requestData()
        getView().autoLoad()
    }
}
