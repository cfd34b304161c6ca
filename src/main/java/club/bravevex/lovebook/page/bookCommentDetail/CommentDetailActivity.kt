/*
 * Shows one book comment with its replies, and lets the signed-in user like it, reply to it or to
 * one of its replies, and delete their own comment or reply. initViews reads the comment id from
 * the intent, wires the reply list and buttons, and asks the presenter for the detail. Results
 * come back through getCommentDetail, getZan, getreplyComment, getCommentDelete and
 * getCommentSecondDelete, which update the views and the cached bean. msg records which compose
 * action was opened last, so getCommentText and setCommentText can pick the hint and the target.
 * finish hands bean and backType back to the caller.
 */
package club.bravevex.lovebook.page.bookCommentDetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.BookCommentAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.CommentDetailBean
import club.bravevex.lovebook.dto.NewCommentInfo
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.guoShiComment.GuoShiFmCommentDetailActivity
import club.bravevex.lovebook.utils.ClassPathResource
import club.bravevex.lovebook.utils.CommentUtils
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.RecycleViewDivider
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.widget.commentDialog.CommentsDialogFragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lzy.ninegrid.ImageInfo
import com.lzy.ninegrid.NineGridView
import com.lzy.ninegrid.preview.NineGridViewClickAdapter

import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

@ContentView(layoutId = R.layout.activity_comment_detail)
@Presenter(value = CommentDetailPresenter::class)
@Route(path = "/bookCommentDetail/CommentDetailActivity")
class CommentDetailActivity : BaseMVPActivity<ICommentDetailActivity.Presenter>(), ICommentDetailActivity.View {

    /**
     * Comment id taken from the COMMENT_ID extra; used to load the detail, to reload it after a
     * reply, and as the target when the top-level comment is deleted.
     */
    private var id = ""
    private val context = this
    /**
     * Either "comment" or a ReplyComment string; it is set just before a compose dialog opens and
     * is read again when the text is submitted.
     */
    var msg = ""

    /**
     * Latest detail from the presenter, null until getCommentDetail runs; like and reply-delete
     * results change its data in place so finish can return the current state.
     */
    private var bean: CommentDetailBean? = null

    //回复评论数据
    var adapter: BookCommentAdapter? = null

    // 评论弹出框
    var dialogFragment: CommentsDialogFragment? = null

    //点赞防重
    private var isRequeseThumbUp = false

    //回复评论的内容：ReplyComment@提示文字@评论id@用户id@昵称
    private var strings: List<String> = emptyList()
    /**
     * Returned under DETAIL_DELETE; getCommentDelete is the only place that sets it to "2".
     */
    private var backType = "1"// 1 默认正常更新 2 删除

