/*
 * Binds training camp rows with a rounded cover, the name, and a description sentence whose first
 * five characters are colored. Tapping the row opens the camp's training list. Tapping the row's
 * button instead hands the camp id to the ClickItem callback registered through setClickItem.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.XunLianYingBean;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

@SuppressLint("CheckResult")
public class TrainingListNewAdapter extends BaseQuickAdapter<XunLianYingBean, BaseViewHolder> {
    public TrainingListNewAdapter(int layoutResId, @Nullable List<XunLianYingBean> data) {
        super(layoutResId, data);
        setHasStableIds(true);
    }

    @Override
    protected void convert(BaseViewHolder helper, XunLianYingBean item) {

        CornerTransform cornerTransform = new CornerTransform(getContext(),
                getContext().getResources().getDimension(R.dimen.dp_3));

        RequestOptions options1 = new RequestOptions().placeholder(R.mipmap.no_image)
                .error(R.mipmap.no_image).transform(new MultiTransformation(new CenterCrop(), cornerTransform));
        ImageLoader.loadImage(App.sApplicationContext,item.getCampImgurl(),options1,(ImageView) helper.getView(R.id.itemImage));

        helper.setText(R.id.itemName, item.getCampName());
        // An empty description is replaced in the bean itself, so later binds of the same item see
        // the default text without repeating this check.
        if (TextUtils.isEmpty(item.getCampDesc())){
            item.setCampDesc("暂无描述");
        }
        String xiangjiang =String.format(getContext().getResources().getString(R.string.huoDongDes),item.getCampDesc());
        SpannableString spannableString = new SpannableString(xiangjiang);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_397db7));
        // The color span covers indices 0 to 4 of the formatted huoDongDes string, whatever the
        // template places there ahead of the description.
        spannableString.setSpan(colorSpan,0,5,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.itemComment, spannableString);

        helper.getView(R.id.itemBut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered, button taps do nothing, while the row's own click
                // still navigates.
                if (clickItem != null) {
                    clickItem.onClick(item.getCampId());
                }
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationController.goToTrainingListPage(item.getCampId());
            }
        });
    }

    /**
     * The field is set by setClickItem and read only at click time, so a callback registered after
     * rows are bound still takes effect for those rows.
     */
    private ClickItem clickItem;

    public void setClickItem(ClickItem clickItem) {
        this.clickItem = clickItem;
    }

    /**
     * Receives the camp id of the row whose button was tapped.
     */
    public interface ClickItem {
        void onClick(String campId);
    }

}
