/*
 * Binds each training-camp applicant to a row showing nickname, formatted mobile number, learning
 * progress and a circular avatar.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.XunLianYingApplyBean;
import club.bravevex.lovebook.utils.CommentUtils;
import club.bravevex.lovebook.utils.ImageLoader;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class XunLianYingApplyAdapter extends BaseQuickAdapter<XunLianYingApplyBean, BaseViewHolder> {

    public XunLianYingApplyAdapter(int layoutResId, @Nullable List<XunLianYingApplyBean> data) {
        super(layoutResId, data);
    }

    /**
     * CheckResult is suppressed because the returned value of a request-options builder call is
     * not used.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, XunLianYingApplyBean item) {
        helper.setText(R.id.applyName, item.getNickName());
        // The mobile number is passed through CommentUtils.Moblie before display rather than shown
        // raw.
        helper.setText(R.id.applyTel, CommentUtils.Moblie(item.getMobile()));
        // The xunLianYingApply format string takes finished amount first and camp course total
        // second, so its placeholders must stay in that order.
        helper.setText(R.id.applyLearn, String.format(getContext().getResources().getString(R.string.xunLianYingApply), item.getFinishAmount(), item.getCampCourseAmount()));
        // Avatars are cropped to a circle, and no_image is shown when loading fails.
        final RequestOptions options = RequestOptions.circleCropTransform().error(R.mipmap.no_image);
        ImageLoader.loadImage(getContext(), item.getAvatarUrl(), options, (ImageView) helper.getView(R.id.applyIv));
    }
}
