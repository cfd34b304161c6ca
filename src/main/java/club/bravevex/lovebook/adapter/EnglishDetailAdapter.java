/*
 * Binds each entry of a language detail list into the layout passed in by the caller, showing its
 * name, a read marker and a line with learner count and duration.
 */
package club.bravevex.lovebook.adapter;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.LanguageDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class EnglishDetailAdapter extends BaseQuickAdapter<LanguageDetailBean.ResultBean.ListBean, BaseViewHolder> {

    public EnglishDetailAdapter(int layoutResId, List<LanguageDetailBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageDetailBean.ResultBean.ListBean item) {
        // The read marker shows only when isFinish equals 1. Setting it explicitly either way
        // stops recycled rows from keeping an earlier state.
        helper.setVisible(R.id.englishRead,item.getIsFinish() == 1);
        helper.setText(R.id.englishName,item.getBookName());
        helper.setText(R.id.englishData,item.getClickRate()+"人已学        时长 "  + item.getLengthOfTime());
    }
}
