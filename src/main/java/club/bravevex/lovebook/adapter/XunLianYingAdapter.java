/*
 * Binds training camp cards. The free flag switches between two badge views, the discount sets the
 * price text and its size, and the original price is shown struck through only when it is
 * positive. Tapping a card opens the camp's training list.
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

public class XunLianYingAdapter extends BaseQuickAdapter<XunLianYingBean, BaseViewHolder> {
    public XunLianYingAdapter(int layoutResId, @Nullable List<XunLianYingBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder holder, XunLianYingBean item) {
        // Only "1" counts as free. Any other value, including null, shows the pay view.
        if ("1".equals(item.isFree())){
            holder.getView(R.id.xunLianFree).setVisibility(View.VISIBLE);
            holder.getView(R.id.xunLianPay).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.xunLianFree).setVisibility(View.GONE);
            holder.getView(R.id.xunLianPay).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.xunLianName,item.getCampName());
        // The badge and the price are decided separately: a discount of zero shows the free string
        // and hides the currency view even when the free flag is not "1".
        if (Float.parseFloat(item.getDiscountMoney()) == 0){
            // Text size is set in both branches because a reused view may still hold the other
            // branch's size. COMPLEX_UNIT_PX is used because getDimension already returns pixels.
            holder.setText(R.id.xunLianMoney,getContext().getResources().getString(R.string.free));
            ((TextView) holder.getView(R.id.xunLianMoney)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimension(R.dimen.sp_12));
            holder.getView(R.id.yuan).setVisibility(View.GONE);
        }else {
            ((TextView) holder.getView(R.id.xunLianMoney)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.sp_15));
            holder.setText(R.id.xunLianMoney, item.getDiscountMoney());
            holder.getView(R.id.yuan).setVisibility(View.VISIBLE);
        }
        TextView yuanPrice = holder.getView(R.id.yuanPrice);
        // setFlags replaces all paint flags, so anti-aliasing is turned back on after the
        // strike-through is set.
        yuanPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        yuanPrice.getPaint().setAntiAlias(true);
        // The empty check runs first, so parseDouble only sees non-empty text. A value of "0" or
        // below hides the original price.
        if (!TextUtils.isEmpty(item.getMarkingMoney()) && Double.parseDouble(item.getMarkingMoney()) > 0) {
            yuanPrice.setVisibility(View.VISIBLE);
            holder.setText(R.id.yuanPrice, String.format(getContext().getResources().getString(R.string.xunLianYingTotalMoney), item.getMarkingMoney()));
        }else
            yuanPrice.setVisibility(View.GONE);

        holder.setText(R.id.xunLianTotalClass,String.format(getContext().getResources().getString(R.string.xunLianYingNum), item.getCourseAmount()));
        CornerTransform cornerTransform = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));
        // Only the corner transform is applied, with no CenterCrop ahead of it.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_default1_1)
                .error(R.mipmap.no_default1_1)
                .transform(cornerTransform);
        ImageLoader.loadImage(getContext(),item.getCampImgurl(),options,((ImageView) holder.getView(R.id.bookImg)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationController.goToTrainingListPage(item.getCampId());
            }
        });
    }
}
