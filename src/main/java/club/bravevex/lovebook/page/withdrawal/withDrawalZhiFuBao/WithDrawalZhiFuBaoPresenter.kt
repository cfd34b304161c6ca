/*
 * Builds withdrawal requests for the view. Each method reads the stored userid and token and puts
 * them into a string map with its own fields. It then serializes the map as a JSON body and
 * subscribes to the matching api call. The response and the requested amount are passed back to
 * the view. userWithdrawByAlipay also adds withdrawMethod "alipay", so the server can tell it
 * apart from the plain getWithDrawal request.
 */
package club.bravevex.lovebook.page.withdrawal.withDrawalZhiFuBao

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import io.reactivex.functions.Consumer
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * 描述：「提现到支付宝」
 */
class WithDrawalZhiFuBaoPresenter : BasePresenter<IWithDrawalZhiFuBaoActivity.View>(), IWithDrawalZhiFuBaoActivity.Presenter {

    override fun getWithDrawal(withdrawMoney: String) {
        // The empty-string default is the fallback value for the as String cast when nothing is
        // stored under the key.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val paramFieldMap = HashMap<String, String>()
        paramFieldMap["userId"] = userId
        paramFieldMap["token"] = token
        paramFieldMap["withdrawMoney"] = withdrawMoney
        val requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(paramFieldMap).toString())
        subscribeSingle<BaseDto<Any>>(
                api.getWithDrawal(requestBody), Consumer {
            // The amount handed back is the one from the request, since the response object is
            // passed through without being read here.
            view!!.getWithDrawal(it, withdrawMoney)
        }, false)
    }

    override fun userWithdrawByAlipay(accountName: String, realUserName: String, withdrawMoney: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val paramFieldMap = HashMap<String, String>()
        paramFieldMap["userId"] = userId
        paramFieldMap["token"] = token
        paramFieldMap["accountName"] = accountName
        paramFieldMap["realUserName"] = realUserName
        paramFieldMap["withdrawMoney"] = withdrawMoney
        paramFieldMap["withdrawMethod"] = "alipay"
        val requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(paramFieldMap).toString())
        subscribeSingle<BaseDto<Any>>(
                api.userWithdrawByAlipay(requestBody), Consumer {
            // The view receives the amount the user typed, not a value taken from the response.
            view!!.aliPayResult(it, withdrawMoney)
        }, true)
    }

/**
 * The base request step runs first, and only then does the view get its autoLoad call.
 */
override fun requestData() {
        super.requestData()
        view.autoLoad()
    }

}
