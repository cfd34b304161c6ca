/*
 * Shows each audience member of a live room as an avatar loaded through ImageLoader, with the kzw
 * image shown while loading or when the load fails.
 */
package club.bravevex.lovebook.adapter;

import android.widget.ImageView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.ConnectUserListBean;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LiveAudienceAdapter extends BaseQuickAdapter<ConnectUserListBean, BaseViewHolder> {
    public LiveAudienceAdapter(List<ConnectUserListBean> data) {
        // Every row uses item_audience_image, so this adapter has a single view type.
        super(R.layout.item_audience_image, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ConnectUserListBean item) {

        ImageView ivLiveAudience = helper.getView(R.id.iv_live_audience);
        CornerTransform transformation = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_20));
        // CenterCrop runs before the corner transform in the MultiTransformation, so the dp_20
        // rounding is applied to the already cropped bitmap.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.kzw).error(R.mipmap.kzw).transform(new MultiTransformation(new CenterCrop(), transformation));

        ImageLoader.loadImage(getContext(), item.getAvatarUrl(), options, ivLiveAudience);

    }
}
