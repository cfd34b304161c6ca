/*
 * Presenter for the live-stream detail screen. requestData builds one JSON body from the stored
 * user id, the token and the view's stream id, and sends it to two endpoints. The detail response
 * goes to setData and the camp list goes to setLiveStreamCampList. userShareLiveStream posts a
 * body without the token and ignores the reply.
 */
package club.bravevex.lovebook.page.liveDetail

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.LiveDetailDto
import club.bravevex.lovebook.dto.XunLianYingListBean
import club.bravevex.lovebook.dto.XunLingYingData
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class LiveDetailActivityPresenter  : BasePresenter<ILiveDetailActivity.View>(), ILiveDetailActivity.Presenter {
    override fun requestData() {

        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token= SPUtils.get(App.sApplicationContext,"token","") as String
        val map = HashMap<String, String>()
        map["userId"] = userid
        map["liveStreamName"] = view.getStreamId()
        map["token"] =token
        val jsonObject = JSONObject(map)
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
        // Both requests reuse the same requestBody. The cast of dto.data to a non-null type throws
        // if data is null or of another type.
        subscribeSingle(api.getLiveStreamingDetail(requestBody), Consumer { dto: LiveDetailDto ->
            view.setData(dto.data as LiveDetailDto.Data)
        },true)
        // The camp list is read from XunLingYingData.data and cast to XunLianYingListBean, so it
        // throws the same way on null or a mismatched type. false is passed here where the detail
        // call passes true.
        subscribeSingle(api.getLiveStreamCampList(requestBody), Consumer { data: XunLingYingData ->
            view.setLiveStreamCampList(data.data as XunLianYingListBean)
        }, false)

    }

    /**
     * Sends only userId and liveStreamName. The empty consumer means a successful reply causes no
     * change in the view.
     */
    override fun userShareLiveStream() {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val map = HashMap<String, String>()
        map["userId"] = userid
        map["liveStreamName"] = view.getStreamId()
        val jsonObject = JSONObject(map)
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
        subscribeSingle(api.userShareLiveStream(requestBody), Consumer { _: BaseDto<Any> ->
        }, false)
    }
}
