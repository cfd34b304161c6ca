/*
 * Bottom popup that shares a book as a web link to WeChat, WeChat Moments or QQ through the Umeng
 * share SDK, or opens a poster popup for the same book. setData must run first. It derives the
 * link, title, description and cover image from the book detail and stores them in fields that
 * shareType later packs into a UMWeb. Every button click goes through onClick, which starts the
 * chosen action and then dismisses this popup. The share listener also dismisses on each result,
 * error or cancel.
 */
package club.bravevex.lovebook.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.BookDetailBean;
import club.bravevex.lovebook.utils.RecordUtils;
import club.bravevex.lovebook.utils.SPUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ShareBookPopup extends BasePopupWindow implements View.OnClickListener {
    private int color = Color.parseColor("#cc000000");
    private OnSelectedListener onSelectedListener;
    private final TextView pop_share_wx;
    private final TextView pop_share_friends;
    private final TextView pop_share_qq;
    private final TextView pop_share_posters;
    private final TextView pop_share_dismiss_tv;
    private Context mContext;
    private UMWeb web;
    private String shareurl;//链接
    private String sharename;//标题
    private String sharedes;//内容
    private String sharesrc;//分享图片

    /**
     * Looks up the five buttons in the sharebookpopup layout and routes all their clicks to
     * onClick. One SharePostersPopup is built here and reused for every poster click.
     */
    public ShareBookPopup(Context context) {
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
        return createPopupById(R.layout.sharebookpopup);
    }

    private final SharePostersPopup sharePostersPopup;
    private BookDetailBean bookDetailBean;

    /**
     * A null bean dismisses at once and leaves the stored fields as they were. A missing share URL
     * also dismisses, but only after the poster button and bookDetailBean have been updated. Any
     * exception inside the try block is printed, and the fields assigned before it keep their new
     * values.
     */
    public void setData(final BookDetailBean bookDetailBean) {
        if (bookDetailBean == null) {
            dismiss();
            return;
        }

        // data must be non-null here, because this read sits outside the try block, so a null
        // would propagate to the caller.
        BookDetailBean.ResultBean resultBean = bookDetailBean.data;
        List<BookDetailBean.ResultBean.Mp3ListBean> mp3List = resultBean.getMp3List();
        // The poster button is shown only when the first track's audio type is "1". An empty or
        // null list hides it.
        if (mp3List != null && !mp3List.isEmpty() && "1".equals(mp3List.get(0).getAudioType())) {
            pop_share_posters.setVisibility(View.VISIBLE);
        } else {
            pop_share_posters.setVisibility(View.GONE);
        }

        try {
            this.bookDetailBean = bookDetailBean;
            String shareUrl = "";
            String userId = (String) SPUtils.get(mContext, "userid", "");
            if (TextUtils.isEmpty(this.bookDetailBean.data.getBookShareQrcodeUrl())) {
                dismiss();
                return;
            }
            // The book and user ids are appended with the right separator. A base of "x/share"
            // with bookId 42 and userId "u7" gives "x/share?bookId=42&userId=u7". A base of
            // "x/share?a=1" gives "x/share?a=1&bookId=42&userId=u7". An empty stored userid still
            // appends "userId=".
            if (this.bookDetailBean.data.getBookShareQrcodeUrl().contains("?")) {
                shareUrl = this.bookDetailBean.data.getBookShareQrcodeUrl() + "&bookId=" + this.bookDetailBean.data.getBookId() + "&" + "userId=" + userId;
            } else {
                shareUrl = this.bookDetailBean.data.getBookShareQrcodeUrl() + "?bookId=" + this.bookDetailBean.data.getBookId() + "&" + "userId=" + userId;
            }
            shareurl = shareUrl;
            String moduleId = this.bookDetailBean.data.getModuleId();
            // YaoQingListen2 is the default title; modules "5" and "16" switch to YaoQingListen1.
            // A null moduleId throws on the equals call below and is caught, which leaves sharedes
            // and sharesrc unset.
            sharename = String.format(mContext.getResources().getString(R.string.YaoQingListen2), this.bookDetailBean.data.getBookName());

            if (moduleId.equals("5") || moduleId.equals("16")) {
                sharename = String.format(mContext.getResources().getString(R.string.YaoQingListen1), this.bookDetailBean.data.getBookName());
            }
            // Modules "9" and "16" describe the book by its textbook info; all others use the
            // spread text. Either falls back to app_des when empty. For module "16" both the
            // alternate title and the textbook description apply.
            if ("9".equals(this.bookDetailBean.data.getModuleId()) || "16".equals(this.bookDetailBean.data.getModuleId())) {
                if (!TextUtils.isEmpty(this.bookDetailBean.data.getTextbookInfo())) {
                    sharedes = this.bookDetailBean.data.getTextbookInfo();
                } else {
                    sharedes = mContext.getResources().getString(R.string.app_des);
                }
            } else {
                if (!TextUtils.isEmpty(this.bookDetailBean.data.getSpread())) {
                    sharedes = this.bookDetailBean.data.getSpread();
                } else {
                    sharedes = mContext.getResources().getString(R.string.app_des);
                }
            }


            sharesrc = this.bookDetailBean.data.getImageUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The dismiss button has no case of its own; like every other button it reaches the
        // dismiss call after the switch.
        int id = v.getId();
        switch (id) {
            case R.id.pop_share_wx:
                shareType(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.pop_share_friends:
                shareType(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.pop_share_qq:
                shareType(SHARE_MEDIA.QQ);
                break;
            case R.id.pop_share_posters:
                // The poster popup gets the whole bean and is shown before this popup dismisses
                // itself.
                sharePostersPopup.setData(bookDetailBean);
                sharePostersPopup.showPopupWindow();
                break;
        }
        dismiss();
    }

    /**
     * Relies on setData having filled shareurl, sharename, sharedes and sharesrc; each call builds
     * a fresh UMWeb from them.
     */
    public void shareType(SHARE_MEDIA share_media) {
        UMImage image = new UMImage(mContext, sharesrc);
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
        web = new UMWeb(shareurl);
        web.setTitle(sharename);
        web.setDescription(sharedes);//描述
        web.setThumb(image);  //本地缩略图
        // The context must be an Activity, or this cast throws ClassCastException.
        new ShareAction((Activity) mContext).withMedia(web).setPlatform(share_media).setCallback(umShareListener).share();
        // The share is recorded once share() has been called, whichever listener callback fires
        // later.
        RecordUtils.recordShare("1");
    }

    /**
     * Each terminal callback closes the popup; error and cancel also show a short toast. onStart
     * does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "分享失败啦", Toast.LENGTH_SHORT).show();
            dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, " 取消分享", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    };

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    public interface OnSelectedListener {
        void onSelect(String value);
    }
}
