/*
 * Presenter for the teacher reading-list fragment. requestData only asks the attached view to
 * autoRefresh, while getReadData posts a paged JSON query built from stored credentials and the
 * caller's filters, handing the decoded RecommendedReadingFragmentBean to the view's getRead.
 */
package club.bravevex.lovebook.page.recommendedReadingTeacherDetail.fragment

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.RecommendedReadingFragmentBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class RecommendedReadingTeacherFragmentPresenter :
    BasePresenter<IRecommendedReadingTeacherFragment.View>(),
    IRecommendedReadingTeacherFragment.Presenter {

    override fun requestData() {
        // With no view attached, the ?. call skips the refresh.
        view?.autoRefresh()
    }

    override fun getReadData(isFinish: String, startNum: String, bookId: String, classId: String) {

        val userId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String

        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["startNum"] = startNum
        map["isFinish"] = isFinish
        // The page size is fixed at ten rows, so the caller supplies only startNum and the
        // isFinish filter, both as strings.
        map["pageSize"] = "10"
        map["bookId"] = bookId
        map["classId"] = classId

        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )

        // This is the getRecommendedReadingDetail endpoint, a different call from the activity
        // presenter's getRecommendedReadingDetails.
        subscribeSingle(api.getRecommendedReadingDetail(requestBody),
            Consumer<RecommendedReadingFragmentBean> { result ->
                view!!.getRead(result)
            })
    }
}
