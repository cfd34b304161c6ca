/*
 * Shows each family member in one TextView as the name followed by the identity in parentheses.
 * For example, name "X" and identity "Y" give "X(Y)". Rows are recycled through a ViewHolder kept
 * in the view's tag.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.QinTreeListBean;

import java.util.List;

public class FamilyTreeAdapter extends BaseAdapter {

    private List<QinTreeListBean.ResultBean.ListBean> list;
    private Context context;

    public FamilyTreeAdapter(Context context, List<QinTreeListBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView index it directly.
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
        ViewHolder viewHolder;
        // Inflates and looks up the child view only for a new row; a recycled row reuses its
        // tagged holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_familytree, null);
            viewHolder.family_name = convertView.findViewById(R.id.family_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.family_name.setText(list.get(position).getMemberName() + "(" + list.get(position).getIdentity() + ")");
        return convertView;
    }

    public final class ViewHolder {

        public TextView family_name;

    }
}
