/*
 * Sends a verify name, together with the user id and token read from SPUtils, as a JSON body to
 * getQrCodeOpen. It hands the parsed QrCodeOpenBean to the attached IOpenActivity view. Building
 * the request and handling the reply both happen in one method, and subscribeSingle from
 * BasePresenter runs the call.
 */
package club.bravevex.lovebook.page.scan

import android.content.Context

import club.bravevex.lovebook.dto.QrCodeOpenBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class OpenPresenter : BasePresenter<IOpenActivity.View>(), IOpenActivity.Presenter {
    override fun getQrCodeOpenData(mContext: Context, verifyName: String) {
        val userId: String =  SPUtils.get(mContext!!, "userid", "") as String
        val token: String = SPUtils.get(mContext!!, "token", "") as String
        val map = HashMap<String, String>()
        map["verifyName"] = verifyName
        map["userId"] = userId
        map["token"] = token

        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        // The view must still be attached when the reply arrives, because getView()!! throws on
        // null.
        subscribeSingle(
            getApi().getQrCodeOpen(body),
            Consumer<QrCodeOpenBean> { qrCodeOpenBean ->
                getView()!!.getQrCodeOpen(
                    qrCodeOpenBean
                )
            }, true
        )
    }
}
