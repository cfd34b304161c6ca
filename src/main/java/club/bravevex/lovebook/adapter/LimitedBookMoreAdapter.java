/*
 * Binds each book in a more-books list to a row showing its description, name, click rate, a
 * finished marker and a cover image with rounded corners, with the time label hidden. Tapping a
 * row opens BookDetailActivity for that book when it has an id.
 */
package club.bravevex.lovebook.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.LimitedMoreBean;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LimitedBookMoreAdapter extends BaseQuickAdapter<LimitedMoreBean.ResultBean.ListBean, BaseViewHolder> {
    /**
     * The row layout comes from the caller, so it must contain every view id that convert looks
     * up.
     */
    public LimitedBookMoreAdapter(int layout, List<LimitedMoreBean.ResultBean.ListBean> data) {
        super(layout,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, final LimitedMoreBean.ResultBean.ListBean item) {

        helper.setText(R.id.newbook_des, item.getSpread());
        helper.setText(R.id.newbook_name, item.getBookName());
        helper.setText(R.id.newbook_num, item.getClickRate());
        helper.setGone(R.id.newbook_time, true);

        ImageView iv = helper.getView(R.id.new_book_iv);
        // The read marker is shown only when isFinish equals 1; any other value hides it.
        helper.setVisible(R.id.newbook_read, item.getIsFinish() == 1);

        // The corner radius comes from the dp_3 dimension, and the same no_booklist image is used
        // both while loading and when the load fails.
        CornerTransform transform = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_booklist).error(R.mipmap.no_booklist).transform(transform);
        if (getContext() != null){
            Glide.with(getContext()).load(item.getImageUrl()).apply(options).into(iv);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a book id ignore taps; the extras carry the id and the book name,
                // which the detail page receives as its title.
                if (!TextUtils.isEmpty(item.getBookId())) {
                    Intent intent = new Intent(getContext(), BookDetailActivity.class);
                    intent.putExtra("_bookId", item.getBookId());
                    intent.putExtra("_title", item.getBookName());
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
