/*
 * Shows play-history books as a single-choice list with a checkbox on each row. selectedPos
 * records the chosen adapter position and preHolder the holder whose checkbox is ticked. A new
 * choice can therefore untick the old one directly, without a rebind. Choices change only while an
 * OnItemClickListener is set, and each accepted choice is reported to it.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.PlayHistoryBean;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ReadClockChooseBookAdapter extends RecyclerView.Adapter<ReadClockChooseBookAdapter.ViewHolder> {
    private Context context;
    private List<PlayHistoryBean.ResultBean.ListBean> list;

    public ReadClockChooseBookAdapter(Context context, List<PlayHistoryBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the item root's layout_ attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_read_book_choose, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The promotional text is preferred; an empty or null value falls back to getBookInfo.
        if (!TextUtils.isEmpty(list.get(position).getSpread())) {
            holder.choose_des.setText(list.get(position).getSpread());
        } else {
            holder.choose_des.setText(list.get(position).getBookInfo());
        }
        if("1".equals(list.get(position).getIsFinish())){
            holder.newbook_read.setVisibility(View.VISIBLE);
        }else {
            holder.newbook_read.setVisibility(View.GONE);
        }
        holder.choose_name.setText(list.get(position).getBookName());
        // The author view is filled with the click rate.
        holder.newbook_author.setText(list.get(position).getClickRate());
        CornerTransform transform = new CornerTransform(context, context.getResources().getDimension(R.dimen.dp_3));
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(transform);
        Glide.with(context)
                .load(list.get(position).getImageUrl())
                .apply(options)
                .into(holder.choose_iv);

        // Rebinding restores the tick from selectedPos, so recycled holders show the right state,
        // and the selected row's holder becomes preHolder again.
        holder.choose_book.setChecked(selectedPos == position);
        if (selectedPos == position)
            preHolder = holder;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Tapping the already selected row does nothing. Without a listener the tap is
               // ignored and the selection stays as it was.
               if (selectedPos == position) {
                    return;
               } else if (mOnItemClickListener != null) {
                    // Uses the position captured at bind time. The new row is ticked before the
                    // listener runs, and the old holder is unticked afterwards unless it is the
                    // same holder.
                    selectedPos = position;
                    holder.choose_book.setChecked(true);
                    mOnItemClickListener.onItemClick(position);
                    if (preHolder != null && preHolder != holder)
                        preHolder.choose_book.setChecked(false);
                    preHolder = holder;
                }
            }
        });
    }

    /**
     * Holder of the row last ticked; it is null before any selection.
     */
    ViewHolder preHolder;


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView choose_des, choose_name,newbook_author,newbook_read;
        private ImageView choose_iv;
        private CheckBox choose_book;
        private ViewHolder(View view) {
            super(view);
            choose_des = view.findViewById(R.id.choose_des);
            choose_name = view.findViewById(R.id.choose_name);
            choose_iv = view.findViewById(R.id.choose_iv);
            choose_book = view.findViewById(R.id.choose_book);
            newbook_author = view.findViewById(R.id.newbook_author);
            newbook_read = view.findViewById(R.id.newbook_read);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;  //创建接口的引用

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Position of the chosen row; -1 means nothing has been chosen yet.
     */
    int selectedPos = -1;

}
