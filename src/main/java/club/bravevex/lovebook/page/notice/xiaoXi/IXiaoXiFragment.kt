/*
 * Sets the contract between the message screen and its presenter. Each Presenter method starts one
 * request from plain string arguments, and the View gets the parsed response through its
 * like-named callback: getMsgReadData is answered by getMsgRead, getClockDetailData by
 * getClockDetai, getOtherMessageListData by getOtherMessageList, and so on.
 */
package club.bravevex.lovebook.page.notice.xiaoXi

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.ClockDetailBean
import club.bravevex.lovebook.dto.CommentDetailBean
import club.bravevex.lovebook.dto.JpushListBean
import club.bravevex.lovebook.mvp.IMvp

interface IXiaoXiFragment {
    interface Presenter: IMvp.PresenterToView<View> {
        fun getMsgReadData(msgId: String)
        fun getJpushDeleteData(jpushType: String)
        fun getClockDetailData(startNum: String, pageSize: String, punchRecordId: String)
        fun getOtherMessageListData(startNum: String, pageSize: String, jpushType: String)
        fun getBookCommentDetailData(bookCommentId: String)
    }

    interface View: IMvp.View<Presenter> {
        fun getMsgRead(result: BaseDto<Any>)
        fun getJpushDelete(result: BaseDto<Any>)
        fun getClockDetai(result: ClockDetailBean)
        fun getOtherMessageList(result: JpushListBean)
        fun getBookCommentDetail(result: CommentDetailBean)
    }
}
