/*
 * Fills rows of payment records through BaseQuickAdapter's convert, showing the payer's avatar,
 * nickname, date, order source and amount.
 */
package club.bravevex.lovebook.adapter;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.PaymentRecordsBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PaymentRecordsAdapter extends BaseQuickAdapter<PaymentRecordsBean.ListBean, BaseViewHolder> {
    public PaymentRecordsAdapter(int layoutResId, @Nullable List<PaymentRecordsBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentRecordsBean.ListBean item) {
        CircleImageView imageView = helper.getView(R.id.item_pay_img);
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.no_image).placeholder(R.mipmap.no_image);
        // Glide shows the no_image resource while the avatar loads and when the avatar URL fails.
        Glide.with(getContext()).load(item.avatarUrl).apply(options).into(imageView);
        helper.setText(R.id.item_pay_name, item.nickName);
        helper.setText(R.id.item_pay_date, item.createTime);
        helper.setText(R.id.itemPayForm, item.orderSource);
        // The amount is shown as given after the yuan sign, so "12.5" appears as "¥12.5".
        helper.setText(R.id.itemPaySy, "¥" + item.totalMoney);
    }
}
