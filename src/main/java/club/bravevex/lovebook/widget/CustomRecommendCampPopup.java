/*
 * Popup that shows one recommended training camp. It reuses the recommended-book layout: the book
 * image, name and description views carry the camp poster, the teacher view is hidden, and the
 * skip view becomes the button. setData fills the views and wires both buttons, so it must be
 * called before showing for them to react.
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

import razerdp.basepopup.BasePopupWindow;

/**
 * 推荐训练营弹出视图: the camp poster (image, name, description) on the same card as the
 * recommended-book popup; the button opens the camp's course list.
 */
public class CustomRecommendCampPopup extends BasePopupWindow {
    /**
     * Backdrop color: black with cc alpha, about 80 % opaque.
     */
    private int color = Color.parseColor("#cc000000");
    private Context mContext;
    private ImageView campImage;
    private ImageView closeImage;
    private TextView campName;
    private TextView campDesc;
    private TextView skipTv;

    public CustomRecommendCampPopup(Context context) {
        super(context);
        this.mContext = context;
        setBackgroundColor(color);
        // These ids belong to the shared book layout; only the data put into them is camp data.
        campImage = findViewById(R.id.bookImage);
        closeImage = findViewById(R.id.closeImage);
        campName = findViewById(R.id.bookName);
        campDesc = findViewById(R.id.bookDesc);
        skipTv = findViewById(R.id.skipTv);
        View teacher = findViewById(R.id.bookTeacher);
        if (teacher != null) {
            teacher.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_custom_show_recommend);
    }

    /**
     * The image shows the no_booklist placeholder while loading and also on error.
     */
    public void setData(AdvDto.Data.CampPoster campPoster) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(new MultiTransformation<>(new CenterCrop()));
        ImageLoader.loadImage(mContext, campPoster.campImgurl, requestOptions, campImage);
        campName.setText(campPoster.campName);
        campDesc.setText(campPoster.campDesc);
        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the course list of this camp, using the campPoster captured from setData,
                // then closes the popup.
                NavigationController.goToTrainingListPage(campPoster.campId);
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
        // Vertical slide used as the show animation.
        return getTranslateVerticalAnimation(1, 0, 100);
    }
}
