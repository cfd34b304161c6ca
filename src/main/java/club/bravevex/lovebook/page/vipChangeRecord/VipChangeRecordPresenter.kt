/*
 * Sends a JSON request for one page of VIP change records with the stored user id and token, then
 * passes the whole response bean back to the view.
 */
package club.bravevex.lovebook.page.vipChangeRecord

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class VipChangeRecordPresenter : BasePresenter<IVipChangeRecordActivity.View>(),
    IVipChangeRecordActivity.Presenter {

    override fun getVipChangeData(startNum : String) {

        val mSPUserId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val params: MutableMap<String, String> = HashMap()
        params["userId"] = mSPUserId
        params["token"] = token
        params["startNum"] = startNum
        // Page size is fixed at 10 here, and startNum arrives already converted to a string from
        // the activity's page counter.
        params["pageSize"] = "10"
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(params).toString()
        )
        subscribeSingle(api.getVipChangeData(body), { bean -> view!!.getVipChange(bean) }, false)

    }



}
