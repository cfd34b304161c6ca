/*
 * Binds listening rank rows. The first three positions show a medal icon and later ones show the
 * rank number. Each row shows the book cover, name, spread text and click rate, and opens the book
 * detail page when tapped.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.ListenRankDto;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TrainingListeneRankAdapter extends BaseQuickAdapter<ListenRankDto.Data.ListBean, BaseViewHolder> {

    public TrainingListeneRankAdapter(int layoutResId, @Nullable List<ListenRankDto.Data.ListBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, ListenRankDto.Data.ListBean bean) {
        // Positions 0 to 2 show the rank image and hide the number. From position 3 onward the
        // reverse holds.
        if (helper.getLayoutPosition() > 2) {
            helper.setGone(R.id.rankImage, true);
            helper.setGone(R.id.rankNum, false);
        } else {
            helper.setGone(R.id.rankImage, false);
            helper.setGone(R.id.rankNum, true);
        }
        // The rank text is the layout position plus one, so position 3 shows "4". It is written
        // even in the top three rows, where it stays hidden.
        helper.setText(R.id.rankNum, String.valueOf(helper.getLayoutPosition() + 1));
        // Only positions 0, 1 and 2 set an icon, each its own mipmap. Later positions hide the
        // image, so they set none.
        if (helper.getLayoutPosition() == 0) {
            helper.setImageResource(R.id.rankImage, R.mipmap.jp_icon);
        } else if (helper.getLayoutPosition() == 1) {
            helper.setImageResource(R.id.rankImage ,R.mipmap.yp_icon);
        } else if (helper.getLayoutPosition() == 2) {
            helper.setImageResource(R.id.rankImage ,R.mipmap.tp_icon);
        }
        CornerTransform cornerTransform = new CornerTransform(getContext(),
                getContext().getResources().getDimension(R.dimen.dp_3));

        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.no_image)
                .error(R.mipmap.no_image).transform(new MultiTransformation(new CenterCrop(), cornerTransform));
        ImageLoader.loadImage(App.sApplicationContext,bean.imageUrl,requestOptions,((ImageView) helper.getView(R.id.new_book_iv)));
        helper.setText(R.id.new_book_tv, bean.bookName);
        helper.setText(R.id.bookDesc, bean.spread);
        helper.setText(R.id.clickRateTv, bean.clickRate);
        // The listener captures this row's bean, so a reused view gets the new book id each time
        // convert runs.
        helper.itemView.setOnClickListener(view -> {
            NavigationController.goToBookDetailPage(bean.bookId , "");
        });
    }
}
