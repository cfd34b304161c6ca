/*
 * Shows one book's detail screen: a two-page pager holding an audio fragment and a graphic
 * fragment, a header that swaps between tab buttons and a small play control as the content
 * scrolls, and a bottom bar for comments, likes, collecting, a reading clock, sharing and
 * download. Book detail and play-list data arrive through presenter callbacks, and comment, like
 * and collect results arrive from RxJava-adapted OkGo posts. Successful results are turned into
 * numbered messages for the MyHandler instance, which does the view updates. The fields
 * bookDetailBean, result, likenum, collectnum, zan and collect are shared state: callbacks write
 * them, and the handler and click listeners read them. Presenters and the EventBus registration
 * are set up in onCreate and released in onDestroy, while the detail and play list are requested
 * again on every onResume.
 */
package club.bravevex.lovebook.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.bean.BookDetailBean;
import club.bravevex.lovebook.contants.CommentBotton;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.download.DownloadManagers;
import club.bravevex.lovebook.download.DownloadObj;
import club.bravevex.lovebook.fragment.bookdetailfragment.AudioFragment;
import club.bravevex.lovebook.fragment.bookdetailfragment.GraphicFragment;
import club.bravevex.lovebook.interfaces.BackHandlerHelper;
import club.bravevex.lovebook.mvp.manager.GetBookDetailManger;
import club.bravevex.lovebook.mvp.manager.GetPlayListManger;
import club.bravevex.lovebook.mvp.presenter.GetBookDetailPresenter;
import club.bravevex.lovebook.mvp.presenter.GetPlayListPresenter;
import club.bravevex.lovebook.mvp.view.GetBookDetailView;
import club.bravevex.lovebook.mvp.view.GetPlayListView;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.GlideUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.QRCodeUtil;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.GuideView;
import club.bravevex.lovebook.widget.PopupWindowCompat;
import club.bravevex.lovebook.widget.RoundImageView;
import club.bravevex.lovebook.widget.bottomdialog.CommentDialogFragment;
import club.bravevex.lovebook.widget.bottomdialog.DialogFragmentDataCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @description: <图书详情页>
 */

public class BookDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, DialogFragmentDataCallback {


    /**
     * Passed unchanged as the second argument of fg1.updataData in message 1; nothing in this
     * class assigns it after the empty-string initializer.
     */
    private String clickType = "";
    private LinearLayout back;
    private RadioGroup tab_groups;
    private RadioButton audio, graphic;
    private AudioFragment fg1;
    /**
     * Last parsed server reply from the comment, like or collect posts. Handler cases 2 to 7 read
     * its message, so each onNext stores it before sending the message, and a later reply
     * overwrites an earlier one.
     */
    private JsonResult result;
    private GraphicFragment fg3;
    private ViewPager viewPager;
    /**
     * Page list for MyPagerAdapter. Index 0 is the audio fragment and index 1 the graphic
     * fragment; the radio and page listeners and the header play click depend on that order.
     */
    private ArrayList<Fragment> fragments;
    private MyPagerAdapter adapter;
    private LinearLayout book_play_control_ll;
    private ImageView book_title_image, book_title_status, play_list_tip;
    private TextView book_title_tv;
    private LinearLayout arrow_ll, download_ll, input_num, input_love, input_collect;
    private TextView download_tv, pin_num, love_num, collect_num, read_clock;
    private LinearLayout vip_rl;
    private RelativeLayout rightBtn_click;
    private String bookId;
    /**
     * Like and collect counts as loaded in message 1. After each successful like, unlike, collect
     * or uncollect reply they are adjusted by one locally rather than fetched again.
     */
    private int likenum, collectnum;
    /**
     * Whether the user has liked the book. The input_love click reads it to choose between the
     * like and the cancel request, and messages 1, 3 and 4 keep it in step with the shown count.
     */
    private boolean zan;
    /**
     * Same role as zan for the collect button, kept in step by messages 1, 5 and 6.
     */
    private boolean collect;
    GetPlayListPresenter playListPresenter;
    private String title_name;
    /**
     * Rebuilt for each platform share from shareurl, sharename, sharedes and sharesrc, which
     * message 1 fills from the loaded detail.
     */
    private UMWeb web;
    private String promote;
    private String sharename;
    private String sharedes;
    private String sharesrc;
    /**
     * Share link built in message 1 from the detail's QR code URL plus bookId and userId query
     * parameters; stays null if the detail carries no such URL.
     */
    private String shareurl;
    /**
     * QR bitmap for the poster. It is generated from shareurl the first time the poster is opened
     * and then reused, so it is not rebuilt if shareurl changes later.
     */
    private Bitmap bitmapLog = null;
    /**
     * Poster popup currently or last shown. showPop replaces it with a new instance each time, and
     * the share listener and the poster button check it so that a second tap dismisses it.
     */
    PopupWindowCompat popupWindow;
    private Bitmap resultBitmap;// 生成的最终的图
    private Canvas canvasTemp;// 绘制最终图的画布
    /**
     * Copy of the poster view's drawing cache, made in getBitmapBg before it is drawn onto
     * resultBitmap.
     */
    private Bitmap bitmap;
    private GuideView guideView;
    /**
     * Intent flag passed to the detail manager on the first onResume; onResume clears it after
     * that call, together with isSubjectBookDetail.
     */
    private boolean useLocalData = false;
    private boolean isSubjectBookDetail = false;
    /**
     * Latest book detail. It is null until the first successful detail callback, so the click
     * paths that use it check for null first.
     */
    private BookDetailBean bookDetailBean;
    private GetBookDetailPresenter bookDetailPresenter;
    /**
     * Detail presenter callback. A local result is applied only when it belongs to the book last
     * recorded by the App, or when the App's change-detail flag is set, and that flag is then
     * cleared. A remote result is always applied and also offers the first-time guide. Applying a
     * result means storing the bean, taking bookId from it and posting message 1.
     */
    private GetBookDetailView getBookDetailView = new GetBookDetailView() {
        @Override
        public void success(BookDetailBean data, boolean isFromLocal) {
            if (isFromLocal) {
                String lastBookId = ((club.bravevex.lovebook.base.App) getApplication()).getLastBookId();
                if ((!TextUtils.isEmpty(lastBookId) && lastBookId.equals(bookId)) || club.bravevex.lovebook.base.App.getInstance().isChangeDetailUi()) {
                    club.bravevex.lovebook.base.App.getInstance().setChangeDetailUi(false);
                    bookDetailBean = data;
                    bookId = bookDetailBean.getResult().getBookId();
                    // View updates are left to message 1; this callback only stores state.
                    handler.sendEmptyMessage(1);
                }
            } else {
                bookDetailBean = data;
                bookId = bookDetailBean.getResult().getBookId();
                handler.sendEmptyMessage(1);
                // Local results skip this call, so the guide is considered only after fresh data
                // has arrived.
                initGuide();
            }
        }

        @Override
        public void failure(String errMsg) {

        }
    };
    /**
     * Play-list presenter callback. Success only posts message 9, so the audio fragment refreshes
     * its list once it is attached; failures are ignored.
     */
    private GetPlayListView getPlayListView = new GetPlayListView() {
        @Override
        public void success() {
            handler.sendEmptyMessage(9);
        }

        @Override
        public void failure(String errMsg) {

        }
    };
    /**
     * Share board built once in initShare and opened by the share button; it owns the click
     * callback for the platforms and the poster button.
     */
    private ShareAction mShareAction;

