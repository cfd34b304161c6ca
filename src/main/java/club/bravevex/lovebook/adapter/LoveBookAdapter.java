/*
 * Lists book type names in a ListView, one TextView per row. Rows are recycled: a new row inflates
 * item_perfect and stores its holder in the view tag, and a reused row takes that holder back, so
 * binding only sets the text from getTypeName.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.LoveBookListBean;

import java.util.List;

public class LoveBookAdapter extends BaseAdapter {
    private Context context;
    private List<LoveBookListBean.ResultBean.BookTypeListBean> list;

    public LoveBookAdapter(Context context, List<LoveBookListBean.ResultBean.BookTypeListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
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
        // Inflation and the view lookup happen only for a fresh row; recycled rows reuse the
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_perfect, null);
            holder.perfect_tv = (TextView) convertView.findViewById(R.id.perfect_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the type name at the requested position, so the list must still hold that index
        // when the ListView redraws.
        holder.perfect_tv.setText(list.get(position).getTypeName());
        return convertView;
    }

    public final class ViewHolder {
        public TextView perfect_tv;
    }
}
