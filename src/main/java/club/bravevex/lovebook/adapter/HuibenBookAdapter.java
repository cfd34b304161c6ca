/*
 * Binds picture-book entries from the home data to ListView rows inflated from item_newbook.
 * getView inflates a row only when no recycled view is supplied and keeps its child views in a
 * ViewHolder stored as the view tag. Each bind writes the description, name, click count and
 * creation time, then asks Glide for the cover with a shared placeholder drawable.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.FirstFragmentDataBean;
import club.bravevex.lovebook.widget.RoundImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HuibenBookAdapter extends BaseAdapter {
    private Context context;
    private List<FirstFragmentDataBean.ResultBean.ChildrenBookBean.ChildrenBookListBean> list;

    public HuibenBookAdapter(Context context, List<FirstFragmentDataBean.ResultBean.ChildrenBookBean.ChildrenBookListBean> list) {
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
        // Ids are plain positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows are inflated and their views looked up once; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_newbook, null);
            holder.newbook_des = convertView.findViewById(R.id.newbook_des);
            holder.newbook_name = convertView.findViewById(R.id.newbook_name);
            holder.newbook_num = convertView.findViewById(R.id.newbook_num);
            holder.newboo_data = convertView.findViewById(R.id.newboo_data);
            holder.new_book_iv = (RoundImageView) convertView.findViewById(R.id.new_book_iv);
            holder.newbook_time = convertView.findViewById(R.id.newbook_time);
            holder.new_type = convertView.findViewById(R.id.new_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The spread text takes priority as the description; when it is null or empty the book
        // info is shown instead, so a recycled row always has its description overwritten.
        if(!TextUtils.isEmpty(list.get(position).getSpread())){
            holder.newbook_des.setText(list.get(position).getSpread());
        }else{
            holder.newbook_des.setText(list.get(position).getBookInfo());
        }
        holder.newbook_name.setText(list.get(position).getBookName());
        holder .newbook_num.setText(list.get(position).getClickRate());
        // The creation time gets a fixed literal suffix appended before display.
        holder .newbook_time.setText(list.get(position).getCreateTime()+"上新");
        RequestOptions options = new RequestOptions();
        // The no_booklist drawable shows while the cover loads and stays if loading fails.
        options.placeholder(R.mipmap.no_booklist).error(R.mipmap.no_booklist);
        Glide.with(context).load(list.get(position).getImageUrl()).apply(options).into(holder.new_book_iv);
        return convertView;
    }

    /**
     * Public fields so getView can fill them directly; the holder lives as long as its row view.
     */
    public final class ViewHolder {
        public TextView newbook_des;
        public TextView newbook_name;
        public TextView newbook_num;
        public TextView newboo_data;
        public TextView newbook_time;
        public TextView new_type;
        public RoundImageView new_book_iv;
    }

}
