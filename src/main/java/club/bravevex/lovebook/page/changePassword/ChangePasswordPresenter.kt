/*
 * Submits a password change: builds a JSON body from the saved user id and token plus MD5 hashes
 * of both passwords, posts it through getChangePassWord, and passes the returned BaseDto to the
 * view's getChange.
 */
package club.bravevex.lovebook.page.changePassword

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.md5.StringUtil

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class ChangePasswordPresenter : BasePresenter<IChangePasswordActivity.View>(),
        IChangePasswordActivity.Presenter {
    override fun getChangeData(newPasswd: String, oldPasswd: String) {

        val userId: String = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map: MutableMap<String, String> = HashMap()
        map["userId"] = userId
        map["token"] = token
        // Only the makeMd5 results go into the map, so the plain passwords are not part of the
        // request body.
        map["newPasswd"] = StringUtil.makeMd5(newPasswd)
        map["oldPasswd"] = StringUtil.makeMd5(oldPasswd)

        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(
                map as Map<*, *>
        ).toString())
        subscribeSingle(getApi().getChangePassWord(body), Consumer { baseDto: BaseDto<Any> -> view!!.getChange(baseDto) },true)

    }


}
