/*
 * Same flow as OpenPresenter but against getQrCodeInfo. It reads the user id and token from
 * SPUtils, posts them with the verify name as JSON, and passes the QrCodeBean to the IScanActivity
 * view.
 */
package club.bravevex.lovebook.page.scan

import android.content.Context

import club.bravevex.lovebook.dto.QrCodeBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class ScanPresenter : BasePresenter<IScanActivity.View>(), IScanActivity.Presenter {

    override fun getQrCodeInfoData(mContext: Context, verifyName: String) {
        val userId: String =  SPUtils.get(mContext!!, "userid", "") as String
        val token: String = SPUtils.get(mContext!!, "token", "") as String

        val map = HashMap<String, String>()
        map["verifyName"] = verifyName
        map["userId"] = userId
        map["token"] = token
        // Example body: {"verifyName":"v","userId":"u","token":"t"}. The key order is not fixed,
        // because HashMap keeps none.
        val body = RequestBody.create(MediaType.parse("application/json"),JSONObject(map).toString())
        subscribeSingle(
            getApi().getQrCodeInfo(body),
            Consumer<QrCodeBean> { bean -> getView()!!.getQrCodeInfo(bean) }
        )

    }
}
