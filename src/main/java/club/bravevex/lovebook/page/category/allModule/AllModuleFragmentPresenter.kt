/*
 * Fetches the book module list for the all-modules category page: requestData reads the saved user
 * id and token, posts them as a JSON body through getBookModuleList, and passes the data part of
 * the returned ModuleDto to the view's loadData.
 */
package club.bravevex.lovebook.page.category.allModule

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.ModuleDto
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class AllModuleFragmentPresenter : BasePresenter<IAllModuleFragment.View>(),
        IAllModuleFragment.Presenter {
    override fun requestData() {
        val userId: String = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map: MutableMap<String, String> = HashMap()
        map["userId"] = userId
        map["token"] = token

        // The body holds exactly the keys userId and token, for example
        // {"userId":"42","token":"abc"}.
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(
                map as Map<*, *>
        ).toString())
        subscribeSingle(getApi().getBookModuleList(body), Consumer { moduleDto: ModuleDto ->
            view.loadData(moduleDto.data)
        }, false)
    }
}
