/*
 * Lists the user's withdrawal records in pages of 10, with pull-to-refresh and load-more. A tapped
 * record opens MyWithdrawDetailActivity with that record's amount, status, time and order number.
 * getDataOkGo posts the stored user id, token and page number as JSON. Its callback reports to the
 * Handler through message 0 (empty panel), 1 (merge the page into List and rebuild the adapter) or
 * 2 (server message plus LoginActivity). The page counter is shared by refresh, load-more and
 * failure rollback, and views are bound before the first request.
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
import club.bravevex.lovebook.adapter.MyWithdrawAdapter;
import club.bravevex.lovebook.bean.MyWithdrawBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.ui.MyWithdrawDetailActivity;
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
 * 提现
 */

public class FragWithdraw extends Fragment implements View.OnClickListener, MyWithdrawAdapter.OnItemClickListener {

    private View view;
    private SmartRefreshLayout refresh;
    private RecyclerView withdraw_rv;
    private LinearLayout data_no;
    private ImageView no_iv;
    private TextView no_tv;
    private Button no_bt;

    /**
     * One-based page number sent as "startNum"; the failure paths lower it only while it is above
     * 1.
     */
    private int page = 1;

    /**
     * Latest parsed reply state and message; case 2 shows its message.
     */
    private JsonResult result;
    /**
     * Latest successful reply, read by case 1 for its list and last-page flag.
     */
    private MyWithdrawBean withdrawBean;
    /**
     * Items accumulated across pages; the adapter and onItemClick both index into this list, so
     * positions match.
     */
    private List<MyWithdrawBean.ResultBean.ListBean> List = new ArrayList();
    /**
     * Holds one page during the merge and is cleared afterwards.
     */
    private List<MyWithdrawBean.ResultBean.ListBean> tempList = new ArrayList();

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
                    // On an empty page, tempList keeps its previous value, and the clear() calls
                    // below always leave that empty, so nothing is added.
                    if (withdrawBean.getResult().getList().size() > 0) {
                        tempList = withdrawBean.getResult().getList();
                    }
                    if (page == 1) {
                        // Page 1 replaces the list so a refresh does not duplicate records.
                        // Example: 10 records, then a second page of 3, gives 13.
                        List.clear();
                        List.addAll(tempList);
                        initEnent();
                        tempList.clear();
                    } else {
                        List.addAll(tempList);
                        initEnent();
                        tempList.clear();
                    }
                    // The last-page flag switches load-more to the no-more-data state.
                    if (withdrawBean.getResult().isIsLastPage()) {
                        refresh.finishLoadMoreWithNoMoreData();

                    }

                    break;
                case 2:
                    ToastUtils.showToast(getActivity(), result.getMessage().toString());
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // The "tokenerr" extra is passed to LoginActivity after the server message is
                    // shown.
                    intent.putExtra("tokenerr", "tokenerr");
                    startActivity(intent);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before getDataOkGo, because the callbacks reach refresh, data_no and
        // the list.
        initView();
        initValue();
        getDataOkGo();
        initRefresh();
    }

    private void initView() {
        refresh = view.findViewById(R.id.refresh);
        withdraw_rv = (RecyclerView) view.findViewById(R.id.withdraw_rv);
        data_no = view.findViewById(R.id.data_no);
        no_iv = view.findViewById(R.id.no_iv);
        no_tv = view.findViewById(R.id.no_tv);
        no_bt = view.findViewById(R.id.no_bt);
        no_iv.setImageResource(R.mipmap.shouyi_no);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        withdraw_rv.setLayoutManager(layoutManager);

    }

    private void initValue() {
        no_tv.setText("暂无提现");
    }

    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the Handler clear List before adding the reply.
                page = 1;
                getDataOkGo();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before sending; failures undo it so the same page is requested next
                // time.
                page++;
                getDataOkGo();
            }
        });
    }

    /**
     * 获取提现列表数据
     */
    private void getDataOkGo() {
        // An absent user id or token is sent as an empty string.
        String userId = (String) SPUtils.get(getActivity(), "userid", "");
        String token = (String) SPUtils.get(getActivity(), "token", "");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // Example: the second load-more after a refresh sends "startNum" "3" and "pageSize" "10".
        params.put("startNum", String.valueOf(page));
        params.put("pageSize", "10");
        params.put("token", token);
        JSONObject jsonObject = new JSONObject(params);
        // The fragment tag lets onDestroy cancel this call; "URL_MYTIXIAN" is its cache key.
        OkGo.<String>post("https://www.app-service.example/loveHomeService/userService/getWithdrawalList")
                .tag(this)
                .cacheKey("URL_MYTIXIAN")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        Logger.d("提现" + response.body().toString());
                        // The state is matched against the network_ok and tokenerr resources; any
                        // other state goes to the empty panel.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            withdrawBean = gson.fromJson(response.body().toString(), new TypeToken<MyWithdrawBean>() {
                            }.getType());
                            // A null list goes straight to the empty panel; an empty list takes
                            // message 1 and reaches the same panel through initEnent.
                            if (withdrawBean.getResult().getList() != null) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(0);
                            }
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            // Example: if loading page 4 fails, page returns to 3 and the next
                            // load-more requests 4 again.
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
                        // Network errors roll back the page, show the empty panel and toast
                        // okgofail.
                        if (page > 1) page--;
                        handler.sendEmptyMessage(0);
                        ToastUtils.showToast(getActivity(), getString(R.string.okgofail));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Called on both success and error, stopping whichever indicator is
                        // running.
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                    }
                });
    }

    /**
     * 初始化控件，并响应事件
     */
    private void initEnent() {
        // Each call builds a new adapter, so the click listener is attached again every time.
        if (List.size() > 0) {
            MyWithdrawAdapter adapter = new MyWithdrawAdapter(getActivity(), List);
            withdraw_rv.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            data_no.setVisibility(View.GONE);
        } else {
            data_no.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onItemClick(int position) {
        /**
         * 跳转到我的提现详情
         */
        Intent withdrawdetail = new Intent(getActivity(), MyWithdrawDetailActivity.class);
        // The position indexes List, the list behind the adapter, so the record passed on matches
        // the tapped row.
        withdrawdetail.putExtra("moneys", List.get(position).getRealPrice());
        withdrawdetail.putExtra("statuss", List.get(position).getOrderStatus());
        withdrawdetail.putExtra("times", List.get(position).getCreateTime());
        withdrawdetail.putExtra("olders", List.get(position).getOrderNo());
        startActivity(withdrawdetail);

    }
}
