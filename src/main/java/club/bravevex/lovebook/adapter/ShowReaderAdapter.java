/*
 * Binds reader entries into cards from item_showreader_2, each card taking half of the screen
 * width left after subtracting three dp_15 margins. The image height keeps the entry's
 * height-to-width ratio and falls back to square when either size fails to parse. The bottom text
 * block gets the same width as the image. The image loads through GlideUtils, center-cropped with
 * rounded corners, and the name and location are set as text.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.ShowReaderBean;
import club.bravevex.lovebook.utils.GlideUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class ShowReaderAdapter extends BaseQuickAdapter<ShowReaderBean.ResultBean.ListBean, BaseViewHolder> {

    public ShowReaderAdapter(@Nullable List<ShowReaderBean.ResultBean.ListBean> data) {
        super(R.layout.item_showreader_2, data);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, ShowReaderBean.ResultBean.ListBean item) {
        View contentImage = helper.getView(R.id.contentImage);
        View contentBottomLayout = helper.getView(R.id.contentBottomLayout);
        // Example: on a 1080 px screen with dp_15 at 45 px, this gives 1080 - 135 = 945, and each
        // card later gets 945 / 2 = 472 px.
        int contentWidth = (int) (ScreenUtils.getScreenWidth(getContext()) - getContext().getResources().getDimension(R.dimen.dp_15)*3);
        // 修改layout大小
        ViewGroup.LayoutParams linearparams = contentImage.getLayoutParams();
        // Both sides default to 1080, for a 1:1 ratio. If the width fails to parse, the exception
        // comes before min is assigned, so min stays 1080 and max is set to 1080; a height parse
        // failure also leaves both at 1080.
        int min = 1080;
        int max;
        try {
            int height = Integer.parseInt(item.getHeight());
            max =  Integer.parseInt(item.getWidth());
            min = height;
        } catch (Exception e) {
            max = 1080;
        }

        linearparams.width = contentWidth/2;
        // Example: width 472 with a 1080-wide, 1920-high image gives 472 * (1920 / 1080) ≈ 839 px
        // of height.
        linearparams.height = (int) (linearparams.width * ((float) min / (float) max));
        contentImage.setLayoutParams(linearparams);

        // The text block below gets the same half width, so it lines up with the image above.
        ViewGroup.LayoutParams linearparams2 = contentBottomLayout.getLayoutParams();
        linearparams2.width =  contentWidth/2;
        contentBottomLayout.setLayoutParams(linearparams2);



        // Transforms apply in the order given, so the image is cropped to the view first and the
        // rounded corners are then cut from the cropped result.
        RequestOptions myOptions = new RequestOptions()
                .error(R.mipmap.no_imgdefault)
                .placeholder(R.drawable.reader_image_defalut)
                .transforms(
                        new CenterCrop(),
                        new RoundedCorners((int) getContext().getResources().getDimension(R.dimen.dp_7))
                );

        GlideUtils.loadImage(getContext(), item.getImgUrl(), myOptions, (ImageView) helper.getView(R.id.contentImage));
        helper.setText(R.id.contentName, item.getReaderName());
        // Province and city are joined with a single space; a null part appears as the text
        // "null".
        helper.setText(R.id.contentAdress, item.getProvince() + " " + item.getCity());
    }
}
