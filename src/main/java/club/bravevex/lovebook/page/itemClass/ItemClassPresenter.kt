/*
 * Builds the subclass request from stored login values and the camp type, posts it, and hands the
 * decoded bean back to the view. requestData starts this cycle through the view's autoLoad.
 */
package club.bravevex.lovebook.page.itemClass

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.CampTypeSubClassBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class ItemClassPresenter : BasePresenter<IItemClassActivity.View>(),IItemClassActivity.Presenter{
    override fun getCampTypeSubclass(campType: String) {
        // Missing stored values fall back to empty strings, so the body still carries both fields.
        val userid = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String

        val map: MutableMap<String, String> = HashMap()
        map["userId"] = userid
        map["token"] = token
        map["campType"] = campType

        // The map is sent as a flat UTF-8 JSON object with the keys userId, token and campType.
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )
        subscribeSingle(getApi().getCampTypeSubclass(body),
            Consumer<CampTypeSubClassBean> { bean ->
                view!!.getCampTypeSubclass(bean)
            },false)
    }

    override fun requestData() {
        super.requestData()
        // Each data request reloads the subclass list through the view, which supplies campType.
        view.autoLoad()
    }
}
