/*
 * Presenter for the paged list screen. On requestData it asks the view to auto-refresh, and that
 * refresh comes back here as loadJchdList through the view's listener. Each call posts a JSON body
 * holding the start number and a fixed page size of 10, and hands the parsed JfhdBean to loadData.
 */
package club.bravevex.lovebook.page.Jfhd

import club.bravevex.lovebook.dto.JfhdBean
import club.bravevex.lovebook.mvp.BasePresenter

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

public class JchdPresenter : BasePresenter<IJfhdActivity.View>(), IJfhdActivity.Presenter {
    override fun requestData() {
        super.requestData()
        getView()?.autoRefresh()
    }

    override fun loadJchdList(stratNum: String) {
        val map = HashMap<String, String?>()
        map["startNum"] = stratNum
        map["pageSize"] = "10"
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(
                map as Map<String, String>?
            ).toString()
        )
        subscribeSingle(
            getApi().pointActiveRuleList(body),
            Consumer<JfhdBean> { data -> getView()!!.loadData(data) },
            false
        )
    }
}
