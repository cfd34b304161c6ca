/*
 * Binds a list of activity entries to RecyclerView rows showing an image, title, click count and a
 * province and city line. Row taps are reported to a listener set by the owner. The list is held
 * by reference, so changes to it show up only after the owner notifies the adapter.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.ActivityBean;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ViewHolder> {

    private Context context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<ActivityBean.ResultBean.ListBean> list;

    public ActivityAdapter(Context context, List<ActivityBean.ResultBean.ListBean> list) {

        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_activity, null);
        return new ViewHolder(item);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
//    获取所有数据
        holder.activity_title.setText(list.get(position).getInfoTitle());
        holder.activity_num.setText(list.get(position).getClickNum());
        // Joins province and city with a middle dot, so a province A and a city B show as A · B.
        holder.activity_address.setText(list.get(position).getProvince() + " · " + list.get(position).getCity());

        // The radius is 4 dp converted to pixels for the device density, and a new transform is
        // built on every bind.
        CornerTransform transformation = new CornerTransform(context, ScreenUtils.dip2px(context, 4));
        transformation.setExceptCorner(false, false, true, true);

        RequestOptions options = new RequestOptions();
        // The same image is used while loading and on failure. Skipping the memory cache makes
        // Glide load the image from its disk cache or the network on each bind.
        options.error(R.mipmap.no_image21)
                .skipMemoryCache(true)//跳过内存缓存
                .transform(transformation)
                .placeholder(R.mipmap.no_image21);
        Glide.with(context).load(list.get(position).getImageUrl()).apply(options).into(holder.activity_iv);

        // The listener captures the position passed to this bind and does nothing until
        // setOnItemClickListener has supplied a callback.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the four row views once per inflated row so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView activity_iv;
        private TextView activity_title;
        private TextView activity_num;
        private TextView activity_address;

        public ViewHolder(View itemView) {
            super(itemView);
            activity_iv = itemView.findViewById(R.id.activity_iv);
            activity_title = itemView.findViewById(R.id.activity_title);
            activity_num = itemView.findViewById(R.id.activity_num);
            activity_address = itemView.findViewById(R.id.activity_address);

        }
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    //    单击事件
    public interface OnItemClickListener {
        /**
         * Receives the position that was captured when the tapped row was bound.
         */
        void onItemClick(int position);
    }

    //    长按事件
    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    //    设置监听事件
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }
}
