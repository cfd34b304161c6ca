/*
 * Runs the daily sign-in screen: on create it posts the user id and token from SPUtils to two
 * endpoints, one returning today's sign-in record and one returning rotating background images
 * plus a list of offline activities. The sign-in reply is parsed on the main thread and handed to
 * MyHandler as message 1, which fills the date, time, points, streak and calendar views and plays
 * the success overlay when the server reports a fresh sign-in. The image reply fills the shared
 * list that changeShareBgs cycles through with the imgIndex and currentIndex pair, and the share,
 * refresh and share-count calls all read the entry at currentIndex. A scroll listener fades the
 * title bar in as the page scrolls, and a share popup can render its own layout into a bitmap for
 * the share library or for saving to external storage.
 */
package club.bravevex.lovebook.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.MainActivity;
import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.SignInAdapter;
import club.bravevex.lovebook.adapter.SingInActivityListAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.BaseResultBean;
import club.bravevex.lovebook.bean.SignInDataBean;
import club.bravevex.lovebook.dto.SingInListPictureBean;
import club.bravevex.lovebook.callback.JsonConvert;
import club.bravevex.lovebook.callback.LzyResponse;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.DateUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.CornerTransform;
import club.bravevex.lovebook.widget.MyGridView;
import club.bravevex.lovebook.widget.MysigninView;
import club.bravevex.lovebook.widget.PopupWindowCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.tools.ScreenUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableBody;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import dev.utils.app.PermissionUtils;
import dev.utils.app.toast.ToastTintUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 签到
 */
