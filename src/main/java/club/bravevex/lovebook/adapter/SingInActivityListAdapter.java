/*
 * Binds the sign-in activity list: each row shows the activity title, an optional province and
 * city line, and a cover image loaded with Glide with rounded corners. Tapping a row opens the
 * activity's full link through NavigationController's web view, or shows an error toast when the
 * item has no link.
 */
package club.bravevex.lovebook.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.SingInListPictureBean;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SingInActivityListAdapter extends BaseQuickAdapter<SingInListPictureBean.ResultBean.ActiveListBean, BaseViewHolder> {


    public SingInActivityListAdapter(int layoutResId, @Nullable List<SingInListPictureBean
            .ResultBean.ActiveListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingInListPictureBean.ResultBean.ActiveListBean item) {

        helper.setText(R.id.activity_tv, item.getInfoTitle());

        // City is appended only when province is non-empty. Otherwise the address view is cleared
        // on this bind.
        if (!TextUtils.isEmpty(item.getProvince())) {
            helper.setText(R.id.activity_address, item.getProvince() + " · " + item.getCity());
        } else {
            helper.setText(R.id.activity_address, "");
        }

        ImageView maxActivityIv = helper.getView(R.id.activity_iv);
        // The corner radius comes from the dp_3 dimension, and no_activity serves as both
        // placeholder and error image.
        CornerTransform transformation = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.no_activity)
                .error(R.mipmap.no_activity)
                .transform(transformation);
        Glide.with(getContext())
                .load(item.getImageUrl())
                .apply(requestOptions)
                .into(maxActivityIv);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while ClassPathResource.isFastClick() returns true.
                if (!ClassPathResource.isFastClick()) {
                    // A non-empty full link opens the web view with the head title, link, image
                    // and description, plus the fixed argument "8". A null or empty link shows the
                    // data_err toast instead.
                    if (!TextUtils.isEmpty(item.getFullLink())) {
                        NavigationController.goToWebViewActivity(item.getHeadTitle(), item.getFullLink(), item.getImageUrl(), item.getActivityDesc(), "8");
                    } else {
                        ToastManager.getInstance().show(getContext().getResources().getString(R.string.data_err));
                    }
                }
            }
        });
    }
}
