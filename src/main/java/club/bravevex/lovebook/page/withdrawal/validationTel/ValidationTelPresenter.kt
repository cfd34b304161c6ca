/*
 * Builds JSON request bodies for the phone-verification step of a withdrawal and passes the server
 * replies back to the view. getWithDrawal combines the stored user id and token from SPUtils with
 * the mobile number, amount, openId and SMS code. getMessageOkGoData sends mobile, mark and
 * areaCode. Each reply arrives through subscribeSingle and goes straight to the matching view
 * callback. requestData runs the base presenter's version before asking the view to autoLoad.
 */
package club.bravevex.lovebook.page.withdrawal.validationTel

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class ValidationTelPresenter : BasePresenter<IValidationTelActivity.View>(), IValidationTelActivity.Presenter {

    override fun getWithDrawal(mobile: String, withdrawMoney: String, smsCode: String, openId: String) {
        // Stored credentials default to an empty string, so a missing login still sends the
        // request, with blank userId and token fields.
        val userId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["mobile"] = mobile
        map["withdrawMoney"] = withdrawMoney
        map["openId"] = openId
        map["smsCode"] = smsCode
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )

        super.subscribeSingle(this.api.getWithDrawals(requestBody), Consumer {
            this.getView()!!.getWithDrawal(it)
        }, true)
    }

    override fun getMessageOkGoData(mobile: String?, mark: String?, areaCode: String?) {
        val maps = HashMap<String,String?>()
        maps["mobile"] = mobile
        maps["mark"] = mark
        maps["areaCode"] = areaCode
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(maps).toString()
        )
        // Only the reply's status reaches the view; the rest of the BaseDto is not passed on.
        super.subscribeSingle(api.verificationCode(body), Consumer<BaseDto<*>> { baseDto ->
            getView().getMessageOkGo(baseDto.status)
        }, true)
    }

    override fun requestData() {
        super.requestData()
        getView().autoLoad()
    }
}
