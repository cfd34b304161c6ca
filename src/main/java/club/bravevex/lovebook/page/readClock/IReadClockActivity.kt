/*
 * Contract for the reading check-in screen. The presenter loads check-in counts for a book and the
 * latest record, uploads local images and saves a new check-in, and the view receives each result.
 */
package club.bravevex.lovebook.page.readClock

import club.bravevex.lovebook.dto.BookClockNumBean
import club.bravevex.lovebook.dto.ReadClockDataBean
import club.bravevex.lovebook.dto.ReadClockShareBean
import club.bravevex.lovebook.mvp.IMvp

interface IReadClockActivity {
    interface View : IMvp.View<Presenter> {
        fun clockNumResult(data: BookClockNumBean.ResultBean)
        fun clockNumResultLast(data:ReadClockDataBean.ResultBean)
        fun clockSuccess(data:ReadClockShareBean)
        fun returnImage(result:String)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getClockNum(bookId: String, bookName: String)

        fun getClockLast()

        /**
         * The result comes back through View.returnImage as one string.
         */
        fun upLoadQiNiuData(localUrl:MutableList<String>)

        /**
         * Every argument is sent as a string, including frequency and recordDate.
         */
        fun addClock(
                bookName: String,
                frequency: String,
                imgUrls: String,
                recordDate: String,
                punchRecord: String,
                stuName: String,
                bookId: String,
                syncComment: String
        )
    }
}
