/*
 * Shows a paged feed of reading check-in records in a pull-to-refresh list, and lets the user
 * like, unlike, comment on, share and delete entries. Every network call goes through OkGo, and
 * each callback posts a numbered message to the handler, which edits the shared list and tells the
 * adapter what changed. The list, the current page and the position fields clickposition, zanpos
 * and detelepos are shared between click handlers, request callbacks and the handler. Each
 * position must therefore be stored before its request or activity starts. Results from the detail
 * screen come back through onActivityResult and are merged into the row that opened it.
 */
package club.bravevex.lovebook.fragment.thirdfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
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
import club.bravevex.lovebook.adapter.CommunityAdapter;
import club.bravevex.lovebook.base.BaseLazyLoad;
import club.bravevex.lovebook.bean.CommunityBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.interfaces.ClockUtils;
import club.bravevex.lovebook.interfaces.CommunityComment;
import club.bravevex.lovebook.interfaces.CommunityDelete;
import club.bravevex.lovebook.interfaces.CommunityZan;
import club.bravevex.lovebook.ui.LoginActivity;
import club.bravevex.lovebook.ui.MyClockInActivity;
import club.bravevex.lovebook.ui.ReadClockActivity;
import club.bravevex.lovebook.ui.ReadClockDetailActivity;
import club.bravevex.lovebook.ui.ShowReaderActivity;
import club.bravevex.lovebook.ui.SignInShareNewActivity;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ScreenSizeUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.GuideView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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
 * 社区
 */

public class CommunityFragment extends BaseLazyLoad implements View.OnClickListener, CommunityZan, CommunityComment, CommunityDelete, CommunityAdapter.OnItemClickListener, CommunityAdapter.OnItemClickShareListener {

    /**
     * Request code for the detail screen; onActivityResult merges the counts, like state and
     * delete flag it returns into the row at clickposition.
     */
    private static final int DETAIL_GREQUEST_CODE = 1;
    /**
     * Request code for the user's own check-in list; any return with this code reloads the feed
     * from page one.
     */
    private static final int DETAIL_GREQUEST_MYCLOCKCODE = 1002;
    private static final int SHARE_CODE = 1002;
    private View view;
    private RecyclerView recyclerView;
    private CommunityAdapter adapter;
    private LinearLayout data_no;
    /**
     * Comment count returned by the detail screen, written into the row by handler message 9.
     */
    private int commentnum;
    /**
     * Like state returned by the detail screen, applied to the row by handler message 9.
     */
    private boolean zan;
    /**
     * Last reply parsed by the feed, like or delete request; handler message 2 shows its message
     * text.
     */
    private JsonResult result;
    /**
     * Like count returned by the detail screen, written into the row by handler message 9.
     */
    private int zannum;
    private ImageView no_iv;
    private TextView no_tv;


    /**
     * Latest page reply; the share action also reads its QR code and sign count.
     */
    private CommunityBean communityBean;

    /**
     * Rows handed to the adapter; pages are appended here, and like, detail and delete updates
     * edit it in place by index.
     */
    private List<CommunityBean.ResultBean.ListBean> list = new ArrayList<>();
    private String userid;
    /**
     * One-based page number sent as startNum. Refresh sets it to 1, load-more increments it, and a
     * failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Holds one page of rows while they are copied into list.
     */
    private List<CommunityBean.ResultBean.ListBean> tempList = new ArrayList<>();
    private SmartRefreshLayout refresh;

    private int clickposition; //详情进去定位
    /**
     * Row whose like or unlike request is in flight; handler messages 3 to 6 update this index.
     */
    private int zanpos;
    private String nickname;
    private ImageView third_img_float;
    /**
     * Row chosen for deletion, read by the dialog's confirm button and by handler message 7.
     */
    private int detelepos;
    private TextView myClockTv;
    private ImageView ddsPic;
    private GuideView guideView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in a field because initView looks up every child view from it.
        view = inflater.inflate(R.layout.fragmentcommunity, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView must run before initRefresh, because it assigns the refresh field that
        // initRefresh attaches listeners to.
        initView();
        initValue();
        nickname = (String) SPUtils.get(mContext, "nickname", "");
        userid = (String) SPUtils.get(mContext, "userid", "");
        initRefresh();
        // The adapter starts with no rows; handler message 1 gives it list once the first page
        // arrives.
        adapter = new CommunityAdapter(mContext, null);
        recyclerView.setAdapter(adapter);
        super.onActivityCreated(savedInstanceState);

    }

