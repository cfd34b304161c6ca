/*
 * Renders one live-stream card. setData fills the status area, cover image, title and description
 * from a stream record, and refresh starts the animated playing indicator. Every constructor runs
 * init, which inflates the layout into this view and binds the fields that setData and refresh
 * write to. A null record leaves the card as it was.
 */
package club.bravevex.lovebook.widget.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.HomeDto;
import club.bravevex.lovebook.utils.GlideApp;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CenterAlignImageSpan;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

public class GuoShiLiveView extends LinearLayout {
    @BindView(R.id.playingLayout)
    LinearLayout playingLayout;
    @BindView(R.id.palyGifImage)
    ImageView palyGifImage;
    @BindView(R.id.liveCoverImage)
    ImageView liveCoverImage;
    @BindView(R.id.rightTitleTv)
    TextView rightTitleTv;
    @BindView(R.id.liveTitleTv)
    TextView liveTitleTv;
    @BindView(R.id.liveDescTv)
    TextView liveDescTv;
    private Context mContext;
    private boolean mPlay = false;
    private String mLiveId;

    public GuoShiLiveView(Context context) {
        super(context);
        init(context);
    }

    public GuoShiLiveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuoShiLiveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setData(HomeDto.Data.PlateListBean.LiveStreamBean liveStream) {
        if (liveStream != null) {
            if ("2".equals(liveStream.isLiving)) { //直播中
                playingLayout.setVisibility(View.VISIBLE);
                // The watcher count is joined to a fixed suffix, and refresh(true) loads the
                // animated indicator into palyGifImage.
                rightTitleTv.setText(liveStream.liveUserAmount + "人观看");
                refresh(true);
            } else {
                playingLayout.setVisibility(View.GONE);
                // For any other isLiving value, including null, the indicator row is hidden and
                // the start time is shown instead.
                rightTitleTv.setText(liveStream.liveStartTime);
            }
            // Center-crop runs before the corner transform, so the corners are rounded on the
            // cropped image. The placeholder and error images cover loading and failure.
            CornerTransform transform = new CornerTransform(mContext, getResources().getDimension(R.dimen.dp_3));
            RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.no_image21).error(R.mipmap.no_booklist)
                    .transform(new MultiTransformation(new CenterCrop(),transform));
            ImageLoader.loadImage(mContext, liveStream.liveImgurl, requestOptions, liveCoverImage);
            if ("3".equals(liveStream.isAllWatch)){
                // The three leading spaces give the span a character to replace. Only the first is
                // covered, so the other two stay as a gap before the name. If the drawable cannot
                // be loaded, the padded text is shown without an icon.
                SpannableString ss  = new SpannableString("   "+liveStream.liveName);
                Drawable d = ContextCompat.getDrawable(mContext,R.mipmap.vip_zb);
                if (d != null) {
                    // An ImageSpan needs drawable bounds, and here they come from the drawable's
                    // minimum width and height.
                    d.setBounds(0,0, d.getMinimumWidth(),d.getMinimumHeight());
                    CenterAlignImageSpan span = new CenterAlignImageSpan(d);
                    ss.setSpan(span, 0, 1, ImageSpan.ALIGN_BASELINE);
                }
                liveTitleTv.setText(ss);
            }else {
                liveTitleTv.setText(liveStream.liveName);
            }
            liveDescTv.setText(liveStream.liveDesc);
        }
    }

    public void refresh(boolean isPlay) {
        mPlay = isPlay;
        // A false value only records the flag and does not clear an animation that is already
        // loaded.
        if (mPlay) {
            GlideApp.with(mContext).asGif().load(R.mipmap.live_playing).into(palyGifImage);
        }
    }


    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.guoshi_live_layout, this);
        ButterKnife.bind(this);
    }
}
