/*
 * A presenter that loads a list, a sign-in image list and a quick-join room result for the stored
 * user, and passes each one to the view. Each request method works the same way. It reads "userid"
 * and "token" from SPUtils, wraps them as a JSON body and sends it through `api`. Inside the
 * subscription callback it hands the response to the matching View method. A view must be attached
 * when a response arrives, because every callback calls getView()!!.
 */
package club.bravevex.lovebook.page.chenxiList

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.page.changePassword.IChenXiListActivity
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.RequestBody

import org.json.JSONObject

class ChenXiListPresenter : BasePresenter<IChenXiListActivity.View>(), IChenXiListActivity.Presenter {
    /**
     * This override only delegates, so this screen's refresh behaves exactly like the
     * BasePresenter default.
     */
    override fun requestData() {
        super.requestData()
    }

    override fun getChenxiListData() {
        // SPUtils falls back to "" when nothing is stored, so a user who is not logged in sends
        // empty strings instead of failing here. The `as String` cast throws if the stored value
        // has another type.
        val userToken = SPUtils.get(App.sApplicationContext!!, "token", "") as String
        val userId = SPUtils.get(App.sApplicationContext!!, "userid", "") as String

        val hashMap = HashMap<String, Any>()
        hashMap["userId"] = userId
        hashMap["token"] = userToken

        // A map of {userId=42, token=abc} serialises to {"userId":"42","token":"abc"}. HashMap
        // does not guarantee the order of the keys.
        val jsonObject = JSONObject(hashMap)
        val jsonParams = jsonObject.toString()
        val body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonParams)


        subscribeSingle(api.getChenXiList(body), Consumer {
            getView()!!.loadData(it)
        }, true)
    }

    override fun getSignImg() {
        val userId = SPUtils.get(App.sApplicationContext!!, "userid", "") as String
        val userToken = SPUtils.get(App.sApplicationContext!!, "token", "") as String
        val hashMap = HashMap<String, Any>()
        hashMap["userId"] = userId
        hashMap["token"] = userToken

        val jsonObject = JSONObject(hashMap)
        val jsonParams = jsonObject.toString()

        val body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonParams)

        // This call omits the third argument, so it uses BasePresenter's default for the flag that
        // the other two requests pass explicitly.
        subscribeSingle(api.getDignInList(body), Consumer {
            getView()!!.getDignInList(it)
        })
    }

    override fun quickJoinRequest() {
        val userId = SPUtils.get(App.sApplicationContext!!, "userid", "") as String
        val userToken = SPUtils.get(App.sApplicationContext!!, "token", "") as String
        val hashMap = HashMap<String, Any>()
        hashMap["userId"] = userId
        hashMap["token"] = userToken

        val jsonObject = JSONObject(hashMap)
        val jsonParams = jsonObject.toString()

        val body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonParams)


        // This uses subscribeSingleAll, whose consumer receives the response as `dto` and forwards
        // it unchanged to quickJoinResult.
        subscribeSingleAll(api.quickJoinRoom(body), Consumer {dto ->
            getView()!!.quickJoinResult(dto)
        },true)
    }
}
