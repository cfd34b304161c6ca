/*
 * Fetches one page of list data. It reads the saved user id and token, joins them with the paging
 * and filter values into a JSON body, and posts that body through getCampList. The response's data
 * goes to the view's getData. requestData hands off to the view's autoRefresh, which calls getData
 * again with the view's current page.
 */
package club.bravevex.lovebook.page.itemClass.fragment

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.XunLingYingData
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.Logger
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class ItemClassFragmentPresenter : BasePresenter<IItemClassFragment.View>(), IItemClassFragment.Presenter {
    override fun getData(startNum: String, subclassId: String, campType: String) {
        // Missing preferences fall back to empty strings, and the request is still sent.
        val userId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["subclassId"] = subclassId
        map["campType"] = campType
        map["startNum"] = startNum
        map["pageSize"] = "10"
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        ) //新建一个RequsetBody类
        // the token is left out of the log
        Logger.e("gggggggggggggggg"+JSONObject(map - "token").toString())
        subscribeSingle(api.getCampList(body), Consumer<XunLingYingData> {
            view!!.getData(it.data)
        }, false)
    }

    override fun requestData() {
        super.requestData()
        view?.autoRefresh()
    }
}
