/*
 * Builds a JSON body from the saved user id, the token and the new motto, posts it with getMotto
 * and passes the response to the view's getChangeMotto. If no id or token has been saved, an empty
 * string is sent in its place.
 */
package club.bravevex.lovebook.page.motto

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class MottoPresenter : BasePresenter<IMottoActivity.View>(), IMottoActivity.Presenter {

    override fun getChangeMottoData(motto: String) {

        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String;
        val mapParams = mapOf("userId" to userId, "token" to token, "motto" to motto )
        val requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(mapParams).toString())

        subscribeSingle(getApi().getMotto(requestBody), Consumer {
            getView()!!.getChangeMotto(it)
        }, true)

    }



}
