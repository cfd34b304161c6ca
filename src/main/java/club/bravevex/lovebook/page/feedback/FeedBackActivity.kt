/*
 * Feedback screen where a logged-in user types a problem and attaches up to four images before
 * submitting. Media picked in the gallery goes to MyResultCallback, which refreshes the grid
 * adapter and rebuilds returnList with one local path per item. On submit, empty text with no
 * images is rejected. Otherwise the presenter uploads any images first and calls returnImage with
 * the joined URLs, and only then is the feedback request sent. The presenter answers through
 * getFeedback, which shows the server message and closes the screen; the picked media survive
 * recreation under the saved-state key selectorList.
 */
package club.bravevex.lovebook.page.feedback

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.widget.EditText
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.pictureSelector.FullyGridLayoutManager
import club.bravevex.lovebook.page.pictureSelector.GridImageAdapter
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.GlideEngine

import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.permissions.PermissionChecker
import com.luck.picture.lib.tools.PictureFileUtils
import com.luck.picture.lib.tools.SdkVersionUtils

import java.lang.ref.WeakReference

@ContentView(layoutId = R.layout.activityfeedback)
@Presenter(FeedBackPresenter::class)
@Route(path = "/feedback/FeedBackActivity")
class FeedBackActivity : BaseMVPActivity<IFeedBackActivity.Presenter>(), IFeedBackActivity.View {

