/*
 * Builds a QR-code request from the stored user id and token plus an avatar URL, and uploads one
 * local image, passing each result to the view. getUpQrCode posts the values as JSON through
 * getApi and subscribeSingle. upLoadQiNiuData wraps the single path in a list for uploadImages and
 * hands the first URL it gets back to returnImage.
 */
package club.bravevex.lovebook.page.myQrCode

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class MyQrCodePresenter : BasePresenter<IMyQrCodeActivity.View>(),
    IMyQrCodeActivity.Presenter {
    override fun getUpQrCodeData(avatarUrl: String) {
        // If no user id or token has been stored, an empty string is sent in its place.
        val userId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["avatarUrl"] = avatarUrl
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )
        subscribeSingle(getApi().getUpQrCode(requestBody), {
            view!!.getUpQrCode(it)
        }, true)
    }

    override fun upLoadQiNiuData(localUrl: String) {
        val list: ArrayList<String> =
            ArrayList()
        list.add(localUrl)
        uploadImages(list, object : IUploadImagesSuccess {
            override fun uploadSuccess(urls: ArrayList<String>?) {
                // When the success callback brings a null or empty list, returnImage is not
                // called.
                if (urls != null && urls.size > 0) {
                    view!!.returnImage(urls.get(0))
                }
            }
        }, object : IUploadImagesFailed {
            override fun uploadFailed(throwable: Throwable?) {
                // An empty string tells the view the upload failed.
                view!!.returnImage("")
            }
        })

    }

}
