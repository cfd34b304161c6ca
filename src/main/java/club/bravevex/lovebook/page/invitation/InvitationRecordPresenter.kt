/*
 * Fetches one page of invitation records for the stored user and passes the parsed result to the
 * view's getInvitationRecord. The activity supplies only the page number, and this class adds the
 * credentials and a page size, then posts them as a JSON body.
 */
package club.bravevex.lovebook.page.invitation

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * 描述：邀请注册页面记录页面的Presenter
 */
class InvitationRecordPresenter : BasePresenter<IInvitationRecordActivity.View>(), IInvitationRecordActivity.Presenter {

    override fun getInvitationRecordData(startNum: String) {
        // Stored credentials default to empty strings when missing and are sent as they are.
        val userId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val map = HashMap<String,String>()
        with(map){
            put("userId",userId)
            put("token",token)
            put("startNum",startNum)
            // Fixed at 10 records per request, so page n holds records 10·(n−1)+1 to 10·n.
            put("pageSize","10")
        }

        val paras = JSONObject(map).toString()
        val body = RequestBody.create(MediaType.parse("application/json"), paras)
        subscribeSingle(api.getInvitationRecord(body), Consumer {
            view!!.getInvitationRecord(it)
        },false)
    }


}