public class SignInNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built with this activity so that network callbacks can route their results through messages
     * 0, 1 and 2; its handleMessage reads and writes this activity's fields directly.
     */
    private final MyHandler handler = new MyHandler(this);
    TextView mSignClearedTv;
    TextView titleTv;
    TextView tv_time;
    TextView tv_date;
    TextView tv_sign_days;
    private LinearLayout sign_integal_rl;
    private TextView scoreNumAddTv;
    private TextView sign_integal;
    private RecyclerView activity_rv;
    /**
     * Holds the state and message parsed from the last sign-in reply; handler message 2 reads its
     * message for the toast shown before opening the login screen.
     */
    private JsonResult result;
    /**
     * Created lazily by showPop on its first call and reused afterwards, so later calls only
     * refill the same inflated view.
     */
    PopupWindowCompat popupWindow;
    /**
     * The inflated popup layout that belongs to popupWindow; it is assigned in the same branch, so
     * the two are always created together.
     */
    private View view;
    private ImageView sign_new_tv_sign_backs;
    ImageView sign_shares;
    private TextView activity_more;
    private MysigninView sign;
    private RelativeLayout signIn_titles;
    RelativeLayout mSignInSuccessLayout;
    RelativeLayout mSignInSuccessBgLayout;
    ImageView img_refresh;
    LinearLayout tv_refresh;
    ImageView img_share_bg;
    private BottomSheetDialog bottomSheetDialog;
    private RelativeLayout offline_activities;
    private SingInActivityListAdapter adapter;
    /**
     * Bottom edge of the title bar in pixels, filled by the first global layout pass; while it is
     * 0 the scroll listener leaves the title untouched.
     */
    private int signInTitleheigth = 0;
    private SignInDataBean signInDataBean;
    /**
     * Per-day sign-in entries taken from the sign-in reply; it is replaced only when the server
     * sends a non-empty list, and the calendar dialog opens only when it has entries.
     */
    List<SignInDataBean.ResultBean.SignListBean> listCalendar = new ArrayList<>();
    private NestedScrollView scrollView;
    /**
     * Filled by handler message 1 from the server time string; date and time are then copied into
     * the bundle passed to the share screen.
     */
    private String dateTime, date, time;
    //    签到背景图数据源
    private List<SingInListPictureBean.ResultBean.ListBean> list = new ArrayList<>();
    /**
     * Index of the next background to show; changeShareBgs wraps it back to 0 once it reaches the
     * list size, then advances it after each load.
     */
    private int imgIndex = 0;
    //    分享图片画布
    private Canvas canvasTemp;
    /**
     * resultBitmap is the composed share image returned by getBitmapBg and is recycled at the
     * start of the next call; bitmap holds the raw drawing-cache copy or the image handed to the
     * save task.
     */
    private Bitmap bitmap, resultBitmap;
    /**
     * Status and message of the most recent reply from the image-list or share-count request; both
     * requests write them from their map step, so whichever reply arrives last wins.
     */
    private String code;
    private String msg;

    /**
     * Index of the background currently on screen; the click handler, the share bundle, the popup
     * background and the share-count request all read the list entry at this index.
     */
    private int currentIndex;

    /**
     * Sets the layout, resets and reapplies the transparent full-screen status bar with dark
     * icons, binds the views, then starts both network requests; the views must be bound first
     * because the request callbacks write to them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_new);

        // Clears any earlier bar configuration held for this activity so the settings that follow
        // start from a clean state.
        ImmersionBar.with(this).destroy();
        ImmersionBar.with(this)
                .titleBar(null,false)
                .transparentBar()//透明状态栏
                .statusBarDarkFont(true)//状态栏深色字体
                .fullScreen(true)
                .navigationBarColor(R.color.virtual_buttons)
                .init();
        initView();
        //获取签到信息
        getSignInDataOkGo();
        //获取背景图和活动信息
        getDignInListOkGo();
    }

    /**
     * Binds every view, configures the horizontal activity list and wires click handling; most
     * clicks go to this activity's onClick, while a tap on the dimmed success background closes
     * the overlay.
     */
    public void initView() {
        titleTv = findViewById(R.id.titleTv);
        tv_time = (TextView) findViewById(R.id.sign_new_tv_time);
        tv_date = (TextView) findViewById(R.id.sign_new_tv_date);
        tv_sign_days = (TextView) findViewById(R.id.sign_new_tv_sign_days);
        sign_shares = (ImageView) findViewById(R.id.sign_shares);
        tv_refresh = (LinearLayout) findViewById(R.id.sign_new_tv_sign_change);
        img_refresh = (ImageView) findViewById(R.id.sign_new_tv_sign_change_img);
        img_share_bg = (ImageView) findViewById(R.id.sign_new_share_bg);
        signIn_titles = (RelativeLayout) findViewById(R.id.signIn_titles);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        sign_new_tv_sign_backs = (ImageView) findViewById(R.id.sign_new_tv_sign_backs);
        activity_more = (TextView) findViewById(R.id.activity_more);
        sign_integal_rl = (LinearLayout) findViewById(R.id.sign_integal_rl);
        scoreNumAddTv = (TextView) findViewById(R.id.scoreNumAddTv);
        offline_activities = (RelativeLayout) findViewById(R.id.offline_activities);
        activity_rv = (RecyclerView) findViewById(R.id.activity_rv);
        sign = (MysigninView) findViewById(R.id.sign);
        sign_integal = (TextView) findViewById(R.id.sign_integal);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity_rv.setLayoutManager(manager);
        // The list sits inside a NestedScrollView, so its own nested scrolling is turned off to
        // let the outer view scroll as one.
        activity_rv.setNestedScrollingEnabled(false);
        // Adds 23 pixels of space to the right of every activity card; see SpacesItemDecoration.
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(23);
        activity_rv.addItemDecoration(spacesItemDecoration);
        // Starts with no data; the image-list reply later supplies the activities through
        // setNewData.
        adapter = new SingInActivityListAdapter(R.layout.item_firstfrag_activity, null);
        activity_rv.setAdapter(adapter);

        mSignInSuccessLayout = (RelativeLayout) findViewById(R.id.signInSuccessLayout);
        mSignInSuccessBgLayout = (RelativeLayout) findViewById(R.id.signInSuccessBgLayout);
        mSignClearedTv = (TextView) findViewById(R.id.signClearedTv);
        mSignInSuccessBgLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                animOut();
            }
        });

        tv_sign_days.setOnClickListener(this);
        sign_shares.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);

        mSignClearedTv.setOnClickListener(this);
        sign_new_tv_sign_backs.setOnClickListener(this);
        activity_more.setOnClickListener(this);
        sign_integal_rl.setOnClickListener(this);
        // Pushes the title bar contents down by the status bar height, because the status bar is
        // transparent and full screen and would otherwise cover them.
        signIn_titles.setPadding(0, getStatusBarHeight(), 0, 0);
        // The title background starts fully transparent, and the scroll listener raises its alpha
        // as the page scrolls down.
        signIn_titles.getBackground().setAlpha(0);
        // The title height is only known after layout; the listener keeps firing until a non-zero
        // bottom is read and then unregisters itself, so later layouts do not change the fade
        // distance.
        signIn_titles.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                signInTitleheigth = signIn_titles.getBottom();
                if (signInTitleheigth != 0) {
                    signIn_titles.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Maps the scroll offset to the title background alpha over a distance of twice the title
        // height and switches the back, share and title widgets between their light and dark
        // looks.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (signInTitleheigth != 0) {
                    // Example: a title bottom of 100 px gives a fade distance of 200 px, so
                    // scrollY 50 gives alpha 63 and any scrollY above 200 gives 255.
                    int alphas = caculateAlpha(scrollY, 2 * signInTitleheigth);
                    signIn_titles.getBackground().setAlpha(alphas);
                    // Past the halfway point (alpha 128 and above) the background is mostly
                    // opaque, so the dark icons and the title text are shown; below it the white
                    // icons stay on the transparent bar.
                    if (alphas > 127) {
                        sign_new_tv_sign_backs.setImageResource(R.mipmap.back);
                        sign_shares.setImageResource(R.mipmap.share);
                        titleTv.setVisibility(View.VISIBLE);
                    } else {
                        sign_new_tv_sign_backs.setImageResource(R.mipmap.back_white);
                        sign_shares.setImageResource(R.mipmap.share_white);
                        titleTv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Reads the platform dimension named status_bar_height; if the lookup returns no id the
        // method returns 0 and the title bar gets no extra top padding.
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 切换签到背景图
     */
    @SuppressLint("CheckResult")
    private void changeShareBgs() {
        // Loads list entry imgIndex into the background view, or wraps back to entry 0 once
        // imgIndex has passed the end; example: with 3 images, successive calls show 0, 1, 2, 0.
        // The caller must make sure the list is not empty, since the wrap branch still reads entry
        // 0.
        if (imgIndex < list.size()) {
            // The default image is both the placeholder and the error image, and the memory cache
            // is skipped, so every call goes through a full load.
            RequestOptions requestOptions = new RequestOptions();
            RequestOptions error = requestOptions.error(R.mipmap.sign_in_default);
            RequestOptions requestOptions1 = error.skipMemoryCache(true);
            RequestOptions requestOptions2 = requestOptions1.placeholder(R.mipmap.sign_in_default);

            Glide.with(this).load(list.get(imgIndex).getImgUrl()).apply(requestOptions2).
                    listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Success and failure both make the refresh icon clickable again and
                            // close the loading dialog, so a failed load does not leave the
                            // refresh control locked.
                            img_refresh.setClickable(true);
                            dismissLoading();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            img_refresh.setClickable(true);
                            dismissLoading();
                            return false;
                        }
                    }).into(img_share_bg);
        } else {
            // The index has run past the end, so it restarts at the first image; the load options
            // and callbacks are the same as in the branch above.
            imgIndex = 0;
            RequestOptions requestOptions = new RequestOptions();
            RequestOptions error = requestOptions.error(R.mipmap.sign_in_default);
            RequestOptions requestOptions1 = error.skipMemoryCache(true);
            RequestOptions requestOptions2 = requestOptions1.placeholder(R.mipmap.sign_in_default);

            Glide.with(this).load(list.get(imgIndex).getImgUrl()).apply(requestOptions2).
                    listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            img_refresh.setClickable(true);
                            dismissLoading();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            img_refresh.setClickable(true);
                            dismissLoading();
                            return false;
                        }
                    }).into(img_share_bg);
        }
