/*
 * Requests one page of selected topics using the stored user id and token plus the view's module
 * id and start number, then passes the result's data to the view.
 */
package club.bravevex.lovebook.page.fragment.xingfu

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.SelectedTopicsBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.Single
import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class XingfuFragmentPresenter : BasePresenter<IXingfuFragment.View>(),IXingfuFragment.Presenter {

    /**
     * 才到View层请求数据的方法
     */
    override fun requestData() {
       // Loading starts on the view side; getData is not called here.
       view.autoLoad()
    }

    override fun getData() {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["pageSize"] = "10"
        map["moduleId"] = view.getModuleId()
        map["startNum"] = view.getStartNum()
        map["token"] = token
        // Unlike the values the view supplies, isFinish, orderBy and sequence are fixed here, so
        // every request sends the same ones.
        map["isFinish"] = "0"
        map["orderBy"] = "1"
        map["sequence"] = "DESC"
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())

        val single: Single<SelectedTopicsBean> = api.getBookListByModuleId(body)
        subscribeSingle(single, Consumer {
            view.loadData(it.data)
        }, false)
    }

}
