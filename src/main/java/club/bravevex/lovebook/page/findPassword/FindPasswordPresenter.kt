/*
 * Builds the JSON bodies for the three password-reset requests and passes each API single to
 * subscribeSingle. Each successful BaseDto goes to the matching view callback. Every method fills
 * a HashMap, serialises it with JSONObject and posts it as application/json. The check and reset
 * calls also send the stored "userid" and "token" from SharedPreferences. The new password is
 * hashed with StringUtil.makeMd5, so the body holds the hash rather than the typed text.
 */
package club.bravevex.lovebook.page.findPassword

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.md5.StringUtil

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class FindPasswordPresenter : BasePresenter<IFindPasswordActivity.View>(), IFindPasswordActivity.Presenter {
    override fun getMessageData(mobile: String, mark: String, areaCode: String) {
        // The send-code request carries only mobile, mark and areaCode, with no user id or token.
        val params = HashMap<String, String?>()
        params.set("mobile", mobile)
        params.set("mark", mark)
        params.set("areaCode", areaCode)
        val body = RequestBody.create(MediaType.parse("application/json"),
                JSONObject(params).toString())
        subscribeSingle(getApi().verificationCode(body), Consumer<BaseDto<Any>> { dto -> view!!.getMessage(dto) }, true)
    }

    override fun getCheckMessageData(mobile: String, smsCode: String, areaCode: String) {
        // Both values default to an empty string when the preference key is missing.
        val code = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val params = HashMap<String, String?>()
        params.set("userId", code)
        params.set("token", token)
        params.set("mobile", mobile)
        params.set("smsCode", smsCode)
        params.set("areaCode", areaCode)
        val body = RequestBody.create(MediaType.parse("application/json"),
                JSONObject(params).toString())
        subscribeSingle(getApi().getCheckMessage(body), Consumer<BaseDto<Any>> { dto -> view!!.getCheckMessage(dto) }, true)
    }

    override fun getFindOkGoData(mobile: String, smsCode: String, areaCode: String, newPasswd: String) {
        val code = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val params = HashMap<String, String?>()
        params.set("userId", code)
        params.set("token", token)
        params.set("mobile", mobile)
        params.set("smsCode", smsCode)
        params.set("areaCode", areaCode)
        // Only the hash of newPasswd is put in the body.
        params.set("newPasswd", StringUtil.makeMd5(newPasswd))
        val body = RequestBody.create(MediaType.parse("application/json"),
                JSONObject(params).toString())
        subscribeSingle(getApi().getFindOkGoData(body), Consumer<BaseDto<Any>> { dto -> view!!.getFindOkGo(dto) }, true)
    }
}
