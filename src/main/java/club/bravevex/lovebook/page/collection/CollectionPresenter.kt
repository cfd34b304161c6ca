/*
 * Builds JSON request bodies from the stored user id and token, posts them to three endpoints, and
 * passes each reply to the matching view callback. Stored values default to an empty string when
 * absent. A missing view at reply time raises NullPointerException instead of being skipped.
 */
package club.bravevex.lovebook.page.collection

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.CollectionBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class CollectionPresenter : BasePresenter<ICollectionActivity.View>(),
    ICollectionActivity.Presenter {

    /**
     * Example: page 2 gives {"userId":…, "token":…, "startNum":"2", "pageSize":"10"}. startNum is
     * the activity's page number, and every page is requested with a fixed size of 10.
     */
    override fun getCollectData(startNum: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, String>()
        map.put("userId", userId)
        map.put("token", token)
        map.put("startNum", startNum)
        map.put("pageSize", "10")
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"), JSONObject(map).toString()
        )
        // This call alone passes false as the third argument; the other two calls use
        // subscribeSingle's two-argument form.
        subscribeSingle(getApi().getCollectList(requestBody), Consumer<CollectionBean> { bean ->
            if (view == null) {
                throw NullPointerException()
            }
            view!!.getCollect(bean)
        }, false)
    }

    override fun getQuCollectData(bookId: String, pos: Int) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, String>()
        map.put("userId", userId)
        map.put("token", token)
        map.put("bookId", bookId)
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"), JSONObject(map).toString()
        )
        // pos is not sent to the server; the lambda captures it and passes it back so the view
        // removes the right row.
        subscribeSingle(getApi().getQuCollect(requestBody), Consumer<BaseDto<Any>> { dto ->
            if (view == null) {
                throw NullPointerException()
            }
            view!!.getQuCollect(dto, pos)
        })
    }

    override fun getQuCollectAll() {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, String>()
        map.put("userId", userId)
        map.put("token", token)
        // Only userId and token are sent, so the request names no books and the reply is handled
        // as clearing the whole collection.
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"), JSONObject(map).toString()
        )
        subscribeSingle(getApi().getQuCollectList(requestBody), Consumer<BaseDto<Any>> { dto ->
            if (view == null) {
                throw NullPointerException()
            }
            view!!.getQuCollectAll(dto)
        })
    }
}
