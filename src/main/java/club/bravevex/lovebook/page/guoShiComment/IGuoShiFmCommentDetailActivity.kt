/*
 * Contract between the comment-detail screen and its presenter: the view exposes the comment id
 * and receives loaded data and action results, while the presenter takes the user's reply, delete
 * and like actions.
 */
package club.bravevex.lovebook.page.guoShiComment

import club.bravevex.lovebook.dto.CommentDetailInfo1
import club.bravevex.lovebook.mvp.IMvp

interface IGuoShiFmCommentDetailActivity {
    interface View : IMvp.View<Presenter> {
        fun setData(data: CommentDetailInfo1)
        fun autoRefresh()
        fun deleteCommentSuccess(id: String)
        fun deleteSecondCommentSuccess(id: String)
        fun commentThumbResult()
        val commentId: String
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun replyComment(content: String, replyUserId: String, replyCommentId: String, commentNickName: String)
        fun deleteComment(commentId: String)
        fun deleteSecondComment(commentId: String)
        fun thumbUp(commentId: String)
        fun thumbUpCancel(commentId: String)
    }
}
