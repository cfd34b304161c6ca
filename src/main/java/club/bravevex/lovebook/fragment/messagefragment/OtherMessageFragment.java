/*
 * Shows a paged list of push messages for the current user and lets the user open the item each
 * message refers to. Each network reply is parsed in an OkGo callback, and the callback sends a
 * numbered message to a Handler that updates the views. The shared fields page, List, result,
 * jpushListBean and clickpos carry state between the callbacks and the Handler. onResume and
 * pull-to-refresh reload from page 1, and load-more appends the next page. Every request is tagged
 * with the fragment, so onDestroy can cancel all of them.
 */
package club.bravevex.lovebook.fragment.messagefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.OtherMessageAdapter;
import club.bravevex.lovebook.dto.JpushListBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.page.bookComment.BookCommentActivity;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.clockDetail.ReadClockDetailActivity;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;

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

import org.json.JSONObject;

/**
 * 其他消息fragment
 */
public class OtherMessageFragment extends Fragment {

    /**
     * Set in onAttach and used as the Context for shared preferences, toasts, adapters and
     * intents.
     */
    protected Activity mActivity;
    private View view;
    private ListView lv_other;
    private SmartRefreshLayout refresh;
    private JpushListBean jpushListBean;
    private JsonResult result;
    /**
     * This is the 1-based page number, sent as startNum. Load-more raises it before the request,
     * and a failed request lowers it again.
     */
    public int page = 1;
    private LinearLayout data_no;
    private ImageView no_iv;
    private TextView no_tv;
    /**
     * The position of the last tapped row. Handler case 3 uses it to mark that row as read once
     * the read request succeeds.
     */
    private int clickpos;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragmentothermessage, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every time the fragment resumes, the list reloads from page 1, so read flags changed on
        // the screens opened below show up on return.
        page = 1;
        getOtherMessage();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initRefresh();
        // The empty-state panel is visible until the first successful page arrives; Handler case 1
        // hides it when the list has rows.
        no_iv.setImageResource(R.mipmap.no_notice);
        no_tv.setText("没有收到任何消息呢~");
        data_no.setVisibility(View.VISIBLE);
        lv_other.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the List field, which is the same list the adapter shows.
                String msgId = List.get(position).getMsgId();
                clickpos = position;
                // The read request is sent whatever the message type, and it runs separately from
                // the navigation below.
                getJpushRead(msgId);
                String msgType = List.get(position).getMsgType();
                // Type "5" opens the comment screen with dno as the book id. Type "6" first
                // fetches the clock detail, and that reply decides whether to open the detail
                // screen. Other types only mark the message as read.
                if (msgType.equals("5")){
                    Intent intent =new Intent(mActivity, BookCommentActivity.class);
                    intent.putExtra("_title", "全部评论");
                    intent.putExtra("_bookId", List.get(position).getDno());
                    startActivity(intent);
                }else if (msgType.equals("6")){
                    getClockDetailOkGo(List.get(position).getDno());
                }
            }
        });
    }

    /**
     * 极光已读
     */
    private void getJpushRead(String msgId){
        // The user id and token come from shared preferences and go with each request.
        String userId = (String) SPUtils.get(mActivity,"userid","");
        String token = (String) SPUtils.get(mActivity,"token","");
        HashMap<String,String> params = new HashMap<>();
        params.put("msgId",msgId);
        params.put("userId",userId);
        params.put("token",token);
        JSONObject jsonObject =new JSONObject(params);
        OkGo.<String>post("https://www.learning-app.example/loveHomeService/messageService/changMessageIsRead")
                .tag(this)
                .cacheKey("jpushread")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        result = Json.json_message(response.body());
                        Logger.d("极光已读"+response.body());
                        // State "1" sends message 3 to mark the row read. State "118" sends
                        // message 2 to open login, and any other state shows the server message as
                        // a toast. Both of those non-success paths then also send message 0, which
                        // shows the no-signal panel.
                        if(result.getState().equals("1")){
                            handler.sendEmptyMessage(3);
                        }else {
                            if (result.getState().equals("118")){
                                handler.sendEmptyMessage(2);
                            }else{
                                ToastUtils.showToast(mActivity, result.getMessage());
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(mActivity,getResources().getString(R.string.okgofail));
                        // Stops the pull-to-refresh indicator here, because this request has no
                        // onFinish override.
                        refresh.finishRefresh();
                        handler.sendEmptyMessage(5);
                    }
                });
    }
    /**
     * 初始化控件
     */
    private void initView() {
        // These lookups use the view inflated in onCreateView, so initView must run after it;
        // onActivityCreated comes after onCreateView.
        lv_other = view.findViewById(R.id.lv_other);
        refresh = view.findViewById(R.id.refresh);
        data_no =view.findViewById(R.id.data_no);
        no_iv = view.findViewById(R.id.no_iv);
        no_tv = view.findViewById(R.id.no_tv);
    }
    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts again at page 1, so Handler case 1 replaces the whole list.
                page = 1;
                getOtherMessage();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. For example, going from 2 to 3 asks for
                // startNum 3, and a failure lowers it back to 2 so the next load-more asks for 3
                // again.
                page++;
                getOtherMessage();
            }
        });
    }
    /**
     * OKGO -- 其他消息查询
     */
    public void getOtherMessage(){
        String userId = (String) SPUtils.get(mActivity,"userid","");
        String token = (String) SPUtils.get(mActivity,"token","");
        HashMap<String,String> params = new HashMap<>();
        // Pages are 10 rows each, and startNum carries the page number itself, not a row offset.
        params.put("startNum", String.valueOf(page));
        params.put("pageSize", "10");
        params.put("userId",userId);
        params.put("token",token);
        params.put("jpushType","1");
        JSONObject jsonObject =new JSONObject(params);
        OkGo.<String>post("https://www.learning-app.example/loveHomeService/messageService/getMessageList")
                .tag(this)
                .cacheKey("othermessage")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        result = Json.json_message(response.body());
                        Logger.d("消息列表"+response.body());
                        if(result.getState().equals("1")){
                            Gson gson = new Gson();
                            jpushListBean = gson.fromJson(response.body(), new TypeToken<JpushListBean>() {}.getType());
                            // Message 1 is sent only when the parsed list is non-null. Otherwise
                            // nothing changes apart from onFinish stopping the indicators.
                            if (jpushListBean.getResult().getList() != null){
                                handler.sendEmptyMessage(1);
                            }
                        }else {
                            if (result.getState().equals("118")){
                                handler.sendEmptyMessage(2);
                            }else{
                                ToastUtils.showToast(mActivity, result.getMessage());
                            }
                            // Rolls back the increment made by load-more. At page 1 it stays 1, so
                            // a failed refresh never asks for page 0.
                            if (page > 1) page--;
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (page > 1) page--;
                        ToastUtils.showToast(mActivity,getResources().getString(R.string.okgofail));
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success or error, so both the refresh and load-more
                        // indicators stop either way.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }
    private OtherMessageAdapter adapter;
    /**
     * A holding list for one reply's rows. It is cleared once its rows have been copied into List.
     */
    private List<JpushListBean.ResultBean.ListBean> tempList = new ArrayList<>();
    /**
     * This is the list the adapter displays. Page 1 replaces its contents and later pages append
     * to it. getList returns the same object.
     */
    private List<JpushListBean.ResultBean.ListBean> List = new ArrayList<>();

    /**
     * The Handler is created when the fragment is constructed. It applies all view changes that
     * the network callbacks request, using message codes 0 to 3.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0 :
                    // Case 0 is sent on any failed reply. It shows the panel with the no-signal
                    // image and text over whatever the list holds.
                    data_no.setVisibility(View.VISIBLE);
                    no_iv.setImageResource(R.mipmap.no_signal);
                    no_tv.setText("信号走丢啦~");
                    break;
                case 1:
                    // An empty page becomes a new empty list, so the code below can add it without
                    // special cases.
                    if (jpushListBean.getResult().getList().size()>0){
                        tempList = jpushListBean.getResult().getList();
                    }else{
                        tempList = new ArrayList<>();
                    }
                    // On page 1, the shown rows are replaced and a new adapter is set. If the page
                    // is empty, the no-message panel is shown again.
                    if(page == 1){
                        List.clear();
                        List.addAll(tempList);
                        adapter = new OtherMessageAdapter(mActivity,List);
                        lv_other.setAdapter(adapter);
                        if (List.size()>0){
                            data_no.setVisibility(View.GONE);
                        }else{
                            no_iv.setImageResource(R.mipmap.no_notice);
                            no_tv.setText("没有收到任何消息呢~");
                            data_no.setVisibility(View.VISIBLE);
                        }
                        // The rows have already been copied into List by addAll, so clearing here
                        // does not remove them from the screen.
                        tempList.clear();
                    }else{
                        List.addAll(tempList);
                        // A later page can arrive before any adapter exists, so one is created
                        // here when needed.
                        if (adapter == null){
                            adapter = new OtherMessageAdapter(mActivity,List);
                            lv_other.setAdapter(adapter);
                        }
                        adapter.setList(List);
                        adapter.notifyDataSetChanged();
                        tempList.clear();
                    }
                    // When the server reports the last page, load-more stops, and no more page++
                    // requests are made.
                    if(jpushListBean.getResult().isIsLastPage()){
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    break;
                case 2:
                    // Case 2 runs for state "118". It shows the server message and opens login
                    // with the tokenerr extra.
                    ToastUtils.showToast(mActivity, result.getMessage());
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("tokenerr", "tokenerr");
                    startActivity(intent);
                    break;
                case 3:
                    // "2" is written as the row's read flag, and the adapter is refreshed to
                    // redraw it. This assumes List still holds clickpos.
                    List.get(clickpos).setIsRead("2");
                    if (adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns the live list, not a copy, so changes made by the caller are seen by the adapter.
     */
    public List<JpushListBean.ResultBean.ListBean> getList(){
        return List;
    }

    /**
     * 获取打卡详情
     */
    private void getClockDetailOkGo(final String punchRecordId) {
        String userId = (String) SPUtils.get(mActivity,"userid","");
        String token = (String) SPUtils.get(mActivity,"token","");
        HashMap<String, String> params = new HashMap<>();
        // The detail request always asks for the first 10 entries of the given punch record.
        params.put("startNum", "1");
        params.put("pageSize", "10");
        params.put("userId", userId);
        params.put("token",token);
        params.put("punchRecordId", punchRecordId);
        final JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post("https://www.learning-app.example/loveHomeService/homeService/getPunchRecordDetails")
                .tag(this)
                .cacheKey("detail")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonResult result = Json.json_message(response.body());
                        Logger.d("书籍列表" +OtherMessageFragment.this.result.toString());
                        // If the state equals the no_user string resource, the record is treated
                        // as deleted and only a toast is shown; any other state opens the detail
                        // screen.
                        if (result.getState().equals(getString(R.string.no_user))){
                            ToastUtils.showToast(mActivity,"此条信息已删除");
                        }else{
                            Intent intent = new Intent(mActivity,ReadClockDetailActivity.class);
                            intent.putExtra("punchRecordId", punchRecordId);
                            startActivity(intent);
                        }
                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged with this fragment, which covers all three calls
        // above, so no callback runs after destruction.
        OkGo.getInstance().cancelTag(this);
    }
}
