/*
 * Requests one page of the user's cards by building a JSON body from the saved id and token, the
 * start number, the coupon type and a page size of 10. The response is passed to the view's
 * getCard. requestData runs the base behaviour first and then asks the view to auto-refresh.
 */
package club.bravevex.lovebook.page.myCardTicket

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class MyCardTicketFragmentPresenter : BasePresenter<IMyCardTicketFragment.View>(), IMyCardTicketFragment.Presenter{


    override fun getCardData(startNum: String, coupType: String){

        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String;
        val mapParams = mapOf(
                "userId" to userId, "token" to token,
                "startNum" to startNum, "coupType" to coupType,
                "pageSize" to "10")
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(mapParams).toString())

        subscribeSingle(getApi().getMyCard(requestBody), Consumer {
            getView()!!.getCard(it)
        }, false)

    }

    override fun requestData() {
        super.requestData()

        getView()?.autoRefresh()
    }

}
