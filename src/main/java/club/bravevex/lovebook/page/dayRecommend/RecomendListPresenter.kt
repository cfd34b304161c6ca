/*
 * Loads the daily recommendation list and the image-text content behind one entry. getData posts
 * the stored user id and token with the view's page and a page size of 10, then passes the
 * response data to loadData. getWebViewContent posts the user id with the given id and passes the
 * result to setResult. The two requests go through different subscribe helpers. requestData only
 * triggers the view's autoRefresh.
 */
package club.bravevex.lovebook.page.dayRecommend

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.RecommendListDto
import club.bravevex.lovebook.dto.WebViewContentDto
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class RecomendListPresenter: BasePresenter<IRecommendListActivity.View>(), IRecommendListActivity.Presenter {
    override fun getData() {
            val userid=SPUtils.get(App.sApplicationContext,"userid","")as String
            val token=SPUtils.get(App.sApplicationContext,"token","")as String
            val param = HashMap<String, Any>()
            param.put("userId", userid)
            param.put("pageSize", "10")
            param.put("startNum", view.page)
            param.put("token", token)
            val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(param).toString())
            subscribeSingle(api.getRecommendEveryList(body), Consumer<RecommendListDto> {
                view.loadData(it.data)
            }, false)
    }

    override fun getWebViewContent(id:String) {
        val userid=SPUtils.get(mApplicationContext,"userid","")as String
        val param = HashMap<String, Any>()
        param.put("userId", userid)
        // This body holds only userId and plateCommonId; unlike getData, it carries no token.
        param.put("plateCommonId", id)
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(param).toString())
        subscribeOnAutoLoadAsset(api.getImagetextInfo(body), Consumer<WebViewContentDto> {
            view.setResult(it.data)
        }, true)
    }

    override fun requestData() {
        view.autoRefresh()
    }
}
