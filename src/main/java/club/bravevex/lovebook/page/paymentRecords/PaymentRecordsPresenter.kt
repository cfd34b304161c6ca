/*
 * Sends a JSON request for one page of ten payment records, adding the user id and token kept in
 * preferences, and passes the parsed response to the view.
 */
package club.bravevex.lovebook.page.paymentRecords

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.PaymentRecordsBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class PaymentRecordsPresenter : BasePresenter<IPaymentRecordsActivity.View>(), IPaymentRecordsActivity.Presenter {
    override fun getPaymentRecordsData(startNum: String, classId: String) {
        // Missing preferences default to empty strings, and the request is built and sent anyway.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val hashMap: MutableMap<String, String> = HashMap()
        hashMap["userId"] = userId
        hashMap["token"] = token
        hashMap["classId"] = classId
        hashMap["startNum"] = startNum
        // The page size is fixed at 10, while startNum counts pages from 1.
        hashMap["pageSize"] = "10"
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(hashMap).toString()
        )
        // The bean goes to the view unchanged, and view!! requires the view to still be attached
        // when the response arrives.
        subscribeSingle(api.getPaymentRecords(requestBody),
            Consumer<PaymentRecordsBean> { bean -> view!!.getPaymentRecords(bean) }, true)
    }
}
