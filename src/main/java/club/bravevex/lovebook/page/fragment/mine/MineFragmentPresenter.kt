/*
 * Fetches the four data sets of the "mine" screen from the backend and pushes each result to the
 * attached view. Every request method follows the same path: it reads the stored user id and
 * token, wraps them in a JSON request body, gets a Single from api, and passes it to
 * subscribeSingle with a consumer that forwards the bean to the matching view callback. The
 * presenter keeps no fields of its own.
 */
package club.bravevex.lovebook.page.fragment.mine

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.InviteQrCodeBean
import club.bravevex.lovebook.dto.MyTheLengthBean
import club.bravevex.lovebook.dto.PersonalMessageBean
import club.bravevex.lovebook.dto.VersionCodeBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * The presenter in MVP model
 */

class MineFragmentPresenter : BasePresenter<IMineFragment.View>(), IMineFragment.Presenter {

    override fun getPersonalData() {

        // Both values are read again on each call, so a login or logout between calls is picked
        // up; the cast throws if a non-String value is stored under either key.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val params = HashMap<String, String>()
        params.put("userId", userId)
        params.put("token", token)
        // The map becomes the JSON body. For example, userId 42 and token abc give
        // {"userId":"42","token":"abc"}, with key order not fixed because the source is a HashMap.
        val reqBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(params).toString())
        val PersonalSingle = api.getPersonal(reqBody)

        // The consumer passes the PersonalMessageBean emitted by the Single to view.getPersonal
        // unchanged.
        subscribeSingle(PersonalSingle, Consumer<PersonalMessageBean> {
            view!!.getPersonal(it)
        }, false)
    }

    override fun getTheLengthData() {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val params = HashMap<String, String>()
        params.put("userId", userId)
        params.put("token", token)
        val reqBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(params).toString())
        // The body is built the same way as in getPersonalData; only the api endpoint and the view
        // callback differ, as they also do in getInvitation and getVersionCode.
        val scoreSingle = api.getTheLength(reqBody)

        subscribeSingle(scoreSingle, Consumer<MyTheLengthBean> {
            view!!.getTheLength(it)
        }, false)
    }

    override fun getInvitation() {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val params = HashMap<String, String>()
        params.put("userId", userId)
        params.put("token", token)
        val reqBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(params).toString())
        val inviteSingle = api.getInvitation(reqBody)

        subscribeSingle(inviteSingle, Consumer<InviteQrCodeBean> {
            view!!.getInvitation(it)
        }, false)
    }

    override fun getVersionCode() {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val params = HashMap<String, String>()
        params.put("userId", userId)
        params.put("token", token)
        val reqBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(params).toString())
        val versionSingle = api.getVersionCode(reqBody)

        subscribeSingle(versionSingle, Consumer<VersionCodeBean> {
            view!!.getVersionCode(it)
        }, false)
    }
}
