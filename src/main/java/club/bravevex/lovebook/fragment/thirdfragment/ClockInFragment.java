/*
 * Shows the signed-in user's own clock-in records as a paged list, with pull-to-refresh,
 * load-more, likes, deletion, detail viewing and sharing. Each server call is an OkGo JSON POST
 * that reads the user id and token from SPUtils and tags the request with the fragment so
 * onDestroy can cancel it. Callbacks never touch rows directly: they post a numeric code to the
 * handler, which updates the shared list and the adapter. Row indexes saved at tap time (zanpos,
 * detelepos, clickposition) tell the handler which row a later response or detail result applies
 * to.
 */
package club.bravevex.lovebook.fragment.thirdfragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.ClockInAdapter;
import club.bravevex.lovebook.dto.ClockInBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.interfaces.ClockComment;
import club.bravevex.lovebook.interfaces.ClockDelete;
import club.bravevex.lovebook.interfaces.ClockUtils;
import club.bravevex.lovebook.interfaces.ClockZan;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.clockDetail.ReadClockDetailActivity;
import club.bravevex.lovebook.ui.SignInNewShareActivity;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ScreenSizeUtils;
import club.bravevex.lovebook.utils.ToastUtils;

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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Also serves as the callback target for ClockUtils (comment, like, delete taps) and for the
 * adapter's item-click and share listeners.
 */
public class ClockInFragment extends Fragment implements View.OnClickListener,ClockZan,ClockComment,ClockDelete,ClockInAdapter.OnItemClickListener, ClockInAdapter.OnItemClickShareListener {

    /**
     * Created and configured in initView; hidden when no user is signed in.
     */
    private RecyclerView recyclerView;
    /**
     * The list the adapter shows. Page-1 results replace it; later pages are appended to it.
     */
    private List<ClockInBean.ResultBean.ListBean> list = new ArrayList<>();
    /**
     * Set in onCreateView so setUserVisibleHint does nothing until this fragment has inflated its
     * view.
     */
    private boolean isPrepared;
    private View view;
    private TextView clock_login;
    private LinearLayout clock_user;
    private ClockInAdapter adapter;
    private LinearLayout data_no;
    private ImageView no_iv;
    private TextView no_tv;
    /**
     * Last parsed response state and message, assigned by the list and delete calls and read by
     * handler case 2 for its toast.
     */
    private JsonResult result;
    private TextView clockinname;
    private String nickname;
    /**
     * Last full list response; case 1 reads its rows and totals, and onItemClickShare reads its QR
     * code and sign-in count.
     */
    private ClockInBean clockInBean;
    private TextView clockinnum;
    /**
     * 1-based page number sent as startNum. Refresh and onResume reset it to 1; load-more
     * increments it; a failed load-more steps it back.
     */
    private int page = 1;
    private SmartRefreshLayout refresh;
    private TextView tv_sum_num;


    /**
     * 跳转详情页
     */
    private static final int DETAIL_GREQUEST_CODE = 1;
    /**
     * Holds the rows of the page being applied before they are copied into list.
     */
    private List<ClockInBean.ResultBean.ListBean> tempList = new ArrayList<>();
    /**
     * Like state, like count and comment count returned by the detail screen, applied to the
     * clicked row by handler case 9.
     */
    private boolean zan;
    private int commentnum;
    private int zannum;
    /**
     * Index of the row whose like button was last tapped; read by handler cases 3 to 6 when the
     * like response arrives.
     */
    private int zanpos;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Network or server failure: shows the empty view with the no-signal image.
                case 0:
                    no_iv.setImageResource(R.mipmap.no_signal);
                    no_tv.setText("信号走丢啦~");
                    data_no.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // Success with a non-null list: an empty page becomes a fresh empty list.
                    if (clockInBean.getResult().getList().size() > 0) {
                        tempList = clockInBean.getResult().getList();
                    }else{
                        tempList = new ArrayList<ClockInBean.ResultBean.ListBean>();
                    }

