/*
 * Shows earnings records in a RecyclerView: each row gives the buyer's nick name with a VIP
 * purchase note, the time and the amount. A row tap is forwarded with its position to an optional
 * OnItemClickListener; a long-click listener can also be stored with its own setter. A null list
 * produces no rows.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.MyEarningsBean;

import java.util.List;

public class MyEarningsAdapter extends RecyclerView.Adapter<MyEarningsAdapter.ViewHolder> {
    private Context context;
    private List<MyEarningsBean.ResultBean.ListBean> list;

    public MyEarningsAdapter(Context context, List<MyEarningsBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without a parent, so each holder gets its own detached item view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_myearnings, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //设置textview的文本
        holder.myearnings_name.setText("“" + list.get(position).getNickName() + "”购买VIP");
        holder.myearnings_time.setText(list.get(position).getCreateTime());
        // The amount gets a "+￥" prefix, so a total of 30 shows as "+￥30"; the name line above
        // wraps the nick name in curly quotes before the purchase note.
        holder.myearnings_num.setText("+￥" + list.get(position).getTotalMoney());


        //点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set; the position passed is the one
                // captured when the row was bound.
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

    /**
     * Caches the three text views of a row so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView myearnings_name, myearnings_time, myearnings_num;

        public ViewHolder(View view) {
            super(view);
            myearnings_num = view.findViewById(R.id.myearnings_num);
            myearnings_time = view.findViewById(R.id.myearnings_time);
            myearnings_name = view.findViewById(R.id.myearnings_name);
        }
    }
}
