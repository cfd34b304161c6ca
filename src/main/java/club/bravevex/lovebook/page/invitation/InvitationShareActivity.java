/*
 * Runs an invite-a-friend screen with a looping carousel of five invitation cards, a count of
 * friends already invited, and buttons that open a full-screen share popup. setInvitation receives
 * an InviteQrCodeBean, stores the QR code URL, nickname, days, counts and avatar in fields, and
 * pushes them into every carousel fragment. showPop later reads those same fields, plus the page
 * the carousel settled on, to fill the popup. The carousel holds seven fragments, with an extra
 * page at each end, and jumps back to the matching real page once a swipe settles. From the popup,
 * the card layout is rendered to a bitmap and either passed to the UMeng share library for WeChat,
 * Moments or QQ, or written as a JPEG by a background task once storage permission is granted.
 */
package club.bravevex.lovebook.page.invitation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.InviteFragmentAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.InviteQrCodeBean;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.invitation.invitefragment.InviteFirstFragment;
import club.bravevex.lovebook.page.invitation.invitefragment.InviteFiveFragment;
import club.bravevex.lovebook.page.invitation.invitefragment.InviteFourFragment;
import club.bravevex.lovebook.page.invitation.invitefragment.InviteSecondFragment;
import club.bravevex.lovebook.page.invitation.invitefragment.InviteThirdFragment;
import club.bravevex.lovebook.utils.RecordUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.widget.CornerTransform;
import club.bravevex.lovebook.widget.DepthPageTransformer;
import club.bravevex.lovebook.widget.PopupWindowCompat;
import club.bravevex.lovebook.widget.indicator.PointIndicator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import dev.utils.app.permission.PermissionUtils;
import dev.utils.app.toast.ToastTintUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 邀请有礼界面
 */
@ContentView(layoutId = R.layout.activity_invitationsharenew)
@Presenter(InviteShareActivityPresenter.class)
@Route(path = "/invitationShare/InvitationShareActivity")
public class InvitationShareActivity extends BaseMVPActivity<IInviteShareActivity.Presenter> implements IInviteShareActivity.View {
    /**
     * 轮播图
     */
    private ViewPager viewpager;
    /**
     * Carousel pages in adapter order; indexes 1 to 5 are the pages the carousel settles on, while
     * index 0 repeats the Five page type and index 6 the First page type.
     */
    private List<Fragment> list;
    private InviteFiveFragment inviteFiveFragment;
    private InviteFirstFragment inviteFirstFragment;
    private InviteSecondFragment inviteSecondFragment;
    private InviteThirdFragment inviteThirdFragment;
    private InviteFourFragment inviteFourFragment;
    //右
    private InviteFiveFragment inviteFiveFragment1;
    /**
     * Trailing extra page at index 6; the carousel lands on it only briefly before jumping back to
     * index 1.
     */
    private InviteFirstFragment inviteFirstFragment1;
    /**
     * 点
     */
    private PointIndicator point_indicater;
    /**
     * Number of real pages and also the highest index the carousel settles on; together with
     * FIRST_ITEM_INDEX it bounds the wrap-around mapping in onPageSelected.
     */
    public static final int POINT_LENGTH = 5;
    /**
     * 是否改变
     */
    private boolean mIsChanged = false;
    /**
     * 首个页面
     */
    private static final int FIRST_ITEM_INDEX = 1;
    /**
     * 当前页面项
     */
    private int mCurrentPagePosition = FIRST_ITEM_INDEX;
    /**
     * 头部
     */
    private AppTitleView invitation_title;
    /**
     * 最底下
     */
    private TextView share_invitation_num;
    /**
     * Registered days as text; showPop rewrites it in place to "0" when empty or "999+" when above
     * 999, and the rewritten value is what the record page later receives.
     */
    private String day;
    /**
     * Finished-invite count shown in the popup; showPop sets it to "0" when empty.
     */
    private String finishCount;
    private String nickname;

