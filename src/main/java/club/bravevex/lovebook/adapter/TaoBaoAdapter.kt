/*
 * Binds product rows: a title led by a platform icon, the shop name, coupon and sales labels, and
 * a price split into an integer part and a fraction part that are sized separately. The price is
 * the final price, minus the coupon amount when there is one. formatToNumber formats it to two
 * decimals, and the result is then split on the dot. Any exception while the price is computed is
 * swallowed, and the price view is left as it was.
 */
package club.bravevex.lovebook.adapter

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.TaoBaoListBean.ResultBean.ProductListBean
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.widget.CenterAlignImageSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.math.BigDecimal
import java.text.DecimalFormat

class TaoBaoAdapter(layoutResId: Int, data: MutableList<ProductListBean>?) : BaseQuickAdapter<ProductListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: ProductListBean) {
        // Three leading spaces leave room for the icon span, which covers only the first of them.
        var sp = SpannableString("   ${item.title}")
        val userType = item.userType
        var drawable: Drawable?
        if (1 == userType.toInt()) {
            helper.setText(R.id.taoBaoTextView, context.resources.getString(R.string.taoBaoPrice1, item.zkFinalPrice))
            drawable = ContextCompat.getDrawable(context, R.mipmap.tianmao)
        } else {
            helper.setText(R.id.taoBaoTextView, context.resources.getString(R.string.taoBaoPrice2, item.zkFinalPrice))
            drawable = ContextCompat.getDrawable(context, R.mipmap.taobao)
        }
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        sp.setSpan(CenterAlignImageSpan(drawable), 0, 1, 1)
        helper.setText(R.id.taoBaoText, sp)

        ImageLoader.load(context, helper.getView<ImageView>(R.id.taoBaoImageView), item.pictUrl, R.mipmap.no_default1_1)
        helper.setText(R.id.taoBaoDianPu, item.nick)
        //计算券后价
        try {
            if (item.couponAmount.isNullOrEmpty()) {
                // Example: a final price of 12.5 formats to "12.50" and splits into i = "12" and f
                // = "50".
                var moneys = "${formatToNumber(BigDecimal(item.zkFinalPrice))}".split(".")
                if (moneys.isNotEmpty()) {
                    var f = ""
                    var i = moneys[0]
                    if (moneys.size == 2) {
                        f = moneys[1]
                    }
                    var sizeSingle = RelativeSizeSpan(1.2f)
                    var sizeDouble = RelativeSizeSpan(1f)
                    sp = SpannableString(context.resources.getString(R.string.taoBaoPrice, i, f))
                    // The spans assume the taoBaoPrice text has one character before i and one
                    // between i and f. The integer part is drawn 1.2 times larger and the fraction
                    // part at normal size.
                    sp.setSpan(sizeSingle, 1, 1 + i.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    sp.setSpan(sizeDouble, 2 + i.length, 2 + i.length + f.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    helper.setText(R.id.taoBaoPrice, sp)
                }

            } else {
                // Example: 30 minus a coupon of 5 gives "25.00", so i = "25" and f = "00". A
                // non-numeric amount throws here and is caught below.
                var moneys = "${formatToNumber(BigDecimal(item.zkFinalPrice).minus(BigDecimal(item.couponAmount)))}".split(".")
                if (moneys.isNotEmpty()) {
                    var f = ""
                    var i = moneys[0]
                    if (moneys.size == 2) {
                        f = moneys[1]
                    }
                    var sizeSingle = RelativeSizeSpan(1.2f)
                    var sizeDouble = RelativeSizeSpan(1f)
                    sp = SpannableString(context.resources.getString(R.string.taoBaoPrice, i, f))
                    sp.setSpan(sizeSingle, 1, 1 + i.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    sp.setSpan(sizeDouble, 2 + i.length, 2 + i.length + f.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    helper.setText(R.id.taoBaoPrice, sp)
                }
            }
        } catch (e: Exception) {

        }

        // isSelected on taoBaoJuan is false when there is no coupon and true when there is one.
        if (item?.couponAmount==null || item.couponAmount!!.isEmpty()) {
            helper.setText(R.id.taoBaoJuan, "无优惠券")
            helper.getView<TextView>(R.id.taoBaoJuan).isSelected = false
        } else {
            helper.getView<TextView>(R.id.taoBaoJuan).isSelected = true
            helper.setText(R.id.taoBaoJuan, context.resources.getString(R.string.taoBaoJuan, item.couponAmount))
        }
        // The sales label is made invisible, but still takes its space, when volume is null or
        // empty.
        if (item?.volume==null || item.volume!!.isEmpty()) {
            helper.setVisible(R.id.taoBaoMai, false)
        } else {
            helper.setVisible(R.id.taoBaoMai, true)
            helper.setText(R.id.taoBaoMai, context.resources.getString(R.string.taoBaoMai, item.volume))
        }
    }
    /**
     * Formats to exactly two decimals, never in scientific notation, using DecimalFormat's default
     * HALF_EVEN rounding. The #.00 pattern drops the leading zero for values between 0 and 1, so
     * that range gets "0" prepended: 0.5 gives ".50" and then "0.50". Values between -1 and 0 use
     * the 0.00 pattern instead, so -0.5 gives "-0.50". Zero returns "0.00" directly, and the
     * result is never null.
     */
    fun formatToNumber(obj: BigDecimal): String? {
        val bb1 = BigDecimal(1)
        val y1 = DecimalFormat("#.00")
        return if (obj.compareTo(BigDecimal.ZERO) == 0) {
            "0.00"
        } else if (obj.compareTo(BigDecimal.ZERO) > 0 && obj.compareTo(bb1) < 0) {
            "0" + y1.format(obj).toString()
        } else if (obj.compareTo(BigDecimal.ZERO) < 0 && obj.compareTo(BigDecimal(-1)) > 0) {
            val y = DecimalFormat("0.00")
            y.format(obj)
        } else {
            // 取消科学计数法
            y1.format(obj).toString()
        }
    }
}
