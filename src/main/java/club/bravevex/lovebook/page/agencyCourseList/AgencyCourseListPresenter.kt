/*
 * Fetches one page of courses from the server and passes it to the list view. requestData starts
 * the first load by asking the view to reset to page 1.
 */
package club.bravevex.lovebook.page.agencyCourseList

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.AgencyPlayListBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class AgencyCourseListPresenter : BasePresenter<IAgencyCourseListActivity.View>(), IAgencyCourseListActivity.Presenter {


    override fun getAgencyListData(startNum: String, schoolId: String, tutoringCourseTypeId: String) {
        // The user id and token come from shared preferences, with an empty string used when
        // either is missing.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map = hashMapOf<String,Any>()
        map.put("userId",userId)
        map.put("token",token)
        map.put("startNum",startNum)
        map.put("schoolId",schoolId)
        map.put("tutoringCourseTypeId",tutoringCourseTypeId)
        // Every value, the page size included, is sent as a string in a JSON body, and the page
        // size is fixed at 10.
        map.put("pageSize","10")
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        subscribeSingle(api.getAgencyPlayList(body),Consumer<AgencyPlayListBean> {
            view!!.getAgencyList(it.data!!)
        },false)

    }

    override fun requestData() {
        view?.apply {
            autoRefresh()
        }
    }
}
