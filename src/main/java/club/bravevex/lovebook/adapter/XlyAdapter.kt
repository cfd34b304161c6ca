/*
 * Binds each XunLianYingBean to a reusable row. isFree chooses between the free and paid badges.
 * discountMoney sets the price, or the free label at a smaller size when it parses to zero.
 * markingMoney shows as a struck-through original price only when positive. courseAmount fills a
 * count string, campImgurl loads with rounded corners, and a tap opens the training list for
 * campId.
 */
package club.bravevex.lovebook.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.XunLianYingBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.widget.CornerTransform
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class XlyAdapter(layoutResId: Int, data: MutableList<XunLianYingBean>?)
    : BaseQuickAdapter<XunLianYingBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: XunLianYingBean) {
        if ("1" == item.isFree) {
            // Rows are recycled, so each branch sets both badges explicitly rather than relying on
            // a previous state.
            holder.setGone(R.id.xunLianFree, false)
            holder.setGone(R.id.xunLianPay, true)
        } else {
            holder.setGone(R.id.xunLianFree, true)
            holder.setGone(R.id.xunLianPay, false)
        }
        holder.setText(R.id.xun_lian_inving_title,item.campName)
        // "0" or "0.00" parses to 0f and takes the free branch; empty or non-numeric text makes
        // toFloat throw.
        if (item.discountMoney.toFloat() == 0f) {
            holder.setText(R.id.yingPrice, context.resources.getString(R.string.free))
            holder.getView<TextView>(R.id.yingPrice).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.sp_12)
            )
            holder.setGone(R.id.yuan, true)
        } else {
            // The text size is reset here because a recycled row may still carry the smaller
            // free-label size.
            holder.getView<TextView>(R.id.yingPrice).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.sp_15)
            )
            holder.setText(R.id.yingPrice, item.discountMoney)
            holder.setGone(R.id.yuan, false)
        }

        val textView = holder.getView<TextView>(R.id.yuanPrice)
        // Assigning flags replaces every existing paint flag with strike-through alone, which is
        // why anti-aliasing is switched back on next.
        textView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中间加一横线
        textView.paint.isAntiAlias = true //去掉锯齿
        if (!TextUtils.isEmpty(item.markingMoney)&&item.markingMoney.toDouble()>0){
            textView.visibility=View.VISIBLE
            var yuanTotalPrice = String.format(
                context.resources.getString(R.string.xunLianYingTotalMoney),
                item.markingMoney)
            holder.setText(R.id.yuanPrice, yuanTotalPrice)
        }else{
            textView.visibility=View.GONE
        }


        var yingXunLianNum=String.format(context.resources.getString(R.string.xunLianYingNum),item.courseAmount)
        holder.setText(R.id.xun_lian_ying_num,yingXunLianNum)
        // The corner radius is dp_3 converted to pixels, and the same image serves as both
        // placeholder and error image.
        val cornerTransform = CornerTransform(context, context.resources.getDimension(R.dimen.dp_3))
        val options = RequestOptions()
            .placeholder(R.mipmap.no_default1_1).error(R.mipmap.no_default1_1)
            .transform(cornerTransform)
        ImageLoader.loadImage(
            context,
            item.campImgurl,
            options,
            holder.getView<ImageView>(R.id.xun_lian_ying_img))

        // The listener is replaced on each bind so that it captures this item's campId, not an
        // earlier one's.
        holder.itemView.setOnClickListener {
            NavigationController.goToTrainingListPage(item.campId)
        }
    }
}