    override fun initViews() {
        super.initViews()
        getTitleView().setAppTitle(mContext.resources.getString(R.string.commentDetail))
        getTitleView().setOnLeftButtonClickListener(this)
        // The detail is requested at the end of this method, and only when this id is not empty.
        id = intent.getStringExtra(COMMENT_ID)

        findViewById<RecyclerView>(R.id.reply_rv).addItemDecoration(RecycleViewDivider(mContext, RecyclerView.HORIZONTAL, R.drawable.custom_divider))
        //取消滑动
        findViewById<RecyclerView>(R.id.reply_rv).layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // The adapter starts with no data; getCommentDetail fills it.
        adapter = BookCommentAdapter(context, null)
        adapter?.setBottomActionVisibility(false)//不显示 赞和回复按钮
        findViewById<RecyclerView>(R.id.reply_rv).adapter = adapter
        adapter?.setOnItemClickListener(object : BookCommentAdapter.OnItemClickListener {
            override fun onItemClick(pos: Int, type: String) {
                // pos indexes the adapter data, which holds NewCommentInfo items; a user who is
                // not signed in is sent to login instead.
                val reply = adapter!!.data[pos] as NewCommentInfo
                if (CommonUtils.getUserLocal(context)) {
                    val userid = SPUtils[context, "userid", ""] as String
                    // The stored user id is compared with the reply's author. For an own reply,
                    // clicking addCommentTv resets msg to "comment", so the text goes to the top
                    // comment.
                    if (userid == reply.userId) {
                        //自己的回复：直接评论
                        findViewById<TextView>(R.id.addCommentTv).performClick()
                    } else {
                        // msg carries five '@'-separated fields: tag, hint, bookCommentId, userId,
                        // nickName. GuoShiFmCommentDetailActivity.splitReplyMsg rejoins a nickname
                        // that contains '@', so the split still gives these five parts.
                        msg = "ReplyComment@回复" + reply.nickName + ":@" + reply.bookCommentId + "@" + reply.userId + "@" + reply.nickName
                        // A new dialog is built on every click. msg must already be set here,
                        // because getCommentText reads it to choose the hint.
                        dialogFragment = CommentsDialogFragment()
                        val bundle = Bundle()
                        bundle.putString("type", "2")
                        bundle.putInt("contentLengths", 140)
                        bundle.putString("hintText", getCommentText())
                        dialogFragment?.arguments = bundle
                        dialogFragment?.show(supportFragmentManager, "CommentsDialogFragment")
                        dialogFragment?.setOnSubmitListener(object : CommentsDialogFragment.OnSubmitListener {
                            override fun onSelect(commentText: String, picUrl: List<String>) {
                                // setCommentText reads msg again to decide whether this text
                                // replies to the reply or to the comment.
                                setCommentText(commentText)
                            }
                        })
                    }
                } else {
                    NavigationController.goToLogin()
                }
            }
        })
        adapter?.setOnItemLongClickListener(object : BookCommentAdapter.OnItemLongClickListener {
            override fun onItemLongClick(pos: Int, userId: String, commentId: String, commentContent: String) {
                // The author of a reply gets copy plus delete, with the delete sent as type "1"
                // (reply deletion); anyone else can only copy.
                val replyComment = adapter!!.data[pos] as NewCommentInfo
                val userid = SPUtils[context, "userid", ""] as String
                if (userid == replyComment.userId) {
                    CommentUtils.CopyAndDelete(context, commentContent, View.OnClickListener {
                        showDeleteDialog(replyComment.commentId, "1")
                    })
                } else {
                    CommentUtils.Copy(context, commentContent)
                }
            }
        })

        //评论点赞
        findViewById<TextView>(R.id.comment_zan).setOnClickListener {
            // The flag blocks repeat taps until getZan clears it. contentLl only becomes visible
            // in getCommentDetail, so bean is loaded by then. The request asks for the opposite of
            // the current selected state.
            if (!isRequeseThumbUp) {
                if (findViewById<LinearLayout>(R.id.contentLl).visibility == View.VISIBLE) {
                    isRequeseThumbUp = true
                    presenter.getZanData(bean?.data?.bookCommentId
                            ?: "", !findViewById<TextView>(R.id.comment_zan).isSelected)
                }
            }
        }

        findViewById<TextView>(R.id.addCommentTv).setOnClickListener {
            if (CommonUtils.getUserLocal(context)) {
                // With msg set to "comment", setCommentText sends the text to the comment's
                // bookCommentId with an empty user id, and the hint falls back to the comment
                // author's nickname.
                msg = "comment"
                dialogFragment = CommentsDialogFragment()
                val bundle = Bundle()
                bundle.putString("type", "2")
                bundle.putInt("contentLengths", 140)
                bundle.putString("hintText", getCommentText())
                dialogFragment?.arguments = bundle
                dialogFragment?.show(supportFragmentManager, "CommentsDialogFragment")
                dialogFragment?.setOnSubmitListener(object : CommentsDialogFragment.OnSubmitListener {
                    override fun onSelect(commentText: String, picUrl: List<String>) {
                        setCommentText(commentText)
                    }
                })
            } else {
                NavigationController.goToLogin()
            }
        }
        if (id.isNotEmpty()) {
            presenter.getCommentDetailData(id)
        }
    }

