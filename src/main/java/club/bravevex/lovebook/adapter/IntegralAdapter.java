/*
 * Lists points-history records in a RecyclerView, one item_integral row each. onBindViewHolder
 * writes the remark and time, then formats the points value with one of two string resources
 * picked by the record's purposes field.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.MyIntegralBean;

import java.util.List;

public class IntegralAdapter extends RecyclerView.Adapter<IntegralAdapter.ViewHolder> {
    private Context context;
    private List<MyIntegralBean.ResultBean.ListBean> list;

    public IntegralAdapter(Context context, List<MyIntegralBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the item root's layout_width and layout_height are
        // not applied, so the RecyclerView gives the row default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        viewHolder.integral_name.setText(list.get(i).getRemark());
        viewHolder.integral_time.setText(list.get(i).getCreateTime());
        //purposes    1:增加，其他：减少
        if (list.get(i).getPurposes().equals("1")){
            viewHolder.integral_num .setText(String.format(context.getResources().getString(R.string._add),
                    list.get(i).getPoints() ));
        } else {
            viewHolder.integral_num .setText(String.format(context.getResources().getString(R.string._subtract),
                    list.get(i).getPoints() ));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return list != null ? list.size() : 0;
    }

    /**
     * Caches the three text views so each bind only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView integral_name;
        private TextView integral_time;
        private TextView integral_num;

        public ViewHolder(View viewHolder) {
            super(viewHolder);
            integral_num = viewHolder.findViewById(R.id.integral_num);
            integral_time =  viewHolder.findViewById(R.id.integral_time);
            integral_name =  viewHolder.findViewById(R.id.integral_name);
        }
    }
}
