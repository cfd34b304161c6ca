/*
 * Builds JSON request bodies from the stored user id and token, hands the API calls to
 * subscribeSingle, and forwards each response's data to the view. The flow runs from requestData
 * to the view's autoRefresh, then getCourseLabel, then getICourseManagementData once the view has
 * a tag.
 */
package club.bravevex.lovebook.page.ffCourseManagement

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.FfCourseLabel
import club.bravevex.lovebook.dto.FfCourseListBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class CourseManagementPresenter:BasePresenter<ICourseManagementActivity.View>(),ICourseManagementActivity.Presenter{
    /**
     * Sends the page number as a string, a fixed pageSize of "10", and the selected tag id.
     */
    override fun getICourseManagementData(startNum: String, label: String) {
        // Both stored values fall back to an empty string when nothing is saved.
        var userId=SPUtils.get(App.sApplicationContext, "userid", "")as String
        var token=SPUtils.get(App.sApplicationContext, "token", "")as String
        var  map = HashMap<String, String>()
        map["userId"]=userId
        map["token"]=token
        map["startNum"]=startNum
        map["pageSize"]="10"
        map["tagId"]=label
        var requestBody=RequestBody.create(MediaType.parse("application/json"),
            JSONObject(map).toString())
        subscribeSingle(api.getFfCourseLists(requestBody), Consumer<FfCourseListBean> {
            view!!.getCourseManagement(it.data)
        },false)
    }

    override fun getCourseLabel() {
        var userId=SPUtils.get(App.sApplicationContext, "userid", "")as String
        var token=SPUtils.get(App.sApplicationContext, "token", "")as String
        var  map = HashMap<String, String>()
        map["userId"]=userId
        map["token"]=token
        var requestBody=RequestBody.create(MediaType.parse("application/json"),
            JSONObject(map).toString())
        subscribeSingle(api.getFfCourseLabel(requestBody), Consumer<FfCourseLabel> {
            view!!.getCourseLabel(it.data)
        },false)
    }

    /**
     * Hands control to the view, so the tag-then-list sequence starts in the activity.
     */
    override fun requestData() {
        super.requestData()
        view.autoRefresh()
    }
}
