/*
 * Fetches one page of withdrawal records. It reads the stored user id and token and builds a JSON
 * body with the requested start number and a fixed page size of 10. It then subscribes to the API
 * call, which hands the bean to the view. requestData calls the view's autoLoad, which calls back
 * into getWithDrawalRecord for the first page.
 */
package club.bravevex.lovebook.page.withdrawal.record

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.WithDrawalRecordBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class WithDrawalRecordPresenter : BasePresenter<IWithDrawalRecordActivity.View>(), IWithDrawalRecordActivity.Presenter {

    override fun getWithDrawalRecord(startNum: String) {
        // Missing preferences fall back to "" and are sent as empty strings rather than stopping
        // the request.
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["startNum"] = startNum
        map["pageSize"] = "10"
        //提交的参数转成json字符串 并初始化 RequestBody 对象
        val requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                JSONObject(map).toString()
        )
        // The view's callback then decides replace or append from its own page counter, not from
        // the startNum sent here.
        subscribeSingle(
                api.getWithDrawalRecord(requestBody),
                Consumer<WithDrawalRecordBean> { bean -> view!!.getWithDrawalRecord(bean) },
                false
        )
    }

    override fun requestData() {
        super.requestData()
        view.autoLoad()
    }

}
