/*
 * Binds recommended-reading entries as rows with avatar and nickname. The `type` given at
 * construction decides whether a comment area is shown. When `type` is 0, the area shows the
 * latest book comment formatted by `jingCaiPingLun`, with its first four characters coloured. If
 * there is no comment, it shows the `noPingLun` text instead. Any other `type` hides the comment
 * area for every row.
 */
package club.bravevex.lovebook.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.RecommendedReadingFragmentBean.ListBean
import club.bravevex.lovebook.utils.ImageLoader

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class RecommendedReadingTeacherFragmentAdapter(
    layoutResId: Int,
    data: MutableList<ListBean>?,
    type: Int
) :
    BaseQuickAdapter<ListBean, BaseViewHolder>(layoutResId, data) {
    /**
     * Fixed for the adapter's life; 0 shows the comment area, any other value hides it.
     */
    private var mType: Int

    init {
        mType = type
    }

    override fun convert(helper: BaseViewHolder, item: ListBean) {
        val colorSpan = ForegroundColorSpan(context.resources.getColor(R.color.color_397db7))
        ImageLoader.load(context,helper.getView(R.id.itemRecommendedIv),item.avatarUrl,R.mipmap.default_userhead)
        helper.setText(R.id.itemRecommendedName,item.nickName)
        if(mType==0){
            helper.setGone(R.id.itemRecommendedDesLayout,false)
            // An empty or null comment shows the plain `noPingLun` text with no colouring.
            if(TextUtils.isEmpty(item.bookCommentLast)){
                helper.setText(R.id.itemRecommendedDes,context.resources.getString(R.string.noPingLun))
            }else{
                val format = context.resources.getString(R.string.jingCaiPingLun)
                val comment = String.format(format,item.bookCommentLast)
                val spannableString = SpannableString(comment)
                // The fixed range 0–4 colours the first four characters of the formatted text,
                // whatever the comment holds.
                spannableString.setSpan(colorSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                helper.setText(R.id.itemRecommendedDes, spannableString)
            }
        }else{
            helper.setGone(R.id.itemRecommendedDesLayout,true)
        }
    }
}
