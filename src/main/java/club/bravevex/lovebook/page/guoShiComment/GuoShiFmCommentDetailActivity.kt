/*
 * Shows one main comment with its images, like count and replies, and lets a signed-in user like
 * it, reply to it or to a reply, and delete their own comment or reply. Data arrives through
 * setData after autoRefresh asks the presenter; each user action goes to the presenter, which
 * answers through commentThumbResult, deleteSecondCommentSuccess or deleteCommentSuccess. The
 * callbacks change the shared bean in place, and finish sends that bean back as the result
 * together with backType. msg records whether the open input dialog is a plain comment or a reply.
 * getCommentText and setCommentText both read msg, so it must be set before the dialog is built.
 */
package club.bravevex.lovebook.page.guoShiComment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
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
import club.bravevex.lovebook.dto.NewCommentInfo1
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.ClassPathResource
import club.bravevex.lovebook.utils.CommentUtils
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.RecycleViewDivider
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.ScreenSizeUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lzy.ninegrid.ImageInfo
import com.lzy.ninegrid.NineGridView
import com.lzy.ninegrid.preview.NineGridViewClickAdapter

/*
 * 评论详情页面
 **/
@Route(path = "/guoShiComment/GuoShiFmCommentDetailActivity")
@Presenter(value = GuoShiCommentDetailPresenter::class)
@ContentView(layoutId = R.layout.activity_fm_comment_detail)
class GuoShiFmCommentDetailActivity : BaseMVPActivity<IGuoShiFmCommentDetailActivity.Presenter>(), IGuoShiFmCommentDetailActivity.View {
    /**
     * Read from the intent in initViews. The delete button on the main comment passes this id to
     * ShowDialog.
     */
    override var commentId: String = ""
    /**
     * Null until the first setData call. The callbacks then change it in place, and finish returns
     * it to the caller.
     */
    private var bean: CommentDetailInfo1? = null
    private var adapter: CourseCommentAdapter? = null
    /**
     * Set while a like or unlike request is pending, so repeated taps send nothing.
     * commentThumbResult clears it.
     */
    private var isRequeseThumbUp = false
    private var dialogFragment: club.bravevex.lovebook.widget.commentDialog.CommentsDialogFragment? = null
    /**
     * Holds either "comment" or a string that starts with "ReplyComment". getCommentText reads it
     * for the hint, and setCommentText reads it to pick the reply target.
     */
    private var msg : String = ""
    /**
     * Holds the parts from the last splitReplyMsg call on msg.
     */
    private var strings: List<String> = emptyList()
    /**
     * Stays "1" unless the main comment is deleted, which sets it to "2". finish returns it under
     * DETAIL_DELETE.
     */
    private var backType = "1"


    companion object {
        const val COMMENT_ID = "commentId"
        const val DETAIL_BEAN = "comment_detail"
        const val DETAIL_DELETE = "comment_delete"//是否有删除主评动作 1:没有删除 2:删除主评
        const val COMMENT_DETAIL_CODE = 25

        @JvmStatic
        fun splitReplyMsg(msg: String): List<String> {
            val parts = msg.split("@")
            // Each '@' in the nickname appears twice, once in the hint and once in the trailing
            // nickname, so extra parts come in pairs. If the count is not 5 plus an even number,
            // the raw split is returned, and callers only act when it has exactly five parts.
            if (parts.size < 5 || (parts.size - 5) % 2 != 0) return parts
            val k = (parts.size - 5) / 2
            return listOf(parts[0], parts.subList(1, 2 + k).joinToString("@"), parts[2 + k], parts[3 + k], parts.subList(4 + k, parts.size).joinToString("@"))
        }
    }

