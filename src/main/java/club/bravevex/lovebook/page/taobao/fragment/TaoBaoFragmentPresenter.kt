/*
 * Builds the product-list request for the fragment. The stored user id and token, plus the
 * category, query, page number and a fixed page size, go into a JSON body. The parsed response is
 * passed to the view's getGoodsList. Loading starts by asking the view to refresh rather than by
 * calling the API directly.
 */
package club.bravevex.lovebook.page.taobao.fragment

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.TaoBaoListBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class TaoBaoFragmentPresenter : BasePresenter<ITaoBaoFragment.View>(), ITaoBaoFragment.Presenter {

    override fun getGoodsList(categoryId: String, queryName: String, startNum: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val paramMap = HashMap<String, String>()
        paramMap["userId"] = userId
        paramMap["token"] = token
        paramMap["categoryId"] = categoryId
        paramMap["queryName"] = queryName
        paramMap["startNum"] = startNum
        // Fixed at ten rows per request; startNum is the page number chosen by the fragment.
        paramMap["pageSize"] = "10"

        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"),
            JSONObject(paramMap).toString())

        subscribeSingle(
            api.getProductList(body),
            Consumer<TaoBaoListBean> { t: TaoBaoListBean ->
                view!!.getGoodsList(t)
            }, false
        )
    }

    override fun requestData() {
        view?.run {
            autoRefresh()
        }
    }
}
