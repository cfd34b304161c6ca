/*
 * Presenter that turns each training camp request into a JSON POST body and forwards the parsed
 * data to the view. Every call reads the user id stored under "userid" in SPUtils, using an empty
 * string when absent. It serializes a small map with JSONObject and subscribes to the matching api
 * call. The success Consumer passes it.data to exactly one view setter. requestData starts the
 * three list requests and then the camp index request, which additionally sends the stored "token"
 * value.
 */
package club.bravevex.lovebook.page.fragment.xly820

import android.util.Log
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class TrainingCampFragmentPresenter : BasePresenter<ITrainingCampFragment.View>(),
    ITrainingCampFragment.Presenter {

    /**
     * The caller's url is not sent to the server; it is handed back unchanged to view.setResult
     * along with the response data.
     */
    override fun getWebViewContent(id: String?,url: String?) {
        val token = SPUtils.get(mApplicationContext, "userid", "") as String
        val map = hashMapOf<String, String?>(
            "userId" to token,
            "plateCommonId" to  id
        )
        val body =
            RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        // This is the only call in this presenter that passes true as the trailing
        // subscribeOnAutoLoadAsset argument; the three list requests pass false.
        subscribeOnAutoLoadAsset(
            api.getImagetextInfo(body),
            Consumer {
                view.setResult(it.data,url)
            }, true
        )
    }

    override fun getReadingStarList() {
        val token = SPUtils.get(mApplicationContext, "userid", "") as String
        val map = hashMapOf<String, String>(
            "userId" to token
        )
        val body =
            RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        subscribeOnAutoLoadAsset(
            api.getReadingStarList(body),
            Consumer {
                view.setReadingStarData(it.data)
            }, false
        )
    }

    override fun getBookListeningList() {
        val token = SPUtils.get(mApplicationContext, "userid", "") as String
        val map = hashMapOf<String, String>(
            "userId" to token
        )
        val body =
            RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        subscribeOnAutoLoadAsset(
            api.getBookListeningList(body),
            Consumer {
                view.setTrainingListenData(it.data)
            }, false
        )
    }

    /**
     * Besides the user id, this request sends a fixed campType value of "1".
     */
    override fun getAllCampList() {
        val token = SPUtils.get(mApplicationContext, "userid", "") as String
        val map = hashMapOf<String, String>(
            "userId" to token,
            "campType" to "1"
        )
        val body =
            RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        subscribeOnAutoLoadAsset(
            api.getAllCampList(body),
            Consumer {
                view.setCampListData(it.data)
            }, false
        )
    }


    /**
     * The four requests are started back to back without waiting on each other, so the view
     * setters can be called in any order as responses arrive.
     */
    override fun requestData() {
        getAllCampList()
        getReadingStarList()
        getBookListeningList()
        // This request reads preferences through App.sApplicationContext rather than
        // mApplicationContext, and it adds the stored "token" next to the user id.
        val token = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val tokenCode = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = hashMapOf<String, String>(
            "userId" to token,
            "token" to tokenCode
        )
        Log.e("nxb",map.keys.toString())
        val body =
            RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        // The camp index goes through subscribeSingle instead of subscribeOnAutoLoadAsset, and its
        // data goes to view.setData.
        subscribeSingle(
            api.getCampIndex(body),
            Consumer {
                view.setData(it.data)
            }, false
        )
    }
}
