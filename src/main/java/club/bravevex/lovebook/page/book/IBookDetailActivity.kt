/*
 * Contract for the book detail screen: most presenter request methods have a view callback of
 * matching name that receives the server response, mostly as BaseDto<Any>, with the comment list
 * arriving as NewCommentInfoDao and upLoadQiNiuData answering through returnImage.
 */
package club.bravevex.lovebook.page.book

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.NewCommentInfoDao
import club.bravevex.lovebook.mvp.IMvp

interface IBookDetailActivity {
    interface View:IMvp.View<Presenter>{
        fun getAddPlayList(result: BaseDto<Any>)
        /**
         * type and id are the values the presenter sent the delete request with, returned
         * alongside the response.
         */
        fun getDeletePlayList(result: BaseDto<Any>,type:String,id:String)
        fun getComment(result: BaseDto<Any>)
        fun getReplyComment(result: BaseDto<Any>,bookCommentId:String,commentUserId:String,commentContent:String,commentNickName:String)
        fun getCommentDelete(result: BaseDto<Any>)
        fun getCollect(result: BaseDto<Any>)
        fun getQuCollect(result: BaseDto<Any>)
        fun getZan(result: BaseDto<Any>)
        fun getQuZan(result: BaseDto<Any>)
        fun getCommentList(result: NewCommentInfoDao)
        /**
         * result holds the uploaded image URLs joined with ';', or is empty if the upload failed;
         * commentTextTemp is the text passed to upLoadQiNiuData.
         */
        fun returnImage( result: String, commentTextTemp: String)
    }
    interface Presenter:IMvp.PresenterToView<View> {
        fun getAddPlayListData(bookId: String)
        fun getDeletePlayListData(bookId: String,type:String)
        fun getCommentData(bookId: String,commentContent:String,commentUserId:String,imgUrls:String)
        fun getReplyCommentData(commentContent: String, bookCommentId: String,commentUserId:String,commentNickName:String)
        fun getCommentDelete(bookId: String, bookCommentId: String)
        fun getCollectData(bookId: String)
        fun getQuCollectData(bookId: String)
        fun getZanData(bookId: String)
        fun getQuZanData(bookId: String)
        fun getCommentListData(bookId: String,startNum:String)
        fun upLoadQiNiuData(localUrl: List<String>, commentTextTemp: String)
    }
}
