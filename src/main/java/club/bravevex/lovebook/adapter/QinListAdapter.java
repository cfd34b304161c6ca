/*
 * Shows the identity text of each relation entry in a single TextView per row, from item_qinlist.
 * Rows are inflated only when no recycled view is given, and their holder is stored in and read
 * back from the view tag. A null list makes getCount return zero, so nothing is drawn.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.QinListBean;

import java.util.List;

public class QinListAdapter extends BaseAdapter {

    private Context context;
    private List<QinListBean.ResultBean.RelationListBean> list;

    public QinListAdapter(Context context, List<QinListBean.ResultBean.RelationListBean> list) {
        this.context = context;
        this.list = list;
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
        ViewHolder viewHolder = null;

        // A fresh row gets its TextView looked up once; recycled rows take the cached holder from
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_qinlist, null);
            viewHolder.qin_tv = (TextView) convertView.findViewById(R.id.qin_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The text is rebound every call so a reused row shows the entry at this position.
        viewHolder.qin_tv.setText(list.get(position).getIdentity());

        return convertView;
    }

    public final class ViewHolder {
        public TextView qin_tv;
    }
}
