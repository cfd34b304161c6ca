/*
 * Sends the classes chosen for a teacher course to the server. getICourseManagementData reads the
 * stored userid and token through SPUtils, with an empty string as the default for each. It builds
 * a JSON body from those values plus teacherCourseId and the semicolon-joined classIds. It then
 * sends the body through subscribeSingle, and the success callback hands the response to the view.
 */
package club.bravevex.lovebook.page.ffClassCourse

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class FfClassCoursePresenter : BasePresenter<IFfClassCourseActivity.View>(), IFfClassCourseActivity.Presenter {
    override fun getICourseManagementData(teacherCourseId: String, classIds: String) {
        val userId: String = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token: String = SPUtils.get(App.sApplicationContext, "token", "") as String
        val params: MutableMap<String, String> = HashMap()
        params["userId"] = userId
        params["token"] = token
        params["teacherCourseId"] = teacherCourseId
        params["classIds"] = classIds
        // JSONObject turns the four-entry string map into one JSON object with string members, for
        // example "classIds":"12;15".
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(params).toString())
        subscribeSingle(api.getFfCourseClassSubmit(body), Consumer<BaseDto<Any>> { view!!.getCourseManagement(it) })
    }

}
