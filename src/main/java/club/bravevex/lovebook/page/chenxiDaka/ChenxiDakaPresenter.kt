/*
 * Sends a study check-in record for the view in two steps. upLoadQiNiuData uploads local images
 * and returns their URLs to the view. submitData then posts those URLs and the record text as a
 * JSON body to savePunchRecord. The view sets the order by calling submitData from its returnImage
 * callback.
 */
package club.bravevex.lovebook.page.chenxiDaka

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.ReadClockShare
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.DateUtils
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.ToastManager

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class ChenxiDakaPresenter : BasePresenter<IChenxiDakaInterface.View>(), IChenxiDakaInterface.Presenter {

    override fun requestData() {
        super.requestData()
    }

    override fun submitData(imgUrls: String, punchRecord: String) {
        // User id and token are read from shared preferences and default to empty strings when
        // absent.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map = mutableMapOf<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["imgUrls"] = imgUrls
        var time = DateUtils.getTodayDateTimess()
        map["recordDate"] = time
        map["punchRecord"] = punchRecord
        // The remaining fields are sent with fixed values: empty strings, frequency 0 and
        // recordType 2.
        map["syncComment"] = ""
        map["bookName"] = ""
        map["frequency"] = "0"
        map["stuName"] = ""
        map["recordType"] = "2"
        val mediaType: MediaType? = MediaType.parse("application/json")

        val requestUpdateUserInfoBean = RequestBody.create(mediaType, JSONObject(map).toString())
        // On success a toast is shown and the response data is passed to the view's
        // showSubmitResult.
        subscribeSingle(getApi().savePunchRecord(requestUpdateUserInfoBean), Consumer<ReadClockShare> {

            ToastManager.getInstance().show("打卡成功")
            view.showSubmitResult(it.data)


        }, true)
    }

    override fun upLoadQiNiuData(localUrl: List<String>) {
        uploadImages(localUrl, object : IUploadImagesSuccess {
            override fun uploadSuccess(returnList: ArrayList<String>?) {
                // A null or empty result list triggers no callback, so the view never submits; for
                // uploaded URLs a and b the view receives a;b.
                if (returnList != null && returnList.size > 0) {
                    val images = returnList.joinToString(separator = ";") { i ->
                        i
                    }
                    view!!.returnImage(images)
                }
            }
        }, object : IUploadImagesFailed {
            override fun uploadFailed(throwable: Throwable?) {
                // A failed upload still lets submission go ahead, with an empty image string.
                view!!.returnImage("")
            }
        })
    }
}
