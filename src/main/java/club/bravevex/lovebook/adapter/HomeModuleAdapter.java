/*
 * Lays out a row of icon-and-label module entries, each sized to an equal share of the screen
 * width across at most five columns. The number of columns comes from the list size, capped at
 * five. onBindViewHolder sets each item's width, loads its image and label, and reports clicks to
 * a listener registered through addModuleClickListener.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.HomeDto;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeModuleAdapter extends RecyclerView.Adapter<HomeModuleAdapter.MyViewHolder> {

    private List<HomeDto.Data.PlateListBean.AppbarListBean> actList;
    private OnModuleItemClick onModuleItemClick;
    private Context context;
    /**
     * Number of columns the usable width is split into: the item count capped at 5. It is 0 only
     * for an empty list, and then no item is ever bound, so the division below never sees zero.
     */
    private int span;
    private RequestOptions options;

    public HomeModuleAdapter(Context context, List<HomeDto.Data.PlateListBean.AppbarListBean> actList) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and get need no null checks later.
        this.actList = actList == null ? new ArrayList<>() : actList;
        // Eight entries give a span of 5, three entries give 3.
        span = (this.actList.size() > 5) ? 5 : this.actList.size();
        CornerTransform cornerTransform = new CornerTransform(context, context.getResources().getDimension(R.dimen.dp_3));
        options = new RequestOptions()
                .placeholder(R.mipmap.no_image21)
                .error(R.mipmap.no_image21)
                .transform(new CenterCrop());
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.home_module_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {

        if (span > 5) {
            span = 5;
        }

        // Usable width is the screen width minus a dp_12 margin on each side. If the screen is
        // 1080 px and dp_12 is 36 px, allW is 1008, and with a span of 4 each item is 252 px wide.
        int allW = (int) (ScreenUtils.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dp_12) * 2);
        // The view was inflated with its parent but not attached, so it already carries layout
        // params that can be resized here.
        ViewGroup.LayoutParams paramsLL = viewHolder.itemView.getLayoutParams();
        paramsLL.width = allW / span;
        paramsLL.height = (int) context.getResources().getDimension(R.dimen.dp_55);

        viewHolder.itemView.setLayoutParams(paramsLL);

        HomeDto.Data.PlateListBean.AppbarListBean bean = actList.get(i);

        ImageLoader.loadImage(context, bean.appbarImgurl, options, viewHolder.imageView);

        viewHolder.textTv.setText(bean.appbarName);

        //条目点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onModuleItemClick != null) {
                    onModuleItemClick.onItemClick(bean);
                }
            }
        });
    }


    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void addModuleClickListener(OnModuleItemClick onModuleItemClick) {
        this.onModuleItemClick = onModuleItemClick;
    }

    @Override
    public int getItemCount() {
        return actList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textTv;
        ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            textTv = itemView.findViewById(R.id.textTv);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    /**
     * Callback that receives the bean of the tapped entry.
     */
    public interface OnModuleItemClick {
        void onItemClick(HomeDto.Data.PlateListBean.AppbarListBean data);
    }

}
