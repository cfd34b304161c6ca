/*
 * Fills each purchase-voucher row of item_purchase_voucher from one VIP order; BaseQuickAdapter
 * calls convert for every row it binds.
 */
package club.bravevex.lovebook.page.vipChangeRecord.voucher.adapter;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.UserVipBuylog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 购买凭证: one row per VIP order (order number, description, amount, time).
 */
public class PurchaseVoucherAdapter extends BaseQuickAdapter<UserVipBuylog.ResultBean.OrderListBean, BaseViewHolder> {

    public PurchaseVoucherAdapter() {
        super(R.layout.item_purchase_voucher);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVipBuylog.ResultBean.OrderListBean bean) {
        // Each getter's value goes straight into its text view, with no formatting here.
        helper.setText(R.id.tv_pv_order_no, bean.getOrderNo());
        helper.setText(R.id.tv_pv_vip_desc, bean.getVipDesc());
        helper.setText(R.id.tv_pv_pay_money, bean.getPayMoney());
        helper.setText(R.id.tv_pv_create_time, bean.getCreateTime());
    }
}
