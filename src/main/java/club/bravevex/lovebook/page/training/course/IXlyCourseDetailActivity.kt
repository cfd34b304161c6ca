/*
 * Sets out the contract between the course detail screen and its presenter. The view calls
 * Presenter methods to load the detail and its comments, post, reply to and delete comments, like
 * comments, and upload images. The presenter answers through the View callbacks. The View also
 * supplies the course and camp ids that the detail request needs, so it must hold them before
 * getDetail runs. upLoadQiNiuData passes its pending comment text along unchanged, and it comes
 * back in returnImage next to the uploaded image URLs.
 */
package club.bravevex.lovebook.page.training.course

import club.bravevex.lovebook.dto.CommentSecondInfo1
import club.bravevex.lovebook.dto.CourseDetailBean
import club.bravevex.lovebook.dto.NewCommentBean1
import club.bravevex.lovebook.mvp.IMvp

interface IXlyCourseDetailActivity {
    interface Presenter : IMvp.PresenterToView<View> {
        /**
         * 点赞
         */
        fun thumbUp(commentId: String)

        /**
         * 取消点赞
         */
        fun thumbUpCancel(commentId: String)

        /**
         * 回复
         */
        fun replyComment(content: String, replyUserId: String, replyCommentId: String, commentNickName: String)

        /**
         * 新增评论
         */
        fun addComment(comment: String, id: String, imgUrls: String?)

        /**
         * 删除评论
         */
        fun deleteComment(commentId: String)

        fun deleteSecondComment(commentId: String)

        /**
         * 上传图片
         */
        fun upLoadQiNiuData(localUrl: MutableList<String>, commentTextTemp: String)

        /**
         * 获取详情中的评论
         */
        fun getCommonNew(startNum: String,commonId: String)
        /**
         * 初始化数据
         */
        fun getDetail()
    }

    interface View : IMvp.View<Presenter> {
        /**
         * 点赞结果返回
         */
        fun commentThumbResult()
        /**
         * 添加评论结果
         */
        fun addCommentResult()

        /**
         * 删除评论成功
         * @param id
         */
        fun deleteCommentSuccess(id: String)
        /**
         * 删除回复成功
         * @param id
         *    commentId
         */
        fun deleteSecondCommentSuccess(id: String)

        /**
         * 评论id
         */
        fun getCommentId(): String

        /**
         * 课程id
         */
        fun getIds(): String
        /**
         * 营id
         */
        fun getCIds(): String

        /**
         * 返回图片
         */
        fun returnImage(result: String, commentTextTemp: String)

        /**
         * 设置数据
         */
        fun setData(data: CourseDetailBean)

        /**
         * Receives the reply the presenter builds locally after a successful reply post;
         * replyCommentId names the comment it answers and matches data.commentId.
         */
        fun updateReply(replyCommentId: String, data: CommentSecondInfo1)
        /**
         * 获取评论回调
         */
        fun getCommonNewSuceess(data: NewCommentBean1)
    }
}
