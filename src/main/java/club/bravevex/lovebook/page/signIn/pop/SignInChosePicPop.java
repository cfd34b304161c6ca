/*
 * Popup offering three choices: take a photo, pick a picture, or cancel. The two photo options
 * forward to a ChosePhotoClick set by the caller, while cancel only dismisses the popup.
 */
package club.bravevex.lovebook.page.signIn.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import club.bravevex.lovebook.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 拍照或选择图片弹窗
 */
public class SignInChosePicPop extends BasePopupWindow {

    /**
     * May be null; taps on the photo options are then ignored.
     */
    private ChosePhotoClick chosePhotoClick;
    /**
     * Semi-transparent black backdrop behind the popup.
     */
    private int color = Color.parseColor("#cc000000");

    public SignInChosePicPop(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(color);
        TextView tvTakePhoto = (TextView) findViewById(R.id.tv_take_photo);
        TextView tvChosePic = (TextView) findViewById(R.id.tv_chose_pic);
        TextView tvCancle = (TextView) findViewById(R.id.tv_cancle_pic);

        // Neither photo option dismisses the popup itself, so the caller decides when to close it.
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chosePhotoClick != null) {
                    chosePhotoClick.takePhoto();
                }
            }
        });

        tvChosePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chosePhotoClick != null) {
                    chosePhotoClick.chosePic();
                }
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup and calls no callback.
                dismiss();
            }
        });


    }

    public void setChosePhotoClick(ChosePhotoClick chosePhotoClick) {
        this.chosePhotoClick = chosePhotoClick;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_signin_chose_pic);
    }

    /**
     * Callbacks for the two photo actions; the caller implements both.
     */
    public interface ChosePhotoClick {

        void takePhoto();

        void chosePic();

    }

}
