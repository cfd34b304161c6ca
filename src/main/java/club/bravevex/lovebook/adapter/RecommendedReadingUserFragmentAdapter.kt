/*
 * Binds recommended-reading list rows in a RecyclerView: the cover image, book name, counts, time,
 * a teacher line and an expandable recommendation text. The adapter registers itself as the expand
 * listener of each row's ExpandableTextView. Its onExpand and onShrink then record each row's
 * expand state in a SparseArray, keyed by the adapter position stored in the view's tag. convert
 * reads that state back, so a recycled view shows the row expanded or shrunk as the user left it.
 * The text width is measured once, after the first bound row lays out, and is reused for every
 * later row.
 */
package club.bravevex.lovebook.adapter

import android.graphics.Bitmap
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.View

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.RecommendedReadingUserFragmentBean.ListBean
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.widget.CornerTransform

import cn.carbs.android.expandabletextview.library.ExpandableTextView

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.tools.ScreenUtils

class RecommendedReadingUserFragmentAdapter(layoutResId: Int, data: MutableList<ListBean>?) : BaseQuickAdapter<ListBean, BaseViewHolder>(layoutResId, data), ExpandableTextView.OnExpandListener {
    /**
     * Expand state for each adapter position; a position that was never recorded reads back as 0
     * in convert.
     */
    private var mPositionsAndStates = SparseArray<Int>()
    /**
     * Width of the expandable text view in pixels. It stays 0 until the posted measurement runs,
     * so rows bound before then pass 0.
     */
    private var etvWidth = 0
    /**
     * Only an Int tag is recorded; convert sets the tag to the row's adapter position.
     */
    override fun onExpand(view: ExpandableTextView) {
        val tag = view.tag
        if (null != tag) {
            if (tag is Int) {
                mPositionsAndStates.put(tag, view.expandState)
            }
        }
    }

    override fun onShrink(view: ExpandableTextView) {
        val tag = view.tag
        if (null != tag) {
            if (tag is Int) {
                mPositionsAndStates.put(tag, view.expandState)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: ListBean) {

        val mResources = context.resources
        val mColor = mResources.getColor(R.color.color_397db7)
        val mBuleColor = ForegroundColorSpan(mColor)

        val mTransWallpaper: Transformation<Bitmap> = CornerTransform(context, ScreenUtils.dip2px(context, context.resources.getDimension(R.dimen.dp_1)).toFloat())
        val mRequestOptions: RequestOptions
        // The cover is scaled with CenterInside first and then corner-rounded; no_booklist shows
        // while loading and on error.
        mRequestOptions = RequestOptions()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(MultiTransformation(CenterInside(), mTransWallpaper))
        ImageLoader.loadImage(context, item.imageUrl, mRequestOptions, helper.getView(R.id.new_book_iv))
        helper.setText(R.id.newbook_text, item.bookName)
        // An isFinish of "1" shows newbook_read; any other value, including null, hides it.
        if (item.isFinish == "1") {
            helper.setGone(R.id.newbook_read, false)
        } else {
            helper.setGone(R.id.newbook_read, true)
        }
        helper.setText(R.id.newbook_num, item.clickRate)
        helper.setText(R.id.newbook_time, item.createTime)
        // With an empty teacher name, new_fabuR is not set here and keeps its current text.
        if (!TextUtils.isEmpty(item.classTeacherName)) {
            helper.setText(R.id.new_fabuR, String.format(context.resources.getString(R.string.fabuTeacher), item.classTeacherName))
        }
        // The post runs after layout, and once etvWidth is nonzero later rows skip the
        // measurement.
        if (etvWidth == 0) {
            helper.getView<View>(R.id.etv).post(object : Runnable {
                override fun run() {
                    etvWidth = helper.getView<View>(R.id.etv).width
                }
            })
        }

        val view = helper.getView<View>(R.id.etv) as ExpandableTextView
        // The tag lets onExpand and onShrink store the state under this row's position.
        view.tag = helper.adapterPosition

        view.setExpandListener(this)
        val integer = mPositionsAndStates.get(helper.adapterPosition, 0)
        if (TextUtils.isEmpty(item.recommendDesc)) {
            helper.setText(R.id.etv, context.resources.getString(R.string.noPingLun))
        } else {
            var mText = String.format(context.resources.getString(R.string.tuijianliyou), item.recommendDesc)
            val s1 = SpannableString(mText)
            // Colors the first four characters of the formatted tuijianliyou text; setSpan throws
            // if that text is shorter than four characters.
            s1.setSpan(mBuleColor, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            val etv = helper.getView<ExpandableTextView>(R.id.etv)
            // Passes the saved state (0 for unseen rows) and the measured width, so the recycled
            // view redraws in the stored state.
            etv.updateForRecyclerView(s1, etvWidth, integer)
        }
    }
}
