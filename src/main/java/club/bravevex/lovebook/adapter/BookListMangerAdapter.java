/*
 * Shows books in ListView rows, each with a checkbox, and keeps each book's selected state in its
 * isChoosed flag so recycled rows redraw correctly. Ticking the checkbox or tapping anywhere on
 * the row updates that flag. Either tap also passes the position and the new state to the
 * CheckInterface, letting the owning screen track the selection. Rows are reused through a
 * ViewHolder kept in the view tag.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.LimitedBookMoreBean;
import club.bravevex.lovebook.widget.RoundImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 书单管理适配器
 */

public class BookListMangerAdapter extends BaseAdapter {
    private Context context;
    private List<LimitedBookMoreBean.ResultBean.ListBean> list;
   /**
    * Called with no null check on every checkbox or row tap, so it must be set before the list can
    * be tapped.
    */
   private CheckInterface checkInterface;

    public BookListMangerAdapter(Context context, List<LimitedBookMoreBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps the data without redrawing; the caller must call notifyDataSetChanged.
     */
    public void setList(List<LimitedBookMoreBean.ResultBean.ListBean> list) {
        this.list = list;
    }


    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }
    @Override
    public int getCount() {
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
        final  ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_booklistmanger, null);
            holder.ck_chose = (CheckBox) convertView.findViewById(R.id.ck_chose);
            holder.new_book_iv = (RoundImageView) convertView.findViewById(R.id.new_book_iv);//书图片
            holder.newbook_name = (TextView) convertView.findViewById(R.id.newbook_name);//书名
            holder.newbook_des = (TextView) convertView.findViewById(R.id.newbook_des);//简介
            holder.newbook_num = (TextView) convertView.findViewById(R.id.newbook_num);//观看人数
            holder.newboo_data = (TextView) convertView.findViewById(R.id.newboo_data);//时间
            holder.allbook_time= (TextView) convertView.findViewById(R.id.allbook_time);//时长
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getView is reached only when getCount is positive, so list is non-null here.
        if (list.size() > 0) {
            // Listeners are set again on every bind so a recycled row reports the position it now
            // shows. By the time onClick runs, the CheckBox has already toggled itself, so
            // isChecked is the new state that is stored and passed on.
            holder.ck_chose.setOnClickListener(new View.OnClickListener() { // 这里重写了复选框的点击事件
                @Override
                public void onClick(View v) {
                    LimitedBookMoreBean.ResultBean.ListBean listDate=list.get(position);
                    CheckBox cb = (CheckBox) v;
                    listDate.setChoosed(cb.isChecked());
                    checkInterface.checkGroup(position,cb.isChecked());// 向Activity传递数据
                }
            });

            if (!TextUtils.isEmpty(list.get(position).getSpread())) {
                holder.newbook_des.setText(list.get(position).getSpread());
            } else {
                holder.newbook_des.setText(list.get(position).getBookInfo());
            }//简介
            holder.newbook_name.setText(list.get(position).getBookName());//书名
            holder.newbook_num.setText(list.get(position).getClickRate());//点击人数
            holder.newboo_data.setText(list.get(position).getCreateTime() + "上新");//时间
            // Shows the book's length of time in the view held as allbook_time.
            holder.allbook_time.setText(list.get(position).getLengthOfTime());
            //书图
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.no_booklist)
                    .error(R.mipmap.no_booklist);
            Glide.with(context).load(list.get(position).getImageUrl()).apply(options).into(holder.new_book_iv);

            // Restores the tick from the bean on each bind, since a recycled row would otherwise
            // keep the previous book's checkbox state.
            holder.ck_chose.setChecked(list.get(position).isChoosed);

            convertView.setOnClickListener(new View.OnClickListener() { // 点击整行切换复选框状态
                @Override
                public void onClick(View v) {
                    // The new state is the inverse of the bean flag, not of the checkbox, so the
                    // two stay in step. Example: isChoosed false ticks the box, stores true and
                    // reports true.
                    holder.ck_chose.setChecked(!list.get(position).isChoosed);
                    list.get(position).setChoosed(holder.ck_chose.isChecked());
                    checkInterface.checkGroup(position,holder.ck_chose.isChecked());// 向Activity传递数据
                }
            });

        }

        return convertView;
    }

    public final class ViewHolder {
        private RoundImageView new_book_iv;
        private TextView newbook_name;
        private TextView newbook_des;
        private TextView newbook_num;
        private TextView newboo_data;
        private TextView allbook_time;
        private CheckBox ck_chose;
    }

    /**
     * 接口 用于传递数据给activity
     */
    public interface CheckInterface {

        /**
         * Receives the row position and the state it was set to after each checkbox or row tap.
         */
        void checkGroup(int position, boolean isChecked);
    }
}
