/*
 * Binds notification list rows: convert writes each bean's title, creation time, read flag and
 * info text into the row views, and the base adapter calls it for each visible position.
 */
package club.bravevex.lovebook.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.JpushListBean;
import club.bravevex.lovebook.utils.ClassPathResource;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TongZhiAdapter extends BaseQuickAdapter<JpushListBean.ResultBean.ListBean, BaseViewHolder> {


    public TongZhiAdapter(int layoutResId, @Nullable List<JpushListBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, JpushListBean.ResultBean.ListBean bean) {

        // Title and info text views collapse to GONE when their text is empty or null, so a row
        // without them takes no space. Visibility is set in both branches because the row view may
        // be reused from another item.
        if (!ClassPathResource.isEmptyOrNull(bean.getTitle())) {
            helper.getView(R.id.jpush_title).setVisibility(View.VISIBLE);
            helper.setText(R.id.jpush_title, bean.getTitle());
        } else {
            helper.getView(R.id.jpush_title).setVisibility(View.GONE);
        }
        helper.setText(R.id.jpush_time, bean.getCreateTime());

        // The badge shows for "1" and hides for "2". Any other value leaves the badge as the
        // reused view last had it.
        if (bean.getIsRead().equals("1")) {

            helper.getView(R.id.jpush_bg).setVisibility(View.VISIBLE);

        } else if (bean.getIsRead().equals("2")) {

            helper.getView(R.id.jpush_bg).setVisibility(View.GONE);
        }
        if (!ClassPathResource.isEmptyOrNull(bean.getJpushInfo())) {
            helper.getView(R.id.jupsh_des).setVisibility(View.VISIBLE);
            helper.setText(R.id.jupsh_des, bean.getJpushInfo());
        } else {
            helper.getView(R.id.jupsh_des).setVisibility(View.GONE);

        }

    }
}
