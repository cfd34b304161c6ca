/*
 * Supplies rows for a list-style AdapterView from a list of new-book entries, filling the
 * item_newbook layout with a description, the book name, a click count, a creation time and a
 * cover image. getCount reports zero for a null list, so an unset list shows no rows, while
 * getItem and getView index the list directly by position. getView inflates a row only when no
 * recycled view is passed in and keeps its child views in a ViewHolder stored as the view's tag.
 * It then rebinds every shown field on each call, and the cover loads asynchronously through Glide
 * with a rounded-corner transform.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.FirstFragmentDataBean;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class NewBookAdapter extends BaseAdapter {

    /**
     * Both fields are kept by reference, so this adapter and its caller share one list object.
     */
    private Context context;
    private List<FirstFragmentDataBean.ResultBean.NewBookInfoListBean> list;

    public NewBookAdapter(Context context, List<FirstFragmentDataBean.ResultBean.NewBookInfoListBean> list) {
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
        // The position doubles as the id, so ids follow list order rather than the entries
        // themselves.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // A null convertView means there is no recycled row, so one is inflated and its children
        // are looked up once; otherwise the holder saved in the tag is reused and no findViewById
        // calls are repeated.
        if (convertView == null) {

            viewHolder = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_newbook, null);

            viewHolder.newbook_des = (TextView) convertView.findViewById(R.id.newbook_des);
            viewHolder.newbook_name = (TextView) convertView.findViewById(R.id.newbook_name);
            viewHolder.newbook_num = (TextView) convertView.findViewById(R.id.newbook_num);
            viewHolder.newboo_data = (TextView) convertView.findViewById(R.id.newboo_data);
            viewHolder.new_book_iv = (ImageView) convertView.findViewById(R.id.new_book_iv);
            viewHolder.newbook_time = (TextView) convertView.findViewById(R.id.newbook_time);
            viewHolder.new_type = convertView.findViewById(R.id.new_type);

            // The holder goes into the tag here so the cast in the else branch finds it when this
            // view comes back as convertView.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The spread text takes priority; TextUtils.isEmpty is true for both null and "", and in
        // either case the book info is shown instead.
        if (!TextUtils.isEmpty(list.get(position).getSpread())) {
            viewHolder.newbook_des.setText(list.get(position).getSpread());
        } else {
            viewHolder.newbook_des.setText(list.get(position).getBookInfo());
        }
        viewHolder.newbook_name.setText(list.get(position).getBookName());
        viewHolder.newbook_num.setText(list.get(position).getClickRate());
        // The creation time gets a fixed text suffix through string concatenation, so a null time
        // would show as the text "null" followed by that suffix.
        viewHolder.newbook_time.setText(list.get(position).getCreateTime() + "上新");

        // The corner radius is the dp_1 dimension, already in pixels from getDimension, passed
        // through ScreenUtils.dip2px; a new transform is built on every bind.
        CornerTransform transformation = new CornerTransform(context, ScreenUtils.dip2px(context, context.getResources().getDimension(R.dimen.dp_1)));

        RequestOptions myOptions = new RequestOptions()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist).transform(transformation);

        // Glide ties the load to the context, and calling into() on a recycled ImageView cancels
        // that view's earlier request, so a reused row does not end up with another entry's cover.
        Glide.with(context)
                .load(list.get(position).getImageUrl())
                .apply(myOptions)
                .into(viewHolder.new_book_iv);


        return convertView;
    }

    /**
     * Caches the child views of one inflated row so later binds skip the lookups.
     */
    public final class ViewHolder {
        public TextView newbook_des;
        public TextView newbook_name;
        public TextView newbook_num;
        public TextView newboo_data;
        public ImageView new_book_iv;
        public TextView newbook_time;
        public TextView new_type;

    }

}
