/*
 * Displays recommended books as vertical cells in a RecyclerView, each with a rounded,
 * centre-cropped cover and a one-line name. Tapping a cell opens BookDetailActivity. setList swaps
 * in a whole new list and redraws every cell. The Glide options are built once and shared by all
 * cells.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.BookRandomListBean;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * "Guess you like" grid of the old home page: cover and name of each book; a tap opens the
 * book's detail page.
 */
public class YouLoveNewAdapter extends RecyclerView.Adapter<YouLoveNewAdapter.ViewHolder> {
    private final Context context;
    /**
     * The list is not final, so that setList can swap in a new one. A null list gives zero cells.
     */
    private List<BookRandomListBean> list;
    private final RequestOptions options;

    public YouLoveNewAdapter(List<BookRandomListBean> list, Context context) {
        this.list = list;
        this.context = context;
        // Covers are centre-cropped first and then given corners of the dp_3 dimension, with one
        // shared image for both placeholder and error.
        options = new RequestOptions().placeholder(R.mipmap.no_booklist).error(R.mipmap.no_booklist)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new CornerTransform(context, context.getResources().getDimension(R.dimen.dp_3))));
    }

    public void setList(List<BookRandomListBean> list) {
        this.list = list;
        // The whole grid is redrawn because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The 5dp padding surrounds the cell and also separates the cover from the name.
        int pad = dp(5);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(pad, pad, pad, pad);
        item.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(context);
        // The cover is a fixed 75 by 100 dp slot, centred horizontally in the cell.
        item.addView(cover, new LinearLayout.LayoutParams(dp(75), dp(100)));
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setTextColor(Color.parseColor("#333333"));
        // A single line with end ellipsis keeps every cell the same height whatever the length of
        // the book name.
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setGravity(Gravity.CENTER);
        name.setPadding(0, pad, 0, 0);
        item.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The holder keeps the cover and the name directly, so binding needs no view lookups.
        return new ViewHolder(item, cover, name);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The book is captured when the cell is bound. A later setList rebinds every cell, which
        // replaces the listener with one that holds the new book.
        final BookRandomListBean book = list.get(position);
        holder.name.setText(book.getBookName());
        Glide.with(context).load(book.getImageUrl()).apply(options).into(holder.cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                // BookDetailActivity receives the book id under "_bookId" and the display name
                // under "_title".
                intent.putExtra("_bookId", book.getBookId());
                intent.putExtra("_title", book.getBookName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private int dp(float value) {
        // Truncates to whole pixels. At density 2.0, dp(75) gives 150.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;

        ViewHolder(View itemView, ImageView cover, TextView name) {
            super(itemView);
            this.cover = cover;
            this.name = name;
        }
    }
}