    /**
     * Reads the comment id and sets up the title bar, the reply list and all tap handlers. No data
     * is loaded here; setData fills the page later.
     */
    override fun initViews() {
        super.initViews()
        commentId = intent.getStringExtra(COMMENT_ID)
        titleView.initViewsVisible(true, true, false, false)
        titleView.setAppTitle(resources.getString(R.string.commentDetail))
        titleView.setOnLeftButtonClickListener(this)
        findViewById<RecyclerView>(R.id.reply_rv).apply {
            addItemDecoration(RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.custom_divider))
        }
        findViewById<RecyclerView>(R.id.reply_rv).apply {
            // Turns off vertical scrolling inside the reply list.
            layoutManager = object : LinearLayoutManager(this@GuoShiFmCommentDetailActivity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }
        // Starts with no data. setData adds the replies, and the bottom action row of each item
        // stays hidden.
        adapter = CourseCommentAdapter(this, null)
        adapter?.setBottomActionVisibility(false)
        findViewById<RecyclerView>(R.id.reply_rv).adapter = adapter

        adapter?.setOnItemClickListener(object : CourseCommentAdapter.OnItemClickListener{
            override fun onItemClick(position: Int, type: String?) {
                val info = adapter!!.data[position] as NewCommentInfo1
                if (CommonUtils.getUserLocal(this@GuoShiFmCommentDetailActivity!!)) {
                    var userId = SPUtils.get(this@GuoShiFmCommentDetailActivity, "userid", "") as String
                    // Tapping your own reply acts like the add-comment button, which comments on
                    // the main comment instead of replying to yourself.
                    if(userId == info.userId){
                        findViewById<TextView>(R.id.addCommentTv).performClick()
                    }else{
                        // Fields are '@'-separated so that getCommentText and setCommentText can
                        // split them back out: [0] the "ReplyComment" tag, [1] the hint
                        // "回复<nick>:", [2] the main comment id, [3] the replied user id and [4]
                        // the replied nickname. splitReplyMsg rejoins a nickname that contains
                        // '@', so the split still gives these five parts.
                        msg = "ReplyComment@回复" + info.nickName + ":@" + bean?.commentId + "@" + info.userId + "@" + info.nickName
                        dialogFragment = club.bravevex.lovebook.widget.commentDialog.CommentsDialogFragment()
                        var bundle = Bundle()
                        bundle.putString("type", "2")
                        bundle.putInt("contentLengths", 140)
                        // getCommentText reads msg, which has just been set, so the hint becomes
                        // the "回复<nick>:" part of the reply string.
                        bundle.putString("hintText", getCommentText())
                        dialogFragment!!.arguments = bundle
                        dialogFragment!!.show(supportFragmentManager, "CommentsDialogFragment")
                        // The submitted text goes to setCommentText, which uses msg to decide
                        // between a reply and a plain comment.
                        dialogFragment!!.setOnSubmitListener(object : club.bravevex.lovebook.widget.commentDialog.CommentsDialogFragment.OnSubmitListener {
                            override fun onSelect(commentContent: String, picUrl: List<String>) {
                                setCommentText(commentContent,"")
                            }
                        })
                    }
                } else {
                    NavigationController.goToLogin()
                }
            }
        })


        adapter?.setOnItemLongClickListener(object: CourseCommentAdapter.OnItemLongClickListener{
            override fun onItemLongClick(position: Int, extra1: String?, extra2: String?, content: String?) {
                val info = adapter!!.data[position] as NewCommentInfo1
                val userAuth = SPUtils.get(this@GuoShiFmCommentDetailActivity, "userid", "") as String
                // The author of a reply gets copy and delete. The delete action opens ShowDialog
                // with type "1", which deletes a second-level comment. Everyone else can only
                // copy.
                if(userAuth == info.userId){
                    CommentUtils.CopyAndDelete(this@GuoShiFmCommentDetailActivity, content, View.OnClickListener { ShowDialog(info.commentId,"1")})
                }else{
                    CommentUtils.Copy(this@GuoShiFmCommentDetailActivity, content)
                }
            }
        })


        //评论点赞
        findViewById<TextView>(R.id.comment_zan).setOnClickListener {
            if (isRequeseThumbUp)
                return@setOnClickListener
            findViewById<LinearLayout>(R.id.contentLl).apply {
                // contentLl only becomes visible in setData, so bean is set whenever this branch
                // runs.
                if (visibility == View.VISIBLE) {
                    //登录
                    if (!CommonUtils.getUserLocal(this@GuoShiFmCommentDetailActivity)) {
                        NavigationController.goToLogin()
                        return@setOnClickListener
                    }
                    isRequeseThumbUp = true
                    this@GuoShiFmCommentDetailActivity.findViewById<TextView>(R.id.comment_zan).apply {
                        //取消点赞
                        if (isSelected) {
                            presenter.thumbUpCancel(bean!!.commentId)
                        } else {
                            presenter.thumbUp(bean!!.commentId)
                        }
                    }
                }
            }
        }

        findViewById<TextView>(R.id.addCommentTv).setOnClickListener {
            if (CommonUtils.getUserLocal(this@GuoShiFmCommentDetailActivity!!)) {
                // With "comment" in msg, the hint falls back to "回复<main comment nickname>:", and
                // setCommentText replies to the main comment.
                msg = "comment"
                dialogFragment = club.bravevex.lovebook.widget.commentDialog.CommentsDialogFragment()
                val bundle = Bundle()
                bundle.putString("type", "2")
                bundle.putInt("contentLengths", 140)
                bundle.putString("hintText", getCommentText())
                dialogFragment!!.arguments = bundle
                dialogFragment!!.show(supportFragmentManager, "CommentsDialogFragment")
                dialogFragment!!.setOnSubmitListener(object : club.bravevex.lovebook.widget.commentDialog.CommentsDialogFragment.OnSubmitListener {
                    override fun onSelect(commentContent: String, picUrl: List<String>) {
                        setCommentText(commentContent,"")
                    }
                })
            } else {
                NavigationController.goToLogin()
            }
        }
    }

