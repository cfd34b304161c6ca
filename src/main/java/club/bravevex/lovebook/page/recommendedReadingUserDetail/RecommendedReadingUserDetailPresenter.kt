/*
 * Builds a JSON request from the stored user id and token with a start number of 1, sends it
 * through the API, and passes the decoded user detail to the attached view.
 */
package club.bravevex.lovebook.page.recommendedReadingUserDetail

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.RecommendedReadingUserDetail
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * 荐读者详情的presenter
 */
class RecommendedReadingUserDetailPresenter : BasePresenter<IRecommendedReadingUserDetailActivity.View>(), IRecommendedReadingUserDetailActivity.Presenter {
    override fun getRecommendedReadingDetailData() {
        // Both credentials are read from SPUtils under these keys, and a missing key yields the
        // default given here.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map: HashMap<String, String> = HashMap()
        map["userId"] = userId
        map["token"] = token
        // The start number is fixed at 1 here, unlike the fragment presenter, which takes it from
        // its caller.
        map["startNum"] = "1"

        // JSONObject(map) writes every entry as a string value, so startNum goes out as "1", not
        // as a number.
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())

        subscribeSingle(getApi().getRecommendedReadingUserDetail(body), Consumer<RecommendedReadingUserDetail> {
            // The response is handed to the view unchanged.
            view!!.getRecommendedReadingDetail(it)
        }, false)
    }
}
