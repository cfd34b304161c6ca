/*
 * Shows the titles from a list of PerfectBean objects, one TextView per row from item_perfect, and
 * reuses rows through a holder kept in each view's tag; a null list yields no rows.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.PerfectBean;

import java.util.List;

public class PerfectAdapter extends BaseAdapter {

    private Context context;
    private List<PerfectBean> list;

    public PerfectAdapter(Context context, List<PerfectBean> list) {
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

        // A row is inflated and its TextView looked up only when nothing is recycled; otherwise
        // the cached holder is read back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_perfect, null);
            viewHolder.perfect_tv = (TextView) convertView.findViewById(R.id.perfect_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The title is rebound on every call because a recycled row still shows its previous
        // entry.
        viewHolder.perfect_tv.setText(list.get(position).getTitle());
        return convertView;
    }

    public final class ViewHolder {
        public TextView perfect_tv;
    }
}
