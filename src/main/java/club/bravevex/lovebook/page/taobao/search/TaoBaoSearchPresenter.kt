/*
 * Fetches one page of goods by building a JSON request from the stored userid and token plus the
 * caller's filters, posting it through the shared API, and handing the parsed list to the view's
 * getGoodsList. requestData does no fetching itself; it only calls the view's autoRefresh.
 */
package club.bravevex.lovebook.page.taobao.search

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.TaoBaoListBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class TaoBaoSearchPresenter : BasePresenter<ITaoBaoSearchActivity.View>(),
    ITaoBaoSearchActivity.Presenter {

    override fun getGoodsList(
        categoryId: String, queryName: String, startNum: String,
        type: String, hasCoupon: String
    ) {
        // If nothing is stored, userid and token fall back to empty strings, and the request is
        // still sent with those empty values.
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, String>()
        map["userId"] = userid
        map["token"] = token
        map["categoryId"] = categoryId
        map["queryName"] = queryName
        map["startNum"] = startNum
        // Page size is fixed at ten, and type is sent under the "sort" key.
        map["pageSize"] = "10"
        map["sort"] = type
        map["hasCoupon"] = hasCoupon
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString())
        subscribeSingle(getApi().getProductList(body), Consumer<TaoBaoListBean> {
            view!!.getGoodsList(it)
        }, false)
    }

    override fun requestData() {
        view?.autoRefresh()
    }
}
