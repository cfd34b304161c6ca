/*
 * Binds training camp cards: convert loads the rounded cover image, writes the name, lesson count
 * and price, shows up to three member avatars, and makes the whole card open the camp's training
 * list by camp id. The price display has three cases: the free flag, a discount of zero, and a
 * paid discount.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.TrainListMainDto;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TrainingAdapter extends BaseQuickAdapter<TrainListMainDto.Data.ListBean, BaseViewHolder> {

    public TrainingAdapter(int layoutResId, @Nullable List<TrainListMainDto.Data.ListBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder holder, TrainListMainDto.Data.ListBean item) {
        // The corner radius comes from the dp_3 dimension. CenterCrop runs before the rounding, so
        // the corners are cut on the already cropped image.
        CornerTransform cornerTransform = new CornerTransform(getContext(),
                getContext().getResources().getDimension(R.dimen.dp_3));
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_image21)
                .error(R.mipmap.no_image21)
                .transform(new MultiTransformation(new CenterCrop(), cornerTransform));
        ImageLoader.loadImage(getContext(),item.campImgurl,options,((ImageView) holder.getView(R.id.itemImage)));
        holder.setText(R.id.itemNameTv,item.campName);
        holder.setText(R.id.courseAmount,"共"+item.courseAmount+"节");
        // A free flag of "1" wins over any discount value: the unit, discount and original price
        // are all hidden and only the free label shows.
        if ("1".equals(item.isFree)){
            holder.setGone(R.id.payUnit,true);
            holder.setGone(R.id.money,true);
            holder.setGone(R.id.markingMoney,true);
            holder.setText(R.id.payMoney,"免费");
        }else {
            String money = item.discountMoney;
            // An empty or null discount is treated as "0", so parseFloat gets a number and the
            // card falls into the zero-discount case below.
            if (TextUtils.isEmpty(money)){
                money = "0";
            }
            holder.setGone(R.id.payUnit,false);
            holder.setGone(R.id.markingMoney,false);
            if (Float.parseFloat(money) == 0){
                holder.setGone(R.id.money,true);
                holder.setText(R.id.payMoney,"免费");
                TextView markingMoney = holder.getView(R.id.markingMoney);
                // setFlags replaces every paint flag, including anti-aliasing, which is why
                // anti-aliasing is turned back on right after.
                markingMoney.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
                markingMoney.getPaint().setAntiAlias(true);
                holder.setText(R.id.markingMoney,item.markingMoney);
            }else {
                // For example, a discount of "19.9" parses to 19.9, so the amount shows "19.9"
                // followed by the currency label, with the original price struck through beside
                // it.
                holder.setGone(R.id.money,false);
                holder.setText(R.id.money,money);
                holder.setText(R.id.payMoney,"元");
                TextView markingMoney = holder.getView(R.id.markingMoney);
                markingMoney.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
                markingMoney.getPaint().setAntiAlias(true);
                holder.setText(R.id.markingMoney,item.markingMoney);
            }
        }

        // All three avatar slots are hidden first because the holder may be recycled from a card
        // that showed more members.
        holder.setGone(R.id.userImage1,true);
        holder.setGone(R.id.userImage2,true);
        holder.setGone(R.id.userImage3,true);
        // The click listener is set before the early return, so cards without a member list still
        // navigate.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationController.goToTrainingListPage(item.campId);
            }
        });
        // Returning here leaves all avatar slots hidden.
        if (item.campUserList == null){
            return;
        }
        // At most three avatars show: index i fills slot i+1, and the loop stops once i reaches 3.
        // A list of two users fills the first two slots and leaves the third hidden.
        for (int i = 0; i < item.campUserList.size(); i++) {
            if (i > 2){
                break;
            }
            if (i == 0){
                holder.setGone(R.id.userImage1,false);
                ImageLoader.loadImage(getContext(),item.campUserList.get(0).avatarUrl,null,((ImageView) holder.getView(R.id.userImage1)));

            }else if (i == 1){
                holder.setGone(R.id.userImage2,false);
                ImageLoader.loadImage(getContext(),item.campUserList.get(1).avatarUrl,null,((ImageView) holder.getView(R.id.userImage2)));
            }else {
                holder.setGone(R.id.userImage3,false);
                ImageLoader.loadImage(getContext(),item.campUserList.get(2).avatarUrl,null,((ImageView) holder.getView(R.id.userImage3)));
            }
        }
    }
}
