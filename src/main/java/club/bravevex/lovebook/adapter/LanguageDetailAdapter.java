/*
 * Binds a list of language lessons with name, click count and duration. The row marks either the
 * lesson last played or, for the others, one already finished. The lock and alert views are hidden
 * at the start of every bind, and then the alert is shown again only when its conditions hold.
 */
package club.bravevex.lovebook.adapter;

import android.view.View;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.LanguageDetailBean;
import club.bravevex.lovebook.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LanguageDetailAdapter extends BaseQuickAdapter<LanguageDetailBean.ResultBean.ListBean, BaseViewHolder> {
    public LanguageDetailAdapter(int layoutResId, List<LanguageDetailBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageDetailBean.ResultBean.ListBean item) {
        String identity = (String) SPUtils.get(getContext(), "identity", "");
        // Both are hidden first so a recycled row never keeps a lock or alert from its previous
        // item. language_suo is not shown again anywhere in this method.
        helper.getView(R.id.language_suo).setVisibility(View.GONE);
        helper.getView(R.id.language_alert).setVisibility(View.GONE);

        // The alert text is set on every bind, even when the alert stays hidden.
        helper.setText(R.id.language_alert, getContext().getResources().getString(R.string.yidu));

        helper.setText(R.id.language_name, item.getBookName());
        helper.setText(R.id.language_num, item.getClickRate());
        helper.setText(R.id.language_time, "时长 " + item.getLengthOfTime());

        // The last-played lesson shows the recent-learn tag and never the alert. Any other lesson
        // hides the tag and shows the alert only when isFinish is 1.
        if (item.getIsLastPlay().equals("1")) {
            helper.setGone(R.id.tv_recent_learn, false);
            helper.setVisible(R.id.language_alert, false);
        } else {
            helper.setGone(R.id.tv_recent_learn, true);
            helper.setVisible(R.id.language_alert, item.getIsFinish() == 1);
        }

    }
}
