/*
 * Submits a nickname change. The stored user id and token are sent with the new name as a JSON
 * POST body. The reply is passed to the view's getChangeName, which decides success from its
 * status.
 */
package club.bravevex.lovebook.page.nickName

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class NickNamePresenter : BasePresenter<INickNameActivity.View>(), INickNameActivity.Presenter {


    override fun getChangeNameData(name: String) {
        val userId: String = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token: String = SPUtils.get(App.sApplicationContext, "token", "") as String
        val m: MutableMap<String, String> = HashMap()
        m["userId"] = userId
        m["token"] = token
        m["nickName"] = name
        val body = RequestBody.create(
            MediaType.parse("application/json"), JSONObject(m).toString()
        )
        // Unlike the other requests, this one goes through subscribeSingleAll with an extra true
        // argument.
        subscribeSingleAll(api.getNickName(body), Consumer {
            view!!.getChangeName(it) }, true)
    }


}
