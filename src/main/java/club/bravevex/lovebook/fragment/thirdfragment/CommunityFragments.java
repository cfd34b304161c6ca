/*
 * Shows a paged feed of punch records fetched from a remote service, and lets the user like,
 * unlike, comment on or reply to them. getWeiXinDataOkGo posts the current page with the stored
 * user id and token. Its callback parses the body into homeBean and sends message 1 to handler,
 * which replaces list on page 1 or appends to it on later pages, then builds or notifies the
 * adapter. Like and reply taps arrive through the HomeZan and HomeZuiComment callbacks registered
 * on BookUtils, and comment taps arrive through the adapter; each edits list and refreshes the row
 * before its request is sent, and no request outcome changes list. Every request is tagged with
 * this fragment so that onDestroyView can cancel them together.
 */
package club.bravevex.lovebook.fragment.thirdfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.interfaces.BookUtils;
import club.bravevex.lovebook.interfaces.CommentClickListener;
import club.bravevex.lovebook.interfaces.HomeZan;
import club.bravevex.lovebook.interfaces.HomeZuiComment;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.ui.weixin.HomeBean;
import club.bravevex.lovebook.ui.weixin.HomeRecycleViewAdapters;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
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
import java.util.Map;

import org.json.JSONObject;

/**
 * The three callback interfaces are how row actions reach this fragment. The adapter calls
 * onCommentClick, and the BookUtils singleton calls myHomeZan and myHomeZuiComment once
 * onActivityCreated has registered this instance.
 */
public class CommunityFragments extends Fragment implements View.OnClickListener, CommentClickListener,HomeZan,HomeZuiComment{
    private View view;
    private LinearLayout back;
    private RelativeLayout home_rl;
    private SmartRefreshLayout refresh;
    private TextView title;
    private RecyclerView recyclerView;
    private RelativeLayout home_rl1;
    /**
     * Holds the index, in the tapped record's like list, of the entry carrying the current userid.
     * myHomeZan sets it in its scan and uses it for the removal.
     */
    private int userLikeIndex;

    /*
     *评论
     */
    private EditText inputComment;
    /**
     * putongcomment is the index in list of the record a pending comment belongs to, and sposition
     * is the index of the replied-to comment within that record's comment list. Both are set
     * before the popup opens and are read later by SaveDiscuss when send is tapped.
     */
    private int sposition, putongcomment;
    private String comment;
    /**
     * "c" marks a top-level comment on a record and "s" marks a reply to an existing comment; with
     * any other value SaveDiscuss does nothing.
     */
    private String commenttype;
    private ListView home_list;
    private LinearLayout data_no;
    /**
     * Created by initEnent when a first page with rows arrives; initEnents, myHomeZan and
     * SaveDiscuss all call it and assume it exists.
     */
    private HomeRecycleViewAdapters adapter;
    /**
     * 本地保存的nickname userid
     */
    private String nickname;
    private String userid;

    /**
     * The list the adapter is built over, so every change made here is followed by a notify call
     * on adapter.
     */
    private List<HomeBean.ResultBean.ListBean> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because initView looks up every child view from it after onCreateView
        // has returned.
        view = inflater.inflate(R.layout.fragmentcommunitys, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView must run first because initValue and initRefresh use the views
        // it finds. nickname and userid are loaded before any tap can reach the like and comment
        // handlers that stamp them into list.
        initView();
        initValue();
        // Both values are read from SPUtils with an empty-string default, so they are empty when
        // nothing is stored.
        nickname = (String) SPUtils.get(getActivity(), "nickname", "");
        userid = (String) SPUtils.get(getActivity(), "userid", "");
        initRefresh();
        getWeiXinDataOkGo();
        // Registers this instance on the BookUtils singleton so like toggles and reply taps raised
        // there call myHomeZan and myHomeZuiComment.
        BookUtils.getInstance().setHome_zan(this);
        BookUtils.getInstance().setHome_zuiComment(this);

    }

