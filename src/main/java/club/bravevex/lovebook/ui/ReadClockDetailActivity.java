/*
 * Shows one reading check-in record, fetched by the punchRecordId passed in the launching Intent,
 * with its author, book, photos, likes and comments, and lets the signed-in user like or unlike
 * it, comment or reply, and delete their own record. Each request posts JSON holding the stored
 * user id and token through OkGo, either as a plain callback or as an RxJava Observable, and then
 * reports its outcome as a numbered message to MyHandler, which does all the view updates on the
 * main thread. The parsed ClockDetailBean and the latest JsonResult are shared fields: the handler
 * reads and changes the bean, and the back paths read both. When the screen is left with a
 * successful result, the comment count, like count and like state go back to the caller.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.ClockDetailCommentAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.ClockDetailBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.GlideUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ScreenSizeUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.RoundImageView;
import club.bravevex.lovebook.widget.bottomdialog.CommentDialogFragment;
import club.bravevex.lovebook.widget.bottomdialog.DialogFragmentDataCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 阅读打卡详情
 */
public class ReadClockDetailActivity extends BaseActivity implements View.OnClickListener, DialogFragmentDataCallback, ClockDetailCommentAdapter.OnItemClickListener {
    private LinearLayout back;
    private TextView title;
    private CircleImageView community_iv;
    private TextView community_title;
    private TextView community_time;
    private TextView community_delete;
    private TextView community_des;
    /**
     * Panel shown when the record is linked to a book (non-empty bookId); clicking it opens that
     * book's detail page. It switches visibility with community_otherbookrl.
     */
    private RelativeLayout community_bookrl;
    private RoundImageView community_bookiv;
    private TextView community_bookname;
    private TextView community_booktype;
    private TextView community_bookauthor;
    private TextView community_bookclock;
    /**
     * Panel shown instead of community_bookrl when the record has no bookId; it only repeats the
     * book name and check-in count.
     */
    private RelativeLayout community_otherbookrl;
    private TextView community_otherbookname;
    private TextView community_otherbookclock;
    private RelativeLayout image_rl;
    private NineGridView nineGrid;
    private TextView community_child;
    private TextView comment_num;
    private RecyclerView recyclerView;
    private TextView commentFakeButton;
    private LinearLayout input_love;
    private ImageView love_iv;
    private TextView love_num;
    /**
     * Placeholder shown when the record has no comments; initView sets its image and text once.
     */
    private LinearLayout data_no;
    private ImageView no_iv;
    private TextView no_tv;
    /**
     * Panel shown when the server reports the no_user state (message 11); its button clock_bt just
     * closes the screen. It switches visibility with clock_data.
     */
    private LinearLayout clock_no;
    private Button clock_bt;
    /**
     * Parsed server response for this record. It stays null until the first successful detail
     * fetch, is replaced on every later fetch, and is changed in place by the like and unlike
     * handlers so that the values sent back always match what is on screen.
     */
    private ClockDetailBean clockDetailBean;
    /**
     * Container for the record content; message 1 shows it and message 11 hides it in favour of
     * clock_no.
     */
    private RelativeLayout clock_data;
    /**
     * Status of the most recent response from any request, whether detail, like, comment or
     * delete. The back paths only return data when this is in the network_ok state, so a failure
     * on the last action taken means no result bundle is sent back.
     */
    private JsonResult result;
    /**
     * Image entries built from the record's URL list; each URL serves as both thumbnail and
     * full-size image.
     */
    private ArrayList<ImageInfo> imageInfo;
    /**
     * The same list object that is handed to the current comment adapter, so onItemClick positions
     * index straight into it.
     */
    private List<ClockDetailBean.ResultBean.CommentListBean> commentlist;
    /**
     * Id of the record shown, read once from the launching Intent under the key punchRecordId and
     * sent with every request.
     */
    private String punchRecordId;
    private SmartRefreshLayout refresh;
    /**
     * Sent as startNum in both detail requests with pageSize 10; nothing in this class changes it
     * from 1.
     */
    private int page = 1;
    /**
     * Built while the activity is constructed on the main thread, so it binds to the main looper
     * and handleMessage can touch views even when a message is posted from a network callback.
     */
    private final MyHandler handler = new MyHandler(this);
    /**
     * Text last handed back by the comment dialog; getCommentOkGo sends it as commentContent.
     */
    private String commentContent;
    /**
     * Target of the comment being written: an empty string for a top-level comment (set by the
     * fake input button), or the author id of a tapped comment for a reply (set by onItemClick).
     */
    private String commentUserId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must come before initView so that findViewById can resolve the views, and
        // initView must come before initValue, which attaches listeners to those views. The detail
        // fetch goes last because its handler fills the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityreadclockdetail);
        // If the extra is missing this stays null, and the delete confirm button then skips the
        // request because of its isEmptyOrNull check.
        punchRecordId = getIntent().getStringExtra("punchRecordId");
        initView();
        initValue();
        initRefresh();
        getClockDetailOkGo();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        community_iv = findViewById(R.id.community_iv);
        community_title = findViewById(R.id.community_title);
        community_time = findViewById(R.id.community_time);
        community_delete = findViewById(R.id.community_delete);
        community_des = findViewById(R.id.community_des);
        community_bookrl = findViewById(R.id.community_bookrl);
        community_bookiv = findViewById(R.id.community_bookiv);
        community_bookname = findViewById(R.id.community_bookname);
        community_booktype = findViewById(R.id.community_booktype);
        community_bookauthor = findViewById(R.id.community_bookauthor);
        community_bookclock = findViewById(R.id.community_bookclock);
        community_otherbookrl = findViewById(R.id.community_otherbookrl);
        community_otherbookname = findViewById(R.id.community_otherbookname);
        community_otherbookclock = findViewById(R.id.community_otherbookclock);
        image_rl = findViewById(R.id.image_rl);
        nineGrid = findViewById(R.id.nineGrid);
        community_child = findViewById(R.id.community_child);
        comment_num = findViewById(R.id.comment_num);
        recyclerView = findViewById(R.id.recycler_view);
        commentFakeButton = findViewById(R.id.tv_comment_fake_button);
        input_love = findViewById(R.id.input_love);
        love_iv = findViewById(R.id.love_iv);
        love_num = findViewById(R.id.love_num);
        data_no = findViewById(R.id.data_no);
        no_iv = findViewById(R.id.no_iv);
        no_tv = findViewById(R.id.no_tv);
        // Sets up the shared empty-state layout as the "no comments yet" message for this screen.
        no_iv.setImageResource(R.mipmap.no_comment);
        no_tv.setText("还没有收到评论呢~");
        clock_no = findViewById(R.id.clock_no);
        clock_bt = findViewById(R.id.clock_bt);
        clock_data = findViewById(R.id.clock_data);
    }

    /**
     * 初始化
     */
    private void initValue() {
        back.setOnClickListener(this);
        title.setText("打卡详情");
        // Turned off so the list scrolls together with its enclosing scroll container instead of
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //设置RecyclerView 布局
        recyclerView.setLayoutManager(linearLayoutManager);
        commentFakeButton.setOnClickListener(this);
        input_love.setOnClickListener(this);
        community_delete.setOnClickListener(this);
        community_bookrl.setOnClickListener(this);
        clock_bt.setOnClickListener(this);
    }

    /**
     * 返回键返回数据
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Fires for every key press before the default handling, so pressing the hardware back key
        // sets the activity result before super finishes the screen. Nothing is returned unless
        // the last response succeeded and a record has been loaded.
        if (result != null && result.getState().equals(getResources().getString(R.string.network_ok)) && clockDetailBean != null && clockDetailBean.getResult() != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(String.valueOf(clockDetailBean.getResult().getCommentAmount()))) {
                bundle.putInt("comment", clockDetailBean.getResult().getCommentAmount());
            }
            if (!TextUtils.isEmpty(String.valueOf(clockDetailBean.getResult().getUserLikeAmount()))) {
                bundle.putInt("zan", clockDetailBean.getResult().getUserLikeAmount());
            }
            if (!TextUtils.isEmpty(String.valueOf(clockDetailBean.getResult().isIsLikeUser()))) {
                bundle.putBoolean("zanstatus", clockDetailBean.getResult().isIsLikeUser());
            }
            intent.putExtras(bundle);
            // The caller receives "comment" (comment count), "zan" (like count) and "zanstatus"
            // (whether this user likes the record). After local like toggles these reflect the
            // changed bean values.
            setResult(RESULT_OK, intent);
        }
        // Returning the default result keeps normal key behaviour, including the finish that back
        // triggers.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The on-screen back button builds the same result bundle as onKeyDown, then always
            // finishes, whether or not data was attached.
            case R.id.back:
                //返回值
                if (result != null && result.getState().equals(getResources().getString(R.string.network_ok)) && clockDetailBean != null && clockDetailBean.getResult() != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(String.valueOf(clockDetailBean.getResult().getCommentAmount()))) {
                        bundle.putInt("comment", clockDetailBean.getResult().getCommentAmount());
                    }
                    if (!TextUtils.isEmpty(String.valueOf(clockDetailBean.getResult().getUserLikeAmount()))) {
                        bundle.putInt("zan", clockDetailBean.getResult().getUserLikeAmount());
                    }
                    if (!TextUtils.isEmpty(String.valueOf(clockDetailBean.getResult().isIsLikeUser()))) {
                        bundle.putBoolean("zanstatus", clockDetailBean.getResult().isIsLikeUser());
                    }
                    intent.putExtras(bundle);
                    Logger.d("回调数据" + bundle.toString());
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            // Button in the clock_no panel; it only closes the screen and sets no result.
            case R.id.clock_bt:
                finish();
                break;
            case R.id.community_bookrl:
                // Each action below first checks for a local login; otherwise it opens
                // LoginActivity and does nothing else.
                if (CommonUtils.getUserLocal(this)) {
                    // Both book name and book id are needed for BookDetailActivity (passed as
                    // _title and _bookId); if either is empty a generic failure toast is shown
                    // instead.
                    if (TextUtils.isEmpty(clockDetailBean.getResult().getBookName()) || TextUtils.isEmpty(clockDetailBean.getResult().getBookId())) {
                        ToastUtils.showToast(this, getResources().getString(R.string.okgofail));
                    } else {
                        Intent intent = new Intent(this, BookDetailActivity.class);
                        intent.putExtra("_bookId", clockDetailBean.getResult().getBookId());
                        intent.putExtra("_title", clockDetailBean.getResult().getBookName());
                        startActivity(intent);
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.community_delete:
                // Asks for confirmation before deleting; the request itself is sent from the
                // dialog's confirm button.
                if (CommonUtils.getUserLocal(this)) {
                    ShowDialog();
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.input_love:
                if (CommonUtils.getUserLocal(this)) {
                    // 赞或者取消赞
                    if (clockDetailBean.getResult().isIsLikeUser()) {  // true
                        getQuZan(clockDetailBean.getResult().getPunchRecordId());
                    } else {  //false
                        getZan(clockDetailBean.getResult().getPunchRecordId());
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_comment_fake_button:
                if (CommonUtils.getUserLocal(this)) {
                    // The dialog hands its text back through setCommentText.
                    new CommentDialogFragment().show(getFragmentManager(), "CommentDialogFragment");
                    // Clearing the reply target here stops an earlier tap on a comment from
                    // turning this top-level comment into a reply.
                    commentUserId = "";
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
        }
    }

    /**
     * 提示弹出框
     */
    public void ShowDialog() {
        //1.得到布局view
        final Dialog dialog = new Dialog(this, R.style.ShowDialogStyle);
        // Builds a centred confirm dialog from dialog_normal; cancel only dismisses, and confirm
        // dismisses and then sends the delete request.
        View view = View.inflate(this, R.layout.dialog_normal, null);
        //2.得到控件对象
        TextView cancelBtn = view.findViewById(R.id.cancel);
        TextView okBtn = view.findViewById(R.id.confirm);
        TextView title = view.findViewById(R.id.title);
        TextView content = view.findViewById(R.id.content);
        TextView view1 = view.findViewById(R.id.view);
        // The title text is set, but the title view is hidden, so only the content question
        // appears.
        title.setVisibility(View.GONE);
        title.setText("提醒");
        content.setText("确认删除此打卡记录吗？");
        //3.设置弹出框的view
        dialog.setContentView(view);
        //4.点击弹出框外部可关闭
        dialog.setCanceledOnTouchOutside(true);
        //5.根据屏幕高度设置view的最小高度
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        //6.设置弹出框的尺寸
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参值
        // The dialog is sized from the screen size: width is 75% of the screen width, and the
        // view's minimum height set above is 23% of the screen height. On a 1080×1920 screen that
        // gives a width of 810 px and a minimum height of 441 px (1920 × 0.23 = 441.6, truncated
        // by the int cast).
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        /**
         * 设置监听
         */
        // 取消
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确认
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The request is skipped when no record id came in the Intent.
                if (!ClassPathResource.isEmptyOrNull(punchRecordId)) {
                    getDeteleOkGo(punchRecordId);
                }
            }
        });
        dialog.show();// 显示对话框
    }

    /**
     * 删除
     *
     * @param punchRecordId
     */
    private void getDeteleOkGo(String punchRecordId) {
        // Sends a delete request for the given record. On success, message 9 returns a "delete"
        // flag to the caller and closes the screen. On a token error it goes to login through
        // message 2; any other state toasts the server message. Both failure paths then post 10
        // for a generic failure toast, and a transport error posts 0, which does nothing.
        String userid = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        final Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("punchRecordId", punchRecordId);
        map.put("token", token);
        final JSONObject jsonObject = new JSONObject(map);
        // Tagged with the activity and given a fixed cache key, as every request in this class is.
        PostRequest<String> postRequest = OkGo.<String>post("https://www.readclock.example/loveHomeService/homeService/deletePunchRecord")
                .tag(this)
                .cacheKey("delete")
                .upJson(jsonObject);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Overwrites the shared result, which the back paths and message 9's toast read.
                result = Json.json_message(response.body().toString());
                Logger.d("删除" + response.body().toString());
                if (result.getState().equals(getString(R.string.network_ok))) {
                    Gson gson = new Gson();
                    handler.sendEmptyMessage(9);
                } else {
                    if (result.getState().equals(getString(R.string.tokenerr))) {
                        handler.sendEmptyMessage(2);
                    } else {
                        ToastUtils.showToast(ReadClockDetailActivity.this, result.getMessage());
                    }
                    // Posted after either failure branch, so a token error or a server message is
                    // followed by the generic failure toast.
                    handler.sendEmptyMessage(10);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 取消赞
     *
     * @param recordId
     */
    private void getQuZan(String recordId) {
        // Removes this user's like from the record. Only a successful response changes anything on
        // screen (message 3 turns the icon grey and lowers the count by one). A token error goes
        // to login; any other failure toasts the server message.
        String userid = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        final Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("punchRecordId", recordId);
        map.put("token", token);
        final JSONObject jsonObject = new JSONObject(map);
        PostRequest<String> postRequest = OkGo.<String>post("https://www.readclock.example/loveHomeService/likeService/likePunchRecordCancel")
                .tag(this)
                .cacheKey("qureadzan")
                .upJson(jsonObject);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                result = Json.json_message(response.body().toString());
                Logger.d("取消赞" + response.body().toString());
                if (result.getState().equals(getString(R.string.network_ok))) {
                    // The local bean is updated in the handler only after the server confirms, so
                    // the count is never changed twice for one tap.
                    handler.sendEmptyMessage(3);
                } else {
                    if (result.getState().equals(getString(R.string.tokenerr))) {
                        handler.sendEmptyMessage(2);
                    } else {
                        ToastUtils.showToast(ReadClockDetailActivity.this, result.getMessage());
                    }
                    // Message 4 has no case in MyHandler, so nothing further happens after the
                    // failure toast or the login redirect.
                    handler.sendEmptyMessage(4);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 赞
     *
     * @param recordId
     */
    private void getZan(String recordId) {
        // Adds this user's like to the record. Success posts 5, which turns the icon red and
        // raises the local count by one. A token error redirects to login, and a no_user state
        // swaps in the clock_no panel. Other failure states show no message from this method.
        String userid = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        final Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("punchRecordId", recordId);
        map.put("token", token);
        final JSONObject jsonObject = new JSONObject(map);
        PostRequest<String> postRequest = OkGo.<String>post("https://www.readclock.example/loveHomeService/likeService/likePunchRecord")
                .tag(this)
                .cacheKey("readzan")
                .upJson(jsonObject);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                result = Json.json_message(response.body().toString());
                Logger.d("赞" + response.body().toString());
                if (result.getState().equals(getString(R.string.network_ok))) {
                    Gson gson = new Gson();
                    // The UI change and the count increment happen in the handler case 5.
                    handler.sendEmptyMessage(5);
                    Logger.d("0000");
                } else {
                    if (result.getState().equals(getString(R.string.tokenerr))) {
                        handler.sendEmptyMessage(2);
                    } else if (result.getState().equals(getString(R.string.no_user))) {
                        // The no_user state means the record view is replaced by the clock_no
                        // panel.
                        handler.sendEmptyMessage(11);
                    }
                    handler.sendEmptyMessage(6);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 获取打卡详情
     */
    private void getClockDetailOkGo() {
        // First load of the record. It posts the paging fields, the stored user id and token, and
        // the record id. On success it parses the whole body into clockDetailBean and posts
        // message 1 to bind every view. A response with a null result leaves the screen unchanged.
        // A loading indicator shows from subscription until completion or error.
        String loginName = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        final Map<String, String> map = new HashMap<>();
        // With page fixed at 1 and pageSize 10, this asks for the first ten comments along with
        // the record.
        map.put("startNum", String.valueOf(page));
        map.put("pageSize", "10");
        map.put("userId", loginName);
        map.put("token", token);
        map.put("punchRecordId", punchRecordId);
        final JSONObject jsonObject = new JSONObject(map);
        PostRequest<String> postRequest = OkGo.<String>post("https://www.readclock.example/loveHomeService/homeService/getPunchRecordDetails")
                .tag(this)
                .cacheKey("detail")
                .upJson(jsonObject);

        // StringConvert gives the raw body and ObservableResponse wraps the call as an RxJava
        // Observable of Response, so the chain below controls threads and disposal.
        Observable<Response<String>> observable = postRequest.converter(new StringConvert()).adapt(new ObservableResponse<String>());

        // The request runs on the io scheduler. doOnSubscribe sits downstream of subscribeOn, so
        // it runs on the subscribing thread, the main thread here, which lets it show the loading
        // view. observeOn moves onNext and the later callbacks to the main thread.
        observable
                .subscribeOn(Schedulers.io())//在子线程访问网络
                // 在订阅所在的主线程执行，可以更新ui(显示加载框)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//设置主线程消费事件
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registered with the BaseActivity so that dispose() in onDestroy can
                        // cancel an in-flight request.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        Logger.d("打卡详情" + response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            // The status is read through Json.json_message before the full parse,
                            // so error bodies are never parsed as a ClockDetailBean.
                            clockDetailBean = gson.fromJson(response.body().toString(), new TypeToken<ClockDetailBean>() {
                            }.getType());
                            // Handlers dereference getResult() without a null check, so message 1
                            // is only posted when it is present.
                            if (clockDetailBean.getResult() != null) {
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else if (result.getState().equals(getString(R.string.no_user))) {
                                ToastUtils.showToast(ReadClockDetailActivity.this, result.getMessage());
                                // The server message is shown as a toast and the clock_no panel
                                // replaces the record view. Message 0 is then posted, and it has
                                // no effect.
                                handler.sendEmptyMessage(11);
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Transport or parsing failure: the loading view is hidden and a generic
                        // failure toast is shown. The views keep whatever they showed before.
                        e.printStackTrace();
                        //隐藏对话框
                        dismissLoading();
                        showToast(getResources().getString(R.string.okgofail));
                    }

                    @Override
                    public void onComplete() {
                        //隐藏对话框
                        dismissLoading();
                    }
                });
    }

    /**
     * 获取评论框文字
     *
     * @return
     */
    @Override
    public String getCommentText() {
        // Part of the dialog callback contract: gives the dialog the current text of the fake
        // input so it can start from it.
        return commentFakeButton.getText().toString();
    }

    /**
     * 接收评论内容并发布
     *
     * @param string
     */
    @Override
    public void setCommentText(String string) {
        // Called by the comment dialog with the text entered. The fake input is cleared, and the
        // comment is only sent when the text is not empty or null.
        commentContent = string.toString();
        commentFakeButton.setText("");
        Logger.d("回调数据" + commentContent);
        // Empty input sends nothing, and the reply target in commentUserId is kept.
        if (!ClassPathResource.isEmptyOrNull(commentContent)) {
            getCommentOkGo();
        }

    }

    /**
     * 评论
     */
    private void getCommentOkGo() {
        // Publishes commentContent on this record, as a reply when commentUserId holds an author
        // id and as a top-level comment when it is empty. On success, message 7 fetches the record
        // again so the list and counts match the server. A token error goes to login, and other
        // states post the no-op message 0.
        String token = (String) SPUtils.get(this, "token", "");
        String loginname = (String) SPUtils.get(this, "userid", "");
        final Map<String, String> map = new HashMap<>();
        map.put("userId", loginname);
        map.put("token", token);
        map.put("punchRecordId", punchRecordId);
        map.put("commentContent", commentContent);
        // An empty commentUserId marks a top-level comment, and a user id marks a reply to that
        // user.
        map.put("commentUserId", commentUserId);
        final JSONObject jsonObject = new JSONObject(map);
        PostRequest<String> postRequest = OkGo.<String>post("https://www.readclock.example/loveHomeService/commentService/commentPunchRecordPublish")
                .tag(this)
                .cacheKey("comment")
                .upJson(jsonObject);

        Observable<Response<String>> observable = postRequest.converter(new StringConvert()).adapt(new ObservableResponse<String>());

        observable
                .subscribeOn(Schedulers.io())//在子线程访问网络
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//设置主线程消费事件
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        Logger.d("评论" + response.body().toString());
                        result = Json.json_message(response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            // No local list edit is made; message 7 reloads the full detail so
                            // that the new comment appears in server order and with server counts.
                            handler.sendEmptyMessage(7);
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            handler.sendEmptyMessage(2);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        //隐藏对话框
                        showToast(getResources().getString(R.string.okgofail));
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        //隐藏对话框
                        dismissLoading();
                    }
                });
    }


    /**
     * 获取评论列表
     */
    private void getCommentListOkGo() {
        // Same request as getClockDetailOkGo (same endpoint, parameters and cache key), used after
        // a comment is posted. It differs only in what follows a reply: success posts message 8,
        // which refreshes only the counts, the like state and the comment list, and a non-token
        // failure always toasts the server message.
        String loginName = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        final Map<String, String> map = new HashMap<>();
        map.put("startNum", String.valueOf(page));
        map.put("pageSize", "10");
        map.put("userId", loginName);
        map.put("token", token);
        map.put("punchRecordId", punchRecordId);
        final JSONObject jsonObject = new JSONObject(map);
        PostRequest<String> postRequest = OkGo.<String>post("https://www.readclock.example/loveHomeService/homeService/getPunchRecordDetails")
                .tag(this)
                .cacheKey("detail")
                .upJson(jsonObject);

        Observable<Response<String>> observable = postRequest.converter(new StringConvert()).adapt(new ObservableResponse<String>());

        observable
                .subscribeOn(Schedulers.io())//在子线程访问网络
                // 在订阅所在的主线程执行，可以更新ui(显示加载框)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//设置主线程消费事件
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        Logger.d("打卡详情" + response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            clockDetailBean = gson.fromJson(response.body().toString(), new TypeToken<ClockDetailBean>() {
                            }.getType());
                            if (clockDetailBean.getResult() != null) {
                                // The freshly parsed bean replaces clockDetailBean before message
                                // 8 runs, so local like changes are replaced by the server's
                                // values.
                                handler.sendEmptyMessage(8);
                            }
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(ReadClockDetailActivity.this, result.getMessage());
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        //隐藏对话框
                        dismissLoading();
                        showToast(getResources().getString(R.string.okgofail));
                    }

                    @Override
                    public void onComplete() {
                        //隐藏对话框
                        dismissLoading();
                    }
                });
    }

    /**
     * Turns the numbered outcomes of the requests into view changes on the main thread. Codes: 0
     * does nothing; 1 binds the full record; 2 shows the message and opens login; 3 and 5 apply an
     * unlike or like; 7 reloads after a comment; 8 rebinds counts and comments; 9 returns after
     * delete; 10 shows a generic failure toast; 11 shows the clock_no panel.
     */
    public class MyHandler extends Handler {
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            // The activity is only held through a weak reference, and messages are ignored once it
            // has been cleared.
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each case reads the outer class's fields directly, so they rely on clockDetailBean
            // and result having been set by the request that posted the message.
            if (reference.get() != null) {
                switch (msg.what) {
                    case 0:
                        break;
                    // Full binding after the first load. Optional text fields are only set when
                    // they are not empty, so a missing nickname or time keeps the layout's
                    // default. Optional sections (description, photos, student name, comments) are
                    // hidden when absent.
                    case 1:
                        clock_no.setVisibility(View.GONE);
                        clock_data.setVisibility(View.VISIBLE);
                        // 自己的打卡记录
                        if (!ClassPathResource.isEmptyOrNull(clockDetailBean.getResult().getUserId())) {
                            String userid = (String) SPUtils.get(ReadClockDetailActivity.this, "userid", "");
                            // The delete action is only offered when the record's user id matches
                            // the signed-in user's stored id.
                            if (userid.equals(clockDetailBean.getResult().getUserId())) {
                                community_delete.setVisibility(View.VISIBLE);
                            } else {
                                community_delete.setVisibility(View.GONE);
                            }
                        }
                        //昵称
                        if (!ClassPathResource.isEmptyOrNull(clockDetailBean.getResult().getNickName())) {
                            community_title.setText(clockDetailBean.getResult().getNickName());
                        }
                        //头像
                        if (!ClassPathResource.isEmptyOrNull(clockDetailBean.getResult().getAvatarUrl())) {
                            RequestOptions requestOptions = new RequestOptions()
                                    .error(R.mipmap.no_image)
                                    .placeholder(R.mipmap.no_image);
                            GlideUtils.loadImage(ReadClockDetailActivity.this, clockDetailBean.getResult().getAvatarUrl(), requestOptions, community_iv);
                        }
                        //打卡心得
                        if (!ClassPathResource.isEmptyOrNull(clockDetailBean.getResult().getPunchRecord())) {
                            community_des.setVisibility(View.VISIBLE);
                            community_des.setText(clockDetailBean.getResult().getPunchRecord());
                        } else {
                            community_des.setVisibility(View.GONE);
                        }
                        //打卡时间
                        if (!ClassPathResource.isEmptyOrNull(clockDetailBean.getResult().getCreateTime())) {
                            community_time.setText(clockDetailBean.getResult().getCreateTime());
                        }
                        // A non-empty bookId decides which of the two book panels is visible.
                        // Cover, name, type, author and check-in count are still filled in
                        // whenever present.
                        if (!ClassPathResource.isEmptyOrNull(clockDetailBean.getResult().getBookId())) {
                            community_bookrl.setVisibility(View.VISIBLE);
                            community_otherbookrl.setVisibility(View.GONE);
                        } else {
                            community_otherbookrl.setVisibility(View.VISIBLE);
                            community_bookrl.setVisibility(View.GONE);
                        }
                        //书封面
                        if (!ClassPathResource.isEmptyOrNull(clockDetailBean.getResult().getImageUrl())) {
                            RequestOptions requestOptions = new RequestOptions()
                                    .error(R.mipmap.no_booklist)
                                    .placeholder(R.mipmap.no_booklist);
                            Glide.with(ReadClockDetailActivity.this)
                                    .load(clockDetailBean.getResult().getImageUrl())
                                    .apply(requestOptions)
                                    .into(community_bookiv);
                        }
                        //书名、类型、作者、打卡次数
                        if (!ClassPathResource.isEmptyOrNull(clockDetailBean.getResult().getBookName())) {
                            community_bookname.setText(clockDetailBean.getResult().getBookName());
                            community_otherbookname.setText(clockDetailBean.getResult().getBookName());
                        }
                        if (!ClassPathResource.isEmptyOrNull(clockDetailBean.getResult().getTypeName())) {
                            community_booktype.setText(clockDetailBean.getResult().getTypeName());
                        }
                        if (!ClassPathResource.isEmptyOrNull(clockDetailBean.getResult().getBookAuthor())) {
                            community_bookauthor.setText(clockDetailBean.getResult().getBookAuthor());
                        }
                        // The check-in count appears as "已打卡N次" in both panels; for a frequency of
                        // 12 that reads 已打卡12次.
                        if (!ClassPathResource.isEmptyOrNull(clockDetailBean.getResult().getFrequency())) {
                            community_bookclock.setText("已打卡" + clockDetailBean.getResult().getFrequency() + "次");
                            community_otherbookclock.setText("已打卡" + clockDetailBean.getResult().getFrequency() + "次");
                        }
                        //图片
                        if (clockDetailBean.getResult().getImageList() != null && clockDetailBean.getResult().getImageList().size() > 0) {
                            // Each image URL becomes one ImageInfo, used as both thumbnail and
                            // full image, and NineGridViewClickAdapter opens a preview when an
                            // image is tapped.
                            image_rl.setVisibility(View.VISIBLE);
                            imageInfo = new ArrayList<>();
                            for (int i = 0; i < clockDetailBean.getResult().getImageList().size(); i++) {
                                ImageInfo info = new ImageInfo();
                                info.setThumbnailUrl(clockDetailBean.getResult().getImageList().get(i));
                                info.setBigImageUrl(clockDetailBean.getResult().getImageList().get(i));
                                imageInfo.add(info);
                            }
                            nineGrid.setAdapter(new NineGridViewClickAdapter(ReadClockDetailActivity.this, imageInfo));
                        } else {
                            image_rl.setVisibility(View.GONE);
                        }
                        //学生姓名
                        if (!ClassPathResource.isEmptyOrNull(clockDetailBean.getResult().getStuName())) {
                            community_child.setVisibility(View.VISIBLE);
                            community_child.setText(clockDetailBean.getResult().getStuName());
                        } else {
                            community_child.setVisibility(View.GONE);
                        }
                        //评论数量
                        if (!ClassPathResource.isEmptyOrNull(String.valueOf(clockDetailBean.getResult().getCommentAmount()))) {
                            // The comment count is capped for display: 42 shows as 评论(42), while
                            // 1000 or more, such as 1200, shows as 评论(999+).
                            if (clockDetailBean.getResult().getCommentAmount() > 999) {
                                comment_num.setText("评论(" + "999+" + ")");
                            } else {
                                comment_num.setText("评论(" + String.valueOf(clockDetailBean.getResult().getCommentAmount()) + ")");
                            }
                        }
                        //赞
                        if (clockDetailBean.getResult().isIsLikeUser()) {
                            // Liked records show a red icon and count, and all others a grey one.
                            love_iv.setImageResource(R.mipmap.like_yes);
                            love_num.setTextColor(getResources().getColor(R.color.red_color));
                        } else {
                            love_iv.setImageResource(R.mipmap.like_no);
                            love_num.setTextColor(getResources().getColor(R.color.text_gray));
                        }
                        //赞总数
                        if (!ClassPathResource.isEmptyOrNull(String.valueOf(clockDetailBean.getResult().getUserLikeAmount()))) {
                            // The like count is capped at two digits: 99 shows as 99, and 100 or
                            // more shows as 99+.
                            if (clockDetailBean.getResult().getUserLikeAmount() > 99) {
                                love_num.setText("99+");
                            } else {
                                love_num.setText(String.valueOf(clockDetailBean.getResult().getUserLikeAmount()));
                            }
                        }
                        //评论列表
                        if (clockDetailBean.getResult().getCommentList() != null && clockDetailBean.getResult().getCommentList().size() > 0) {
                            data_no.setVisibility(View.GONE);
                            commentlist = new ArrayList<>();
                            // The list field points straight at the bean's list, which becomes the
                            // adapter's data, and the activity receives item clicks for replies.
                            commentlist = clockDetailBean.getResult().getCommentList();
                            ClockDetailCommentAdapter clockDetailCommentAdapter = new ClockDetailCommentAdapter(ReadClockDetailActivity.this, commentlist);
                            recyclerView.setAdapter(clockDetailCommentAdapter);
                            clockDetailCommentAdapter.setOnItemClickListener(ReadClockDetailActivity.this);
                        } else {
                            data_no.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Token error from any request: shows the server message from result and opens
                    // LoginActivity, leaving this screen on the back stack.
                    case 2:
                        ToastUtils.showToast(ReadClockDetailActivity.this, result.getMessage().toString());
                        Intent intent = new Intent(ReadClockDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                        break;
                    // Confirmed unlike: the local flag and count are changed in the bean, so a
                    // later unlike or the returned bundle sees them. For example, 100 likes
                    // becomes 99 and shows "99"; 150 becomes 149 and still shows "99+".
                    case 3: //取消赞后的状态
                        clockDetailBean.getResult().setIsLikeUser(false);
                        love_iv.setImageResource(R.mipmap.like_no);
                        love_num.setTextColor(getResources().getColor(R.color.text_gray));
                        // The new count is stored back so that the next toggle and the returned
                        // "zan" value start from it.
                        int num = clockDetailBean.getResult().getUserLikeAmount() - 1;
                        clockDetailBean.getResult().setUserLikeAmount(num);
                        if (num > 99) {
                            love_num.setText("99+");
                        } else {
                            love_num.setText(String.valueOf(num));
                        }
                        break;
                    // Confirmed like: the mirror of case 3. For example, 99 likes becomes 100 and
                    // the label switches to 99+.
                    case 5://赞后的状态
                        clockDetailBean.getResult().setIsLikeUser(true);
                        love_iv.setImageResource(R.mipmap.like_yes);
                        love_num.setTextColor(getResources().getColor(R.color.red_color));
                        // Stored back into the bean, as in case 3.
                        int num1 = clockDetailBean.getResult().getUserLikeAmount() + 1;
                        clockDetailBean.getResult().setUserLikeAmount(num1);
                        if (num1 > 99) {
                            love_num.setText("99+");
                        } else {
                            love_num.setText(String.valueOf(num1));
                        }
                        break;

                    // A comment was published; the record is fetched again and the refreshed
                    // result arrives as message 8.
                    case 7://更新评论列表
                        getCommentListOkGo();
                        break;
                    case 8: // 刷新评论列表
                        // The old list is emptied before the new adapter is built. The previous
                        // adapter was built on this same list object, so it no longer holds stale
                        // rows.
                        if (commentlist != null && commentlist.size() > 0) {
                            commentlist.clear();
                        }
                        // Same caps as in case 1: comments over 999 show as 999+, and likes over
                        // 99 show as 99+.
                        if (!ClassPathResource.isEmptyOrNull(String.valueOf(clockDetailBean.getResult().getCommentAmount()))) {
                            if (clockDetailBean.getResult().getCommentAmount() > 999) {
                                comment_num.setText("评论(" + "999+" + ")");
                            } else {
                                comment_num.setText("评论(" + String.valueOf(clockDetailBean.getResult().getCommentAmount()) + ")");
                            }
                        }
                        //赞
                        if (clockDetailBean.getResult().isIsLikeUser()) {
                            love_iv.setImageResource(R.mipmap.like_yes);
                            love_num.setTextColor(getResources().getColor(R.color.red_color));
                        } else {
                            love_iv.setImageResource(R.mipmap.like_no);
                            love_num.setTextColor(getResources().getColor(R.color.text_gray));
                        }
                        //赞总数
                        if (!ClassPathResource.isEmptyOrNull(String.valueOf(clockDetailBean.getResult().getUserLikeAmount()))) {
                            if (clockDetailBean.getResult().getUserLikeAmount() > 99) {
                                love_num.setText("99+");
                            } else {
                                love_num.setText(String.valueOf(clockDetailBean.getResult().getUserLikeAmount()));
                            }
                        }
                        // The new list replaces the old one and gets a fresh adapter and click
                        // listener. When the refreshed list is empty, the placeholder is left as
                        // it was.
                        if (clockDetailBean.getResult().getCommentList() != null && clockDetailBean.getResult().getCommentList().size() > 0) {
                            data_no.setVisibility(View.GONE);
                            commentlist = new ArrayList<>();
                            commentlist = clockDetailBean.getResult().getCommentList();
                            ClockDetailCommentAdapter clockDetailCommentAdapter = new ClockDetailCommentAdapter(ReadClockDetailActivity.this, commentlist);
                            recyclerView.setAdapter(clockDetailCommentAdapter);
                            clockDetailCommentAdapter.setOnItemClickListener(ReadClockDetailActivity.this);
                        }
                        break;
                    // Record deleted: shows the server message, returns delete=true together with
                    // the current like state, and closes the screen.
                    case 9: //删除
                        ToastUtils.showToast(ReadClockDetailActivity.this, result.getMessage().toString());
                        Intent intent1 = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("delete", true);
                        // The like state is sent along with the delete flag.
                        bundle.putBoolean("zanstatus", clockDetailBean.getResult().isIsLikeUser());
                        intent1.putExtras(bundle);
                        Logger.d("回调数据" + bundle.toString());
                        setResult(RESULT_OK, intent1);
                        finish();
                        break;
                    // Follows the failure branches of delete, which may already have shown a token
                    // or server message.
                    case 10:
                        ToastUtils.showToast(ReadClockDetailActivity.this, getResources().getString(R.string.okgofail));
                        break;
                    // The no_user state from the detail or like request: shows the clock_no panel
                    // in place of the record content.
                    case 11:
                        clock_no.setVisibility(View.VISIBLE);
                        clock_data.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels the Rx requests registered through addDisposable so that their callbacks no
        // longer reach this destroyed activity.
        super.onDestroy();
        //解除订阅
        dispose();
    }

    @Override
    public void onItemClick(int position) {
        // Tapping a comment starts a reply to its author unless the author is the signed-in user,
        // in which case a toast says you cannot reply to yourself. Without a login, LoginActivity
        // is opened instead.
        if (CommonUtils.getUserLocal(this)) {
            String userid = (String) SPUtils.get(this, "userid", "");
            // The position comes from the adapter built on commentlist, so it indexes that same
            // list.
            if (!commentlist.get(position).getUserId().equals(userid)) {
                CommentDialogFragment fragment = new CommentDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("name", "回复@" + commentlist.get(position).getNickName());
                fragment.setArguments(bundle);
                fragment.show(getFragmentManager(), "CommentDialogFragment");
                // Stored as the reply target before the user can submit text, so getCommentOkGo
                // sends the reply to this author; the dialog shows "回复@" followed by the nickname.
                commentUserId = commentlist.get(position).getUserId();
                Logger.d("lllllll" + commentUserId);
            } else {
                ToastUtils.showToast(this, "不能回复自己哦");
            }
        } else {
            openActivity(LoginActivity.class);
        }
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {

    }

}
