/*
 * Loads one page of the stored user's video play history and shows it in the view. requestData
 * does not fetch anything itself. It only asks the view to autoRefresh. getData is the method that
 * builds the request, taking the page from the view.
 */
package club.bravevex.lovebook.page.chooseBook

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.PlayHistoryBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.RequestBody

import org.json.JSONObject

class ReadClockChooseBookPresenter : BasePresenter<IChooseBookReadClockActivity.View>(), IChooseBookReadClockActivity.Presenter {

    override fun getData() {
        val userID = SPUtils.get(App.sApplicationContext!!, "userid", "") as String
        val userToken = SPUtils.get(App.sApplicationContext!!, "token", "") as String

        val hashMap = HashMap<String, Any>()
        hashMap["userId"] = userID
        hashMap["token"] = userToken
        // The page is sent as a string taken from the view. For example, page 3 with page size 10
        // produces "startNum":"3","pageSize":"10".
        hashMap["startNum"] = "${getView()!!.getPage()}"
        hashMap["pageSize"] = "10"

        val jsonObject = JSONObject(hashMap)
        val jsonParams = jsonObject.toString()
        val body = RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonParams)


        // The cast on bean.data throws if the server's data is not a PlayHistoryBean.ResultBean.
        subscribeSingle(api.getBookVideoHistoryList(body), Consumer { bean ->
            getView()!!.loadData(bean.data as PlayHistoryBean.ResultBean)
        }, false)
    }

    override fun requestData() {
        getView()!!.autoRefresh()
    }
}
