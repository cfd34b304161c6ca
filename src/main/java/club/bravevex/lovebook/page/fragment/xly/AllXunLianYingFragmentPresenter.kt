/*
 * Fetches one page of camps, 15 per page, from api.getCampList and passes the result to the view's
 * setData; requestData only asks the view to load.
 */
package club.bravevex.lovebook.page.fragment.xly

import android.util.Log

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.XunLingYingData
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class AllXunLianYingFragmentPresenter : BasePresenter<IAllXunLianYingFragment.View>(),IAllXunLianYingFragment.Presenter {
    override fun getData() {

        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["pageSize"] = "15"
        // The view's page counter is sent as startNum, so the first page is 1.
        map["startNum"] = view.getPage().toString()
        map["campType"] = view.getType()
        // Logs the request using a copy of the map with the token key removed; userId and the
        // other fields still appear.
        Log.e("nxb",(map - "token").toString())
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())

        subscribeSingle(api.getCampList(body), Consumer<XunLingYingData>{
            view.setData(it.data)
        }, false)

    }

    /**
     * 才到View层请求数据的方法
     */
    override fun requestData() {
        view.loadData()
    }
}
