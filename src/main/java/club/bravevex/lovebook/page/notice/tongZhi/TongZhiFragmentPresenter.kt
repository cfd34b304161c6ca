/*
 * Builds JSON request bodies for the fragment's list, delete, read, book-detail and web-content
 * calls, sends each through the shared api and passes the response to the matching view callback.
 * Most bodies carry the user id and token read from SPUtils; the web-content body carries only the
 * user id and the given id. Every callback dereferences the view with !!, so a result that arrives
 * after the view is gone throws.
 */
package club.bravevex.lovebook.page.notice.tongZhi

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class TongZhiFragmentPresenter : BasePresenter<ITongZhiFragment.View>(), ITongZhiFragment.Presenter {
    override fun getJpushDeleteData(jpushType: String) {
        // The cast throws if a stored value is not a String; an empty string is the default passed
        // for a missing key.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = mutableMapOf<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["jpushType"] = jpushType
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        val singleObservable = api.getJpushDelete(body)
        subscribeSingle(singleObservable, Consumer {
            view!!.getJpushDelete(it)
        })
    }

    override fun getMsgReadData(msgId: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = mutableMapOf<String, String>()
        map["userId"] = userId
        map["token"] = token
        // Unlike NoticePresenter, this body sends the id under msgId rather than jpushType, though
        // it goes to the same getMsgRead endpoint.
        map["msgId"] = msgId
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        val singleObservable = api.getMsgRead(body)
        subscribeSingle(singleObservable, Consumer {
            view!!.getMsgRead(it)
        },false)
    }

    override fun getTongZhiListData(startNum: String, jpushType: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = mutableMapOf<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["jpushType"] = jpushType
        map["startNum"] = startNum
        // Page size is fixed at 10, so startNum "0" with type "1" sends the fields userId, token,
        // jpushType "1", startNum "0" and pageSize "10".
        map["pageSize"] = "10"
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        val singleObservable = api.getOtherMessageList(body)
        subscribeSingle(singleObservable, Consumer {
            view!!.getTongZhiList(it)
        },false)
    }

    override fun getBookDetailData(bookId: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = mutableMapOf<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["bookId"] = bookId
        // subjectId comes from a separately stored preference rather than from the caller, with an
        // empty-string default.
        map["subjectId"] = SPUtils.get(App.sApplicationContext, "_xuefaSId", "") as String
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        val singleObservable = api.getBookData(body)
        subscribeSingle(singleObservable, Consumer{
            view!!.getBookDetail(it)
        })
    }

    override fun getWebViewContent(id: String) {
        // Reads the user id through mApplicationContext and sends no token, unlike the other
        // requests here.
        val userId = SPUtils.get(mApplicationContext, "userid", "") as String
        val map = mutableMapOf<String, String>()
        map["userId"] = userId
        map["plateCommonId"] = id
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        val singleObservable = api.getImagetextInfo(body)
        // Only the data field of the response reaches the view, through setResult.
        subscribeOnAutoLoadAsset(singleObservable, Consumer{webViewContentDto->
            view!!.setResult(webViewContentDto.data)
        },true)
    }
}
