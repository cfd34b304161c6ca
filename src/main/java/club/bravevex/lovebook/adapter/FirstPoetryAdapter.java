/*
 * Lists poetry books from poetry_item, each with a cover, title, author and a marker for finished
 * books. A tap opens BookDetailActivity for that book. A null list is replaced by an empty one,
 * and the cover options are built once in the constructor and shared by all rows. Every row gets
 * the same left inset, and only the final row adds a right inset.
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

import java.util.ArrayList;
import java.util.List;

public class FirstPoetryAdapter extends RecyclerView.Adapter<FirstPoetryAdapter.MyViewHolder>{

    private Context context;
    private List<BookInfoBean> poemBookList;

    private RequestOptions options;

    public FirstPoetryAdapter(Context context, List<BookInfoBean> poemBookList) {
        this.context = context;
        // Replacing null with an empty list lets getItemCount and onBindViewHolder call size()
        // without a check.
        this.poemBookList = poemBookList == null ? new ArrayList<>() : poemBookList;

        // Shared by every bind: the cover is center-cropped first, then CornerTransform rounds its
        // corners.
        CornerTransform transformation = new CornerTransform(context, ScreenUtils.dip2px(context, context.getResources().getDimension(R.dimen.dp_3)));
        options = new RequestOptions()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(new MultiTransformation(new CenterCrop(), transformation));
    }

    @NonNull
    @Override
    public FirstPoetryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.poetry_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FirstPoetryAdapter.MyViewHolder holder, int position) {

        // A one-item list takes this branch, so its single row gets dp_15 on both sides. Other
        // rows keep only the dp_15 left inset.
        if(position == poemBookList.size() - 1)
        {
            //右边距不同
            holder.itemView.setPadding((int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15), 0);
        }
        else
        {
            holder.itemView.setPadding((int) context.getResources().getDimension(R.dimen.dp_15), 0, 0, 0);
        }

        BookInfoBean poemBookListBean = poemBookList.get(position);
        ImageLoader.loadImage(context, poemBookListBean.getImageUrl(), options, holder.bookImage);
        // Only isFinish equal to 1 shows the marker. Setting visibility in both branches clears
        // any marker left on a recycled holder.
        if(poemBookListBean.getIsFinish() == 1){
            holder.bookReadFlag.setVisibility(View.VISIBLE);
        }else{
            holder.bookReadFlag.setVisibility(View.GONE);
        }

        holder.poetryName.setText(poemBookListBean.getBookName());
        // The author is bound in addition to the title, which the free and recommended book rows
        // do not show.
        holder.poetryAuthor.setText(poemBookListBean.getBookAuthor());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                // Passes only the book id; BookDetailActivity receives it under _bookId.
                intent.putExtra("_bookId", poemBookListBean.getBookId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return poemBookList.size();
    }

    /**
     * Caches the title, author, cover and marker views once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView poetryName;
        TextView poetryAuthor;
        ImageView bookImage;
        TextView bookReadFlag;
        public MyViewHolder(View itemView) {
            super(itemView);

            poetryName = itemView.findViewById(R.id.poetryName);
            poetryAuthor = itemView.findViewById(R.id.poetryAuthor);
            bookImage = itemView.findViewById(R.id.bookImage);
            bookReadFlag = itemView.findViewById(R.id.bookReadFlag);
        }
    }
 }
