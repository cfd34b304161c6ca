/*
 * Popup that shares a bitmap to WeChat chat, WeChat Moments or QQ through the UMeng share API.
 * setShareImage has to run before any button is tapped, because every button shares the stored
 * image. A successful result closes the popup, while an error or a cancel shows a toast and leaves
 * it open. Each share attempt also records a share event with code "8".
 */
package club.bravevex.lovebook.page.signIn.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.utils.RecordUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import razerdp.basepopup.BasePopupWindow;

public class SignSharePop extends BasePopupWindow {
    /**
     * Null until setShareImage is called; every platform button shares this same object.
     */
    private UMImage image;
    private int color = Color.parseColor("#cc000000");

    public SignSharePop(Context context) {
        super(context);
        setBackgroundColor(color);
        initView();
    }

    public void setShareImage(Bitmap bitmap) {
        // The image is set as its own thumbnail, so the preview and the full image come from the
        // same bitmap.
        image = new UMImage(getContext(), bitmap);
        image.setThumb(image);
    }

    private void initView() {
        TextView tv_share_wx = (TextView) findViewById(R.id.pop_share_wx);
        TextView tv_share_friends = (TextView) findViewById(R.id.pop_share_friends);
        TextView tv_share_qq = (TextView) findViewById(R.id.pop_share_qq);

        tv_share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBitmap(SHARE_MEDIA.WEIXIN);
            }
        });

        tv_share_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        tv_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBitmap(SHARE_MEDIA.QQ);
            }
        });
    }

    /**
     * The share event is recorded right after share() is issued, before the listener reports
     * success, error or cancel.
     */
    private void shareBitmap(SHARE_MEDIA platform) {
        new ShareAction(getContext()).withMedia(image).setCallback(umShareListener).setPlatform(platform).share();
        RecordUtils.recordShare("8");
    }

    /**
     * One listener serves all three platforms, so the outcome handling is the same whichever
     * button was tapped.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Logs which platform succeeded, then closes the popup.
            Log.d("plat", "platform" + platform.toString());
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getContext(), " 分享失败啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getContext(), " 取消分享", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_sign_share);
    }


}
