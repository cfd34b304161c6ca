/*
 * Shows free books from freebook_item, each with a cover, a name and a marker for finished books.
 * A tap opens BookDetailActivity with the book id. Options for rounded, center-cropped covers are
 * built once in the constructor. Padding is chosen by position: a wider left inset for the first
 * row, a right inset for the last row, and dp_8 on the left for the rows in between.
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
import club.bravevex.lovebook.dto.BookInfoBean;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class FirstFreeBookAdapter extends RecyclerView.Adapter<FirstFreeBookAdapter.MyViewHolder>{

    private Context context;
    private List<BookInfoBean> bookFreeList;

    private RequestOptions options;

    public FirstFreeBookAdapter(Context context, List<BookInfoBean> bookFreeList) {
        this.context = context;
        // The list is stored as given. It must be non-null, because getItemCount and
        // onBindViewHolder call size() on it directly.
        this.bookFreeList = bookFreeList;

        CornerTransform transformation = new CornerTransform(context, ScreenUtils.dip2px(context, context.getResources().getDimension(R.dimen.dp_1)));
        options = new RequestOptions()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(new MultiTransformation(new CenterCrop(), transformation));
    }

    @NonNull
    @Override
    public FirstFreeBookAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.freebook_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FirstFreeBookAdapter.MyViewHolder holder, int position) {
        // The last-row test runs first. In a one-item list, position 0 therefore gets dp_8 on the
        // left and dp_10 on the right, not the dp_10 left of the first-row branch.
        if (position == bookFreeList.size() - 1) {
            holder.itemView.setPadding((int) context.getResources().getDimension(R.dimen.dp_8), 0, (int) context.getResources().getDimension(R.dimen.dp_10), 0);
        } else if (position == 0) {
            holder.itemView.setPadding((int) context.getResources().getDimension(R.dimen.dp_10), 0, 0, 0);
        } else {
            holder.itemView.setPadding((int) context.getResources().getDimension(R.dimen.dp_8), 0, 0, 0);
        }

        BookInfoBean bookFreeListBean = bookFreeList.get(position);
        // Only an isFinish value of 1 shows the marker. Both branches set visibility, so a
        // recycled row does not keep a stale marker.
        if(bookFreeListBean.getIsFinish() == 1){
            holder.newbook_read.setVisibility(View.VISIBLE);
        }else{
            holder.newbook_read.setVisibility(View.GONE);
        }

        ImageLoader.loadImage(context, bookFreeListBean.getImageUrl(), options, holder.new_book_iv);
        holder.bookName.setText(bookFreeListBean.getBookName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                // Only the book id is passed, under _bookId; BookDetailActivity gets everything
                // else from that id.
                intent.putExtra("_bookId", bookFreeListBean.getBookId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookFreeList.size();
    }

    /**
     * Holds the cover, name and marker views, found once when the row is inflated and reused on
     * each bind.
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
