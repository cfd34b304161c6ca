/*
 * Presenter for the class member screen, with three requests that share one pattern. Each reads
 * the stored user id and token, adds the call's parameters, posts them as a JSON body and hands
 * the parsed result to the view. Both detail requests, by class id or for the current user, report
 * through the same view method getTeacherClassDetail, so the view handles both alike.
 */
package club.bravevex.lovebook.page.myClass

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.Logger
import club.bravevex.lovebook.utils.SPUtils
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class MyClassUserPresenter : BasePresenter<IMyClassUserActivity.View>(), IMyClassUserActivity.Presenter {
    override fun getTeacherClassDetailData(classId: String) {
        val userId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["classId"] = classId
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        val singleObservable = api.getTeacherClassDetail(body)
        subscribeSingle(singleObservable,
                Consumer { bean -> view!!.getTeacherClassDetail(bean!!) }, true)
    }

    /**
     * Unlike the teacher detail call, this body carries only the user id and token, with no class
     * id.
     */
    override fun getUserClassDetailData() {
        val userId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        // Logs the request without the token key, while the body built below still includes it.
        Logger.e("bin=" + JSONObject(map - "token").toString())
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        val singleObservable = api.getUserClassDetail(body)
        subscribeSingle(singleObservable,
                Consumer { bean -> view!!.getTeacherClassDetail(bean!!) }, true)
    }

    override fun getUserListData(startNum: String, classId: String) {
        val userId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["startNum"] = startNum
        // Member list pages are fixed at 10 entries, scoped to classId and starting at startNum.
        map["pageSize"] = "10"
        map["classId"] = classId
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        val singleObservable = api.getUserClassList(body)
        subscribeSingle(singleObservable,
                Consumer { bean -> view!!.getUserList(bean!!) }, false)
    }
}
