/*
 * Fetches the integral data for the saved user and passes the server result straight to the view.
 * The user id and token are read from SPUtils, with an empty default when nothing is stored. They
 * are packed into a JSON request body and sent through getApi().getIntegral. subscribeSingle then
 * routes the decoded MyIntegralTaskBean to view.getIntegral.
 */
package club.bravevex.lovebook.page.myIntegral

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.MyIntegralTaskBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class MyIntegralPresenter : BasePresenter<IMyIntegralActivity.View>(), IMyIntegralActivity.Presenter {
    override fun getIntegralData() {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val param: MutableMap<String, String> = HashMap()
        param["userId"] = userId
        param["token"] = token
        // The map is turned into a JSON object string, for example {"userId":"42","token":"abc"},
        // and posted with an application/json media type.
        val requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(param).toString())
        subscribeSingle(getApi().getIntegral(requestBody), Consumer<MyIntegralTaskBean> { dto -> view!!.getIntegral(dto)})

    }


}