//        记录当前显示的图片索引
        currentIndex = imgIndex;
//        图片索引++(为下次做准备)
        imgIndex++;
        // Reset on every call, but it always reads currentIndex at tap time, so a tap follows the
        // image that is currently shown.
        img_share_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                按linkType跳转
                if (!TextUtils.isEmpty(list.get(currentIndex).getLinkType())) {
                    // linkType "1" opens the book detail screen with linkId, "2" opens a web page
                    // at linkUrl, "4" opens a web page at fullLink; any other type, or a missing
                    // target field, makes the tap do nothing.
                    if (list.get(currentIndex).getLinkType().equals("1") && !TextUtils.isEmpty(list.get(currentIndex).getLinkId())) {
//                        跳转书籍详情页
                        Bundle bundle = new Bundle();
                        // The book detail screen receives the id under "_bookId" and an empty
                        // "_title".
                        bundle.putString("_bookId", list.get(currentIndex).getLinkId());
                        bundle.putString("_title", "");
                        openActivity(BookDetailActivity.class, bundle);
                    } else if (list.get(currentIndex).getLinkType().equals("2") && !TextUtils.isEmpty(list.get(currentIndex).getLinkUrl())) {
//                        跳转网页
                        Bundle bundle = new Bundle();
                        bundle.putString("_name", "");
                        bundle.putString("_url", list.get(currentIndex).getLinkUrl());
                        bundle.putString("_img", list.get(currentIndex).getImgUrl());
                        bundle.putString("_des", list.get(currentIndex).getImgInfo());
                        openActivity(WebViewActivity.class, bundle);
                    } else if (list.get(currentIndex).getLinkType().equals("4") && !TextUtils.isEmpty(list.get(currentIndex).getFullLink())) {
//                        跳转网页
                        Bundle bundle = new Bundle();
                        bundle.putString("_name", "");
                        bundle.putString("_url", list.get(currentIndex).getFullLink());
                        bundle.putString("_img", list.get(currentIndex).getImgUrl());
                        bundle.putString("_des", list.get(currentIndex).getImgInfo());
                        openActivity(WebViewActivity.class, bundle);
                    }
                }
            }
        });
    }

    /**
     * okgo请求签到信息
     */
    private void getSignInDataOkGo() {
        // Fetches today's sign-in record. Missing stored values fall back to empty strings, so the
        // request is still sent and the server's reply state decides what happens next.
        String userId = (String) SPUtils.get(SignInNewActivity.this, "userid", "");
        String token = (String) SPUtils.get(SignInNewActivity.this, "token", "");

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", token);

        // The two-entry map becomes the JSON body sent through upJson.
        JSONObject jsonObject = new JSONObject(map);

        // Tagged with this activity and cached under the key "SignInNew"; the raw body is kept as
        // a String so that both the generic state parser and Gson can read it.
        OkGo.<String>post("https://www.signin-service.example/loveHomeService/signinService/userSign")//
                .tag(this)//
                .cacheKey("SignInNew")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // This callback sits below subscribeOn, so it runs on the subscribing
                        // thread, which here is the main thread, and can show the loading dialog
                        // before the request starts.
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registered with the base activity's disposable set, which onDestroy
                        // releases through dispose().
                        addDisposable(d);//管理网络请求
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // Only the state and message are read first; the full record is parsed
                        // only when the state matches the success string resource.
                        result = Json.json_message(stringResponse.body());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            signInDataBean = gson.fromJson(stringResponse.body(), new TypeToken<SignInDataBean>() {
                            }.getType());
                            // Message 1 is sent only when the record carries a result object,
                            // because the handler dereferences getResult() without checking it.
                            if (signInDataBean.getResult() != null) {
                                handler.sendEmptyMessage(1);
                            }
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            // Message 2 shows the token error and opens login; the message 0 that
                            // follows falls to the handler's default branch and does nothing.
                            handler.sendEmptyMessage(2);//跳转登录界面
                            handler.sendEmptyMessage(0);
                        } else {
                            ToastUtils.showToast(SignInNewActivity.this, result.getMessage());
                            // For any other state the server message is shown as a toast.
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        // Network or parse failures close the loading dialog and show the generic
                        // failure text; onComplete does not run after onError, so the dialog is
                        // closed here.
                        dismissLoading();
                        showToast(getResources().getString(R.string.okgofail));
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onComplete() {
                        //关闭弹窗
                        dismissLoading();
                    }
                });
    }

    /**
     * okgo请求背景图和活动
     */
    private void getDignInListOkGo() {
        // Fetches the background images and the activity list. The reply is converted into a typed
        // wrapper, and the map step stores its status and message in the shared fields before
        // passing only the result body on to onNext.
        String userId = (String) SPUtils.get(SignInNewActivity.this, "userid", "");
        String token = (String) SPUtils.get(SignInNewActivity.this, "token", "");

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", token);

        JSONObject jsonObject = new JSONObject(map);

        // Cached under the key "signinlist"; unlike the sign-in request it shows no loading
        // dialog.
        OkGo.<LzyResponse<SingInListPictureBean.ResultBean>>post("https://www.signin-service.example/loveHomeService/signinService/getSignImgListNew")//
                .tag(this)//
                .cacheKey("signinlist")
                .upJson(jsonObject)
                .converter(new JsonConvert<LzyResponse<SingInListPictureBean.ResultBean>>() {
                })
                .adapt(new ObservableBody<LzyResponse<SingInListPictureBean.ResultBean>>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<LzyResponse<SingInListPictureBean.ResultBean>, SingInListPictureBean.ResultBean>() {
                    @Override
                    public SingInListPictureBean.ResultBean apply(@NonNull LzyResponse<SingInListPictureBean.ResultBean> response) throws Exception {
                        // Runs on the io thread; onNext later reads code and msg on the main
                        // thread, so they must be set here before the result is emitted.
                        code = response.status;
                        msg = response.msg;
                        return response.result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SingInListPictureBean.ResultBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);//管理网络请求
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(@NonNull SingInListPictureBean.ResultBean listBeanResultBean) {
                        // Status "1" means success; any other status opens the login screen and
                        // shows the server message.
                        if (code.equals("1")) {
                            // The background list is replaced, and the first image shown, only
                            // when the reply has at least one entry; otherwise the old list and
                            // the placeholder stay.
                            if (listBeanResultBean.getList() != null && listBeanResultBean.getList().size() > 0) {
                                //        存储背景图数据源
                                list = listBeanResultBean.getList();
                                //        显示背景图
                                changeShareBgs();

                            }

                            // The activities block is shown only when the list is present and
                            // non-empty; in every other case it is hidden.
                            if (listBeanResultBean.getActiveList() != null) {
                                if (listBeanResultBean.getActiveList().size() > 0) {
                                    offline_activities.setVisibility(View.VISIBLE);
                                    adapter.setNewData(listBeanResultBean.getActiveList());
                                } else {
                                    offline_activities.setVisibility(View.GONE);
                                }
                            } else {
                                offline_activities.setVisibility(View.GONE);
                            }
                        } else {
                            //跳转登录界面
                            openActivity(LoginActivity.class);
                            ToastUtils.showToast(SignInNewActivity.this, msg);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failure only prints the stack trace, so the background keeps its
                        // placeholder and the activities block keeps its layout default.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public void onClick(View view) {
        // Dispatches clicks from the views registered in initView by view id.
        switch (view.getId()) {
            case R.id.signClearedTv:
//                隐藏签到成功弹层
                animOut();
                break;
            case R.id.sign_integal_rl://我的积分
                openActivity(MyIntegralActivity.class);
                break;
            case R.id.sign_new_tv_sign_backs://返回
                finish();
                break;
            case R.id.sign_new_tv_sign_days://签到日历
                // The calendar opens only after the sign-in reply has supplied at least one day
                // entry.
                if (listCalendar != null && listCalendar.size() > 0) {
                    showBottomDialog();
                }
                break;
            case R.id.sign_new_tv_sign_change://刷新广告图
                // CommonUtils.isFastClick filters repeated taps; a tap that passes spins the
                // refresh icon, moves to the next background and locks the icon until that image
                // finishes loading.
                if (!CommonUtils.isFastClick()) {
                    //                显示旋转动画
                    Animation rotate_anim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
                    // A null animation is still assigned and started, which leaves the icon
                    // without any animation.
                    if (rotate_anim != null) {
                        img_refresh.startAnimation(rotate_anim);
                    } else {
                        img_refresh.setAnimation(rotate_anim);
                        img_refresh.startAnimation(rotate_anim);
                    }
//        延迟0.5s去除动画
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            img_refresh.clearAnimation();
                        }
                    }, 500);

                    // The loading dialog opens only when there is an image to load; the Glide
                    // callbacks in changeShareBgs close it.
                    if (list != null && list.size() > 0) {
//                切换背景图
                        changeShareBgs();
                        showLoading();
                    }
                    // Unlocked again by changeShareBgs' load callbacks.
                    img_refresh.setClickable(false);
                }
                break;
            case R.id.activity_more:
                // Goes to the main screen with fragment index 0 selected and closes this screen.
                Intent intent = new Intent(SignInNewActivity.this, MainActivity.class);
                intent.putExtra("chooseWhichFragment", 0);
                startActivity(intent);
                finish();
                break;
            case R.id.sign_shares://分享
                // Sharing needs the sign-in record; without it an error toast is shown. The bundle
                // carries the avatar, total and streak counts, the time and date split by handler
                // message 1, the weekday, the QR code and the current background.
                if (signInDataBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("avatarUrl", signInDataBean.getResult().getAvatarUrl());
                    bundle.putString("sumSignCount", String.valueOf(signInDataBean.getResult().getSumSignCount()));
                    bundle.putString("signCount", String.valueOf(signInDataBean.getResult().getSignDays()));
                    bundle.putString("time", time);
                    bundle.putString("date", String.valueOf(date));
                    bundle.putString("week", signInDataBean.getResult().getDayOfWeek());
                    bundle.putString("qrCode", signInDataBean.getResult().getQrcode());
                    // Without any backgrounds, empty strings are sent for both the image URL and
                    // its id.
                    if (list.size() > 0) {
                        bundle.putString("bgUrl", list.get(currentIndex).getImgUrl());
                        bundle.putString("bgUrlId", list.get(currentIndex).getImgId());
                    } else {
                        bundle.putString("bgUrl", "");
                        bundle.putString("bgUrlId", "");
                    }
                    openActivity(SignInNewShareActivity.class, bundle);
                    // Replaces the default window transition with a slide from the bottom.
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.data_errs));
                }
                break;
            default:
                break;
        }
    }

    /*
  * 弹出日历
  * */
    private void showBottomDialog() {
//        1.加载布局
        View view = View.inflate(this, R.layout.dialog_calendar, null);
//        2.实例化BottomSheetDialog
        bottomSheetDialog = new BottomSheetDialog(this);
//        3.将布局设置给bottomSheetDialog
        bottomSheetDialog.setContentView(view);
        // The dialog layout provides a cancel button and a grid that SignInAdapter fills with the
        // calendar entries.
        TextView cancel = view.findViewById(R.id.cancel);
        MyGridView gridView = view.findViewById(R.id.sign_content);
        SignInAdapter myRvAdapter = new SignInAdapter(this, listCalendar);
        gridView.setAdapter(myRvAdapter);
//        4.获取BottomSheetBehavior
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
//        5.设置高度
        mDialogBehavior.setPeekHeight((int) (getWindowManager().getDefaultDisplay().getHeight() * 0.8));
//        将bottomSheetDialog的背景色设置为透明
        FrameLayout bottomSheet = bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        // The peek height is set to 80% of the display height so most of the calendar shows at
        // once, and the bottom sheet container and window are made transparent so the dialog
        // layout's own background shows through.
        bottomSheet.setBackgroundColor(getResources().getColor(android.R.color.transparent));
//        获取到Window对象
        Window mDialogWindow = bottomSheetDialog.getWindow();
//        设置弹出和消失的动画
        mDialogWindow.setWindowAnimations(R.style.bottomDialogAnim);
//        设置窗口背景为透明
        mDialogWindow.setBackgroundDrawableResource(R.color.transparent);
        //获取Window的LayoutParams
        WindowManager.LayoutParams attributes = mDialogWindow.getAttributes();
//        设置一个重力
        attributes.gravity = Gravity.BOTTOM;
//        讲属性设置给窗体
        mDialogWindow.setAttributes(attributes);

        // Cancel only dismisses this dialog; each call to showBottomDialog builds a fresh dialog
        // and adapter.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

//        6.显示dialog
        bottomSheetDialog.show();
    }


    /**
     * 创建popwindow，弹窗显示
     *
     * @param time
     * @param date
     * @param week
     * @param dayNum
     * @param signDays
     * @param headImgUrl
     * @param shareUrl
     */
    @SuppressLint("CheckResult")
    private void showPop(String time, String date, String week, String dayNum, String signDays, String headImgUrl, String shareUrl) {

        // Creates the full-screen popup once; the true flag makes it focusable, and outside
        // touches dismiss it.
        if (popupWindow == null) {
//        1.2.设置窗口的布局文件
            view = LayoutInflater.from(this).inflate(R.layout.pop_share, null);
//        1.3.设置宽高
            popupWindow = new PopupWindowCompat(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
//        1.4.设置点击空白区域可消失
            popupWindow.setOutsideTouchable(true);
        }

        // The views are looked up again on every call because they belong to the reused popup
        // layout.
        RelativeLayout pop_share = (RelativeLayout) view.findViewById(R.id.pop_share);//根布局
        RelativeLayout pop_share_rl = (RelativeLayout) view.findViewById(R.id.pop_share_rl);//根布局
        LinearLayout pop_share_info = (LinearLayout) view.findViewById(R.id.pop_share_info);//信息栏
        LinearLayout pop_share_container = (LinearLayout) view.findViewById(R.id.pop_share_container);//点击消失
        TextView pop_share_time = (TextView) view.findViewById(R.id.pop_share_time);
        TextView pop_share_date = (TextView) view.findViewById(R.id.pop_share_date);
        CircleImageView sign_head = (CircleImageView) view.findViewById(R.id.sign_head);
        TextView day = (TextView) view.findViewById(R.id.pop_share_day);
        TextView pop_share_wx = (TextView) view.findViewById(R.id.pop_share_wx);
        TextView pop_share_qq = (TextView) view.findViewById(R.id.pop_share_qq);
        TextView pop_share_friends = (TextView) view.findViewById(R.id.pop_share_friends);
        TextView pop_share_save = (TextView) view.findViewById(R.id.pop_share_save);
        ImageView pop_share_dismiss = (ImageView) view.findViewById(R.id.pop_share_dismiss);
        ImageView pop_share_bg = (ImageView) view.findViewById(R.id.pop_share_bg);
        ImageView pop_share_img = (ImageView) view.findViewById(R.id.pop_share_img);


        pop_share.setBackground(getResources().getDrawable(R.drawable.shape_bai5));
        // Empty counts become "0" so the Integer parsing below has a number to read.
        if (TextUtils.isEmpty(signDays)) {
            signDays = "0";
        }
        if (TextUtils.isEmpty(dayNum)) {
            dayNum = "0";
        }

        // Counts above 999 are shown as "999+"; the check runs on the original number, before the
        // text is replaced.
        if (Integer.valueOf(dayNum) > 999) {
            dayNum = "999+";
        }
        if (Integer.valueOf(signDays) > 999) {
            signDays = "999+";
        }
        String str = String.format("已连续签到%s天，累计签到%s天，扫描领取VIP", dayNum, signDays);
        SpannableStringBuilder builder = new SpannableStringBuilder(str);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
        RelativeSizeSpan sizeSpan0 = new RelativeSizeSpan(1.5f);

        // The fixed prefix before the first %s is 5 characters and the text between the two %s
        // markers is 6, so the second number starts at 11 plus the first number's length; example:
        // dayNum "12" and signDays "999+" enlarge characters 5–7 and 13–17 to 1.5x.
        builder.setSpan(sizeSpan, 5, 5 + dayNum.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(sizeSpan0, 11 + dayNum.length(), 11 + signDays.length() + dayNum.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        day.setText(builder);
        pop_share_time.setText(time);
        // The sign_data resource is a format that takes the date and the weekday.
        pop_share_date.setText(String.format(getResources().getString(R.string.sign_data), date, week));

        // Avatar and share images skip the disk cache and fall back to fixed local images on load
        // or error.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.no_image)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.no_image);
        Glide.with(mContext)
                .load(headImgUrl)
                .apply(options)
                .into(sign_head);

        RequestOptions options2 = new RequestOptions();
        options2.placeholder(R.drawable.share)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.share);
        Glide.with(mContext)
                .load(shareUrl)
                .apply(options2)
                .into(pop_share_img);
//        设置圆角边框
        CornerTransform transformation = new CornerTransform(this, ScreenUtils.dip2px(this, 4));
        // Only two corners are excluded from the rounding, so the 4 dp radius applies to the other
        // two.
        transformation.setExceptCorner(false, false, true, true);

        RequestOptions options3 = new RequestOptions();
        options3.error(R.mipmap.sign_in_default)
                .transform(transformation)
                .placeholder(R.mipmap.sign_in_default);
        // Uses the background currently shown on the main screen, if any.
        if (list != null && list.size() > 0) {
            Glide.with(mContext).load(list.get(currentIndex).getImgUrl()).apply(options3).into(pop_share_bg);
        }
        // The outer container dismisses the popup when tapped.
        pop_share_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // These empty listeners consume taps on the card and info area, so those taps do not reach
        // the container and close the popup.
        pop_share_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        pop_share_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        pop_share_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        //        弹出窗消失时恢复透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity, undoing the 0.2 dim applied when the popup opens.
                backgroundAlpha(1f);
            }
        });
        pop_share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Renders the popup card to a bitmap, uses it as its own thumbnail and shares it
                // to WEIXIN; the shared listener closes the popup at start and reports the count
                // on success.
                UMImage image = new UMImage(SignInNewActivity.this, getBitmapBg(pop_share));
                image.setThumb(image);
                new ShareAction(SignInNewActivity.this).withMedia(image).setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .share();
            }
        });

        pop_share_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMImage image = new UMImage(SignInNewActivity.this, getBitmapBg(pop_share));
                image.setThumb(image);
                new ShareAction(SignInNewActivity.this).withMedia(image).setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .share();
            }
        });

        pop_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMImage image = new UMImage(SignInNewActivity.this, getBitmapBg(pop_share));
                image.setThumb(image);
                new ShareAction(SignInNewActivity.this).withMedia(image).setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .share();
            }
        });
        pop_share_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bitmap is rendered before the permission check so that the granted callback
                // can save the same image.
                bitmap = getBitmapBg(pop_share);
                // With write permission the image is saved at once; without it the permission is
                // requested first and saved only if it is granted, otherwise an error toast asks
                // the user to enable storage.
                if (PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if (!TextUtils.isEmpty(bitmap.toString())) {
                        new SaveImageTask().execute(bitmap);
                    } else {
                        ToastUtils.showToast(SignInNewActivity.this, getResources().getString(R.string.data_errs));
                    }
                } else {
                    PermissionUtils.permission("android.permission.WRITE_EXTERNAL_STORAGE")
                            .callBack(new PermissionUtils.PermissionCallBack() {
                                @Override
                                public void onGranted(PermissionUtils permissionUtils) {
                                    if (!TextUtils.isEmpty(bitmap.toString())) {
                                        new SaveImageTask().execute(bitmap);
                                    } else {
                                        ToastUtils.showToast(SignInNewActivity.this, getResources().getString(R.string.data_errs));
                                    }
                                }

                                @Override
                                public void onDenied(PermissionUtils permissionUtils) {
                                    ToastTintUtils.error("请打开您的存储权限");
                                }
                            })
                            .request();
                }
            }
        });
