/*
 * Binds VIP change records: the end time and VIP count are inserted into their format string
 * resources, and the description and creation time are set as given.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.VipChangeRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VipChangeRecordAdapter extends BaseQuickAdapter<VipChangeRecordBean.ResultBean.ListBean, BaseViewHolder> {


    public VipChangeRecordAdapter(int layoutResId, @Nullable List<VipChangeRecordBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, VipChangeRecordBean.ResultBean.ListBean bean) {
        // String.format fills each resource's placeholder with its value. If a resource has no
        // placeholder, the extra argument is ignored and the value does not appear.
        helper.setText(R.id.vipChangeRecordToTime, String.format(getContext().getResources().getString(R.string.vipChangeRecordToVip), bean.getEndTime()));
        helper.setText(R.id.vipChangeRecordDay, String.format(getContext().getResources().getString(R.string.vipChangeRecordDay), bean.getVipNum()));
        helper.setText(R.id.vipChangeRecordContent, bean.getVipDesc());
        helper.setText(R.id.vipChangeRecordChangeTime, bean.getCreateTime());
    }
}
