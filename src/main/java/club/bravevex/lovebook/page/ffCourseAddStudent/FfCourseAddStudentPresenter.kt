/*
 * Turns the view's requests into JSON POST bodies for the course-class and course-student
 * endpoints and passes each decoded response back to the view. Both requests read userid and token
 * from SPUtils, with an empty string when either is unset, and both take the course id from the
 * view. requestData starts the screen by calling view.autoRefresh. That leads to getCourseClass,
 * and the activity's refresh then calls getCourseUserData with the chosen class.
 */
package club.bravevex.lovebook.page.ffCourseAddStudent

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.FfCourseAddStudentListBean
import club.bravevex.lovebook.dto.RecommendedReadingClassBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class FfCourseAddStudentPresenter : BasePresenter<IFfCourseAddStudentActivity.View>(),
    IFfCourseAddStudentActivity.Presenter {

    /**
     * Sends a fixed page size of 10 together with the 1-based page number as a string. The view's
     * search text and course id are read at call time, so each page reflects the current search
     * box.
     */
    override fun getCourseUserData(startNum: String, classId: String) {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String;
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = userid
        map["token"] = token
        map["startNum"] = startNum
        map["pageSize"] = "10"
        map["classId"] = classId
        map["nickName"] = view.getUserName()
        map["courseId"] = view.getCourseId()

        // The map's string pairs become a flat JSON object, sent as an application/json body.
        val requestBody = RequestBody.create(MediaType.parse("application/json"),
            JSONObject(map).toString())
        // subscribeSingle delivers only the bean's data part, so the view never sees the outer
        // wrapper.
        subscribeSingle(api.getFfCourseClassUser(requestBody), Consumer<FfCourseAddStudentListBean> { bean ->
            view.getCourseUser(bean.data)
        }, false)
    }

    override fun getCourseClass() {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String;
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = userid
        map["token"] = token
        map["courseId"] = view.getCourseId()

        val requestBody = RequestBody.create(MediaType.parse("application/json"),
            JSONObject(map).toString())
        subscribeSingle(api.getFfCourseClass(requestBody), Consumer<RecommendedReadingClassBean> { bean ->
            view.getCourseClass(bean)
        }, false)
    }

    /**
     * The base setup runs first, then the view begins loading by asking for the course's classes.
     */
    override fun requestData() {
        super.requestData()
        view.autoRefresh()
    }
}
