/*
 * Shows a share menu that sends a web link card, made of a title, a description and a thumbnail
 * image URL, to WeChat, WeChat Moments or QQ through the share SDK. One of setData, setData2 or
 * setData3 must run first to fill the shared fields from a method, camp or course bean; each
 * appends the stored user id to the link and dismisses instead when the bean or its link is
 * missing. Every button tap ends in dismiss. The share buttons first pass a CommonUtils login
 * check and open LoginActivity when it fails.
 */
package club.bravevex.lovebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.CourseResultBean;
import club.bravevex.lovebook.dto.ShareXueFaBean;
import club.bravevex.lovebook.dto.XunLianYingDetail;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.RecordUtils;
import club.bravevex.lovebook.utils.SPUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import razerdp.basepopup.BasePopupWindow;

/**
 * popupwindow学法分享
 */
public class ShareXueFaPopup extends BasePopupWindow implements View.OnClickListener {
    private final TextView pop_share_wx;
    private final TextView pop_share_friends;
    private final TextView pop_share_qq;
    private final TextView pop_share_posters;
    private final TextView pop_share_dismiss_tv;
    private OnSelectedListener onSelectedListener;
    private int color = Color.parseColor("#cc000000");
    /**
     * Cast to Activity in shareType, so the popup must be created with an Activity context.
     */
    private Context mContext;
    private final SharePostersPopup sharePostersPopup;
    private UMWeb web;
    /**
     * These four fields are set by whichever setData variant ran last and are read by shareType.
     */
    private String shareurl;
    private String sharename;
    private String sharesrc;
    private String sharedes;
    public interface OnSelectedListener {
        void onSelect(String item);
    }

    public ShareXueFaPopup(Context context) {
        super(context);
        mContext = context;
        setBackgroundColor(color);
        pop_share_wx = findViewById(R.id.pop_share_wx);
        pop_share_friends = findViewById(R.id.pop_share_friends);
        pop_share_qq = findViewById(R.id.pop_share_qq);
        pop_share_posters = findViewById(R.id.pop_share_posters);
        pop_share_dismiss_tv = findViewById(R.id.pop_share_dismiss_tv);
        pop_share_wx.setOnClickListener(this);
        pop_share_friends.setOnClickListener(this);
        pop_share_qq.setOnClickListener(this);
        pop_share_posters.setOnClickListener(this);
        pop_share_dismiss_tv.setOnClickListener(this);
        sharePostersPopup = new SharePostersPopup(mContext);
        sharePostersPopup.setAlignBackground(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.sharexuefapopup);
    }

    /**
     * Appends userId with "&" when the link already has a query and with "?" otherwise; for
     * example "/m?id=1" becomes "/m?id=1&userId=7" and "/m" becomes "/m?userId=7". An empty
     * description falls back to the app_des string.
     */
    public void setData(ShareXueFaBean bean) {
        if (bean == null) {
            dismiss();
            return;
        }
        try {
            // With no stored id the default is an empty string, giving a link ending in "userId=".
            String userid = (String) SPUtils.get(mContext, "userid", "");
            if (TextUtils.isEmpty(bean.getMethodShareUrl())) {
                dismiss();
                return;
            }
            if (bean.getMethodShareUrl().contains("?")) {
                shareurl = bean.getMethodShareUrl() + "&userId=" + userid;
            } else {
                shareurl = bean.getMethodShareUrl() + "?userId=" + userid;
            }
            sharename = bean.getBookName();
            sharesrc = bean.getShareImgurl();
            if (!TextUtils.isEmpty(bean.getMethodDesc())) {
                sharedes = bean.getMethodDesc();
            } else {
                sharedes = mContext.getResources().getString(R.string.app_des);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same steps as setData, reading a training camp's link, name, image and description.
     */
    public void setData2(XunLianYingDetail bean) {
        if (bean == null) {
            dismiss();
            return;
        }
        try {
            String userid = (String) SPUtils.get(mContext, "userid", "");
            if (TextUtils.isEmpty(bean.getShareUrl())) {
                dismiss();
                return;
            }
            if (bean.getShareUrl().contains("?")) {
                shareurl = bean.getShareUrl() + "&userId=" + userid;
            } else {
                shareurl = bean.getShareUrl() + "?userId=" + userid;
            }
            sharename = bean.getCampName();
            sharesrc = bean.getCampImgurl();
            if (!TextUtils.isEmpty(bean.getCampDesc())) {
                sharedes = bean.getCampDesc();
            } else {
                sharedes = mContext.getResources().getString(R.string.app_des);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same steps as setData, reading a course's link, name, image and description.
     */
    public void setData3(CourseResultBean bean) {
        if (bean == null) {
            dismiss();
            return;
        }
        try {
            String userid = (String) SPUtils.get(mContext, "userid", "");
            if (TextUtils.isEmpty(bean.getShareUrl())) {
                dismiss();
                return;
            }
            if (bean.getShareUrl().contains("?")) {
                shareurl = bean.getShareUrl() + "&userId=" + userid;
            } else {
                shareurl = bean.getShareUrl() + "?userId=" + userid;
            }
            sharename = bean.getCourseName();
            sharesrc = bean.getCourseImgurl();
            if (!TextUtils.isEmpty(bean.getDes())) {
                sharedes = bean.getDes();
            } else {
                sharedes = mContext.getResources().getString(R.string.app_des);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The three share buttons call shareType. The posters and cancel buttons reach the dismiss
        // below with no other action.
        switch (v.getId()) {
            case R.id.pop_share_wx:// 微信
                shareType(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.pop_share_friends:// 朋友圈
                shareType(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.pop_share_qq:// qq
                shareType(SHARE_MEDIA.QQ);
                break;
            case R.id.pop_share_posters:// 生成海报
                break;
            case R.id.pop_share_dismiss_tv:// 取消
                break;
            default:
                break;
        }
        dismiss();
    }

    public void shareType(SHARE_MEDIA type) {
        // The share goes ahead only when the login check passes. The thumbnail comes from the
        // sharesrc URL with SCALE compression, and share tag "2" is recorded right after
        // launching.
        if (CommonUtils.getUserLocal(mContext)) {
            UMImage image = new UMImage(mContext, sharesrc);
            image.compressStyle = UMImage.CompressStyle.SCALE;
            web = new UMWeb(shareurl);
            web.setTitle(sharename);
            web.setDescription(sharedes);
            web.setThumb(image);
            new ShareAction((Activity) mContext).withMedia(web).setPlatform(type)
                    .setCallback(umShareListener).share();
            RecordUtils.recordShare("2");
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        }

    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Unlike the listener in ShareTrainingPopup, success also dismisses here, as do error and
     * cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(mContext, "分享失败啦", Toast.LENGTH_SHORT).show();
            dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, " 取消分享", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    };

}
