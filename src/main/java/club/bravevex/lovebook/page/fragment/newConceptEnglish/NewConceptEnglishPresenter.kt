/*
 * Builds a paged book-list request from the stored user id and token plus the view's filters,
 * posts it as JSON through api.getBookListByModuleId3, and hands the response's data back to the
 * view.
 */
package club.bravevex.lovebook.page.fragment.newConceptEnglish

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.EnglishDto
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.Single
import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class NewConceptEnglishPresenter : BasePresenter<INewConceptEnglishFragment.View>() ,INewConceptEnglishFragment.Presenter{


    override fun getData() {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        // Page size is fixed at 10; only startNum moves between pages.
        map["pageSize"] = "10"
        map["moduleId"] = view.getModuleId()
        map["startNum"] = view.getStartNum()
        map["token"] = token
        map["isFinish"] = view.getIsFinish()
        map["orderBy"] = view.getOrderBy()
        map["sequence"] = view.getSequence()
        map["labelId"] = view.getLabelId()
        map["moduleTypeId"] = view.getModuleTypeId()
        // JSONObject(map) turns every entry into a string-valued JSON field.
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())

        val single: Single<EnglishDto> = api.getBookListByModuleId3(body)
        subscribeSingle(single, Consumer {
            view.getData(it.data)

        }, false)

    }

    override fun requestData() {
        // After the base behavior, it asks the view to start its own refresh rather than calling
        // getData directly.
        super.requestData()
        view.autoRefresh()
    }
}
