/*
 * Lists the volumes of a textbook type in a RecyclerView. Each row is labelled as the first or
 * second volume, shows its cover with rounded corners, and flags the volume played last. The
 * constructor fixes the layout variant and the shared Glide options. onCreateViewHolder picks the
 * row layout from that variant, ChildHolder looks up the four views, and onBindViewHolder fills
 * them from listList. Tapping a row opens LanguageActivity with the adapter's module id and that
 * row's type id.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.TextBookListBean;
import club.bravevex.lovebook.page.bbywList.LanguageActivity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<TextBookListBean.TextTypeList> listList;
    private String moduleId;
    private RequestOptions options;
    /**
     * Values a caller passes as layoutType to choose between the item_bbyw_child and
     * item_bbyw_child_small row layouts.
     */
    public final int TYPE_BIG = 10082;
    public final int TYPE_SMALL = 10086;
    private int layoutType = TYPE_BIG;

    public ChildAdapter(List<TextBookListBean.TextTypeList> listList, String moduleId, Context context, int layoutType) {
        this.listList = listList;
        this.context = context;
        this.moduleId = moduleId;
        this.inflater = LayoutInflater.from(context);
        this.layoutType = layoutType;
        if (options == null) {
            // Built here and reused for every row. Placeholder and error both show no_booklist,
            // and covers go through a CornerTransform given the dp_3 dimension converted to
            // pixels.
            CornerTransform cornerTransform = new CornerTransform(context, context.getResources().getDimension(R.dimen.dp_3));
            options = new RequestOptions().placeholder(R.mipmap.no_booklist).error(R.mipmap.no_booklist).transform(cornerTransform);
        }
    }

    @Override
    public ChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_bbyw_child, parent, false);
        // Any layoutType other than the two constants keeps the item_bbyw_child view inflated just
        // above, so for example 0 gives the big layout.
        if (layoutType == TYPE_BIG) {
            view = inflater.inflate(R.layout.item_bbyw_child, parent, false);
        } else if (layoutType == TYPE_SMALL) {
            view = inflater.inflate(R.layout.item_bbyw_child_small, parent, false);
        }
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildHolder holder, int position) {
        // Only the exact string "1" gives 上册; any other value, such as "2" or an empty string,
        // gives 下册. The getter must not return null because equals is called on its result, and
        // the same holds for getIsLastPlay below.
        if (listList.get(position).getTypeVolume().equals("1")) {
            holder.tv.setText("上册");
        } else {
            holder.tv.setText("下册");
        }
        String typeImageUrl = listList.get(position).getTypeImageUrl();
        ImageLoader.loadImage(context, typeImageUrl, options, holder.img);
        // Both branches set the visibility, so a recycled holder never keeps the last-played badge
        // from an earlier row.
        if (listList.get(position).getIsLastPlay().equals("1")) {
            holder.tvLastPlay.setVisibility(View.VISIBLE);
        } else {
            holder.tvLastPlay.setVisibility(View.GONE);
        }

        holder.rl_item_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row at the position captured when binding. If the list changes without
                // the adapter being notified, a different type id is sent.
                Intent intent = new Intent(context, LanguageActivity.class);
                intent.putExtra("_moduleId", moduleId);
                intent.putExtra("_typeId", listList.get(position).getTypeId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listList.size();
    }

    public class ChildHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tv;
        TextView tvLastPlay;
        RelativeLayout rl_item_child;

        /**
         * Both row layouts must define these four ids, because this one holder serves either
         * variant.
         */
        public ChildHolder(@NonNull View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.iv_book_img);
            tv = (TextView) itemView.findViewById(R.id.tv_book_name);
            tvLastPlay = (TextView) itemView.findViewById(R.id.tv_recent_learn);
            rl_item_child = (RelativeLayout) itemView.findViewById(R.id.rl_item_child);
        }
    }
}
