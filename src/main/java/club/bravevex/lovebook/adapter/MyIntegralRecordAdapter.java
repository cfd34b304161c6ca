/*
 * Binds points-history rows: each shows the record's remark, a signed points amount and its
 * creation time.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.MyIntegralBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MyIntegralRecordAdapter extends BaseQuickAdapter<MyIntegralBean.ResultBean.ListBean, BaseViewHolder> {

    public MyIntegralRecordAdapter(int layoutResId, @Nullable List<MyIntegralBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, MyIntegralBean.ResultBean.ListBean item) {
        helper.setText(R.id.integralName,item.getRemark());
        // Purpose "1" formats the points with the _add string and any other value uses _subtract,
        // so only "1" counts as a gain.
        if(item.getPurposes().equals("1")){
            helper.setText(R.id.integralNum,String.format(getContext().getResources().getString(R.string._add), item.getPoints()));
        } else {
            helper.setText(R.id.integralNum,String.format(getContext().getResources().getString(R.string._subtract), item.getPoints()));
        }

        helper.setText(R.id.integralTime,item.getCreateTime());
    }
}
