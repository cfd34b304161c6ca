/*
 * Posts a JSON page request with the stored user id and token, the page number and a fixed page
 * size of 10, then passes the response's data object to the view. requestData starts the first
 * load by triggering the view's refresh.
 */
package club.bravevex.lovebook.page.ffCourseList

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class CourseListPresenter : BasePresenter<ICourseListActivity.View>(), ICourseListActivity.Presenter {
    override fun getICourseListData(startNum: String) {
        // Missing preferences default to empty strings, and the request is still sent.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map: MutableMap<String, String> = HashMap()
        map["userId"] = userId
        map["token"] = token
        map["startNum"] = startNum
        map["pageSize"] = "10"

        val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        subscribeSingle(getApi().getFfCourseList(requestBody), { data ->
            view.getCourseList(data.data!!)
        })
    }

    override fun requestData() {
        super.requestData()
        // The safe call skips the refresh when no view is attached; otherwise onRefresh requests
        // page 1.
        view?.autoRefresh()
    }
}
