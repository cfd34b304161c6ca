/*
 * Presenter that submits a join-class request. It reads the stored user id and token, merges them
 * with the caller's seven fields into one flat JSON object, posts it through the shared api, and
 * hands the parsed JoinClassBean back to the view.
 */
package club.bravevex.lovebook.page.joinClass

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.JoinClassBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class JoinClassPresenter :BasePresenter<IJoinClassActivity.View>(), IJoinClassActivity.Presenter {
    override fun getJoinClassData(
        classId: String,
        childrenName: String,
        childrenGrade: String,
        childrenAge: String,
        oldClassId: String,
        userName: String,
        childrenGradeId: String
    ) {
        // Missing preferences fall back to empty strings, so the request is still sent, with a
        // blank userId or token.
        var userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token= SPUtils.get(App.sApplicationContext,"token","") as String
        val map = HashMap<String, String>()
        map["userId"] = userid
        map["token"] = token
        map["classId"] = classId
        map["childrenName"] = childrenName
        map["childrenGrade"] = childrenGrade
        map["childrenAge"] = childrenAge
        map["oldClassId"] = oldClassId
        map["userName"] = userName
        map["childrenGradeId"] = childrenGradeId
        val jsonObject = JSONObject(map)
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
        // view!! throws if the view is null when the response arrives; the trailing true is a flag
        // passed on to subscribeSingle.
        subscribeSingle(api.getJoinClass(requestBody), Consumer {
                joinClassBean: JoinClassBean -> view!!.getJoinClass(joinClassBean)
        },true)
    }

}
