/*
 * Binds the home page's limited-time free books into a RecyclerView, one item per book with click
 * rate, name and a rounded cover. It behaves like LimitedTimeAdapter but inflates
 * item_limited_times and looks up the ids ending in "s", so it suits a different item layout for
 * the same data. Tapping a cover starts BookDetailActivity with the book's id and name, and
 * setDataTuiList swaps the data and redraws everything.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.FirstFragmentDataBean;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

/**
 * 创建限时免费的首页适配器
 */
public class LimitedTimeAdapters extends RecyclerView.Adapter<LimitedTimeAdapters.ViewHolder> {
    private Context context;
    private List<FirstFragmentDataBean.ResultBean.BookFreeListBean> dataTuiList;

    public LimitedTimeAdapters(List<FirstFragmentDataBean.ResultBean.BookFreeListBean> dataTuiList, Context context) {
        this.context = context;
        this.dataTuiList = dataTuiList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without a parent, giving each holder its own detached item view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_limited_times, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //设置textview的文本
        holder.limited_time_num.setText(dataTuiList.get(position).getClickRate());
        holder.limited_time_title.setText(dataTuiList.get(position).getBookName());
        // The corner radius is the dp_1 dimension in pixels from getDimension, passed through
        // ScreenUtils.dip2px; a new transform and RequestOptions are made per bind, using
        // no_booklist while loading and on error.
        CornerTransform transformation = new CornerTransform(context, ScreenUtils.dip2px(context, context.getResources().getDimension(R.dimen.dp_1)));
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.no_booklist).error(R.mipmap.no_booklist).transform(transformation);
        Glide.with(context).load(dataTuiList.get(position).getImageUrl()).apply(options).into(holder.limited_time_iv);

        // Uses the position captured at bind time to read the book id and name from the list when
        // tapped, sent as the "_bookId" and "_title" extras.
        holder.limited_time_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("_bookId", dataTuiList.get(position).getBookId());
                intent.putExtra("_title", dataTuiList.get(position).getBookName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataTuiList != null ? dataTuiList.size() : 0;
    }

    /**
     * Replaces the data and redraws all items; null gives an empty list.
     */
    public void setDataTuiList(List<FirstFragmentDataBean.ResultBean.BookFreeListBean> dataTuiList) {
        this.dataTuiList = dataTuiList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView limited_time_title;
        private ImageView limited_time_iv;
        private TextView limited_time_num;

        /**
         * Looks up the suffixed ids of item_limited_times; the ids without the suffix belong to
         * the other layout.
         */
        public ViewHolder(View view) {
            super(view);
            limited_time_iv = view.findViewById(R.id.limited_time_ivs);
            limited_time_num = view.findViewById(R.id.limited_time_nums);
            limited_time_title = view.findViewById(R.id.limited_time_titles);

        }
    }
}
