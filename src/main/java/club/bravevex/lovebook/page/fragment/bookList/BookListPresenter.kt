/*
 * Sends one book-list query and passes the parsed CommonBookListBean to the view's getList. The
 * query is built from the saved user id and token plus the seven string settings the caller
 * passes, serialized as JSON. requestData only asks the view to autoRefresh.
 */
package club.bravevex.lovebook.page.fragment.bookList

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.CommonBookListBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import io.reactivex.functions.Consumer
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class BookListPresenter : BasePresenter<IBookListCommonFrag.View>(), IBookListCommonFrag.Presenter {
    override fun requestData() {
        getView().autoRefresh()
    }

    override fun getListData(
        pageSize: String,
        type: String,
        startNum: String,
        isFinish: String,
        orderBy: String,
        sequence: String,
        labelId: String
    ) {
        // If a preference is missing, the value falls back to an empty string, and the request is
        // still sent with a blank userId or token.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val params = HashMap<String, String>()
        params.put("userId", userId)
        params.put("token", token)
        //获取设置项
        params.put("pageSize", pageSize)
        params.put("type", type)
        params.put("startNum", startNum)
        params.put("isFinish", isFinish)
        params.put("orderBy", orderBy)
        params.put("sequence", sequence)
        params.put("labelId", labelId)

        // Every value is a String, so JSONObject writes each one as a JSON string, for example
        // "startNum":"0".
        val body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(params).toString()
        )
        subscribeSingle(
                getApi().getAddToPlayList(
                        body
                ),
                Consumer<CommonBookListBean> {
                    // The view must still be attached when the response arrives, because !! throws
                    // on null.
                    getView()!!.getList(it)
                })
    }
}
