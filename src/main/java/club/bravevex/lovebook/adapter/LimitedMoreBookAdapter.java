/*
 * Feeds a ListView of book rows from a list of LimitedMoreBean entries, reusing row views through
 * a ViewHolder kept as each row's tag. A caller can swap the data with setList, show or hide the
 * checkbox on every row with setSelectPosition, and register a CheckInterface to hear about
 * checkbox taps. The chosen flag is stored on each entry rather than in the view, and getView
 * re-applies it on every bind, so a checked state follows its entry when rows are recycled.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.LimitedMoreBean;
import club.bravevex.lovebook.utils.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class LimitedMoreBookAdapter extends BaseAdapter {
    private Context context;
    private List<LimitedMoreBean.ResultBean.ListBean> list;

    /**
     * Receives each checkbox tap; the click handler in getView calls it without a null check, so
     * set it before rows with visible checkboxes can be tapped.
     */
    private LimitedMoreBookAdapter.CheckInterface checkInterface;

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the caller must refresh
     * the ListView for the new data to appear.
     */
    public void setList(List<LimitedMoreBean.ResultBean.ListBean> list) {
        this.list = list;
    }

    /**
     * One flag for the whole list, not per row: true makes every row's checkbox VISIBLE, false
     * makes it GONE.
     */
    boolean selects;

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    /**
     * Switches selection mode for all rows and redraws them right away through
     * notifyDataSetChanged.
     */
    public void setSelectPosition(boolean selects) {
        this.selects = selects;
        Logger.d("2222" + this.selects);
        notifyDataSetChanged();
    }

    public LimitedMoreBookAdapter(Context context, List<LimitedMoreBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView requests no rows.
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
        // Only a fresh row inflates the layout and looks up its seven child views; a recycled row
        // takes the holder back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_limitednewbook, null);
            holder.ck_chose = (CheckBox) convertView.findViewById(R.id.ck_chose);
            holder.new_book_iv = (ImageView) convertView.findViewById(R.id.new_book_iv);
            holder.newbook_name = (TextView) convertView.findViewById(R.id.newbook_name);
            holder.newbook_des = (TextView) convertView.findViewById(R.id.newbook_des);
            holder.newbook_num = (TextView) convertView.findViewById(R.id.newbook_num);
            holder.newboo_data = (TextView) convertView.findViewById(R.id.newboo_data);
            holder.newbook_time = (TextView) convertView.findViewById(R.id.newbook_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binds only while the list has entries.
        if (list.size() > 0) {
            if (selects) {
                Logger.d("000");
                holder.ck_chose.setVisibility(View.VISIBLE);
            } else {
                Logger.d("111");
                holder.ck_chose.setVisibility(View.GONE);
            }
            // A new listener is attached on each bind so it captures this call's position; it
            // copies the box's new checked state into that entry, then reports the position and
            // state to checkInterface.
            holder.ck_chose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LimitedMoreBean.ResultBean.ListBean cartBean = list.get(position);
                    cartBean.setChoosed(((CheckBox) v).isChecked());
                    checkInterface.checkGroup(position, ((CheckBox) v).isChecked());
                }
            });
            holder.newbook_des.setText(list.get(position).getBookInfo());
            holder.newbook_name.setText("《" + list.get(position).getBookName() + "》");
            holder.newbook_num.setText(list.get(position).getClickRate());
            holder.newboo_data.setText(list.get(position).getCreateTime() + "上新");
            holder.newbook_time.setText(list.get(position).getLengthOfTime());
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.bookimg_no).error(R.mipmap.bookimg_no);
            Glide.with(context).load(list.get(position).getImageUrl()).apply(options).into(holder.new_book_iv);

            // Restores the stored choice after binding; without it a recycled row would keep the
            // checked state of the entry it showed before, and setChecked does not trigger the
            // click listener, so nothing is reported to checkInterface here.
            holder.ck_chose.setChecked(list.get(position).isChoosed);

        }


        return convertView;
    }


    /**
     * Callback for checkbox taps, given the row position and the box's new checked state.
     */
    public interface CheckInterface {
        void checkGroup(int position, boolean isChecked);
    }


    public final class ViewHolder {
        private CheckBox ck_chose;
        private ImageView new_book_iv;
        private TextView newbook_name;
        private TextView newbook_des;
        private TextView newbook_num;
        private TextView newboo_data;
        private TextView newbook_time;

    }


}
