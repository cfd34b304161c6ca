/*
 * Builds a JSON request from the stored user id, the token and the typed class name, sends it
 * through getMyClassNew, and hands the reply to the view.
 */
package club.bravevex.lovebook.page.myClassNew

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class MyClassNewPresenter : BasePresenter<IMyClassNewActivity.View>(),
    IMyClassNewActivity.Presenter {
    override fun requestData() {
        super.requestData()
        view?.autoRefresh()
    }

    override fun getNewClassData(className: String) {
        // Missing stored values fall back to empty strings, so the request is still sent with
        // those fields blank.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["className"] = className
        // This body's media type has no charset parameter, unlike the requests in the
        // class-student presenter.
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        subscribeSingle(getApi().getMyClassNew(body), Consumer {
            view!!.getNewClass(it)
        })
    }
}
