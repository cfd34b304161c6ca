/*
 * Presenter for the detail screen. It posts the stored user id, the token and a category id as a
 * JSON body to getYouLike, then hands the parsed TaoBaoListBean to the view. When data is
 * requested, it runs the base behaviour first and then asks the view to autoLoad. The view decides
 * when to call getYouLike.
 */
package club.bravevex.lovebook.page.taobao.detail

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.TaoBaoListBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class TaoBaoDetailPresenter : BasePresenter<ITaoBaoDetailActivity.View>(), ITaoBaoDetailActivity.Presenter {
    override fun getYouLike(categoryId: String) {
        // Both credentials fall back to an empty string when nothing is stored, and the request is
        // still sent with them.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val paramMap = HashMap<String, String>()
        paramMap["userId"] = userId
        paramMap["token"] = token
        paramMap["categoryId"] = categoryId

        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"),
            JSONObject(paramMap).toString())
        subscribeSingle(api.getYouLike(body), Consumer<TaoBaoListBean> { t: TaoBaoListBean ->
            view!!.getYouLike(t)
        }, false)
    }

    override fun requestData() {
        super.requestData()
        view.autoLoad()
    }
}
