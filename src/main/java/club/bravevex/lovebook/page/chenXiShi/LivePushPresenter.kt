/*
 * Turns each screen action into a JSON POST and passes the parsed reply to the view. Each method
 * reads the stored "userid" and "token" preferences, adds its own room arguments to a HashMap, and
 * serializes it with JSONObject into a UTF-8 JSON RequestBody. It then hands that to the getApi()
 * call through subscribeSingleAll or subscribeSingle. The success Consumer forwards the response
 * to the matching View callback, along with any caller flags the server never sees. No state is
 * kept between calls, so the methods do not depend on one another's order.
 */
package club.bravevex.lovebook.page.chenXiShi

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.ChenxiListBean
import club.bravevex.lovebook.dto.LivePushBean
import club.bravevex.lovebook.dto.RoomUserBean
import club.bravevex.lovebook.dto.SingInListPictureBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.TimeUtil

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class LivePushPresenter : BasePresenter<ILivePushActivity.View>(), ILivePushActivity.Presenter{
    override fun requestData() {
        super.requestData()
    }

    override fun getLivePushData(roomId: String) {
        // The token is read through the inherited mApplicationContext while userId comes from
        // App.sApplicationContext; both casts to String throw if the stored value has another
        // type.
        val token = SPUtils.get(mApplicationContext, "token", "") as String
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String

        val map = HashMap<String, String>()
        map.put("userId", userId)
        map.put("roomId", roomId)
        map.put("token", token)
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )

        subscribeSingleAll(getApi().getRoomDetails(requestBody), Consumer<BaseDto<LivePushBean.Data>> {
            // view!! throws if the view has been detached by the time the response arrives; the
            // same holds for every callback below.
            view!!.loadData(it)
        }, true)
    }

    override fun startWheat(roomId: String, connectType: String) {
        val token = SPUtils.get(mApplicationContext, "token", "") as String
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String

        val map = HashMap<String, String>()
        map.put("userId", userId)
        map.put("roomId", roomId)
        map.put("token", token)
        map.put("connectType",connectType)
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )

        subscribeSingleAll(getApi().startUserWheat(requestBody), Consumer<BaseDto<Any>> {
            // connectType is echoed back with the server's status so the view knows which
            // connection type the status refers to.
            view!!.startUserWheat(it.status,connectType)
        },true)
    }

    override fun endWheat(
        roomId: String,
        startTimeLong: Long,
        isFinish: Boolean,
        goPayVIP: Boolean,
        showShareWindow: Boolean,
        connectType: String
    ) {
        val endLong = TimeUtil.getSystemTime()
        // Elapsed connection time in whole seconds, truncated by Long division: startTimeLong 1000
        // and endLong 65500 give 64500/1000 = 64, sent as "64". If endLong is earlier than
        // startTimeLong, the value is negative.
        val at = ((endLong - startTimeLong)/1000).toString()
        val token = SPUtils.get(mApplicationContext, "token", "") as String
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String

        val map = HashMap<String, String>()
        map.put("userId", userId)
        map.put("roomId", roomId)
        map.put("token", token)
        map.put("connectType",connectType)
        // Appending "" leaves the string unchanged; every map value must already be a String.
        map.put("connectTime",at+"")
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )

        subscribeSingleAll(getApi().endUserWheat(requestBody), Consumer<BaseDto<ChenxiListBean.Data>> {
            // isFinish, goPayVIP and showShareWindow are never sent to the server; they only pass
            // through to endUserWheat to steer what the view does next.
            view!!.endUserWheat(it,isFinish,goPayVIP,showShareWindow,connectType)
        },true)

    }

    override fun userExitRoom(roomId: String) {
        val token = SPUtils.get(mApplicationContext, "token", "") as String
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String

        val map = HashMap<String, String>()
        map.put("userId", userId)
        map.put("roomId", roomId)
        map.put("token", token)

        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )

        // The reply is ignored; the exit is fire-and-forget from this presenter's point of view.
        subscribeSingleAll(getApi().userExitRoom(requestBody), Consumer<BaseDto<Any>> {

        }, true)
    }

    override fun getSignImg() {

        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map = HashMap<String, String>()
        map.put("userId", userId)
        map.put("token", token)

        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )
        // Unlike the other calls, this reply is a bare SingInListPictureBean rather than a BaseDto
        // wrapper, and subscribeSingle is given no third argument.
        subscribeSingle(getApi().getDignInList(requestBody), Consumer<SingInListPictureBean> {
            view!!.getDignInList(it)
        })
    }

    /**
     * remoteUid, which the interface calls userId, is not sent to the server. The request's userId
     * is always the stored one, and remoteUid only returns to the view with the result.
     */
    override fun getRoomUsersList(roomId: String, startNum: String, pageSize: String, isConnect: String,isShowLoading : Boolean,available: Boolean,remoteUid : String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map = HashMap<String, String>()
        map.put("userId",userId)
        map.put("token",token)
        map.put("roomId",roomId)
        map.put("startNum",startNum)
        map.put("pageSize",pageSize)
        // startNum, pageSize and isConnect are passed on as strings unchanged, so paging
        // arithmetic is left to the caller.
        map.put("isConnect",isConnect)

        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )

        subscribeSingle(getApi().getRoomUserList(requestBody), Consumer<RoomUserBean> {
            // isShowLoading is not what goes to subscribeSingle, which gets a fixed false; it is
            // only handed back to the view.
            view!!.getRoomUserListResult(it,isConnect,isShowLoading,available,remoteUid)
        },false )
    }

    override fun startMCUMixTranscode(roomId: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map = HashMap<String, String>()
        map.put("userId",userId)
        map.put("token",token)
        map.put("roomId",roomId)

        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )

        // The reply is ignored, so the caller learns neither success nor failure here.
        subscribeSingle(getApi().startMCUMixTranscode(requestBody), Consumer<BaseDto<Any>> {

        },false )
    }
}
