/*
 * Sends a request to remove one book from the user's play history and passes the server reply to
 * the view. The JSON body holds the saved user id, the token and the given bookId. The reply is
 * passed as is to View.getDelete.
 */
package club.bravevex.lovebook.page.playHistory

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class PlayHistoryPresenter : BasePresenter<IPlayHistoryActivity.View>(), IPlayHistoryActivity.Presenter {
    override fun getDelete(bookId: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, Any>()
        map["userId"] = userId
        map["token"] = token
        map["bookId"] = bookId
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"),
                JSONObject(map).toString())
        subscribeSingle(api.getDeletePlayHistory(body), Consumer {
            view!!.getDelete(it)
        })
    }
}
