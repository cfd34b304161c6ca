/*
 * Loads one page of the GuoShiFm list and hands its data to the view. requestData starts no
 * request itself and only asks the view to refresh. getGuoShiFmListData posts the stored user id
 * and token, the start number and the page size as JSON, then passes the response data to the
 * view.
 */
package club.bravevex.lovebook.page.guoShiFm

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class GuoShiFmPresenter : BasePresenter<IGuoShiFmActivity.View>(), IGuoShiFmActivity.Presenter {
    override fun requestData() {
        // Does nothing when no view is attached, because getView() is null-checked.
        getView()?.autoRefresh()
    }

    override fun getGuoShiFmListData(startNum: String) {
        // An empty default is passed for both stored values, so blank credentials can still be
        // sent.
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val params = HashMap<String, String>()
        params["userId"] = userid
        params["token"] = token
        params["startNum"] = startNum
        // The page size is fixed at 10, and startNum is forwarded unchanged as a string.
        params["pageSize"] = "10"

        val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(params).toString()
        )
        subscribeSingle(
                api.getGuoShiFmListData(
                        body
                ),
                Consumer { t ->
                    view!!.getGuoShiFmList(t.data)
                }, false
        )

    }
}
