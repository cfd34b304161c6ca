/*
 * Fills a list of live stream cards from home-page data. Each row shows a cover, a title that can
 * carry a badge, and a status line chosen by the stream's isLiving value. Before the start the row
 * shows the start time, while the stream runs it shows the viewer count with an animated playing
 * GIF, and afterwards it shows the total viewers, shortened to units of ten thousand above 10000.
 * Tapping a card passes its stream name to NavigationController.goToLiveDetail.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.HomeDto;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.GlideApp;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CenterAlignImageSpan;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Starts as an empty list so getItemCount works before any setData; after setData it is the
     * caller's list.
     */
    private List<HomeDto.Data.PlateListBean.LiveStreamBean> data = new ArrayList<>();
    /**
     * Built once on the first bind and reused for every row, since it depends only on the context.
     */
    private RequestOptions options;

    public LiveListAdapter(Context context) {
        this.mContext = context;
    }


    public void setData(List<HomeDto.Data.PlateListBean.LiveStreamBean> list) {
        // Passing the list already held returns without a refresh, so changes made to that list in
        // place are not shown by this call.
        if (data == list) {
            return;
        }
        this.data = list;
        notifyDataSetChanged();
    }

    public void addData(List<HomeDto.Data.PlateListBean.LiveStreamBean> list) {
        // Appends into the held list, which after setData is the caller's own list.
        this.data.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.live_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        final HomeDto.Data.PlateListBean.LiveStreamBean liveStreamBean = data.get(i);
        if (options == null) {
            CornerTransform transformation = new CornerTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_3));
            options = new RequestOptions()
                    .placeholder(R.mipmap.no_image21).error(R.mipmap.no_image21).transform(new MultiTransformation(new CenterCrop(), transformation));
        }

        ImageLoader.loadImage(mContext, liveStreamBean.liveImgurl, options, myViewHolder.coverImage);

        if ("3".equals(liveStreamBean.isAllWatch)) {
            // Three leading spaces leave room for the vip_zb badge, which replaces the first
            // character and stays vertically centred through CenterAlignImageSpan.
            SpannableString content = new SpannableString("   " + liveStreamBean.liveName);
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.vip_zb);
            if (drawable != null) {
                // The image span needs drawable bounds, so the drawable's minimum size is used; if
                // the drawable is missing, the title shows with plain leading spaces.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
                content.setSpan(imageSpan, 0, 1, 1);
            }
            myViewHolder.liveTitleTv.setText(content);
        } else {
            myViewHolder.liveTitleTv.setText(liveStreamBean.liveName);
        }

        // Each state sets the text and visibility of leftTv and the visibility of playingLayout
        // explicitly, because holders are recycled between states.
        if ("1".equals(liveStreamBean.isLiving)) {
            myViewHolder.leftTv.setText("待开始");
            myViewHolder.leftTv.setVisibility(View.VISIBLE);
            myViewHolder.leftTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_0aafa7));
            myViewHolder.rightTv.setText(liveStreamBean.liveStartTime);
            myViewHolder.playingLayout.setVisibility(View.GONE);
        } else if ("2".equals(liveStreamBean.isLiving)) {
            myViewHolder.leftTv.setVisibility(View.GONE);
            myViewHolder.rightTv.setText(liveStreamBean.liveUserAmount + "人观看");
            myViewHolder.playingLayout.setVisibility(View.VISIBLE);
            GlideApp.with(mContext).asGif().load(R.mipmap.live_playing).into(myViewHolder.palyGifImage);
        } else {
            myViewHolder.leftTv.setText("已结束");
            myViewHolder.leftTv.setVisibility(View.VISIBLE);
            myViewHolder.leftTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_9899a1));
            if (!TextUtils.isEmpty(liveStreamBean.liveUserAmount)) {
                // Counts above 10000 are divided by 10000 and rounded half up to one decimal, so
                // 12345 gives 1.2345, then 1.2, shown with the ten-thousand suffix; exactly 10000
                // takes the plain branch.
                if (Integer.parseInt(liveStreamBean.liveUserAmount) > 10000) {
                    BigDecimal total = new BigDecimal(Integer.parseInt(liveStreamBean.liveUserAmount));
                    BigDecimal unit = new BigDecimal(10000);
                    // The divisor is 10000, so the quotient always terminates and divide without a
                    // scale cannot throw.
                    BigDecimal result = total.divide(unit);
                    BigDecimal resultUnit = result.setScale(1, BigDecimal.ROUND_HALF_UP);

                    myViewHolder.rightTv.setText(resultUnit.doubleValue() + "万人已观看");
                } else {
                    myViewHolder.rightTv.setText(liveStreamBean.liveUserAmount + "人已观看");
                }
            }
            myViewHolder.playingLayout.setVisibility(View.GONE);
        }

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's bean, so a tap opens the stream that was bound
                // at that moment.
                NavigationController.goToLiveDetail(liveStreamBean.liveStreamName);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView liveTitleTv;
        TextView leftTv;
        TextView rightTv;
        LinearLayout playingLayout;
        ImageView palyGifImage;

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
