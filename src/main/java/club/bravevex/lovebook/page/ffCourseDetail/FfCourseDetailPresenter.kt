/*
 * Builds a JSON request body from the stored user id and token plus the page and course id, posts
 * it through the shared API, and hands the response's data object to the view. requestData starts
 * the first load through the view's refresh control.
 */
package club.bravevex.lovebook.page.ffCourseDetail

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class FfCourseDetailPresenter : BasePresenter<IFfCourseDetailActivity.View>(),
    IFfCourseDetailActivity.Presenter {

    override fun getICourseDetailData(startNum: String, teacherCourseId: String) {
        // Missing preferences fall back to empty strings, so the request is still sent without
        // credentials.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map: MutableMap<String, String> = HashMap()
        map["userId"] = userId
        map["token"] = token
        map["startNum"] = startNum
        // The page size is fixed at 10 for every page request.
        map["pageSize"] = "10"
        map["teacherCourseId"] = teacherCourseId

        val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        subscribeSingle(getApi().getFfCourseDetail(requestBody), { data ->
            view.getCourseDetail(data.data!!)
        }, false)
    }

    override fun requestData() {
        super.requestData()
        // Triggers the view's refresh animation, whose onRefresh callback requests page 1.
        view.autoRefresh()
    }
}
