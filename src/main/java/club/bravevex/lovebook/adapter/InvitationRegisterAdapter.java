/*
 * Binds rows of invited users: avatar, shortened nickname, join time and a status line. The status
 * line puts the registration source first and the login state second. The prefix is coloured, and
 * the login part is coloured too only when the user has logged in.
 */
package club.bravevex.lovebook.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.InvitationRegisterBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InvitationRegisterAdapter extends BaseQuickAdapter<InvitationRegisterBean.ResultBean.ListBean, BaseViewHolder> {
    public InvitationRegisterAdapter(int layoutResId, @Nullable List<InvitationRegisterBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Builds the image options fresh on each bind and loads the avatar, with no_image shown while
     * loading and on error.
     */
    @Override
    protected void convert(BaseViewHolder helper, InvitationRegisterBean.ResultBean.ListBean bean) {
        CircleImageView imageView = helper.getView(R.id.item_invitation_img);
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.no_image)
                .placeholder(R.mipmap.no_image);

        Glide.with(getContext())
                .load(bean.getAvatarUrl())
                .apply(options)
                .into(imageView);

        // Names longer than 8 characters are cut to their first 7. A 10-character name shows 7
        // characters, and an 8-character name shows whole.
        if (bean.getNickName().length() > 8) {
            helper.setText(R.id.item_invitation_name, bean.getNickName().substring(0, 7));
        } else {
            helper.setText(R.id.item_invitation_name, bean.getNickName());
        }

        helper.setText(R.id.item_invitation_date, bean.getCreateTime());
        // Each pair of parts has at most one non-empty member. A login or source value other than
        // "1" or "2" leaves both of its parts empty.
        String text1 = "";
        String text2 = "";
        String text3 = "";
        String text4 = "";
        if (bean.getIsUserLogin().equals("1")) {
            text1 = "已登录APP";
        } else if (bean.getIsUserLogin().equals("2")) {
            text2 = "未登录APP";
        }

        if (bean.getSourceType().equals("1")) {
            text3 = "APP注册 | ";
        } else if (bean.getSourceType().equals("2")) {
            text4 = "网页注册 | ";
        }

        if (bean.getIsUserLogin().equals("1")) {
            // Logged-in case: the whole text is coloured. For login "1" and source "1", the text
            // is text3 followed by text1, and the span covers both.
            SpannableString spannableString = new SpannableString(text3 + text4 + text1 + text2);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_ff5959)), 0, text1.length() + text2.length() + text3.length() + text4.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.item_invitation_tv, spannableString);
        } else {
            SpannableString spannableString = new SpannableString(text3 + text4 + text1 + text2);
            // Otherwise the span stops after the source prefix. For login "2" and source "2",
            // text4 is coloured and text2 keeps the default colour.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_ff5959)), 0, text3.length() + text4.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.item_invitation_tv, spannableString);
        }
    }
}
