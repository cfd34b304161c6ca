/*
 * Turns the screen's requests into network calls. getFeedbackData posts user id, token, text and
 * image URLs as a JSON body and hands the reply to the view. upLoadQiNiuData uploads local files
 * and passes the joined URLs back through returnImage.
 */
package club.bravevex.lovebook.page.feedback

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class FeedBackPresenter : BasePresenter<IFeedBackActivity.View>(), IFeedBackActivity.Presenter {

    override fun getFeedbackData(content: String, imgUrls: String) {
        // Credentials come from shared preferences and default to empty strings when absent.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        //创建map
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["feedbackContent"] = content
        map["imgUrls"] = imgUrls
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        val single = api.getFeedback(body)

        subscribeSingle(single, Consumer { dto: BaseDto<Any> ->
            view!!.getFeedback(dto)
        })
    }

    override fun upLoadQiNiuData(localUrl: List<String>) {

        uploadImages(localUrl, object : BasePresenter.IUploadImagesSuccess {
            override fun uploadSuccess(list: ArrayList<String>?) {
                if (list != null && list.size > 0) {
                    // Joins URLs with semicolons; for example [a, b] becomes a;b. A null or empty
                    // list calls nothing, so no feedback is sent.
                    val cacheHeroId = list.joinToString(separator = ";") { it }
                    view!!.returnImage(cacheHeroId)
                }
            }
        }, object : BasePresenter.IUploadImagesFailed {
            override fun uploadFailed(e: Throwable?) {
                // On failure the view still gets an empty string, so the text is submitted without
                // images.
                view!!.returnImage("")
            }
        })
    }

}
