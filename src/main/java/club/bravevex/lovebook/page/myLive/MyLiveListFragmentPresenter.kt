/*
 * Loads the user's live streaming list one page at a time and sends only the inner data object to
 * the view. The request body carries the saved user id and token, the page number, a filter and a
 * fixed page size of ten. When the base presenter asks for data, this presenter calls the view's
 * autoRefresh instead of loading directly.
 */
package club.bravevex.lovebook.page.myLive

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.MyLiveListDto
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class MyLiveListFragmentPresenter : BasePresenter<IMyLiveFragment.View>(), IMyLiveFragment.Presenter {

    override fun getListData(startNum: String, coupType: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val param: MutableMap<String, String> = HashMap()
        param["userId"] = userId
        param["token"] = token
        param["startNum"] = startNum
        // The coupType argument is sent to the server under the key isStop, not under its own
        // name.
        param["isStop"] = coupType
        param["pageSize"] = "10"
        val requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(param).toString())
        subscribeSingle(getApi().getLiveStreamingMineList(requestBody), Consumer<MyLiveListDto> { dto -> view!!.getList(dto.data)
        }, false)
    }

    /**
     * The view's refresh is expected to call getListData, so the first load follows the same path
     * as a pull-to-refresh.
     */
    override fun requestData() {
        super.requestData()
        view?.autoRefresh()
    }
}
