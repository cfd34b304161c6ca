/*
 * Supplies rows for search results, showing a book name, a description, a click count with a fixed
 * suffix, a type name, the author and a rounded cover. getCount treats a null list as empty, and
 * getView inflates item_search_list only when nothing is recycled, keeping the child views in a
 * ViewHolder tag. Every field is rebound on each call so recycled rows never keep earlier results.
 * Covers load through Glide, with no_booklist shown while loading and on failure.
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
import club.bravevex.lovebook.dto.SearchListBean;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class SearchListAdapter extends BaseAdapter {

    private Context context;
    private List<SearchListBean.ResultBean.ListBean> list;

    public SearchListAdapter(Context context, List<SearchListBean.ResultBean.ListBean> list) {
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

        // Lookups happen once per inflated row; a recycled row brings its holder back through the
        // tag.
        if (convertView == null) {

            viewHolder = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_search_list, null);

            viewHolder.search_des = (TextView) convertView.findViewById(R.id.search_des);
            viewHolder.search_name = (TextView) convertView.findViewById(R.id.search_name);
            viewHolder.search_iv = (ImageView) convertView.findViewById(R.id.search_iv);
            viewHolder.search_type = (TextView) convertView.findViewById(R.id.search_type);
            viewHolder.search_data = (TextView) convertView.findViewById(R.id.search_data);
            viewHolder.search_num = (TextView) convertView.findViewById(R.id.search_num);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.search_name.setText(list.get(position).getBookName());

        // The spread text wins when it is non-empty; a null or empty spread falls back to the book
        // info.
        if (!TextUtils.isEmpty(list.get(position).getSpread())) {
            viewHolder.search_des.setText(list.get(position).getSpread());
        } else {
            viewHolder.search_des.setText(list.get(position).getBookInfo());
        }
        // The click rate is concatenated with a fixed suffix, so a null value would show as the
        // text "null" followed by that suffix.
        viewHolder.search_num.setText(list.get(position).getClickRate() + "人在读");
        viewHolder.search_type.setText(list.get(position).getTypeName());
        viewHolder.search_data.setText(list.get(position).getBookAuthor());


        // The radius comes from the dp_1 dimension as returned by getDimension and then converted
        // again by dip2px; a new transform is built per row.
        CornerTransform transformation = new CornerTransform(context, ScreenUtils.dip2px(context, context.getResources().getDimension(R.dimen.dp_1)));
        RequestOptions myOptions = new RequestOptions()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist).transform(transformation);
        // Glide cancels any earlier request on this recycled ImageView before starting the new
        // load.
        Glide.with(context)
                .load(list.get(position).getImageUrl())
                .apply(myOptions)
                .into(viewHolder.search_iv);

        return convertView;
    }

    /**
     * Caches one row's views, all of them set together when the row is first inflated.
     */
    public final class ViewHolder {
        public TextView search_des, search_name;
        public TextView search_num;
        public TextView search_data;
        public ImageView search_iv;
        public TextView search_type;

    }
}
