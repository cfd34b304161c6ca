/*
 * Loads one page of a class's sign-up list and hands it to the view. initData reads the stored
 * user id and token, adds them to the page number, a fixed page size of 10 and the camp, school
 * and class ids, sends this as a JSON body to getClassCampUserList, and passes the result's data
 * to setData. requestData asks the view to autoRefresh, which reaches initData through the refresh
 * listener with page 1.
 */
package club.bravevex.lovebook.page.training.classXly

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.XunLianYingApplyListData
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class ClassXlyApplyActivityPresenter : BasePresenter<IClassXlyApplyActivity.View>(), IClassXlyApplyActivity.Presenter {
    override fun initData(startNum: String, campId: String, schoolId: String, classId: String) {
        // A missing key yields the empty-string default, so the request is still sent, with blank
        // userId or token.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val params: MutableMap<String, String> = HashMap()
        params.put("startNum", startNum)
        params.put("pageSize", "10")
        params.put("userId", userId)
        params.put("token", token)
        params.put("campId", campId)
        params.put("schoolId", schoolId)
        params.put("classId", classId)
        val requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(params).toString())
        val single = getApi().getClassCampUserList(requestBody)
        subscribeSingle(single, Consumer<XunLianYingApplyListData> {
            // A response without data makes the !! throw NullPointerException inside the consumer.
            getView().setData(it.data!!)
        }, false)
    }

    override fun requestData() {
        getView().autoRefresh()
    }
}
