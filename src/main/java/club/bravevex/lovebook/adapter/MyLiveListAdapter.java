/*
 * Binds live-stream entries to rows of a RecyclerView, showing a cover, a title and a status line
 * that depends on the stream state, and opens the push page when a row is tapped. A list is handed
 * in through setData or grown through addData, and each call is followed by a full refresh.
 * onCreateViewHolder inflates a row, MyViewHolder caches its views, and onBindViewHolder fills
 * them. One RequestOptions object, built lazily on the first bind, is shared by every cover load.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.activity.BaseCommonActivity;
import club.bravevex.lovebook.dto.HomeDto;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.GlideApp;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class MyLiveListAdapter extends RecyclerView.Adapter<MyLiveListAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 before any data arrives. setData swaps in the
     * caller's own list object, so later addData calls append into that same list.
     */
    private List<HomeDto.Data.PlateListBean.LiveStreamBean> datas = new ArrayList<>();
    /**
     * Built on the first bind and reused after that, so every cover gets the corner radius and
     * placeholder resolved from the context at that time.
     */
    private RequestOptions options;

    public MyLiveListAdapter(Context context){
        mContext = context;
    }

    public void setData(List<HomeDto.Data.PlateListBean.LiveStreamBean> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces; a null argument makes addAll throw NullPointerException.
     */
    public void addData(List<HomeDto.Data.PlateListBean.LiveStreamBean> datas){
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.live_item,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HomeDto.Data.PlateListBean.LiveStreamBean liveStreamBean = datas.get(position);
        if (options == null) {
            // getDimension returns dp_3 in pixels. CenterCrop runs before the corner transform, so
            // the corners are cut on the already cropped image.
            CornerTransform transformation = new CornerTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_3));
            options = new RequestOptions()
                    .placeholder(R.mipmap.no_image21)
                    .error(R.mipmap.no_image21)
                    .transform(new MultiTransformation(new CenterCrop(), transformation));
        }
        ImageLoader.loadImage(mContext, liveStreamBean.liveImgurl, options,holder.coverImage);
        holder.liveTitleTv.setText(liveStreamBean.liveName);
        // 状态，1待开始 2进行中 3已结束
        if ("1".equals(liveStreamBean.isLiving)) {
            holder.leftTv.setText("待开始");
            // Visibility and color are set in every branch because a recycled holder keeps
            // whatever the previous row left on it.
            holder.leftTv.setVisibility(View.VISIBLE);
            holder.leftTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_0aafa7));
            holder.rightTv.setText(liveStreamBean.liveStartTime);
            holder.playingLayout.setVisibility(View.GONE);
        } else if ("2".equals(liveStreamBean.isLiving)) {
            // Status 2 hides the left label and shows the viewer count (120 gives "120人观看") next
            // to the looping playing GIF.
            holder.leftTv.setVisibility(View.GONE);
            holder.rightTv.setText(liveStreamBean.liveUserAmount + "人观看");
            holder.playingLayout.setVisibility(View.VISIBLE);
            GlideApp.with(mContext).asGif().load(R.mipmap.live_playing).into(holder.palyGifImage);
        } else {
            // Any value other than "1" or "2", including "3" and null, shows the ended label and
            // the end time.
            holder.leftTv.setText("已结束");
            holder.leftTv.setVisibility(View.VISIBLE);
            holder.leftTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_9899a1));
            holder.rightTv.setText(liveStreamBean.liveEndTime);
            holder.playingLayout.setVisibility(View.GONE);
        }
        // A new listener is set on each bind and captures this row's bean, so a recycled view
        // always acts on its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //状态，1待开始2进行中3已结束
                if ("3".equals(liveStreamBean.isLiving)) {
                    // Only "3" stops here. Other states that showed the ended label above still
                    // fall through to the checks below.
                    return;
                }
                // 暂停当前的音频播放
                if (mContext instanceof BaseCommonActivity) {
                    // Audio playing in the hosting activity's service is paused before leaving for
                    // the live page; other context types skip this step.
                    if (((BaseCommonActivity) mContext).getService() != null) {
                        ((BaseCommonActivity) mContext).getService().pausePlay();
                    }
                }

                // 如果直播流已经开启了，不能再次开启
                if (App.mLiveRoom.isPushing() && !liveStreamBean.liveStreamName.equals(App.mLiveRoom.getRoomId())) {
                    // Only a push already running for a different room blocks the tap. Tapping the
                    // room that is currently being pushed passes and reopens its page.
                    ToastManager.getInstance().show("当前有直播正在进行中，不能开启新的直播");
                    return;
                }
                // The push URL, stream name, title, cover URL and stream type are all taken from
                // the bean captured for this row.
                NavigationController.goToLivePushPage(liveStreamBean.livePushUrl, liveStreamBean.liveStreamName, liveStreamBean.liveTitle,
                        liveStreamBean.liveImgurl, liveStreamBean.streamType);
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up each child view once at construction, so binding never repeats the findViewById
     * calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView leftTv, rightTv, liveTitleTv;
        ImageView palyGifImage;
        LinearLayout playingLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.coverImage);
            liveTitleTv = itemView.findViewById(R.id.liveTitleTv);
            leftTv = itemView.findViewById(R.id.leftTv);
            rightTv = itemView.findViewById(R.id.rightTv);
            playingLayout = itemView.findViewById(R.id.playingLayout);
            palyGifImage = itemView.findViewById(R.id.palyGifImage);
        }
    }
}
