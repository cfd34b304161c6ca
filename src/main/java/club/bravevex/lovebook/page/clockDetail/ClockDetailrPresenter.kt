/*
 * A presenter for the detail screen of one punch record. It loads the record, publishes comments,
 * likes and unlikes records, and deletes them. Every request carries the stored userid and token
 * plus a punchRecordId. requestData and publishComment read that id from getView().getId(). thumb,
 * cancelThumb and delete take it as a parameter. After a comment is published, the presenter
 * reloads the whole detail through requestData, so the new comment appears only after that second
 * request succeeds. Like, unlike and delete only report the affected id back to the view.
 */
package club.bravevex.lovebook.page.clockDetail

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.ClockDetailBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.RequestBody

import org.json.JSONObject

class ClockDetailrPresenter : BasePresenter<IlockDetailActivity.View>(), IlockDetailActivity.Presenter {


    override fun publishComment(commentContent: String, commentUserId: String) {
        val userId = SPUtils.get(App.sApplicationContext!!, "userid", "") as String
        val userToken = SPUtils.get(App.sApplicationContext!!, "token", "") as String

        val hashMap = HashMap<String, Any>()
        hashMap["userId"] = userId
        hashMap["token"] = userToken
        // The record id comes from the view, so the view must return the current record's id
        // before this call is made.
        hashMap["punchRecordId"] = getView()!!.getId()
        hashMap["commentContent"] = commentContent
        // commentUserId is passed through unchanged. The presenter does not check it.
        hashMap["commentUserId"] = commentUserId

        val jsonObject = JSONObject(hashMap)
        val jsonParams = jsonObject.toString()
        val body = RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonParams)

        // On success the presenter re-runs requestData instead of adding the comment locally. This
        // costs a second request but keeps the list consistent with the server.
        subscribeSingle(api.commentPunchRecordPublish(body), Consumer {
            requestData()
        },true)
    }

    override fun thumb(id: String) {
        val userId = SPUtils.get(App.sApplicationContext!!, "userid", "") as String
        val userToken = SPUtils.get(App.sApplicationContext!!, "token", "") as String

        val hashMap = HashMap<String, Any>()
        hashMap["userId"] = userId
        hashMap["token"] = userToken
        hashMap["punchRecordId"] = id

        val jsonObject = JSONObject(hashMap)
        val jsonParams = jsonObject.toString()
        val body = RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonParams)

        // The view hears about the result only on success, with true meaning the record is now
        // liked. If the request fails, the view's like state is left as it was.
        subscribeSingle(api.clockThumb(body), Consumer {
            getView()!!.thumbResult(id, true)
        }, false)
    }

    override fun cancelThumb(id: String) {

        val userId = SPUtils.get(App.sApplicationContext!!, "userid", "") as String
        val userToken = SPUtils.get(App.sApplicationContext!!, "token", "") as String

        val hashMap = HashMap<String, Any>()
        hashMap["userId"] = userId
        hashMap["token"] = userToken
        hashMap["punchRecordId"] = id

        val jsonObject = JSONObject(hashMap)
        val jsonParams = jsonObject.toString()
        val body = RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonParams)

        // This mirrors thumb but reports false, so the view can toggle the same item back.
        subscribeSingle(api.cancelClockThumb(body), Consumer {
            getView()!!.thumbResult(id, false)
        }, false)
    }

    override fun delete(id: String) {
        val userId = SPUtils.get(App.sApplicationContext!!, "userid", "") as String
        val userToken = SPUtils.get(App.sApplicationContext!!, "token", "") as String

        val hashMap = HashMap<String, Any>()
        hashMap["userId"] = userId
        hashMap["token"] = userToken
        hashMap["punchRecordId"] = id

        val jsonObject = JSONObject(hashMap)
        val jsonParams = jsonObject.toString()
        val body = RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonParams)


        // Only the id is reported. Removing the item from the screen is left to the view.
        subscribeSingle(api.deleteClock(body), Consumer {
            getView()!!.deleteResult(id)
        }, false)
    }


    override fun requestData() {
        val userId = SPUtils.get(App.sApplicationContext!!, "userid", "") as String
        val userToken = SPUtils.get(App.sApplicationContext!!, "token", "") as String
        val hashMap = HashMap<String, Any>()
        hashMap["userId"] = userId
        hashMap["token"] = userToken
        hashMap["punchRecordId"] = getView()!!.getId()
        // The request is always for page "1" with size "15". This presenter never asks for a later
        // page.
        hashMap["pageSize"] = "15"
        hashMap["startNum"] = "1"

        val jsonObject = JSONObject(hashMap)
        val jsonParams = jsonObject.toString()
        val body = RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonParams)


        subscribeSingle(api.getPunchRecordDetails(body), Consumer {
            // The cast on it.data throws if the response's data is not a
            // ClockDetailBean.ResultBean.
            getView()!!.loadData(it.data as ClockDetailBean.ResultBean)
        })
    }

}
