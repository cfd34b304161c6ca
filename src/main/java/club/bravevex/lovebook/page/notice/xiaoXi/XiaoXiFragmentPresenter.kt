/*
 * Builds JSON request bodies for the message screen, hands each resulting call to subscribeSingle
 * and passes the parsed response to the attached view. Every method takes the same path. It reads
 * the stored user id and token, puts them and its own string arguments into a HashMap, wraps that
 * in a JSONObject and sends the text as an application/json body. No state is kept between calls.
 * The inputs they share are the stored credentials and the view, which must still be attached when
 * a response comes back, since each callback dereferences it with !!.
 */
package club.bravevex.lovebook.page.notice.xiaoXi

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.ClockDetailBean
import club.bravevex.lovebook.dto.CommentDetailBean
import club.bravevex.lovebook.dto.JpushListBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class XiaoXiFragmentPresenter: BasePresenter<IXiaoXiFragment.View>(), IXiaoXiFragment.Presenter {
    override fun getJpushDeleteData(jpushType: String) {
        // Both credentials are read again on every call, so a change in storage takes effect on
        // the next request. The cast assumes the stored values are strings.
        val userId        = SPUtils.get(App.sApplicationContext,"userid","") as String
        val token         = SPUtils.get(App.sApplicationContext,"token","") as String
        val hashMap: HashMap<String, String>  = HashMap()
        hashMap["userId"]                     = userId
        hashMap["token"]                      = token
        hashMap["jpushType"]                  = jpushType
        // Every value goes in as a string, so the JSON holds only strings. For example, jpushType
        // "2" yields {"userId":…,"token":…,"jpushType":"2"}, and the key order is left to HashMap.
        val json = JSONObject(hashMap)
        // MediaType.parse returns null for text it cannot parse, which is why the type is
        // nullable.
        val jsonType: MediaType ?= MediaType.parse("application/json")
        val body: RequestBody    = RequestBody.create(jsonType, json.toString())
        subscribeSingle(api.getJpushDelete(body), Consumer<BaseDto<Any>> { baseDto ->
            view!!.getJpushDelete(baseDto)
        })
    }

    override fun getMsgReadData(msgId: String) {
        val userId        = SPUtils.get(App.sApplicationContext,"userid","") as String
        val token         = SPUtils.get(App.sApplicationContext,"token","") as String
        val hashMap: HashMap<String, String>  = HashMap()
        hashMap["userId"]                     = userId
        hashMap["token"]                      = token
        hashMap["msgId"]                      = msgId
        val json = JSONObject(hashMap)
        val jsonType: MediaType ?= MediaType.parse("application/json")
        val body: RequestBody    = RequestBody.create(jsonType, json.toString())
        subscribeSingle(api.getMsgRead(body), Consumer<BaseDto<Any>> { baseDto ->
            view!!.getMsgRead(baseDto)
        })
    }

    override fun getClockDetailData(startNum: String, pageSize: String, punchRecordId: String) {
        val userId        = SPUtils.get(App.sApplicationContext,"userid","") as String
        val token         = SPUtils.get(App.sApplicationContext,"token","") as String
        val hashMap: HashMap<String, String>  = HashMap()
        hashMap["userId"]                     = userId
        hashMap["token"]                      = token
        // The paging values pass through unchanged as strings, so startNum "0" and pageSize "10"
        // become "startNum":"0","pageSize":"10". The presenter does not check or convert them.
        hashMap["startNum"]                   = startNum
        hashMap["pageSize"]                   = pageSize
        hashMap["punchRecordId"]              = punchRecordId
        val json = JSONObject(hashMap)
        val jsonType: MediaType ?= MediaType.parse("application/json")
        val body: RequestBody    = RequestBody.create(jsonType, json.toString())
        subscribeSingle(api.getPunchRecordDetails(body), Consumer<ClockDetailBean> { clockDetailBean ->
            view!!.getClockDetai(clockDetailBean)
        })

    }

    override fun getOtherMessageListData(startNum: String, pageSize: String, jpushType: String) {
        val userId        = SPUtils.get(App.sApplicationContext,"userid","") as String
        val token         = SPUtils.get(App.sApplicationContext,"token","") as String
        val hashMap: HashMap<String, String>  = HashMap()
        hashMap["userId"]                     = userId
        hashMap["token"]                      = token
        hashMap["jpushType"]                  = jpushType
        hashMap["startNum"]                   = startNum
        hashMap["pageSize"]                   = pageSize
        val json = JSONObject(hashMap)
        val jsonType: MediaType ?= MediaType.parse("application/json")
        val body: RequestBody    = RequestBody.create(jsonType, json.toString())
        // Unlike the other requests here, this one passes false as an extra argument to
        // subscribeSingle.
        subscribeSingle(api.getOtherMessageList(body), Consumer<JpushListBean> { jpushListBean ->
            view!!.getOtherMessageList(jpushListBean)
        },false)
    }

    override fun getBookCommentDetailData(bookCommentId: String) {
        val userId        = SPUtils.get(App.sApplicationContext,"userid","") as String
        val token         = SPUtils.get(App.sApplicationContext,"token","") as String
        val hashMap: HashMap<String, String>  = HashMap()
        hashMap["userId"]                     = userId
        hashMap["token"]                      = token
        // Only the book comment id varies here, and the reply arrives as a CommentDetailBean for
        // getBookCommentDetail.
        hashMap["bookCommentId"]              = bookCommentId
        val json = JSONObject(hashMap)
        val jsonType: MediaType ?= MediaType.parse("application/json")
        val body: RequestBody    = RequestBody.create(jsonType, json.toString())
        subscribeSingle(api.getBookCommentDetail(body), Consumer<CommentDetailBean> { commentDetailBean ->
            view!!.getBookCommentDetail(commentDetailBean)
        })
    }

}
