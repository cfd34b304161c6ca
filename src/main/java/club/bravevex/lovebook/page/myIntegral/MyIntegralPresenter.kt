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
        // User id and token are read from SPUtils. If either is missing, it falls back to an empty
        // string and the request is still sent.
        val mUserId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val mToken = SPUtils.get(App.sApplicationContext, "token", "") as String
        val param: MutableMap<String, String> = HashMap()
        param["userId"] = mUserId
        param["token"] = mToken
        val s = JSONObject(param as Map<*, *>).toString()
        val requestBody = RequestBody.create(MediaType.parse("application/json"), s)
        // The whole response object is handed to the attached view unchanged.
        subscribeSingle(getApi().getIntegral(requestBody), Consumer<MyIntegralTaskBean> { dto -> view!!.getIntegral(dto)})

    }


}
