/*
 * Shows the user's push notification messages in a pull-to-refresh list, loading them ten per page
 * from the message service and opening the screen each message points to when tapped. Network
 * callbacks store their parsed reply in shared fields and post a numbered message to one Handler,
 * which updates the list, the empty-state view and the adapter. The page field is shared by
 * refresh, load-more and the failure paths, which step it back so a failed page is requested
 * again. A tap records the item's id and position, sends a mark-as-read request and then routes by
 * message type; a confirmed delete clears the list and reloads it.
 */
package club.bravevex.lovebook.fragment.messagefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.JpushListAdapter;
import club.bravevex.lovebook.dto.JpushListBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.selectedTopics.SelectedTopicsActivity;
import club.bravevex.lovebook.page.signIn.SignInNewActivity;
import club.bravevex.lovebook.page.webView.WebViewActivity;
import club.bravevex.lovebook.utils.ClassPathResource;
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

public class JpushMessageFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Host activity kept from onAttach; used as the context for preferences, toasts, the adapter,
     * dialogs and intents.
     */
    protected Activity mActivity;
    private View view;
    private ListView lv_jpush;
    /**
     * One-based page number sent as startNum. Refresh resets it to 1, load-more adds one, and
     * failed list requests step it back when above 1, so after page 3 fails it returns to 2 and
     * the next load-more asks for 3 again.
     */
    public int page = 1;
    private JpushListBean jpushListBean;
    /**
     * Rows of the latest reply before they are merged into List; it may be the parsed bean's own
     * list object.
     */
    private List<JpushListBean.ResultBean.ListBean> tempList = new ArrayList<>();
    /**
     * Rows currently shown; the adapter is built on this same object, and getList hands out this
     * object.
     */
    private List<JpushListBean.ResultBean.ListBean> List = new ArrayList<>();
    private JpushListAdapter adapter;
    /**
     * Last parsed reply status from any of the three requests; the Handler reads its message for
     * toasts in cases 2 and 4.
     */
    private JsonResult result;
    /**
     * Id and list position of the last tapped row, set before the read request so its success can
     * mark that row.
     */
    private String msgId;
    private int clickpos;
    private SmartRefreshLayout refresh;
    private LinearLayout data_no;
    private ImageView no_iv;
    private TextView no_tv;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the fragment is hosted by an Activity.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragmentjpushmessage, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and listeners must exist before autoRefresh, which fires onRefresh and so makes
        // the first load go through the same page-1 path as a pull.
        initView();
        initRefresh();

        refresh.autoRefresh();

        if (mActivity.getIntent() != null) {
            Bundle bundle = mActivity.getIntent().getExtras();
            if (bundle != null) {
                bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                bundle.getString("cn.jpush.android.ALERT");
            }
        }

    }



    private void initView() {
        lv_jpush = (ListView) view.findViewById(R.id.lv_jpush);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // The fragment itself handles row taps in onItemClick.
        lv_jpush.setOnItemClickListener(this);
        data_no = (LinearLayout) view.findViewById(R.id.data_no);
        no_iv = (ImageView) view.findViewById(R.id.no_iv);
        no_tv = (TextView) view.findViewById(R.id.no_tv);
    }

    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull always restarts from the first page; the Handler then replaces the list
                // instead of appending.
                page = 1;
                getJpushMessage();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request; the error paths in getJpushMessage undo this step
                // if the page fails.
                page++;
                getJpushMessage();
            }
        });


    }

    /**
     * Created with the no-argument constructor, so it runs on the thread that builds the fragment
     * and lets network callbacks post their UI work there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Codes 0 and 5 both show the no-signal empty view; 0 follows a non-ok reply
                // status, 5 a failed request.
                case 0:
                    data_no.setVisibility(View.VISIBLE);
                    no_iv.setImageResource(R.mipmap.no_signal);
                    no_tv.setText("信号走丢啦~");
                    break;
                case 1:
                    // An empty reply page becomes an empty tempList, so page 1 then shows the
                    // no-notice view and later pages append nothing.
                    if (jpushListBean.getResult().getList().size() > 0) {
                        tempList = jpushListBean.getResult().getList();
                    } else {
                        tempList = new ArrayList<>();
                    }
                    // Page 1 replaces the rows and builds a fresh adapter; later pages append to
                    // List and refresh the existing adapter.
                    if (page == 1) {
                        List.clear();
                        List.addAll(tempList);
                        adapter = new JpushListAdapter(mActivity, List);
                        lv_jpush.setAdapter(adapter);
                        if (List.size() > 0) {
                            data_no.setVisibility(View.GONE);
                        } else {
                            no_iv.setImageResource(R.mipmap.no_notice);
                            no_tv.setText("没有收到任何通知呢~");
                            data_no.setVisibility(View.VISIBLE);
                        }
                        // If tempList is the parsed bean's list, clearing it empties that list
                        // too, while List keeps its own references to the rows.
                        tempList.clear();
                    } else {
                        List.addAll(tempList);
                        if (adapter != null) {
                            adapter.setList(List);
                            adapter.notifyDataSetChanged();
                        }
                        tempList.clear();
                    }
                    // Only a reply that marks the last page stops load-more; otherwise the next
                    // pull-up asks for the following page.
                    if (jpushListBean.getResult().isIsLastPage()) {
                        refresh.finishLoadMoreWithNoMoreData();
                    }


                    break;

                case 2:
                    ToastUtils.showToast(mActivity, result.getMessage());
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    // The extra tells the login screen it was opened because the stored token was
                    // rejected.
                    intent.putExtra("tokenerr", "tokenerr");
                    startActivity(intent);
                    break;

                case 3:
                    // Marks the tapped row as read locally; relies on clickpos set in onItemClick
                    // before the read request was sent.
                    List.get(clickpos).setIsRead("2");
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;

                case 4://删除
                    ToastUtils.showToast(mActivity, result.getMessage());
                    // Rows are dropped before the reload so the adapter shows an empty list until
                    // the new page arrives and rebuilds it.
                    List.clear();
                    getJpushMessage();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;

                case 5:
                    data_no.setVisibility(View.VISIBLE);
                    no_iv.setImageResource(R.mipmap.no_signal);
                    no_tv.setText("信号走丢啦~");
                    break;

            }
        }
    };








    private void showDeleteAlert() {
        // The dialog is shown before its window gets the custom layout, so that layout replaces
        // the default content created during show.
        final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.delete_program);
        LinearLayout tv_cancel = (LinearLayout) window.findViewById(R.id.tv_cancel);
        LinearLayout tv_ok = (LinearLayout) window.findViewById(R.id.tv_ok);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // Dismisses first, then sends the delete request; a successful reply posts code 4,
                // which reloads the list.
                getJpushDelete();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();

            }
        });
    }

    private void getJpushDelete() {
        // Stored user id and token, read with empty-string defaults, identify the user to the
        // service; the list and read requests read them the same way.
        String userId = (String) SPUtils.get(mActivity, "userid", "");
        String token = (String) SPUtils.get(mActivity, "token", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        // Same jpushType as the list request.
        params.put("jpushType", "2");
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post("https://www.app-service.example/loveHomeService/messageService/deleteMessage")
                .tag(this)
                .cacheKey("jpushdelete")//设置当请求失败时的缓存KEY，影响缓存类型
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {//请求成功

                        result = Json.json_message(response.body());
                        Logger.d("极光删除" + response.body());
                        // An ok status posts code 4; a token error posts code 2 and then code 0,
                        // while any other status toasts the reply message before code 0.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(4);
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(mActivity, result.getMessage());
                            }
                            handler.sendEmptyMessage(0);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(mActivity, getResources().getString(R.string.okgofail));
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }


                });

    }

    public void getJpushMessage() {
        String userId = (String) SPUtils.get(mActivity, "userid", "");
        String token = (String) SPUtils.get(mActivity, "token", "");
        HashMap<String, String> params = new HashMap<>();
        // The page number is sent as startNum with a fixed page size of 10.
        params.put("startNum", String.valueOf(page));
        params.put("pageSize", "10");
        params.put("userId", userId);
        params.put("token", token);
        params.put("jpushType", "2");
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post("https://www.app-service.example/loveHomeService/messageService/getMessageList")
                .tag(this)
                .cacheKey("jpushlist")//设置当请求失败时的缓存KEY，影响缓存类型
                .upJson(jsonObject)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {//请求成功

                        result = Json.json_message(response.body());
                        Logger.d("极光列表" + response.body());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            // The full body is parsed again into the typed bean only once the
                            // status check has passed.
                            jpushListBean = gson.fromJson(response.body(), new TypeToken<JpushListBean>() {
                            }.getType());
                            // With a null list no message is posted, so the view stays as it was
                            // and only onFinish stops the spinners.
                            if (jpushListBean.getResult().getList() != null) {
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(mActivity, result.getMessage());
                            }
                            // A failed load-more goes back one page so it is retried; page 1 is
                            // never lowered.
                            if (page > 1) page--;
                            handler.sendEmptyMessage(0);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Same rollback as the non-ok path; the spinners are stopped here and
                        // again in onFinish.
                        if (page > 1) page--;
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        ToastUtils.showToast(mActivity, getResources().getString(R.string.okgofail));
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }


                });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击
        msgId = List.get(position).getMsgId();
        // Position is kept for the read request's success handler, which marks this row in case 3.
        clickpos = position;
        // The read request is sent on every tap, before any routing and whatever the message type.
        getJpushRead();
        // A row with no message type only gets the read request; no screen opens and no toast is
        // shown.
        if (!ClassPathResource.isEmptyOrNull(List.get(position).getMsgType())) {
            // Type 1 opens the web view with the link and no image; without a link it falls
            // through the later checks to the data-error toast.
            if (List.get(position).getMsgType().equals("1")
                    && !ClassPathResource.isEmptyOrNull(List.get(position).getFullLink())) {//打开外部链接
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("_name", List.get(position).getTitle());
                intent.putExtra("_url", List.get(position).getFullLink());
                intent.putExtra("_img", "");
                intent.putExtra("_des", "");
                startActivity(intent);
            } else if (List.get(position).getMsgType().equals("2")
                    && !ClassPathResource.isEmptyOrNull(List.get(position).getDno())) {//打开绘本详情
                // The id is checked again together with the title; a missing title shows the
                // data-error toast instead of opening the book page.
                if (!ClassPathResource.isEmptyOrNull(List.get(position).getDno()) && !ClassPathResource.isEmptyOrNull(List.get(position).getTitle())) {
                    Intent intent = new Intent(mActivity, BookDetailActivity.class);
                    intent.putExtra("_bookId", List.get(position).getDno());
                    intent.putExtra("_title", List.get(position).getTitle());
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(mActivity, getString(R.string.data_err));
                }
            } else if (List.get(position).getMsgType().equals("3")) {//打开签到
                Intent intent = new Intent(mActivity, SignInNewActivity.class);
                startActivity(intent);
            } else if (List.get(position).getMsgType().equals("4")
                    && !ClassPathResource.isEmptyOrNull(List.get(position).getFullLink())) {//通告
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("_name", List.get(position).getTitle());
                intent.putExtra("_url", List.get(position).getFullLink());
                // Unlike type 1, type 4 also passes the message image to the web view.
                intent.putExtra("_img", List.get(position).getImageUrl());
                intent.putExtra("_des", "");
                startActivity(intent);
            } else if (List.get(position).getMsgType().equals("7")
                    && !ClassPathResource.isEmptyOrNull(List.get(position).getDno())) {//主题绘本页面
                // Type 7 passes the same id field used as the book id for type 2, here as the
                // topic id.
                Intent intent = new Intent(mActivity, SelectedTopicsActivity.class);
                intent.putExtra("selectTitle", List.get(position).getTitle());
                intent.putExtra("subjectId", List.get(position).getDno());
                startActivity(intent);
            }else{
                // Any other type, or types 1, 4 and 7 missing their required field, end here.
                ToastUtils.showToast(mActivity,getString(R.string.data_err));
            }

        }
    }

    private void getJpushRead() {
        String userId = (String) SPUtils.get(mActivity, "userid", "");
        String token = (String) SPUtils.get(mActivity, "token", "");
        HashMap<String, String> params = new HashMap<>();
        // Uses the msgId field set by onItemClick just before this call.
        params.put("msgId", msgId);
        params.put("userId", userId);
        params.put("token", token);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post("https://www.app-service.example/loveHomeService/messageService/changMessageIsRead")
                .tag(this)
                .cacheKey("jpushread")//设置当请求失败时的缓存KEY，影响缓存类型
                .upJson(jsonObject)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {//请求成功

                        result = Json.json_message(response.body());
                        Logger.d("极光已读" + response.body());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            // Success posts code 3; there is no onFinish here, so only the error
                            // path stops the spinners.
                            handler.sendEmptyMessage(3);
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(mActivity, result.getMessage());
                            }
                            handler.sendEmptyMessage(0);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(mActivity, getResources().getString(R.string.okgofail));
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                        handler.sendEmptyMessage(5);
                    }


                });

    }

    public List<JpushListBean.ResultBean.ListBean> getList() {
        // Returns the live list object used by the adapter, not a copy, so changes through it
        // affect the shown rows.
        return List;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels this fragment's tagged requests so their callbacks stop posting work after it is
        // destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
