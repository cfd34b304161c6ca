/*
 * Binds a learner's training-camp rows: cover image, name, progress text and creation time. It
 * hides the paid badge and shows the time view on every row. A click opens the training list for
 * the camp's id.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.XunLianYingBean;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LearnListAdapter extends BaseQuickAdapter<XunLianYingBean, BaseViewHolder> {
    public LearnListAdapter(int layoutResId, @Nullable List<XunLianYingBean> data) {
        super(layoutResId, data);
    }

    /**
     * CheckResult is suppressed because the view calls here discard their return values.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, XunLianYingBean item) {
            // The same visibility is applied to every row: the paid badge is gone and the time
            // view is shown.
            helper.setGone(R.id.xunLianPay,true);
            helper.setGone(R.id.learnItemTimeTv,false);
        CornerTransform cornerTransform = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));
        // The MultiTransformation applies its parts in order, so the image is centre-cropped first
        // and then its corners are rounded by dp_3.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_default2_1)
                .error(R.mipmap.no_default2_1)
                .transform(new MultiTransformation<>(new CenterCrop(),cornerTransform));
        ImageLoader.loadImage(App.sApplicationContext,item.getCampImgurl() , options,(ImageView) helper.getView(R.id.learnItemImageIv));
        helper.setText(R.id.learnItemTv,item.getCampName());
        // With 12 courses and 5 finished, the text reads 共12节|已学5节.
        helper.setText(R.id.learnItemNumTv,"共" + item.getCourseAmount() + "节|已学"+item.getFinishAmount()+"节");
        helper.setText(R.id.learnItemTimeTv,item.getCreateTime());
        // A tap opens the training list page for this camp's id.
        helper.itemView.setOnClickListener(v -> {
            NavigationController.goToTrainingListPage(item.getCampId());
        });
    }
}
