/*
 * Contract between the book-comment screen and its presenter. Presenter methods start requests or
 * image uploads, and each result comes back through the View method of the matching name, with
 * returnImage answering upLoadQiNiuData. Comment, reply and delete results arrive as BaseDto<Any>,
 * while the comment list arrives as NewCommentInfoDao.
 */
package club.bravevex.lovebook.page.bookComment

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.NewCommentInfoDao
import club.bravevex.lovebook.mvp.IMvp

interface IBookCommentActivity {
    interface View : IMvp.View<Presenter> {

        fun getComment(result:BaseDto<Any>)

        fun getCommentList(result:NewCommentInfoDao)

        /**
         * result is either the uploaded image URLs joined by ";" or an empty string after a failed
         * upload; commentTextTemp is the text given to upLoadQiNiuData.
         */
        fun returnImage(result:String, commentTextTemp:String);

        fun getReplyComment(result:BaseDto<Any>,
                            bookCommentId:String,
                            commentUserId:String,
                            commentContent:String,
                            commentNickName:String);

        fun getCommentDelete(result:BaseDto<Any>)
    }

    interface Presenter : IMvp.PresenterToView<View> {

        /**
         * 评论书籍
         */
        fun getCommentData(bookId : String, commentContent : String,
                           commentUserId : String,imgUrls : String)


        /**
         * 获取评论列表数据
         */
        fun getCommentListData(bookId : String, startNum : String)

        /**
         * 上传图片至七牛云
         */
        fun upLoadQiNiuData(localUrl : MutableList<String> , commentTextTemp:String)

        /**
         * 评论回复
         */
        fun getReplyCommentData(commentContent : String,bookCommentId : String,
                                commentUserId : String, commentNickName : String)

        /**
         * 评论删除
         */
        fun getCommentDelete(bookId : String, bookCommentId : String)
    }
}
