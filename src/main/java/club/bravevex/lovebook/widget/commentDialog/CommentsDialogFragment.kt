/*
 * Shows a bottom-anchored dialog for writing either a review with up to nine attached images or a
 * plain text reply, and hands the result to a caller-supplied listener. onCreateDialog builds the
 * window and looks up every view. onCreateView then reads the "type", "contentLengths" and
 * "hintText" arguments, configures the mode through setData and wires the listeners; this relies
 * on DialogFragment calling onCreateDialog first. Picker results flow through MyResultCallback
 * into the grid adapter, selectList and returnList. The submit button passes the text and
 * returnList to OnSubmitListener, then hides the keyboard and dismisses.
 */
package club.bravevex.lovebook.widget.commentDialog

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.page.pictureSelector.FullyGridLayoutManager
import club.bravevex.lovebook.page.pictureSelector.GridImageAdapter
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.GlideEngine
import club.bravevex.lovebook.utils.ToastManager

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnItemClickListener
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.permissions.PermissionChecker
import com.luck.picture.lib.style.PictureCropParameterStyle
import com.luck.picture.lib.style.PictureParameterStyle
import com.luck.picture.lib.tools.PictureFileUtils
import com.luck.picture.lib.tools.SdkVersionUtils

import java.lang.ref.WeakReference

class CommentsDialogFragment : DialogFragment() {
    private var inputMethodManager: InputMethodManager? = null
    private var mDialog: Dialog? = null
    private var submitComments: TextView? = null
    private var commentsType: TextView? = null
    private var commentsClose: ImageView? = null
    /**
     * True only in review mode (type "1"); it turns on the minimum-length check at submit.
     */
    private var comments = false
    private var recyclerView: RecyclerView? = null
    private var commentNum:TextView? = null

    private var commentInput: EditText? = null
    private var onSubmitListener: OnSubmitListener? = null
    /**
     * Media currently picked; passed back to the picker as its preselection and replaced wholesale
     * by each picker result.
     */
    private var selectList: MutableList<LocalMedia> = ArrayList()
    private var upUrl = ""
    /**
     * Character limit shown in the counter; setData overwrites the default 1000 with the argument
     * value.
     */
    private var contentLength = 1000

    private var mPictureParameterStyle: PictureParameterStyle? = null

    private var mCropParameterStyle: PictureCropParameterStyle? = null

    private var adapter: GridImageAdapter? = null


    /**
     * File paths handed to the submit listener, rebuilt from scratch on every picker result so it
     * always matches the latest selection.
     */
    private var returnList: MutableList<String> = ArrayList()

