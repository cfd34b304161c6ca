/*
 * Sends four JSON requests for the class-student screen and routes each reply to one view
 * callback. Each method reads the user id and token from SPUtils, adds its own fields to a string
 * map, serialises the map with JSONObject and posts it as a UTF-8 JSON body through
 * subscribeSingle. The page load and the class list pass false as the last argument, while delete
 * and replace pass true. requestData only asks the view to refresh itself.
 */
package club.bravevex.lovebook.page.myClassStudent

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.FfCourseAddStudentListBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class MyClassStudentPresenter : BasePresenter<IMyClassStudentActivity.View>(), IMyClassStudentActivity.Presenter {

    override fun requestData() {
        super.requestData()
        view?.autoRefresh()
    }

    override fun getCourseUserData(startNum: String, classId: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        // startNum is passed through as given, while the page size is fixed at 10 and the nickName
        // filter is always sent empty.
        map["startNum"] = startNum
        map["pageSize"] = "10"
        map["classId"] = classId
        map["nickName"] = ""
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )
        subscribeSingle(getApi().getFfCourseClassUser(body), Consumer<FfCourseAddStudentListBean> {
            // The reply's data field is cast to FfCourseAddStudentListBean.Data before the view
            // gets it.
            view!!.getCourseUser(it.data as FfCourseAddStudentListBean.Data)
        }, false)
    }

    override fun getCourseUserDelete(classId :String, delUserId :String, position: Int) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        // The student to remove goes under delUserId, while userId stays the signed-in user read
        // from storage.
        map["delUserId"] = delUserId
        map["classId"] = classId

        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )
        subscribeSingle(getApi().getMyClassUserDelete(body), Consumer {
            // The row position is never sent to the server; the closure keeps it and hands it back
            // with the reply.
            view!!.getCourseUserDelete(it, position)
        }, true)
    }

    override fun getCourseClassList(classId :String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["classId"] = classId

        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )
        // The class list comes from getMyClassUserReplaceClass, and its reply is passed to the
        // view unchanged.
        subscribeSingle(getApi().getMyClassUserReplaceClass(body), Consumer {
            view!!.getCourseClassList(it)
        }, false)
    }

    override fun getCourseUserReplace(userIds:String, classId: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["classId"] = classId
        // userIds is sent as one string, exactly as the caller built it.
        map["userIds"] = userIds
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )
        subscribeSingle(getApi().getMyClassUserReplace(body), Consumer {
            view!!.getCourseUserReplace(it)
        }, true)
    }
}
