/*
 * Shows the signed-in user's own check-in records as a paged list, with pull-to-refresh,
 * load-more, likes, deletes and sharing. Every network callback only posts a message code to the
 * handler, and the handler changes the list, the adapter and the header counts. Row actions record
 * the position they act on in a field (zanpos, detelepos or clickposition) before any request
 * starts, and the matching handler case reads that field later. A detail screen opened for a row
 * reports back through onActivityResult, which patches or removes that row through the same
 * handler. Records reload from page 1 on every onResume while CommonUtils.getUserLocal returns
 * true.
 */
package club.bravevex.lovebook.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.ClockInAdapter;
import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.dto.ClockInBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.interfaces.ClockComment;
import club.bravevex.lovebook.interfaces.ClockDelete;
import club.bravevex.lovebook.interfaces.ClockUtils;
import club.bravevex.lovebook.interfaces.ClockZan;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ScreenSizeUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.AppTitleView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 我的打卡
 */

public class MyClockInActivity extends BasesActivity implements View.OnClickListener,ClockZan,ClockComment,ClockDelete,ClockInAdapter.OnItemClickListener,ClockInAdapter.OnItemClickShareListener{

    private SmartRefreshLayout refresh;
    private RecyclerView recyclerView;
    private boolean isPrepared;
    private LinearLayout clock_user,data_no;
    private TextView clockinname,clockinnum,tv_sum_num,no_tv,clock_login;
    private String nickname;
    /**
     * Count of check-in records shown in the header; a page-1 load replaces it, and each
     * successful delete lowers it by one without going below zero.
     */
    private int recordAmount;
    private ImageView no_iv;
    /**
     * Backing list that the adapter displays; page 1 replaces its contents and later pages are
     * appended to it.
     */
    private List<ClockInBean.ResultBean.ListBean> list = new ArrayList<>();
    private ClockInAdapter adapter;
    /**
     * Parsed status of the latest list or delete response; case 2 of the handler reads its
     * message, so it must be set before that code is posted.
     */
    private JsonResult result;
    private ClockInBean clockInBean;
    /**
     * 1-based page number sent as startNum; refresh and onResume reset it to 1, and load-more
     * increments it before fetching.
     */
    private int page = 1;
    /**
     * Holds the rows of the page just received until the handler copies them into list, then it is
     * cleared.
     */
    private List<ClockInBean.ResultBean.ListBean> tempList = new ArrayList<>();
    /**
     * Each value is overwritten by the latest tap, and the handler applies a response to the
     * position stored here when that response arrives.
     */
    private int zanpos,detelepos,clickposition;//点赞、删除、点击的位置
    private int commentnum,zannum;//返回评论赞，改变集合中的数量
    /**
     * Like state reported by the detail screen; case 9 compares it with the row's current flag to
     * decide whether to flip it.
     */
    private boolean zan;
    private ImageView img_floating;
    /**
     * Request code for the detail screen, checked in onActivityResult so that other results are
     * ignored.
     */
    private static final int DETAIL_GREQUEST_CODE = 1;
    /**
     * Bound to the thread that builds the activity (the main thread), so callbacks can post here
     * and all view and list changes happen on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 0 is load failure, 1 is page data, 2 is expired token, 3 to 6 are
            // like/unlike outcomes, 7 and 8 are delete outcomes, and 9 and 10 are results from the
            // detail screen.
            switch (msg.what) {
                // Shows the no-signal empty view; like, unlike and delete errors also post this
                // code.
                case 0:
                    //网络请求失败
                    no_iv.setImageResource(R.mipmap.no_signal);
                    no_tv.setText("信号走丢啦~");
                    data_no.setVisibility(View.VISIBLE);
                    break;
                // Page data. A page-1 response replaces the whole list, sets the adapter
                // listeners, refreshes the header counts and toggles the empty view through
                // initEvent. A later page is appended. When the server marks the page as last,
                // load-more is closed with a no-more-data state.
                case 1:
                    // An empty page gives an empty tempList, so list is cleared or nothing is
                    // appended.
                    if(clockInBean.getResult().getList().size()>0){
                        tempList = clockInBean.getResult().getList();
                    }else{
                        tempList = new ArrayList<>();
                    }
                    // page still holds the value used for the request, so page 1 means a refresh
                    // or first load and any higher value means load-more.
                    if (page==1) {
                        list.clear();
                        list.addAll(tempList);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        initEvent();
                        tempList.clear();
                        // The header count always comes from a page-1 response, never from later
                        // pages.
                        recordAmount = clockInBean.getResult().getPunchRecordAmount();
                        clockinnum.setText(String.valueOf(recordAmount));
                        if(!TextUtils.isEmpty(clockInBean.getResult().getPunchRecordUserAmount())){
                            tv_sum_num.setText("有"+clockInBean.getResult().getPunchRecordUserAmount()+"人跟你一起在坚持");
                        }
                    } else {
                        //加载更多
                        list.addAll(tempList);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        tempList.clear();
                    }
                    //已经在最后一页
                    if(clockInBean.getResult().isIsLastPage()){
                        //加载更多：已经没有更多数据
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    break;
                // Expired token: shows the server message from result and opens the login screen;
                // this activity stays open underneath.
                case 2:
                    //token过期
                    ToastUtils.showToast(MyClockInActivity.this, result.getMessage());
                    Intent intent = new Intent(MyClockInActivity.this, LoginActivity.class);
                    startActivity(intent);
                    break;
                // Unlike succeeded: clears the flag and lowers the like count by one, for example
                // from 5 to 4.
                case 3:
                    list.get(zanpos).setIsLikeUser(false);
                    list.get(zanpos).setUserLikeAmount(list.get(zanpos).getUserLikeAmount()-1);
                    adapter.notifyItemChanged(zanpos);
                    Logger.d("222");
                    break;
                // Unlike failed: puts the liked flag back and leaves the count unchanged.
                case 4:
                    list.get(zanpos).setIsLikeUser(true);
                    adapter.notifyItemChanged(zanpos);
                    break;
                // Like succeeded: sets the flag and raises the count by one, for example from 4 to
                // 5.
                case 5:
                    list.get(zanpos).setIsLikeUser(true);
                    list.get(zanpos).setUserLikeAmount(list.get(zanpos).getUserLikeAmount()+1);
                    adapter.notifyItemChanged(zanpos);
                    Logger.d("333");
                    break;
                // Like failed: puts the flag back to not liked.
                case 6:
                    list.get(zanpos).setIsLikeUser(false);
                    adapter.notifyItemChanged(zanpos);
                    break;
                // Delete succeeded: removes the row at detelepos and lowers the header count, so 3
                // becomes 2 and 0 stays 0.
                case 7:
                    list.remove(detelepos);
                    adapter.notifyDataSetChanged();
                    if(recordAmount>0){
                        recordAmount = recordAmount-1;
                    }
                    clockinnum.setText(String.valueOf(recordAmount));
                    break;
                case 8:
                    //删除失败
                    ToastUtils.showToast(MyClockInActivity.this, getResources().getString(R.string.okgofail));
                    break;
                case 9:
                    //评论，赞返回数据
                    if(adapter!=null){
                        // The flag changes only when it differs from the state the detail screen
                        // reported; the counts below are overwritten either way with the detail
                        // screen's numbers.
                        if (list.get(clickposition).isIsLikeUser()) {
                            //已经点赞
                            if(!zan){
                                //由赞---》未赞
                                list.get(clickposition).setIsLikeUser(false);
                            }
                        } else {
                            //未点赞
                            if(zan){
                                //由未赞---》赞
                                list.get(clickposition).setIsLikeUser(true);
                            }
                        }
                        // The detail screen's counts replace the row's counts outright instead of
                        // adding to them.
                        list.get(clickposition).setCommentAmount(commentnum);
                        list.get(clickposition).setUserLikeAmount(zannum);
                        adapter.notifyItemChanged(clickposition);
                    }
                    break;
                // The detail screen deleted the record, so the row it was opened for is removed
                // and the header count drops, floored at zero.
                case 10:
                    //删除
                    if(adapter!=null){
                        list.remove(clickposition);
                        adapter.notifyDataSetChanged();
                    }
                    if(recordAmount>0){
                        recordAmount = recordAmount-1;
                    }
                    clockinnum.setText(String.valueOf(recordAmount));
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Makes the base activity show the app title bar, which initView then configures.
     */
    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_myclockin;
    }

    /**
     * Binds views and listeners; the base class calls this before initData, which depends on
     * recyclerView and img_floating being set.
     */
    @Override
    public void initView() {
        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true, true, false, false);
        titleView.setOnLeftButtonClickListener(this);
        titleView.setAppTitle("我的打卡");
        // Registers this activity with the shared ClockUtils instance, so comment, like and delete
        // events sent through it reach myClockComment, myClockZan and myClockDelete.
        ClockUtils.getInstance().setClockComment(this);
        ClockUtils.getInstance().setClockZan(this);
        ClockUtils.getInstance().setClockDelete(this);
        // Read here and again in onResume, so a nickname changed on another screen is shown when
        // the user returns.
        nickname = (String) SPUtils.get(this, "nickname", "");
        clockinname = (TextView) findViewById(R.id.clockinname);
        clockinnum = (TextView) findViewById(R.id.clockinnum);
        tv_sum_num = findViewById(R.id.clock_with_num);
        refresh = findViewById(R.id.refresh);
        RecyclerView recycler_view = findViewById(R.id.recycler_view);
        recyclerView = recycler_view;
        // Nested scrolling is turned off for the list.
        recycler_view.setNestedScrollingEnabled(false);
        //去除动画效果
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //界面滑动的时候不加载图片
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // recyclerView 滑动状态的改变
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide loads are paused while the list is dragged or flinging and resumed once it
                // settles, so images are not fetched for rows that only scroll past.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 状态为空闲时 允许加载图片
                    Glide.with(MyClockInActivity.this).resumeRequests();
                } else {
                    // 状态不为空闲时 禁止加载图片
                    Glide.with(MyClockInActivity.this).pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Vertical, not reversed, so page order runs top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        data_no = findViewById(R.id.data_no);
        no_iv = findViewById(R.id.no_iv);
        no_tv = findViewById(R.id.no_tv);
        clock_login = findViewById(R.id.clock_login);
        clock_user = findViewById(R.id.clock_user);
        clock_login.setOnClickListener(this);
        img_floating = findViewById(R.id.third_img_float);
    }

    /**
     * Builds the adapter with no rows; rows are supplied through setList when the first page
     * arrives in handler case 1.
     */
    @Override
    public void initData() {
        initRefresh();
        adapter = new ClockInAdapter(this, null);
        recyclerView.setAdapter(adapter);
        img_floating.setOnClickListener(this);
    }

    @Override
    public void onLeftButtonClick(View v) {
        finish();
    }

    private void initRefresh() {
        //刷新数据
        refresh.setDisableContentWhenRefresh(true);
        // Disables touches on the content during refresh and load-more, so rows cannot be tapped
        // while list is being replaced or appended.
        refresh.setDisableContentWhenLoading(true);
        // Pull-to-refresh restarts at page 1, which makes case 1 replace the list.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新
                page = 1;
                getClockInOkGo();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, so case 1 treats the response as an
                // append.
                page++;
                getClockInOkGo();
            }
        });
    }

    /**
     * Runs on every return to this screen, so the list and header are refetched from page 1 each
     * time the user is signed in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        nickname = (String) SPUtils.get(this, "nickname", "");
        clockinname.setText(nickname);
        // The signed-in branch shows the list and header; the other branch hides them and shows
        // the empty view with a login prompt.
        if(CommonUtils.getUserLocal(this)){
            //登录
            page = 1;
            getClockInOkGo();
            recyclerView.setVisibility(View.VISIBLE);
            clock_user.setVisibility(View.VISIBLE);
            clock_login.setVisibility(View.GONE);
            data_no.setVisibility(View.GONE);
        }else{
            //未登录
            recyclerView.setVisibility(View.GONE);
            clock_user.setVisibility(View.GONE);
            clock_login.setVisibility(View.VISIBLE);
            no_iv.setImageResource(R.mipmap.no_card);
            no_tv.setText("您还没有打过卡啦~");
            data_no.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The floating button opens the check-in screen for a signed-in user and the login screen
     * otherwise; the login text always opens the login screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.third_img_float:
                if(CommonUtils.getUserLocal(this)){
                    startActivity(new Intent(this,ReadClockActivity.class));
                }else{
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.clock_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    /**
     * Posts a JSON body with user id, token, page number and a fixed page size of 10; for page 3
     * that is startNum "3" and pageSize "10". The request is tagged with this activity, so
     * onDestroy can cancel it.
     */
    private void getClockInOkGo() {
        String userid = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        String url = "https://www.service.example/loveHomeService/homeService/getPunchRecordOwnerList";
        Map<String,String> params = new HashMap<>();
        params.put("userId",userid);
        params.put("startNum",String.valueOf(page));
        params.put("pageSize","10");
        params.put("token",token);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(url)
                .tag(this)
                .cacheKey("URL_CLOCKIN")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.i("URL_CLOCKIN" + response.body());
                        result = Json.json_message(response.body());
                        // Success is decided by comparing the state field with the network_ok
                        // string resource, not by the HTTP status.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            clockInBean = gson.fromJson(response.body(), new TypeToken<ClockInBean>() {
                            }.getType());
                            // Case 1 is posted only when the result carries a list; a null list
                            // leaves the current rows as they are.
                            if (clockInBean.getResult().getList()!= null) {
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                //token过期，重新登录
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(MyClockInActivity.this, result.getMessage());
                            }
                            // A failed state also shows the no-signal empty view, after the
                            // expired-token or toast handling.
                            handler.sendEmptyMessage(0);
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(MyClockInActivity.this, getString(R.string.okgofail));
                        handler.sendEmptyMessage(0);
                    }

                    // Stops both indicators whether the request succeeded or failed, since either
                    // refresh or load-more may have started it.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                    }
                });
    }
    /**
     * Called from handler case 1 for page 1 only; it sets the row and share listeners and shows
     * the empty view when the list is empty.
     */
    private void initEvent(){
        adapter.setOnItemClickListener(this);
        adapter.setOnItemClickShareListener(this);
        if(list.size()>0){
            //有数据
            data_no.setVisibility(View.GONE);
        }else{
            no_iv.setImageResource(R.mipmap.no_card);
            no_tv.setText("您还没有打过卡啦~");
            data_no.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Cancels every OkGo request tagged with this activity, so like, delete and list callbacks do
     * not run against a destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消请求
        OkGo.getInstance().cancelTag(this);
        //取消注册
        if (EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check makes the unregister call safe when this activity never
            // registered with EventBus.
            EventBus.getDefault().unregister(this);
        }
        // Sets RESULT_OK as this activity's result while it is being destroyed.
        setResult(RESULT_OK);
    }

    /**
     * Records the tapped position so onActivityResult, through cases 9 and 10, can update or
     * remove that row once the detail screen returns.
     */
    @Override
    public void onItemClick(int position) {
        //点击item事件
        clickposition = position;
        Intent intent = new Intent(this, ReadClockDetailActivity.class);
        intent.putExtra("punchRecordId", list.get(position).getPunchRecordId());
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities stacked above an existing detail-screen
        // instance before it is shown.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, DETAIL_GREQUEST_CODE);
    }

    /**
     * Same flow as onItemClick, for the comment action of a row.
     */
    @Override
    public void myClockComment(int position) {
        //点击评论回调事件
        clickposition = position;
        Intent intent = new Intent(this, ReadClockDetailActivity.class);
        intent.putExtra("punchRecordId", list.get(position).getPunchRecordId());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, DETAIL_GREQUEST_CODE);
    }

    /**
     * Toggles the like: a row already liked sends the cancel request, and any other row sends the
     * like request; the handler then applies the result to zanpos.
     */
    @Override
    public void myClockZan(int position) {
        //点赞回调事件
        zanpos = position;
        Logger.d("zan"+list.get(zanpos).isIsLikeUser());
        if(list.get(zanpos).isIsLikeUser()){
            getQuZan(list.get(zanpos).getPunchRecordId());
        }else{
            getZan(list.get(zanpos).getPunchRecordId());
        }
    }
    /**
     * Cancels a like. Success posts 3 (flag off, count down), a failed state posts 4 (flag
     * restored), and a transport error posts 0.
     */
    private void getQuZan(String punchRecordId) {
        String userid = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        String url = "https://www.service.example/loveHomeService/likeService/likePunchRecordCancel";
        Map<String,String> params = new HashMap<>();
        params.put("userId",userid);
        params.put("punchRecordId",punchRecordId);
        params.put("token",token);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(url)
                .tag(this)
                .cacheKey("qureadzan")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonResult jsonResult = Json.json_message(response.body());
                        Logger.d("取消赞" + response.body());
                        // An expired token posts 2 and then 4, so the login screen opens and the
                        // row keeps its liked state.
                        if (jsonResult.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(3);
                        } else {
                            if (jsonResult.getState().equals(getString(R.string.tokenerr))) {
                                //token过期，重新登录
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(MyClockInActivity.this, jsonResult.getMessage());
                            }
                            handler.sendEmptyMessage(4);
                        }
                    }

                    // Transport errors show the no-signal empty view instead of posting 4 or 6, so
                    // the row's flag is not touched.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    /**
     * Adds a like. Success posts 5 (flag on, count up), a failed state posts 6 (flag cleared), and
     * a transport error posts 0.
     */
    private void getZan( String punchRecordId) {
        String userid = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        String url = "https://www.service.example/loveHomeService/likeService/likePunchRecord";
        Map<String,String> params = new HashMap<>();
        params.put("userId", userid);
        params.put("punchRecordId",punchRecordId);
        params.put("token",token);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(url)
                .tag(this)
                .cacheKey("readzan")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonResult jsonResult = Json.json_message(response.body());
                        Logger.d("赞" + response.body());
                        // The response body is not parsed further on success; the row is updated
                        // from its own count plus one.
                        if (jsonResult.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            handler.sendEmptyMessage(5);
                            Logger.d("0000");

                        } else {
                            if (jsonResult.getState().equals(getString(R.string.tokenerr))) {
                                //token过期，重新登录
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(MyClockInActivity.this, jsonResult.getMessage());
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
     * Stores the position before the dialog opens; the confirm handler reads detelepos when the
     * user taps confirm.
     */
    @Override
    public void myClockDelete( int position) {
        //删除回调事件
        detelepos = position;
        ShowDialog();
    }
    /**
     * Builds the confirm-delete dialog; its title view is hidden, so only the message and the two
     * buttons show.
     */
    public void ShowDialog() {
        final Dialog dialog = new Dialog(this, R.style.ShowDialogStyle);
        View dialogView = View.inflate(this, R.layout.dialog_normal, null);
        TextView cancelTv = dialogView.findViewById(R.id.cancel);
        TextView confirmTv = dialogView.findViewById(R.id.confirm);
        TextView title = dialogView.findViewById(R.id.title);
        TextView tv_msg = dialogView.findViewById(R.id.content);
        TextView view_dialog = dialogView.findViewById(R.id.view);
        title.setVisibility(View.GONE);
        title.setText("提醒");
        tv_msg.setText("确认删除此打卡记录吗？");
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        // Minimum height is 23% of screen height, for example 1920 × 0.23 = 441.6, cast down to
        // 441 px.
        dialogView.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 75% of screen width, for example 1080 × 0.75 = 810 px, and the height wraps the
        // content.
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity= Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Confirm closes the dialog and sends the delete request only when the row has a non-empty
        // record id; otherwise nothing is sent.
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(!ClassPathResource.isEmptyOrNull(list.get(detelepos).getPunchRecordId()))getDeteleOkGo(list.get(detelepos).getPunchRecordId());//删除
            }
        });
        dialog.show();
    }
    /**
     * Deletes one record. Success posts 7 (row removed, count down), a failed state posts 8
     * (failure toast), and a transport error posts 0.
     */
    private void getDeteleOkGo(String punchRecordId) {
        String userid = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        String url = "https://www.service.example/loveHomeService/homeService/deletePunchRecord";
        Map<String,String> params = new HashMap<>();
        params.put("userId",userid);
        params.put("punchRecordId",punchRecordId);
        params.put("token",token);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(url)
                .tag(this)
                .cacheKey("delete")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        result = Json.json_message(response.body());
                        Logger.d("删除" + response.body());
                        // On an expired token, code 2 is posted and then code 8, so the failure
                        // toast and the login screen both appear.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            handler.sendEmptyMessage(7);
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                //token过期，重新登录
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(MyClockInActivity.this, result.getMessage());
                            }
                            handler.sendEmptyMessage(8);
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
     * Reads the comment count, like count, like state and delete flag returned by the detail
     * screen, then posts 9 to patch the row at clickposition and 10 if it was deleted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DETAIL_GREQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The result arrives only with RESULT_OK on DETAIL_GREQUEST_CODE, and the extras are
            // read without a null check.
            Bundle bundle = data.getExtras();
            Logger.d("QQQQQ回调数据//////"+bundle.toString());
            commentnum = bundle.getInt("comment");//获取改变的评论数据
            zannum = bundle.getInt("zan");//获取改变的点赞数据
            zan = bundle.getBoolean("zanstatus");//是否改变赞
            boolean deletestatus = bundle.getBoolean("delete");//删除
            if(!TextUtils.isEmpty(String.valueOf(commentnum))&&!TextUtils.isEmpty(String.valueOf(zannum))&&!TextUtils.isEmpty(String.valueOf(zanpos))){
                handler.sendEmptyMessage(9);
            }
            // Handler messages run in the order posted, so code 9 patches the row before code 10
            // removes it.
            if(deletestatus){
                handler.sendEmptyMessage(10);
            }
        }
    }

    /**
     * Opens the share screen with the tapped row's avatar, nickname, text and book name plus the
     * QR code and sign-in day count from the latest response. A signed-out user is sent to login
     * instead.
     */
    @Override
    public void onItemClickShare(int position) {
        if(CommonUtils.getUserLocal(this)){
            // The QR code and day count come from clockInBean, so sharing does nothing until at
            // least one list response has been parsed.
            if(clockInBean!=null &&clockInBean.getResult()!=null){
                Intent intent = new Intent(this, SignInShareNewActivity.class);
                intent.putExtra("headIcon",list.get(position).getAvatarUrl());
                intent.putExtra("nickName",list.get(position).getNickName());
                intent.putExtra("content",list.get(position).getPunchRecord());
                intent.putExtra("bookName",list.get(position).getBookName());
                intent.putExtra("qrCode",clockInBean.getResult().getQrcode());
                intent.putExtra("day",clockInBean.getResult().getSumSignCount());
                startActivity(intent);
                // Replaces the default transition with a slide from the bottom for the share
                // screen.
                overridePendingTransition(R.anim.push_bottom_in,R.anim.push_bottom_out);
            }
        }else{
            CommonUtils.toLogin(this);
        }
    }
}
