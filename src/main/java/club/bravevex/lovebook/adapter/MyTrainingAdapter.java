/*
 * Fills rows of training camps through BaseQuickAdapter's convert. Each row gets a rounded cover,
 * a name, sign-up and lesson counts, a description whose label depends on the group, a price block
 * and up to three member avatars. Group 1 rows show a second action view whose taps go to the
 * ClickItem callback set through setClickItem; tapping anywhere else on a row opens the camp's
 * training list. Because rows are recycled, convert sets the visibility of every toggled view on
 * each bind.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.MyTrainingDto;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MyTrainingAdapter extends BaseQuickAdapter<MyTrainingDto.Data.CampListBean, BaseViewHolder> {

    /**
     * Optional; while it is null, taps on the group action view are ignored.
     */
    private ClickItem clickItem;

    public interface ClickItem {
        void onClick(String data);
    }

    public void setClickItem(ClickItem clickItem) {
        this.clickItem = clickItem;
    }

    public MyTrainingAdapter(int layoutResId, @Nullable List<MyTrainingDto.Data.CampListBean> data) {
        super(layoutResId, data);
        setHasStableIds(true);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, final MyTrainingDto.Data.CampListBean item) {

        CornerTransform cornerTransform = new CornerTransform(getContext(),
                getContext().getResources().getDimension(R.dimen.dp_3));
        // CenterCrop fills the view before the dp_3 rounding, so the corners are cut on the
        // cropped image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_image21)
                .error(R.mipmap.no_image21)
                .transform(new MultiTransformation(new CenterCrop(), cornerTransform));

        ImageLoader.loadImage(App.sApplicationContext, item.campImgurl, options,
                (ImageView) helper.getView(R.id.itemImage));

        helper.setText(R.id.itemName, item.campName);
        helper.setText(R.id.itemUserNum, "已有" + item.campUserAmount + "人报名");
        helper.setText(R.id.itemAmount, "共" + item.courseAmount + "节");

        // A missing description gets a default written back into the bean itself, so the
        // placeholder stays on the item for later binds.
        if (TextUtils.isEmpty(item.campDesc)) {
            if (1 == item.groupId) {
                item.campDesc = "暂无描述";
            } else {
                item.campDesc = "暂无简介";
            }
        }

        // Group 1 shows itemComment and item_tv_huodong2 and hides item_tv_hudong. Every other
        // group does the opposite, and it still sets text on the hidden itemComment.
        if (1 == item.groupId) {
            helper.setGone(R.id.itemComment, false);
            helper.setGone(R.id.item_tv_hudong, true);
            helper.setGone(R.id.item_tv_huodong2, false);
            SpannableString spanString = new SpannableString(String.format(getContext()
                    .getResources().getString(R.string.huoDongDes), item.campDesc));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext()
                    .getResources().getColor(R.color.color_397db7));

            // Only the first five characters of the formatted text are colored blue; the other
            // branch colors the first three.
            spanString.setSpan(colorSpan, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.itemComment, spanString);

        } else {
            helper.setGone(R.id.item_tv_hudong, false);
            helper.setGone(R.id.item_tv_huodong2, true);
            helper.setGone(R.id.itemComment, true);
            SpannableString spanString = new SpannableString(String.format(getContext()
                    .getResources().getString(R.string.huoDongDes1), item.campDesc));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext()
                    .getResources().getColor(R.color.color_397db7));

            spanString.setSpan(colorSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.itemComment, spanString);
        }

        // When isFree is "1", the unit, the struck-through original price and the unit label are
        // hidden, and only the free text is shown.
        if ("1".equals(item.isFree)) {
            helper.setGone(R.id.itemPriceUnit, true);
            helper.setGone(R.id.itemOriginalPrice, true);
            helper.setGone(R.id.itemUnit, true);
            helper.setText(R.id.itemPriceStatus, "免费");
        } else {
            String discountMoney = item.discountMoney;
            // An empty or null discount counts as zero; a non-numeric string makes parseFloat
            // throw NumberFormatException.
            if (TextUtils.isEmpty(discountMoney)) {
                discountMoney = "0";
            }

            helper.setGone(R.id.itemOriginalPrice, false);
            helper.setGone(R.id.itemUnit, false);
            // A zero discount such as "0" or "0.00" shows the free text but keeps the
            // struck-through original price visible, unlike the isFree case.
            if (Float.parseFloat(discountMoney) == 0) {
                helper.setGone(R.id.itemPriceUnit, true);
                helper.setText(R.id.itemPriceStatus, "免费");

                TextView itemOriginalPrice = helper.getView(R.id.itemOriginalPrice);
                itemOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                itemOriginalPrice.getPaint().setAntiAlias(true);
                itemOriginalPrice.setText(item.markingMoney);


            } else {
                // A nonzero discount such as "9.9" goes into itemPriceUnit, with 元 in
                // itemPriceStatus, beside the struck-through markingMoney.
                helper.setGone(R.id.itemPriceUnit, false);
                helper.setText(R.id.itemPriceUnit, discountMoney);
                helper.setText(R.id.itemPriceStatus, "元");

                TextView itemOriginalPrice = helper.getView(R.id.itemOriginalPrice);
                itemOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                itemOriginalPrice.getPaint().setAntiAlias(true);
                itemOriginalPrice.setText(item.markingMoney);
            }
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationController.goToTrainingListPage(item.campId);

            }
        });
        helper.getView(R.id.item_tv_huodong2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group check repeats the visibility rule, because this view is only shown for
                // group 1.
                if (clickItem != null && 1 == item.groupId) {
                    clickItem.onClick(item.campId);
                }
            }
        });
        // All four avatar slots are hidden first, so a recycled row never keeps avatars from its
        // previous item.
        helper.setGone(R.id.itemImage1, true);
        helper.setGone(R.id.itemImage2, true);
        helper.setGone(R.id.itemImage3, true);
        helper.setGone(R.id.itemImage4, true);
        // This early return leaves all avatar views hidden.
        if (item.campUserList == null) {
            return;
        }
        // 每个头像的下一个位置显示“更多”图标
        for (int i = 0; i < item.campUserList.size() && i <= 2; i++) {
            // Runs at most three passes, and each pass overwrites the icon that the previous pass
            // left in its slot. With two users, slot 1 gets user 0, slot 2 gets user 1, slot 3
            // shows the more icon, and slot 4 stays hidden. Avatars load with null options.
            if (i == 0) {
                helper.setGone(R.id.itemImage1, false);
                helper.setGone(R.id.itemImage2, false);
                helper.setImageResource(R.id.itemImage2, R.mipmap.user_more_icon);
                ImageLoader.loadImage(getContext(), item.campUserList.get(0).avatarUrl, null,
                        (ImageView) helper.getView(R.id.itemImage1));
            } else if (i == 1) {
                helper.setGone(R.id.itemImage3, false);
                helper.setImageResource(R.id.itemImage3, R.mipmap.user_more_icon);
                ImageLoader.loadImage(getContext(), item.campUserList.get(1).avatarUrl, null,
                        (ImageView) helper.getView(R.id.itemImage2));
            } else {
                helper.setGone(R.id.itemImage4, false);
                helper.setImageResource(R.id.itemImage4, R.mipmap.user_more_icon);
                ImageLoader.loadImage(getContext(), item.campUserList.get(2).avatarUrl, null,
                        (ImageView) helper.getView(R.id.itemImage3));
            }
        }

    }

}
