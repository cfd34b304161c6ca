/*
 * Presenter for the play history list. It builds JSON request bodies from the stored user id and
 * token plus the call's arguments, sends them through the shared API, and passes each parsed
 * response to the attached view. Both requests read credentials at call time, so a login change
 * takes effect on the next call. requestData loads nothing itself and instead asks the view to
 * refresh.
 */
package club.bravevex.lovebook.page.playHistory.fragment

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.PlayHistoryBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class PlayHistoryFragmentPresenter : BasePresenter<IPlayHistoryFragment.View>(), IPlayHistoryFragment.Presenter {

    override fun getHistoryListData(startNum: String,type : String) {

        // A missing preference falls back to an empty string, and the cast fails if a non-string
        // value was stored under either key.
        val id = SPUtils.get(App.sApplicationContext, "userid", "")as String
        val token = SPUtils.get(App.sApplicationContext, "token", "")as String

        val request = hashMapOf<String, String>()
        request["userId"] = id
        request["token"] = token
        request["startNum"] = startNum
        // Page size is fixed at 10 items per request, whatever the caller asks for.
        request["pageSize"] = "10"
        request["type"] = type

        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(request).toString()
        )

        subscribeSingle(getApi().getBookVideoHistoryList(body) ,Consumer<PlayHistoryBean> {
            getView()!!.getHistoryList(it)
        },false)

    }

    override fun getDelete(bookId: String) {
        val id = SPUtils.get(App.sApplicationContext, "userid", "")as String
        val token = SPUtils.get(App.sApplicationContext, "token", "")as String

        val request = hashMapOf<String, String>()
        request["userId"] = id
        request["token"] = token
        request["bookId"] = bookId
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(request).toString()
        )

        subscribeSingle(getApi().getDeletePlayHistory(body), Consumer<BaseDto<Any>> {
            getView()!!.getDelete(it)
        })
    }

    /**
     * Hands loading over to the view once the base setup has run.
     */
    override fun requestData() {
        super.requestData()
        getView()?.autoRefresh()
    }
}
