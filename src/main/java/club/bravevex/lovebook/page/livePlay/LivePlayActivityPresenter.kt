/*
 * Issues the live-playback server calls for the stream named by the view's id. Each request reads
 * the stored user id and, in most cases, the token, posts them as JSON, and either ignores the
 * response or forwards its data to the view. requestData loads the camp list and then calls
 * getLiveStatus, so one load issues two requests. Every request method except userShareLiveStream
 * returns early when CommonUtils.getUserLocal is false.
 */
package club.bravevex.lovebook.page.livePlay

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.SPUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class LivePlayActivityPresenter : BasePresenter<ILivePlayActivity.View>(),
    ILivePlayActivity.Presenter {
    /**
     * Tells the server the user began pulling stream view.id; the response is ignored.
     */
    override fun startPull(){
        if (!CommonUtils.getUserLocal(App.sApplicationContext)){
            return
        }
        val id = SPUtils.get(App.sApplicationContext,"userid","") as String
        val token = SPUtils.get(App.sApplicationContext,"token","") as String
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = id
        map["liveStreamName"] = view.id
        map["token"] =token
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )
        subscribeSingle(getApi().userStartPullLiveStream(requestBody),{

        },false)

    }

    /**
     * Sends the same body as startPull to the stop endpoint; the response is ignored.
     */
    override fun stopPull(){
        if (!CommonUtils.getUserLocal(App.sApplicationContext)){
            return
        }
        val id = SPUtils.get(App.sApplicationContext,"userid","") as String
        val token = SPUtils.get(App.sApplicationContext,"token","") as String
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = id
        map["liveStreamName"] = view.id
        map["token"] =token
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )
        subscribeSingle(getApi().userStopPullLiveStream(requestBody),{

        },false)
    }

    /**
     * Fetches the stream's status and passes its data to setLiveStatus; requestData also calls
     * this.
     */
    override fun getLiveStatus(){
        if (!CommonUtils.getUserLocal(App.sApplicationContext)){
            return
        }
        val id = SPUtils.get(App.sApplicationContext,"userid","") as String
        val token = SPUtils.get(App.sApplicationContext,"token","") as String
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = id
        map["liveStreamName"] = view.id
        map["token"] =token
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )

        subscribeSingle(getApi().getLiveStreamingStatus(requestBody),{
            view.setLiveStatus(it.data)
        },false)
    }

    override fun requestData() {
        // When this returns false, neither the camp-list request nor the status request is sent.
        if (!CommonUtils.getUserLocal(App.sApplicationContext)){
            return
        }
        val id = SPUtils.get(App.sApplicationContext,"userid","") as String
        val token = SPUtils.get(App.sApplicationContext,"token","") as String
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = id
        map["token"] =token
        map["liveStreamName"] = view.id
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )

        subscribeSingle(getApi().getLiveStreamCampList(requestBody),{
            view.setLiveStreamCampList(it.data)
        },false)
        // Issued after the camp-list call, so one requestData refreshes both camp list and status.
        getLiveStatus()

    }

    /**
     * Sends only user id and stream name, with no token, and skips the getUserLocal check the
     * other requests use.
     */
    override fun userShareLiveStream(){
        val id = SPUtils.get(App.sApplicationContext,"userid","") as String
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = id
        map["liveStreamName"] = view.id
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )
        subscribeSingle(getApi().userShareLiveStream(requestBody),{

        },false)
    }

    /**
     * Does nothing and issues no request.
     */
    override fun getUserCont() {
    }


}
