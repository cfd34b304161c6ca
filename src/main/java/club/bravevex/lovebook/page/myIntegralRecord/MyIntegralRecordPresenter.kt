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
        // Missing user id or token is sent as an empty string rather than skipping the request.
        val mUserId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val mToken = SPUtils.get(App.sApplicationContext, "token", "") as String
        val param: MutableMap<String, String> = HashMap()
        param["userId"] = mUserId
        param["token"] = mToken
        param["startNum"] = startNum
        param["pageSize"] = "10"
        // Every value is a string, so the JSON body carries quoted values, e.g. "pageSize":"10".
        val s = JSONObject(param as Map<*, *>).toString()
        val requestBody = RequestBody.create(MediaType.parse("application/json"), s)
        subscribeSingle(getApi().getIntegralRecord(requestBody), Consumer<MyIntegralBean> { dto -> view!!.getIntegral(dto)})

    }


}