//    2.1.设置背景透明度
        backgroundAlpha(0.2f);
//    3.设置弹出窗口的位置
        popupWindow.showAtLocation(signIn_titles, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 13.图片加文字合成一张图片,分享给微信好友或者朋友圈
     */
    private Bitmap getBitmapBg(RelativeLayout view) {
        // Turns on the drawing cache, measures the view with unspecified constraints so it takes
        // its natural size, lays it out at that size, and copies the cache onto a white ARGB_8888
        // bitmap so that transparent areas come out white.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        // The bitmap returned by the previous call is recycled here, so a caller must finish with
        // one result before asking for the next.
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        //        新建一个相同大小的Bitmap对象
        resultBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
//        为生成的Bitmap对象准备一个Canvas对象
        canvasTemp = new Canvas(resultBitmap);
        //首先把整个图片绘制成白色
        canvasTemp.drawColor(Color.WHITE);
//        获取布局的绘图缓存
        bitmap = Bitmap.createBitmap(view.getDrawingCache());
//        把原始图片绘制到新生成的图片上
        canvasTemp.drawBitmap(bitmap, 0, 0, new Paint());
        // The drawing cache is only needed for the copy above and is disabled again.
        view.setDrawingCacheEnabled(false);
        return resultBitmap;
    }

    /**
     * 设置活动窗口透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
//            获取并设置窗口参数
        WindowManager.LayoutParams lp = getWindow().getAttributes();
//            设置窗口的透明度
        lp.alpha = bgAlpha;
//            将参数设置到当前窗口
        getWindow().setAttributes(lp);
    }

    //    分享成功统计次数
    private void getShareNum(String shareType) {
        // Reports a completed share; it sends the image id at currentIndex, so callers must ensure
        // the background list is not empty. shareSource "1" and shareChannel "android" are fixed,
        // and shareType is the platform name.
        String userId = (String) SPUtils.get(SignInNewActivity.this, "userid", "");
        String token = (String) SPUtils.get(SignInNewActivity.this, "token", "");

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", token);
        map.put("imgId", list.get(currentIndex).getImgId());
        map.put("shareSource", "1");
        map.put("shareType", shareType);
        map.put("shareChannel", "android");

        JSONObject jsonObject = new JSONObject(map);
        OkGo.<LzyResponse<BaseResultBean>>post("https://www.signin-service.example/loveHomeService/signinService/saveUserShareSign")//
                .tag(this)//
                .cacheKey("num")
                .upJson(jsonObject)//设置上传
                .converter(new JsonConvert<LzyResponse<BaseResultBean>>() {
                })
                .adapt(new ObservableBody<LzyResponse<BaseResultBean>>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<LzyResponse<BaseResultBean>, BaseResultBean>() {
                    @Override
                    public BaseResultBean apply(@NonNull LzyResponse<BaseResultBean> response) throws Exception {
                        // Overwrites the same code and msg fields used by the image-list request;
                        // onNext here ignores the result.
                        code = response.status;
                        msg = response.msg;
                        return response.result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResultBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);//管理网络请求
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(@NonNull BaseResultBean infoBean) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /*
        保存图片
     */
    private class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            // Starts with the failure text, so any exception while writing leaves the failure
            // message as the toast text.
            String toastContent = getResources().getString(R.string.save_picture_failed);
            try {
                // 定义一个路径为：sdcard/Download
                String state = Environment.getExternalStorageDirectory().toString();
                // Writes into a Download folder under the external storage root, creating the
                // folder when it is missing.
                File file = new File(state + "/Download");//保存到Download目录
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Files are named by the current time in milliseconds, so repeated saves produce
                // separate files.
                File imageFile = new File(file.getAbsolutePath(), (new Date()).getTime() + ".jpg");
                FileOutputStream fos = new FileOutputStream(imageFile);
                // JPEG at quality 100 written straight to the file stream.
                bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // The success text is formatted with the folder path.
                toastContent = getResources().getString(R.string.save_picture_success, file.getAbsolutePath());
                //保存图片后发送广播通知更新数据库
                Uri uri = Uri.fromFile(imageFile);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(uri);
                // Asks the media scanner to index the new file so it appears in the gallery.
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return toastContent;
        }

        @Override
        protected void onPostExecute(final String result) {
            // Runs on the main thread and shows either the success or the failure text.
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        }
    }

    //    分享回调监听
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Closes the share popup as soon as a share starts.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("plat", "platform" + share_media.toString());
            // Counts the share only when backgrounds exist, because getShareNum reads the image at
            // currentIndex.
            if (list != null && list.size() > 0) {
                getShareNum(share_media.toString());
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Failure and cancel both show a toast naming the platform.
            Toast.makeText(SignInNewActivity.this, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(SignInNewActivity.this, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the registered request subscriptions and the status bar configuration.
        super.onDestroy();
        dispose();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Inner handler that turns network results into view updates on the main thread: message 1
     * shows the sign-in record and message 2 opens login; every other value, including 0, is
     * ignored.
     */
    public class MyHandler extends Handler {

        /**
         * Messages are handled only while this reference still resolves to an activity.
         */
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference.get() != null) {
                switch (msg.what) {
                    case 1://显示签到信息
                        // isAlerdySign "0" means this visit performed the sign-in, so the points
                        // earned are shown and the success overlay animates in; for any other
                        // value the overlay stays hidden.
                        if (!TextUtils.isEmpty(signInDataBean.getResult().getIsAlerdySign()) && signInDataBean.getResult().getIsAlerdySign().equals("0")) {
                            scoreNumAddTv.setText(String.format(getResources().getString(R.string.sign_integal_num), String.valueOf(signInDataBean.getResult().getPoints())));
                            //    显示签到成功动画
                            animIn();
                        }
                        // A usable server time string is split at its first space into a date part
                        // and a time part; when it is null or empty both labels are cleared.
                        if (!ClassPathResource.isEmptyOrNull(signInDataBean.getResult().getNowDateNew())) {
                            if (!TextUtils.isEmpty(signInDataBean.getResult().getNowDateNew())) {
                                dateTime = signInDataBean.getResult().getNowDateNew();
                            } else {
                                dateTime = DateUtils.getDateNow("yyyy年M月d日 HH:mm");
                            }
                            // Example: "A B" gives date "A" and time "B". A string with no space
                            // makes indexOf return -1, substring throws, and the catch puts the
                            // whole string into the date label.
                            try {
                                //                                    时间
                                date = dateTime.substring(0, dateTime.indexOf(" "));
                                time = dateTime.substring(dateTime.indexOf(" ") + 1, dateTime.length());
                                tv_time.setText(time);
                                tv_date.setText(date);
                            } catch (Exception e) {
                                tv_date.setText(dateTime);
                            }
                        } else {
                            tv_time.setText("");
                            tv_date.setText("");
                        }
//                            当前积分数
                        sign_integal.setText(String.format(getResources().getString(R.string.sign_num), String.valueOf(signInDataBean.getResult().getTotalPoints())));
                        //                            当前连续签到天数
                        if (!ClassPathResource.isEmptyOrNull(String.valueOf(signInDataBean.getResult().getSignDays()))) {
                            // String.valueOf of the streak never yields null, so this label is
                            // always filled from the record.
                            tv_sign_days.setText(String.valueOf(signInDataBean.getResult().getSignDays()));
                        }
                        //                            签到数据源
                        if (signInDataBean.getResult().getSignList() != null && signInDataBean.getResult().getSignList().size() > 0) {
                            // The calendar source and the progress view are updated only when the
                            // reply carries at least one day entry; otherwise the previous list
                            // stays.
                            listCalendar = signInDataBean.getResult().getSignList();
                            sign.setStepNum(listCalendar);
                        }

                        break;
                    // Shows the message from the last parsed reply and opens the login screen
                    // without closing this one.
                    case 2://跳转登录界面
                        ToastUtils.showToast(SignInNewActivity.this, result.getMessage());
                        Intent intent = new Intent(SignInNewActivity.this, LoginActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * 出现动画
     */
    private void animIn() {

        // Scales the success overlay from 0 to 1 on both axes together over 500 ms after a 10 ms
        // delay; the listener on the X animator makes the overlay and its dimmed background
        // visible when the animation starts.
        ObjectAnimator animScaleOpenX = ObjectAnimator.ofFloat(mSignInSuccessLayout, "scaleX", 0f, 1f);
        ObjectAnimator animScaleOpenY = ObjectAnimator.ofFloat(mSignInSuccessLayout, "scaleY", 0f, 1f);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.play(animScaleOpenX).with(animScaleOpenY);
        animSetXY.setDuration(500);
        animSetXY.setStartDelay(10);
        animSetXY.start();

        animScaleOpenX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mSignInSuccessLayout.setVisibility(View.VISIBLE);
                mSignInSuccessBgLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /***
     *  消失动画
     */
    private void animOut() {

        // Reverse of animIn: scales from 1 to 0 over the same 500 ms and hides both the overlay
        // and its background only when the X animation ends, so the shrink stays visible.
        ObjectAnimator animScaleCloseX = ObjectAnimator.ofFloat(mSignInSuccessLayout, "scaleX", 1f, 0f);
        ObjectAnimator animScaleCloseY = ObjectAnimator.ofFloat(mSignInSuccessLayout, "scaleY", 1f, 0f);

        AnimatorSet animCloseSetXY = new AnimatorSet();
        animCloseSetXY.play(animScaleCloseX).with(animScaleCloseY);
        animCloseSetXY.setDuration(500);
        animCloseSetXY.setStartDelay(10);
        animCloseSetXY.start();
        animScaleCloseX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mSignInSuccessLayout.setVisibility(View.GONE);
                mSignInSuccessBgLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }


    //    列表项右侧间距
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Horizontal gap in pixels placed after each item.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the right offset is set, so every item, the last one included, gets the gap on
            // its right and no other spacing.
            outRect.right = space;

        }
    }

    /**
     * Passes activity results to UMShareAPI so the share library can finish its flow and call
     * umShareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //        分享完后调用
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据滑动距离计算透明度
     *
     * @param scrollY           滑动的距离
     * @param maxHeightDistance 距离顶部maxHeightDistance，则透明度为255
     */
    private int caculateAlpha(int scrollY, int maxHeightDistance) {
        // Returns 255 when scrolled past maxHeightDistance or when the distance is 0, which also
        // prevents division by zero; otherwise the alpha grows linearly from 0.
        int alpha;
        if (scrollY > maxHeightDistance || maxHeightDistance == 0) {
            alpha = 255;
        } else {
            // Example: scrollY 150 with a distance of 200 gives 0.75, and 255 × 0.75 truncates to
            // 191.
            float percent = (float) scrollY / maxHeightDistance;
            alpha = (int) (255 * percent);
        }
        return alpha;
    }
}
