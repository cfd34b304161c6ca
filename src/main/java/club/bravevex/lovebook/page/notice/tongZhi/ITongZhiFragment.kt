/*
 * Contract between the fragment and its presenter: each presenter method starts one request (a
 * list page from a start number and type, delete by type, read by message id, book detail, web
 * content by id), and the matching view method receives its result.
 */
package club.bravevex.lovebook.page.notice.tongZhi

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.BookDetailBean
import club.bravevex.lovebook.dto.JpushListBean
import club.bravevex.lovebook.dto.WebViewContentDto
import club.bravevex.lovebook.mvp.IMvp

interface ITongZhiFragment {
    interface View : IMvp.View<Presenter> {
        fun getTongZhiList(result: JpushListBean)
        fun getJpushDelete(result: BaseDto<Any>)
        fun getMsgRead(result: BaseDto<Any>)

        fun getBookDetail(result: BookDetailBean)

        fun setResult(data: WebViewContentDto.Data)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getTongZhiListData(startNum: String, jpushType: String)
        fun getJpushDeleteData(jpushType: String)
        fun getMsgReadData(msgId: String)

        fun getBookDetailData(bookId: String)
        fun getWebViewContent(id: String)
    }
}