    /**
     * Grid of picked images plus the add button; created in initRecycler and read by the save,
     * preview and result paths.
     */
    private var adapter: GridImageAdapter? = null
    /**
     * Currently picked media; replaced on each gallery result and passed back to the gallery as
     * selectionData so earlier picks show as selected.
     */
    private var selectList: List<LocalMedia> = ArrayList()
    /**
     * Local file paths derived from selectList, one per item; a non-empty list makes submit upload
     * images before sending feedback.
     */
    private var returnList: MutableList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh start clears the gallery's cache files; a restore instead replays the saved
        // selection through the same callback the gallery uses, so returnList is rebuilt too.
        if (savedInstanceState == null) {
            clearCache()
        } else {
            savedInstanceState.getParcelableArrayList<LocalMedia>("selectorList")?.let {
                MyResultCallback(adapter).onResult(it)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        val titleView = this.titleView
        titleView.initViewsVisible(true, true, false, true)
        titleView.setOnLeftButtonClickListener(this)
        titleView.setAppTitle("问题反馈")
        titleView.setRightTitle("提交")
        // Submit needs a locally stored login, otherwise it opens the login screen; the text and
        // image list are read at click time.
        titleView.setOnRightButtonClickListener { _ ->
            // 做提交处理
            if (CommonUtils.getUserLocal(mContext)) {
                val editText = findViewById<EditText>(R.id.et)
                // Rejects only when both the text and the image list are empty; text alone or
                // images alone is enough, and whitespace-only text passes this check and is sent
                // trimmed to an empty string.
                if (TextUtils.isEmpty(editText.text) && returnList.size == 0) {
                    showToast("请输入您遇到的问题或上传图片")
                    return@setOnRightButtonClickListener
                }
                if (returnList.size > 0) {
                    // With images, the feedback request waits until the upload finishes and the
                    // presenter calls returnImage.
                    this@FeedBackActivity.presenter.upLoadQiNiuData(returnList)
                } else {
                    // No images: the trimmed text is sent at once with an empty image field.
                    this@FeedBackActivity.presenter.getFeedbackData(editText.text.trim().toString(), "")
                }
            } else {
                //用户没有登录跳转登录
                NavigationController.goToLogin()
            }
        }
        initRecycler()
    }

    /**
     * Second half of the image path: result is the uploaded URLs joined with semicolons, or an
     * empty string after a failed upload, so the feedback is still sent without images; the text
     * is read again from the field at this point.
     */
    override fun returnImage(result: String) {
        this.presenter.getFeedbackData(findViewById<EditText>(R.id.et).text.trim().toString(), result)
    }

    /**
     * Any reply closes the screen after showing its message; success is not checked here.
     */
    override fun getFeedback(result: BaseDto<Any>) {
        showToast(result.message)
        finish()
    }

    /**
     * Request code 1 is the one handled in onRequestPermissionsResult, which deletes image cache
     * files once the permission is granted.
     */
    private fun clearCache() {
        if (PermissionChecker
                .checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureFileUtils.deleteAllCacheDirFile(mContext)
        } else {
            PermissionChecker.requestPermissions(this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        }
    }

    /**
     * init RecyclerView
     */
    private fun initRecycler() {
        // Three columns in the grid; the adapter and the gallery both cap the selection at four.
        val manager = FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = manager
        adapter = GridImageAdapter(mContext, onAddPicClickListener)
        // The adapter starts with the current selection, which is empty on a fresh start.
        adapter!!.setList(selectList)
        adapter!!.setSelectMax(4)
        recyclerView.adapter = adapter
        // Tapping a thumbnail opens a full-screen viewer chosen from the item's MIME type;
        // anything that is not video or audio opens the image preview at the tapped position with
        // the whole list.
        adapter!!.setOnItemClickListener { _, position -> //预览图片 可以点击全屏预览
            val images = adapter!!.data
            // Guards against a tap while the list is empty; position indexes the adapter's own
            // data.
            if (images.isNotEmpty()) {
                val media = images[position]
                val mimeType = PictureMimeType.getMimeType(media.mimeType)
                when (mimeType) {
                    // Video plays from androidQToPath when it is set, else from path.
                    PictureConfig.TYPE_VIDEO -> PictureSelector.create(this@FeedBackActivity)
                            .themeStyle(R.style.picture_default_style)
                            .setPictureStyle(mPictureParameterStyle)
                            .externalPictureVideo(if (TextUtils.isEmpty(media.androidQToPath)) media.path else media.androidQToPath)
                    // Audio uses androidQToPath only when path is a content URI.
                    PictureConfig.TYPE_AUDIO -> PictureSelector.create(this@FeedBackActivity)
                            .externalPictureAudio(if (PictureMimeType.isContent(media.path)) media.androidQToPath else media.path)
                    else -> PictureSelector.create(this@FeedBackActivity)
                            .themeStyle(R.style.picture_default_style)
                            .setPictureStyle(mPictureParameterStyle)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, images)
                }
            }
        }
    }

    /**
     * add images listener
     */
    private val onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        // Each tap opens a new gallery seeded with selectList, so the returned list replaces the
        // whole selection rather than adding to it; the result goes to a fresh MyResultCallback
        // holding the current adapter.
        override fun onAddPicClick() {
            //参数很多，根据需要添加
            PictureSelector.create(this@FeedBackActivity)
                    .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎
                    .theme(R.style.picture_WeChat_style) //主题样式设置
                    .isWeChatStyle(true) // 是否开启微信图片选择风格
                    .isUseCustomCamera(true) // 是否使用自定义相机
                    .setLanguage(0) // 设置语言
                    .isPageStrategy(true) // 是否开启分页策略
                    .setPictureStyle(mPictureParameterStyle) // 动态自定义相册主题
                    .setPictureCropStyle(mCropParameterStyle) // 动态自定义裁剪主题
                    .setRecyclerAnimationMode(2) // 列表动画效果
                    .isWithVideoImage(true) // 图片和视频是否可以同选
                    .isMaxSelectEnabledMask(true) // 选择数到了最大阀值列表是否启用蒙层效果
                    .maxSelectNum(4) // 最大图片选择数量
                    .minSelectNum(1) // 最小选择数量
                    .maxVideoSelectNum(1) // 视频最大选择数量
                    .imageSpanCount(4) // 每行显示个数
                    .isReturnEmpty(false) // 未选择数据时点击按钮是否可以返回
                    .closeAndroidQChangeWH(true) // 如果视频有旋转角度，是否需要交换裁剪后的宽高（Android Q）
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q()) // 是否修正视频宽高值
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) // 相册选择方向
                    .isOriginalImageControl(true) // 是否显示原图控制
                    .selectionMode(PictureConfig.MULTIPLE) // 多选
                    .isSingleDirectReturn(true) // 单选模式下是否直接返回
                    .isPreviewImage(true) // 是否可预览图片
                    .isPreviewVideo(true) // 是否可预览视频
                    .isCamera(true) // 是否显示拍照按钮
                    .isZoomAnim(true) // 图片列表点击 缩放效果
                    .isEnableCrop(false) // 是否裁剪
                    .isCompress(true) // 是否压缩
                    .compressQuality(80) // 图片压缩后输出质量 0~ 100
                    .synOrAsy(true) // 同步true或异步false 压缩
                    .withAspectRatio(1, 1) // 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(true) // 是否隐藏uCrop工具栏
                    .isGif(false) // 是否显示gif图片
                    .freeStyleCropEnabled(true) // 裁剪框是否可拖拽 boolean
                    .circleDimmedLayer(false) // 是否圆形裁剪 boolean
                    .showCropFrame(true) // 是否显示裁剪框
                    .showCropGrid(true) // 是否显示裁剪框网格
                    .isOpenClickSound(false) // 是否开启点击声音 boolean
                    .selectionData(selectList) // 传入已选图片 List<LocalMedia> list
                    .cutOutQuality(90) // 裁剪压缩质量
                    .minimumCompressSize(100) // 小于100kb的图片不压缩 int
                    .forResult(MyResultCallback(adapter))
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 1, from clearCache, is handled.
        when (requestCode) {
            1 -> {
                var i = 0
                val len = grantResults.size
                // Checks each requested permission in turn: a grant deletes the image cache files,
                // a denial shows a toast. With one permission requested, this runs once.
                while (i < len) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        PictureFileUtils.deleteCacheDirFile(mContext, PictureMimeType.ofImage())
                    } else {
                        Toast.makeText(mContext,
                            getString(R.string.picture_jurisdiction),
                            Toast.LENGTH_SHORT).show()
                    }
                    i++
                }
            }
            else -> {
            }
        }
    }

    /**
     * 返回结果回调
     */
    inner class MyResultCallback(adapter: GridImageAdapter?) :
        OnResultCallbackListener<LocalMedia> {
        /**
         * Held weakly so a pending gallery result does not keep the adapter alive; when it is
         * gone, only the two lists are updated.
         */
        private val mAdapterWeakReference: WeakReference<GridImageAdapter?>
        override fun onResult(result: List<LocalMedia>) {
            if (mAdapterWeakReference.get() != null) {
                mAdapterWeakReference.get()!!.setList(result)
                mAdapterWeakReference.get()!!.notifyDataSetChanged()
            }
            // As an inner class it writes the activity's own selectList and returnList.
            selectList = result
            // Rebuilt from scratch so returnList always matches the new selection, down to zero
            // items when the result is empty.
            returnList.clear()
            for (mediaDto in selectList) {
                // Picks the file to upload in this order: compressed, cropped, real path, then
                // androidQToPath. Example: an item neither compressed nor cut, with an empty
                // realPath, contributes androidQToPath.
                val path = if (mediaDto.isCompressed) {
                    mediaDto.compressPath
                } else if (mediaDto.isCut) {
                    mediaDto.cutPath
                } else if (!TextUtils.isEmpty(mediaDto.realPath)) {
                    mediaDto.realPath
                } else {
                    mediaDto.androidQToPath
                }
                returnList.add(path
                )
            }
        }

        /**
         * Cancelling leaves the current selection unchanged.
         */
        override fun onCancel() {}

        init {
            mAdapterWeakReference = WeakReference(adapter)
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves only when at least one item is picked; onCreate reads the same key back.
        if (adapter != null && adapter!!.data != null && adapter!!.data.size > 0) {
            val selectList = adapter!!.data
            outState.putParcelableArrayList("selectorList", selectList as ArrayList<out Parcelable?>)
        }
    }
}