    /**
     * The intent extras are read first, so bookId and the data flags are set before onResume
     * triggers the first detail request. Both presenters are attached here, so their views are
     * ready for the data that request produces.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookdetail);
        // Registered here so that onCommentBotton receives events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        //得到传过来的值
        Intent intent = getIntent();
        if (intent != null) {
            title_name = intent.getStringExtra("_title");
            bookId = intent.getStringExtra("_bookId");
            useLocalData = intent.getBooleanExtra("_detailBean", false);
            isSubjectBookDetail = intent.getBooleanExtra("_subjectDetail", false);
        }
        initView();
        initValue();
        initShare();
        //初始化获取列表presenter
        initGetPlayList();
        initGetBookDetail();
    }

    /**
     * Attaches getBookDetailView to a new presenter and runs its onCreate and onStart calls;
     * onDestroy later calls its onDestroy.
     */
    private void initGetBookDetail() {
        bookDetailPresenter = new GetBookDetailPresenter();
        bookDetailPresenter.attachView(getBookDetailView);
        bookDetailPresenter.onCreate();
        bookDetailPresenter.onStart();
    }

    /**
     * Same wiring for the play-list presenter and getPlayListView.
     */
    private void initGetPlayList() {
        playListPresenter = new GetPlayListPresenter();
        playListPresenter.attachView(getPlayListView);
        playListPresenter.onCreate();
        playListPresenter.onStart();
    }

