/*
 * Presenter for the reading check-in screen. Each call becomes a JSON POST body carrying the
 * stored user id and token, and the parsed reply is forwarded to the view. Image upload is
 * separate: upLoadQiNiuData reports the uploaded URLs as one joined string, and addClock likewise
 * takes imgUrls as a single string. Saving a check-in shows the server's message as a toast before
 * the view is notified.
 */
package club.bravevex.lovebook.page.readClock

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BookClockNumBean
import club.bravevex.lovebook.dto.ReadClockDataBean
import club.bravevex.lovebook.dto.ReadClockShare
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.ToastManager

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class ReadClockPresenter : BasePresenter<IReadClockActivity.View>(), IReadClockActivity.Presenter {
    override fun getClockNum(bookId: String, bookName: String) {
        // Empty-string defaults mean that a user who is not logged in still sends a request, with
        // blank credentials.
        val id = SPUtils.get(App.sApplicationContext, "userid", "")as String
        val token = SPUtils.get(App.sApplicationContext, "token", "")as String
        val request = hashMapOf<String, String>()
        request["userId"] = id
        request["token"] = token
        request["bookId"] = bookId
        request["bookName"] = bookName
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(request).toString()
        )
        subscribeSingle(getApi().getPunchRecordBookInfo(body), Consumer<BookClockNumBean> {
            // Only the data part of the reply reaches the view.
            getView().clockNumResult(it.data)
        }, false)
    }

    override fun getClockLast() {

        val id = SPUtils.get(App.sApplicationContext, "userid", "")as String
        val token = SPUtils.get(App.sApplicationContext, "token", "")as String
        val request = hashMapOf<String, String>()
        request["userId"] = id
        request["token"] = token
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(request).toString()
        )
        subscribeSingle(getApi().getPunchRecordLast(body), Consumer<ReadClockDataBean> {
            getView().clockNumResultLast(it.data)
        })
    }

    override fun upLoadQiNiuData(localUrl:MutableList<String>) {
      // Success and failure both report through returnImage, except for a null or empty success
      // list, which reports nothing.
      uploadImages(localUrl, IUploadImagesSuccess {
          // Only report back when at least one image was uploaded
          if (it != null && it.size > 0){
              // URLs are joined with semicolons, so ["a.jpg", "b.jpg"] becomes "a.jpg;b.jpg".
              val resultUrlString = it.joinToString(";") { i -> i }
              getView()!!.returnImage(resultUrlString)
          }
      }, IUploadImagesFailed {
          // Failure reports an empty string instead of skipping the callback, unlike an empty
          // success list.
          getView()!!.returnImage("")
      })
    }

    override fun addClock(
            bookName: String,
            frequency: String,
            imgUrls: String,
            recordDate: String,
            punchRecord: String,
            stuName: String,
            bookId: String,
            syncComment: String
    ) {
        val id = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val request = hashMapOf<String, String>()
        request["userId"] = id
        request["token"] = token
        request["bookName"] = bookName
        request["frequency"] = frequency
        request["imgUrls"] = imgUrls
        request["recordDate"] = recordDate
        request["punchRecord"] = punchRecord
        request["stuName"] = stuName
        request["bookId"] = bookId
        request["syncComment"] = syncComment
        // This presenter always sends recordType as "1".
        request["recordType"] = "1"
        val body = RequestBody.create(
                MediaType.parse("application/json"),
                JSONObject(request).toString()
        )
        subscribeSingle(getApi().savePunchRecord(body), Consumer<ReadClockShare> {
            // The server message is toasted before the view gets the share data, so it appears
            // even if the view does nothing with the result.
            ToastManager.getInstance().show(it.message)
            getView().clockSuccess(it.data)
        },true)
    }

}
