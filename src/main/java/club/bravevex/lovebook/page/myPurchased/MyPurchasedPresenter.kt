/*
 * Loads one page of the user's purchased items and forwards the whole XunLingYingData response to
 * the view. The user id and token come from SPUtils with empty defaults. They are joined with the
 * caller's startNum and a page size of ten, serialised to JSON and posted through getPurchasedXly.
 */
package club.bravevex.lovebook.page.myPurchased

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.XunLingYingData
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class MyPurchasedPresenter : BasePresenter<IMyPurchasedActivity.View>(), IMyPurchasedActivity.Presenter {

    override fun myPurchasedData(startNum: String) {
        val mUserId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val mToken = SPUtils.get(App.sApplicationContext, "token", "") as String
        val param: MutableMap<String, String> = HashMap()
        param["userId"] = mUserId
        param["token"] = mToken
        param["startNum"] = startNum
        param["pageSize"] = "10"
        // The map is cast to Map<*, *> so that it matches the JSONObject constructor that takes a
        // map.
        val s = JSONObject(param as Map<*, *>).toString()
        val requestBody = RequestBody.create(MediaType.parse("application/json"), s)
        // The result is passed unchanged to view.myPurchased, which reads the page's list and its
        // isLastPage flag.
        subscribeSingle(getApi().getPurchasedXly(requestBody), Consumer<XunLingYingData> { dto -> view!!.myPurchased(dto)}, false)

    }
}
