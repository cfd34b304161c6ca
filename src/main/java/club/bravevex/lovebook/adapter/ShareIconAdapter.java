/*
 * Shows share icons with their captions through BaseQuickAdapter, which inflates item_share_icon
 * for each row and then calls convert. The pic value is turned into an Integer, so Glide treats it
 * as a drawable resource id rather than a URL.
 */
package club.bravevex.lovebook.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.ShareIconBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ShareIconAdapter  extends BaseQuickAdapter<ShareIconBean,BaseViewHolder> {

    public ShareIconAdapter(@Nullable List<ShareIconBean> data) {
        super(R.layout.item_share_icon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareIconBean item) {
        helper.setText(R.id.tv_icon,item.getTitle());
        // Passing an Integer to Glide's load selects its resource-id path, so getPic has to hold a
        // valid drawable id.
        Glide.with(getContext()).load(Integer.valueOf(item.getPic())).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
