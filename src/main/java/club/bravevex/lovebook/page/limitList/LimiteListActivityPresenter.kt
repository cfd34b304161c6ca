/*
 * Presenter for a paged book list. requestData does no network work itself and only calls the
 * view's autoLoad. getData builds a JSON body from the stored credentials and the view's module id
 * and page, then picks one of two endpoints according to the view's update flag.
 */
package club.bravevex.lovebook.page.limitList

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class LimiteListActivityPresenter : BasePresenter<ILimiteListActivity.View>(), ILimiteListActivity.Presenter {

    override fun requestData() {
        view.autoLoad()
    }
    override fun getData() {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token= SPUtils.get(App.sApplicationContext,"token","") as String
        val map = HashMap<String, String>()
        map["userId"] = userid
        map["pageSize"] = "10"
        map["moduleTypeId"] =view.getId()
        map["startNum"] = view.getPage()
        map["token"] = token
        val jsonObject = JSONObject(map)
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        // When isUpdate is true the request goes to getBookFreeList, otherwise to
        // getAllBookFreeList. Both pass the response's data field to the same loadData callback.
        if (view.isUpdate()) {
            subscribeSingle(api.getBookFreeList(requestBody), Consumer {
                view.loadData(it.data)
            }, false)
        }else{
            subscribeSingle(api.getAllBookFreeList(requestBody), Consumer {
                view.loadData(it.data)
            }, false)
        }

    }

}
