/*
 * Lists the clock-in books as plain text rows in a RecyclerView and reports taps through an
 * optional listener. Rows are bare TextViews created in code, and the view holder keeps that view
 * as its name field. The listener can be set or replaced at any time because it is read on each
 * click, not at bind time.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.bean.ToReadClockBean;

import java.util.List;

/**
 * Books the user can clock in for: one row per book (its name); a tap reports the position.
 */
public class ToReadClockAdapter extends RecyclerView.Adapter<ToReadClockAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    /**
     * The caller's list is kept by reference, and a null list gives zero rows.
     */
    private final List<ToReadClockBean.ResultBean.ListBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public ToReadClockAdapter(Context context, List<ToReadClockBean.ResultBean.ListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        textView.setPadding(pad, pad, pad, pad);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Each row is full width and as tall as its text, with 15dp of padding on every side.
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.name.setText(mList.get(position).getBookName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener set is ignored.
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it stays correct after items move
                    // without a rebind. RecyclerView returns NO_POSITION (-1) while the row is
                    // detached or a layout is pending, and that value is passed on unchanged.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
