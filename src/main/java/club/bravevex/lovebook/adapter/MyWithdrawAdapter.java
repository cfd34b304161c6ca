/*
 * Shows withdrawal records in a RecyclerView: each row gives the amount with the price part in
 * red, the time and a status text taken from the order status. A tap on a row is passed with its
 * position to an optional OnItemClickListener, and a long-click listener can be stored with its
 * own setter. A null list produces no rows.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.MyWithdrawBean;

import java.util.List;

public class MyWithdrawAdapter extends RecyclerView.Adapter<MyWithdrawAdapter.ViewHolder> {
    private Context context;
    private List<MyWithdrawBean.ResultBean.ListBean> list;

    public MyWithdrawAdapter(Context context, List<MyWithdrawBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without a parent, giving each holder its own detached item view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_mywithdraw, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //设置textview的文本
        String text = "提现   ￥" + list.get(position).getRealPrice();
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        // The red span runs from index 4 to the end, which covers the last of the three spaces,
        // the ￥ sign and the price; for a price of 50 the text "提现   ￥50" has length 8, so
        // characters 4 to 7 turn red and "提现" keeps the default color.
        spannableString.setSpan(colorSpan, 4, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.mywithdraw_name.setText(spannableString);
        // Shows the creation time exactly as the entry stores it.
        holder.mywithdraw_time.setText(list.get(position).getCreateTime());
        // "1" shows in progress and "2" shows success. Any other status clears the text.
        if (list.get(position).getOrderStatus().equals("1")) {
            holder.mywithdraw_status.setText("提现中");
        } else if (list.get(position).getOrderStatus().equals("2")) {
            holder.mywithdraw_status.setText("提现成功");

        } else {
            holder.mywithdraw_status.setText("");
        }


        //点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener is set; the position given is the one captured
                // at bind time.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    /**
     * 获取每一项的监听
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 长按获取每一项的监听
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    private OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mywithdraw_status, mywithdraw_time, mywithdraw_name;

        /**
         * Looks up the status, time and name views once, when the holder is created.
         */
        public ViewHolder(View view) {
            super(view);
            mywithdraw_status = view.findViewById(R.id.mywithdraw_status);
            mywithdraw_time = view.findViewById(R.id.mywithdraw_time);
            mywithdraw_name = view.findViewById(R.id.mywithdraw_name);
        }
    }
}
