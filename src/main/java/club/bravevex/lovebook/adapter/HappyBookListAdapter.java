/*
 * Binds book summaries to ListView rows showing cover, name, description, click count and creation
 * time. getView inflates item_allbook only when no recycled row is supplied and caches the child
 * views in a ViewHolder stored as the view tag, so reused rows skip the lookups. setList swaps the
 * backing list without notifying, so the caller has to call notifyDataSetChanged for the rows to
 * refresh.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.BookListBean;
import club.bravevex.lovebook.widget.RoundImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HappyBookListAdapter extends BaseAdapter {
    private Context context;
    private List<BookListBean.ResultBean.ListBean> list;

    public HappyBookListAdapter(Context context, List<BookListBean.ResultBean.ListBean> list) {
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
        // The position doubles as the id, so ids change whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row is inflated and looked up; a recycled row already carries its holder in
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_allbook, null);
            holder.allbook_iv = (RoundImageView) convertView.findViewById(R.id.allbook_iv);
            holder.allbook_name = (TextView) convertView.findViewById(R.id.allbook_name);
            holder.allbook_des = (TextView) convertView.findViewById(R.id.allbook_des);
            holder.allbook_num = (TextView) convertView.findViewById(R.id.allbook_num);
            holder.allbook_time = (TextView) convertView.findViewById(R.id.allbook_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list.size()>0){
            holder.allbook_des.setText(list.get(position).getBookInfo());
            holder.allbook_name.setText(list.get(position).getBookName());
            holder .allbook_num.setText(list.get(position).getClickRate());
            // The creation time is shown with a fixed literal suffix appended to it.
            holder .allbook_time.setText(list.get(position).getCreateTime()+"上新");
            RequestOptions options = new RequestOptions();
            // The same drawable serves as placeholder while loading and as fallback on failure;
            // Glide clears any earlier request on the reused image view before starting this one.
            options.placeholder(R.mipmap.no_booklist).error(R.mipmap.no_booklist);
            Glide.with(context).load(list.get(position).getImageUrl()).apply(options).into(holder.allbook_iv);
        }
        return convertView;
    }

    public final class ViewHolder {
        private RoundImageView allbook_iv;
        private TextView allbook_name;
        private TextView allbook_des;
        private TextView allbook_num;
        private TextView allbook_time;

    }

    public void setList(List<BookListBean.ResultBean.ListBean> list) {
        this.list = list;
    }

}
