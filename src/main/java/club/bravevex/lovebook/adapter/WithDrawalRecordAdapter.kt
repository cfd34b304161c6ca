/*
 * Fills one withdrawal-record row per list entry through BaseQuickAdapter. The status code picks
 * the label text, and the amount and creation time are copied unchanged into their views.
 */
package club.bravevex.lovebook.adapter

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.WithDrawalRecordBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class WithDrawalRecordAdapter(layoutResId: Int, data: MutableList<WithDrawalRecordBean.ResultBean.ListBean>?)
    : BaseQuickAdapter<WithDrawalRecordBean.ResultBean.ListBean, BaseViewHolder>(layoutResId, data){

    override fun convert(helper: BaseViewHolder, item: WithDrawalRecordBean.ResultBean.ListBean) {
        // Codes "1", "2" and "3" map to succeeded, in progress and failed; any other code sets no
        // text, so the label keeps whatever it last showed.
        when(item.statusX){
            "1"->helper.setText(R.id.tiXianType,"提现成功")
            "2"->helper.setText(R.id.tiXianType,"提现中")
            "3"->helper.setText(R.id.tiXianType,"提现失败")
        }
        helper.setText(R.id.tiXianMoney,item.money)
        helper.setText(R.id.tiXianTime,item.createTime)
    }
}
