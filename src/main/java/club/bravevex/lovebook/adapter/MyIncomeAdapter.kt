/*
 * Binds income records into rows of remark, signed amount and time. A `pushType` of "1" is shown
 * as a gain using the `_add` format. Its colour is `color_ff4141` when `isUsable` is "1" and
 * `color_9899a1` otherwise. Any other `pushType`, including null, is shown as a deduction using
 * the `_subtract` format in `color_4eb451`, whatever `isUsable` holds.
 */
package club.bravevex.lovebook.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.IncomeBean.ResultBean.ListBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MyIncomeAdapter(layoutResId: Int, data: MutableList<ListBean>?) :
    BaseQuickAdapter<ListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: ListBean) {
        helper.setText(R.id.shouYiType, item.remark)
        // Only the exact string "1" counts as a gain; every other value falls to the deduction
        // branch.
        if (item.pushType == "1") {
            val noPayFormat = context.resources.getString(R.string._add)
            val incrementMoney = String.format(noPayFormat, item.pushMoney)
            helper.setText(R.id.shouYiMoney, incrementMoney)
            // The colour tells a usable gain ("1") apart from one not yet usable.
            if (item.isUsable == "1") {
                helper.getView<TextView>(R.id.shouYiMoney)
                    .setTextColor(ContextCompat.getColor(context, R.color.color_ff4141))
            } else {
                helper.getView<TextView>(R.id.shouYiMoney)
                    .setTextColor(ContextCompat.getColor(context, R.color.color_9899a1))
            }
        } else {
            // The amount is passed unchanged; the sign comes only from the format string.
            val noPayFormat = context.resources.getString(R.string._subtract)
            val subtractMoney = String.format(noPayFormat, item.pushMoney)
            helper.setText(R.id.shouYiMoney, subtractMoney)
            helper.getView<TextView>(R.id.shouYiMoney)
                .setTextColor(ContextCompat.getColor(context, R.color.color_4eb451))
        }
        helper.setText(R.id.shouYiTime, item.createTime)
    }
}
