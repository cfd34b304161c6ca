/*
 * Contract for the detail fragment: the presenter loads details by the view's getCid, joins, or
 * posts a reply, and reports back through setData, joinResult, or updateComment keyed by the
 * replied comment id.
 */
package club.bravevex.lovebook.page.training

import club.bravevex.lovebook.dto.CommentSecondInfo1
import club.bravevex.lovebook.dto.XunLianYingDetail
import club.bravevex.lovebook.mvp.IMvp

interface IXlyRecommandFragment {

    interface Presenter : IMvp.PresenterToView<View> {

        fun refresh()
        fun replyComment(content: String, replyUserId: String, replyCommentId: String, commentNickName: String)

        fun freeJoin()
    }

    interface View : IMvp.View<Presenter> {

        fun setData(data: XunLianYingDetail)


        fun getCid(): String

        fun updateComment(replyCommentId: String, comment: CommentSecondInfo1)

        fun joinResult(data: Boolean)
    }
}