    /**
     * Looks up the views, creates both page fragments and the pager, and links the radio group and
     * the pager to each other. It must run before initValue, which uses the views found here.
     */
    private void initView() {
        back = findViewById(R.id.back);
        rightBtn_click = findViewById(R.id.rightBtn_click);
        vip_rl = findViewById(R.id.vip_rl);
        fg1 = new AudioFragment();
        fg3 = new GraphicFragment();
        tab_groups = findViewById(R.id.tab_groups);
        audio = findViewById(R.id.audio);
        graphic = findViewById(R.id.graphic);
        book_play_control_ll = findViewById(R.id.book_play_control_ll);
        book_title_image = findViewById(R.id.book_title_image);
        book_title_tv = findViewById(R.id.book_title_tv);
        book_title_status = findViewById(R.id.book_title_status);
        play_list_tip = findViewById(R.id.play_list_tip);
        arrow_ll = findViewById(R.id.arrow_ll);
        // Checking a radio button moves the pager, and the page listener below checks the matching
        // radio button, so each control keeps the other in step.
        tab_groups.setOnCheckedChangeListener(this);
        play_list_tip.setOnClickListener(this);
        //音频播放页面
        viewPager = findViewById(R.id.viewPager);
        fragments = new ArrayList<>();
        fragments.add(fg1);
        fragments.add(fg3);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Starts on the audio page, index 0.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 checks the audio button and page 1 the graphic button. Calling setChecked
                // on a button that is already checked does not fire onCheckedChanged again, so the
                // two listeners do not loop.
                switch (i) {
                    case 0:
                        audio.setChecked(true);
                        break;
                    case 1:
                        graphic.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        download_ll = findViewById(R.id.download_ll);
        download_tv = findViewById(R.id.download_tv);
        input_num = findViewById(R.id.input_num);
        pin_num = findViewById(R.id.pin_num);
        input_love = findViewById(R.id.input_love);
        love_num = findViewById(R.id.love_num);
        input_collect = findViewById(R.id.input_collect);
        collect_num = findViewById(R.id.collect_num);
        read_clock = findViewById(R.id.read_clock);
    }

    /**
     * Called with a scroll offset and its full range. It fades the tab group out and the
     * play-control strip in as index grows toward totalScrollRange.
     */
    public void changeTitleUi(int index, int totalScrollRange) {
        float alpha = caculateAlpha(index, totalScrollRange);
        tab_groups.setAlpha(alpha);
        book_play_control_ll.setAlpha(1 - alpha);
        // Example with a range of 200: index 50 gives alpha 0.75, so the tabs stay. Index 185
        // gives 0.075, which is below 0.1, so the tabs are removed and the play strip is shown at
        // alpha 0.925.
        if (alpha < 0.1) {
            tab_groups.setVisibility(View.GONE);
            book_play_control_ll.setVisibility(View.VISIBLE);
        } else {
            tab_groups.setVisibility(View.VISIBLE);
            book_play_control_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Last status passed to changePlayStatus. The value -1 means no status yet, so the first call
     * with a status of 0 or above is applied.
     */
    private int curStatus = -1;

    /**
     * Changes the header play icon only when the status differs from curStatus. Statuses 0 and 1
     * set the play image and 2 the pause image; any other value changes no image but is still
     * recorded.
     */
    public void changePlayStatus(int status) {
        if (book_title_status != null && curStatus != status) {
            if (status == 1) {
                book_title_status.setImageResource(R.mipmap.player_play_title);
            } else if (status == 0) {
                book_title_status.setImageResource(R.mipmap.player_play_title);
            } else if (status == 2) {
                book_title_status.setImageResource(R.mipmap.player_pause_title);
            }
            curStatus = status;
        }
    }

    /**
     * Receives the text typed in the comment dialog. Non-empty text is posted to the server; empty
     * or null text is dropped.
     */
    @Override
    public void setCommentText(String text) {
        if (!ClassPathResource.isEmptyOrNull(text)) {
            getCommentOkGo(text);
        }
    }

    /**
     * Gives the dialog an empty initial text.
     */
    @Override
    public String getCommentText() {
        return "";
    }

    /**
     * Posts a comment as JSON built from the stored user id and token, the current bookId and the
     * text, with commentUserId left empty. The request is tagged with this activity so that
     * onDestroy can cancel it. A reply state equal to network_ok sends message 7, tokenerr sends
     * message 2, and any other state sends message 0, for which the handler's switch has no case.
     */
    private void getCommentOkGo(String text) {
        String _token = SPUtils.get(this, "token", "").toString();
        String _userid = SPUtils.get(this, "userid", "").toString();

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", _userid);
        map.put("token", _token);
        map.put("bookId", bookId);
        map.put("commentContent", text);
        map.put("commentUserId", "");
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post("https://www.service.example/loveHomeService/commentService/commentPublish")
                .tag(this)
                .cacheKey("comment")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                //请求加载
                .subscribe(new io.reactivex.Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Passes the subscription to addDisposable so that it is tracked with this
                        // screen's other subscriptions.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // Stored in the shared result field before the message is sent, because
                        // the handler case reads result.getMessage().
                        result = Json.json_message(stringResponse.body());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(7);

                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            handler.sendEmptyMessage(2);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Request failures skip the handler: the user sees the generic failure
                        // toast and the loading indicator is dismissed.
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.okgofail));
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Wires the bottom-bar buttons, the header play icon, the play-list tip and the download
     * button. It relies on views looked up in initView.
     */
    private void initValue() {
        back.setOnClickListener(this);
        input_num.setOnClickListener(this);
        input_love.setOnClickListener(this);
        input_collect.setOnClickListener(this);
        read_clock.setOnClickListener(this);
        // Tapping the header play icon forwards the tap to the audio fragment, the first entry in
        // fragments.
        book_title_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragments.size() != 0) {
                    AudioFragment audioFragment = (AudioFragment) fragments.get(0);
                    audioFragment.performAudioClick();
                }
            }
        });
        // Runs once after the first layout. It sets the tip's left margin to a fifth of the screen
        // width, so a 1080 px wide screen gives 216 px, and then removes itself so later layouts
        // do not apply it again.
        play_list_tip.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = ScreenUtils.getScreenWidth(BookDetailActivity.this);
                RelativeLayout.LayoutParams tipParams =
                        (RelativeLayout.LayoutParams) play_list_tip.getLayoutParams();
                tipParams.setMargins(width / 5, 0, 0, 0);
                play_list_tip.setLayoutParams(tipParams);
                play_list_tip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The tip is hidden when the stored flag is "1" and shown when no flag is stored. A stored
        // flag with any other value leaves the layout's own visibility.
        if (SPUtils.contains(this, "_playlisttip")) {
            if (SPUtils.get(this, "_playlisttip", "").equals("1")) {
                play_list_tip.setVisibility(View.GONE);
                arrow_ll.setVisibility(View.GONE);
            }
        } else {
            play_list_tip.setVisibility(View.VISIBLE);
            arrow_ll.setVisibility(View.VISIBLE);
        }

        // Download flow. It stops with a toast if the App has no download manager, sends a
        // logged-out user to login, and checks that the detail has at least one mp3. It then looks
        // up an existing download for this user keyed by the first mp3's URL.
        download_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String _userid = SPUtils.get(BookDetailActivity.this, "userid", "").toString();
                if (App.getInstance().getManager() == null) {
                    showToast(String.format("%s", "下载失败，请稍后重试。"));
                    return;
                }