    private Button share_bt;

    /**
     * Avatar URL, read from shared preferences in setInvitation and only forwarded to the record
     * page.
     */
    private String img;
    /**
     * Invited-user count as text, built by concatenating the integer from the bean.
     */
    private String count;
    public static String K_COUNT = "count";
    public static String K_DAY = "day";
    public static String K_IMG = "img";
    public static String K_NAME = "nickname";
    public static String K_QRCODE = "qrcode";
    public static String K_TIME = "time";
    /**
     * 分享传递数据
     */
    private String qrcode;
    /**
     * 邀请须知
     */
    private RelativeLayout invitationsShareRules;
    /**
     * Both share layouts open the popup, with type "1" and "2" respectively; the type only changes
     * the caption under the QR code.
     */
    private LinearLayout share_btLayout;
    private LinearLayout share_btLayouts;
    private String time;
    /**
     * Popup content view, inflated once together with popupWindow and reused by every later
     * showPop call.
     */
    private View view;

    /**
     * 微信分享回调函数，如果想知道微信第三方是否分享成功
     * 可以在回调函数中进行处理
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrip 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

            // Dismissing here also runs the popup's dismiss listener, which restores the window
            // alpha to 1.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

        }


        /**
         * @descrip 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform.toString());
        }

        /**
         * @descrip 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Error and cancel both toast the platform's name; onResult only logs it.
            Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        /**
         * @descrip 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 获取View
     */
    @Override
    protected void initViews() {
        super.initViews();
        //头部
        AppTitleView myTitleView = getTitleView();
        // 设置默认左边按钮显示
        myTitleView.initViewsVisible(true, true, false, false);
        // 设置事件
        myTitleView.setOnLeftButtonClickListener(this);
        // 设置标题
        myTitleView.setAppTitle("邀请有礼");

        viewpager = (ViewPager) findViewById(R.id.invitationviewpager);
        point_indicater = findViewById(R.id.point_indicater);
        invitation_title = (AppTitleView) findViewById(R.id.myNewAppTitle);
        //邀请数量
        share_invitation_num = (TextView) findViewById(R.id.share_invitation_num);
        //分享按钮
        share_btLayout = findViewById(R.id.share_BtLayout);
        share_btLayouts = findViewById(R.id.share_BtLayouts);
        //右下角规则
        invitationsShareRules = findViewById(R.id.invitationsShareRules);
        //分享
        share_bt = findViewById(R.id.share_bt);

        //邀请第三步分享
        share_btLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button toggles: a tap while the popup is showing closes it instead of
                // rebuilding it.
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPop("1");
                }
            }
        });
        share_btLayouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPop("2");
                }
            }
        });
        //分享
        share_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPop("1");
                }
            }
        });
        //邀请数量界面
        share_invitation_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the fields filled by setInvitation; before that has run, they are still
                // null.
                NavigationController.goInvitationRecordActivity(qrcode, nickname, img, day, time, count);
            }
        });
        //邀请须知
        invitationsShareRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationController.goWebViewRules("https://www.reading-app.example/activityManager/html/rule/Invitation-notes.html", "邀请须知");
            }
        });

        // Seven pages for five cards: the ends hold extra Five and First fragments, so a swipe
        // past either end has a page to land on before the jump back.
        list = new ArrayList<>();
        inviteFiveFragment = new InviteFiveFragment();
        inviteFirstFragment = new InviteFirstFragment();
        inviteSecondFragment = new InviteSecondFragment();
        inviteThirdFragment = new InviteThirdFragment();
        inviteFourFragment = new InviteFourFragment();
        inviteFiveFragment1 = new InviteFiveFragment();
        inviteFirstFragment1 = new InviteFirstFragment();
        //Freagment页面
        list.add(inviteFiveFragment);
        list.add(inviteFirstFragment);
        list.add(inviteSecondFragment);
        list.add(inviteThirdFragment);
        list.add(inviteFourFragment);
        list.add(inviteFiveFragment1);
        list.add(inviteFirstFragment1);

        // The offscreen limit set next is POINT_LENGTH + 1 = 6, which keeps all seven fragments
        // attached from any position (from index 0, indexes up to 6), so the end copies stay
        // filled with data.
        viewpager.setAdapter(new InviteFragmentAdapter(getSupportFragmentManager(), list));
        //预加载
        viewpager.setOffscreenPageLimit(POINT_LENGTH + 1);
        // Starts on index 1, the first real card, without animation, so the leading copy at 0 is
        // reached only by swiping backwards.
        viewpager.setCurrentItem(FIRST_ITEM_INDEX, false);
        viewpager.setPageTransformer(false, new DepthPageTransformer());
        // A negative margin of 40 pixels pulls neighbouring pages into each other's space while
        // DepthPageTransformer animates them.
        viewpager.setPageMargin(-40);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the selected index to the real page it shows: 6 becomes 1, 0 becomes 5, and
                // 1 to 5 are kept; mIsChanged defers the actual jump until scrolling stops.
                mIsChanged = true;
                if (position > POINT_LENGTH) {
                    mCurrentPagePosition = FIRST_ITEM_INDEX;
                } else if (position < FIRST_ITEM_INDEX) {
                    mCurrentPagePosition = POINT_LENGTH;
                } else {
                    mCurrentPagePosition = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The jump waits until the pager is idle so it does not cut into the running
                // scroll; because it is not animated, landing on 6 is replaced at once by 1.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mIsChanged) {
                        mIsChanged = false;
                        viewpager.setCurrentItem(mCurrentPagePosition, false);
                    }
                }
            }
        });
        point_indicater.bindViewPager(viewpager);
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void onLeftButtonClick(View v) {
        finish();
    }

    /**
     * 弹窗分享
     */
    PopupWindowCompat popupWindow;

    /**
     * Builds the popup lazily on the first call. Every call then refills its content from
     * mCurrentPagePosition and the fields set by setInvitation, rebinds all click handlers, dims
     * the window, and shows the popup full screen anchored under the title.
     */
    @SuppressLint("CheckResult")
    private void showPop(String type) {
        if (null == popupWindow) {
            view = LayoutInflater.from(mContext).inflate(R.layout.invitation_pop_share, null);
            popupWindow = new PopupWindowCompat(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
            popupWindow.setOutsideTouchable(true);
        }
        LinearLayout pop_share_container = view.findViewById(R.id.pop_share_container);
        //最外层可分享布局
        RelativeLayout pop_share = view.findViewById(R.id.pop_share);
        //二维码
        ImageView pop_share_qrcode = view.findViewById(R.id.pop_share_qrcode);
        ImageView pop_share_bg = view.findViewById(R.id.pop_share_bg);
        //填写邀请码
        LinearLayout pop_second = view.findViewById(R.id.pop_second);
        TextView pop_second_time = view.findViewById(R.id.pop_second_time);

        //四个按钮
        TextView pop_share_wx = view.findViewById(R.id.pop_share_wx);
        TextView pop_share_qq = view.findViewById(R.id.pop_share_qq);
        TextView pop_share_friends = view.findViewById(R.id.pop_share_friends);
        TextView pop_share_save = view.findViewById(R.id.pop_share_save);

        ImageView pop_share_dismiss = view.findViewById(R.id.pop_share_dismiss);
        LinearLayout invitationShareLayout = view.findViewById(R.id.invitationShareLayout);
        //扫描文字
        TextView pop_share_song = view.findViewById(R.id.pop_share_song);
        //邀请人名字
        TextView invitation_name = view.findViewById(R.id.invitation_name);
        //文字描述
        TextView invitation_content1 = view.findViewById((R.id.invitation_content1));
        TextView invitation_content2 = view.findViewById((R.id.invitation_content2));

        new CornerTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_3));
        // If a card background fails to load, the third card's background is shown instead.
        RequestOptions error = new RequestOptions().placeholder(R.mipmap.invitethird_bg).error(R.mipmap.invitethird_bg);
        // Page 2 shows the extra days and finished-count block with its own two texts; every other
        // page shows the name line with the shared texts and its own background.
        if (2 == mCurrentPagePosition) {
            pop_second.setVisibility(View.VISIBLE);
            invitation_content1.setText(mContext.getResources().getText(R.string.invitationString3));
            invitation_content2.setText(mContext.getResources().getText(R.string.invitationString4));

            Glide.with(mContext).load(R.mipmap.invitesecond_bg).apply(error).into(pop_share_bg);
        } else {
            pop_second.setVisibility(View.GONE);
            invitation_name.setVisibility(View.VISIBLE);
            invitation_content1.setText(mContext.getResources().getText(R.string.invitationString1));
            invitation_content2.setText(mContext.getResources().getText(R.string.invitationString2));
            // Chooses the background by page: 1 first, 3 third, 4 four, 5 five.
            switch (mCurrentPagePosition) {
                case 0:
                case 5:
                    Glide.with(mContext).load(R.mipmap.invitefive_bg).apply(error).into(pop_share_bg);

                    break;
                case 6:
                case 1:
                    Glide.with(mContext).load(R.mipmap.invitefirst_bg).apply(error).into(pop_share_bg);

                    break;
                case 2:

                    break;
                case 3:

                    Glide.with(mContext).load(R.mipmap.invitethird_bg).apply(error).into(pop_share_bg);

                    break;
                case 4:

                    Glide.with(mContext).load(R.mipmap.invitefour_bg).apply(error).into(pop_share_bg);

                    break;
                default:
                    break;

            }
        }
        //昵称
        SpannableString spanableInfo = new SpannableString(String.format(mContext.getResources().getString(R.string.invitationString5), nickname));
        //粗体
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Bolds from offset 3 to the end of the formatted invitationString5, so the first three
        // characters stay regular; the formatted text must be at least three characters long.
        spanableInfo.setSpan(styleSpan, 3, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        invitation_name.setText(spanableInfo);

        // By this point day must be empty, a decimal integer, or "999+": an empty value becomes
        // "0", and, for example, "1200" becomes "999+".
        if (TextUtils.isEmpty(day)) {
            day = "0";
        }
        // 已截断为"999+"的天数不再解析
        if (!"999+".equals(day) && Integer.valueOf(day) > 999) {
            day = "999+";
        }
        if (TextUtils.isEmpty(finishCount)) {
            finishCount = "0";
        }
        //放大放大
        SpannableString spanableInfos = new SpannableString(String.format(getResources().getString(R.string.invitationString6), day, finishCount));
        RelativeSizeSpan relativeSizeSpan1 = new RelativeSizeSpan(1.5f);
        RelativeSizeSpan relativeSizeSpan2 = new RelativeSizeSpan(1.5f);

        // The offsets assume invitationString6 places day after two leading characters and
        // finishCount four characters after day ends; with day "12" and finishCount "3", ranges
        // [2,4) and [8,9) are enlarged 1.5 times.
        spanableInfos.setSpan(relativeSizeSpan1, 2, day.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfos.setSpan(relativeSizeSpan2, day.length() + 6, day.length() + 6 + finishCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        pop_second_time.setText(spanableInfos);
        // Skipping both caches makes each popup load the QR code again from qrcode instead of
        // reusing an earlier image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.share)//站位图
                .error(R.drawable.share)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        if ("1".equals(type)) {
            Glide.with(mContext).load(qrcode).apply(options).into(pop_share_qrcode);
            pop_share_song.setText(mContext.getResources().getString(R.string.invitation_pop_share_song1));
        } else {
            Glide.with(mContext).load(qrcode).apply(options).into(pop_share_qrcode);
            pop_share_song.setText(mContext.getResources().getString(R.string.invitation_pop_share_song2));
        }

        // Tapping the outer layout closes the popup, and so does the close icon below.
        invitationShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        //取消按钮
        pop_share_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        //退出界面
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.2 dim applied just before showing.
                backgroundAlpha(1f);
            }
        });

        //微信分享
        pop_share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renders the card layout to a new bitmap at click time, so the shared image
                // carries the content filled in by this showPop call; the same image is also used
                // as its own thumbnail.
                UMImage image = new UMImage(mContext, getBitmapBg(pop_share));
                image.setThumb(image);
                new ShareAction(InvitationShareActivity.this).withMedia(image).setCallback(umShareListener).setPlatform(SHARE_MEDIA.WEIXIN).share();
                // Recorded when the share is launched rather than in umShareListener, so cancelled
                // and failed shares are counted too; all three platforms record the same "11".
                RecordUtils.recordShare("11");

            }
        });
        //朋友圈分享
        pop_share_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage image = new UMImage(mContext, getBitmapBg(pop_share));
                image.setThumb(image);
                new ShareAction(InvitationShareActivity.this).withMedia(image)
                        .setCallback(umShareListener).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                RecordUtils.recordShare("11");

            }
        });
        //QQ
        pop_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage image = new UMImage(mContext, getBitmapBg(pop_share));
                image.setThumb(image);
                new ShareAction(InvitationShareActivity.this).withMedia(image).setCallback(umShareListener).setPlatform(SHARE_MEDIA.QQ).share();
                RecordUtils.recordShare("11");

            }
        });
        //保存图片
        pop_share_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the rendered image in the bitmap field so the permission callback, which
                // runs later, can still reach it.
                bitmap = getBitmapBg(pop_share);
                if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (!TextUtils.isEmpty(bitmap.toString())) {
                        new SaveImageTask().execute(bitmap);
                    } else {
                        ToastManager.getInstance().show(getResources().getString(R.string.data_errs));
                    }
                } else {
                    // Without permission, saving waits for the user's answer: on grant the same
                    // save runs, and on denial an error toast is shown and nothing is written.
                    PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .callBack(new PermissionUtils.PermissionCallBack() {
                                @Override
                                public void onGranted() {
                                    if (!TextUtils.isEmpty(bitmap.toString())) {
                                        new SaveImageTask().execute(bitmap);
                                    } else {
                                        ToastManager.getInstance().show(getResources().getString(R.string.data_errs));
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever, List<String> permissionsNoAsked) {
                                    ToastTintUtils.error("请打开您的存储权限");
                                }
                            }).request(InvitationShareActivity.this);
                }
            }
        });
        // Dims the whole activity window to 0.2 opacity while the popup is up; the dismiss
        // listener set above restores it.
        backgroundAlpha(0.2f);
        popupWindow.showAtLocation(invitation_title, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    //邀请界面
    @Override
    public void setInvitation(@NotNull InviteQrCodeBean bean) {
        // Must run after initViews, because it reads the fragments from list by index; the fields
        // it sets are the ones showPop and the record-page click read later.
        qrcode = bean.data.getQrcode();
        finishCount = bean.data.finishCount;
        nickname = bean.data.getNickName();
        // The avatar comes from shared preferences, not from the bean; a missing key gives an
        // empty string.
        img = ((String) SPUtils.get(App.sApplicationContext, "_avatarurl", ""));
        day = bean.data.getRegisterDays();
        time = bean.data.getRunningTime();
        count = bean.data.getInviteUserCount() + "";

        // A missing nickname falls back to a default name before it is shown or passed to any
        // page.
        nickname = !TextUtils.isEmpty(nickname) ? nickname : "悦读书友";
        // With a count of 3, this reads 您已成功邀请3位好友加入悦读学堂>.
        share_invitation_num.setText(new StringBuffer("您已成功邀请").append(count).append("位好友加入悦读学堂>"));
        // Both duplicate pages need the same data as their originals; otherwise the edge copies
        // would look different during a wrap-around swipe. The pages are read from list, which
        // the adapter keeps on the fragments shown after recreation.
        ((InviteFirstFragment) list.get(1)).setData(qrcode, nickname);
        ((InviteSecondFragment) list.get(2)).setData(qrcode, nickname, day, finishCount);
        ((InviteThirdFragment) list.get(3)).setData(qrcode, nickname);
        ((InviteFourFragment) list.get(4)).setData(qrcode, nickname);
        ((InviteFiveFragment) list.get(0)).setData(qrcode, nickname);
        ((InviteFiveFragment) list.get(5)).setData(qrcode, nickname);
        ((InviteFirstFragment) list.get(6)).setData(qrcode, nickname);
    }

    /**
     * Image returned by getBitmapBg; replaced on every call.
     */
    private Bitmap resultBitmap;
    private Canvas canvasTemp;
    /**
     * Holds the drawing-cache copy inside getBitmapBg, then the returned image once the save
     * button reassigns it.
     */
    private Bitmap bitmap;

    /**
     * 根据布局来生成Bitmap对象
     *
     * @return 返回结果
     */
    private Bitmap getBitmapBg(RelativeLayout view) {
        //启用DrawingCache并创建位图
        view.setDrawingCacheEnabled(true);
        // Measuring both dimensions as UNSPECIFIED lets the layout take its own natural size
        // instead of the popup's size; laying it out at 0,0 gives the drawing cache that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setGravity(Gravity.CENTER_HORIZONTAL);

        // 创建对应大小的bitmap
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap = null;
        }

        // ARGB_8888 uses 4 bytes per pixel, so a 1080×1600 card takes about 6.9 MB; a measured
        // width or height of zero makes createBitmap throw.
        resultBitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        canvasTemp = new Canvas(resultBitmap);
        // The white fill shows through any transparent part of the layout, and SaveImageTask
        // writes JPEG, which has no alpha, so this fill decides what colour those parts get.
        canvasTemp.drawColor(Color.WHITE);

        //创建一个DrawingCache的拷贝，因为DrawingCache得到的位图在禁用后会被回收
        bitmap = Bitmap.createBitmap(view.getDrawingCache());

        // The card is drawn onto the white canvas, and resultBitmap, not the drawing-cache copy,
        // is what callers share or save.
        canvasTemp.drawBitmap(bitmap, 0, 0, new Paint());
        view.setDrawingCacheEnabled(false);
        return resultBitmap;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity's whole window, not of a single view; passing 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //0.0-1.0
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 描述：保存图片.
     */
    private class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
        /**
         * Writes the file off the main thread and returns the message to toast; the result starts
         * as the failure text and is replaced only after the stream is closed.
         */
        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            String result = getResources().getString(R.string.save_picture_failed);
            try {
                // Writes to the Download folder at the root of external storage, creating it when
                // absent.
                String storePath = Environment.getExternalStorageDirectory().toString() + "/Download";
                File appDir = new File(storePath);
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }

                // Names the file by the current time in milliseconds, so saves made in different
                // milliseconds get different names.
                File file = new File(appDir.getAbsolutePath(), new Date().getTime() + ".jpg");
                FileOutputStream fos = new FileOutputStream(file);
                // 通过io流的方式来压缩保存图片（保存100%的质量）
                bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // The success text takes the directory path as its format argument.
                result = getResources().getString(R.string.save_picture_success, appDir.getAbsolutePath());

                // 保存图片后发送广播通知更新数据库
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                mContext.sendBroadcast(intent);

            } catch (Exception e) {
                // Any exception, such as a missing permission or a full disk, is only printed, and
                // the failure text is returned.
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so the toast can be shown directly.
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        }
    }

}