                    // Page 1 replaces everything, re-attaches listeners and the empty-state check
                    // in initEvent, and refreshes the header totals.
                    if (page == 1){
                        list.clear();
                        list.addAll(tempList);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        initEvent();
                        tempList.clear();
                        clockinnum.setText(String.valueOf(clockInBean.getResult().getPunchRecordAmount()));
                        if (!TextUtils.isEmpty(clockInBean.getResult().getPunchRecordUserAmount())){
                            // The user-count line is only updated when the server sends a
                            // non-empty value, so an old value stays otherwise.
                            tv_sum_num.setText("有"+clockInBean.getResult().getPunchRecordUserAmount()+"人跟你一起在坚持");
                        }
                    }else{
                        // Later pages append, so with pageSize 10 the third page adds rows 20 to
                        // 29 to the list.
                        list.addAll(tempList);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        tempList.clear();
                    }

                    // Stops further load-more attempts once the server reports the final page; a
                    // page-1 refresh reopens it through SmartRefreshLayout's own reset.
                    if (clockInBean.getResult().isIsLastPage()){
                        refresh.finishLoadMoreWithNoMoreData();
                    }

                    break;
                case 2:
                    // Token error: shows the message of the shared result field and opens the
                    // login screen.
                    ToastUtils.showToast(getActivity(), result.getMessage().toString());
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    // Unlike succeeded: clears the flag and lowers the count, so a count of "5"
                    // becomes 4.
                    list.get(zanpos).setIsLikeUser(false);
                    list.get(zanpos).setUserLikeAmount(Integer.parseInt(list.get(zanpos).getUserLikeAmount()) - 1);
                    adapter.notifyItemChanged(zanpos);
                    Logger.d("222");
                    break;
                case 4:
                    // Unlike failed: puts the liked flag back.
                    list.get(zanpos).setIsLikeUser(true);
                    adapter.notifyItemChanged(zanpos);
                    break;
                case 5:
                    // Like succeeded: sets the flag and raises the count, "5" becoming 6.
                    list.get(zanpos).setIsLikeUser(true);
                    list.get(zanpos).setUserLikeAmount(Integer.parseInt(list.get(zanpos).getUserLikeAmount()) + 1);
                    adapter.notifyItemChanged(zanpos);
                    Logger.d("333");
                    break;
                case 6:
                    // Like failed: puts the unliked flag back.
                    list.get(zanpos).setIsLikeUser(false);
                    adapter.notifyItemChanged(zanpos);
                    break;
                case 7:
                    // Delete confirmed by the server: removes the row chosen in myClockDelete.
                    list.remove(detelepos);
                    adapter.notifyDataSetChanged();
                    break;
                case 8:
                    ToastUtils.showToast(getActivity(), getResources().getString(R.string.okgofail));
                    break;
                // Result from the detail screen. The like flag is only overwritten when it differs
                // from zan; both counts are then copied in. Example: a liked row with zan false,
                // zannum 4 and commentnum 2 ends unliked showing 4 likes and 2 comments.
                case 9:
                    if (adapter != null) {
                        if (list.get(clickposition).isIsLikeUser()) {
                            if (!zan) {
                                list.get(clickposition).setIsLikeUser(false);
                            }
                        } else {
                            if (zan) {
                                list.get(clickposition).setIsLikeUser(true);
                            }
                        }

                        list.get(clickposition).setCommentAmount(commentnum);

                        list.get(clickposition).setUserLikeAmount(zannum);
                        adapter.notifyItemChanged(clickposition);

                    }
                    break;

