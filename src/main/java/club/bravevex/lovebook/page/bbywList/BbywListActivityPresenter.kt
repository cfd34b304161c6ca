/*
 * Fetches one page of a book list: getData merges the stored user id and token with the filters
 * and page the view supplies, posts them as JSON to an endpoint chosen by module id, and hands the
 * result to view.loadData.
 */
package club.bravevex.lovebook.page.bbywList

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.LanguageDetailBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class BbywListActivityPresenter : BasePresenter<IBBywListActivity.View>(), IBBywListActivity.Presenter {

    override fun requestData() {
        view.autoLoad()
    }

    override fun getData() {
        // Missing preferences fall back to empty strings, which are still sent.
        val userid: String = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token: String = SPUtils[App.sApplicationContext, "token", ""] as String

        val params = HashMap<String,Any>()
        params["userId"] = userid
        params["pageSize"] = "10"
        params["moduleId"] = view.getModuleId()
        params["typeId"] = view.getTypeId()
        params["startNum"] = view.getPage()
        params["isFinish"] = view.getIsFinish()
        params["token"] = token // 登录标记

        val requestBody: RequestBody = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(params).toString()
        )
        // Only module ids "9" and "16" send a request; for any other id the body is built but
        // nothing is sent and loadData is never called.
        if (view.getModuleId() == "9") {
            subscribeSingle(api.getTextbookList(requestBody), Consumer {
                view.loadData(it.data as LanguageDetailBean.ResultBean)
            }, false)
        } else if (view.getModuleId() == "16") {
            subscribeSingle(api.getEnglishbookList(requestBody), Consumer {
                view.loadData(it.data as LanguageDetailBean.ResultBean)
            }, false)
        }
    }
}
