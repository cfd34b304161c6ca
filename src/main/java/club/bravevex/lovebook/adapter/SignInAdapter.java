/*
 * Supplies sign-in day cells to an AdapterView from a list of sign records, using a ViewHolder
 * cached in each view's tag. Each cell shows the record's date, plus a "+points" badge styled by
 * the sign type.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.SignInDataBean;

import java.util.List;

public class SignInAdapter extends BaseAdapter {

    private Context context;
    private List<SignInDataBean.ResultBean.SignListBean> list;

    public SignInAdapter(Context context, List<SignInDataBean.ResultBean.SignListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no cells instead of reading from null.
        return (list != null) ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated cell looks up its two text views. Recycled cells read the cached
        // holder back from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_signinday, null);
            holder.signin_type = convertView.findViewById(R.id.signin_type);
            holder.signin_day = convertView.findViewById(R.id.signin_day);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.signin_day.setText(list.get(position).getDateTime());
        // Type "2" shows "+points" in white on the red shape, and type "3" shows the same text in
        // gray on the gray shape. For example, 5 points gives "+5". Any other type leaves the
        // badge unchanged by this call.
        if (list.get(position).getSignType().equals("2")) {
            holder.signin_type.setText(new StringBuffer("+").append(list.get(position).getSignPoint()));
            holder.signin_type.setTextColor(context.getResources().getColor(R.color.white));
            holder.signin_type.setBackground(context.getResources().getDrawable(R.drawable.shape_red_signin));

        }else if (list.get(position).getSignType().equals("3")){
            holder.signin_type.setText(new StringBuffer("+").append(list.get(position).getSignPoint()));
            holder.signin_type.setTextColor(context.getResources().getColor(R.color.text_gray));
            holder.signin_type.setBackground(context.getResources().getDrawable(R.drawable.shape_gray_signin));
        }
        return convertView;
    }

    public final class ViewHolder {

        public TextView signin_day;
        public TextView signin_type;

    }
}
