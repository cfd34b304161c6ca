/*
 * Feeds a RecyclerView of activities built from first_act_item. Each row shows a rounded cover,
 * the title and, only for activity type "2", a province·city line. A tap opens the activity's full
 * link in WebViewActivity. The image options are built once in the constructor and shared by every
 * bind, and padding is chosen per position so the final row also gets a right inset.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.ActiveListBean;
import club.bravevex.lovebook.page.webView.WebViewActivity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FirstActAdapter extends RecyclerView.Adapter<FirstActAdapter.MyViewHolder>{

    private Context context;
    private List<ActiveListBean> actList;

    private RequestOptions options;

    public FirstActAdapter(Context context, List<ActiveListBean> actList) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing on
        // size().
        this.actList = (null == actList) ? new ArrayList<>() : actList;

        // Built once and reused for every row: the cover is center-cropped first, then
        // CornerTransform rounds its corners.
        CornerTransform transformation = new CornerTransform(context, ScreenUtils.dip2px(context, context.getResources().getDimension(R.dimen.dp_2)));
        options = new RequestOptions()
                .placeholder(R.mipmap.no_image21)
                .error(R.mipmap.no_image21)
                .transform(new MultiTransformation(new CenterCrop(), transformation));
    }

    @NonNull
    @Override
    public FirstActAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.first_act_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FirstActAdapter.MyViewHolder holder, int position) {
        // Every row gets dp_15 on the left, and only the last row also gets dp_15 on the right.
        // Both branches set all four sides, so a recycled holder never keeps the padding of its
        // earlier position.
        if (position == actList.size() - 1) {
            holder.itemView.setPadding((int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15), 0);
        } else {
            holder.itemView.setPadding((int) context.getResources().getDimension(R.dimen.dp_15), 0, 0, 0);
        }

        ActiveListBean active = actList.get(position);
        ImageLoader.loadImage(context, active.getImageUrl(), options, holder.actImage);
        holder.actNameTv.setText(active.getInfoTitle());
        // Joins province and city with a middle dot, giving "A·B". String.format prints a null
        // part as "null".
        holder.actLocationTv.setText(String.format("%s·%s", active.getProvince(), active.getCity()));

        // Visibility is set in both cases so that a recycled holder does not keep the location
        // line of a previous row.
        holder.actLocationTv.setVisibility("2".equals(active.getActivityType()) ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent(context, WebViewActivity.class);
                // The link is read when the row is tapped. If it is empty or null, the data_err
                // toast is shown and no page is started.
                String actUrl = active.getFullLink();
                if(!TextUtils.isEmpty(actUrl)){
                    i1.putExtra("_name", active.getInfoTitle());
                    i1.putExtra("_url", actUrl);
                    i1.putExtra("_img", active.getImageUrl());
                    i1.putExtra("_des", active.getActivityDesc());
                    i1.putExtra("_rtype", "1");
                    context.startActivity(i1);
                }else{
                    ToastManager.getInstance().show(R.string.data_err);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return actList.size();
    }

    /**
     * Looks up the three child views once per inflated row, so each bind reuses them instead of
     * searching the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView actNameTv;
        TextView actLocationTv;
        ImageView actImage;
        public MyViewHolder(View itemView) {
            super(itemView);

            actNameTv = itemView.findViewById(R.id.actNameTv);
            actLocationTv = itemView.findViewById(R.id.actLocationTv);
            actImage = itemView.findViewById(R.id.actImage);
        }
    }
 }
