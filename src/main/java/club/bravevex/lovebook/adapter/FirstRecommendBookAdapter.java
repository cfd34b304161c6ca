/*
 * Lists recommended books, built from BookRandomListBean, with the same freebook_item layout and
 * view ids as FirstFreeBookAdapter. Each row shows a cover, a name and a finished marker. A tap
 * opens BookDetailActivity with the book id. Options for rounded, center-cropped covers are built
 * once in the constructor, and padding depends on whether the row is first, last or in between.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.BookRandomListBean;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class FirstRecommendBookAdapter extends RecyclerView.Adapter<FirstRecommendBookAdapter.MyViewHolder>{

    private Context context;
    private List<BookRandomListBean> bookFreeList;

    private RequestOptions options;

    public FirstRecommendBookAdapter(Context context, List<BookRandomListBean> bookFreeList) {
        this.context = context;
        // Kept as given with no null check. The list must be non-null, because size() is called on
        // it directly in binding and counting.
        this.bookFreeList = bookFreeList;

        CornerTransform transformation = new CornerTransform(context, ScreenUtils.dip2px(context, context.getResources().getDimension(R.dimen.dp_1)));
        options = new RequestOptions()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(new MultiTransformation(new CenterCrop(), transformation));
    }

    @NonNull
    @Override
    public FirstRecommendBookAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.freebook_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FirstRecommendBookAdapter.MyViewHolder holder, int position) {
        // The last-row branch is tested before the first-row branch. A single recommendation
        // therefore gets dp_8 on the left and dp_10 on the right.
        if (position == bookFreeList.size() - 1) {
            holder.itemView.setPadding((int) context.getResources().getDimension(R.dimen.dp_8), 0, (int) context.getResources().getDimension(R.dimen.dp_10), 0);
        } else if (position == 0) {
            holder.itemView.setPadding((int) context.getResources().getDimension(R.dimen.dp_10), 0, 0, 0);
        } else {
            holder.itemView.setPadding((int) context.getResources().getDimension(R.dimen.dp_8), 0, 0, 0);
        }

        BookRandomListBean bookRandomListBean = bookFreeList.get(position);
        // The marker shows only when isFinish is 1. Both branches run on every bind, so recycled
        // rows are reset.
        if(bookRandomListBean.getIsFinish() == 1){
            holder.newbook_read.setVisibility(View.VISIBLE);
        }else{
            holder.newbook_read.setVisibility(View.GONE);
        }

        ImageLoader.loadImage(context, bookRandomListBean.getImageUrl(), options, holder.new_book_iv);
        holder.bookName.setText(bookRandomListBean.getBookName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                // The book id from the bound bean is passed under _bookId, the same key the other
                // book adapters use.
                intent.putExtra("_bookId", bookRandomListBean.getBookId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookFreeList.size();
    }

    /**
     * Finds the cover, name and marker views once, by the ids that freebook_item shares with
     * FirstFreeBookAdapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView new_book_iv;
        TextView bookName;
        TextView newbook_read;
        public MyViewHolder(View itemView) {
            super(itemView);

            bookName = itemView.findViewById(R.id.bookName);
            newbook_read = itemView.findViewById(R.id.newbook_read);
            new_book_iv = itemView.findViewById(R.id.new_book_iv);
        }
    }
 }
