/*
 * Supplies rows for a list of entries that can be added to a play list, showing the length of
 * time, a description, the name, the type, the author and a rounded cover. getCount treats a null
 * list as empty, and getView inflates item_play_add only when nothing is recycled, caching its
 * views in a ViewHolder tag. setList replaces the backing list, and the caller then notifies the
 * adapter so the view rebinds. Covers load through Glide with a corner transform and a placeholder
 * for loading and errors.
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
import club.bravevex.lovebook.dto.AddPlayListBean;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class PlayAddListAdapter extends BaseAdapter {

    private Context context;
    private List<AddPlayListBean.ResultBean.ListBean> list;

    public PlayAddListAdapter(Context context, List<AddPlayListBean.ResultBean.ListBean> list) {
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

        // The views are found once per inflated row and reused through the tag on later calls,
        // which keeps scrolling from repeating lookups.
        if (convertView == null) {

            viewHolder = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_play_add, null);

            viewHolder.play_time = (TextView) convertView.findViewById(R.id.play_time);
            viewHolder.play_des = (TextView) convertView.findViewById(R.id.play_des);
            viewHolder.play_name = (TextView) convertView.findViewById(R.id.play_name);
            viewHolder.play_iv = (ImageView) convertView.findViewById(R.id.play_iv);
            viewHolder.play_type = (TextView) convertView.findViewById(R.id.play_type);
            viewHolder.play_author = (TextView) convertView.findViewById(R.id.play_author);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The length of time is shown exactly as the entry supplies it, with no formatting here.
        viewHolder.play_time.setText(list.get(position).getLengthOfTime());

        // The spread text is preferred; when it is null or empty, the book info fills the
        // description instead.
        if (!TextUtils.isEmpty(list.get(position).getSpread())) {
            viewHolder.play_des.setText(list.get(position).getSpread());
        } else {
            viewHolder.play_des.setText(list.get(position).getBookInfo());
        }

        viewHolder.play_name.setText(list.get(position).getBookName());
        viewHolder.play_type.setText(list.get(position).getTypeName());
        viewHolder.play_author.setText(list.get(position).getBookAuthor());

        // The radius is the dp_1 dimension in pixels as returned by getDimension and then passed
        // through dip2px; a fresh transform is made for each bind.
        CornerTransform transformation = new CornerTransform(context, ScreenUtils.dip2px(context, context.getResources().getDimension(R.dimen.dp_1)));

        RequestOptions myOptions = new RequestOptions()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist).transform(transformation);

        // into() on a recycled ImageView cancels its previous request, so the cover matches the
        // entry now bound.
        Glide.with(context)
                .load(list.get(position).getImageUrl())
                .apply(myOptions)
                .into(viewHolder.play_iv);

        return convertView;
    }

    /**
     * Only the reference is swapped, so the list view shows the new entries after
     * notifyDataSetChanged is called.
     */
    public void setList(List<AddPlayListBean.ResultBean.ListBean> list) {
        this.list = list;
    }

    /**
     * Holds one row's views; all fields are set together when the row is first inflated.
     */
    public final class ViewHolder {

        public TextView play_time, play_des, play_name, play_type, play_author;
        public ImageView play_iv;

    }
}
