/*
 * Binds each sign-in record to a row, showing its points with a leading plus and its date, and
 * tinting the points badge by sign type.
 */
package club.bravevex.lovebook.page.signIn.adapter;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.SignInDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

/**
 * 签到成功页面
 */
public class SignInSuccAdapter extends BaseQuickAdapter<SignInDataBean.ResultBean.SignListBean, BaseViewHolder> {
    public SignInSuccAdapter() {
        super(R.layout.item_sign_succes);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, SignInDataBean.ResultBean.SignListBean item) {
        // Points are concatenated after a plus sign, so a record worth 5 shows "+5".
        helper.setText(R.id.tv_sign_point, "+" + item.getSignPoint());
        helper.setText(R.id.tv_sign_date, item.getDateTime());
        // Only sign types "2" and "3" set a badge background; any other type keeps whatever the
        // view already had.
        if ("2".equals(item.getSignType())) {
            helper.setBackgroundResource(R.id.tv_sign_point, R.drawable.shape_0aafa7_20);
        } else if ("3".equals(item.getSignType())) {
            helper.setBackgroundResource(R.id.tv_sign_point, R.drawable.shape_c7c9d4_20);
        }
    }
}
