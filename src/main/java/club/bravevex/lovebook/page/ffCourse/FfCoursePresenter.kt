/*
 * Submits the chosen students for a teacher course as a JSON POST body. The stored userId and
 * token are sent with the course id and the semicolon-joined student ids. The response is handed
 * back to the view.
 */
package club.bravevex.lovebook.page.ffCourse

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class FfCoursePresenter : BasePresenter<IFfCourseActivity.View>(), IFfCourseActivity.Presenter {

    override fun getICourseManagementData(
        teacherCourseId: String,
        userIds: String
    ) {
        // Both values come from SPUtils with an empty-string default, so a missing login still
        // sends empty fields.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["teacherCourseId"] = teacherCourseId
        map["userIds"] = userIds
        // Produces a body like {"userId":…,"token":…,"teacherCourseId":…,"userIds":"u1;u2"}.
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        subscribeSingle(
            api.getFfCourseSubmit(body), Consumer<BaseDto<Any>> {
                // Forwards the response to the view, where it leads to the success toast and
                // closing the screen.
                getView()!!.getCourseManagement(it)

            }
        )
    }
}
