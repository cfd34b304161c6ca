/*
 * Shows one book's audio detail page and drives playback through a bound AudioService. The host
 * activity hands in a BookDetailBean through updataData, which posts message 1 to the handler to
 * fill the text, cover, info sections, purchase banner and download icon; updataPlayListData posts
 * message 6 to reload the play list stored in shared preferences. onActivityCreated has to run
 * first: it finds the views, wires the listeners, builds the play-list bottom sheet, binds the
 * service and registers a content observer that is given the handler. Service callbacks and
 * EventBus events update the play icon through changeImageSource, which keeps curStatus, the
 * service's status and BookDetailActivity in step.
 */
package club.bravevex.lovebook.fragment.bookdetailfragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.PlayListAdapter;
import club.bravevex.lovebook.base.BaseNewFragment;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.AddPlayListBean;
import club.bravevex.lovebook.bean.BookDetailBean;
import club.bravevex.lovebook.contants.CommentBotton;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.contants.PlayerAnimationEvent;
import club.bravevex.lovebook.contants.StopTimerEvent;
import club.bravevex.lovebook.contants.TimerEvent;
import club.bravevex.lovebook.contants.ijkPlayerExitEvent;
import club.bravevex.lovebook.contants.ijkPlayerPlayEvent;
import club.bravevex.lovebook.contentProvider.DbContentProvider;
import club.bravevex.lovebook.download.DbContentObserver;
import club.bravevex.lovebook.download.DownloadManagers;
import club.bravevex.lovebook.download.DownloadObj;
import club.bravevex.lovebook.mvp.manager.GetBookDetailManger;
import club.bravevex.lovebook.mvp.manager.GetPlayListManger;
import club.bravevex.lovebook.mvp.manager.PlayServiceActionManager;
import club.bravevex.lovebook.service.AudioService;
import club.bravevex.lovebook.service.BufferStatusCallBack;
import club.bravevex.lovebook.service.BufferingUpdateCallBack;
import club.bravevex.lovebook.service.CompletionCallBack;
import club.bravevex.lovebook.service.PrepareCallBack;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.ui.BookListMangerActivity;
import club.bravevex.lovebook.page.bookComment.BookCommentActivity;
import club.bravevex.lovebook.page.download.DownloadsActivity;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.questionnaire.QuestionnaireActivity;
import club.bravevex.lovebook.page.payOrder.OpenVipOrderActivity;
import club.bravevex.lovebook.ui.TimeOffActivity;
import club.bravevex.lovebook.utils.AnimationUtil;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.DateUtils;
import club.bravevex.lovebook.utils.GlideUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.MD5;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ScreenSizeUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.CommomDialog;
import club.bravevex.lovebook.widget.RoundImageView;
import club.bravevex.lovebook.widget.kotlin.CustomSeekBar;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.danikula.videocache.CacheListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 音频播放
 */