    /**
     * Defaults to replying to the main comment's author. When msg is a reply string that splits
     * into five parts, part [1] becomes the hint, for example "回复a:".
     */
    private fun getCommentText(): String {
        var commentTextHint : String = ""
        commentTextHint = "回复" + bean?.nickName + ":"
        if(msg.startsWith("ReplyComment")){
            strings = splitReplyMsg(msg)
            if (strings.size == 5) {
                commentTextHint = strings[1]
            }
        }
        return commentTextHint
    }

    private fun setCommentText(commentTextTemp: String,picUrl : String){
        var commentText = ""
        // Empty input sends nothing, and msg is kept as it was.
        if (ClassPathResource.isEmptyOrNull(commentTextTemp)) {
            return
        }
        commentText = commentTextTemp
        if(msg.startsWith("ReplyComment")){
            strings = splitReplyMsg(msg)
            if (strings.size == 5) {
                // The arguments are the text, the replied user id (part [3]), the main comment id
                // (part [2]) and the replied nickname (part [4]).
                presenter.replyComment(commentText, strings[3], strings[2],strings[4])
            }
        }else{
            // A plain comment on the main comment has no replied user id, so an empty string is
            // passed.
            presenter.replyComment(commentText, "", bean!!.commentId,bean!!.nickName)
        }
    }

    /**
     * The presenter's result comes back through setData.
     */
    override fun autoRefresh() {
        presenter.requestData()
    }

    /**
     * 删除二级评论之后
     */
    override fun deleteSecondCommentSuccess(commentSecondId: String) {
        //移除二级评论
        adapter?.removeReplyCommentIfExit(commentSecondId)
        // The reply is removed from both the adapter and bean, so the bean returned by finish no
        // longer contains it.
        bean!!.commentSecondList = bean!!.commentSecondList?.filter { it.commentSecondId != commentSecondId }?.toMutableList()
        //给一级评论设置刷新:评论数量更新
        val tempCommentNum = bean!!.commentNum ?: ""
        // 转换评论数量
        val commentNum = if (TextUtils.isEmpty(tempCommentNum)) {
            "0"
        } else {
            tempCommentNum
        }
        val unit = resources.getString(R.string.numUnit)
        if (commentNum.contains(unit))
            return
        try {
            val result = Integer.parseInt(commentNum) - 1
            bean!!.commentNum = result.toString()
            //刷新评论笔数
            changeAllReplyNum()
        } catch (e: NumberFormatException) {
            Log.e("nxb", "NumberFormatException on CommentDetailActivity line 260")
        }
    }


