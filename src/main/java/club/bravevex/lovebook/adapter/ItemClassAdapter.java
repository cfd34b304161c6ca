/*
 * Binds training-camp cards: a free or paid badge, title, price, struck-through list price, course
 * count and a rounded cover image. A click opens the training list for the camp's id. Every view
 * that changes is set on each bind, so recycled holders show no stale state.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.XunLianYingBean;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ItemClassAdapter extends BaseQuickAdapter<XunLianYingBean, BaseViewHolder> {
    public ItemClassAdapter(int layoutResId, @Nullable List<XunLianYingBean> data) {
        super(layoutResId, data);
    }

    /**
     * CheckResult is suppressed because the view calls here discard their return values.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, XunLianYingBean item) {
        // Only "1" shows the free badge. Any other value, including null, shows the paid one.
        if ("1".equals(item.isFree())) {
            helper.getView(R.id.xunLianFree).setVisibility(View.VISIBLE);
            helper.getView(R.id.xunLianPay).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.xunLianFree).setVisibility(View.GONE);
            helper.getView(R.id.xunLianPay).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.titleTv, item.getCampName());
        // The discount must parse as a number. "0" and "0.00" both count as free, show the free
        // string in the smaller size and hide the yuan sign.
        if (Float.parseFloat(item.getDiscountMoney()) == 0) {
            helper.setText(R.id.hp_hotchoice_price_tv, getContext().getResources().getString(R.string.free));
            ((TextView) helper.getView(R.id.hp_hotchoice_price_tv)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.sp_12));
            helper.getView(R.id.yuan).setVisibility(View.GONE);
        } else {
            ((TextView) helper.getView(R.id.hp_hotchoice_price_tv)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.sp_15));
            helper.setText(R.id.hp_hotchoice_price_tv, item.getDiscountMoney());
            helper.getView(R.id.yuan).setVisibility(View.VISIBLE);
        }
        TextView textview = helper.getView(R.id.yuanPrice);
        // setFlags replaces every paint flag with the strike-through one, so anti-aliasing has to
        // be turned back on right after.
        textview.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textview.getPaint().setAntiAlias(true);
        // Short-circuiting means parseDouble runs only on non-empty text. A value of zero, a
        // negative value or NaN fails the greater-than test and hides the list price.
        if (TextUtils.isEmpty(item.getMarkingMoney()) || !(Double.parseDouble(item.getMarkingMoney()) > 0)) {
            textview.setVisibility(View.GONE);
        } else {
            textview.setVisibility(View.VISIBLE);
            helper.setText(R.id.yuanPrice, String.format(getContext().getResources().getString(R.string.xunLianYingTotalMoney), item.getMarkingMoney()));
        }
        helper.setText(R.id.hp_hotchoice_count_tv, String.format(getContext().getResources().getString(R.string.xunLianYingNum), item.getCourseAmount()));

        // Options are rebuilt per bind; the corner transform rounds the cover by dp_3.
        CornerTransform cornerTransform = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_default1_1)
                .error(R.mipmap.no_default1_1)
                .transform(cornerTransform);
        ImageView img = helper.getView(R.id.hp_hotchoice_iv);
        ImageLoader.loadImage(getContext(), item.getCampImgurl(), options, img);

        // The card opens the training list page for this camp's id.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NavigationController.goToTrainingListPage(item.getCampId());
            }
        });
    }
}
