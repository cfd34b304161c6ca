/*
 * Binds each applicant to a training camp into one row: nickname, class name, a progress line and
 * a round avatar. BaseQuickAdapter calls convert once for each item in its data.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.XunLianYingApplyBean;
import club.bravevex.lovebook.utils.ImageLoader;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 申请加入训练营适配器
 */
public class ClassXunLianYingApplyAdapter extends BaseQuickAdapter<XunLianYingApplyBean, BaseViewHolder> {

    public ClassXunLianYingApplyAdapter(int layoutResId, @Nullable List<XunLianYingApplyBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, XunLianYingApplyBean item) {
        helper.setText(R.id.applyName, item.getNickName());
        helper.setText(R.id.applyTel, item.getClassName());
        // Fills the xunLianYingApply format with the finished count first and the total camp
        // course count second, so the format's placeholders must take them in that order.
        helper.setText(R.id.applyLearn, String.format(getContext().getResources().getString(R.string.xunLianYingApply), item.getFinishAmount(), item.getCampCourseAmount()));

        // The avatar is circle-cropped and falls back to no_image when loading fails.
        RequestOptions options = RequestOptions.circleCropTransform().error(R.mipmap.no_image);
        ImageLoader.loadImage(getContext(), item.getAvatarUrl(), options, (ImageView) helper.getView(R.id.applyIv));
    }
}
