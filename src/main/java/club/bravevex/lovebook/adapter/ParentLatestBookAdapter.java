/*
 * Fills rows of newly added books through BaseQuickAdapter's convert. Each row shows a rounded
 * cover, the name, a summary, the click count, a formatted update time and a marker when the book
 * is finished. Tapping a row opens BookDetailActivity for that book, or shows an error toast when
 * the book id is missing.
 */
package club.bravevex.lovebook.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.NewBookListBean;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ParentLatestBookAdapter extends BaseQuickAdapter<NewBookListBean, BaseViewHolder> {


    public ParentLatestBookAdapter(int layoutResId, @Nullable List<NewBookListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewBookListBean item) {
        ImageView imageView = helper.getView(R.id.new_book_iv);
        CornerTransform cornerTransform = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));
        // CenterInside keeps the whole cover visible without cropping before the dp_3 corners are
        // applied. The same image shows while loading and when the load fails.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.no_image21)
                .placeholder(R.mipmap.no_image21)
                .transform(new MultiTransformation(new CenterInside(), cornerTransform));
        ImageLoader.loadImage(getContext(), item.getImageUrl(), options,imageView);

        helper.setText(R.id.new_book_name, item.getBookName());
        helper.setText(R.id.newbook_des, item.getSpread());
        helper.setText(R.id.newbook_num, item.getClickRate());
        // The update time is inserted into the happy_time string resource through String.format.
        helper.setText(R.id.newbook_time, String.format(getContext().getResources().getString(R.string.happy_time), item.getUpTime()));
        // Only isFinish equal to 1 shows the marker. Any other value hides it, which resets
        // recycled rows.
        if(item.getIsFinish() == 1){
            helper.getView(R.id.newbook_read).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.newbook_read).setVisibility(View.GONE);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is checked at tap time on the item captured at bind and passed under the
                // "_bookId" key. An empty or null id shows the data_errs toast instead of starting
                // the activity.
                if(!TextUtils.isEmpty(item.getBookId()))
                {
                    Intent intent = new Intent(getContext(), BookDetailActivity.class);
                    intent.putExtra("_bookId", item.getBookId());
                    getContext().startActivity(intent);
                }else
                {
                    ToastManager.getInstance().show(R.string.data_errs);
                }
            }
        });
    }
}
