/*
 * Binds paying-invitee records to rows through BaseQuickAdapter, which inflates the layout passed
 * to the constructor and calls convert for each bound item. convert loads the avatar with Glide
 * and sets the name, date and a mobile value passed through CommentUtils.Moblie.
 */
package club.bravevex.lovebook.adapter;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.InvitationPayBean;
import club.bravevex.lovebook.utils.CommentUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InvitationPayAdapter extends BaseQuickAdapter<InvitationPayBean.ResultBean.ListBean, BaseViewHolder> {
    /**
     * The layout must contain item_pay_img, item_pay_name, item_pay_date and item_pay_tel, since
     * convert looks up each of them by id.
     */
    public InvitationPayAdapter(int layoutId, @Nullable List<InvitationPayBean.ResultBean.ListBean> list) {
        super(layoutId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitationPayBean.ResultBean.ListBean item) {
        CircleImageView item_pay_img = helper.getView(R.id.item_pay_img);
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.no_image).placeholder(R.mipmap.no_image);
        // getContext comes from BaseQuickAdapter; no_image is used both while loading and on
        // failure.
        Glide.with(getContext()).load(item.getAvatarUrl()).apply(options).into(item_pay_img);
        helper.setText(R.id.item_pay_name, item.getNickName());
        helper.setText(R.id.item_pay_date, item.getCreateTime());
        helper.setText(R.id.item_pay_tel, CommentUtils.Moblie(item.getMobile()));

    }
}
