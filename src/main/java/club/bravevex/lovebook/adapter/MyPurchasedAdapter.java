/*
 * Fills rows of purchased camps through BaseQuickAdapter, which calls convert once for each bound
 * item with that row's view helper. Each row shows an order block only when an order number
 * exists, then the camp title, a progress line with the finished count colored red, and a rounded
 * cover. Tapping the row opens that camp's training list.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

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

public class MyPurchasedAdapter extends BaseQuickAdapter<XunLianYingBean, BaseViewHolder> {

    public MyPurchasedAdapter(int layoutResId, @Nullable List<XunLianYingBean> data) {
        super(layoutResId, data);

    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper,  final XunLianYingBean item) {
        // The order block is hidden when the order number is null or empty and shown otherwise.
        // Both cases set visibility because rows are recycled.
        if(TextUtils.isEmpty(item.getOrderNo())){
            helper.getView(R.id.purchaseOrderLayout).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.purchaseOrderLayout).setVisibility(View.VISIBLE);
            helper.setText(R.id.purchaseOrder,"订单："+item.getOrderNo());
            helper.setText(R.id.purchaseOrderTime,item.getCreateTime());
        }

        helper.setText(R.id.purchasedTitle,item.getCampName());
        SpannableString spanString = new SpannableString(String.format(getContext().getResources().getString(R.string.myPurchasedSection),item.getCourseAmount(),item.getFinishAmount()));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff4141"));
        // The red span starts after eight fixed characters plus the course amount and is as long
        // as the finish amount. For course "12" and finish "3" it colors character 10 only (start
        // 10, end 11). A null amount makes length() throw.
        spanString.setSpan(colorSpan, 8+item.getCourseAmount().length(), 8+item.getCourseAmount().length()+item.getFinishAmount().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.purchasedSection,spanString);

        CornerTransform cornerTransform = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));
        // The options are rebuilt on every bind and apply only the corner transform, with no crop.
        RequestOptions options = new RequestOptions() .placeholder(R.mipmap.no_default1_1).error(R.mipmap.no_default1_1).transform(cornerTransform);
        ImageLoader.loadImage(getContext(), item.getCampImgurl(),options,(ImageView) helper.getView(R.id.purchasedImage));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camp id comes from the item captured when this row was bound.
                NavigationController.goToTrainingListPage(item.getCampId());
            }
        });
    }

}
