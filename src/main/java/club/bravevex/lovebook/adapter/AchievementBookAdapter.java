/*
 * Binds achievement book entries into list rows. For each entry it loads the cover into a
 * center-cropped, round-cornered image, fills the name, description and click-rate texts, and
 * makes the whole row open the book detail page. The rows share no state; each bind builds its own
 * image options.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.AchievementBookDto;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AchievementBookAdapter extends BaseQuickAdapter<AchievementBookDto.Data.ListBeanX.ListBean, BaseViewHolder> {

    public AchievementBookAdapter(int layoutResId, @Nullable List<AchievementBookDto.Data.ListBeanX.ListBean> data) {
        super(layoutResId, data);
        // Stable ids are requested at construction, before any data is bound.
        setHasStableIds(true);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder holder, AchievementBookDto.Data.ListBeanX.ListBean bean) {
        // The corner radius comes from the dp_3 dimension in pixels, and a fresh transform is
        // built on every bind.
        CornerTransform cornerTransform = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));
        // Missing or failed images both show no_image. Center crop runs before the corner
        // rounding, so the corners are cut on the cropped bitmap and not on the original.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_image)
                .error(R.mipmap.no_image)
                .transform(new MultiTransformation(new CenterCrop(), cornerTransform));
        // The application context is used for loading, not the row's own context.
        ImageLoader.loadImage(App.sApplicationContext, bean.imageUrl, options, holder.getView(R.id.new_book_iv));
        holder.setText(R.id.bookNameTv, bean.bookName);
        holder.setText(R.id.bookDesc, bean.spread);
        holder.setText(R.id.clickRateTv, bean.clickRate);
        // A tap on any part of the row opens the book detail page for bookId, passing an empty
        // string as the second argument.
        holder.itemView.setOnClickListener(view ->
                NavigationController.goToBookDetailPage(bean.bookId, "")
        );
    }
}
