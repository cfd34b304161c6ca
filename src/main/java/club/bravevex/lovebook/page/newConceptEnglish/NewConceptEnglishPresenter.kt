/*
 * Fetches the lesson list by posting the stored user id and token, together with the view's paging
 * and filter values, as JSON, and hands the result's data to the view. requestData calls the
 * view's autoRefresh, which calls back into getData, so both paths end in the same request.
 */
package club.bravevex.lovebook.page.newConceptEnglish

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.LanguageDetailBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class NewConceptEnglishPresenter : BasePresenter<INewConceptEnglishActivity.View>(),INewConceptEnglishActivity.Presenter{
    override fun getData() {
        val userId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token= SPUtils[App.sApplicationContext, "token", ""] as String
        val map =  HashMap<String,String>()
        map["userId"] = userId
        map["token"] = token
        map["pageSize"] = view.getPageSize()
        map["moduleId"] = view.getModuleId()
        map["typeId"] = view.getTypeId()
        map["startNum"] = view.getPage()
        map["isFinish"] = view.getIsFinish()
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        subscribeSingle(getApi().getEnglishbookList(requestBody), { bean: LanguageDetailBean ->
            view.getData(bean.data);
        }, true)
    }

    override fun requestData() {
        // The base behaviour runs before the view is asked to refresh.
        super.requestData()
        view.autoRefresh();
    }

}