    /**
     * 初始化id
     */
    private void initView() {
        back = (LinearLayout) view.findViewById(R.id.back);
        home_rl = (RelativeLayout) view.findViewById(R.id.home_rl);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        title = (TextView) view.findViewById(R.id.title);
        home_rl1 = (RelativeLayout) view.findViewById(R.id.home_rl);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        //滑动时暂停图片加载，停止时恢复
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getActivity()).resumeRequests();
                } else {
                    Glide.with(getActivity()).pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Empty-state panel: initEnent shows it when page 1 comes back with no rows and hides it
        // otherwise.
        data_no = (LinearLayout) view.findViewById(R.id.data_no);
        ImageView no_iv = (ImageView) view.findViewById(R.id.no_iv);
        TextView no_tv = (TextView) view.findViewById(R.id.no_tv);
        no_iv.setImageResource(R.mipmap.book_no);
        // The label reads "no check-in data yet".
        no_tv.setText("暂无打卡数据");
    }

    /**
     * 初始化数据
     */

    private void initValue() {
        // The back button is hidden for this screen.
        back.setVisibility(View.GONE);
        home_rl.setOnClickListener(this);
        title.setText("家");
        home_rl.setOnClickListener(this);



    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        // Every request below uses tag(this), so this one call drops all in-flight callbacks
        // before the views they touch go away.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the header animation plays for up to 1.5 seconds and
        // the feed reloads. It reloads using the current page value, unlike pull-to-refresh, which
        // resets page to 1 first.
        if(!hidden){
            refresh.autoRefresh();
            refresh.finishRefresh(1500);
            getWeiXinDataOkGo();

        }
    }

    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page to 1 makes handler clear list instead of appending to it. The
                // header then closes after a fixed second, whether or not the response has
                // arrived.
                page = 1;
                getWeiXinDataOkGo();
                refreshlayout.finishRefresh(1000);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is advanced before the request, and every failure path in the callback
                // steps it back, never below 1. For example, page 1 becomes 2; if the load fails
                // it returns to 1, so the next pull asks for page 2 again.
                page++;
                getWeiXinDataOkGo();
                refreshlayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * Holds the last parsed response. The network callback writes it and handler case 1 reads it.
     */
    private HomeBean homeBean;
    /**
     * page is 1-based and is sent as startNum together with a fixed pageSize of 10, so it is a
     * page number, not a row offset.
     */
    private int page = 1;
    /**
     * Kept in a field rather than as a local because handler case 2 reads its message after the
     * callback has returned.
     */
    private JsonResult result;

    private void getWeiXinDataOkGo() {
        // The user id and token are read from SPUtils again on every request, not taken from the
        // cached fields.
        String userId = (String) SPUtils.get(getActivity(), "userid", "");
        String token = (String) SPUtils.get(getActivity(), "token", "");

        // The body posted as JSON holds userId, startNum, pageSize and token, all as strings.
        Map map = new HashMap();
        map.put("userId", userId);
        map.put("startNum", String.valueOf(page));
        map.put("pageSize", "10");
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>post("https://api.lovehome.example/loveHomeService/homeService/getPunchRecordList")
                .tag(this)
                .cacheKey("home")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.i("result" + response.body().toString());
                        // Json.json_message extracts the status, and its state is compared against
                        // the network_ok and tokenerr string resources to choose a branch.
                        result = Json.json_message(response.body().toString());
                        Logger.i("result" + result.getState());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            homeBean = gson.fromJson(response.body().toString(), new TypeToken<HomeBean>() {
                            }.getType());
                            // Message 1 is sent only when the body has a result object; otherwise
                            // the screen is left as it was.
                            if (homeBean.getResult() != null) {
                                handler.sendEmptyMessage(1);
                            }

                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            //token过期
                            if (page > 1) page--;
                            // For an expired token, page is first stepped back, then message 2
                            // shows the server's message and opens LoginActivity.
                            handler.sendEmptyMessage(2);
                            handler.sendEmptyMessage(0);

                        } else {
                            // Any other state steps page back and toasts the message the server
                            // sent.
                            if (page > 1) page--;
                            ToastUtils.showToast(getActivity(), result.getMessage());
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A transport error also steps page back; the toast reads "login failed,
                        // please log in again".
                        if (page > 1) page--;
                        ToastUtils.showToast(getActivity(), "登录失败请重新登录");

                    }
                });
    }

    /**
     * Holds one page's rows between the response and the merge into list. Because it is assigned
     * homeBean's own list, clearing it after the merge also empties that list, but list already
     * holds the rows by then.
     */
    private List<HomeBean.ResultBean.ListBean> tempList = new ArrayList<>();
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // An empty page leaves tempList as the list emptied after the last merge, so
                    // nothing gets added. For example, if page 1 returns 0 rows, list ends up
                    // empty and initEnent shows data_no.
                    if (homeBean.getResult().getList().size() > 0) {
                        tempList = homeBean.getResult().getList();
                    }
                    // Page 1 replaces the contents of list and builds a new adapter; later pages
                    // append to list and only notify the existing adapter.
                    if (page == 1) {
                        list.clear();
                        list.addAll(tempList);
                        initEnent();
                        tempList.clear();
                    } else {
                        list.addAll(tempList);
                        initEnents();
                        tempList.clear();
                    }
                    // The server's last-page flag disables further load-more until the refresh
                    // layout is reset.
                    if (homeBean.getResult().isIsLastPage()) {
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    break;
                // Reached on an expired token: it shows result's message and opens the login
                // screen.
                case 2:
                    ToastUtils.showToast(getActivity(), result.getMessage().toString());
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    /**
     * 第一次刷新
     */
    private void initEnent() {
        // A new adapter is built over list on every first-page load, and this fragment is passed
        // as its comment-click listener. When list is empty the old adapter is left in place and
        // only the empty-state panel is shown.
        if (list.size() > 0){
            adapter = new HomeRecycleViewAdapters(getActivity(),list);
            adapter.onCommentClick(this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.notifyItemRemoved(adapter.getItemCount());
            data_no.setVisibility(View.GONE);
        }else {
            data_no.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 刷新
     */
    private void initEnents() {
        // Later pages only notify the existing adapter; data_no keeps whatever visibility page 1
        // gave it.
        if(list.size()>0){
            adapter.notifyDataSetChanged();
            adapter.notifyItemRemoved(adapter.getItemCount());

        }
    }

    @SuppressLint("WrongConstant")
    private void showPopupCommnet() {
        // A fresh popup is inflated on each open. The inputComment field is pointed at its
        // EditText, which popupInputMethodWindow and the send handler both read.
        final View discussView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_popupwindow, null);
        inputComment = (EditText) discussView.findViewById(R.id.et_discuss);
        TextView textSend = (TextView) discussView.findViewById(R.id.tv_confirm);
        // The popup is built non-focusable and made focusable before showAtLocation, so its
        // EditText can take keyboard input once it is shown.
        final PopupWindow discussWindow = new PopupWindow(discussView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        discussWindow.setTouchable(true);
        discussWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it. Returning false in both branches leaves the
                // event to the popup's normal handling.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // 点击窗口外部时关闭
                    discussWindow.dismiss();
                    return false;
                }

                return false;
            }
        });

        //1.设置PopupWindow可获得焦点
        discussWindow.setFocusable(true);
        //2.设置让PopupWindow可以响应外部点击事件
        discussWindow.setOutsideTouchable(true);
        discussWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        // This call replaces the mode set just before it, so only ADJUST_RESIZE applies to the
        // popup.
        discussWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        discussWindow.setBackgroundDrawable(new ColorDrawable(0x0000));

        //显示在屏幕底部
        int xPos = 0;
        // Shown full width along the bottom edge, with no horizontal offset.
        discussWindow.showAtLocation(discussView, Gravity.BOTTOM, xPos, 0);
        discussWindow.update();
        // Asks for the soft keyboard once the popup is up; see popupInputMethodWindow.
        popupInputMethodWindow();
        //PopupWIndow的onDismiss回调
        discussWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {


            }
        });
        textSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so input made only of spaces counts as empty; the "please
                // enter comment content" toast then appears and the popup stays open. Otherwise
                // the comment is saved with the commenttype set when the popup was opened, and the
                // popup closes.
                comment = inputComment.getText().toString().trim();
                Log.i("comment--------", comment);
                if (comment == null || "".equals(comment)) {
                    Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    SaveDiscuss(comment, commenttype);
                    discussWindow.dismiss();

                }
            }
        });
    }

    private void popupInputMethodWindow() {
        // A zero-delay post defers showSoftInput until after the current message, by which point
        // the popup is showing and the EditText is attached to a window.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                InputMethodManager inputMethodManager = (InputMethodManager) inputComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(inputComment, 0);
            }
        }, 0);
    }

    private void SaveDiscuss(String comment, String commenttype) {
        // String.valueOf of an int always produces digits, so this check passes for every value of
        // putongcomment, including its default 0.
        if (!ClassPathResource.isEmptyOrNull(String.valueOf(putongcomment))) {
            // A top-level comment gets empty first, second and last constructor fields and the
            // local nickname, text and userid. It is appended to the end of that record's comment
            // list, and the row is rebound before getCPing sends it with an empty commentUserId.
            if (commenttype.equals("c")) {
                list.get(putongcomment).getCommentList().add(list.get(putongcomment).getCommentList().size(),
                        new HomeBean.ResultBean.ListBean.CommentListBean("",
                                "",
                                nickname,
                                comment, userid,
                                ""));
                adapter.notifyItemChanged(putongcomment);
                // For example, a comment tapped on row 3 sets putongcomment to 3, appends to
                // list.get(3)'s comment list, rebinds row 3 and posts with that record's
                // punchRecordId.
                getCPing(list.get(putongcomment).getPunchRecordId(), comment, "");
            } else {
                // A reply copies the punchCommentId, nickName and userId of the comment at
                // sposition into the first, second and last constructor fields, so the new entry
                // records whom it answers.
                if (commenttype.equals("s")) {
                    list.get(putongcomment).getCommentList().add(list.get(putongcomment).getCommentList().size(),
                            new HomeBean.ResultBean.ListBean.CommentListBean(list.get(putongcomment).getCommentList().get(sposition).getPunchCommentId(),
                                    list.get(putongcomment).getCommentList().get(sposition).getNickName(),
                                    nickname,
                                    comment, userid,
                                    list.get(putongcomment).getCommentList().get(sposition).getUserId()));
                    adapter.notifyItemChanged(putongcomment);
                    // The replied-to comment's userId is sent as commentUserId, the one field that
                    // differs from a top-level comment request.
                    getSPing(list.get(putongcomment).getPunchRecordId(), comment, list.get(putongcomment).getCommentList().get(sposition).getUserId());

                }
            }


        }
    }

    /**
     * 点赞取消赞具体实现
     * @param position
     */
    @Override
    public void myHomeZan(int position) {
        // Toggles the like locally before contacting the server. If the row is already liked, the
        // user's entry is removed and the flag cleared before getQuZan runs; otherwise a
        // (nickname, userid) entry is appended and the flag set before getZan runs.
        if (list.get(position).isIsLikeUser()) {
            // The scan does not stop early, so the last matching entry wins. For example, with a
            // like list [A, me, B], userLikeIndex becomes 1 and the removal leaves [A, B].
            for (int j = 0; j < list.get(position).getUserLikeList().size(); j++) {
                if (userid.equals(list.get(position).getUserLikeList().get(j).getUserId())) {
                    userLikeIndex = j;
                }
            }
            list.get(position).getUserLikeList().remove(userLikeIndex);
            adapter.notifyItemChanged(position);
            list.get(position).setIsLikeUser(false);
            getQuZan(list.get(position).getPunchRecordId());
        } else {
            list.get(position).getUserLikeList().add(list.get(position).getUserLikeList().size(),
                    new HomeBean.ResultBean.ListBean.UserLikeListBean(nickname, userid));
            adapter.notifyItemChanged(position);
            list.get(position).setIsLikeUser(true);
            getZan(list.get(position).getPunchRecordId());

        }
    }

    /*
    外部评论点击实现
     */

    @Override
    public void onCommentClick(int position) {
        // A tap on a row's comment button records that row and marks the pending comment as
        // top-level before opening the input popup.
        this.putongcomment = position;
        commenttype = "c";
        showPopupCommnet();
    }

    @Override
    public void myHomeZuiComment(int position,List<HomeBean.ResultBean.ListBean.CommentListBean> zuiCommentList) {
        List<HomeBean.ResultBean.ListBean.CommentListBean> commentList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCommentList().equals(zuiCommentList)&&!userid.equals(zuiCommentList.get(position).getUserId())) {
                Logger.d("位置" + i);
                sposition = position;
                putongcomment = i;
                commenttype = "s";
                showPopupCommnet();
            }

        }
    }

    /*
     *取消赞
     */
    private void getQuZan(final String punchRecordId) {
        // Sends userId, punchRecordId and token to the like-cancel service. myHomeZan has already
        // changed list, so the callback only handles the error states.
        String userId = (String) SPUtils.get(getActivity(), "userid", "");
        String token = (String) SPUtils.get(getActivity(), "token", "");

        Map map = new HashMap();
        map.put("userId", userId);
        map.put("punchRecordId", punchRecordId);
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);


        OkGo.<String>post("https://api.lovehome.example/loveHomeService/likeService/likePunchRecordCancel")
                .tag(this)
                .cacheKey("qureadzan")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonResult result = Json.json_message(response.body().toString());
                        Logger.d("取消赞" + response.body().toString());
                        // On success nothing more is done; the row already shows the removed like.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            //token过期
                            handler.sendEmptyMessage(2);
                            // An expired token shows the server message and opens login through
                            // handler case 2; other states are toasted.
                            handler.sendEmptyMessage(0);
                        } else {
                            ToastUtils.showToast(getActivity(), result.getMessage());
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    /*
    点赞
     */
    private void getZan(final String punchRecordId) {
        // Same body and callback handling as getQuZan, but posted to the like service with cache
        // key "readzan".
        String userId = (String) SPUtils.get(getActivity(), "userid", "");
        String token = (String) SPUtils.get(getActivity(), "token", "");

        Map map = new HashMap();
        map.put("userId", userId);
        map.put("punchRecordId", punchRecordId);
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);


        OkGo.<String>post("https://api.lovehome.example/loveHomeService/likeService/likePunchRecord")
                .tag(this)
                .cacheKey("readzan")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonResult result = Json.json_message(response.body().toString());
                        Logger.d("赞" + response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            //token过期
                            handler.sendEmptyMessage(2);
                            handler.sendEmptyMessage(0);
                        } else {
                            ToastUtils.showToast(getActivity(), result.getMessage());
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    /*
    评论
     */
    private void getCPing(final String punchRecordId, String commentContent, String commentUserId) {
        // Adds commentContent and commentUserId to the body. SaveDiscuss passes an empty
        // commentUserId here for a top-level comment.
        String userId = (String) SPUtils.get(getActivity(), "userid", "");
        String token = (String) SPUtils.get(getActivity(), "token", "");

        Map map = new HashMap();
        map.put("userId", userId);
        map.put("punchRecordId", punchRecordId);
        map.put("token", token);
        map.put("commentContent", commentContent);
        map.put("commentUserId", commentUserId);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>post("https://api.lovehome.example/loveHomeService/commentService/commentPunchRecordPublish")
                .tag(this)
                .cacheKey("readping")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonResult result = Json.json_message(response.body().toString());
                        Logger.d("评论" + response.body().toString());
                        // On success nothing more is done; SaveDiscuss has already appended the
                        // comment and rebound the row.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();

                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            //token过期
                            handler.sendEmptyMessage(2);
                            handler.sendEmptyMessage(0);
                        } else {
                            ToastUtils.showToast(getActivity(), result.getMessage());
                            handler.sendEmptyMessage(0);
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
     * Posts the same body to the same comment-publish path as getCPing. Its caller passes the
     * replied-to author's userId as commentUserId.
     */
    private void getSPing(final String punchRecordId, String commentContent, String commentUserId) {
        String userId = (String) SPUtils.get(getActivity(), "userid", "");
        String token = (String) SPUtils.get(getActivity(), "token", "");

        Map map = new HashMap();
        map.put("userId", userId);
        map.put("punchRecordId", punchRecordId);
        map.put("token", token);
        map.put("commentContent", commentContent);
        map.put("commentUserId", commentUserId);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>post("https://api.lovehome.example/loveHomeService/commentService/commentPunchRecordPublish")
                .tag(this)
                .cacheKey("readping")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonResult result = Json.json_message(response.body().toString());
                        Logger.d("评论" + response.body().toString());
                        // On success nothing more is done; the reply was already added to list by
                        // SaveDiscuss.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();

                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            //token过期
                            handler.sendEmptyMessage(2);
                            handler.sendEmptyMessage(0);
                        } else {
                            ToastUtils.showToast(getActivity(), result.getMessage());
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        handler.sendEmptyMessage(0);
                    }
                });
    }

}
