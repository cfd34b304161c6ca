/*
 * Pairs each Presenter request with a View callback that CommentDetailPresenter calls with the
 * server's response. For example, getZanData answers through getZan and getReplyCommentData
 * answers through getreplyComment.
 */
package club.bravevex.lovebook.page.bookCommentDetail

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.CommentDetailBean
import club.bravevex.lovebook.mvp.IMvp

interface ICommentDetailActivity {

    /**
     * view层实现的接口
     */
    interface View : IMvp.View<Presenter> {

        fun getCommentDetail(result: CommentDetailBean)

        fun getCommentDelete(result: BaseDto<Any>)

        fun getreplyComment(result: BaseDto<Any>)

        fun getZan(result: BaseDto<Any>)

        /**
         * commentId is the same value that was given to getCommentSecondDeleteData.
         */
        fun getCommentSecondDelete(result: BaseDto<Any>, commentId: String)
    }

    /**
     * presenter层实现的接口
     */
    interface Presenter : IMvp.PresenterToView<View> {
        //获取评论详情数据
        fun getCommentDetailData(bookCommentId: String)

        fun getCommentDeleteData(bookCommentId: String)

        fun getReplyCommentData(commentContent: String,bookCommentId: String,commentUserId: String)

        /**
         * true and false select different endpoints, but both answer through View.getZan.
         */
        fun getZanData(bookCommentId: String, type: Boolean)

        fun getCommentSecondDeleteData(commentId: String)
    }
}
