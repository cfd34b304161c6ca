/*
 * Lays out a row of icon-and-label module entries like HomeModuleAdapter, but reads its items from
 * a different home-data model. The column count is the list size capped at five, and each item
 * gets an equal share of the screen width minus side margins. A null list is kept as null instead
 * of being replaced, and the adapter then reports no items. Clicks go to one listener set through
 * addModuleClickListener.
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
import club.bravevex.lovebook.dto.GuoShiHomeBean;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeModuleAdapter1 extends RecyclerView.Adapter<HomeModuleAdapter1.MyViewHolder> {

    private List<GuoShiHomeBean.Data.AppbarMapBean.AppbarListBean> actList;
    private OnModuleItemClick onModuleItemClick;
    private Context context;
    /**
     * Item count capped at 5, used as the divisor for item width. It stays 0 when the list is null
     * or empty, but then no item is bound.
     */
    private int span;
    private RequestOptions options;

    public HomeModuleAdapter1(Context context, List<GuoShiHomeBean.Data.AppbarMapBean.AppbarListBean> actList) {
        this.context = context;
        // For a null list the constructor stops here, leaving actList, span and options unset.
        // getItemCount then returns 0, so onBindViewHolder never touches them.
        if (actList == null) return;
        // Twelve entries give a span of 5, two entries give 2.
        span = (actList.size() > 5) ? 5 : actList.size();
        this.actList = actList == null ? new ArrayList<>() : actList;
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

        // Same width share as the other module row. With a 720 px screen, a 24 px dp_12 and a span
        // of 5, allW is 672 and each item is 134 px wide, because integer division drops the
        // remainder.
        int allW = (int) (ScreenUtils.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dp_12) * 2);
        ViewGroup.LayoutParams paramsLL = viewHolder.itemView.getLayoutParams();
        paramsLL.width = allW / span;
        paramsLL.height = (int) context.getResources().getDimension(R.dimen.dp_55);

        viewHolder.itemView.setLayoutParams(paramsLL);

        // Effectively final, so the click listener below can capture it.
        GuoShiHomeBean.Data.AppbarMapBean.AppbarListBean bean = actList.get(i);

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


    public void addModuleClickListener(OnModuleItemClick onModuleItemClick) {
        this.onModuleItemClick = onModuleItemClick;
    }

    @Override
    public int getItemCount() {
        // The null check covers the early return in the constructor.
        return actList == null ? 0 : actList.size();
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
        void onItemClick(GuoShiHomeBean.Data.AppbarMapBean.AppbarListBean data);
    }

}
