/*
 * Loads one page of camp applicants. It reads the offset and camp id from the view, posts them
 * with the stored userid and token as JSON, and passes the response's data to setData. requestData
 * only calls the view's autoRefresh.
 */
package club.bravevex.lovebook.page.training

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.XunLianYingApplyListData
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class XlyApplyActivityPresenter : BasePresenter<IXlyApplyActivity.View>(), IXlyApplyActivity.Presenter {


    override fun initData() {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, String>()
        // Page size is fixed at ten; startNum is whatever getNum returns.
        map["startNum"] = view.getNum().toString()
        map["pageSize"] = "10"
        map["userId"] = userid
        map["token"] = token
        map["campId"] = view.getCmapId().toString()
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        subscribeSingle(getApi().getCampUserList(body), Consumer<XunLianYingApplyListData> {
            // data is asserted non-null, so a response without it throws here.
            view.setData(it.data!!)
        }, false)
    }

    override fun requestData() {
        view.autoRefresh()
    }
}
