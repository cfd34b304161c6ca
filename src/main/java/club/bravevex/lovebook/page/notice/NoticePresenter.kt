/*
 * Turns each view request into a JSON body that carries the stored user id and token plus the
 * given type, and sends it through the shared api. The parsed result goes back to the attached
 * view. Both methods build the same three-field body and differ only in the endpoint and the view
 * callback they use.
 */
package club.bravevex.lovebook.page.notice

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class NoticePresenter : BasePresenter<INoticeActivity.View>(), INoticeActivity.Presenter {
    override fun getJpushDeleteData(jpushType: String) {
        // Both lookups pass an empty string as the default; the cast throws if a stored value is
        // not a String.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = mutableMapOf<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["jpushType"] = jpushType
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        val singleObservable = api.getJpushDelete(body)
        subscribeSingle(singleObservable, Consumer {
            // Assumes a view is still attached when the result arrives; !! throws otherwise.
            view!!.getJpushDelete(it)
        })
    }

    override fun getMsgReadData(jpushType: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = mutableMapOf<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["jpushType"] = jpushType
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        val singleObservable = api.getMsgRead(body)
        subscribeSingle(singleObservable, Consumer {
            view!!.getMsgRead(it)
        })
    }
}
