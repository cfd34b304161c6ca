/*
 * Shows a paged list of comments for one book and lets the user post a comment or reply, copy
 * someone else's comment, or delete their own. onCreate wires the views and refresh listeners,
 * then starts a refresh; each refresh or load-more runs getCommentsListOkGo with the shared page
 * counter. Posting and deleting go through RxJava-wrapped OkGo requests. Their parsed reply is
 * stored in the shared result field and then routed to MyHandler as a numbered message, and the
 * handler updates the UI. The fields commentUserId and deletepos carry the reply target and the
 * pending delete position from the click handlers to those requests.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.BookCommentsMoreAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.BookPingListBean;
import club.bravevex.lovebook.callback.JsonConvert;
import club.bravevex.lovebook.callback.LzyResponse;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommentUtils;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ScreenSizeUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.bottomdialog.CommentDialogFragment;
import club.bravevex.lovebook.widget.bottomdialog.DialogFragmentDataCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableBody;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements DialogFragmentDataCallback so that CommentDialogFragment can read the draft through
 * getCommentText and hand the finished text back through setCommentText.
 */
public class CommentsActivity extends BaseActivity implements View.OnClickListener, DialogFragmentDataCallback {
    private LinearLayout back;
    private TextView title;
    private RecyclerView ping_rv;
    private String bookId;
    private String titles;
    private BookPingListBean bookPingListBean;
    private String userid;
    private String token;
    /**
     * Page number sent as startNum, starting at 1. Refresh resets it to 1, load-more increments
     * it, and a failed load-more steps it back.
     */
    private int page = 1;
    private BookCommentsMoreAdapter adapter;
    private ImageView vipBuy;
    private RelativeLayout vip_rl;
    private LinearLayout comment_no;
    private RelativeLayout comment_data;
    private LinearLayout data_no;
    private ImageView no_iv;
    private TextView no_tv;
    private Button comment_bt;
    /**
     * Last parsed reply from a post or delete request. Handler cases 2, 3 and 10 read its message,
     * so it is assigned before any of those messages are sent.
     */
    private JsonResult result;
    private  String commentContent;
    /**
     * Empty for a top-level comment, or the author id of the tapped comment when replying. It is
     * sent as commentUserId by getComentOkGo.
     */
    private String commentUserId="";
    private SmartRefreshLayout refresh;
    private TextView commentFakeButton;
    /**
     * Adapter position of the comment the user long-pressed to delete. Handler case 9 removes that
     * row once the server confirms the deletion.
     */
    private int deletepos;
    private int zanPos;
    private int commentLikeAmount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
     // initView must run before initValue and initRefresh, because both of those dereference the
     // views it finds.
     Intent   intent=getIntent();
        titles=intent.getStringExtra("_title");
        bookId=intent.getStringExtra("_bookId");
        initView();
        initValue();
        initRefresh();
        // Fires the refresh listener set in initRefresh, which loads page 1.
        refresh.autoRefresh();
        // Cached for the click handlers, which compare a comment's author with the current user.
        // getCommentsListOkGo rereads it before each request.
        userid= (String) SPUtils.get(CommentsActivity.this,"userid","");


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initRefresh() {
        //设置刷新事件
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes onNext replace the adapter data instead of appending to it.
                page = 1;
                getCommentsListOkGo();
            }
        });
        //加载事件
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request is sent. onError decrements it again, so
                // the next load-more asks for the same page.
                page++;
                getCommentsListOkGo();
            }
        });

    }

    private void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        ping_rv = findViewById(R.id.ping_rv);

        commentFakeButton = findViewById(R.id.tv_comment_fake_button);
        refresh = findViewById(R.id.refresh);
        data_no = findViewById(R.id.data_no);
        no_iv = findViewById(R.id.no_iv);
        no_tv = findViewById(R.id.no_tv);
        vipBuy = findViewById(R.id.vipBuy);
        vip_rl = findViewById(R.id.vip_rl);
        comment_no = findViewById(R.id.comment_no);
        comment_bt = findViewById(R.id.comment_bt);
        comment_data = findViewById(R.id.comment_data);
    }

    private void initValue() {
        back.setOnClickListener(this);
        title.setText("全部评论");

        commentFakeButton.setOnClickListener(this);
        comment_bt.setOnClickListener(this);
        vipBuy.setOnClickListener(this);
        // The adapter starts with null data; onNext later fills it with setNewData or addData.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        ping_rv.addItemDecoration(decoration);
        ping_rv.setLayoutManager(manager);
        adapter = new BookCommentsMoreAdapter(R.layout.item_bookping, null);
        ping_rv.setAdapter(adapter);

        // A tap by a logged-in user on someone else's comment opens the reply dialog, with the
        // author's nickname in its prompt. A tap on one's own comment gives a toast. Logged-out
        // users are sent to LoginActivity.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                if (CommonUtils.getUserLocal(CommentsActivity.this)) {
                    BookPingListBean.ResultBean.ListBean list = (BookPingListBean.ResultBean.ListBean) adapter.getData().get(position);
                    if (!list.getUserId().equals(userid)) {

                        CommentDialogFragment dialog = new CommentDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "回复@" + list.getNickName());
                        dialog.setArguments(bundle);
                        dialog.show(getFragmentManager(), "CommentDialogFragment");
                        // Set after show(), but it is only read when the dialog returns text
                        // through setCommentText, so the reply goes to this author.
                        commentUserId = list.getUserId();
                    } else {
                        ToastUtils.showToast(CommentsActivity.this, "不能回复自己哦");
                    }
                } else {
                    openActivity(LoginActivity.class);
                }


            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            }
        });
        // A long press on one's own comment asks to confirm a deletion. On anyone else's comment
        // it passes the text to CommentUtils.Copy. Logged-out users are sent to login.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                BookPingListBean.ResultBean.ListBean listBean = (BookPingListBean.ResultBean.ListBean) adapter.getData().get(position);
                if (CommonUtils.getUserLocal(CommentsActivity.this)) {
                    if (userid.equals(listBean.getUserId())) {
                        //自己的评论
                        deletepos = position;
                        ShowDialog(listBean.getBookCommentId());
                    } else {
                        //拷贝
                        CommentUtils.Copy(CommentsActivity.this, listBean.getCommentContent());
                    }
                } else {
                    openActivity(LoginActivity.class);

                }
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    /**
     * Reads the stored identity. "1" shows the shaking vipBuy button and hides vip_rl, and "2"
     * does the reverse. An empty or other value leaves both as they are.
     */
    private void CanComment() {
        String identity = (String) SPUtils.get(CommentsActivity.this, "identity", "");
        if (!ClassPathResource.isEmptyOrNull(identity)) {
            if (identity.equals("1")) {
                vipBuy.setVisibility(View.VISIBLE);
                vip_rl.setVisibility(View.GONE);
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                vipBuy.startAnimation(shake);
            } else if (identity.equals("2")) {
                vipBuy.setVisibility(View.GONE);
                vip_rl.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Builds a JSON body from the stored userid and token and the current page, then posts it.
     * JsonConvert parses the reply into an LzyResponse, and map keeps only its result. The request
     * runs on the IO scheduler and delivers on the main thread. For example, the third load asks
     * for startNum "3" with pageSize "10", so startNum holds a page number, not a row offset.
     */
    private void getCommentsListOkGo() {
        userid = (String) SPUtils.get(CommentsActivity.this, "userid", "");
        token = (String) SPUtils.get(CommentsActivity.this, "token", "");
        Map<String, String> ps = new HashMap<>();
        ps.put("bookId", bookId);
        ps.put("userId", userid);
        ps.put("token", token);
        ps.put("startNum", String.valueOf(page));
        ps.put("pageSize", "10");

        JSONObject jsonObject = new JSONObject(ps);
        // tag(this) lets onDestroy cancel this request with cancelTag(this).
        Observable<BookPingListBean.ResultBean> observable = OkGo.<LzyResponse<BookPingListBean.ResultBean>>post("https://www.service.example/loveHomeService/commentService/getBookCommentList")
                .tag(this)
                .cacheKey("limited")
                .upJson(jsonObject)
                .converter(new JsonConvert<LzyResponse<BookPingListBean.ResultBean>>() {
                })
                .adapt(new ObservableBody<LzyResponse<BookPingListBean.ResultBean>>())

                .subscribeOn(Schedulers.io())// 在IO线程进行网络请求
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                        showLoading();// 在主线程回调
                    }
                })
                .map(new Function<LzyResponse<BookPingListBean.ResultBean>, BookPingListBean.ResultBean>() {
                    @Override
                    public BookPingListBean.ResultBean apply(@NonNull LzyResponse<BookPingListBean.ResultBean> lzyResponse) throws Exception {
                        return lzyResponse.result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Observer<BookPingListBean.ResultBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Hands the subscription to BaseActivity's addDisposable.
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull BookPingListBean.ResultBean bookPingListBean) {
                // Any successful reply switches from the comment_no panel back to comment_data,
                // undoing handler case 11.
                comment_no.setVisibility(View.GONE);
                comment_data.setVisibility(View.VISIBLE);

                // A null list changes nothing in the list area; only the last-page check below
                // still runs.
                if (bookPingListBean.getList() != null) {
                    if (bookPingListBean.getList().size() > 0) {
                        // With items: page 1 replaces the data and hides the empty view, and later
                        // pages append.
                        if (page == 1) {
                            data_no.setVisibility(View.GONE);
                            adapter.setNewData(bookPingListBean.getList());
                        } else {
                            adapter.addData(bookPingListBean.getList());
                        }
                    } else {
                        // With no items: only page 1 shows the empty-comment view; an empty later
                        // page leaves the current list as it is.
                        if (page == 1) {
                            no_iv.setImageResource(R.mipmap.no_comment);
                            no_tv.setText("还没有收到评论呢~");
                            data_no.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Stops further load-more events; onComplete still closes the spinners.
                if (bookPingListBean.isIsLastPage())
                    refresh.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件

            }

            @Override
            public void onError(@NonNull Throwable e) {
                e.printStackTrace();
                dismissLoading();
                // Undoes the increment from onLoadMore so the failed page is requested again. Page
                // 1 stays at 1.
                if (page > 1) page--;
                refresh.finishRefresh();
                refresh.finishLoadMore();
                // The no-signal view is set before the error code is checked, so it appears for
                // every error, including a failed load-more over existing data.
                data_no.setVisibility(View.VISIBLE);
                no_iv.setImageResource(R.mipmap.no_signal);
                no_tv.setText("信号走丢啦~");
                // The error message carries a code. "118" opens login and toasts the message of
                // the exception's cause. "107" sends message 11, which shows the comment_no panel.
                // Anything else toasts the generic failure string.
                if ("118".equals(e.getMessage())) {
                    openActivity(LoginActivity.class);
                    ToastUtils.showToast(CommentsActivity.this, e.getCause().getMessage());
                } else {
                    if ("107".equals(e.getMessage()))
                        handler.sendEmptyMessage(11);
                    else
                        showToast(getResources().getString(R.string.okgofail));
                }
            }

            @Override
            public void onComplete() {
                dismissLoading();
                // Both indicators are finished because the request does not record whether a
                // refresh or a load-more started it.
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    /**
     * Routes clicks for the back button, the fake comment box, comment_bt and vipBuy.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_comment_fake_button:
                if (CommonUtils.getUserLocal(CommentsActivity.this)) {
                    // Clears any reply target left from an earlier tap, so this post is a
                    // top-level comment.
                    commentUserId = "";
                    CommentDialogFragment dialog = new CommentDialogFragment();
                    dialog.show(getFragmentManager(), "CommentDialogFragment");

                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.comment_bt:
                // comment_bt closes the screen, the same as back.
                finish();
                break;
            case R.id.vipBuy:
                if (CommonUtils.getUserLocal(CommentsActivity.this)) {
                    // vipBuy opens SureOrderActivity for logged-in users; others go to login.
                    openActivity(SureOrderActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
       // Cancels every OkGo request that the three request methods tagged with this activity.
       OkGo.getInstance().cancelTag(this);
    }

    @Override
    public String getCommentText() {
        return commentFakeButton.getText().toString();
    }

    @Override
    public void setCommentText(String content) {
        // The content is stored before getComentOkGo runs, because that method reads the field and
        // not a parameter.
        commentContent = content;

        commentFakeButton.setText("");

        // Empty or null text clears the box but sends no request.
        if (!ClassPathResource.isEmptyOrNull(commentContent)) {
            getComentOkGo();
        }
    }

    /**
     * Posts commentContent, with commentUserId as the reply target, using the current userid and
     * token. The locals here shadow the fields of the same name. The reply is a plain string,
     * parsed by Json.json_message into result.
     */
    private void getComentOkGo() {
        String userid = (String) SPUtils.get(CommentsActivity.this, "userid", "");
        String token = (String) SPUtils.get(CommentsActivity.this, "token", "");
        Map<String, String> ps = new HashMap<>();
        ps.put("bookId", bookId);
        ps.put("userId", userid);
        ps.put("token", token);
        ps.put("commentUserId", commentUserId);
        ps.put("commentContent", commentContent);

        JSONObject jsonObject = new JSONObject(ps);
        Logger.d("请求数据" + jsonObject.toString());
        Observable<Response<String>> observable = OkGo.<String>post("https://www.service.example/loveHomeService/commentService/commentPublish")
                .tag(this)
                .cacheKey("commentlists")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())

                .subscribeOn(Schedulers.io())// 在IO线程进行网络请求
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                }).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);

            }

            @Override
            public void onNext(@NonNull Response<String> stringResponse) {
                result = Json.json_message(stringResponse.body().toString());
                Logger.d("书籍列表在评价" + stringResponse.body().toString());
                // Success sends message 3, which toasts the server message and reloads page 1 so
                // the new comment appears.
                if (result.getState().equals(getString(R.string.network_ok))) {
                    handler.sendEmptyMessage(3);
                } else {
                    // A token error sends message 2, which opens login, and a missing-user state
                    // sends message 11.
                    if (result.getState().equals(getString(R.string.tokenerr)))
                        handler.sendEmptyMessage(2);
                    else if (result.getState().equals(getString(R.string.no_user))) {
                        handler.sendEmptyMessage(11);
                    }
                    // Sent for every non-success state, including after 2 or 11, so the no-signal
                    // view is also shown.
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                e.printStackTrace();
                dismissLoading();
                showToast(getResources().getString(R.string.okgofail));
                // A transport failure toasts the generic failure string and shows the no-signal
                // view.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Builds a centred confirmation dialog 75% of the screen wide, with a minimum height of 23% of
     * the screen height. On a 1080×2340 screen that gives an 810 px width and a 538 px minimum
     * height (2340 × 0.23 = 538.2, truncated by the int cast). Cancel only dismisses the dialog.
     */
    public void ShowDialog(String deleteid) {
        final Dialog dialog = new Dialog(this, R.style.ShowDialogStyle);
        View dialogView = View.inflate(this, R.layout.dialog_normal, null);

        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);
        // This local is the dialog's title view and shadows the titles field.
        TextView titles = (TextView) dialogView.findViewById(R.id.title);
        TextView content = (TextView) dialogView.findViewById(R.id.content);

        TextView view = (TextView) dialogView.findViewById(R.id.view);
        String title = "提醒";
        String contentStr = "确认删除评论";


        titles.setText(title);
        content.setText(contentStr);


        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialogView.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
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
                dialog.dismiss();
                // An empty or null comment id dismisses the dialog without sending a delete
                // request.
                if (!ClassPathResource.isEmptyOrNull(deleteid))
                    getDeteleOkGo(deleteid);
            }
        });
        dialog.show();

    }

    /**
     * Asks the server to delete pingId for this book, using the current userid and token. Success
     * sends message 9, which removes the row at deletepos.
     */
    private void getDeteleOkGo(String pingId) {
        String userid = (String) SPUtils.get(CommentsActivity.this, "userid", "");
        String token = (String) SPUtils.get(CommentsActivity.this, "token", "");
        Map<String, String> ps = new HashMap<>();
        ps.put("bookId", bookId);
        ps.put("userId", userid);
        ps.put("token", token);
        ps.put("bookCommentId", pingId);

        JSONObject jsonObject = new JSONObject(ps);
        Observable<Response<String>> observable = OkGo.<String>post("https://www.service.example/loveHomeService/commentService/deleteCommentById")
                .tag(this)
                .cacheKey("detele")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())// 在IO线程进行网络请求
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                }).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);

            }

            @Override
            public void onNext(@NonNull Response<String> stringResponse) {
                result = Json.json_message(stringResponse.body().toString());
                Logger.d("删除" + stringResponse.body().toString());
                if (result.getState().equals(getString(R.string.network_ok))) {
                    handler.sendEmptyMessage(9);
                } else {
                    // A token error sends message 2; any other failure toasts the server message
                    // directly.
                    if (result.getState().equals(getString(R.string.tokenerr))) {
                        handler.sendEmptyMessage(2);
                    } else
                        ToastUtils.showToast(CommentsActivity.this, result.getMessage());
                    // Sent in both non-success branches, so case 10 toasts result's message again.
                    handler.sendEmptyMessage(10);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                e.printStackTrace();
                dismissLoading();
                showToast(getResources().getString(R.string.okgofail));
                // A transport failure shows the no-signal view through case 0.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Turns numbered messages from the request callbacks into UI changes. It is created on the
     * main thread during the activity's construction, so handleMessage runs on that thread's
     * looper.
     */
    public class MyHandler extends Handler {
        /**
         * 持有弱引用HandlerActivity,GC回收时会被回收掉.
         */
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the weakly held activity has been cleared, every message is ignored.
            if (reference.get() != null) {
                //执行业务逻辑
                switch (msg.what) {
                    // Case 3 follows a successful post: it shows the server message and reloads
                    // from page 1.
                    case 3:
                        ToastUtils.showToast(CommentsActivity.this, result.getMessage());
                        page = 1;
                        getCommentsListOkGo();
                        break;
                    // Case 2 follows a token error: it shows the server message and opens
                    // LoginActivity.
                    case 2:
                        ToastUtils.showToast(CommentsActivity.this, result.getMessage());
                        //提示重新登录
                        Intent intent = new Intent(CommentsActivity.this, LoginActivity.class);
                        startActivity(intent);
                        break;
                    // Cases 0 and 4 both show the no-signal empty view.
                    case 0:
                        data_no.setVisibility(View.VISIBLE);
                        no_iv.setImageResource(R.mipmap.no_signal);
                        no_tv.setText("信号走丢啦~");
                        break;
                    // Case 11 hides the comment list and shows the comment_no panel.
                    case 11:
                        comment_no.setVisibility(View.VISIBLE);
                        comment_data.setVisibility(View.GONE);
                        break;
                    case 10:
                        ToastUtils.showToast(CommentsActivity.this, result.getMessage());
                        break;
                    // Cases 8 and 6 both redraw the row at zanPos.
                    case 8:
                        adapter.notifyItemChanged(zanPos);
                        break;
                    case 6:
                        adapter.notifyItemChanged(zanPos);
                        break;
                    case 9:
                        // Case 9 removes the row whose position was saved in deletepos when the
                        // long press started the delete.
                        adapter.remove(deletepos);
                        break;
                    case 4:
                        data_no.setVisibility(View.VISIBLE);
                        no_iv.setImageResource(R.mipmap.no_signal);
                        no_tv.setText("信号走丢啦~");
                        break;


                }


            }
        }
    }

    /**
     * Initialised with the activity before onCreate runs, so every callback above can send
     * messages through it.
     */
    private final MyHandler handler = new MyHandler(this);


}
