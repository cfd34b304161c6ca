/*
 * Binds the textbook entries of a student recommendation to a layout the caller supplies. Each
 * cell shows the type image, the type name and an update count, and a tap opens LanguageActivity
 * for that module and type. The layout must contain new_book_iv, bookName and bookNum, because
 * convert looks them up by id.
 */
package club.bravevex.lovebook.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.StudentRecommendDto;
import club.bravevex.lovebook.page.bbywList.LanguageActivity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FirstDepartmentLanguageNewAdapter extends BaseQuickAdapter<StudentRecommendDto.Data.TextBookListBean, BaseViewHolder> {

    public FirstDepartmentLanguageNewAdapter(int layoutResId, @Nullable List<StudentRecommendDto.Data.TextBookListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentRecommendDto.Data.TextBookListBean item) {
        ImageView itemImg = helper.getView(R.id.new_book_iv);

        // Options are rebuilt on every bind. CenterInside keeps the whole image inside the view,
        // unlike the CenterCrop used by the other adapters here, and then the corners are rounded.
        CornerTransform transformation = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.no_image21)
                .placeholder(R.mipmap.no_image21)
                .transform(new MultiTransformation(new CenterInside(), transformation));
        ImageLoader.loadImage(getContext(), item.typeImageUrl, options, itemImg);
        helper.setText(R.id.bookName, item.typeName);
        // updateNum is used as a format string, with videoNum as its only argument.
        helper.setText(R.id.bookNum, String.format(getContext().getString(R.string.updateNum), item.videoNum));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LanguageActivity.class);
                // The listener captures the bound item, so the moduleId and typeId passed are
                // those of the row that was tapped.
                intent.putExtra("_moduleId", item.moduleId);
                intent.putExtra("_typeId", item.typeId);
                getContext().startActivity(intent);
            }
        });
    }
}
