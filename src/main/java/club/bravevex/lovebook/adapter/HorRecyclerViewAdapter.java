/*
 * Shows book categories as a horizontal RecyclerView strip of icon and type name, and opens a
 * screen for the tapped category. onBindViewHolder loads the same type image into two icon views
 * and picks the visible one by the total count: the standard icon for exactly four entries, the
 * alternate icon for five or more. A tap opens ChildrenBooksActivity when the entry's isPicture
 * value is "2", otherwise BookListNewActivity with a one-based index, the type id and the whole
 * list. setList replaces the list and redraws every item.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.FirstFragmentDataBean;
import club.bravevex.lovebook.page.bookList.BookListNewActivity;
import club.bravevex.lovebook.ui.ChildrenBooksActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

public class HorRecyclerViewAdapter extends RecyclerView.Adapter<HorRecyclerViewAdapter.MyViewHolder> {
    List<FirstFragmentDataBean.ResultBean.BookTypeListBean> list;
    Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public HorRecyclerViewAdapter(List<FirstFragmentDataBean.ResultBean.BookTypeListBean> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hor_recyler, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HorRecyclerViewAdapter.MyViewHolder holder, final int position) {
        RequestOptions options = new RequestOptions();
        // skipMemoryCache(false) keeps Glide's memory cache in use; the same drawable is used
        // while loading and on failure.
        options.error(R.mipmap.hor_icon).skipMemoryCache(false).placeholder(R.mipmap.hor_icon);
        Glide.with(mContext).load(list.get(position).getTypeImageUrl()).apply(options).into(holder.img_icon);
        Glide.with(mContext).load(list.get(position).getTypeImageUrl()).apply(options).into(holder.img_icon_five);
        // With one to three entries neither branch runs, so both icons keep whatever visibility
        // the layout or an earlier bind gave them; e.g. size 3 changes nothing.
        if (list != null && list.size() > 0) {
            // Visibility depends on the list size, not on the position, so every item in the strip
            // uses the same icon view.
            if (list.size() == 4) {
                //4个
                holder.img_icon.setVisibility(View.VISIBLE);
                holder.img_icon_five.setVisibility(View.GONE);
            } else if (list.size() >= 5) {
                //5个及以上
                holder.img_icon.setVisibility(View.GONE);
                holder.img_icon_five.setVisibility(View.VISIBLE);
            }
        }
        holder.tv_text.setText(list.get(position).getTypeName());
        holder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the entry at the position captured when this row was bound;
                // isPicture is compared as a string, so only the exact text "2" picks the
                // picture-book screen.
                if (list.get(position).getIsPicture().equals("2")) {
                    Intent intent = new Intent(mContext, ChildrenBooksActivity.class);
                    intent.putExtra("typeId",list.get(position).getTypeId());
                    mContext.startActivity(intent);

                } else {
                    Intent intent = new Intent(mContext, BookListNewActivity.class);
                    // The index is sent one-based as a string, so tapping the first category sends
                    // "1".
                    intent.putExtra("where", String.valueOf(position+1));
                    intent.putExtra(BookListNewActivity.TYPE_ID, BookListNewActivity.PARENT_TYPE);
                    intent.putExtra(BookListNewActivity.MODULE_ID, list.get(position).getTypeId());
                    // The cast needs the runtime list object to implement Serializable, otherwise
                    // it throws before the activity starts.
                    intent.putExtra("list", (Serializable) list);
                    mContext.startActivity(intent);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Caches the two icon views, the label and the clickable container looked up from
     * item_hor_recyler.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView img_icon;
        private CircleImageView img_icon_five;
        private TextView tv_text;
        private LinearLayout  ll_container;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_icon = (CircleImageView) itemView.findViewById(R.id.item_hor_icon);
            tv_text = (TextView) itemView.findViewById(R.id.item_hor_tv);
            ll_container =itemView.findViewById(R.id.item_hor_ll);
            img_icon_five = (CircleImageView) itemView.findViewById(R.id.item_hor_icon_five);
        }
    }
    /**
     * Unlike the ListView adapters, this setter notifies, so all bound items are rebound with the
     * new list.
     */
    public void setList(List<FirstFragmentDataBean.ResultBean.BookTypeListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
