/*
 * Lists the user's earnings in pages of 10, with pull-to-refresh and load-more. getDataOkGo posts
 * the stored user id, token and page number as JSON. Its callback hands the outcome to the
 * Handler: 0 shows the empty panel, 1 merges the page into List and rebuilds the adapter, and 2
 * shows the server message and opens LoginActivity. The shared page counter is reset on refresh,
 * raised on load-more and stepped back on failure. onActivityCreated binds the views before the
 * first request, because the callbacks use them.
 */
package club.bravevex.lovebook.fragment.earningsfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.MyEarningsAdapter;
import club.bravevex.lovebook.bean.MyEarningsBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.page.login.LoginActivity;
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
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的收益
 */

public class FragMyEarnings extends Fragment implements View.OnClickListener, MyEarningsAdapter.OnItemClickListener {
    private View view;
    private RecyclerView earnings_rv;
    private SmartRefreshLayout refresh;
    private LinearLayout data_no;
    private ImageView no_iv;
    private TextView no_tv;
    private Button no_bt;

    /**
     * One-based page number sent as "startNum"; it is never lowered below 1.
     */
    private int page = 1;

    /**
     * Parsed state and message of the latest reply; case 2 of the Handler reads its message.
     */
    private JsonResult result;
    /**
     * Latest successfully parsed reply; case 1 reads its list and last-page flag.
     */
    private MyEarningsBean earningsBean;
    /**
     * All items loaded so far across pages; this is the list each new adapter is built on.
     */
    private List<MyEarningsBean.ResultBean.ListBean> List = new ArrayList();
    private List<MyEarningsBean.ResultBean.ListBean> tempList = new ArrayList();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    data_no.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // Example: a refresh returning 10 items leaves List with 10, and a following
                    // page with 4 items brings it to 14.
                    if (earningsBean.getResult().getList().size() > 0) {
                        tempList = earningsBean.getResult().getList();
                    } else {
                        tempList = new ArrayList<>();
                    }
                    if (page == 1) {
                        // Clearing on page 1 keeps a pull-to-refresh from appending the same items
                        // twice.
                        List.clear();
                        List.addAll(tempList);
                        // Builds a fresh adapter over List, or shows the empty panel if List ends
                        // up empty.
                        initEnent();
                        tempList.clear();
                    } else {
                        List.addAll(tempList);
                        initEnent();
                        tempList.clear();
                    }
                    // On the server's last page, load-more is closed with the no-more-data state.
                    if (earningsBean.getResult().isIsLastPage()) {
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    break;
                case 2:
                    ToastUtils.showToast(getActivity(), result.getMessage().toString());
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // The "tokenerr" extra is passed to LoginActivity along with the toast of the
                    // server message.
                    intent.putExtra("tokenerr", "tokenerr");
                    startActivity(intent);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_myearnings, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound before getDataOkGo, because its callbacks use refresh, data_no and the
        // list.
        initView();
        initValue();
        getDataOkGo();
        initRefresh();
    }

    private void initView() {
        earnings_rv = view.findViewById(R.id.earnings_rv);
        refresh = view.findViewById(R.id.refresh);
        data_no = view.findViewById(R.id.data_no);
        no_iv = view.findViewById(R.id.no_iv);
        no_tv = view.findViewById(R.id.no_tv);
        no_bt = view.findViewById(R.id.no_bt);
        no_iv.setImageResource(R.mipmap.shouyi_no);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        earnings_rv.setLayoutManager(layoutManager);

    }

    private void initValue() {
        no_tv.setText("暂无收益");
    }

    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from page 1, so the Handler replaces List instead of
                // appending.
                page = 1;
                getDataOkGo();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request; a failed request steps it back.
                page++;
                getDataOkGo();
            }
        });
    }

    /**
     * 获取收益列表数据
     */
    private void getDataOkGo() {
        // Missing user id or token defaults to an empty string, and the request is still sent.
        String userId = (String) SPUtils.get(getActivity(), "userid", "");
        String token = (String) SPUtils.get(getActivity(), "token", "");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // Example: the third load-more after a refresh sends "startNum" "4" with "pageSize" "10".
        params.put("startNum", String.valueOf(page));
        params.put("pageSize", "10");
        params.put("token", token);
        JSONObject jsonObject = new JSONObject(params);
        // Tagging with this fragment lets onDestroy cancel the request; "earnings" is the cache
        // key.
        OkGo.<String>post("https://www.app-service.example/loveHomeService/userService/getProfitByUserId")
                .tag(this)
                .cacheKey("earnings")
                .upJson(jsonObject)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        Logger.d("收益" + response.body().toString());
                        // The reply state is compared with the network_ok and tokenerr string
                        // resources; any other state counts as a failure.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            earningsBean = gson.fromJson(response.body().toString(), new TypeToken<MyEarningsBean>() {
                            }.getType());
                            // A null list shows the empty panel, while an empty list goes through
                            // message 1, which then shows it through initEnent.
                            if (earningsBean.getResult().getList() != null) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(0);
                            }
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            // Rolling the page back makes the next load-more ask for the same page
                            // again. Example: a failing request for page 3 leaves page at 2.
                            if (page > 1) page--;
                            handler.sendEmptyMessage(2);
                        } else {
                            if (page > 1) page--;
                            handler.sendEmptyMessage(0);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network errors get the same rollback and empty panel, plus the okgofail
                        // toast.
                        if (page > 1) page--;
                        handler.sendEmptyMessage(0);
                        ToastUtils.showToast(getActivity(), getString(R.string.okgofail));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so whichever of the refresh and
                        // load-more indicators is active is stopped.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    /**
     * 初始化控件，并响应事件
     */
    private void initEnent() {
        // A new adapter is set on every call rather than the old one being notified.
        if (List.size() > 0) {
            MyEarningsAdapter adapter = new MyEarningsAdapter(getActivity(), List);
            earnings_rv.setAdapter(adapter);
            data_no.setVisibility(View.GONE);
        } else {
            data_no.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this fragment so their callbacks do not run after it is
        // destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onItemClick(int position) {
    }
}