public class AudioFragment extends BaseNewFragment implements View.OnClickListener, CompletionCallBack, BufferingUpdateCallBack,
        RadioGroup.OnCheckedChangeListener, PrepareCallBack, BufferStatusCallBack, CacheListener {

    /**
     * Root view inflated in onCreateView; initView finds every child through it, so initView can
     * only run after onCreateView has returned.
     */
    private View view;
    private TextView book_name;      //书名
    private TextView book_type;     //书籍类型
    private TextView book_anuthor;   //作者
    private TextView book_duration;  //时长
    private TextView book_readNum;   //阅读量
    private TextView book_decoder;  //解读人
    private RoundImageView book_iv;    //书籍图片
    private CustomSeekBar seek_bar;  //进度条
    private ImageView buy_alert;     //购买
    private TextView alertTv;        //到期时间
    private RelativeLayout comment_bt; //更多评论
    private TextView comment_alert;
    private RecyclerView comment_rv;
    private TextView play_speed;
    private ImageView rew_icon;
    private ImageView speed_icon;
    private RelativeLayout audio_stop; //播放暂停
    private ImageView audio_status;
    private TextView play_time;
    private TextView tv_download;
    private RelativeLayout questionnaireurl;
    private LinearLayout choose_speed;
    private View choose_view;
    private RadioGroup speed_rg;
    private RadioButton speed_rb1;
    private RadioButton speed_rb2;
    private RadioButton speed_rb3;
    private RadioButton speed_rb4;
    private RadioButton speed_rb5;
    private RadioButton speed_rb6;
    /////////////////////////////////////
    private BookDetailBean bookDetailBean;
    /**
     * playList_tv and playList_ll are looked up on the host activity rather than on this
     * fragment's layout, which is why initValue null-checks playList_ll before wiring it.
     */
    private TextView playList_tv;
    private RelativeLayout add_ll;
    private TextView add_ll_tv;
    private ImageView playlist_detlete;
    private TextView playlist_sort;
    private TextView playlist_sort1;
    private LinearLayout playList_ll;
    private TextView add_ll_tv1;
    private RecyclerView play_rv;
    private PlayListAdapter playListAdapter;
    /**
     * The dialog and the play-list views below it (play_rv, add_ll, playlist_detlete and the sort
     * buttons) come from initPlayListDialog; updatePlayListUI uses them without null checks, so
     * that method must have run before any play-list refresh.
     */
    private BottomSheetDialog bottomSheetDialog;
    private TextView close;
    private TextView no_tv;
    private ImageView no_iv;
    private LinearLayout data_no;
    //代码占位的view
    private View rightPaddingView;
    /**
     * URL of the audio shown on this page. Message 1 replaces it with the first mp3 entry's URL,
     * and it is the key for the cache checks, the download lookup in motifyStatusString and the
     * comparison in message 99.
     */
    private String source = "http://video.app.example/20180524/dd71391dbde243f98ca86a448ed24601.mp3";
    /**
     * Last server reply parsed by Json.json_message; message 2 shows its message text.
     */
    private JsonResult result;
    private String userid;
    private String token;
    /**
     * Entries shown in the bottom sheet. Message 6 replaces the whole list with the JSON stored
     * under "_playListLocal", and the sort buttons reverse it in place.
     */
    private List<AddPlayListBean.ResultBean.ListBean> playList = new ArrayList<>();
    private LinearLayout recommended_language_ll;
    private LinearLayout notChildTypeLayout;
    private LinearLayout golden_sentence_ll;
    private TextView wordsEditorTv;
    private LinearLayout author_info_ll;
    private LinearLayout catalog_ll;
    private LinearLayout childTypeLayout;
    /**
     * Re-read from the "_bookId" preference on every touch of the seek bar.
     */
    private String playBookId = "";
    private ImageView previous_image;
    private ImageView next_image;
    private NestedScrollView scrollView;
    /**
     * Bottom edge of bookInfoll, measured once by the global layout listener; while it is 0 the
     * scroll listener passes nothing to the activity.
     */
    private int bookInfoLlheigth = 0;
    private LinearLayout bookInfoll;
    /**
     * Shared by the comment and timer screens.
     */
    private Intent intent;

    private String questionnaireurls;//问卷调查的链接


    /**
     * Returned by AnimationUtil.startLoadingAnimation and handed back to stopAnimation so the same
     * animator is stopped.
     */
    private ObjectAnimator animator;//加载动画

    /**
     * Built in serviceConnection() and used for both bindService and the unbind in onDestroy.
     */
    private ServiceConnection serviceConnection;//绑定播放服务

    /**
     * Null until onServiceConnected runs, which is why most handlers check it first.
     */
    private AudioService playerServices;

    private String title_name;//评论需要的标题

    /**
     * Also replaced when a different play-list row is tapped; the next, previous and exit handlers
     * send it to the service managers.
     */
    private String bookId;//评论传的bookid;

    /**
     * Created without a Looper, so it runs on the Looper of the thread that constructs the
     * fragment. Message 1 draws the book, 2 opens login, 3, 4 and 5 refetch the play list, 6
     * reloads the stored list and 99 refreshes the download status.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("CheckResult")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Needs bookDetailBean to be set; updataData assigns it before sending message
                    // 1. With no mp3 entries only the toast at the end runs.
                    if (bookDetailBean.getResult().getMp3List() != null && bookDetailBean.getResult().getMp3List().size() > 0) {
                        bookId = bookDetailBean.getResult().getBookId();
                        // The URL and duration are taken only when the first entry has a non-empty
                        // mp3 id; otherwise source keeps its previous value.
                        if (bookDetailBean.getResult().getMp3List() != null && bookDetailBean.getResult().getMp3List().size() > 0 && !ClassPathResource.isEmptyOrNull(bookDetailBean.getResult().getMp3List().get(0).getMp3Id())) {
                            source = bookDetailBean.getResult().getMp3List().get(0).getMp3Url();
                            book_duration.setText(String.format("时长：%s", bookDetailBean.getResult().getMp3List().get(0).getMp3Time()));
                        }
                        // Runs after source is updated so the cache check looks at this book's
                        // URL.
                        setCacheBar();
                        if (!ClassPathResource.isEmptyOrNull(bookDetailBean.getResult().getBookName())) {
                            book_name.setText(bookDetailBean.getResult().getBookName());
                            // Set only while title_name is still empty, so the first non-empty
                            // name is kept for the comment screen.
                            if (TextUtils.isEmpty(title_name)) {
                                title_name = bookDetailBean.getResult().getBookName();
                            }
                        }
                        String type = "";
                        if (!ClassPathResource.isEmptyOrNull(bookDetailBean.getResult().getTypeName())) {
                            type = bookDetailBean.getResult().getTypeName();
                        }
                        String author = "";
                        if (!ClassPathResource.isEmptyOrNull(bookDetailBean.getResult().getBookAuthor())) {
                            author = bookDetailBean.getResult().getBookAuthor();
                        }
                        book_type.setText(type);
                        // The author is shown after a separator dot next to the type; both default
                        // to empty strings when the fields are empty.
                        book_anuthor.setText(String.format("  ·  %s", author));
                        book_decoder.setText(String.format("解读人：%s", bookDetailBean.getResult().getExplainPerson()));
                        book_readNum.setText(String.format("%s人已读", bookDetailBean.getResult().getClickRate()));

                        // Books whose IsPictureBook value is "3" hide both the author and the
                        // type.
                        if ("3".equals(bookDetailBean.getResult().getIsPictureBook())) {
                            book_anuthor.setVisibility(View.GONE);
                            book_type.setVisibility(View.GONE);
                        }
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.mipmap.no_booklist).error(R.mipmap.no_booklist);
                        // The cover comes from the first mp3 entry's image URL; the placeholder is
                        // shown while loading and on failure.
                        GlideUtils.loadImage(mContext, bookDetailBean.getResult().getMp3List().get(0).getMp3ImageUrl(), options, book_iv);
                        // getBuy reads preferences and resources, so it runs only while the
                        // fragment is attached.
                        if (isAdded() && mContext != null) {
                            getBuy();
                        }
                        if (!TextUtils.isEmpty(bookDetailBean.getResult().getQuestionnaireUrl())) {
                            questionnaireurls = bookDetailBean.getResult().getQuestionnaireUrl();
                            questionnaireurl.setVisibility(View.VISIBLE);
                        } else {
                            questionnaireurl.setVisibility(View.GONE);
                        }

                        // The book-info block replaces notChildTypeLayout unless IsPictureBook is
                        // "2" or the info is empty. Child 0 is the heading and child 1 the body,
                        // so the layout must keep TextViews at those two indexes.
                        if (!"2".equals(bookDetailBean.getResult().getIsPictureBook()) && !TextUtils.isEmpty(bookDetailBean.getResult().getBookInfo())) {
                            childTypeLayout.setVisibility(View.VISIBLE);
                            notChildTypeLayout.setVisibility(View.GONE);
                            if ("3".equals(bookDetailBean.getResult().getIsPictureBook())) {
                                ((TextView) childTypeLayout.getChildAt(0)).setText(R.string.courseIntroductionString);
                            }

                            ((TextView) childTypeLayout.getChildAt(1)).setText(bookDetailBean.getResult().getBookInfo());
                        } else {
                            childTypeLayout.setVisibility(View.GONE);
                            notChildTypeLayout.setVisibility(View.VISIBLE);
                        }


                        // This section and the three after it are only switched to visible here;
                        // none of them is hidden when its field is empty.
                        if (!TextUtils.isEmpty(bookDetailBean.getResult().getSpread())) {
                            recommended_language_ll.setVisibility(View.VISIBLE);
                            if ("3".equals(bookDetailBean.getResult().getIsPictureBook())) {
                                ((TextView) recommended_language_ll.getChildAt(0)).setText(R.string.luckyString);
                            }

                            ((TextView) recommended_language_ll.getChildAt(1)).setText(bookDetailBean.getResult().getSpread());
                        }

                        if (!TextUtils.isEmpty(bookDetailBean.getResult().getGoldenSentence())) {
                            golden_sentence_ll.setVisibility(View.VISIBLE);
                            ((TextView) golden_sentence_ll.getChildAt(1)).setText(bookDetailBean.getResult().getGoldenSentence());
                        }

                        if (!TextUtils.isEmpty(bookDetailBean.getResult().getAuthorInfo())) {
                            author_info_ll.setVisibility(View.VISIBLE);
                            ((TextView) author_info_ll.getChildAt(1)).setText(bookDetailBean.getResult().getAuthorInfo());
                        }

                        if (!TextUtils.isEmpty(bookDetailBean.getResult().getBookCatalog())) {
                            catalog_ll.setVisibility(View.VISIBLE);
                            ((TextView) catalog_ll.getChildAt(1)).setText(bookDetailBean.getResult().getBookCatalog());
                        }
                        if (!TextUtils.isEmpty(bookDetailBean.getResult().getWordsEditor())) {
                            wordsEditorTv.setVisibility(View.VISIBLE);
                            wordsEditorTv.setText(String.format("文字编辑：%s", bookDetailBean.getResult().getWordsEditor()));
                        }
                        // Refreshes the download icon for the new source without showing the
                        // "added" toast.
                        motifyStatusString(false);
                    } else {
                        // With no mp3 entries the views keep whatever they showed before and only
                        // a toast appears.
                        ToastUtils.showToast(mContext, "对不起这本书没有音频资源");
                    }
                    break;
                case 2:
                    // Shows the stored server message and opens the login screen.
                    ToastUtils.showToast(mContext, result.getMessage());
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    break;
                // Cases 3, 4 and 5 all refetch the list: getDelete sends 3 after removing one
                // entry and 4 after clearing, getAddPlayList sends 5 after adding.
                case 3:
                    GetPlayListManger.getInstance().getList(mContext);
                    break;
                case 4:
                    GetPlayListManger.getInstance().getList(mContext);
                    break;
                case 5:
                    GetPlayListManger.getInstance().getList(mContext);
                    break;
                case 6:
                    // Rebuilds the list from the stored JSON using a Gson TypeToken; a missing or
                    // empty list lands in the else branch and clears the adapter.
                    int num = 0;
                    String _playList = (String) SPUtils.get(mContext, "_playListLocal", "");
                    Type type = new TypeToken<List<AddPlayListBean.ResultBean.ListBean>>() {
                    }.getType();
                    List<AddPlayListBean.ResultBean.ListBean> callBookList = new Gson().fromJson(_playList, type);
                    if (callBookList != null && callBookList.size() > 0) {
                        playList = callBookList;
                        // The adapter gets the new list only when the bottom sheet exists; the
                        // counter is updated either way.
                        if (bottomSheetDialog != null) {
                            play_rv.setAdapter(playListAdapter);
                            playListAdapter.setNewData(playList);
                        }
                        num = callBookList.size();
                    } else {
                        if (playListAdapter != null) {
                            playList.clear();
                            playListAdapter.notifyDataSetChanged();
                        }
                    }
                    // The badge caps at "999+": 998 entries show "998", while 999 or more show
                    // "999+" because the test is strictly less than 999.
                    if (num < 999) {
                        playList_tv.setText(String.valueOf(num));
                    } else {
                        playList_tv.setText("999+");
                    }
                    updatePlayListUI();
                    break;
                case 99:
                    // The observer's string is split on the literal "/ajds/". No parts refreshes
                    // the download status outright; exactly two parts decodes the second with
                    // MD5.decode, refreshes with a toast only when it equals source, and passes it
                    // to the adapter; other counts are ignored.
                    String[] list = ((String) msg.obj).split("/ajds/");
                    if (list.length == 0) {
                        motifyStatusString(true);
                    } else if (list.length == 2) {
                        String decode = MD5.decode(list[1]);
                        if (source.equals(decode)) {
                            motifyStatusString(true);
                        }
                        if (playListAdapter != null) {
                            playListAdapter.doCheck(decode);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Last download status read in motifyStatusString; 5 shows the downloaded icon and 0 means no
     * download record.
     */
    private int status;
    private TextView download_status_tv;
    private int inThisPlayListPosition = -1;//正在播放的书在播放列表中的位置,默认是-1
    private boolean inThisPlayList = false;  //是是否在本播放列表中，默认false
    private DownloadManagers managers;
    /**
     * Parsed from a TimerEvent and formatted by DateUtils.generateTime.
     */
    private int triggerAtTime;
    /**
     * Time of the latest toast call; a pending hide only acts once more than 1500 ms have passed
     * since it.
     */
    private long showTime;
    /**
     * Given this fragment's handler; registered in onActivityCreated and unregistered in
     * onDestroy.
     */
    private DbContentObserver observer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the container only supplies layout parameters.
        view = inflater.inflate(R.layout.fragment_audio, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The order matters: initView fills the fields, initValue and initSpeed use them,
        // initPlayListDialog builds the views updatePlayListUI needs, and the service is bound
        // last because its callback installs the seek bar listener.
        initView();
        initValue();
        initSpeed();
        initPlayListDialog();
        bindService();
        registerDbContentObverser();
    }

    /**
     * 绑定service
     */
    private void bindService() {
        // BIND_AUTO_CREATE starts the service if it is not running; the connection callback comes
        // later, so playerServices is still null when this returns.
        Intent intent = new Intent(mContext, AudioService.class);
        serviceConnection();
        mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void serviceConnection() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // Assumes the service's binder is AudioService.MyBinder; the listeners are
                // attached only when it hands back a service.
                playerServices = ((AudioService.MyBinder) iBinder).getService();
                if (playerServices != null) {
                    initPlayerService();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
    }

    private void initPlayerService() {
        // Registers this fragment for buffering, completion, prepare, buffer-status and cache
        // callbacks; onDestroy removes it with removeListener.
        playerServices.addOnBufferingUpdateListener(this);
        playerServices.addOnCompletionListener(this);
        playerServices.addOnPreparedListener(this);
        playerServices.addOnBufferStatusChangedListener(this);
        playerServices.addOnCacheListener(this);
        // The seek bar guard is installed only after the service is connected.
        seekBarChangeListener();
    }

    /**
     * Stores the bean first so message 1 can read it; with no context the bean is kept but nothing
     * is drawn. updatePlayListUI runs right away, before the handler processes message 1.
     */
    public void updataData(BookDetailBean bookDetailBean, String fragmentTag) {
        this.bookDetailBean = bookDetailBean;
        if (mContext != null) {
            updatePlayListUI();
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Asks the handler to reload the play list from preferences when the fragment has a context.
     */
    public void updataPlayListData() {
        if (mContext != null) {
            handler.sendEmptyMessage(6);
        }
    }

    private void initView() {
        book_name = view.findViewById(R.id.book_name);
        book_type = view.findViewById(R.id.book_type);
        book_anuthor = view.findViewById(R.id.book_anuthor);
        book_iv = view.findViewById(R.id.book_iv);
        book_duration = view.findViewById(R.id.book_duration);
        book_readNum = view.findViewById(R.id.book_readNum);
        book_decoder = view.findViewById(R.id.book_decoder);
        // Casting mContext to Activity assumes the fragment is hosted directly by an activity.
        playList_ll = ((Activity) mContext).findViewById(R.id.playList_ll);
        playList_tv = ((Activity) mContext).findViewById(R.id.playList_tv);
        seek_bar = view.findViewById(R.id.seek_bar);
        buy_alert = view.findViewById(R.id.buy_alert);
        alertTv =  view.findViewById(R.id.alertTv);
        comment_bt = view.findViewById(R.id.comment_bt);
        comment_rv = view.findViewById(R.id.comment_rv);
        comment_alert = view.findViewById(R.id.comment_alert);
        // Disabled so the comment list scrolls together with the outer NestedScrollView.
        comment_rv.setNestedScrollingEnabled(false);
        play_speed = view.findViewById(R.id.play_speed);
        rew_icon = view.findViewById(R.id.rew_icon);
        speed_icon = view.findViewById(R.id.speed_icon);
        audio_stop = view.findViewById(R.id.audio_stop);
        audio_status = view.findViewById(R.id.audio_status);
        play_time = view.findViewById(R.id.play_time);
        tv_download = view.findViewById(R.id.play_download);
        questionnaireurl = view.findViewById(R.id.questionnaireurl);
        choose_speed = view.findViewById(R.id.choose_speed);
        choose_view = view.findViewById(R.id.choose_view);
        speed_rg = view.findViewById(R.id.speed_rg);
        speed_rb1 = view.findViewById(R.id.speed_rb1);
        speed_rb2 = view.findViewById(R.id.speed_rb2);
        speed_rb3 = view.findViewById(R.id.speed_rb3);
        speed_rb4 = view.findViewById(R.id.speed_rb4);
        speed_rb5 = view.findViewById(R.id.speed_rb5);
        speed_rb6 = view.findViewById(R.id.speed_rb6);
        data_no = view.findViewById(R.id.data_no);
        no_iv = view.findViewById(R.id.no_iv);
        no_tv = view.findViewById(R.id.no_tv);
        rightPaddingView = view.findViewById(R.id.rightPaddingView);
        recommended_language_ll = view.findViewById(R.id.recommended_language_ll);
        notChildTypeLayout =  view.findViewById(R.id.notChildTypeLayout);
        golden_sentence_ll = view.findViewById(R.id.golden_sentence_ll);
        author_info_ll = view.findViewById(R.id.author_info_ll);
        catalog_ll =  view.findViewById(R.id.catalog_ll);
        childTypeLayout = view.findViewById(R.id.childTypeLayout);
        wordsEditorTv = view.findViewById(R.id.wordsEditorTv);
        previous_image = view.findViewById(R.id.previous_image);
        next_image = view.findViewById(R.id.next_image);
        scrollView = view.findViewById(R.id.scrollView);
        bookInfoll = view.findViewById(R.id.bookInfoll);
        download_status_tv = view.findViewById(R.id.download_status_tv);
    }

    private void initValue() {
        audio_stop.setOnClickListener(this);
        speed_rg.setOnCheckedChangeListener(this);
        choose_view.setOnClickListener(this);
        if (null != playList_ll) {
            playList_ll.setOnClickListener(this);
        }
        play_speed.setOnClickListener(this);
        comment_bt.setOnClickListener(this);
        rew_icon.setOnClickListener(this);
        speed_icon.setOnClickListener(this);
        play_time.setOnClickListener(this);
        comment_alert.setOnClickListener(this);
        tv_download.setOnClickListener(this);
        questionnaireurl.setOnClickListener(this);
        buy_alert.setOnClickListener(this);
        next_image.setOnClickListener(this);
        previous_image.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        comment_rv.setLayoutManager(linearLayoutManager);
        // Passes the vertical scroll offset and the measured block height to
        // BookDetailActivity.changeTitleUi; the cast assumes that activity is the host.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                if (bookInfoLlheigth != 0) {
                    Activity context = (Activity) mContext;
                    if (context == null || context.isDestroyed()) {
                        return;
                    }
                    ((BookDetailActivity) context).changeTitleUi(i1, bookInfoLlheigth);
                }
            }
        });

        // Global layout fires on every pass, so the listener removes itself once a non-zero bottom
        // has been measured, giving one measurement after the first real layout.
        bookInfoll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bookInfoLlheigth = bookInfoll.getBottom();
                if (bookInfoLlheigth != 0) {
                    bookInfoll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Opens the download list and finishes the host activity when it is not already finishing.
        download_status_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, DownloadsActivity.class));
                if (null != getActivity() && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        });

        managers = DownloadManagers.getInstance();
        // The handler is handed to the observer so content changes can be delivered back on it.
        observer = new DbContentObserver(handler);
    }

    private void sourceDownload() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audio_stop:
                if (TextUtils.isEmpty(source)) {
                    ToastUtils.showToast(mContext, getResources().getString(R.string.okgofail));
                    return;
                }
                //是否播放的是同一首歌
                if ((playerServices == null || bookDetailBean == null || bookDetailBean.getResult() == null)) {
                    return;
                }
                // Same book as the service: toggle between pause and play. Different book: start
                // this one, reset the list type to "0" and refetch the play list.
                if (playerServices.getMediaBook() != null && playerServices.getMediaBook().getBookId().equals(bookDetailBean.getResult().getBookId())) {
                    if (playerServices.isPlaying()) {
                        changeImageSource(2);
                        playerServices.pausePlay();
                    } else {
                        changeImageSource(1);
                        playerServices.startPlay(bookDetailBean);
                    }
                } else {
                    changeImageSource(1);
                    playerServices.startPlay(bookDetailBean);
                    //切书后将列表类型改为普通类型，并重新获取列表
                    String listType = (String) SPUtils.get(mContext, "_listType", "0");
                    // Written only when it differs, so a normal list type is left untouched.
                    if (!"0".equals(listType)) {
                        SPUtils.put(mContext, "_listType", "0");
                    }
                    GetPlayListManger.getInstance().getList(mContext);
                }
                break;
            case R.id.buy_alert: //vip
                // Logged-in users open the VIP order page; others go to login.
                if (CommonUtils.getUserLocal(mContext)) {
                    startActivity(new Intent(mContext, OpenVipOrderActivity.class));
                } else {
                    CommonUtils.toLogin(mContext);
                }
                break;
            case R.id.choose_view:
                bottomOut();
                break;
            case R.id.comment_alert:
                // The comment screen needs both the book id and the title set by message 1;
                // otherwise a failure toast appears.
                if (!ClassPathResource.isEmptyOrNull(bookId) && !ClassPathResource.isEmptyOrNull(title_name)) {
                    intent = new Intent(mContext, BookCommentActivity.class);
                    intent.putExtra("_title", title_name);
                    intent.putExtra("_bookId", bookId);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(mContext, getResources().getString(R.string.okgofail));
                }
                break;
            case R.id.comment_bt:   //写评价
                if (CommonUtils.getUserLocal(mContext)) {
                    EventBus.getDefault().post(new CommentBotton("comment"));
                } else {
                    CommonUtils.toLogin(mContext);
                }
                break;
            case R.id.next_image:
                // The selected state is set by updatePlayListUI only when this book has a
                // following entry; a fast double tap, an unbound service, no audio player or an
                // empty bookId also stop the move.
                if (!v.isSelected()) {
                    return;
                }
                if (CommonUtils.isFastClick()) {
                    return;
                }
                if (playerServices == null || !playerServices.checkAudioPlayer() || TextUtils.isEmpty(bookId)) {
                    return;
                }
                // The PlayServiceActionManager is created lazily with the current service and
                // cached on App; setChangeDetailUi(true) is set before the move so the detail page
                // follows it.
                if (App.getInstance().getManager() == null) {
                    App.getInstance().setManager(new PlayServiceActionManager(playerServices));
                }
                App.getInstance().setChangeDetailUi(true);
                App.getInstance().getManager().onBookNextClicked(bookId);
                break;

            case R.id.playList_ll:
                if (CommonUtils.getUserLocal(mContext)) {
                    // The sheet is refreshed before it is shown, and an open speed panel is
                    // closed. When the sheet does not exist it is built instead of shown.
                    if (null != bottomSheetDialog) {
                        updatePlayListUI();
                        bottomSheetDialog.show();
                        if (choose_view.getVisibility() == View.VISIBLE) {
                            bottomOut();
                        }
                    } else {
                        initPlayListDialog();
                    }
                } else {
                    CommonUtils.toLogin(mContext);
                }
                break;
            case R.id.play_download:

                if (CommonUtils.getUserLocal(mContext)) {
                    if (null != bookDetailBean && null != bookDetailBean.getResult().getMp3List()) {
                        sourceDownload();
                    }
                } else {
                    CommonUtils.toLogin(mContext);
                }
                break;
            case R.id.play_speed:
                // Below API 23 the speed panel is not opened and a toast asks for a newer system.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //Android6.0以上直接设置倍速
                    bottomIn();
                } else {
                    ToastUtils.showToast(mContext, "对不起请升级手机系统至Android6.0及以上");
                }
                break;
            case R.id.play_time:
                intent = new Intent(mContext, TimeOffActivity.class);
                startActivity(intent);
                break;
            case R.id.previous_image:
                if (!v.isSelected()) {
                    return;
                }
                if (CommonUtils.isFastClick()) {
                    return;
                }
                if (playerServices == null || !playerServices.checkAudioPlayer() || TextUtils.isEmpty(bookId)) {
                    return;
                }
                if (App.getInstance().getManager() == null) {
                    App.getInstance().setManager(new PlayServiceActionManager(playerServices));
                }
                App.getInstance().setChangeDetailUi(true);
                App.getInstance().getManager().onBookPreviousClicked(bookId);
                break;
            case R.id.questionnaireurl:
                Intent intent = new Intent(mContext, QuestionnaireActivity.class);
                intent.putExtra("questionnaireurls", questionnaireurls);
                startActivity(intent);
                break;
            case R.id.rew_icon:           // 快退
                if (playerServices != null && playerServices.isPlaying()) {
                    // Jumps back 15000 ms, and only while playing: at 40000 ms the target is 25000
                    // ms.
                    long cureentPositon = playerServices.getCurrentPosition() - 15000L;
                    playerServices.seekTo(cureentPositon);
                }
                break;
            case R.id.speed_icon:         // 快进
                if (playerServices != null && playerServices.isPlaying()) {
                    // Jumps forward 15000 ms while playing: at 40000 ms the target is 55000 ms.
                    long cureentPositon = playerServices.getCurrentPosition() + 15000L;
                    playerServices.seekTo(cureentPositon);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 16 matches the startActivityForResult call from the book-list manager
        // button; a successful return refetches the play list.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            GetPlayListManger.getInstance().getList(mContext);
        }
    }

    /**
     * Picks the purchase banner. Logged out shows the login banner. A free book shows the expiry
     * banner only when "_isgiveup" is stored true. VipGiveYear "2" changes the image but not its
     * visibility. Otherwise identity "1" or an empty identity shows it, and identity "2" shows the
     * expiry banner only when the book marks the VIP as given.
     */
    private void getBuy() {


        if (CommonUtils.getUserLocal(mContext)) {

            if (bookDetailBean.getResult().isIsFreeBook()) {
                boolean _isgiveup = (boolean) SPUtils.get(mContext, "_isgiveup", false);
                String _vipdaycount = (String) SPUtils.get(mContext, "_vipdaycount", "");
                if (_isgiveup) {
                    alertTv.setVisibility(View.VISIBLE);
                    alertTv.setText(String.format("VIP会员还有%s天就要到期了哦~", _vipdaycount));
                    buy_alert.setImageResource(R.drawable.buy_alerts);
                    buy_alert.setVisibility(View.VISIBLE);
                } else {
                    buy_alert.setVisibility(View.GONE);
                }

            } else if (!TextUtils.isEmpty(bookDetailBean.getResult().getVipGiveYear()) && bookDetailBean.getResult().getVipGiveYear().equals("2")) {
                buy_alert.setImageResource(R.drawable.buy_one_get_one_free);
            } else {
                buy_alert.setImageResource(R.drawable.buy_alert);
                // When the "identity" key is absent, the banner keeps whatever visibility it
                // already had.
                if (SPUtils.contains(mContext, "identity")) {
                    String identity = (String) SPUtils.get(mContext, "identity", "");
                    if (!ClassPathResource.isEmptyOrNull(identity)) {
                        if (identity.equals("1")) {
                            buy_alert.setVisibility(View.VISIBLE);
                        } else if (identity.equals("2")) {
                            //VIP
                            if (bookDetailBean.getResult().isGiveVip()) {
                                alertTv.setVisibility(View.VISIBLE);
                                alertTv.setText(String.format("VIP会员还有%s天就要到期了哦~", bookDetailBean.getResult().getVIPDayCount()));
                                buy_alert.setImageResource(R.drawable.buy_alerts);
                                buy_alert.setVisibility(View.VISIBLE);
                            } else {
                                buy_alert.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        buy_alert.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            buy_alert.setVisibility(View.VISIBLE);
            buy_alert.setImageResource(R.drawable.login_alert);
        }
    }



    /**
     * Fills the secondary progress to MAX_PROGRESS when either proxy has cached source; an
     * uncached source leaves the bar as it is.
     */
    private void setCacheBar() {
        if (App.getProxy(mContext).isCached(source) || App.getDownLoadProxy(mContext).isCached(source)) {
            if (null != seek_bar) {
                seek_bar.setSecondaryProgress(MAX_PROGRESS);
                rightPaddingView.setBackground(getResources().getDrawable(R.drawable.seek_bar_right_padding_cached));
            }
        }
    }

    /*
       当前播放的不是本书时，拦截进度条的触摸
    */
    private void seekBarChangeListener() {

        // Returning true consumes the touch, so dragging only works when the stored "_bookId"
        // equals this page's book; a null bean also blocks it.
        seek_bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                playBookId = (String) SPUtils.get(mContext, "_bookId", "");
                if (bookDetailBean != null && playBookId.equals(bookDetailBean.getResult().getBookId())) {
                    return false;
                } else {
                    return true;
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Stops the timer, leaves EventBus, unbinds, detaches the service listeners, cancels every
        // OkGo request tagged with this fragment and drops the content observer.
        super.onDestroy();
        stopTimer();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != serviceConnection) {
            mContext.unbindService(serviceConnection);
        }
        if (playerServices != null) {
            playerServices.removeListener(this);
        }
        OkGo.getInstance().cancelTag(this);
        unRegisterDbContentObverser();
    }

    @Override
    public void updateTime() {
        if (mContext == null) {
            return;
        }
        try {

            if (playerServices == null || playerServices.getMediaBook() == null || bookDetailBean == null) {
                return;
            }

            if (!playerServices.getMediaBook().getBookId().equals(bookDetailBean.getResult().getBookId())) {
                return;
            }
            // Copies the service's status into the icon when it differs from curStatus.
            if (playerServices != null && curStatus != playerServices.getCurStatus()) {
                changeImageSource(playerServices.getCurStatus());
            }
            // The seek bar gets the player once, when it does not have one yet.
            if (seek_bar != null && seek_bar.isAudioServiceEmpty()) {
                seek_bar.setMediaPlayer(playerServices);
            }

            // While loading (status 0) the playing icon is not forced even if the service reports
            // playing.
            if (curStatus == 0) {
                return;
            }
            if (playerServices.isPlaying()) {
                changeImageSource(1);
            }
        } catch (Exception e) {
            Log.e("audioFrament", e.getMessage());
        }
    }

    /**
     * Scale of the seek bar's secondary progress: onCacheAvailable multiplies a percent by 100, so
     * 100 percent becomes 10000.
     */
    private static final int MAX_PROGRESS = 10000;


    /**
     * 根据保存的倍速设置倍速图标
     */
    private void initSpeed() {
        // Maps the stored speed tag to its icon; an unknown tag leaves the icon unchanged, and an
        // empty one resets the service speed to 1 inside a try block.
        String temp = (String) SPUtils.get(mContext, "speed", "1");
        if (!ClassPathResource.isEmptyOrNull(temp)) {
            if (temp.equals("1")) {
                setSpeedDrawable(R.mipmap.speed3);
            } else if (temp.equals("0.5")) {
                setSpeedDrawable(R.mipmap.speed1);
            } else if (temp.equals("0.75")) {
                setSpeedDrawable(R.mipmap.speed2);
            } else if (temp.equals("1.25")) {
                setSpeedDrawable(R.mipmap.speed4);
            } else if (temp.equals("1.5")) {
                setSpeedDrawable(R.mipmap.speed5);
            } else if (temp.equals("2")) {
                setSpeedDrawable(R.mipmap.speed6);
            }
        } else {
            try {
                playerServices.setSpeed(1f);
                setSpeedDrawable(R.mipmap.speed3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum size
     * first; the icon goes above the text.
     */
    private void setSpeedDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        play_speed.setCompoundDrawables(null, drawable, null, null);  //只放上方

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // speed_rb7 changes nothing and only closes the panel.
        switch (checkedId) {
            case R.id.speed_rb1:
                setPlayerSpeed("0.5", 0.5f, R.mipmap.speed1);
                break;
            case R.id.speed_rb2:
                setPlayerSpeed("0.75", 0.75f, R.mipmap.speed2);
                break;
            case R.id.speed_rb3:
                setPlayerSpeed("1", 1f, R.mipmap.speed3);
                break;
            case R.id.speed_rb4:
                setPlayerSpeed("1.25", 1.25f, R.mipmap.speed4);
                break;
            case R.id.speed_rb5:
                setPlayerSpeed("1.5", 1.5f, R.mipmap.speed5);
                break;
            case R.id.speed_rb6:
                setPlayerSpeed("2", 2f, R.mipmap.speed6);
                break;
            case R.id.speed_rb7:
                bottomOut();
                break;
        }
    }

    private void setPlayerSpeed(String tag, float speed, int resId) {
        // The tag is saved before the service check, so the choice is stored even when the service
        // is not bound; initSpeed and bottomIn read it later.
        SPUtils.put(mContext, "speed", tag);

        if (null != playerServices) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Android6.0以上直接设置倍速
                try {
                    playerServices.setSpeed(speed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToast(mContext, "对不起请升级手机系统至Android6.0及以上");
            }
        }

        bottomOut();
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        play_speed.setCompoundDrawables(null, drawable, null, null);  //只放上方

    }

    /**
     * Hides the overlay and the panel, then plays the scale-out animation on the panel.
     */
    private void bottomOut() {
        choose_view.setVisibility(View.GONE);
        choose_speed.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scale_out_2);
        choose_speed.startAnimation(animation);
    }

    private void bottomIn() {
        // Checks the radio button matching the stored tag, or 1x when it is empty or unknown.
        // Checking comes before showing the panel because a changed check runs onCheckedChanged,
        // which calls bottomOut; showing afterwards keeps the panel open.
        String speed = (String) SPUtils.get(mContext, "speed", "");

        if (speed.equals("0.5")) {
            speed_rb1.setChecked(true);
        } else if (speed.equals("0.75")) {
            speed_rb2.setChecked(true);
        } else if (speed.equals("1")) {
            speed_rb3.setChecked(true);
        } else if (speed.equals("1.25")) {
            speed_rb4.setChecked(true);
        } else if (speed.equals("1.5")) {
            speed_rb5.setChecked(true);
        } else if (speed.equals("2")) {
            speed_rb6.setChecked(true);
        } else {
            speed_rb3.setChecked(true);
        }
        choose_view.setVisibility(View.VISIBLE);
        choose_speed.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scale_in_2);
        choose_speed.startAnimation(animation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent event) {
        String value = event.getMessage();

        if (!ClassPathResource.isEmptyOrNull(value)) {
            triggerAtTime = Integer.valueOf(value);
            play_time.setText(DateUtils.generateTime(triggerAtTime));
            play_time.setTextColor(mContext.getResources().getColor(R.color.red_color));
        } else {
            play_time.setText("定时");
            play_time.setTextColor(mContext.getResources().getColor(R.color.text_dark));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopTimerEvent(StopTimerEvent event) {
        String value = event.getMessage();
        if (!ClassPathResource.isEmptyOrNull(value)) {
            if (value.equals("finish")) {

                playerServices.pausePlay();
                changeImageSource(2);
                play_time.setText("定时");
                play_time.setTextColor(mContext.getResources().getColor(R.color.text_dark));
            } else if (value.equals("stop")) {
                play_time.setText("定时");
                play_time.setTextColor(mContext.getResources().getColor(R.color.text_dark));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ijkPlayerExitEvent event) {
        String value = event.getMessage();
        if (!ClassPathResource.isEmptyOrNull(value)) {
            if (value.equals("stop")) {
                if (null != playerServices && playerServices.getCurId().equals(bookId)) {
                    playerServices.pausePlay();
                    App.getInstance().setSyncServiceData(true);
                    GetBookDetailManger.getInstance().getBookDetail(mContext, bookId, false, false);
                    GetPlayListManger.getInstance().getList(mContext);
                    changeImageSource(2);
                }
            }
        }
    }

    /**
     * Posts a PlayerAnimationEvent of type "animation" carrying the value, such as "pausing".
     */
    private void animationPlayer(String value) {
        PlayerAnimationEvent event = new PlayerAnimationEvent();
        event.setEventType("animation");
        event.setObject(value);
        EventBus.getDefault().post(event);
    }


    /**
     * Builds the play-list bottom sheet with a peek height of 80 percent of the screen: a
     * 1920-pixel screen gives 1536.
     */
    private void initPlayListDialog() {

        int screenHeight = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
        View view = View.inflate(mContext, R.layout.dialog_playlist, null);
        bottomSheetDialog = new BottomSheetDialog(mContext);
        bottomSheetDialog.setContentView(view);

        close = view.findViewById(R.id.close);
        play_rv = view.findViewById(R.id.play_rv);
        add_ll = view.findViewById(R.id.add_ll);
        add_ll_tv = view.findViewById(R.id.add_ll_tv);
        playlist_detlete = view.findViewById(R.id.playlist_detlete);
        playlist_sort = view.findViewById(R.id.playlist_sort);
        playlist_sort1 = view.findViewById(R.id.playlist_sort1);
        add_ll_tv1 = view.findViewById(R.id.add_ll_tv1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        play_rv.setLayoutManager(layoutManager);
        // Starts without data; message 6 fills it.
        playListAdapter = new PlayListAdapter(R.layout.item_playlist, null);
        play_rv.setAdapter(playListAdapter);

        // After setContentView the layout's parent is the sheet container that BottomSheetBehavior
        // controls.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mDialogBehavior.setPeekHeight((int) (screenHeight * 0.8));

        // The sheet container is made transparent so only the dialog layout's own background
        // shows.
        View vg = bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        vg.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        Window window = bottomSheetDialog.getWindow();
        window.setWindowAnimations(R.style.DialogAnim);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        //设置Dialog在底部
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                } else {
                    Logger.d("bottomSheetDialog is null");
                }
            }
        });
        add_ll_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bookDetailBean == null) {
                    return;
                }
                // Adds this page's book on the server; a success reply triggers message 5.
                getAddPlayList(bookDetailBean.getResult().getBookId());
            }
        });
        add_ll_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The manager screen gets the book's IsPictureBook value as its type, or "2" when
                // that is empty, and returns with request code 16.
                if (!TextUtils.isEmpty(bookDetailBean.getResult().getIsPictureBook())) {
                    Intent intent = new Intent(mContext, BookListMangerActivity.class);
                    intent.putExtra("bookType", bookDetailBean.getResult().getIsPictureBook());
                    startActivityForResult(intent, 16);
                } else {
                    Intent intent = new Intent(mContext, BookListMangerActivity.class);
                    intent.putExtra("bookType", "2");
                    startActivityForResult(intent, 16);
                }
            }
        });


        playlist_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reverses the list in place, stores the new order and "_sort" = "1", and redraws:
                // [A, B, C] becomes [C, B, A]. The other sort button does the same but stores "2".
                if (playList != null && playList.size() > 0) {
                    Collections.reverse(playList);
                    SPUtils.put(mContext, "_sort", "1");
                    Gson gson = new Gson();
                    String _playList = gson.toJson(playList);
                    SPUtils.put(mContext, "_playListLocal", _playList);
                    updatePlayListUI();
                } else {
                    ToastUtils.showToast(mContext, "播放列表是空的，不能排序哦");
                }
            }
        });


        playlist_sort1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playList != null && playList.size() > 0) {
                    Collections.reverse(playList);
                    SPUtils.put(mContext, "_sort", "2");
                    Gson gson = new Gson();
                    String _playList = gson.toJson(playList);
                    SPUtils.put(mContext, "_playListLocal", _playList);
                    updatePlayListUI();
                } else {
                    ToastUtils.showToast(mContext, "播放列表是空的，不能排序哦");
                }
            }
        });

        playlist_detlete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks to clear the whole list, passing "2" and an empty book id.
                if (playList != null && playList.size() > 0) {
                    showDialog("2", "");
                } else {
                    ToastUtils.showToast(mContext, "播放列表是空的，不能删除哦");
                }
            }
        });

        playListAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The cast only tests the context for null before continuing.
                if ((BookDetailActivity) mContext == null) {
                    return;
                }
                // Tapping the row currently playing toggles it; resuming needs identity "2" or a
                // free book. Any other row loads that book's detail, passing its local flag.
                if (inThisPlayListPosition == position) { //如果正在播放的就是同一个
                    if (playerServices == null) {
                        return;
                    }
                    if (playerServices.isPlaying()) {
                        playerServices.pausePlay();
                        changeImageSource(2);
                        updatePlayListUI();
                    } else {
                        String identity = (String) SPUtils.get(mContext, "identity", "");
                        if (!"2".equals(identity) && !bookDetailBean.getResult().isIsFreeBook()) {
                            Toast.makeText(mContext, String.format("%s", "vip已过期，不能播放该书籍"), Toast.LENGTH_SHORT).show();
                        } else {
                            playerServices.startPlay(bookDetailBean);
                            changeImageSource(1);
                            updatePlayListUI();
                        }
                    }
                } else {
                    App.getInstance().setChangeDetailUi(true);
                    bookId = playList.get(position).getBookId();
                    GetBookDetailManger.getInstance().getBookDetail(mContext, bookId, true, playList.get(position).isLocalTag());
                }
            }
        });

        playListAdapter.setOnItemLongClickListener(new com.chad.library.adapter.base.listener.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long-press deletion is offered only while the delete button is visible, which
                // means a list type other than "1" or "2".
                if (playlist_detlete.getVisibility() == View.VISIBLE) {
                    showDialog("1", playList.get(position).getBookId());
                }
                return true;
            }

        });

    }


    /**
     * Refreshes the play-list sheet and the previous/next buttons. List types "1" and "2" hide
     * delete and add. The playing book is highlighted only while the service plays. Then this
     * page's book sets the arrows: with five entries, position 0 enables only next, 4 only
     * previous, 2 both; a single entry enables neither.
     */
    private void updatePlayListUI() {
        String listType = (String) SPUtils.get(mContext, "_listType", "0");
        if ("1".equals(listType) || "2".equals(listType)) {
            playlist_detlete.setVisibility(View.GONE);
            add_ll.setVisibility(View.GONE);
        } else {
            playlist_detlete.setVisibility(View.VISIBLE);
            add_ll.setVisibility(View.VISIBLE);
        }

        if (playList != null && playList.size() > 0) {
            playlist_sort.setText(String.format("正序播放(%s)", playList.size()));
            playlist_sort1.setText(String.format("倒序播放(%s)", playList.size()));
            // Reset on each call; inThisPlayListPosition is set to -1 whenever the service's book
            // is missing or not playing, so the row-tap handler treats no row as current.
            inThisPlayList = false;
            if (playerServices != null && playerServices.getMediaBook() != null && !TextUtils.isEmpty(playerServices.getMediaBook().getBookId())) {
                for (int i = 0; i < playList.size(); i++) {
                    if (playList.get(i).getBookId().equals(playerServices.getMediaBook().getBookId())) {
                        inThisPlayList = true;
                        inThisPlayListPosition = i;
                        break;
                    }
                }
                if (inThisPlayList) {
                    if (playerServices != null && playerServices.isPlaying()) {
                        playListAdapter.setPosition(inThisPlayListPosition);
                        playListAdapter.notifyDataSetChanged();
                    } else {
                        inThisPlayListPosition = -1;
                        playListAdapter.setPosition(inThisPlayListPosition);
                        playListAdapter.notifyDataSetChanged();
                    }
                } else {
                    inThisPlayListPosition = -1;
                    playListAdapter.setPosition(inThisPlayListPosition);
                    playListAdapter.notifyDataSetChanged();
                }
            } else {
                inThisPlayListPosition = -1;
                playListAdapter.setPosition(inThisPlayListPosition);
                playListAdapter.notifyDataSetChanged();
            }


            boolean isThisFragmentShow = false;
            int curPosition = -1;
            if (bookDetailBean != null && !TextUtils.isEmpty(bookDetailBean.getResult().getBookId())) {  //当前的页面
                String curId = bookDetailBean.getResult().getBookId();
                for (int i = 0; i < playList.size(); i++) {
                    if (curId.equals(playList.get(i).getBookId())) {
                        isThisFragmentShow = true;
                        curPosition = i;
                        break;
                    }
                }
            }

            // When this page's book is not in the list, the add button replaces the manage button
            // and both arrows are off.
            if (!isThisFragmentShow || playList.size() == 0) {
                add_ll_tv1.setVisibility(View.GONE);
                add_ll_tv.setVisibility(View.VISIBLE);
                previous_image.setSelected(false);
                next_image.setSelected(false);
            } else {

                add_ll_tv1.setVisibility(View.VISIBLE);
                add_ll_tv.setVisibility(View.GONE);

                if (playList.size() == 1) {
                    previous_image.setSelected(false);
                    next_image.setSelected(false);
                } else if (curPosition == 0) {
                    previous_image.setSelected(false);
                    next_image.setSelected(true);
                } else if (curPosition == playList.size() - 1) {
                    previous_image.setSelected(true);
                    next_image.setSelected(false);
                } else {
                    previous_image.setSelected(true);
                    next_image.setSelected(true);
                }
            }
        } else {
            playlist_sort.setText("正序播放");
            playlist_sort1.setText("倒序播放");
            add_ll_tv1.setVisibility(View.GONE);
            add_ll_tv.setVisibility(View.VISIBLE);
            previous_image.setSelected(false);
            next_image.setSelected(false);

        }

        // "_sort" defaults to "1", which shows the second sort button; INVISIBLE keeps the space
        // of the hidden one.
        String paixu = (String) SPUtils.get(mContext, "_sort", "1");
        if (!TextUtils.isEmpty(paixu)) {
            if (paixu.equals("1")) {
                playlist_sort.setVisibility(View.INVISIBLE);
                playlist_sort1.setVisibility(View.VISIBLE);
            } else if (paixu.equals("2")) {
                playlist_sort.setVisibility(View.VISIBLE);
                playlist_sort1.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * "1" confirms deleting one entry by bookid, "2" confirms clearing all. The dialog is 75
     * percent of the screen wide and at least 23 percent tall: 1080 pixels wide gives 810.
     */
    public void showDialog(final String string, final String bookid) {

        final Dialog dialog = new Dialog(mContext, R.style.ShowDialogStyle);
        @SuppressLint("InflateParams")
        View view = View.inflate(mContext, R.layout.dialog_normal, null);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView title = view.findViewById(R.id.title);
        TextView content = view.findViewById(R.id.content);
        TextView textView = view.findViewById(R.id.view);
        title.setText("提示");
        if (string.equals("1")) {
            content.setText("确定删除此条播放历史记录吗？");
        } else if (string.equals("2")) {
            content.setText("确定清空所有播放历史记录吗？清空后不可恢复！");
        }

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(mContext).getScreenHeight() * 0.23f));

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(mContext).getScreenWidth() * 0.75f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, then the delete request is sent with the same mode and id.
                dialog.dismiss();
                getDelete(string, bookid);
            }
        });
        dialog.show();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onijkPlayerEvent(ijkPlayerPlayEvent event) {
        // A "nextBook" event whose object is "lastBook" shows the pause icon and posts the pausing
        // animation; the object is cast to String.
        String value = event.getEventType();
        if (value.equals("nextBook")) {
            String object = (String) event.getObject();
            if (object.equals("lastBook")) {
                changeImageSource(2);
                animationPlayer("pausing");
            }
        }
    }

    /**
     * Posts the book id, user id and token as JSON; the request is tagged with this fragment so
     * onDestroy can cancel it. State "1" sends message 5; errors only reach the default handler.
     */
    private void getAddPlayList(String bookId) {
        userid = (String) SPUtils.get(mContext, "userid", "");
        token = (String) SPUtils.get(mContext, "token", "");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("bookIds", bookId);
        hashMap.put("userId", userid);
        hashMap.put("token", token);
        JSONObject jsonObject = new JSONObject(hashMap);
        PostRequest<String> addList = OkGo.<String>post("https://www.app.example/loveHomeService/bookService/saveBookVideoPlay")
                .tag(this)
                .cacheKey("addlist");
        addList.upJson(jsonObject);
        addList.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                result = Json.json_message(response.body());
                if (result.getState().equals("1")) {
                    handler.sendEmptyMessage(5);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Same request shape as adding; on state "1" the mode picks message 3 for a single entry or 4
     * for a clear.
     */
    private void getDelete(final String string, String bookId) {
        userid = (String) SPUtils.get(mContext, "userid", "");
        token = (String) SPUtils.get(mContext, "token", "");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userid);
        hashMap.put("token", token);
        hashMap.put("bookId", bookId);
        JSONObject jsonObject = new JSONObject(hashMap);
        PostRequest<String> delete = OkGo.<String>post("https://www.app.example/loveHomeService/bookService/deleteBookVideoPlay")
                .tag(this)
                .cacheKey("delete");
        delete.upJson(jsonObject);

        delete.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                result = Json.json_message(response.body());
                if (result.getState().equals("1")) {
                    if (string.equals("1")) {
                        handler.sendEmptyMessage(3);
                    } else if (string.equals("2")) {
                        handler.sendEmptyMessage(4);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer starts on every resume; stopTimer is called only in onDestroy.
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * At the end of playback: pause icon, pausing animation, a network check that may offer a
     * retry, then a play-list refresh.
     */
    @Override
    public void onCompletion() {
        changeImageSource(2);

        animationPlayer("pausing");

        checkNetWork();

        updatePlayListUI();
    }

    /**
     * -1 at start so the first changeImageSource call always applies; 0 is loading, 1 playing and
     * 2 paused.
     */
    private int curStatus = -1;

    @Override
    public void onBuffering(int percent) {
    }

    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable, long offset, long totalLength) {
        if (playerServices.getMediaBook() == null || playerServices.getMediaBook().getBookId() == null || playerServices == null || seek_bar == null || bookDetailBean == null || bookDetailBean.getResult() == null || TextUtils.isEmpty(playerServices.getMediaBook().getMp3())) {
            return;
        }

        // Updates the secondary progress only for the cached URL the service is playing, and only
        // when the service's book is this page's; 37 percent becomes 3700 of 10000.
        if ((playerServices.getMediaBook().getBookId().equals(bookDetailBean.getResult().getBookId())) && url.equals(playerServices.getMediaBook().getMp3())) {
            seek_bar.setSecondaryProgress(percentsAvailable * 100);
            if (mContext == null) {
                return;
            }
            if (percentsAvailable == 100) {
                rightPaddingView.setBackground(mContext.getResources().getDrawable(R.drawable.seek_bar_right_padding_cached));
            } else {
                rightPaddingView.setBackground(mContext.getResources().getDrawable(R.drawable.seek_bar_right_padding_normal));
            }
        }
    }

    /**
     * Offers a retry dialog only when the network is down, the activity is still running and the
     * current media is not local; confirming replays the play/pause click.
     */
    private void checkNetWork() {
        if (!CommonUtils.isNetworkConnected(mContext) && mContext != null && !((Activity) mContext).isFinishing() && playerServices.getMediaBook() != null && !playerServices.getMediaBook().isLocal()) {
            CommomDialog dialog = new CommomDialog(mContext, R.style.custom_dialog, "发生网络异常，是否重试？", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        audio_stop.performClick();
                    }
                }
            }).setTitle("");
            dialog.show();
        }
    }

    /**
     * Lets the host trigger the same play/pause path as a tap.
     */
    public void performAudioClick() {
        audio_stop.performClick();
    }

    @Override
    public void onPrepared() {
        // The play list is refreshed only while attached; the playing icon is set only for this
        // page's book.
        if (isAdded()) {
            updatePlayListUI();
        }

        if (checkBookId()) {
            changeImageSource(1);
        }

    }

    @Override
    public void onStartPrepare() {
        if (checkBookId()) {
            // Preparing shows the loading icon for this page's book.
            changeImageSource(0);
        }
    }

    @Override
    public void onStartBuffering() {
        if (checkBookId()) {
            changeImageSource(0);
        }
    }

    @Override
    public void onStopBuffering() {
        // After buffering the icon follows whether the service is actually playing.
        if (checkBookId()) {
            if (playerServices.isPlaying()) {
                changeImageSource(1);
            } else {
                changeImageSource(2);
            }
        }
    }

    /**
     * True only when the service's book and this page's book both have non-empty ids and the ids
     * match.
     */
    private boolean checkBookId() {
        return playerServices != null && playerServices.getMediaBook() != null
                && bookDetailBean != null && bookDetailBean.getResult() != null&&!TextUtils.isEmpty(playerServices.getMediaBook().getBookId())&& !TextUtils.isEmpty(bookDetailBean.getResult().getBookId())
                && playerServices.getMediaBook().getBookId().equals(bookDetailBean.getResult().getBookId());
    }

    /**
     * The icon and animation change only when the status differs from curStatus, so repeated calls
     * do not restart the loading animation; the new status is pushed to the service. The activity
     * is told on every call that finds it alive.
     */
    private void changeImageSource(int status) {

        if (audio_status != null && curStatus != status) {
            if (status == 1) {
                stopAnimation();
                audio_status.setImageResource(R.mipmap.detail_status_playing);
            } else if (status == 0) {
                audio_status.setImageResource(R.mipmap.detail_status_loding);
                startLoadingAnimation();
            } else if (status == 2) {
                stopAnimation();
                audio_status.setImageResource(R.mipmap.detail_status_pause);
            }
            curStatus = status;
            if (playerServices != null && playerServices.getCurStatus() != status) {
                playerServices.setCurStatus(curStatus);
            }
        }
        Activity context = (Activity) mContext;
        if (context == null || context.isDestroyed()) {
            return;
        }
        ((BookDetailActivity) context).changePlayStatus(status);
    }


    private void startLoadingAnimation() {
        animator = AnimationUtil.startLoadingAnimation(audio_status);
    }

    private void stopAnimation() {
        AnimationUtil.stopAnimation(animator, audio_status);
    }

    private void registerDbContentObverser() {
        // notifyForDescendants is true, so changes under child URIs of the provider also reach the
        // observer.
        Uri uri = DbContentProvider.getUri();
        mContext.getContentResolver().registerContentObserver(uri, true, observer);
    }

    private void unRegisterDbContentObverser() {
        mContext.getContentResolver().unregisterContentObserver(observer);
    }


    /**
     * Looks up the download record by user id and source. The icon changes only when the status
     * differs from the last one seen; the "added" toast also needs showToast and a new status of
     * 1. No record resets status to 0 with the plain icon.
     */
    private void motifyStatusString(boolean showToast) {
        userid = (String) SPUtils.get(mContext, "userid", "");
        DownloadObj downloadObj = managers.get(userid, source);

        if (downloadObj != null) {
            if (status != downloadObj.status) {
                if(showToast){
                    if(downloadObj.status==1){
                        toast(String.format("%s", "已加入下载列表"));
                    }
                }
                status = downloadObj.status;
                if (status == 5) {
                    if (mContext == null) {
                        return;
                    }
                    ((BookDetailActivity) mContext).changeDownloadIcon(ContextCompat.getDrawable(mContext, R.mipmap.down_loaded_black));
                } else {
                    if (mContext == null) {
                        return;
                    }
                    ((BookDetailActivity) mContext).changeDownloadIcon(ContextCompat.getDrawable(mContext, R.mipmap.down_load_black));
                }

            }
        } else {
            status = 0;
            if (mContext == null) {
                return;
            }
            ((BookDetailActivity) mContext).changeDownloadIcon(ContextCompat.getDrawable(mContext, R.mipmap.down_load_black));
        }

    }

    /**
     * Shows the label and hides it 2000 ms later unless another toast came in between: shown at 0
     * and again at 1000, the first check at 2000 sees 1000 ms and keeps it, the second at 3000
     * sees 2000 ms and hides it.
     */
    public void toast(String info) {
        if (download_status_tv.getVisibility() != View.VISIBLE)
            download_status_tv.setVisibility(View.VISIBLE);
        showTime = System.currentTimeMillis();
        download_status_tv.setText(info);

        download_status_tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - showTime > 1500)
                    download_status_tv.setVisibility(View.GONE);
            }
        }, 2000);
    }

}
