/*
 * Feeds a RecyclerView with offline activity cards showing a title, a location line, a click count
 * and an image, and opens WebViewActivity when a card is tapped. The RecyclerView calls
 * onCreateViewHolder only when it has no card to recycle and onBindViewHolder each time a card
 * must show a given position. ViewHolder looks up the child views once per card. Each bind
 * installs a click listener that packs the entry's head title, link, image URL and description
 * into the Intent.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.FirstFragmentDataBean;
import club.bravevex.lovebook.page.webView.WebViewActivity;
import club.bravevex.lovebook.widget.RoundImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class OfflineActivitiesAdapter extends RecyclerView.Adapter<OfflineActivitiesAdapter.ViewHolder> {

    private Context context;
    private List<FirstFragmentDataBean.ResultBean.ActiveListBean> list;

    public OfflineActivitiesAdapter(Context context, List<FirstFragmentDataBean.ResultBean.ActiveListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public OfflineActivitiesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout root's own layout_ attributes are not used to build its
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_firstfrag_activity, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OfflineActivitiesAdapter.ViewHolder holder, final int position) {

        holder.activity_tv.setText(list.get(position).getInfoTitle());

        // The location is shown only when the activity type is exactly "2", and the null check
        // keeps equals from being called on null. Any other or missing type clears the text, so a
        // recycled card does not keep the location of an earlier entry.
        if (list.get(position).getActivityType() != null && list.get(position).getActivityType().equals("2")) {
            holder.activity_address.setText(list.get(position).getProvince() + " · " + list.get(position).getCity());
        } else {
            holder.activity_address.setText("");
        }

        holder.activity_num.setText(list.get(position).getClickNum());

        RequestOptions myOptions = new RequestOptions()
                .placeholder(R.mipmap.no_activity)
                .error(R.mipmap.no_activity);

        Glide.with(context)
                .load(list.get(position).getImageUrl())
                .apply(myOptions)
                .into(holder.activity_iv);

        // Each bind replaces the listener on the recycled itemView; the listener reads the list at
        // tap time, using the position captured when it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four extras go under the keys "_name", "_url", "_img" and "_des", and the
                // receiving activity has to read the same keys.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("_name", list.get(position).getHeadTitle());
                intent.putExtra("_url", list.get(position).getFullLink());
                intent.putExtra("_img", list.get(position).getImageUrl());
                intent.putExtra("_des", list.get(position).getActivityDesc());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Holds the card's child views, which are found once in the constructor when the card is
     * created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView activity_iv;
        private TextView activity_tv;
        private TextView activity_address;
        private TextView activity_num;

        public ViewHolder(View itemView) {
            super(itemView);

            activity_iv = itemView.findViewById(R.id.activity_iv);
            activity_tv = itemView.findViewById(R.id.activity_tv);
            activity_address = itemView.findViewById(R.id.activity_address);
            activity_num = itemView.findViewById(R.id.activity_num);
        }
    }

}