    override fun deleteCommentSuccess(tempCommentId: String) {
        // finish reads backType, so it has to be set first.
        backType = "2"//有删除主评动作
        finish()
    }

    /**
     * Flips the liked state and then adjusts the number shown. For example, "12" becomes "13" on a
     * like and "12" on an unlike. Empty text counts as 0, a result of 0 shows as empty text, and
     * anything above 9999 shows as "1.0万". Text that contains the unit returns early after the
     * toggle.
     */
    override fun commentThumbResult() {
        isRequeseThumbUp = false
        //点赞标识
        findViewById<TextView>(R.id.comment_zan).isSelected = !findViewById<TextView>(R.id.comment_zan).isSelected
        val likeLabel = findViewById<TextView>(R.id.comment_zan).text.toString()
        var likeNumText = likeLabel.trim()
        if(TextUtils.isEmpty(likeNumText)){
            likeNumText = "0"
        }
        val unit = resources.getString(R.string.numUnit)
        if (likeNumText.contains(unit))
            return
        var likeNum = 0 //点赞数
        try{
            likeNum= Integer.parseInt(likeNumText) //点赞数
        }catch (e: NumberFormatException){
            Log.e("nxb", "NumberFormatException CommentDetailActivity line 332")
        }
        if (findViewById<TextView>(R.id.comment_zan).isSelected) {
            //设置点赞个数
            likeNum++
        } else {
            //设置取消点赞个数
            likeNum--
        }
        if(likeNum <= 9999){
            if(likeNum == 0) {
                findViewById<TextView>(R.id.comment_zan).text = ""
            }else{
                findViewById<TextView>(R.id.comment_zan).text = likeNum.toString()
            }
        }else{
            findViewById<TextView>(R.id.comment_zan).text = "1.0万"
        }

        // Copies the new state into bean so finish passes it back.
        bean!!.isLike = findViewById<TextView>(R.id.comment_zan).isSelected
        bean!!.likeNum = likeNum.toString()//传过去更改点赞数目
    }

    override fun setData(data: CommentDetailInfo1) {
        bean = data
        findViewById<LinearLayout>(R.id.contentLl).visibility = View.VISIBLE
        //赞
        findViewById<TextView>(R.id.comment_zan).isSelected = data.isLike
        // A count of "0" is shown as empty text, the same way commentThumbResult shows 0.
        if (data.likeNum == "0") {
            findViewById<TextView>(R.id.comment_zan).text = ""
        } else {
            findViewById<TextView>(R.id.comment_zan).text = data.likeNum
        }
        //加精标志
        if (data.isHot == "2")
            findViewById<TextView>(R.id.jhTagTv).visibility = View.VISIBLE
        else
            findViewById<TextView>(R.id.jhTagTv).visibility = View.GONE
        //设置评论展示内容
        try {
            val urlList = data.commentImgUrlList
            if (urlList != null) {
                if (!urlList.isEmpty()) {
                    findViewById<NineGridView>(R.id.nineGrid).visibility = View.VISIBLE
                    val imageInfo: MutableList<ImageInfo> = mutableListOf()
                    for (i in urlList.indices)
                        // Each URL is used as both the thumbnail and the full-size image.
                        imageInfo.add(ImageInfo().apply {
                            thumbnailUrl = urlList[i]
                            bigImageUrl = urlList[i]
                        })
                    findViewById<NineGridView>(R.id.nineGrid).adapter = NineGridViewClickAdapter(this@GuoShiFmCommentDetailActivity, imageInfo)
                } else {
                    findViewById<NineGridView>(R.id.nineGrid).visibility = View.GONE
                }
            } else {
                findViewById<NineGridView>(R.id.nineGrid).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //评论数量
        changeAllReplyNum()

        //图片、名字、时间
        ImageLoader.loadImage(this, data.avatarUrl, RequestOptions().transform(CircleCrop()), findViewById<ImageView>(R.id.comment_iv))
        findViewById<TextView>(R.id.comment_name).text = data.nickName
        findViewById<TextView>(R.id.comment_time).text = data.createTime
        findViewById<TextView>(R.id.comment_content).text = data.commentContent

        // The reply list replaces what the adapter held before. With no replies, the empty-state
        // view is shown instead.
        if (!data.commentSecondList.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.comment_no).visibility = View.GONE
            findViewById<RecyclerView>(R.id.reply_rv).visibility = View.VISIBLE
            adapter?.clearData()
            adapter?.addData1(data.commentSecondList)
        } else {
            findViewById<LinearLayout>(R.id.comment_no).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.reply_rv).visibility = View.GONE
        }

        val userAuth = SPUtils.get(this, "userid", "") as String
        // Only the author of the main comment sees its delete button. Type "2" in ShowDialog
        // deletes the main comment.
        if(userAuth == data.userId){
            findViewById<TextView>(R.id.deleteUser).visibility = View.VISIBLE
            findViewById<TextView>(R.id.deleteUser).setOnClickListener {
                ShowDialog(commentId,"2")
            }
        }else{
            findViewById<TextView>(R.id.deleteUser).visibility = View.GONE
        }

    }

