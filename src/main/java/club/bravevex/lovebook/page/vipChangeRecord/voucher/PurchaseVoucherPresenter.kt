/*
 * Requests the current user's VIP buy log and passes the parsed reply to the attached view.
 */
package club.bravevex.lovebook.page.vipChangeRecord.voucher

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.UserVipBuylog
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class PurchaseVoucherPresenter : BasePresenter<IPurchaseVoucherActivity.View>(), IPurchaseVoucherActivity.Presenter {
    override fun requestData() {
        super.requestData()
        getUserVipLog()
    }

    /**
     * Builds a JSON body from the stored user id and token, for example
     * {"userId":"42","token":"t"}, using empty strings when either is missing.
     */
    override fun getUserVipLog() {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token

        val jsonObject = JSONObject(map as Map<*, *>)
        val body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
        // The success callback dereferences view with !!, so it expects the view to still be
        // attached when the reply arrives.
        subscribeSingle(api.getUserVipBuyLog(body), Consumer<UserVipBuylog> { userVipBuylog -> view!!.returnUserVipLogData(userVipBuylog) }, true)
    }
}
