/*
 * Builds the teacher-side recommended-reading detail request: the stored user id and token plus
 * the given class and book ids go into one JSON body, which is posted through the shared api. The
 * decoded RecommendedReadingDetail is then handed straight to the attached view.
 */
package club.bravevex.lovebook.page.recommendedReadingTeacherDetail

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.RecommendedReadingDetail
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class RecommendedReadingTeacherDetailPresenter : BasePresenter<IRecommendedReadingTeacherDetailActivity.View>()
    , IRecommendedReadingTeacherDetailActivity.Presenter {

    override fun getRecommendedReadingDetailData(classId: String, bookId: String) {

        val userId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String

        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["classId"] = classId
        map["bookId"] = bookId

        // Every value, ids included, is sent as a JSON string, for example
        // {"classId":"3","bookId":"7",...}. Key order follows the HashMap, not insertion order.
        val requestBody =
            RequestBody.create(
                MediaType.parse("application/json"),
                JSONObject(map).toString()
            )

        subscribeSingle(api.getRecommendedReadingDetails(requestBody), Consumer<RecommendedReadingDetail> { result ->
            view!!.getRecommendedReadingDetail(result)
        }, false)
    }
}
