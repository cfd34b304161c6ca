/*
 * Loads one page of integral records for the saved user and forwards the result to the view. It
 * follows the same path as the integral summary presenter: it reads the user id and token, builds
 * a JSON body and calls getIntegralRecord. Each call adds the caller's startNum, so the view
 * decides which page to ask for.
 */
package club.bravevex.lovebook.page.myIntegralRecord

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.MyIntegralBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class MyIntegralRecordPresenter : BasePresenter<IMyIntegralRecordActivity.View>(), IMyIntegralRecordActivity.Presenter {
    override fun getIntegralData(startNum: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val param: MutableMap<String, String> = HashMap()
        param["userId"] = userId
        param["token"] = token
        param["startNum"] = startNum
        // The page size is fixed at ten records, and the server receives it as a string. With
        // startNum "3" the body asks for the third block of ten.
        param["pageSize"] = "10"
        val requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(param).toString())
        subscribeSingle(getApi().getIntegralRecord(requestBody), Consumer<MyIntegralBean> { dto -> view!!.getIntegral(dto)})

    }


}
