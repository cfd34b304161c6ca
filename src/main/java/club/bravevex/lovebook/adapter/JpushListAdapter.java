/*
 * Shows push-notification records in a ListView, each row inflated from item_jpush_list with its
 * child views cached in a ViewHolder on the view tag. getView hides the title and description when
 * their text is empty or null, always shows the time, and toggles the jpush_bg marker from the
 * isRead flag. setList swaps the list without notifying, so the caller calls notifyDataSetChanged
 * to refresh.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.JpushListBean;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.widget.RoundImageView;

import java.util.List;

public class JpushListAdapter extends BaseAdapter {
    private Context context;
    private List<JpushListBean.ResultBean.ListBean> list;

    public JpushListAdapter(Context context, List<JpushListBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row is inflated; a recycled row brings its holder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_jpush_list, null);
            holder.jpush_title = (TextView) convertView.findViewById(R.id.jpush_title);
            holder.jpush_time = (TextView) convertView.findViewById(R.id.jpush_time);
            holder.jpush_bg = (ImageView) convertView.findViewById(R.id.jpush_bg);
            holder.jpush_iv = (RoundImageView) convertView.findViewById(R.id.jpush_iv);
            holder.jupsh_des = (TextView) convertView.findViewById(R.id.jupsh_des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because rows are recycled: a title hidden for one
        // entry has to be shown again for the next.
        if(!ClassPathResource.isEmptyOrNull(list.get(position).getTitle())){
            holder.jpush_title.setVisibility(View.VISIBLE);
            holder.jpush_title.setText(list.get(position).getTitle());
        }else{
            holder.jpush_title.setVisibility(View.GONE);
        }

        holder.jpush_time.setText(list.get(position).getCreateTime());
        // Only "1" shows the marker and only "2" hides it; any other value leaves it as the
        // recycled row had it, and a null isRead throws on equals.
        if(list.get(position).getIsRead().equals("1")){
            holder.jpush_bg.setVisibility(View.VISIBLE);
        }else if(list.get(position).getIsRead().equals("2")){
            holder.jpush_bg.setVisibility(View.GONE);
        }
        // Same show-or-hide handling as the title, so an empty description takes no space in the
        // row.
        if(!ClassPathResource.isEmptyOrNull(list.get(position).getJpushInfo())){
            holder.jupsh_des.setVisibility(View.VISIBLE);
            holder.jupsh_des.setText(list.get(position).getJpushInfo());
        }else{
            holder.jupsh_des.setVisibility(View.GONE);
        }
        return convertView;
    }

    public final class ViewHolder {
        public ImageView jpush_bg;
        public TextView jpush_title;
        public TextView jpush_time;
        public TextView jupsh_des;

        public RoundImageView jpush_iv;
    }

    /**
     * Only replaces the reference; the ListView keeps showing old rows until the adapter is
     * notified.
     */
    public void setList(List<JpushListBean.ResultBean.ListBean> list) {
        this.list = list;
    }

}
