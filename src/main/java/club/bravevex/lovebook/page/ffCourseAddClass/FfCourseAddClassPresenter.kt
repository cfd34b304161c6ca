/*
 * Fetches the class list for one course and passes it to the view. requestData calls
 * view.autoRefresh, which calls getCourseClass back, so a refresh goes view → presenter → api →
 * view's getCourseClass.
 */
package club.bravevex.lovebook.page.ffCourseAddClass

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.RecommendedReadingClassBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class FfCourseAddClassPresenter : BasePresenter<IFfCourseAddClassActivity.View>(),
        IFfCourseAddClassActivity.Presenter {

    override fun getCourseClass() {
        // The user id and token are read from stored preferences, while the course id comes from
        // the view.
        var userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        var userToken = SPUtils.get(App.sApplicationContext, "token", "") as String
        var map = HashMap<String, String>()
        map.put("userId", userId)
        map.put("token", userToken)
        map.put("courseId", view.getCourseId())
        // The three-entry map becomes a flat JSON object of string fields.
        var body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        var disposable = api.getFfCourseClass(body)

        subscribeSingle(disposable, object : Consumer<RecommendedReadingClassBean> {
            override fun accept(bean: RecommendedReadingClassBean) {
                view!!.getCourseClass(bean)
            }
        }, false)
    }

    override fun requestData() {
        super.requestData()
        view.autoRefresh()
    }

}