                if (TextUtils.isEmpty(_userid)) {
                    //未登录就跳转到登录页面
                    openActivity(LoginActivity.class);
                } else {
                    if (bookDetailBean == null || bookDetailBean.getResult().getMp3List() == null || bookDetailBean.getResult().getMp3List().isEmpty()) {
                        showToast(String.format("%s", "书籍链接获取失败。"));
                    } else {
                        //已登录就开始下载
                        DownloadObj obj = DownloadManagers.getInstance().get(_userid, bookDetailBean.getResult().getMp3List().get(0).getMp3Url());
                        if (obj != null) {
                            // Statuses 1, 2 and 5 only show a toast through the audio fragment, 3
                            // and 4 start the download again, and any other status does nothing.
                            // With no existing record, the else branch starts the download.
                            switch (obj.status) {
                                case 1:
                                    if (fg1 != null)
                                        fg1.toast(String.format("%s", "已加入下载列表"));
                                    break;
                                case 2:
                                    if (fg1 != null)
                                        fg1.toast(String.format("%s", "下载中"));
                                    break;
                                case 3:
                                case 4:
                                    App.getInstance().getManager().getService().startDownload(bookDetailBean.getResult());
                                    break;
                                case 5:
                                    if (fg1 != null)
                                        fg1.toast(String.format("%s", "已下载"));
                                    break;
                            }
                        } else {
                            App.getInstance().getManager().getService().startDownload(bookDetailBean.getResult());
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on every return to the screen, so the detail and the play list are requested again each
     * time the activity resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Falls back to the last book id saved under "_bookId" when no id came with the intent.
        String bookId_sp = SPUtils.get(this, "_bookId", "").toString();
        if (TextUtils.isEmpty(this.bookId) && !TextUtils.isEmpty(bookId_sp)) {
            this.bookId = bookId_sp;
        }
        // The third argument is true when either intent flag is set, and the fourth only for
        // useLocalData. Both flags are cleared right after this call, so later resumes pass false
        // for both.
        GetBookDetailManger.getInstance().getBookDetail(this, bookId, (useLocalData || isSubjectBookDetail), useLocalData);
        if (useLocalData) {
            useLocalData = !useLocalData;
        }
        if (isSubjectBookDetail) {
            isSubjectBookDetail = !isSubjectBookDetail;
        }
        GetPlayListManger.getInstance().getList(this);
        // The level is fixed at "1" here, so resuming shows the comment bar without opening the
        // dialog; level "2" comes only from message 8.
        String level = "1";
        CanComment(level);
    }

    /**
     * Level "1" shows vip_rl. Level "2" also opens a new CommentDialogFragment through the
     * framework fragment manager. Any other value does nothing.
     */
    private void CanComment(String level) {
        //针对评论
        if (level.equals("1")) {
            vip_rl.setVisibility(View.VISIBLE);
        } else if (level.equals("2")) {
            vip_rl.setVisibility(View.VISIBLE);
            CommentDialogFragment commentDialogFragment = new CommentDialogFragment();
            commentDialogFragment.show(getFragmentManager(), "CommentDialogFragment");
        }
    }

    /**
     * EventBus delivers this on the main thread. A non-empty message posts message 8, which opens
     * the comment dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentBotton(CommentBotton event) {
        String content = event.getMessage();
        if (!ClassPathResource.isEmptyOrNull(content)) {
            handler.sendEmptyMessage(8);
        }
    }

    /**
     * Maps the checked radio id to a pager page; the page listener in initView does the reverse
     * mapping.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkID) {
        switch (checkID) {
            case R.id.audio:
                viewPager.setCurrentItem(0);
                break;
            case R.id.graphic:
                viewPager.setCurrentItem(1);
                break;
            default:
        }
    }

    /**
     * Shared click handler for the bottom bar, back button, play-list tip and share button.
     * Actions that need an account call CommonUtils.getUserLocal first and open the login screen
     * when it returns false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.read_clock:
                // The reading-clock screen receives the whole detail bean as a serializable extra,
                // and nothing opens until the detail has loaded.
                if (CommonUtils.getUserLocal(this)) {
                    if (bookDetailBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", bookDetailBean);
                        openActivity(ReadClockActivity.class, bundle);
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.back:
                // RESULT_OK is returned both here and in onBackPressed, so the caller sees the
                // same result either way.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.input_num:
                if (CommonUtils.getUserLocal(this)) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("_title", title_name);
                    bundle1.putString("_bookId", bookId);
                    openActivity(CommentsActivity.class, bundle1);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            // Closing the tip stores "1", so initValue hides the tip on later visits.
            case R.id.play_list_tip:
                play_list_tip.setVisibility(View.GONE);
                arrow_ll.setVisibility(View.GONE);
                SPUtils.put(BookDetailActivity.this, "_playlisttip", "1");
                break;
            case R.id.input_love:
                if (CommonUtils.getUserLocal(this)) {
                    // zan picks the request: a liked book gets the cancel call and any other book
                    // the like call. The count changes only after the reply succeeds.
                    if (zan) {
                        getQuZanOkGo();
                    } else {
                        getDoZanOkGo();
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.input_collect:
                if (CommonUtils.getUserLocal(this)) {
                    if (collect) {
                        getQUCollectOkGo();
                    } else {
                        getCollectOkGo();
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            // This id has a listener only after doShareClick runs from message 1, that is, once
            // the detail has supplied a share QR code URL.
            case R.id.rightBtn_click:
                if (CommonUtils.getUserLocal(this)) {
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setShareboardBackgroundColor(Color.WHITE);
                    config.setIndicatorVisibility(false);
                    config.setTitleVisibility(false);
                    // Opens the board with a white background and no indicator or title; the board
                    // callback set in initShare handles the choice.
                    mShareAction.open(config);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            default:
        }
    }

    /**
     * Enables the share button. It is called from message 1 once shareurl is known, so the button
     * does nothing before a link exists.
     */
    private void doShareClick() {
        rightBtn_click.setOnClickListener(this);
    }

    /**
     * Collects the book. Success sends message 6, which raises collectnum by one; token errors
     * send message 2 and other states message 0.
     */
    private void getCollectOkGo() {
        String _userid = SPUtils.get(this, "userid", "").toString();
        String _token = SPUtils.get(this, "token", "").toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", _userid);
        map.put("token", _token);
        map.put("bookId", bookId);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post("https://www.service.example/loveHomeService/bookService/bookCollect")
                .tag(this)
                .cacheKey("quzan")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                //请求加载
                .subscribe(new io.reactivex.Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        result = Json.json_message(stringResponse.body());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(6);
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            handler.sendEmptyMessage(2);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.okgofail));
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Cancels the collection. Success sends message 5, which lowers collectnum by one.
     */
    private void getQUCollectOkGo() {
        String _userid = SPUtils.get(this, "userid", "").toString();
        String _token = SPUtils.get(this, "token", "").toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", _userid);
        map.put("token", _token);
        map.put("bookId", bookId);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post("https://www.service.example/loveHomeService/bookService/bookCollectCancel")
                .tag(this)
                .cacheKey("quzan")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                //请求加载
                .subscribe(new io.reactivex.Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        result = Json.json_message(stringResponse.body());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(5);
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            handler.sendEmptyMessage(2);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.okgofail));
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Cancels the like. Success sends message 4, which lowers likenum by one.
     */
    private void getQuZanOkGo() {
        String _userid = SPUtils.get(this, "userid", "").toString();
        String _token = SPUtils.get(this, "token", "").toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", _userid);
        map.put("token", _token);
        map.put("bookId", bookId);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post("https://www.service.example/loveHomeService/likeService/likeBookCancel")
                .tag(this)
                .cacheKey("quzan")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                //请求加载
                .subscribe(new io.reactivex.Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        result = Json.json_message(stringResponse.body());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(4);
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            handler.sendEmptyMessage(2);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.okgofail));
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Likes the book. Success sends message 3, which raises likenum by one.
     */
    private void getDoZanOkGo() {
        String _userid = SPUtils.get(this, "userid", "").toString();
        String _token = SPUtils.get(this, "token", "").toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", _userid);
        map.put("token", _token);
        map.put("bookId", bookId);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post("https://www.service.example/loveHomeService/likeService/likeBook")
                .tag(this)
                .cacheKey("zan")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                //请求加载
                .subscribe(new io.reactivex.Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        result = Json.json_message(stringResponse.body());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(3);
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            handler.sendEmptyMessage(2);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.okgofail));
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Cancels the OkGo requests tagged with this activity, releases both presenters and
     * unregisters from EventBus. The isRegistered check skips the unregister call when no
     * registration is active.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        playListPresenter.onDestroy();
        bookDetailPresenter.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shared by the share actions on this screen. A share that starts closes the poster popup, and
     * an error or cancel shows a toast naming the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(BookDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(BookDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds the share board with three platform targets plus a custom poster button. The board
     * callback receives a null SHARE_MEDIA for the custom button, which is then matched by its
     * keyword string; real platforms get a web-link share.
     */
    private void initShare() {
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .addButton(getResources().getString(R.string.umeng_sharebutton_posters), getResources().getString(R.string.umeng_sharebutton_posters),
                        "umeng_socialize_poster", "umeng_socialize_poster")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media == null) {
                            // Compares against the same string resource that was used as the
                            // button's keyword when it was added above.
                            if (snsPlatform.mKeyword.equals(getResources().getString(R.string.umeng_sharebutton_posters))) {

                                if (CommonUtils.getUserLocal(BookDetailActivity.this)) {
                                    // The poster button toggles: an open popup is dismissed,
                                    // otherwise a new one is built.
                                    if (popupWindow != null && popupWindow.isShowing()) {
                                        popupWindow.dismiss();
                                    } else {
                                        if (bookDetailBean != null) {
                                            // Generates the 500 by 500 QR image with the app icon
                                            // once. If shareurl is still empty the bitmap stays
                                            // null, and Glide in showPop falls back to its share
                                            // error image.
                                            if (!TextUtils.isEmpty(shareurl) && bitmapLog == null) {
                                                bitmapLog = QRCodeUtil.createQRImage(shareurl, 500, 500, BitmapFactory.decodeResource(getResources(), R.drawable.icon), "");
                                            }
                                            showPop(promote, "", "", "", bitmapLog);
                                        } else {
                                            ToastUtils.showToast(BookDetailActivity.this, getResources().getString(R.string.data_errs));
                                        }
                                    }
                                } else {
                                    openActivity(LoginActivity.class);
                                }

                            }
                        } else {
                            // Each platform case builds the same web share from shareurl,
                            // sharename, sharedes and the cover URL as thumbnail; only the target
                            // platform differs.
                            switch (share_media) {
                                case WEIXIN:
                                    web = new UMWeb(shareurl);
                                    web.setTitle(sharename);
                                    web.setDescription(sharedes);
                                    UMImage image = new UMImage(BookDetailActivity.this, sharesrc);
                                    web.setThumb(image);
                                    new ShareAction(BookDetailActivity.this).withMedia(web).setPlatform(share_media)
                                            .setCallback(umShareListener).share();
                                    break;
                                case WEIXIN_CIRCLE:
                                    web = new UMWeb(shareurl);
                                    web.setTitle(sharename);
                                    web.setDescription(sharedes);
                                    UMImage circle_image = new UMImage(BookDetailActivity.this, sharesrc);
                                    web.setThumb(circle_image);
                                    new ShareAction(BookDetailActivity.this).withMedia(web).setPlatform(share_media)
                                            .setCallback(umShareListener).share();
                                    break;
                                case QQ:
                                    web = new UMWeb(shareurl);
                                    web.setTitle(sharename);
                                    web.setDescription(sharedes);
                                    UMImage qq_image = new UMImage(BookDetailActivity.this, sharesrc);
                                    web.setThumb(qq_image);
                                    new ShareAction(BookDetailActivity.this).withMedia(web).setPlatform(share_media)
                                            .setCallback(umShareListener).share();
                                    break;
                                case QZONE:
                                    web = new UMWeb(shareurl);
                                    web.setTitle(sharename);
                                    web.setDescription(sharedes);
                                    UMImage qzone_image = new UMImage(BookDetailActivity.this, sharesrc);
                                    web.setThumb(qzone_image);
                                    new ShareAction(BookDetailActivity.this).withMedia(web).setPlatform(share_media)
                                            .setCallback(umShareListener).share();
                                    break;
                            }
                        }

                    }
                });
    }

