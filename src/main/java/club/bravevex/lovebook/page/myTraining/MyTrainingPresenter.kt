/*
 * Loads the training camps for one class. It posts the stored user id and token, together with the
 * school and class ids read from the view, as JSON, then passes the response's data to setData.
 */
package club.bravevex.lovebook.page.myTraining

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.MyTrainingDto
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class MyTrainingPresenter :BasePresenter<IMyTrainingActivity.View>(),IMyTrainingActivity.Presenter{
    override fun requestData() {
        // If nothing has been stored for a key, an empty string is sent in its place.
        val userId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["schoolId"] = view.getSId()
        map["classId"] = view.getCId()
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        // The response is typed as MyTrainingDto, and only its data part reaches the view.
        subscribeSingle(
            getApi().getMoreCampListByClassId(
                requestBody
            )
        ) { dto: MyTrainingDto ->
            view.setData(dto.data)
        }
    }

}
