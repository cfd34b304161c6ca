/*
 * Defines the contract between the comment detail screen and its presenter. The presenter posts
 * reply, delete and like requests. The view gets the loaded detail through setData and only ids or
 * nothing for every other outcome.
 */
package club.bravevex.lovebook.page.commonComment

import club.bravevex.lovebook.dto.CommentDetailInfo1
import club.bravevex.lovebook.mvp.IMvp

interface ICommonCommentActivity {

    interface View : IMvp.View<Presenter> {
        fun setData(data: CommentDetailInfo1)

        fun deleteCommentSuccess(id:String)

        fun deleteSecondCommentSuccess(id:String)

        fun autoRefresh()

        fun commentThumbResult()

        /**
         * Supplies the id that requestData posts, so the view owns which comment is shown.
         */
        fun getCommentId(): String
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun replyComment(content: String, replyUserId: String, replyCommentId: String,commentNickName:String)

        fun deleteSecondComment(commentId:String)

        fun deleteComment(commentId:String)

        fun thumbUp(commentId:String)

        fun thumbUpCancel(commentId:String)
    }

}
