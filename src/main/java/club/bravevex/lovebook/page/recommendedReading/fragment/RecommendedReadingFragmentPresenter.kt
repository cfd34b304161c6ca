/*
 * Loads recommended reading for one class. The stored user id and token, plus the class id, are
 * sent as a JSON body, and the response's data is passed to the attached view. requestData also
 * asks the view to refresh itself.
 */
package club.bravevex.lovebook.page.recommendedReading.fragment

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.RecommendedReadingBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class RecommendedReadingFragmentPresenter :
    BasePresenter<IRecommendedReadingFragment.View>(),
    IRecommendedReadingFragment.Presenter {

    override fun getRecommendedReadingData(classId: String) {
        // If the preferences are missing, userId and token default to empty strings and are still
        // sent.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val hashMap = HashMap<String, String>()
        hashMap["userId"] = userId
        hashMap["token"] = token
        hashMap["classId"] = classId
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(hashMap).toString()
        )
        subscribeSingle(
            api.getRecommendedReading(body),
            Consumer<RecommendedReadingBean> {
                // getView()!! throws if no view is attached when the response arrives.
                getView()!!.getRecommendedReading(it.data)
            },
            false
        )
    }

    override fun requestData() {
        super.requestData()
        // The safe call skips the refresh when no view is attached.
        getView()?.autoRefresh()
    }
}
