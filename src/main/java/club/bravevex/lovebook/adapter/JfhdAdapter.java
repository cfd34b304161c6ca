/*
 * Binds points-activity cards: name, start-to-end time, points text, cover image and a join or
 * ended button chosen by activeStatus. Pressing join on an activity that has not ended opens its
 * page in the web view, passing the share url, image and description.
 */
package club.bravevex.lovebook.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.JfhdBean;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JfhdAdapter extends BaseQuickAdapter<JfhdBean.Data.ListBean, BaseViewHolder> {

    /**
     * Values compared against activeStatus to choose which button shows.
     */
    public static final String STATUS_NOT_END = "1";
    public static final String STATUS_END = "2";

    public JfhdAdapter(int layoutResId, @Nullable List<JfhdBean.Data.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, JfhdBean.Data.ListBean listBean) {

        helper.setText(R.id.tv_jfhd_title, listBean.ruleName);
        // Start and end times are joined with a hyphen as given, without any formatting.
        helper.setText(R.id.tv_jfhd_time, listBean.activeStartTime + "-" + listBean.activeEndTime);
        String givePoints = listBean.givePoints;
        // The points line is filled only when givePoints is non-empty, and cleared otherwise.
        if (!TextUtils.isEmpty(givePoints)) {
            helper.setText(R.id.tv_jfhd_point, String.format(getContext().getString(R.string.jfhd_point_cost), givePoints));
        } else {
            helper.setText(R.id.tv_jfhd_point, "");
        }

        // An ended activity shows the ended button, and a running one shows the join button. Any
        // other status changes neither button.
        if (listBean.activeStatus.equals(STATUS_END)) {
            helper.setVisible(R.id.btn_join_jfhd, false);
            helper.setVisible(R.id.btn_jfhd_end, true);
        } else if (listBean.activeStatus.equals(STATUS_NOT_END)) {
            helper.setVisible(R.id.btn_join_jfhd, true);
            helper.setVisible(R.id.btn_jfhd_end, false);
        }

        ImageView imageView = helper.getView(R.id.iv_jfhd_pic);
        // The cover corners are rounded, and the result is applied with the no_default1_1
        // placeholder and error image.
        CornerTransform cornerTransform = new CornerTransform(getContext(),
                ScreenUtils.dip2px(getContext(),
                        getContext().getResources().getDimension(R.dimen.dp_2)));
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.no_default1_1)
                .transform(cornerTransform)
                .placeholder(R.mipmap.no_default1_1);

        ImageLoader.loadImage(getContext(),
                listBean.ruleImageUrl,
                options,
                imageView);

        helper.getView(R.id.btn_join_jfhd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is checked again at tap time, so the join button does nothing unless
                // the bean is still marked not ended.
                if (listBean.activeStatus.equals(STATUS_NOT_END)) {
                    NavigationController.goToWebViewActivity(listBean.ruleName, listBean.shareUrl, listBean.ruleImageUrl, listBean.ruleDesc,"9");
                }
            }
        });

    }
}
