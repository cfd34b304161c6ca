/*
 * Builds JSON request bodies from the stored user id and token and posts them to fetch the class
 * list and one class's readings, passing each decoded response to the view. requestData starts the
 * cycle by asking the view to auto-refresh, which calls back into getRecommendedReadingClassData.
 */
package club.bravevex.lovebook.page.recommendedReading

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.RecommendedReadingBean
import club.bravevex.lovebook.dto.RecommendedReadingClassBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class RecommendedReadingPresenter :
    BasePresenter<IRecommendedReadingActivity.View?>(),
    IRecommendedReadingActivity.Presenter {

    override fun getRecommendedReadingClassData() {
        // Missing preferences fall back to an empty string, so the request is still sent, with
        // blank userId and token.
        val userid = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        //2.构建map
        val paramsMap: MutableMap<String, String> = HashMap()
        paramsMap["userId"] = userid
        paramsMap["token"] = token
        // 3.构建body
        val body =
            RequestBody.create(
                MediaType.parse("application/json"),
                JSONObject(paramsMap).toString()
            )
        subscribeSingle(
            api.getRecommendedReadingClass(body),
            Consumer<RecommendedReadingClassBean> { bean ->
                view!!.getRecommendedReadingClass(bean)
            }, false
        )
    }


    override fun getRecommendedReadingData(classId: String) {
        val userid = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        //2.构建map
        val paramsMap: MutableMap<String, String> = HashMap()
        paramsMap["userId"] = userid
        paramsMap["token"] = token
        // The body is the same as the class request plus classId, for example "0" when the
        // activity has not yet received a class.
        paramsMap["classId"] = classId
        // 3.构建body
        val body =
            RequestBody.create(
                MediaType.parse("application/json"),
                JSONObject(paramsMap).toString()
            )
        subscribeSingle(
            api.getRecommendedReading(body),
            Consumer<RecommendedReadingBean> { bean ->
                view!!.getRecommendedReading(bean.data)
            }, true
        )
    }

    override fun requestData() {
        super.requestData()
        view?.autoRefresh()
    }
}
