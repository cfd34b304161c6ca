/*
 * Presenter for the course list. requestData asks the view to auto-refresh, and that refresh
 * returns here as getICourseListData through the view's listener. Each call sends the stored user
 * id and token, the page number, a page size of 10, and the school and course type filters, then
 * passes only the response's data to getCourseList.
 */
package club.bravevex.lovebook.page.agencyAllCourse

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.AgencyAllCourseListBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

public class AgencyAllCoursePresenter : BasePresenter<IAgencyAllCourseActivity.View>(),
    IAgencyAllCourseActivity.Presenter {
    override fun requestData() {
        super.requestData()
        getView()?.autoRefresh()
    }

    override fun getICourseListData(startNum: String, schoolId: String, tutoringCourseTypeId: String) {
        // The user id and token default to empty strings when nothing has been stored, and in that
        // case the request still goes out with those empty values.
        val userid = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val map = HashMap<String, String?>()
        map["userId"] = userid
        map["token"] = token
        map["startNum"] = startNum
        map["pageSize"] = "10"
        map["schoolId"] = schoolId
        map["tutoringCourseTypeId"] = tutoringCourseTypeId

        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(
                map as Map<String, String>?
            ).toString()
        )

        subscribeSingle(
            getApi().getTutoringCourseListByTypeId(body),
            Consumer<AgencyAllCourseListBean> { dto -> getView()!!.getCourseList(dto.data) },
            false
        )
    }
}