    /**
     * This also runs again after each posted reply, because getreplyComment reloads the detail;
     * that is why the adapter is cleared before new data is added.
     */
    override fun getCommentDetail(result: CommentDetailBean) {
        bean = result
        //获取信息
        findViewById<LinearLayout>(R.id.contentLl).visibility = View.VISIBLE
        findViewById<TextView>(R.id.comment_zan).isSelected = result.data?.isLike == true
        //点赞
        val zan = result.data!!.likeNum
        // A count of "0" is shown as empty text, and getZan reads empty text back as 0.
        if (zan == "0") {
            findViewById<TextView>(R.id.comment_zan).text = ""
        } else {
            findViewById<TextView>(R.id.comment_zan).text = zan
        }
        // 是否加精
        if ("2" == result.data?.isHot) {
            // The tag is shown only when isHot is "2".
            findViewById<TextView>(R.id.jhTagTv).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.jhTagTv).visibility = View.GONE
        }
        try {
            val commentImgUrlList = result.data!!.commentImgUrlList

            // Each URL serves as both thumbnail and full image. Exceptions are caught so that a
            // failure here does not stop the rest of the header from filling.
            if (commentImgUrlList != null && !commentImgUrlList.isEmpty()) {
                findViewById<NineGridView>(R.id.nineGrid).visibility = View.VISIBLE
                val imageInfo = ArrayList<ImageInfo>()
                val size = commentImgUrlList.size
                for (i in 0 until size) {
                    val info = ImageInfo()
                    info?.setThumbnailUrl(commentImgUrlList[i])
                    info?.setBigImageUrl(commentImgUrlList[i])
                    imageInfo.add(info)
                }
                findViewById<NineGridView>(R.id.nineGrid).setAdapter(NineGridViewClickAdapter(context, imageInfo))
            } else {
                findViewById<NineGridView>(R.id.nineGrid).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //回复评论
        changeAllReplyNum()
        // The avatar is cropped to a circle.
        ImageLoader.loadImage(context, result.data.avatarUrl, RequestOptions().transform(CircleCrop()), findViewById<ImageView>(R.id.comment_iv))
        findViewById<TextView>(R.id.comment_name).text = result.data.nickName
        findViewById<TextView>(R.id.comment_time).text = result.data.createTime
        findViewById<TextView>(R.id.comment_content).text = result.data.commentContent
        // With replies, the list is shown and refilled; with none, the empty placeholder is shown
        // instead.
        if (!result.data!!.commentList.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.comment_no).visibility = View.GONE
            findViewById<RecyclerView>(R.id.reply_rv).visibility = View.VISIBLE
            adapter?.clearData()
            adapter?.addData(result.data!!.commentList)
        } else {
            findViewById<LinearLayout>(R.id.comment_no).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.reply_rv).visibility = View.GONE
        }
        //删除
        val userid = SPUtils[this, "userid", ""] as String
        // Only the comment's author sees delete, and it removes the whole comment (type "2").
        if (userid == result.data!!.userId) {
            findViewById<TextView>(R.id.deleteUser).visibility = View.VISIBLE
            findViewById<TextView>(R.id.deleteUser).setOnClickListener {
                showDeleteDialog(id, "2")
            }
        } else {
            findViewById<TextView>(R.id.deleteUser).visibility = View.GONE
        }
    }

    /**
     * 删除弹框
     */
    fun showDeleteDialog(id: String, type: String) {
        // Cancel does nothing of its own. On confirm, type "1" deletes a reply by its id, and any
        // other type deletes the top comment.
        QuickPopupBuilder.with(mContext)
                .contentView(R.layout.popup_delete)
                .config(QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.cancel, View.OnClickListener {

                        }, true)
                        .withClick(R.id.confirm, View.OnClickListener {
                            if ("1" == type) {
                                presenter.getCommentSecondDeleteData(id)
                            } else {
                                presenter.getCommentDeleteData(id)
                            }
                        }, true)).show()
    }

    /**
     * After the top comment is deleted, backType "2" tells the caller, and finish returns at once.
     */
    override fun getCommentDelete(result: BaseDto<Any>) {
        showToast(result.message)
        backType = "2"
        finish()
    }

    override fun getCommentSecondDelete(result: BaseDto<Any>, commentId: String) {
        // The reply is removed from the adapter first, then the adapter's list is copied back into
        // bean, so finish returns the list without it.
        adapter?.removeReplyCommentIfExit(commentId)//p评论只需要先删除adapter对象，再赋值
        bean!!.data.commentList = adapter?.data as MutableList<NewCommentInfo>?
        //最新刷新数量数据
        var replyNum = bean!!.data.commentNum
        if (TextUtils.isEmpty(replyNum)) {
            replyNum = "0"
        }
        // A count holding the numUnit text is abbreviated and stays as it is; a plain count such
        // as "12" becomes "11", and the header is refreshed.
        if (replyNum.contains(resources.getString(R.string.numUnit))) {
            return
        }
        try {
            replyNum = "" + (replyNum.toInt() - 1)
            bean!!.data.commentNum = replyNum
            changeAllReplyNum()
        } catch (e: NumberFormatException) {
            Log.e("nxb", "NumberFormatException on CommentDetailActivity line 260")
        }

    }

    /**
     * The like state is flipped locally instead of reloading. The new count is worked out from the
     * displayed text: "" unliked becomes selected and shows "1", and "1" when unliked shows "".
     * Text with numUnit returns before the count or bean change.
     */
    override fun getZan(result: BaseDto<Any>) {
        isRequeseThumbUp = false
        //刷新头部点赞数量
        findViewById<TextView>(R.id.comment_zan).isSelected = !findViewById<TextView>(R.id.comment_zan).isSelected
        var numText = findViewById<TextView>(R.id.comment_zan).text.toString().trim()
        if (TextUtils.isEmpty(numText))
            numText = "0"
        if (numText.contains(resources.getString(R.string.numUnit))) {
            return
        }
        var num = 0
        try {
            num = numText.toInt()
        } catch (e: NumberFormatException) {
            Log.e("nxb", "NumberFormatException CommentDetailActivity line 332")
        }
        if (findViewById<TextView>(R.id.comment_zan).isSelected) {
            num += 1
        } else {
            num -= 1
        }
        // Counts above 9999 show fixed abbreviated text, while likeNum still stores the exact
        // number.
        if (num <= 9999) {
            if (num == 0) {
                findViewById<TextView>(R.id.comment_zan).text = ""
            } else {
                findViewById<TextView>(R.id.comment_zan).text = num.toString()
            }
        } else {
            findViewById<TextView>(R.id.comment_zan).text = "1.0万"
        }
        //刷新数量数据
        bean!!.data.isLike = findViewById<TextView>(R.id.comment_zan).isSelected
        bean!!.data.likeNum = num.toString()
    }

    /**
     * After a reply is posted, the whole detail is fetched again so the list and the count both
     * refresh.
     */
    override fun getreplyComment(result: BaseDto<Any>) {
        presenter.getCommentDetailData(id)
    }

    fun getCommentText(): String {
        // The default hint addresses the comment's author; a ReplyComment msg with five parts
        // replaces it with part 1.
        var commentText: String = "回复" + bean?.data?.nickName + ':'
        if (msg.startsWith("ReplyComment")) {//回复某条回复
            strings = GuoShiFmCommentDetailActivity.splitReplyMsg(msg)
            if (strings.size == 5) {
                commentText = strings[1]
            }
        }
        return commentText
    }

    fun setCommentText(commentTextTemp: String) {
        // Empty text is ignored. A ReplyComment msg that does not split into exactly five parts
        // sends nothing.
        if (!ClassPathResource.isEmptyOrNull(commentTextTemp)) {
            if (msg.startsWith("ReplyComment")) {//回复某条回复
                strings = GuoShiFmCommentDetailActivity.splitReplyMsg(msg)
                if (strings.size == 5) {//回复评论
                    presenter.getReplyCommentData(commentTextTemp, strings[2], strings[3])
                }
            } else {//其他类型：评论帖子
                presenter.getReplyCommentData(commentTextTemp, bean!!.data.bookCommentId, "")
            }
        }
    }

    override fun finish() {
        var intent = Intent()
        // Every finish, including the title's back button, returns RESULT_OK with the current
        // comment data (null if it never loaded) and backType.
        intent.putExtra(DETAIL_BEAN, bean?.data as Parcelable?)
        intent.putExtra(DETAIL_DELETE, backType)
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    /**
     * 刷新回复总数量显示
     */
    private fun changeAllReplyNum() {
        // "0" and empty both show the bare label; any other value is added in parentheses, so "3"
        // shows the label followed by "(3)".
        var num = bean?.data?.commentNum
        if ("0" == num) {
            num = ""
        }
        if (TextUtils.isEmpty(num)) {
            findViewById<TextView>(R.id.allReplyTv).text = resources.getString(R.string.allReply)
        } else {
            findViewById<TextView>(R.id.allReplyTv).text =
                    String.format("%s(%s)", resources.getString(R.string.allReply), num)
        }
    }

    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        // The base handling runs first, then a generic failure toast is shown.
        showToast(mContext.resources.getString(R.string.okgofail))
    }

    companion object {
        /**
         * COMMENT_ID is the key for the incoming extra; DETAIL_BEAN and DETAIL_DELETE are the keys
         * on the result intent built in finish.
         */
        const val COMMENT_ID = "commentId"
        const val DETAIL_BEAN = "comment_detail"
        const val DETAIL_DELETE = "comment_delete"
        const val COMMENT_DETAIL_CODE = 24
    }
}
