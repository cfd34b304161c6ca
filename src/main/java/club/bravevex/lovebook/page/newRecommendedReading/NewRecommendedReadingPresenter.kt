/*
 * Turns recommended-reading requests into JSON POST bodies and relays the replies to the view.
 * Each method reads the stored user id and token, puts them in a string map with any call
 * arguments, serialises the map with JSONObject and hands the API call to subscribeSingle. Its
 * Consumer then forwards the result to the attached view.
 */
package club.bravevex.lovebook.page.newRecommendedReading

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class NewRecommendedReadingPresenter : BasePresenter<INewRecommendedReadingActivity.View>(),
    INewRecommendedReadingActivity.Presenter {

    override fun getNewRecommendedReadingData(classIds: String, recommendDesc: String, bookId: String) {
        // Empty-string defaults mean the request is still built, with blank credentials, when
        // nothing is stored.
        val userId: String = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token: String = SPUtils.get(App.sApplicationContext, "token", "") as String
        val m: MutableMap<String, String> = HashMap()
        m["userId"] = userId
        m["token"] = token
        m["classIds"] = classIds
        m["recommendDesc"] = recommendDesc
        m["bookId"] = bookId
        val body = RequestBody.create(
            MediaType.parse("application/json"), JSONObject(m).toString()
        )
        // The reply goes to the view's getNewRecommendedReading.
        subscribeSingle(api.getNewRecommendedReading(body), Consumer { t -> view!!.getNewRecommendedReading(t) })
    }

    override fun getClassListData() {
        val userId: String = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token: String = SPUtils.get(App.sApplicationContext, "token", "") as String
        val m: MutableMap<String, String> = HashMap()
        m["userId"] = userId
        m["token"] = token
        val body = RequestBody.create(
            MediaType.parse("application/json"), JSONObject(m).toString()
        )
        // Only the credentials are sent here, and the reply arrives as a ChooseClassBean rather
        // than a BaseDto.
        subscribeSingle(api.getClassList(body), Consumer { t -> view!!.getClassList(t) })

    }


}
