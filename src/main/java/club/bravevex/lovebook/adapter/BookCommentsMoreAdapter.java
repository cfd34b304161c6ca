/*
 * Fills comment rows with time, nickname, avatar and text, and colours the replied-to nickname
 * when a comment is a reply. BaseQuickAdapter creates the rows from the layout passed in and calls
 * convert for each one.
 */
package club.bravevex.lovebook.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.BookPingListBean;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.GlideUtils;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BookCommentsMoreAdapter extends BaseQuickAdapter<BookPingListBean.ResultBean.ListBean, BaseViewHolder> {


    public BookCommentsMoreAdapter(int layoutResId, List<BookPingListBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
        // Registering the like view makes the base adapter route its taps to the child click
        // listener rather than the row.
        addChildClickViewIds(R.id.comment_zan);
    }


    @Override
    protected void convert(BaseViewHolder helper, BookPingListBean.ResultBean.ListBean item) {
        {
            // Time and name are set only when non-empty; otherwise the view keeps the text it
            // already had.
            if (!ClassPathResource.isEmptyOrNull(item.getCreateTime())) {
                helper.setText(R.id.comment_time, item.getCreateTime());
            }
            if (!ClassPathResource.isEmptyOrNull(item.getNickName())) {
                helper.setText(R.id.comment_name, item.getNickName());
            }

            if(ClassPathResource.isEmptyOrNull(item.getCommentNickName())){
                helper.setText(R.id.comment_content, item.getCommentContent());
            }else {
                // 高亮被回复人的昵称
                String strName=item.getCommentNickName();
                // Reply text is 回复, the nickname, a colon and the content; the span covers only
                // the nickname, starting after the two-character prefix. Example: a nickname of
                // length 3 is coloured from index 2 to exclusive end 5.
                SpannableString   spanString = new SpannableString ("回复"+item.getCommentNickName()+":"+item.getCommentContent());
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#5d8bb5"));
                spanString.setSpan(span,2,2+strName.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.comment_content, spanString);
            }

            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.no_image)
                    .error(R.mipmap.no_image);
            ImageView imageView=(ImageView) helper.getView(R.id.comment_iv);
            // The avatar is loaded through GlideUtils, with no_image shown while loading and on
            // error.
            GlideUtils.loadImage(getContext(),item.getAvatarUrl(),options,imageView);


        }
    }
}
