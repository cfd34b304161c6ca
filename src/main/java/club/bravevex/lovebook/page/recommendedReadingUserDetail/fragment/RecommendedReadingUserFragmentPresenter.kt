/*
 * Requests one page of recommended reading for the stored user, using the caller's finish flag and
 * start number, and delivers the decoded page to the view. The method requestData loads nothing on
 * its own; it only asks the view to refresh.
 */
package club.bravevex.lovebook.page.recommendedReadingUserDetail.fragment

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.RecommendedReadingUserFragmentBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * 荐读者用户fragment
 */
class RecommendedReadingUserFragmentPresenter : BasePresenter<IRecommendedReadingUserFragment.View>(), IRecommendedReadingUserFragment.Presenter {
    override fun getReadData(isFinish: String, startNum: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map: HashMap<String, String> = HashMap()
        map["userId"] = userId
        map["token"] = token
        // The caller's startNum and isFinish are sent as given, with no checks here.
        map["startNum"] = startNum
        map["isFinish"] = isFinish
        // Page size is fixed at 10, so callers control only the start number and the finish flag.
        map["pageSize"] = "10"

        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())

        // No third argument is passed, unlike the detail presenter, so subscribeSingle's default
        // for it applies.
        subscribeSingle(
                getApi().getRecommendedReadingUserDetails(body),
                Consumer<RecommendedReadingUserFragmentBean> {
                    view!!.getRead(it)
                }
        )
    }

    override fun requestData() {
        // The safe call makes this do nothing when no view is attached.
        view?.autoRefresh()
    }
}
