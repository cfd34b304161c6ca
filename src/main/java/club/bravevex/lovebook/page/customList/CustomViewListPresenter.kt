/*
 * Fetches one page of a custom column's book list. getData reads the stored user id and token,
 * adds the view's page and column id, and posts them as JSON. The response data goes to the view's
 * loadData. requestData only calls the view's autoRefresh.
 */
package club.bravevex.lovebook.page.customList

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.CustomListDto
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class CustomViewListPresenter: BasePresenter<ICustomViewListActivity.View>(), ICustomViewListActivity.Presenter {
    override fun getData() {
        val userid=SPUtils.get(App.sApplicationContext,"userid","")as String
        val token=SPUtils.get(App.sApplicationContext,"token","")as String
        val param = HashMap<String, Any>()
        param.put("userId", userid)
        param.put("pageSize", "10")
        param.put("startNum", view.page)
        param.put("token", token)
        param.put("plateCommonId", view.id)
        // JSONObject(param) turns the map into one JSON object with five keys: userId, pageSize,
        // startNum, token and plateCommonId.
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(param).toString())
        subscribeSingle(api.getCustomColumBookList(body), Consumer<CustomListDto> {
            view.loadData(it.data)
        }, false)
    }

    override fun requestData() {
        view.autoRefresh()
    }
}
