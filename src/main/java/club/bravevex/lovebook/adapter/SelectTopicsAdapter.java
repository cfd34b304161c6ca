/*
 * Binds the featured-topic list, choosing one of three row layouts from the type each item
 * reports. Type 1 is a text row whose description can be switched off through isShowSpread and
 * whose video marks depend on the audio type. Types 2 and 3 load a cover through ImageLoader,
 * using Glide RequestOptions with a rounded-corner transform and the no_image21 placeholder and
 * error image, then fill the name, description, count and time or author.
 */
package club.bravevex.lovebook.adapter;

import android.view.View;
import android.widget.ImageView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.SelectedTopicsBean;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SelectTopicsAdapter extends BaseMultiItemQuickAdapter<SelectedTopicsBean.ResultBean.ListBean, BaseViewHolder> {

    /**
     * When false, type 1 rows hide their description view; types 2 and 3 ignore this flag.
     */
    private boolean isShowSpread = true;//为false时不显示des

    /**
     * 精选里的心灵成长和其它
     */
    public SelectTopicsAdapter(List<SelectedTopicsBean.ResultBean.ListBean> data) {
        // Each item's own type code picks the layout: 1 uses item_happy, 2 uses item_newbook and 3
        // uses item_select_others.
        super(data);
        addItemType(1, R.layout.item_happy);
        addItemType(3, R.layout.item_select_others);
        addItemType(2, R.layout.item_newbook);
    }

    public boolean isShowSpread() {
        return isShowSpread;
    }

    public void setShowSpread(boolean showSpread) {
        isShowSpread = showSpread;
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectedTopicsBean.ResultBean.ListBean item) {
        switch (holder.getItemViewType()){
            case 1:
                holder.setText(R.id.happy_name,item.getBookName());
                holder.setText(R.id.happy_des,item.getSpread());
                if (!isShowSpread){
                    holder.setGone(R.id.happy_des,true);
                }
                // Audio type "1" removes all three video marks. Any other value keeps videoImage
                // shown, while videoImage1 and videoImage2 become invisible but keep their space,
                // because setGone false is followed by setVisible false.
                if ("1".equals(item.getAudioType())) {
                    holder.setGone(R.id.videoImage, true);
                    holder.setGone(R.id.videoImage1, true);
                    holder.setGone(R.id.videoImage2, true);

                } else {
                    holder.setGone(R.id.videoImage, false);
                    holder.setGone(R.id.videoImage1, false);
                    holder.setGone(R.id.videoImage2, false);
                    holder.setVisible(R.id.videoImage1, false);
                    holder.setVisible(R.id.videoImage2, false);
                }
                holder.setText(R.id.happy_num,String.format(getContext().getResources().getString(R.string.happy_num),item.getClickRate()));
                // The click count and creation time are shown through the happy_num and happy_time
                // format strings.
                holder.setText(R.id.happy_time,String.format(getContext().getResources().getString(R.string.happy_time),item.getCreateTime()));
                break;
            case 2:
                ImageView imageView = (ImageView) holder.getView(R.id.new_book_iv);
                // The corner radius comes from the dp_3 dimension. MultiTransformation applies
                // CenterInside first, then rounds the corners of the scaled result.
                CornerTransform transformation = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));
                RequestOptions options = new RequestOptions().
                        error(R.mipmap.no_image21).
                        placeholder(R.mipmap.no_image21).
                        transform(new MultiTransformation(new CenterInside(),transformation));
                ImageLoader.loadImage(getContext(),item.getImageUrl(),options,imageView);
                holder.setText(R.id.newbook_name,item.getBookName());
                holder.setText(R.id.newbook_des,item.getSpread());
                holder.setText(R.id.newbook_num,String.format(getContext().getResources().getString(R.string.happy_num),item.getClickRate()));
                holder.setText(R.id.newbook_time,String.format(getContext().getResources().getString(R.string.happy_time),item.getCreateTime()));
                // The finished marker shows only when getIsFinish is exactly "1"; null or any
                // other value hides it.
                if ("1".equals(item.getIsFinish())){
                    holder.getView(R.id.newbook_read).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.newbook_read).setVisibility(View.GONE);
                }
                break;
            case 3:
                ImageView select_other_iv = (ImageView) holder.getView(R.id.select_other_iv);
                CornerTransform transformation2 = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));
               // Unlike type 2 there is no CenterInside step: only the rounded-corner transform is
               // applied.
               RequestOptions requestOptions2 = new RequestOptions().error(R.mipmap.no_image21).placeholder(R.mipmap.no_image21)
                        .transform(transformation2);
                ImageLoader.loadImage(getContext(),item.getImageUrl(),requestOptions2,select_other_iv);
                holder.setText(R.id.select_other_name,item.getBookName());
                // The description and the explainer's name are each wrapped in their own format
                // string.
                holder.setText(R.id.select_other_des,String.format(getContext().getResources().getString(R.string.select_other_des),item.getSpread()));
                holder.setText(R.id.select_other_num,String.format(getContext().getResources().getString(R.string.happy_num),item.getClickRate()));
                holder.setText(R.id.select_other_author,String.format(getContext().getResources().getString(R.string.select_other_author),item.getExplainPerson()));
                break;
        }
    }
}
