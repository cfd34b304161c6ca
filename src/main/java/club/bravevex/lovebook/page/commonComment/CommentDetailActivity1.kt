/*
 * Shows one comment with its replies, lets the signed-in user like it, reply to it or to a reply,
 * and delete their own comment or reply, then hands the updated comment back to the caller on
 * exit. The comment id comes from the launching intent and is served to the presenter through
 * getCommentId; presenter results come back through setData, commentThumbResult,
 * deleteSecondCommentSuccess and deleteCommentSuccess, which update both the views and the cached
 * bean. The field msg carries state between the opening of the comment dialog and its submit
 * callback: it tells commentText and setCommentText whether the text is a reply to a reply or to
 * the main comment. finish packs the bean and backType into the result, so the caller sees like,
 * reply-count and deletion changes.
 */
package club.bravevex.lovebook.page.commonComment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.CourseCommentAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.CommentDetailInfo1
import club.bravevex.lovebook.dto.CommentSecondInfo1
import club.bravevex.lovebook.dto.NewCommentInfo1
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.guoShiComment.GuoShiFmCommentDetailActivity
import club.bravevex.lovebook.utils.ClassPathResource
import club.bravevex.lovebook.utils.CommentUtils
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.RecycleViewDivider
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.ScreenSizeUtils
import club.bravevex.lovebook.widget.commentDialog.CommentsDialogFragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lzy.ninegrid.ImageInfo
import com.lzy.ninegrid.NineGridView
import com.lzy.ninegrid.preview.NineGridViewClickAdapter

/**
 * @description 评论详情页
 */
@Route(path = "/commonComment/CommentDetailActivity1")
@ContentView(layoutId = R.layout.activity_comments1)
@Presenter(CommonCommentActivityPresenter::class)
class CommentDetailActivity1() : BaseMVPActivity<ICommonCommentActivity.Presenter>(), ICommonCommentActivity.View {

    /**
     * Cached detail of the main comment; set in setData and edited in place by like and delete
     * results, then returned from finish.
     */
    var bean: CommentDetailInfo1? = null

    /**
     * Shows the replies; its data is replaced on every setData.
     */
    var adapter: CourseCommentAdapter? = null

    var dialogFragment: CommentsDialogFragment? = null
    /**
     * Set when a like or unlike request is sent and cleared in commentThumbResult, so taps in
     * between are ignored.
     */
    private var isRequeseThumbUp = false
    /**
     * Main comment id read from the intent in initViews and returned by getCommentId.
     */
    private var id_2 = ""

    val context = this
    /**
     * Either "comment" for a reply to the main comment or a "ReplyComment"-prefixed string joined
     * with "@" that carries the target reply's author data; read by commentText and
     * setCommentText.
     */
    var msg = ""

    /**
     * Reloads the whole detail through the presenter, which ends in setData.
     */
    override fun autoRefresh() {
        presenter.requestData()
    }

    /**
     * Drops the deleted reply from the list, from bean.commentSecondList and from the reply count,
     * so the data returned by finish matches the screen.
     */
    override fun deleteSecondCommentSuccess(value: String) {
        adapter?.removeReplyCommentIfExit(value)

        //修改detail bean
        val commentSecondInfo =
            bean!!.commentSecondList!!
        val secondList: MutableList<CommentSecondInfo1> = ArrayList()
        for (temp in commentSecondInfo) {
            if (temp.commentSecondId != value) secondList.add(temp)
        }
        bean!!.commentSecondList = (secondList)
        //修改评论数
        var mRemarkCount = bean!!.commentNum
        if (TextUtils.isEmpty(mRemarkCount)) mRemarkCount = "0"
        // A count that holds the numUnit text is an abbreviated value, so it is left unchanged and
        // the label is not redrawn.
        if (mRemarkCount?.contains(resources.getString(R.string.numUnit))!!) return
        try {
            // For example commentNum "5" becomes "4" and the "all replies" label is redrawn; a
            // non-numeric count is only logged.
            val mTemp = mRemarkCount.toInt()
            bean!!.commentNum = (mTemp - 1).toString()
            changeAllReplyNum()
        } catch (e: NumberFormatException) {
            Log.e("nxb", "NumberFormatException on CommentDetailActivity line 260")
        }
    }
    /**
     * backType must be set before finish, because finish copies it into the result to tell the
     * caller the comment is gone.
     */
    override fun deleteCommentSuccess(value: String) {
        backType = "2"
        finish()
    }

