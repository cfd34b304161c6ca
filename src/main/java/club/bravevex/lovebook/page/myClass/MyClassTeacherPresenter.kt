/*
 * Presenter for the teacher's class screen. Each call reads the stored user id and token and adds
 * its own parameters. It posts them to the api as a JSON request body and passes the result to the
 * attached view in a callback.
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

class MyClassTeacherPresenter : BasePresenter<IMyClassTeacherActivity.View>(),
    IMyClassTeacherActivity.Presenter {
    override fun getClassListData(startNum: String) {
        val userId = SPUtils[App.sApplicationContext,"userid",""] as String
        val token = SPUtils[App.sApplicationContext,"token",""] as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["startNum"] = startNum
        // Page size is fixed at 10, and startNum is passed through as given, so the caller decides
        // which page is loaded.
        map["pageSize"] = "10"
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        // The logged copy is built from the map minus the token key, so the token stays out of the
        // log while the request body still carries it.
        Logger.e("ggggg" + JSONObject(map - "token").toString())
        val singleObservable = api.getTeacherClass(body)
        subscribeSingle(singleObservable,
            Consumer { bean -> view!!.getClassList(bean!!) }, false)
    }

    override fun getChangeClassNameData(classId: String,newClassName: String, pos: Int) {
        val userId = SPUtils[App.sApplicationContext,"userid",""] as String
        val token = SPUtils[App.sApplicationContext,"token",""] as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["classId"] = classId
        map["newClassName"] = newClassName
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        val singleObservable = api.getChangeClassName(body)
        subscribeSingle(singleObservable,
            Consumer { bean -> view!!.getChangeClassName(bean, newClassName,pos) }, true)
    }
}
