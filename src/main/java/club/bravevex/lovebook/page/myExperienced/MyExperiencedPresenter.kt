/*
 * Posts the stored user id and token as a JSON body to the getSignIn endpoint and passes the
 * parsed Experience straight to the view.
 */
package club.bravevex.lovebook.page.myExperienced

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.Experience
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class MyExperiencedPresenter : BasePresenter<IMyExperiencedActivity.View>(), IMyExperiencedActivity.Presenter {

    override fun getExperiencedData() {
        val bodyMap = HashMap<String, String>()
        // Unset values fall back to an empty string; the cast throws if a stored value is not a
        // String.
        val userId: String = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token: String = SPUtils.get(App.sApplicationContext, "token", "") as String
        bodyMap["userId"] = userId
        bodyMap["token"] = token
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(bodyMap).toString())
        // view!! throws if no view is attached when the response arrives.
        subscribeSingle(api.getSignIn(body), Consumer { experience: Experience -> view!!.getExperienced(experience) })
    }



}