    override fun initViews() {
        super.initViews()
        // The id extra is required; without it the non-null assertion throws and the screen never
        // opens.
        id_2 = intent.getStringExtra(COMMENT_ID)!!


        titleView.initViewsVisible(true, true, false, false)
        titleView.setAppTitle(resources.getString(R.string.commentDetail))
        titleView.setOnLeftButtonClickListener(this)
        findViewById<RecyclerView>(R.id.reply_rv).addItemDecoration(
            RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.custom_divider)
        )
        // The reply list never scrolls on its own.
        findViewById<RecyclerView>(R.id.reply_rv).layoutManager =
            object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    //禁止本列表的滑动事件
                    return false
                }
            }
        // The adapter starts with no data; setData fills it.
        adapter = CourseCommentAdapter(context, null)
        adapter!!.setBottomActionVisibility(false)
        findViewById<RecyclerView>(R.id.reply_rv).adapter = adapter
        // A tap on a reply needs a signed-in user, otherwise it goes to login. A tap on one's own
        // reply acts like the add-comment button, so it posts a reply to the main comment.
        adapter!!.setOnItemClickListener(object : CourseCommentAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, value: String) {
                val dataBean = adapter!!.data[position] as NewCommentInfo1
                //点击别人的回复进行回复 点击自己的则发表新评论
                if (CommonUtils.getUserLocal(context)) {
                    val userId = SPUtils[context, "userid", ""] as String
                    // For someone else's reply, msg records the reply text, the main comment id
                    // and that reply's author id and nickname before the dialog opens, because
                    // commentText reads msg for the hint and setCommentText reads it on submit.
                    if (userId == dataBean.userId) {
                        //是自己添加的
                        findViewById<TextView>(R.id.addCommentTv).performClick()
                    } else {
                        //不是自己添加的
                        msg =
                            "ReplyComment" + "@回复" + dataBean.nickName + ":@" + bean?.commentId + "@" + dataBean.userId + "@" + dataBean.nickName
                        dialogFragment = CommentsDialogFragment()
                        val bundle = Bundle()
                        bundle.putString("type", "2")
                        bundle.putInt(
                            "contentLengths",
                            140
                        )
                        bundle.putString("hintText", commentText)
                        dialogFragment!!.setArguments(bundle)
                        dialogFragment!!.show(
                            supportFragmentManager,
                            "CommentsDialogFragment"
                        )
                        // The listener is set after show; the submitted text goes to
                        // setCommentText, which reads msg to pick the target, and the picture list
                        // is not passed on.
                        dialogFragment!!.setOnSubmitListener(object :
                            CommentsDialogFragment.OnSubmitListener {
                            override fun onSelect(commentContent: String, picUrl: List<String>) {
                                setCommentText(commentContent, "")
                            }
                        })
                    }
                } else {
                    NavigationController.goToLogin()
                }
            }
        })
        // A long press offers copy and delete for the user's own reply (delete goes through the
        // confirm dialog with type "1"), and copy only for anyone else's.
        adapter!!.setOnItemLongClickListener(object :
            CourseCommentAdapter.OnItemLongClickListener {

            override fun onItemLongClick(
                position: Int,
                commentId: String,
                commentSecondId: String,
                value: String?
            ) {
                val dataBean = adapter!!.data[position] as NewCommentInfo1
                val userId = SPUtils[context, "userid", ""] as String
                if (userId == dataBean.userId) {
                    CommentUtils.CopyAndDelete(context, value, object : View.OnClickListener {
                        override fun onClick(v: View) {
                            ShowDialog(dataBean.commentId, "1")
                        }
                    })
                } else {
                    CommentUtils.Copy(context, value)
                }
            }
        })
        findViewById<TextView>(R.id.comment_zan).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // Drops taps while an earlier like request is still pending.
                if (isRequeseThumbUp) return
                //如果是空的数据不进行操作
                val contentLl = findViewById<LinearLayout>(R.id.contentLl)
                // contentLl becomes visible only in setData, so taps before the detail has loaded
                // do nothing.
                if (contentLl.visibility == View.VISIBLE) {
                    //判断用户是否登录
                    if (!CommonUtils.getUserLocal(context)) {
                        NavigationController.goToLogin()
                        return
                    } else {
                        isRequeseThumbUp = true
                        // The button's selected state is the current like state: unselected sends
                        // a like, selected sends an unlike. The state itself flips only when
                        // commentThumbResult arrives.
                        if (!findViewById<TextView>(R.id.comment_zan).isSelected) {
                            presenter.thumbUp(
                                bean!!.commentId
                            )
                        } else {
                            presenter.thumbUpCancel(
                                bean!!.commentId
                            )
                        }
                    }
                }
            }
        })
        // Opens the comment dialog aimed at the main comment; msg is set to "comment" first, so
        // commentText gives the default hint and setCommentText replies to the main comment.
        findViewById<TextView>(R.id.addCommentTv).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                if (CommonUtils.getUserLocal(context)) {
                    msg = "comment"
                    dialogFragment = CommentsDialogFragment()
                    val bundle = Bundle()
                    bundle.putString("type", "2")
                    bundle.putInt(
                        "contentLengths",
                        140
                    )
                    bundle.putString("hintText", commentText)
                    dialogFragment!!.setArguments(bundle)
                    dialogFragment!!.show(
                        supportFragmentManager,
                        "CommentsDialogFragment"
                    )
                    dialogFragment!!.setOnSubmitListener(object :
                        CommentsDialogFragment.OnSubmitListener {
                        override fun onSelect(commentContent: String, picUrl: List<String>) {
                            setCommentText(commentContent, "")
                        }
                    })
                } else {
                    NavigationController.goToLogin()
                }
            }
        })
    }
    /**
     * Hint for the comment dialog: "回复" plus the main comment author's nickname, or, when msg
     * holds a reply target and splitting it gives exactly five parts, the second part.
     */
    val commentText: String
        get() {
            var strings: MutableList<String>? = null
            var hint = "回复" + bean?.nickName + ":"
            if (msg.startsWith("ReplyComment")) {
                strings = GuoShiFmCommentDetailActivity.splitReplyMsg(msg).toMutableList()
                if (strings!!.size == 5) {
                    hint = strings[1]
                }
            }
            return hint
        }

    /**
     * Sends the typed text as a reply; empty text returns without a request.
     */
    fun setCommentText(commentTextTemp: String?, picUrl: String?) {
        if (ClassPathResource.isEmptyOrNull(commentTextTemp)) return
        val strings: MutableList<String>
        // For a reply target, the split parts are passed to the presenter only when there are
        // exactly five; any other count sends nothing.
        if (msg.startsWith("ReplyComment")) {
            strings = GuoShiFmCommentDetailActivity.splitReplyMsg(msg).toMutableList()
            if (strings!!.size == 5) {
                presenter.replyComment(commentTextTemp!!, strings!![3], strings!![2], strings!![4])
            }
        } else {
            // A reply to the main comment has no reply id and uses the main comment's id and
            // author nickname.
            presenter.replyComment(
                commentTextTemp!!,
                "",
                bean!!.commentId,
                bean!!.nickName
            )
        }
    }

    /**
     * 返回类型：2表示评论已删除
     */
    private var backType = "1"

    /**
     * Runs after a like or unlike succeeds; it flips the selected state and then changes the shown
     * count by one in the same direction.
     */
    override fun commentThumbResult() {
        isRequeseThumbUp = false
        findViewById<TextView>(R.id.comment_zan).isSelected =
            !findViewById<TextView>(R.id.comment_zan).isSelected
        var mRemarkCount = findViewById<TextView>(R.id.comment_zan).text.toString().trim()
        if (TextUtils.isEmpty(mRemarkCount)) mRemarkCount = "0"
        // A count that holds the numUnit text is abbreviated, so the text is not changed, and the
        // bean's like fields are left as they were.
        if (mRemarkCount.contains(resources.getString(R.string.numUnit))) return
        var mTemp = 0
        try {
            // Empty text counts as 0. Other text that fails to parse is logged and also treated as
            // 0.
            mTemp = mRemarkCount.toInt()
        } catch (e: NumberFormatException) {
            Log.e("nxb", "NumberFormatException CommentDetailActivity line 332")
        }

        var number = mTemp
        // For example text "12" with the button now selected gives 13; text "1" after unliking
        // gives 0, which is shown as an empty label.
        number = if (findViewById<TextView>(R.id.comment_zan).isSelected) mTemp + 1 else mTemp - 1
        // Counts above 9999 are shown as "1.0万", for example 9999 + 1.
        if (number <= 9999) {
            if (number == 0) {
                findViewById<TextView>(R.id.comment_zan).text = ""
            } else {
                findViewById<TextView>(R.id.comment_zan).text = number.toString()
            }
        } else {
            findViewById<TextView>(R.id.comment_zan).text = "1.0万"
        }
        // The bean keeps the new state and the exact number, even when the label shows an
        // abbreviation.
        bean!!.isLike=(findViewById<TextView>(R.id.comment_zan).isSelected)
        bean!!.likeNum=(number.toString())
    }

    override fun getCommentId(): String {
        return id_2
    }

    /**
     * Fills the whole screen from a loaded detail and caches it in bean, which the click handlers
     * and result callbacks then read.
     */
    override fun setData(data: CommentDetailInfo1) {
        bean=(data)
        findViewById<LinearLayout>(R.id.contentLl).visibility = View.VISIBLE
        findViewById<TextView>(R.id.comment_zan).isSelected = data.isLike
        var num = data.likeNum
        // A like count of "0" is shown as an empty label, the same as in commentThumbResult.
        if (num == "0") findViewById<TextView>(R.id.comment_zan).text = "" else findViewById<TextView>(
            R.id.comment_zan
        ).text = num
        // The tag is shown only when isHot is "2".
        if ("2" == data.isHot)
            findViewById<TextView>(R.id.jhTagTv).visibility = View.VISIBLE
        else findViewById<TextView>(R.id.jhTagTv).visibility = View.GONE
        try {
            if (data.commentImgUrlList != null && !data.commentImgUrlList!!.isEmpty()) {
                findViewById<NineGridView>(R.id.nineGrid).visibility = View.VISIBLE
                //添加图片
                val imageInfo: MutableList<ImageInfo> =
                    ArrayList()
                // Each image URL serves as both the thumbnail and the full-size image.
                for (i in 0 until data.commentImgUrlList!!.size) {
                    val info1 = ImageInfo()
                    info1.thumbnailUrl = data.commentImgUrlList!![i]
                    info1.bigImageUrl = data.commentImgUrlList!![i]
                    imageInfo.add(info1)
                }
                findViewById<NineGridView>(R.id.nineGrid).setAdapter(
                    NineGridViewClickAdapter(
                        context,
                        imageInfo
                    )
                )
            } else  findViewById<NineGridView>(R.id.nineGrid).visibility = View.GONE

        } catch (e: Exception) {
            e.printStackTrace()
        }
        changeAllReplyNum()
        //设置基本内容
        ImageLoader.loadImage(context, data.avatarUrl,RequestOptions().transform(CircleCrop()),findViewById<ImageView>(R.id.comment_iv))
        findViewById<TextView>(R.id.comment_name).text = data.nickName
        findViewById<TextView>(R.id.comment_time).text = data.createTime
        findViewById<TextView>(R.id.comment_content).text = data.commentContent

        // commentSecondList must not be null here. The adapter is cleared before the new replies
        // are added, so a reload does not duplicate rows.
        if (!data.commentSecondList!!.isEmpty()) {
            findViewById<LinearLayout>(R.id.comment_no).visibility = View.GONE
            findViewById<RecyclerView>(R.id.reply_rv).visibility = View.VISIBLE
            adapter?.clearData()
            adapter?.addData1(data.commentSecondList)
        } else {
            findViewById<LinearLayout>(R.id.comment_no).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.reply_rv).visibility = View.GONE
        }
        // The delete button is shown only when the stored user id equals the comment's author; it
        // opens the confirm dialog with type "2".
        val userId = SPUtils[this, "userid", ""] as String
        if (userId == data.userId) {
            //是自己添加的
            findViewById<TextView>(R.id.deleteUser).visibility = View.VISIBLE
            findViewById<TextView>(R.id.deleteUser).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View) {
                    ShowDialog(id_2, "2")
                }
            })
        } else {
            findViewById<TextView>(R.id.deleteUser).visibility = View.GONE
        }

    }

    /**
     * 改变回复总数
     */
    private fun changeAllReplyNum() {
        // Builds the "all replies" label from bean.commentNum.
        var mRemarkCount = bean?.commentNum
        // "0" is treated like empty, so the label has no count; for example "3" gives the label
        // with "(3)" after it.
        if ("0" == mRemarkCount) mRemarkCount = ""
        if (TextUtils.isEmpty(mRemarkCount)) {
            findViewById<TextView>(R.id.allReplyTv).text = resources.getString(R.string.allReply)
        } else {
            findViewById<TextView>(R.id.allReplyTv).text =
                String.format("%s(%s)", resources.getString(R.string.allReply), mRemarkCount)
        }
    }

    /**
     * Confirm dialog for deletes: type "1" deletes a reply and type "2" deletes the main comment.
     * An empty or null id, or any other type, makes confirm only close the dialog.
     */
    fun ShowDialog(bookCommentId: String?, type: String) {
        val dialog = Dialog(context, R.style.ShowDialogStyle)
        val dialogView: View = View.inflate(context, R.layout.dialog_normal, null)
        val cancelTv = dialogView.findViewById<TextView>(R.id.cancel)
        val confirmTv = dialogView.findViewById<TextView>(R.id.confirm)
        val titleTv = dialogView.findViewById<TextView>(R.id.title)
        val messageTv = dialogView.findViewById<TextView>(dev.utils.R.id.content)
        dialogView.findViewById<TextView>(R.id.view)
        titleTv.text = "提醒"
        messageTv.text = "确认删除评论"
        dialog.setContentView(dialogView)
        dialog.setCanceledOnTouchOutside(true)
        // Minimum height is 23% of the screen height, for example 460 px on a 2000 px screen.
        dialogView.setMinimumHeight((ScreenSizeUtils.getInstance(context)!!.getScreenHeight() * 0.23f).toInt())
        //获取对话框所在的窗体
        val dialogWindow = dialog.window
        var lp: WindowManager.LayoutParams? = null
        if (dialogWindow != null) {
            lp = dialogWindow.attributes
        }
        if (lp != null) {
            // The window is 75% of the screen width, centered, with wrap-content height. Each
            // setting is skipped when the dialog has no window.
            lp.width =
                (ScreenSizeUtils.getInstance(this)!!.getScreenWidth() * 0.75f).toInt() //宽度
        }
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (lp != null) {
            lp.gravity = Gravity.CENTER
        }
        dialogWindow?.attributes = lp
        cancelTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
            }
        })
        confirmTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
                // The dialog is closed before the request is sent; success comes back through
                // deleteSecondCommentSuccess or deleteCommentSuccess.
                if ("1" == type) {
                    //删除回复的评论
                    if (!ClassPathResource.isEmptyOrNull(bookCommentId)) presenter.deleteSecondComment(
                        bookCommentId!!
                    )
                } else if ("2" == type) {
                    //删除评论
                    if (!ClassPathResource.isEmptyOrNull(bookCommentId)) presenter.deleteComment(
                        bookCommentId!!
                    )
                }
            }
        })
        dialog.show()
    }

    /**
     * Every exit path, including back and the title's left button handled by the base class,
     * returns RESULT_OK with the current bean and backType, which is "1" unless the comment was
     * deleted.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra(DETAIL_BEAN,bean)
        intent.putExtra(DETAIL_DELETE, backType)
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }


    companion object {
        /**
         * Intent extra keys shared with the caller: the returned detail bean, the comment id
         * expected at launch, and the delete flag.
         */
        const val DETAIL_BEAN = "comment_detail"
        const val COMMENT_ID="commentId"
        const val DETAIL_DELETE = "comment_delete"
        const val COMMENT_DETAIL_CODE = 25
    }
}