    /**
     * BackHandlerHelper handles the back press first. When it returns true the press is consumed
     * and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (BackHandlerHelper.handleBackPress(this)) {
        } else {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    /**
     * Builds and shows a full-screen poster popup with the cover image, a nickname line, the
     * promotion text, the book title and the QR bitmap. Its buttons capture the poster as an image
     * and share it. The window is dimmed while the popup shows and restored on dismiss. It
     * requires bookDetailBean to be non-null, which the poster button checks before calling.
     */
    @SuppressLint("CheckResult")
    private void showPop(String prom, String relese, String play, String saywords, Bitmap bitmap) {
        //设置菜单内容view
        View view = LayoutInflater.from(this).inflate(R.layout.pop_shareposters, null);
        //构建PopupWindow
        popupWindow = new PopupWindowCompat(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //点击外面消失
        popupWindow.setOutsideTouchable(true);
        // share_posters is the region that getBitmapBg captures for image shares.
        final RelativeLayout share_posters = view.findViewById(R.id.pop_share);
        final RelativeLayout rl = view.findViewById(R.id.pop_share_rl);
        RelativeLayout content = view.findViewById(R.id.pop_share_info);
        LinearLayout parent = view.findViewById(R.id.pop_share_container);
        TextView _content = view.findViewById(R.id.opo_shareposters_content);
        RoundImageView image = view.findViewById(R.id.pop_book_bg);
        TextView name = view.findViewById(R.id.pop_share_name);
        TextView wx = view.findViewById(R.id.pop_share_wx);
        TextView qq = view.findViewById(R.id.pop_share_qq);
        TextView friends = view.findViewById(R.id.pop_share_friends);
        ImageView share_dismiss = view.findViewById(R.id.pop_share_dismiss);
        TextView dismiss_tv = view.findViewById(R.id.pop_share_dismiss_tv);
        ImageView bg = view.findViewById(R.id.pop_share_bg);
        ImageView share_code = view.findViewById(R.id.pop_share_img);
        TextView book_name = view.findViewById(R.id.pop_share_book_name);

        // An isPictureBook value of "1" selects the alternate background; any other value,
        // including empty or null, selects the default.
        if (!TextUtils.isEmpty(bookDetailBean.getResult().getIsPictureBook()) &&
                bookDetailBean.getResult().getIsPictureBook().equals("1")) {
            bg.setImageResource(R.mipmap.shareposters_bgs);
        } else {
            bg.setImageResource(R.mipmap.shareposters_bg);
        }
        //set value to view
        String nickname = SPUtils.get(this, "nickname", "").toString();
        if (TextUtils.isEmpty(nickname)) {
            name.setText("好友推荐");
        } else {

            name.setText("我是 " + nickname);
        }
        _content.setText(prom);
        // Both memory and disk caching are turned off for the cover and QR images here.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.no_booklist)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.no_booklist);
        Glide.with(this).load(bookDetailBean.getResult().getImageUrl()).apply(options).into(image);
        // title_name, from the intent or from message 1, takes priority; the bean's book name is
        // used only when title_name is empty. If both are empty, the view keeps its layout text.
        if (!TextUtils.isEmpty(title_name)) {
            book_name.setText(new StringBuffer("《").append(title_name).append("》"));
        } else if (!TextUtils.isEmpty(bookDetailBean.getResult().getBookName())) {
            book_name.setText(new StringBuffer("《").append(bookDetailBean.getResult().getBookName()).append("》"));
        }
        RequestOptions options2 = new RequestOptions();
        options2.placeholder(R.drawable.share)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.share);
        Glide.with(this).load(bitmap).apply(options2).into(share_code);
        // Tapping the container outside the card dismisses the popup. The empty listeners on rl
        // and content make those views clickable, so taps on the card itself stop there.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        share_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        dismiss_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Restores full window opacity however the popup was closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //弹出框消失时将背景透明度恢复为1
                backgroundAlpha(1f);
            }
        });
        //分享微信
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each share button renders the poster to a bitmap at tap time and shares it as an
                // image, using the same image as its own thumbnail.
                UMImage image = new UMImage(BookDetailActivity.this, getBitmapBg(share_posters));
                image.setThumb(image);
                new ShareAction(BookDetailActivity.this).withMedia(image).setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.WEIXIN).share();
            }
        });
        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMImage image = new UMImage(BookDetailActivity.this, getBitmapBg(share_posters));
                image.setThumb(image);
                new ShareAction(BookDetailActivity.this).withMedia(image).setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMImage image = new UMImage(BookDetailActivity.this, getBitmapBg(share_posters));
                image.setThumb(image);
                new ShareAction(BookDetailActivity.this).withMedia(image).setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.QQ).share();
            }
        });
        //弹出框出现时将背景变暗,数值范围：1~0：完全不透明到完全透明
        backgroundAlpha(0.2f);
        //设置在底部显示
        popupWindow.showAtLocation(vip_rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Renders a view into a new white-backed ARGB_8888 bitmap at its measured size. It measures
     * with unspecified specs and lays the view out at the origin so that the drawing cache has a
     * size, then copies the cache onto the bitmap. The previous result is recycled first, so only
     * the newest poster bitmap is kept in resultBitmap.
     */
    private Bitmap getBitmapBg(RelativeLayout share_posters) {
        share_posters.setDrawingCacheEnabled(true);
        share_posters.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        share_posters.layout(0, 0, share_posters.getMeasuredWidth(),
                share_posters.getMeasuredHeight());
        share_posters.setGravity(Gravity.CENTER_HORIZONTAL);
        if (null != resultBitmap) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        // An ARGB_8888 bitmap uses four bytes per pixel, so a 1080 by 1920 poster takes 8,294,400
        // bytes, about 8.3 MB.
        resultBitmap = Bitmap.createBitmap(share_posters.getMeasuredWidth(),
                share_posters.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        canvasTemp = new Canvas(resultBitmap);
        canvasTemp.drawColor(Color.WHITE);
        // The cache is copied here because the drawing cache is disabled right after drawing.
        bitmap = Bitmap.createBitmap(share_posters.getDrawingCache());
        canvasTemp.drawBitmap(bitmap, 0f, 0f, new Paint());
        share_posters.setDrawingCacheEnabled(false);
        return resultBitmap;
    }

    /**
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole window: 0.2 while the poster shows and 1 after it closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Shows the share-button guide when "_guide2" is stored as true, then writes false, so each
     * stored true value shows the guide once. It returns early when the flag is absent or false.
     */
    private void initGuide() {
        boolean value = (boolean) SPUtils.get(BookDetailActivity.this, "_guide2", false);
        if (!value) {
            return;
        }
        SPUtils.put(BookDetailActivity.this, "_guide2", false);
        ImageView hint = new ImageView(this);
        hint.setImageResource(R.mipmap.guide_src_2_1_1_2);
        // The guide is built once and reused. Its hint image is offset from rightBtn_click by the
        // dp_15 and dp_5 dimensions, and a tap on it hides the guide.
        if (guideView == null) {
            guideView = new GuideView.Builder(this)
                    .setTargetView(R.id.rightBtn_click)
                    .setHintView(hint)
                    .setDx((int) getResources().getDimension(R.dimen.dp_15))
                    .setDy((int) getResources().getDimension(R.dimen.dp_5))
                    .setHintViewDirection(Gravity.LEFT | Gravity.TOP)
                    .setmForm(1122)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guideView.hide();
                        }
                    }).create();
        }
        // Skips show when the guide reports it is already shown.
        if (!guideView.isShowed()) {
            guideView.show();
        }
    }

    /**
     * Puts the drawable in the top slot above the download label, at its intrinsic size.
     */
    public void changeDownloadIcon(Drawable drawable) {
        download_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * Serves pages straight from fragments, so the page count and order follow that list.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Fraction of the scroll range still left: 1 at index 0, falling to 0 at totalScrollRange. It
     * returns 0 when index is beyond the range or the range is zero, which also avoids dividing by
     * zero. Example: index 60 of 240 gives 1 - 0.25 = 0.75.
     */
    private float caculateAlpha(int index, int totalScrollRange) {
        return (index > totalScrollRange || totalScrollRange == 0) ? 0 : (1f - (float) index / totalScrollRange) * 1f;
    }

    /**
     * Handler created during activity construction on the main thread, turning numbered messages
     * into UI updates. It holds the activity weakly and skips messages once the activity is gone;
     * as an inner class it reads the activity's fields directly. Message 1 applies the detail, 2
     * handles a token error, 3 to 6 apply like and collect changes, 7 handles a posted comment, 8
     * opens the dialog and 9 refreshes the play list.
     */
    public class MyHandler extends Handler {
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference.get() != null) {
                switch (msg.what) {
                    //更新书籍详情内容
                    case 1:
                        // The audio fragment may not be attached yet when data arrives, so this
                        // posts the message again every 100 ms until it is. The graphic fragment
                        // is updated only if it is already attached.
                        if (fg1 != null && bookDetailBean != null) {
                            if (fg1.isAdded()) {
                                fg1.updataData(bookDetailBean, clickType);
                            } else {
                                handler.sendEmptyMessageDelayed(1, 100);
                            }
                        }
                        if (fg3 != null && bookDetailBean != null) {
                            if (fg3.isAdded()) {
                                fg3.updataData(bookDetailBean);
                            }
                        }
                        // Copies the like, collect and comment counts into the bottom bar, builds
                        // the share text and link, chooses the promotion text and loads the header
                        // cover from the first mp3. Counts of 999 or more show as "999+": 998
                        // prints "998", while 999 prints "999+".
                        if (bookDetailBean != null && bookDetailBean.getResult() != null) {
                            zan = bookDetailBean.getResult().isIsLike();
                            love_num.setSelected(zan);
                            // Liked or collected counts are tinted red and the others gray; the
                            // same flag sets the selected state.
                            int id = zan ? R.color.red_color : R.color.text_gray;
                            likenum = bookDetailBean.getResult().getLikeNum();
                            if (likenum < 999) {
                                love_num.setText(String.valueOf(likenum));
                            } else {
                                love_num.setText("999+");
                            }
                            love_num.setTextColor(getResources().getColor(id));
                            collect = bookDetailBean.getResult().isIsCollect();
                            collect_num.setSelected(collect);
                            id = collect ? R.color.red_color : R.color.text_gray;
                            collectnum = bookDetailBean.getResult().getCollectNum();
                            if (collectnum < 999) {
                                collect_num.setText(String.valueOf(collectnum));
                            } else {
                                collect_num.setText("999+");
                            }

                            collect_num.setTextColor(getResources().getColor(id));
                            int commentNum = bookDetailBean.getResult().getCommentNum();
                            if (commentNum < 999) {
                                pin_num.setText(String.valueOf(commentNum));
                            } else {
                                pin_num.setText("999+");
                            }
                            String _userid = SPUtils.get(BookDetailActivity.this, "userid", "").toString();
                            if (!TextUtils.isEmpty(bookDetailBean.getResult().getBookShareQrcodeUrl())) {
                                // Example: a QR base URL with bookId 42 and userId 7 gives
                                // base?bookId=42&userId=7. The userId part is empty for a
                                // logged-out user.
                                shareurl = bookDetailBean.getResult().getBookShareQrcodeUrl() + "?bookId=" + bookId + "&userId=" + _userid;
                                doShareClick();
                            }
                            sharename = "我正在爱家读书听《" + bookDetailBean.getResult().getBookName() + "》，好书与你一起分享";
                            sharedes = bookDetailBean.getResult().getBookInfo();
                            sharesrc = bookDetailBean.getResult().getImageUrl();
                            // Replaces the intent title when the bean has a book name, so the
                            // poster and the comments page use the server's name.
                            if (!ClassPathResource.isEmptyOrNull(bookDetailBean.getResult().getBookName())) {
                                title_name = bookDetailBean.getResult().getBookName();
                            }
                            // The spread text is preferred for the poster, with the book summary
                            // as the fallback.
                            if (!TextUtils.isEmpty(bookDetailBean.getResult().getSpread())) {
                                promote = bookDetailBean.getResult().getSpread();
                            } else {
                                promote = bookDetailBean.getResult().getBookInfo();
                            }
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.mipmap.no_image21)
                                    .error(R.mipmap.no_image21)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transforms(new CenterCrop(), new RoundedCorners(10));
                            // With no mp3 entries the header cover is left as it was.
                            if (bookDetailBean.getResult().getMp3List() == null || bookDetailBean.getResult().getMp3List().size() == 0) {
                                //播放列表为空，请联系客服人员
                            } else {
                                GlideUtils.loadImage(BookDetailActivity.this, bookDetailBean.getResult().getMp3List().get(0).getMp3ImageUrl(),
                                        options, book_title_image);
                            }
                            book_title_tv.setText(bookDetailBean.getResult().getBookName());
                            // Sets the header icon to the pause image directly, without changing
                            // curStatus.
                            book_title_status.setImageResource(R.mipmap.player_pause_title);
                        }
                        break;
                    // The token was rejected: shows the server message and opens the login screen.
                    case 2:
                        ToastUtils.showToast(BookDetailActivity.this, result.getMessage());
                        Intent intent = new Intent(BookDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        ToastUtils.showToast(BookDetailActivity.this, result.getMessage());
                        // Local change after a successful like, with the same 999 display cap.
                        // Messages 4 to 6 do the same for unlike, uncollect and collect.
                        likenum += 1;
                        if (likenum < 999) {
                            love_num.setText(String.valueOf(likenum));
                        } else {
                            love_num.setText("999+");
                        }
                        love_num.setTextColor(getResources().getColor(R.color.red_color));
                        zan = true;
                        love_num.setSelected(zan);
                        break;
                    case 4:
                        ToastUtils.showToast(BookDetailActivity.this, result.getMessage());
                        likenum -= 1;
                        if (likenum < 999) {
                            love_num.setText(String.valueOf(likenum));
                        } else {
                            love_num.setText("999+");
                        }
                        love_num.setTextColor(getResources().getColor(R.color.text_gray));
                        love_num.setSelected(false);
                        zan = false;
                        break;
                    case 5:
                        ToastUtils.showToast(BookDetailActivity.this, result.getMessage());
                        collectnum -= 1;
                        if (collectnum < 999) {
                            collect_num.setText(String.valueOf(collectnum));
                        } else {
                            collect_num.setText("999+");
                        }
                        collect_num.setTextColor(getResources().getColor(R.color.text_gray));
                        collect = false;
                        collect_num.setSelected(collect);
                        break;
                    case 6:
                        ToastUtils.showToast(BookDetailActivity.this, result.getMessage());
                        collectnum += 1;
                        if (collectnum < 999) {
                            collect_num.setText(String.valueOf(collectnum));
                        } else {
                            collect_num.setText("999+");
                        }
                        collect_num.setTextColor(getResources().getColor(R.color.red_color));
                        collect = true;
                        collect_num.setSelected(collect);
                        break;
                    // The comment was accepted: shows the message and opens the comments page for
                    // this book.
                    case 7:
                        ToastUtils.showToast(BookDetailActivity.this, result.getMessage());
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("_title", title_name);
                        bundle1.putString("_bookId", bookId);
                        openActivity(CommentsActivity.class, bundle1);
                        break;
                    // Sent by onCommentBotton; opens the comment dialog.
                    case 8:
                        CanComment("2");
                        break;
                    // Uses the same retry-until-attached pattern as message 1, for the play list.
                    case 9:
                        if (fg1 != null) {
                            if (fg1.isAdded()) {
                                fg1.updataPlayListData();
                            } else {
                                handler.sendEmptyMessageDelayed(9, 100);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Declared last but created during construction, before any callback can post to it, and it
     * lives as long as the activity.
     */
    private final MyHandler handler = new MyHandler(this);
}
