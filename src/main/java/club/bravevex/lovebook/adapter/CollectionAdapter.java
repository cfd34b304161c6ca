/*
 * Binds a list of collected books to rows for a ListView-style host. Each row shows a description,
 * the book name, type and author, and a cover image loaded with Glide. A tap on the collect_qu
 * child view is reported to the registered listener with that row's position. Rows are recycled
 * through a ViewHolder kept in the view's tag, so child lookups happen only when a new row is
 * inflated.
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
import club.bravevex.lovebook.dto.CollectionBean;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class CollectionAdapter extends BaseAdapter {

    /**
     * May be null: getCount then reports zero, but getItem and getView index it directly.
     */
    private List<CollectionBean.ResultBean.ListBean> list;
    private Context context;
    private OnItemClickListeners mOnItemClickListener;

    public CollectionAdapter(Context context, List<CollectionBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the host shows no rows instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and searched for its children; a recycled convertView already
        // carries its ViewHolder in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_collection, null);
            viewHolder.collect_des = convertView.findViewById(R.id.collect_des);
            viewHolder.collect_name = convertView.findViewById(R.id.collect_name);
            viewHolder.collect_iv = convertView.findViewById(R.id.collect_iv);
            viewHolder.collect_type = convertView.findViewById(R.id.collect_type);
            viewHolder.collect_author = convertView.findViewById(R.id.collect_author);
            viewHolder.collect_qu = convertView.findViewById(R.id.collect_qu);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Spread text wins when it is non-empty; for example an empty spread with book info "abc"
        // shows "abc".
        if (!TextUtils.isEmpty(list.get(position).getSpread())) {
            viewHolder.collect_des.setText(list.get(position).getSpread());
        } else {
            viewHolder.collect_des.setText(list.get(position).getBookInfo());
        }
        viewHolder.collect_name.setText(list.get(position).getBookName());
        viewHolder.collect_type.setText(list.get(position).getTypeName());
        viewHolder.collect_author.setText(list.get(position).getBookAuthor());
        // A new corner transform and options object are built on every bind; placeholder and error
        // both show the same no-cover image.
        CornerTransform transformation = new CornerTransform(context, ScreenUtils.dip2px(context, context.getResources().getDimension(R.dimen.dp_1)));
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.bookimg_no).error(R.mipmap.bookimg_no).transform(transformation);
        Glide.with(context).load(list.get(position).getImageUrl()).apply(options).into(viewHolder.collect_iv);
        // The position is captured at this bind; a recycled row gets a fresh listener on its next
        // bind, so it reports its latest position.
        viewHolder.collect_qu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Replaces the reference only; nothing here calls notifyDataSetChanged.
     */
    public void setList(List<CollectionBean.ResultBean.ListBean> list) {
        this.list = list;
    }

    public final class ViewHolder {

        public TextView collect_des, collect_name, collect_type, collect_author, collect_qu;
        public ImageView collect_iv;

    }

    /**
     * 设置Item点击
     *
     * @param mOnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListeners mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListeners {

        void onItemClick(int position);
    }
}
