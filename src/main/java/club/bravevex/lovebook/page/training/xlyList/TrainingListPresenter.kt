/*
 * Builds a JSON request for one page of the camp list from the stored user id and token plus the
 * view's page and type, then passes the response's data back through setData.
 */
package club.bravevex.lovebook.page.training.xlyList

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class TrainingListPresenter : BasePresenter<ITrainingListActivity.View>(), ITrainingListActivity.Presenter {

    override fun requestData() {
        view.loadData()
    }

    override fun getData() {
        val mSPUserId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val params: MutableMap<String, String> = HashMap()
        params["userId"] = mSPUserId
        params["token"] = token
        params["pageSize"] = "15"
        // Page size is fixed at 15, and startNum comes from the view's getPage, so the page
        // counter lives in the view, not here.
        params["startNum"] = view.getPage().toString()
        params["campType"] = view.getType()
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(params).toString()
        )
        subscribeSingle(api.getCampList(body), { data -> view.setData(data.data) }, false)
    }
}
