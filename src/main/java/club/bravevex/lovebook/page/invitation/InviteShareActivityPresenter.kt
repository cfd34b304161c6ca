/*
 * Requests the current user's invitation QR-code data and passes the result to the view's
 * setInvitation. requestData only delegates to getInvitation, which posts the stored userId and
 * token as a JSON body. Both values are read from SPUtils with empty-string defaults. Unlike the
 * record presenter, it declares a UTF-8 charset and omits subscribeSingle's third argument.
 */
package club.bravevex.lovebook.page.invitation

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * 描述： 邀请注册Presenter
 */
class InviteShareActivityPresenter : BasePresenter<IInviteShareActivity.View>(), IInviteShareActivity.Presenter {

    override fun requestData() {

        getInvitation()
    }

    /**
     *获取邀请注册的二维码信息
     * */
    override fun getInvitation() {
        val userId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val map = HashMap<String, String>()
        with(map) {
            put("userId", userId)
            put("token", token)
        }

        val paras = JSONObject(map).toString()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paras)
        subscribeSingle(api.getInvitation(body), Consumer {
            view!!.setInvitation(it)
        })
    }
}
