/*
 * Fetches one page of records for the signed-in user and passes it to the view. The user id and
 * token are read from stored preferences (an empty string if missing) and combined with startNum
 * and a fixed page size of 10 into a JSON request body. The type flag picks one of two API calls,
 * and each result is handed to the view's getConversionRecord.
 */
package club.bravevex.lovebook.page.conversionRecord

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.ConversionRecord
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class ConversionRecordPresenter : BasePresenter<IConversionRecordActivity.View>(), IConversionRecordActivity.Presenter {
    override fun getConversionRecordData(startNum: String, type: Boolean) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val param = hashMapOf("userId" to userId, "token" to token, "startNum" to startNum, "pageSize" to "10")
        val mediaType = MediaType.parse("application/json")
        val body = RequestBody.create(mediaType, JSONObject(param).toString())

        // true uses getConversionRecord, which matches the screen showing the exchangeRecord
        // title.
        if (type) {
            subscribeSingle(api.getConversionRecord(body), Consumer<ConversionRecord> { conversionRecord ->
                getView()!!.getConversionRecord(conversionRecord)
            })
        } else {
            subscribeSingle(api.getConversionRecord1(body), Consumer<ConversionRecord> { conversionRecord ->
                getView()!!.getConversionRecord(conversionRecord)
            })
        }

    }
}
