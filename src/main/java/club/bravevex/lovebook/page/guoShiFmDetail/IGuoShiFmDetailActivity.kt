/*
 * Contract for the GuoShiFm detail screen. The presenter adds comments and likes or unlikes them.
 * The view receives the created comment with its text, or a liked flag for a comment id.
 */
package club.bravevex.lovebook.page.guoShiFmDetail

import club.bravevex.lovebook.dto.CommentSuccessBean
import club.bravevex.lovebook.mvp.IMvp

interface IGuoShiFmDetailActivity {

    interface Presenter : IMvp.PresenterToView<View> {

        fun thumbUp(commentId: String)

        fun thumbUpCancel(commentId: String)

        fun addComment(comment: String, id: String, imgUrls: String?)
    }

    interface View : IMvp.View<Presenter> {

        fun addCommentResult(commentData: CommentSuccessBean.ResultBean, comment: String)

        fun commentThumbResult(zan: Boolean, commentId: String)

    }

}
