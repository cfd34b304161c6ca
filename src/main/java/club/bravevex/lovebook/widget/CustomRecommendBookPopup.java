/*
 * Popup over a dimmed background that presents one recommended book from an AdvDto poster: cover,
 * name, recommendation text and teacher. setData fills the views and wires the buttons, so it must
 * run before the popup is shown for the buttons to respond. The jump button opens the detail page
 * for the poster's bookId and then closes the popup.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.AdvDto;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.ImageLoader;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import razerdp.basepopup.BasePopupWindow;

/**
 * 推荐图书详情弹出视图
 */
public class CustomRecommendBookPopup extends BasePopupWindow {
    /**
     * ARGB black at alpha 0xcc, the same dimmed backdrop the QR code popup uses.
     */
    private int color = Color.parseColor("#cc000000");
    private Context mContext;
    private RoundedImageView bookImage;
    private ImageView closeImage;
    private TextView bookName;
    private TextView bookDesc;
    private TextView bookTeacher;
    private TextView skipTv;

    public CustomRecommendBookPopup(Context context) {
        super(context);
        this.mContext = context;
        setBackgroundColor(color);
        bookImage = findViewById(R.id.bookImage);
        closeImage = findViewById(R.id.closeImage);
        bookName = findViewById(R.id.bookName);
        bookDesc = findViewById(R.id.bookDesc);
        bookTeacher = findViewById(R.id.bookTeacher);
        skipTv = findViewById(R.id.skipTv);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_custom_show_recommend);
    }

    public void setData(AdvDto.Data.ClassBookPoster classBookPoster) {
        // Placeholder and error share the empty-book image; the MultiTransformation wraps only
        // CenterCrop, so the cover is cropped to fill the rounded view.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(new MultiTransformation<>(new CenterCrop()));
        ImageLoader.loadImage(mContext, classBookPoster.imageUrl, requestOptions, bookImage);
        bookName.setText(classBookPoster.bookName);
        bookDesc.setText(classBookPoster.recommendDesc);
        // The teacher line carries a fixed label prefix; by Java string concatenation a null
        // teacherName shows as the text null.
        bookTeacher.setText("推荐老师：" + classBookPoster.teacherName);

        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation runs first, then the popup dismisses; the second argument is always
                // passed as an empty string.
                NavigationController.goToBookDetailPage(classBookPoster.bookId,"");
                dismiss();
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in over 100 ms, using the same values as the QR code popup's show animation.
        return getTranslateVerticalAnimation(1, 0, 100);
    }
}
