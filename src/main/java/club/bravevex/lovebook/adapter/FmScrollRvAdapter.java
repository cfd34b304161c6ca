/*
 * Binds comments to fm_scrollrv_item: the comment text, a circular avatar with a default image,
 * and the like count. The selected state of the count view follows whether the comment is liked.
 * The row background is made partly transparent on every bind.
 */
package club.bravevex.lovebook.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.GuoShiDetailBean;
import club.bravevex.lovebook.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FmScrollRvAdapter extends BaseQuickAdapter<GuoShiDetailBean.ResultBean.CommentListBean, BaseViewHolder> {

    public FmScrollRvAdapter(@Nullable List<GuoShiDetailBean.ResultBean.CommentListBean> data) {
        super(R.layout.fm_scrollrv_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuoShiDetailBean.ResultBean.CommentListBean item) {
        helper.setText(R.id.commentContent, item.commentContent);

        ImageView commentHeader = helper.getView(R.id.commentHeader);
        // no_default1_1 is the fallback image passed to the builder, and circle() requests a round
        // crop of the avatar.
        ImageLoader.newBuilder(getContext(),commentHeader,item.avatarUrl,R.mipmap.no_default1_1).circle().build();
        helper.setText(R.id.commentThumbUpNum, item.amount);
        // Both branches set the selected state, so a recycled row does not keep the liked look of
        // an earlier comment.
        if(item.isLike)helper.getView(R.id.commentThumbUpNum).setSelected(true);
        else helper.getView(R.id.commentThumbUpNum).setSelected(false);
        // Drawable alpha runs from 0 to 255, so 100 leaves the background about 39% opaque.
        helper.getView(R.id.fmLayout).getBackground().setAlpha(100);
    }


}