    /**
     * Uses a plain Dialog with a fixed layout, so every view reference below comes from this
     * dialog rather than from onCreateView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mDialog = Dialog(activity!!, R.style.BottomDialog)
        mDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog!!.setContentView(R.layout.popup_comments)
        mDialog!!.setCanceledOnTouchOutside(true) // 外部点击取消
        val window = mDialog!!.window
        if (window != null) {
            // Bottom gravity plus MATCH_PARENT width makes the window span the screen edge to edge
            // at the bottom.
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = layoutParams
        }
        commentsType = mDialog!!.findViewById(R.id.commentsType)
        commentInput = mDialog!!.findViewById<EditText>(R.id.commentInput)
        commentNum = mDialog!!.findViewById<TextView>(R.id.commentNum)
        submitComments = mDialog!!.findViewById(R.id.submitComments)
        commentsClose = mDialog!!.findViewById(R.id.commentsClose)
        recyclerView = mDialog!!.findViewById(R.id.recycler)

        /**
         * 解决bsb弹出后无法显示软键盘的问题
         */
        setSoftKeyboard()
        // By the time this returns, commentInput must be non-null, because setSoftKeyboard
        // dereferences its view tree observer with !!.
        return mDialog!!
    }


    private fun initData() {
        commentInput?.addTextChangedListener(MyTextWatcher())
        commentsClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideSoftKeyboard()
                dismiss()
            }
        })
        // A tap is ignored while CommonUtils.isFastClick reports a recent click, so a double tap
        // submits at most once.
        submitComments?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (CommonUtils.isFastClick()) {
                    return
                }
                if (comments) {
                    // In review mode, text under 10 characters shows a toast and keeps the dialog
                    // open; reply mode skips this check, so empty text can be submitted.
                    if (TextUtils.isEmpty(commentInput?.text) || commentInput?.text.toString().length < 10) {
                        ToastManager.getInstance().showToastViewCenter(activity, activity!!.resources.getString(R.string.textLengthLeast20))
                        return
                    }
                }
                if (onSubmitListener != null) {
                    // Passes returnList itself, so the listener sees the paths from the most
                    // recent picker result, or an empty list if nothing was picked.
                    onSubmitListener!!.onSelect(commentInput?.text.toString(), returnList) //回调结果
                }
                hideSoftKeyboard()
                dismiss()
            }
        })
    }

    /**
     * Runs after onCreateDialog, so the dialog and its views already exist here; arguments are
     * required, since args!! throws if none were set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (savedInstanceState == null) {
            // Cache cleanup runs only on a fresh creation, not when the fragment is restored from
            // saved state.
            clearCache()
        }
        initSoftInputListener()
        val args = this.arguments
        val type = args!!.getString("type")
        // Bundle.getInt yields 0 when the key is missing, and setData then applies a LengthFilter
        // of 0, which accepts no characters.
        val contentLengths = args.getInt("contentLengths")
        val hintText = args.getString("hintText")
        // Without a "type" argument, setData never runs: the title, filter and counter keep their
        // layout defaults and contentLength stays 1000.
        if (type != null) {
            setData(type,contentLengths,hintText)
        }
        initData()
        // The default implementation creates no view here; the dialog shows the layout set in
        // onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState)
    }



    /**
     * Resets the picked media and the input, then switches between the review layout (type "1",
     * image grid visible) and the reply layout (grid gone). Example: contentLengths 500 gives a
     * counter formatted with 0 and 500, and the filter truncates typing or pasting at 500
     * characters.
     */
    fun setData(type: String,contentLengths:Int,hintText: String?) {
        selectList.clear()
        contentLength = contentLengths
        commentInput?.setText("")
        commentInput?.let { setEditTextHintSize(it,hintText,12) }

        if ("1" == type) { //点评
            comments = true
            commentsType?.text = activity!!.resources.getString(R.string.courseComments)
            initRecycler()
            recyclerView?.visibility = View.VISIBLE
            // The anonymous subclass adds nothing beyond LengthFilter, so this only enforces the
            // character limit.
            commentInput?.filters = arrayOf(object : InputFilter.LengthFilter(contentLengths) {})
            commentNum?.text =String.format(activity!!.resources.getString(R.string.contentLength), 0, contentLength)
        } else { //评论
            comments = false
            recyclerView?.visibility = View.GONE
            commentsType?.text = activity!!.resources.getString(R.string.replyComments)
            commentInput?.filters = arrayOf(object : InputFilter.LengthFilter(contentLengths) {})
            commentNum?.text =String.format(activity!!.resources.getString(R.string.contentLength), 0, contentLength)
        }
    }

    /**
     * Requests focus immediately, but showing the keyboard is deferred to layout passes, since
     * showSoftInput can fail before the window is laid out.
     */
    private fun setSoftKeyboard() {
        commentInput?.setFocusable(true)
        commentInput?.setFocusableInTouchMode(true)
        // 获得焦点
        commentInput?.requestFocus()
        // 获取 InputMethodManager，显示软键盘
        val viewTreeObserver = commentInput?.viewTreeObserver
        viewTreeObserver!!.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                inputMethodManager = activity!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                if (inputMethodManager != null) {
                    // The listener stays registered and retries on every global layout until
                    // showSoftInput returns true; only then does it remove itself.
                    if (inputMethodManager!!.showSoftInput(commentInput, 0)) {
                        commentInput?.getViewTreeObserver()?.removeOnGlobalLayoutListener(this)
                    }
                }
            }
        })
    }

    /**
     * Only hides when the dialog has a focused view with a window token; otherwise it does
     * nothing.
     */
    private fun hideSoftKeyboard() {
        val inputMethodManager = activity!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        if (dialog?.currentFocus != null && dialog?.currentFocus?.windowToken != null) {
            inputMethodManager.hideSoftInputFromWindow(dialog?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initSoftInputListener() {
        val dialog = dialog
        if (dialog != null) {
            if (dialog.window != null && dialog.window!!.decorView != null) {
                dialog.window!!.decorView.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent): Boolean {
                        val inputMethodManager = activity!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            val currentDialog = this@CommentsDialogFragment.dialog
                            if (currentDialog?.currentFocus != null && this@CommentsDialogFragment.dialog?.currentFocus?.windowToken != null) {
                                inputMethodManager.hideSoftInputFromWindow(this@CommentsDialogFragment.dialog?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                            }
                        }
                        // Returning false leaves the touch unconsumed, so normal handling
                        // continues after the keyboard is hidden.
                        return false
                    }
                })
            }
        }
    }

    private fun setEditTextHintSize(editText: EditText, hintText: String?, size: Int) {
        val ss = SpannableString(hintText) //这里可根据传入的hint来设置，例如可设成自己需要提示的内容哈
        val textSize = AbsoluteSizeSpan(size, true) //true表示单位是dp，false表示单位是px（像素）
        // The span covers the whole hint, so only the hint text is sized (12 dp from setData) and
        // the typed text keeps its own size.
        ss.setSpan(textSize, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        editText.hint = SpannedString(ss)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initScrollHandler() {
        // When the input can scroll in either direction, the parent is told not to intercept
        // touches, so dragging scrolls the text instead of the container; ACTION_UP releases that
        // hold.
        commentInput?.setOnTouchListener { v, event ->
            if (commentInput!!.canScrollVertically(1) || commentInput!!.canScrollVertically(-1)) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false still lets the EditText process the touch itself.
            false
        }
    }

    fun setOnSubmitListener(onSubmitListener: OnSubmitListener) {
        this.onSubmitListener = onSubmitListener
    }

    /**
     * 清除图片缓存
     */
    private fun clearCache() {
        // With write permission, every picture cache directory is emptied; otherwise permission is
        // requested with code 1, which onRequestPermissionsResult handles.
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureFileUtils.deleteAllCacheDirFile(context)
        } else {
            PermissionChecker.requestPermissions(activity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1)
        }
    }


    private fun initRecycler() { //设置RecyclerView
        // Three-column grid; the adapter shares the same selectList object, which stays in use
        // until a picker result replaces it.
        val gridlayout = FullyGridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = gridlayout
        //回调接口
        adapter = GridImageAdapter(activity, onAddPicClickListener)
        adapter!!.setList(selectList)
        // Nine matches maxSelectNum in the picker, so the grid and the picker agree on the limit.
        adapter!!.setSelectMax(9)
        //设置RecyclerView
        recyclerView!!.adapter = adapter
        adapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                //预览图片 可自定长按保存路径
                val mediaList = adapter!!.data
                if (mediaList.isNotEmpty()) {
                    val media = mediaList[position]
                    // Chooses the preview by media type: video plays androidQToPath when it is
                    // non-empty, else path; audio uses androidQToPath when path is a content URI;
                    // all other media open a full-list image preview starting at the tapped
                    // position.
                    when (PictureMimeType.getMimeType(media.mimeType)) {
                        PictureConfig.TYPE_VIDEO -> PictureSelector.create(activity!!)
                                .themeStyle(R.style.picture_default_style)
                                .setPictureStyle(mPictureParameterStyle)
                                .externalPictureVideo(if (TextUtils.isEmpty(media.androidQToPath)) media.path else media.androidQToPath)
                        PictureConfig.TYPE_AUDIO -> PictureSelector.create(activity!!).externalPictureAudio(if (PictureMimeType.isContent(media.path)) media.androidQToPath else media.path)
                        else -> PictureSelector.create(activity!!)
                                .themeStyle(R.style.picture_default_style) // xml设置主题
                                .setPictureStyle(mPictureParameterStyle) // 动态自定义相册主题
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) //屏幕方向 原尺寸显示 不用传
                                .isNotPreviewDownload(true)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, mediaList)
                    }
                }
            }
        })
    }

    // 提供给外部调用
    interface OnSubmitListener {
        fun onSelect(commentContent: String, picUrl: List<String>)
    }

    /**
     * Stores the adapter's items under "selectorList" only when at least one item exists; an empty
     * selection writes nothing.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (adapter != null) {
            if (adapter!!.data != null) {
                if (adapter!!.data.size > 0) {
                    outState.putParcelableArrayList("selectorList", adapter!!.data as ArrayList<LocalMedia?>)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 is the request made in clearCache; each granted entry clears the image cache, and
        // each denied entry shows a toast.
        if (requestCode == 1) {
            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    PictureFileUtils.deleteCacheDirFile(context, PictureMimeType.ofImage())
                } else {
                    Toast.makeText(activity, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    /**
     * 添加图片返回
     */
    inner class MyResultCallback(adapter: GridImageAdapter?) : OnResultCallbackListener<LocalMedia> {
        /**
         * Holds the adapter weakly, so a pending picker result never keeps the adapter alive; if
         * it has been collected, the grid update is skipped, but selectList and returnList are
         * still refreshed.
         */
        private val mAdapterWeakReference: WeakReference<GridImageAdapter?> = WeakReference(adapter)

        override fun onResult(result: List<LocalMedia>) {
            if (mAdapterWeakReference.get() != null) {//获取返回的图片列表
                mAdapterWeakReference.get()!!.setList(result)

                //更新图片列表，显示图片
                mAdapterWeakReference.get()!!.notifyDataSetChanged()
            }

            //保存返回图片列表，预览使用
            (result as MutableList<LocalMedia>).apply {
                // Keeps the result list itself as the new selection, so reopening the picker
                // preselects these items.
                selectList = this
                returnList.clear()
                this.forEach {
                    // Picks one path per item in priority order: compressed, then cropped, then a
                    // non-empty real path, then androidQToPath. For example, an uncompressed,
                    // uncropped item with an empty realPath contributes its androidQToPath.
                    returnList.add(
                            if (it.isCompressed) {
                                it.compressPath
                            }else if(it.isCut){
                                it.cutPath
                            }else if(!TextUtils.isEmpty(it.realPath)){
                                it.realPath
                            }else{
                                it.androidQToPath
                            }
                    )
                }
            }
        }

        override fun onCancel() {}
    }


    inner class MyTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            try {
                // Updates the counter as length over limit, for example 37 and 1000; any exception
                // from formatting or a missing activity is discarded.
                commentNum?.text = String.format(activity!!.resources.getString(R.string.contentLength), s.length, contentLength)
            }catch ( e:Exception){

            }
            // The submit button's background reflects only whether any text exists, not whether
            // review mode's 10-character minimum is met.
            if (s.isNotEmpty()) {
                submitComments?.background = activity?.resources?.getDrawable(R.drawable.shape_register)
            } else {
                submitComments?.background = activity?.resources?.getDrawable(R.drawable.shape_c7c9d4)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    /**
     * 点击添加图片跳转
     */
    private val onAddPicClickListener: GridImageAdapter.onAddPicClickListener =
            object : GridImageAdapter.onAddPicClickListener {
                // Opens the gallery for images only, allowing one to nine picks with compression
                // at quality 80. Files under 100 KB are left uncompressed, and cropping is
                // disabled, so the crop settings below have no effect. The current selectList is
                // passed as the preselection, and the result goes to a MyResultCallback holding
                // the adapter created in initRecycler.
                override fun onAddPicClick() {
                    PictureSelector
                            .create(this@CommentsDialogFragment)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .theme(R.style.picture_WeChat_style) //相册主题
                            .isWeChatStyle(true) //微信样式
                            .isUseCustomCamera(true) //是否使用自定义相机样式
                            .setLanguage(0) //国际化语言
                            .isPageStrategy(true) //是否开启分页策略
                            .setPictureStyle(mPictureParameterStyle) //动态自定义相册主题
                            .setPictureCropStyle(mCropParameterStyle) //动态自定义裁剪主题
                            .setRecyclerAnimationMode(2) //列表动画效果
                            .isWithVideoImage(true) //图片和视频是否可以同选,只在ofAll模式下有效
                            .isMaxSelectEnabledMask(true) //达到最大选择数量时，是否显示蒙层
                            .maxSelectNum(9)
                            .minSelectNum(1)
                            .maxVideoSelectNum(1)
                            .imageSpanCount(4)
                            .isReturnEmpty(false)
                            .closeAndroidQChangeWH(true)
                            .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) //屏幕方向，跟随系统
                            .isOriginalImageControl(true) //原图功能
                            .selectionMode(PictureConfig.MULTIPLE).isSingleDirectReturn(true) //单选模式下是否直接返回(PictureConfig.SINGLE模式下有效)
                            .isPreviewImage(true) //是否可预览图片
                            .isPreviewVideo(true) //是否可预览视频
                            .isCamera(true) //是否显示拍照按钮
                            .isZoomAnim(true) //图片列表点击 缩放效果
                            .isEnableCrop(false) //是否裁剪
                            .isCompress(true) //是否压缩
                            .compressQuality(80) //图片压缩后输出质量 0~ 100
                            .synOrAsy(true) //压缩 默认同步 true同步 false异步 异步true 有效防止卡顿 不过有可能内存加载不够
                            .withAspectRatio(1, 1) //裁剪比例
                            .hideBottomControls(true) //是否隐藏裁剪菜单栏
                            .isGif(false) //是否显示gif
                            .freeStyleCropEnabled(true) //裁剪框是否可拖拽
                            .circleDimmedLayer(false) //是否圆形裁剪
                            .showCropFrame(true) //是否显示裁剪矩形边框 圆形裁剪时建议设为false
                            .showCropGrid(true) //是否显示裁剪矩形网格 圆形裁剪时建议设为false
                            .isOpenClickSound(false) //是否开启点击声音
                            .selectionData(selectList) //是否传入已选图片 List<LocalMedia> list
                            .cutOutQuality(90) //裁剪输出质量 默认100
                            .minimumCompressSize(100) //小于多少kb的图片不压缩
                            .forResult(MyResultCallback(adapter)) //结果回调

                }
            }
}