    /**
     * 改变评论笔数
     */
    private fun changeAllReplyNum() {
        // For example, "5" shows as "<allReply>(5)", while "0", an empty value or a null value
        // shows only the label.
        var commentNum = bean?.commentNum
        if ("0" == commentNum) {
            commentNum = ""
        }
        if (TextUtils.isEmpty(commentNum)) {
            findViewById<TextView>(R.id.allReplyTv).text = resources.getString(R.string.allReply)
        } else {
            findViewById<TextView>(R.id.allReplyTv).text = String.format("%s(%s)", resources.getString(R.string.allReply), commentNum)
        }
    }


    /**
     * Asks for confirmation before deleting. Type "1" calls deleteSecondComment and type "2" calls
     * deleteComment, and an empty id sends nothing. The dialog is 75% of the screen width with a
     * minimum height of 23% of the screen height.
     */
    private fun ShowDialog(bookCommentId: String, type: String){
        val dialog = Dialog(this, R.style.ShowDialogStyle)
        var lp: WindowManager.LayoutParams? = null

        val rootView = View.inflate(this, R.layout.dialog_normal, null)

        val cancel = rootView.findViewById<TextView>(R.id.cancel)
        val confirm = rootView.findViewById<TextView>(R.id.confirm)
        val title = rootView.findViewById<TextView>(R.id.title)
        val content = rootView.findViewById<TextView>(dev.utils.R.id.content)
        val view = rootView.findViewById<TextView>(R.id.view)
        title.text = "提醒"
        content.text = "确认删除评论"

        dialog.setContentView(rootView)
        dialog.setCanceledOnTouchOutside(true) //外部点击取消
        rootView.minimumHeight = (ScreenSizeUtils.getInstance(this).screenHeight * 0.23f).toInt()
        val window = dialog.window
        if (window != null) {
            lp = window.attributes
        }
        if (lp != null) {
            lp.width = (ScreenSizeUtils.getInstance(this).screenWidth * 0.75f).toInt() //设置宽度
        }
        if (lp != null) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT //设置高度
        }
        if (lp != null) {
            lp.gravity = Gravity.CENTER
        }
        if (window != null) {
            window.attributes = lp
        }
        cancel.setOnClickListener { dialog.dismiss() }
        confirm.setOnClickListener {
            dialog.dismiss()
            if ("1"== type){
                if (!ClassPathResource.isEmptyOrNull(bookCommentId)) {
                    presenter.deleteSecondComment(bookCommentId)//删除二级评论
                }
            }else if ("2" == type){
                if (!ClassPathResource.isEmptyOrNull(bookCommentId)) {
                    presenter.deleteComment(bookCommentId)//删除一级评论
                }
            }
        }
        dialog.show() //显示
    }

    /**
     * Every exit returns RESULT_OK with the current bean and backType, so the caller sees likes,
     * reply deletions and main-comment deletion.
     */
    override fun finish() {
        Intent().run {
            putExtra(DETAIL_BEAN, bean as Parcelable?)
            putExtra(DETAIL_DELETE, backType) //1:未删除主评论 2:删除了主评论
            setResult(Activity.RESULT_OK, this)
        }
        this.apply { super.finish() }
    }
}