    private void initView() {
        // Registers this fragment with the ClockUtils singleton for the comment, like and delete
        // interfaces it implements.
        ClockUtils.getInstance().setCommunityComment(this);
        ClockUtils.getInstance().setCommunityZan(this);
        ClockUtils.getInstance().setCommunityDelete(this);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        //禁止item闪烁
        recyclerView.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Pauses Glide image requests while the list is dragged or flinging, and resumes them once
        // it settles. The activity check matters because Glide refuses to start a load for a
        // destroyed activity.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                        Glide.with((Activity) mContext).resumeRequests();
                    }
                } else {
                    if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                        Glide.with((Activity) mContext).pauseRequests();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        data_no = (LinearLayout) view.findViewById(R.id.data_no);
        no_iv = (ImageView) view.findViewById(R.id.no_iv);
        no_tv = (TextView) view.findViewById(R.id.no_tv);
        myClockTv = (TextView) view.findViewById(R.id.myClockTv);
        ddsPic = view.findViewById(R.id.ddsPic);
        // Opens the user's own check-ins with a request code, so that coming back reloads the feed
        // in onActivityResult.
        myClockTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyClockInActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task and clears the
                // activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, DETAIL_GREQUEST_MYCLOCKCODE);
            }
        });
        ddsPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ShowReaderActivity.class));
            }
        });
        third_img_float = (ImageView) view.findViewById(R.id.third_img_float);
        third_img_float.setOnClickListener(this);

    }

    @Override
    protected void lazyLoad() {
        // autoRefresh shows the header and fires the refresh listener set in initRefresh, which
        // resets page to 1 and fetches.
        refresh.autoRefresh();
    }


    private void initRefresh() {
        // A refresh restarts at page 1, so handler message 1 replaces the list instead of
        // appending to it.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getCommunityOkGo();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more increments before fetching. For example, from page 2 it requests
                // startNum 3; if that fails, onError steps back to 2, so the next attempt asks for
                // page 3 again.
                page++;
                getCommunityOkGo();
            }
        });
    }

    private void getCommunityOkGo() {
        // Credentials are read fresh on each call, so a login made after the fragment opened is
        // used.
        String userid = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");

        Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("startNum", String.valueOf(page));
        // The page size is fixed at 10 rows.
        map.put("pageSize", "10");
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);

        // Tagging with this lets onDestroy cancel the request through OkGo.cancelTag.
        OkGo.<String>post("https://api.service.example/loveHomeService/homeService/getPunchRecordList").tag(this).cacheKey("home").upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Logger.i("result" + response.body());
                result = Json.json_message(response.body());
                // The reply is parsed twice: once as JsonResult for the state, and once as
                // CommunityBean for the rows. Message 1 is sent only when the list field is
                // present, so a null list leaves the screen as it was.
                if (result.getState().equals(getString(R.string.network_ok))) {
                    Gson gson = new Gson();
                    communityBean = gson.fromJson(response.body(), new TypeToken<CommunityBean>() {
                    }.getType());
                    if (communityBean.getResult().getList() != null) {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    // A token error opens the login screen through message 2, while other errors
                    // toast the server message. Either way message 0 then shows the no-signal
                    // placeholder.
                    if (result.getState().equals(getString(R.string.tokenerr))) {
                        handler.sendEmptyMessage(2);
                    } else {
                        ToastUtils.showToast(mContext, result.getMessage());
                    }
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showToast(mContext, getString(R.string.okgofail));
                // A failed first page shows the placeholder. A failed later page only rewinds page
                // and keeps the rows already shown.
                if (page > 1) {
                    page--;
                } else {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refresh.finishLoadMore();
                refresh.finishRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // home_rl has no action. The floating button opens ReadClockActivity when
        // CommonUtils.getUserLocal returns true, and the login screen otherwise.
        switch (v.getId()) {
            case R.id.home_rl:
                break;
            case R.id.third_img_float:
                if (CommonUtils.getUserLocal(mContext)) {
                    startActivity(new Intent(mContext, ReadClockActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Applies request results to the views. 0 shows the no-signal placeholder, 1 applies a page,
     * and 2 handles a token error. 3 to 6 settle a like or unlike, 7 and 8 settle a delete, and 9
     * and 10 apply detail-screen results.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    no_iv.setImageResource(R.mipmap.no_signal);
                    no_tv.setText("信号走丢啦~");
                    data_no.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // tempList then points at the bean's own list, so clearing tempList after
                    // copying also empties that list; list keeps its own copies of the references.
                    if (communityBean.getResult().getList().size() > 0) {
                        tempList = communityBean.getResult().getList();
                    } else {
                        tempList = new ArrayList<>();
                    }
                    // Page 1 replaces all rows and runs initEvent to bind listeners and set the
                    // empty view. Later pages append: a page-3 reply of 10 rows grows list from 20
                    // to 30.
                    if (page == 1) {
                        list.clear();
                        list.addAll(tempList);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        initEvent();
                        tempList.clear();
                    } else {
                        list.addAll(tempList);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        tempList.clear();
                    }
                    // On the last page, further load-more is turned off until the next refresh.
                    if (communityBean.getResult().isIsLastPage()) {
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    break;
                case 2:
                    // Shows the message of whichever reply last set the shared result field, then
                    // sends the user to log in.
                    ToastUtils.showToast(mContext, result.getMessage());
                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(loginIntent);
                    break;
                case 3:
                    // Unlike accepted: clear the flag and subtract one from the count.
                    list.get(zanpos).setIsLikeUser(false);
                    list.get(zanpos).setUserLikeAmount(list.get(zanpos).getUserLikeAmount() - 1);
                    adapter.notifyItemChanged(zanpos);
                    break;
                case 4:
                    // Unlike refused: restore the liked flag; the count was never changed.
                    list.get(zanpos).setIsLikeUser(true);
                    adapter.notifyItemChanged(zanpos);
                    break;
                case 5:
                    // Like accepted: set the flag and add one to the count.
                    list.get(zanpos).setIsLikeUser(true);
                    list.get(zanpos).setUserLikeAmount(list.get(zanpos).getUserLikeAmount() + 1);
                    adapter.notifyItemChanged(zanpos);
                    break;
                case 6:
                    // Like refused with the no_user state: keep the row unliked.
                    list.get(zanpos).setIsLikeUser(false);
                    adapter.notifyItemChanged(zanpos);
                    break;
                case 7:
                    // The deleted row is removed, and the whole list is redrawn because every
                    // later position shifts down by one.
                    list.remove(detelepos);
                    adapter.notifyDataSetChanged();
                    break;
                case 8:
                    ToastUtils.showToast(mContext, getResources().getString(R.string.okgofail));
                    break;
                case 9:
                    // The like flag ends equal to zan: it is changed only when it differs. The
                    // comment and like counts are then overwritten with the detail screen's
                    // values.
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
                case 10:
                    if (adapter != null) {
                        // The detail screen reported the record as deleted, so the row that opened
                        // it is dropped.
                        list.remove(clickposition);
                        adapter.notifyDataSetChanged();
                    }

                    break;
            }
        }
    };

    /**
     * Runs only on page-1 replies. It rebinds the item and share listeners, and shows the
     * empty-content placeholder when that page produced no rows.
     */
    private void initEvent() {
        adapter.setOnItemClickListener(this);
        adapter.setOnItemClickShareListener(this);
        if (list.size() > 0) {
            data_no.setVisibility(View.GONE);
        } else {
            no_iv.setImageResource(R.mipmap.no_content);
            no_tv.setText("这里什么也没有哦~");
            data_no.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels every request tagged with this fragment, so no callback runs after destruction.
        OkGo.getInstance().cancelTag(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onItemClick(int pos) {
        clickposition = pos;
        Intent intent = new Intent(mContext, ReadClockDetailActivity.class);
        intent.putExtra("punchRecordId", list.get(pos).getPunchRecordId());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, DETAIL_GREQUEST_CODE);
    }

    /**
     * 评论
     *
     * @param pos
     */
    @Override
    public void myClockComment(int pos) {
        // Comments open the same detail screen as tapping the row, with the same request code.
        clickposition = pos;
        Intent intent = new Intent(mContext, ReadClockDetailActivity.class);
        intent.putExtra("punchRecordId", list.get(pos).getPunchRecordId());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, DETAIL_GREQUEST_CODE);
    }

    /**
     * 点赞
     *
     * @param pos
     */
    @Override
    public void myClockZan(int pos) {
        // For a user who passes the login check, the current flag picks the request: liked rows
        // are unliked, others are liked. For anyone else, the flag is written back unchanged and
        // the row redrawn before the login screen opens.
        if (CommonUtils.getUserLocal(mContext)) {
            zanpos = pos;
            if (list.get(pos).isIsLikeUser()) {
                getQuZan(list.get(pos).getPunchRecordId());
            } else {
                getZan(list.get(pos).getPunchRecordId());
            }
        } else {
            if (list.get(pos).isIsLikeUser()) {
                list.get(pos).setIsLikeUser(true);
                adapter.notifyItemChanged(pos);
            } else {
                list.get(pos).setIsLikeUser(false);
                adapter.notifyItemChanged(pos);
            }
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * Success sends message 3. Any other state sends 2 or a toast, then 4 to restore the liked
     * look. A network error shows the no-signal placeholder through 0.
     */
    private void getQuZan(String punchRecordId) {
        String userid = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");

        Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("punchRecordId", punchRecordId);
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>post("https://api.service.example/loveHomeService/likeService/likePunchRecordCancel").tag(this).cacheKey("qureadzan").upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JsonResult result = Json.json_message(response.body());
                Logger.d("取消赞" + response.body());
                if (result.getState().equals(getString(R.string.network_ok))) {
                    handler.sendEmptyMessage(3);
                } else {
                    if (result.getState().equals(getString(R.string.tokenerr))) {
                        handler.sendEmptyMessage(2);
                    } else {
                        ToastUtils.showToast(mContext, result.getMessage());
                    }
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
     * Success sends message 5. A token error sends 2, and no_user sends 6 with a toast. Any other
     * state sends nothing, so the row is left as it was.
     */
    private void getZan(String punchRecordId) {
        String userid = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");

        Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("punchRecordId", punchRecordId);
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>post("https://api.service.example/loveHomeService/likeService/likePunchRecord").tag(this).cacheKey("readzan").upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                result = Json.json_message(response.body());
                Logger.d("赞" + response.body());
                if (result.getState().equals(getString(R.string.network_ok))) {
                    Gson gson = new Gson();
                    handler.sendEmptyMessage(5);
                } else {
                    if (result.getState().equals(getString(R.string.tokenerr))) {
                        handler.sendEmptyMessage(2);
                    } else if (result.getState().equals(getString(R.string.no_user))) {
                        handler.sendEmptyMessage(6);
                        ToastUtils.showToast(mContext, result.getMessage());
                    }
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
     * 删除自己的打卡记录
     *
     * @param pos
     */
    @Override
    public void myCommunityDelete(int pos) {
        // detelepos is stored before the dialog opens, because its confirm button reads it.
        if (CommonUtils.getUserLocal(mContext)) {
            detelepos = pos;
            ShowDialog();
        } else {
            CommonUtils.toLogin(mContext);
        }

    }

    /**
     * Confirmation dialog sized from the screen. On a 1080 by 1920 screen it is 810 wide with a
     * minimum height of (int)(1920 × 0.23) = 441, and centred. The title is hidden, so only the
     * question shows.
     */
    public void ShowDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.ShowDialogStyle);
        View view = View.inflate(mContext, R.layout.dialog_normal, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView contentTv = (TextView) view.findViewById(R.id.content);
        TextView view1 = (TextView) view.findViewById(R.id.view);
        title.setVisibility(View.GONE);
        title.setText("提醒");
        contentTv.setText("确认删除此打卡记录吗？");
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(mContext).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(mContext).getScreenWidth() * 0.75f); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog closes either way; the delete request is sent only when the record id
                // is neither empty nor null.
                if (!ClassPathResource.isEmptyOrNull(list.get(detelepos).getPunchRecordId()))
                    getDeteleOkGo(list.get(detelepos).getPunchRecordId());
            }
        });
        dialog.show();
    }

    /**
     * Success sends message 7 to remove the row. Other states send 2 or a toast, followed by 8. A
     * network error sends 0.
     */
    private void getDeteleOkGo(String punchRecordId) {
        String userid = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");

        Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("punchRecordId", punchRecordId);
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>post("https://api.service.example/loveHomeService/homeService/deletePunchRecord").tag(this).cacheKey("delete").upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                result = Json.json_message(response.body());
                Logger.d("删除" + response.body());
                if (result.getState().equals(getString(R.string.network_ok))) {
                    Gson gson = new Gson();
                    handler.sendEmptyMessage(7);
                } else {
                    if (result.getState().equals(getString(R.string.tokenerr))) {
                        handler.sendEmptyMessage(2);
                    } else {
                        ToastUtils.showToast(mContext, result.getMessage());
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case DETAIL_GREQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    Logger.d("QQQQQ回调数据//////" + bundle.toString());
                    commentnum = bundle.getInt("comment");
                    zannum = bundle.getInt("zan");
                    zan = bundle.getBoolean("zanstatus");
                    boolean detele = bundle.getBoolean("delete");
                    if (!TextUtils.isEmpty(String.valueOf(commentnum)) && !TextUtils.isEmpty(String.valueOf(zannum)) && !TextUtils.isEmpty(String.valueOf(zanpos))) {
                        handler.sendEmptyMessage(9);
                    }
                    if (detele) {
                        handler.sendEmptyMessage(10);
                    }
                }
                break;
            case DETAIL_GREQUEST_MYCLOCKCODE:
                // A return from the user's own check-ins reloads the feed whatever the result code
                // is.
                refresh.autoRefresh();
                break;
        }
    }

    /**
     * 分享
     *
     * @param position
     */
    @Override
    public void onItemClickShare(int position) {
        // Sharing needs the QR code and sign count from the latest page reply. If either is empty,
        // the current page is fetched again and nothing opens, so the user has to tap again.
        if (CommonUtils.getUserLocal(mContext)) {
            if (communityBean == null || communityBean.getResult() == null)
                return;
            if (TextUtils.isEmpty(communityBean.getResult().getQrcode()) || TextUtils.isEmpty(communityBean.getResult().getSumSignCount())) {
                getCommunityOkGo();
                return;
            }
            // The avatar, name, text and book come from the tapped row; the QR code and day count
            // come from the page reply.
            Intent intent = new Intent(mContext, SignInShareNewActivity.class);
            intent.putExtra("headIcon", list.get(position).getAvatarUrl());
            intent.putExtra("nickName", list.get(position).getNickName());
            intent.putExtra("content", list.get(position).getPunchRecord());
            intent.putExtra("bookName", list.get(position).getBookName());
            intent.putExtra("qrCode", communityBean.getResult().getQrcode());
            intent.putExtra("day", communityBean.getResult().getSumSignCount());
            startActivity(intent);
            // Replaces the default transition with the push_bottom animations.
            mContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    private void initGuide() {
        // The guide shows once. The "_guide3" flag defaults to true and is set false before
        // showing, so later calls return early. The GuideView is built once and shown only if it
        // is not already showing.
        if (isResume && isShown && !isHide) {
            boolean isGuide = (Boolean) SPUtils.get(mContext, "_guide3", true);
            if (!isGuide)
                return;
            SPUtils.put(mContext, "_guide3", false);
            ImageView img = new ImageView(mContext);
            img.setImageResource(R.mipmap.guide_src_2_1_2_3);

            if (guideView == null) {
                guideView = new GuideView.Builder(mContext)
                        .setTargetView(R.id.myClockTv)
                        .setHintView(img)
                        .setDx((int) getResources().getDimension(R.dimen.dp_5))
                        .setHintViewMarginRight((int) getResources().getDimension(R.dimen.dp_15))
                        .setHintViewDirection(Gravity.LEFT | Gravity.TOP)
                        .setmForm(1122)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                guideView.hide();
                            }
                        }).create();
            }
            if (!guideView.isShowed())
                guideView.show();
        }
    }

    public void forceRefreshData() {
        // The refresh field is null until initView has run, so a call made before then does
        // nothing.
        if (refresh != null) refresh.autoRefresh();
    }

    private void initValue() {
    }
}
