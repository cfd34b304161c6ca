/*
 * Loads one page of live rooms: getListData reads the stored user id and token, posts them as JSON
 * with the paging fields, and hands the response's data to the view's getList. requestData does
 * not fetch directly but asks the view to auto-refresh.
 */
package club.bravevex.lovebook.page.liveList

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class LiveListFragmentPresenter : BasePresenter<ILiveListFragment.View>(),
    ILiveListFragment.Presenter {
    override fun getListData(startNum: String, coupType: String) {
        val id = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(
            App.sApplicationContext, "token", ""
        ) as String
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = id
        map["token"] = token
        map["startNum"] = startNum
        // The coupType argument is sent under the isStop key.
        map["isStop"] = coupType
        // Page size is fixed, so each request asks for 10 rooms.
        map["pageSize"] = "10"

        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        subscribeSingle(getApi().getLiveStreamingList(requestBody),{
            view!!.getList(it.data)
        },false)
    }

    override fun requestData() {
        super.requestData()
        view?.autoRefresh()
    }
}