                // The detail screen reported the record deleted, so the row that opened it is
                // removed.
                case 10:
                    if (adapter != null) {
                        list.remove(clickposition);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }

        }
    };
    /**
     * Index of the row awaiting delete confirmation, set in myClockDelete and read by ShowDialog
     * and handler case 7.
     */
    private int detelepos;
    /**
     * Index of the row that opened the detail screen, used when its result comes back.
     */
    private int clickposition;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up later in initView; here only the layout is inflated and isPrepared
        // is raised.
        view = inflater.inflate(R.layout.fragmentclockin, container, false);
        isPrepared = true;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because setUserVisibleHint writes to clockinname, recyclerView
        // and the empty view that it finds.
        initView();
        // Forces a first load and sign-in check; the response is handled later on the main thread,
        // after the adapter below has been assigned.
        setUserVisibleHint(true);

        initRefresh();

        // Starts with no data; handler case 1 supplies the list through setList.
        adapter = new ClockInAdapter(getActivity(), null);
        recyclerView.setAdapter(adapter);
    }


    /**
     * 初始化控件
     */
    private void initView() {
        // Registers this fragment for comment, like and delete taps raised through the ClockUtils
        // singleton.
        ClockUtils.getInstance().setClockComment(this);
        ClockUtils.getInstance().setClockZan(this);
        ClockUtils.getInstance().setClockDelete(this);
        // Cached nickname from SharedPreferences, empty when none is stored.
        nickname = (String) SPUtils.get(getActivity(), "nickname", "");
        clockinname = (TextView) view.findViewById(R.id.clockinname);

        clockinnum = (TextView) view.findViewById(R.id.clockinnum);
        tv_sum_num = (TextView) view.findViewById(R.id.clock_with_num);

        /**下拉刷新*/
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Nested scrolling is disabled so the RecyclerView does not take part in nested scrolling
        // with enclosing views.
        recyclerView.setNestedScrollingEnabled(false);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当RecyclerView控件没拖动时，重新开始加载图片
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getActivity()).resumeRequests();
                } else {
                    //当RecyclerView控件拖动时，停止加载图片
                    Glide.with(getActivity()).pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        data_no = (LinearLayout) view.findViewById(R.id.data_no);
        no_iv = (ImageView) view.findViewById(R.id.no_iv);
        no_tv = (TextView) view.findViewById(R.id.no_tv);


        clock_login = (TextView) view.findViewById(R.id.clock_login);    //登录
        clock_user = (LinearLayout) view.findViewById(R.id.clock_user);

        clock_login.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to page 1 means each return to this screen, including from the detail screen,
        // reloads from the first page.
        page = 1;
        setUserVisibleHint(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only once the view is inflated and the fragment is visible; this is also reached
        // from onActivityCreated and onResume.
        if (isPrepared && isVisibleToUser) {
            nickname = (String) SPUtils.get(getActivity(), "nickname", "");
            clockinname.setText(nickname);
            // When signed in, the list is fetched and shown; otherwise the list and user header
            // are hidden and the login prompt and empty card image appear.
            if (CommonUtils.getUserLocal(getActivity())) {
                getClockInOkGo();

                recyclerView.setVisibility(View.VISIBLE);
                clock_user.setVisibility(View.VISIBLE);
                clock_login.setVisibility(View.GONE);
                data_no.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                clock_user.setVisibility(View.GONE);
                clock_login.setVisibility(View.VISIBLE);
                no_iv.setImageResource(R.mipmap.no_card);
                no_tv.setText("您还没有打过卡啦~");
                data_no.setVisibility(View.VISIBLE);

            }
        }
    }

    /*刷新数据*/
    private void initRefresh() {

        // Content ignores touches while a refresh or load-more is running, so rows cannot be
        // tapped while the list is being replaced.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again from page 1; load-more asks for the next page.
                page = 1;
                getClockInOkGo();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getClockInOkGo();
            }
        });
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The login prompt is the only view wired to this listener.
        switch (v.getId()) {
            case R.id.clock_login:
                Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent1);
                break;

        }
    }

    /**
     * Fetches one page of the user's clock-in records, ten per page, for the current page value.
     */
    private void getClockInOkGo() {
        String userId = (String) SPUtils.get(getActivity(), "userid", "");
        String autoToken = (String) SPUtils.get(getActivity(), "token", "");

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("startNum", String.valueOf(page));
        map.put("pageSize", "10");
        map.put("token", autoToken);
        JSONObject jsonObject = new JSONObject(map);
        String cacheKey = "URL_CLOCKIN";
        // The fragment tag lets onDestroy cancel this request; the body is the JSON built from the
        // map above.
        OkGo.<String>post("https://www.service.example/loveHomeService/homeService/getPunchRecordOwnerList")
                .tag(this)
                .cacheKey(cacheKey)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.i("URL_CLOCKIN" + response.body().toString());
                        // Only state and message are read first; the full ClockInBean is parsed
                        // just when the state matches the network_ok string.
                        result = Json.json_message(response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            clockInBean = gson.fromJson(response.body().toString(), new TypeToken<ClockInBean>() {
                            }.getType());
                            // A null list is not shown; a load-more attempt steps page back so the
                            // same page is asked for again next time.
                            if (clockInBean.getResult().getList() != null) {
                                handler.sendEmptyMessage(1);
                            } else if (page > 1) {
                                page--;
                            }
                        } else {
                            // A token error sends the user to login; any other server state shows
                            // the server's message.
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(getActivity(), result.getMessage());
                            }
                            // Step page back so a later load-more retries the same page: a failed
                            // load of page 3 leaves page at 2, and the next load-more asks for 3
                            // again.
                            if (page > 1) {
                                page--;
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network failure: toast, same page rollback, then the no-signal view.
                        super.onError(response);
                        ToastUtils.showToast(getActivity(), getString(R.string.okgofail));
                        if (page > 1) {
                            page--;
                        }
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both indicators are stopped whatever the outcome, as it is not tracked
                        // which of refresh or load-more started the call.
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                    }
                });
    }


    /**
     * 隐藏暂无数据，设置监听
     */
    private void initEvent() {
        // Listeners are set again on each page-1 load; the empty-card view appears only when the
        // list has no rows.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemClickShareListener(this);

        if (list.size() > 0) {
            data_no.setVisibility(View.GONE);
        } else {
            no_iv.setImageResource(R.mipmap.no_card);
            no_tv.setText("您还没有打过卡啦~");
            data_no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged with this fragment, so their callbacks do not run
        // after destruction.
        OkGo.getInstance().cancelTag(this);//以 Fragment 为 Tag 取消请求
        // Unregisters from EventBus only if registered, since unregistering an unknown subscriber
        // is not attempted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Saved so the result from the detail screen, matched by DETAIL_GREQUEST_CODE, is applied
        // to this row.
        clickposition = position;
        Intent intent = new Intent(getActivity(), ReadClockDetailActivity.class);
        intent.putExtra("punchRecordId", list.get(position).getPunchRecordId());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, DETAIL_GREQUEST_CODE);
    }

    @Override
    public void myClockComment(int comment) {
        // A comment tap opens the same detail screen as a row tap, with the same result handling.
        clickposition = comment;
        Intent intent = new Intent(getActivity(), ReadClockDetailActivity.class);
        intent.putExtra("punchRecordId", list.get(comment).getPunchRecordId());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, DETAIL_GREQUEST_CODE);
    }

    @Override
    public void myClockZan(int zan) {
        // The tapped row is saved for the handler. A liked row sends the cancel request; an
        // unliked row sends the like request.
        zanpos = zan;
        Logger.d("zan" + list.get(zan).isIsLikeUser());
        if (list.get(zan).isIsLikeUser()) {
            getQuZan(list.get(zan).getPunchRecordId());
        } else {
            getZan(list.get(zan).getPunchRecordId());
        }
    }

    /**
     * 取消赞
     */
    private void getQuZan(String bookListId) {
        // Sends the unlike request for one record; handler case 3 applies success and case 4
        // restores the flag on failure.
        String userId = (String) SPUtils.get(getActivity(), "userid", "");
        String token = (String) SPUtils.get(getActivity(), "token", "");

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("punchRecordId", bookListId);
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);
        String cacheKey = "qureadzan";
        OkGo.<String>post("https://www.service.example/loveHomeService/likeService/likePunchRecordCancel")
                .tag(this)
                .cacheKey(cacheKey)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A local JsonResult is used here, so the shared result field is left
                        // unchanged.
                        JsonResult result = Json.json_message(response.body().toString());
                        Logger.d("取消赞" + response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(3);
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(getActivity(), result.getMessage());
                            }
                            handler.sendEmptyMessage(4);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport errors leave the row unchanged and show the no-signal empty
                        // view.
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    /**
     * 点赞
     */
    private void getZan(String bookListId) {
        // Sends the like request for one record; handler case 5 applies success and case 6
        // restores the flag on failure.
        String userId = (String) SPUtils.get(getActivity(), "userid", "");
        String token = (String) SPUtils.get(getActivity(), "token", "");

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("punchRecordId", bookListId);
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);
        String cacheKey = "readzan";
        OkGo.<String>post("https://www.service.example/loveHomeService/likeService/likePunchRecord")
                .tag(this)
                .cacheKey(cacheKey)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only the state is checked; success lets the handler raise the count
                        // locally instead of reloading the list.
                        JsonResult result = Json.json_message(response.body().toString());
                        Logger.d("赞" + response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            handler.sendEmptyMessage(5);
                            Logger.d("0000");
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(getActivity(), result.getMessage());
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

    @Override
    public void myClockDelete(int postion) {
        // The index is stored before the dialog opens because the confirm button reads it later.
        detelepos = postion;
        ShowDialog();

    }


    /**
     * Builds and shows the delete confirmation dialog, sized from the screen: on a 1080 by 1920
     * screen it is 810 wide with a minimum height of 441.
     */
    public void ShowDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.ShowDialogStyle);
        View dialogView = View.inflate(getActivity(), R.layout.dialog_normal, null);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        TextView content = (TextView) dialogView.findViewById(R.id.content);
        TextView view = (TextView) dialogView.findViewById(R.id.view);

        // The title text is set but the title view is hidden, so only the question shows.
        title.setVisibility(View.GONE);
        title.setText("提醒");
        content.setText("确认删除此打卡记录吗？");

        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialogView.setMinimumHeight((int) (ScreenSizeUtils.getInstance(getActivity()).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (ScreenSizeUtils.getInstance(getActivity()).getScreenWidth() * 0.75f);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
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
                // The delete request is only sent when the record id is neither empty nor null;
                // otherwise the dialog just closes.
                if (!ClassPathResource.isEmptyOrNull(list.get(detelepos).getPunchRecordId()))
                    getDeteleOkGo(list.get(detelepos).getPunchRecordId());
            }
        });
        dialog.show();
    }

    /**
     * Deletes one record on the server; success posts 7 to remove the row, other server states
     * post 8.
     */
    private void getDeteleOkGo(String punchRecordId) {
        String userId = (String) SPUtils.get(getActivity(), "userid", "");
        String autoToken = (String) SPUtils.get(getActivity(), "token", "");

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("punchRecordId", punchRecordId);
        map.put("token", autoToken);
        JSONObject jsonObject = new JSONObject(map);
        String cacheKey = "delete";
        OkGo.<String>post("https://www.service.example/loveHomeService/homeService/deletePunchRecord")
                .tag(this)
                .cacheKey(cacheKey)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Stores into the shared result field, which handler case 2 reads for its
                        // token-error toast.
                        result = Json.json_message(response.body().toString());
                        Logger.d("删除" + response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            handler.sendEmptyMessage(7);
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(getActivity(), result.getMessage());
                            }
                            // After a token error or server message, a generic failure toast also
                            // follows through case 8.
                            handler.sendEmptyMessage(8);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport errors leave the list unchanged and show the no-signal view.
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    //返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case DETAIL_GREQUEST_CODE:
                // Only a RESULT_OK return carries the extras this code reads.
                if (resultCode == FragmentActivity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    Logger.d("QQQQQ回调数据//////" + bundle.toString());
                    //获取Intent中的Bundle数据
                    commentnum = bundle.getInt("comment");
                    zannum = bundle.getInt("zan");
                    zan = bundle.getBoolean("zanstatus");
                    boolean isdelete = bundle.getBoolean("delete");

                    if (!TextUtils.isEmpty(String.valueOf(commentnum)) && !TextUtils.isEmpty(String.valueOf(zannum)) && !TextUtils.isEmpty(String.valueOf(zanpos))) {
                        // Copies the returned like state and counts into the row at clickposition.
                        handler.sendEmptyMessage(9);
                    }

                    // Sent after message 9, so the row is updated first and then removed when the
                    // detail screen deleted it.
                    if (isdelete) {
                        handler.sendEmptyMessage(10);
                    }


                }
                break;
        }
    }


    @Override
    public void onItemClickShare(int position) {
        // Sharing needs a signed-in user; otherwise the login flow is started instead.
        if (CommonUtils.getUserLocal(getActivity())) {
            // The QR code and sign-in count come from the last list response, so nothing opens
            // before a load has succeeded.
            if (clockInBean != null && clockInBean.getResult() != null) {
                Intent intent = new Intent(getActivity(), SignInNewShareActivity.class);
                intent.putExtra("headIcon", list.get(position).getAvatarUrl());
                intent.putExtra("nickName", list.get(position).getNickName());
                intent.putExtra("content", list.get(position).getPunchRecord());
                intent.putExtra("bookName", list.get(position).getBookName());
                intent.putExtra("qrCode", clockInBean.getResult().getQrcode());
                intent.putExtra("day", clockInBean.getResult().getSumSignCount());
                startActivity(intent);
                // Slides the share screen up from the bottom.
                getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }
        } else {
            // CommonUtils handles the move to the login screen.
            CommonUtils.toLogin(getActivity());
        }
    }

}
