/*
 * Binds recommended-book rows: a cover with rounded corners, the title, a promotional line, the
 * read count, the upload time, and a marker shown only when isFinish is 1. Tapping a row opens
 * BookDetailActivity with the book id under "_bookId", or shows a data-error toast when the id is
 * empty.
 */
package club.bravevex.lovebook.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.RecomendBook;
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

public class RecommandBookAdapter extends BaseQuickAdapter<RecomendBook,BaseViewHolder> {

    public RecommandBookAdapter(int layoutResId, @Nullable List<RecomendBook> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper,  final RecomendBook item) {
        ImageView imageView = helper.getView(R.id.new_book_iv);
        // The corner radius is the dp_3 dimension in pixels. A new transform and options object is
        // built on every bind.
        CornerTransform transform = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.no_booklist)
                .placeholder(R.mipmap.no_booklist)
                .transform(new MultiTransformation(new CenterInside(),transform));
        ImageLoader.loadImage(getContext(),item.getImageUrl(),options, imageView);
        helper.setText(R.id.new_book_title,item.getBookName());
        helper.setText(R.id.newbook_des,item.getSpread());
        // read_num and happy_time are format strings that take the click rate and the upload time
        // as their argument.
        helper.setText(R.id.newbook_num,String.format(getContext().getResources().getString(R.string.read_num),item.getClickRate()));
        helper.setText(R.id.newbook_time,String.format(getContext().getResources().getString(R.string.happy_time),item.getUpTime()));
        if(item.isFinish() == 1){
            helper.getView(R.id.newbook_read).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.newbook_read).setVisibility(View.GONE);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null book id shows a toast instead of launching the detail screen.
                if (!TextUtils.isEmpty(item.getBookId())) {
                    Intent intent = new Intent(getContext(), BookDetailActivity.class);
                    intent.putExtra("_bookId",item.getBookId());
                    getContext().startActivity(intent);
                } else {
                    ToastManager.getInstance().show(getContext().getResources().getString(R.string.data_errs));
                }
            }
        });

    }
}
