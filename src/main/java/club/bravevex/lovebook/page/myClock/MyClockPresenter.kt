/*
 * Reads the stored user id and token, posts them as a JSON body to one clock-in endpoint per
 * action (page, thumb, unthumb, delete) and passes each successful response back to the view.
 * requestData does not fetch anything itself. It only asks the view to refresh, so loading starts
 * when the view calls getData. Every request body is built the same way from a map of strings.
 */
package club.bravevex.lovebook.page.myClock

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.ClockInBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class MyClockPresenter : BasePresenter<IMyClockActivity.View>(), IMyClockActivity.Presenter {

    override fun requestData() {
        // The view refresh runs only when getUserLocal returns true for the application context;
        // otherwise nothing is requested.
        if (CommonUtils.getUserLocal(App.sApplicationContext)){
            view.autoRefresh()
        }
    }

    override fun getData(page: Int) {

        val body: RequestBody
        // A missing stored value falls back to the empty-string default, and the cast throws if
        // SPUtils returns something other than a String.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val userToken = SPUtils.get(App.sApplicationContext, "token", "") as String
        val bodyMap = HashMap<String, String>()
        bodyMap["userId"] = userId
        bodyMap["token"] = userToken
        // startNum carries the page argument unchanged and pageSize is fixed at 15, so page bounds
        // are left to the caller and the server.
        bodyMap["startNum"] = page.toString()
        bodyMap["pageSize"] = "15"
        body = RequestBody.create(MediaType.parse("application/json"), JSONObject(bodyMap).toString())

        subscribeSingle(api.getPunchRecordOwnerList(body), Consumer { bean: ClockInBean ->
            view.loadData(bean.data)
        }, false)

    }

    override fun thumb(id: String) {
        val body: RequestBody
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val userToken = SPUtils.get(App.sApplicationContext, "token", "") as String
        val bodyMap = HashMap<String, String>()
        bodyMap["userId"] = userId
        bodyMap["token"] = userToken
        bodyMap["punchRecordId"] = id

        body = RequestBody.create(MediaType.parse("application/json"), JSONObject(bodyMap).toString())
        // The response content is ignored; a successful call only tells the view that this id is
        // now thumbed.
        subscribeSingle(api.clockThumb(body), Consumer { dto: BaseDto<*> ->
            view.thumbResult(id, true)
        }, false)
    }

    override fun cancelThumb(id: String) {
        val body: RequestBody
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val userToken = SPUtils.get(App.sApplicationContext, "token", "") as String
        val bodyMap = HashMap<String, String>()
        bodyMap["userId"] = userId
        bodyMap["token"] = userToken
        bodyMap["punchRecordId"] = id

        body = RequestBody.create(MediaType.parse("application/json"), JSONObject(bodyMap).toString())
        // Same body as thumb, but a different endpoint, and the view gets false for this id.
        subscribeSingle(api.cancelClockThumb(body), Consumer { dto: BaseDto<*> ->
            view.thumbResult(id, false)
        }, false)
    }

    override fun delete(id: String) {
        val body: RequestBody
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val userToken = SPUtils.get(App.sApplicationContext, "token", "") as String
        val bodyMap = HashMap<String, String>()
        bodyMap["userId"] = userId
        bodyMap["token"] = userToken
        bodyMap["punchRecordId"] = id

        body = RequestBody.create(MediaType.parse("application/json"), JSONObject(bodyMap).toString())
        // Only the id is echoed back to the view on success.
        subscribeSingle(api.deleteClock(body), Consumer { dto: BaseDto<*> ->
            view.deleteResult(id)
        }, false)
    }


}
