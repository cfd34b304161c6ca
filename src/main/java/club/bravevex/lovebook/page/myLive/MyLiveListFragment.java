/*
 * Shows one tab's paged list of live streams. newInstance stores the tab index in the arguments,
 * onCreate reads it back, and each request sends the page number together with index + 1. getList
 * registers every item with App.mLiveRoom, then replaces or appends the adapter data and switches
 * between the list, no-record and network-error layouts. A RefershEvent received through EventBus
 * calls refresh().
 */
package club.bravevex.lovebook.page.myLive;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.MyLiveListAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.EnableEventBus;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.HomeDto;
import club.bravevex.lovebook.dto.MyLiveListDto;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

@ContentView(layoutId = R.layout.fragment_livelist)
@EnableEventBus
@Presenter(value = MyLiveListFragmentPresenter.class)
public class MyLiveListFragment extends BaseMVPFragment<IMyLiveFragment.Presenter> implements IMyLiveFragment.View {
    /**
     * Bundle key for the tab index that newInstance writes and onCreate reads.
     */
    private static final String INDEX_PARAM1 = "paramIndex";

    @BindView(R.id.card_list)
    RecyclerView card_list;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.record_no)
    LinearLayout record_no;

    @BindView(R.id.net_work_err)
    LinearLayout netWorkErr;

    /**
     * Holds only the latest page: getList clears it on every result, then hands it to the adapter.
     */
    private List<HomeDto.Data.PlateListBean.LiveStreamBean> mData = new ArrayList<>();

    private MyLiveListAdapter myLiveListAdapter;
    /**
     * The 1-based page last requested. It is raised by load-more, reset by refresh and lowered
     * after a failed later page.
     */
    private int startNum = 1;

    /**
     * 0 for the first tab and 1 for the second. It stays 0 when no arguments were set.
     */
    private int mParamIndex;


    public static MyLiveListFragment newInstance(int index) {
        MyLiveListFragment fragment = new MyLiveListFragment();
        Bundle args = new Bundle();
        args.putInt(INDEX_PARAM1, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParamIndex = getArguments().getInt(INDEX_PARAM1);
        }
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        refresh.setEnableLoadMore(true);
        myLiveListAdapter = new MyLiveListAdapter(mActivity);
        card_list.setLayoutManager(new LinearLayoutManager(mActivity));
        card_list.setAdapter(myLiveListAdapter);
        myLiveListAdapter.setData(mData);

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                startNum++;
                // For example, on the second tab (mParamIndex 1) a load-more after page 2 requests
                // page "3" with type "2".
                getPresenter().getListData(String.valueOf(startNum), String.valueOf(mParamIndex + 1));
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                startNum = 1;
                getPresenter().getListData(String.valueOf(startNum), String.valueOf(mParamIndex + 1));
            }
        });
    }


    @Override
    public void getList(@NotNull MyLiveListDto.Data result) {
        netWorkErr.setVisibility(View.GONE);
        // The clear happens before the null check, so a null list returns with mData empty and no
        // views changed.
        mData.clear();
        if (result.list == null) return;
        for (int i = 0; i < result.list.size(); i++) {
            //存储界面间多数据共享
            App.mLiveRoom.addRoomInfo(result.list.get(i).convert());
        }
        mData.addAll(result.list);
        // Page 1 replaces the adapter's contents, and a later page appends just the rows it
        // received.
        if (startNum == 1) {
            myLiveListAdapter.setData(mData);

        } else {
            myLiveListAdapter.addData(mData);
        }
        // The empty check looks only at this page, and an empty later page leaves the views as they are.
        if (mData.size() != 0) {
            card_list.setVisibility(View.VISIBLE);
            record_no.setVisibility(View.GONE);
            netWorkErr.setVisibility(View.GONE);
        } else if (startNum == 1) {
            card_list.setVisibility(View.GONE);
            record_no.setVisibility(View.VISIBLE);
            netWorkErr.setVisibility(View.GONE);
        }
        // On the last page, load-more is marked as finished so that no further pages are
        // requested.
        if (result.isLastPage) {
            refresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onLoadError(Throwable error) {
        super.onLoadError(error);
        showToast(mActivity.getResources().getString(R.string.okgofail));
        // Hands back a failed later page: if page 3 fails, startNum returns to 2, so the next
        // load-more asks for 3 again.
        if (startNum > 1) startNum = startNum - 1;
        // The list is hidden even when earlier pages are loaded, so the error layout takes its
        // place.
        card_list.setVisibility(View.GONE);
        netWorkErr.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoading(boolean isShow) {
        super.onLoading(isShow);
        if (!isShow) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }

    }

    @Override
    public void autoRefresh() {
        // Plays the refresh animation and fires onRefresh, which requests page 1 for this tab.
        refresh.autoRefresh();
    }

    @Subscribe
    public void onReceiveRefreshEvent(RefershEvent event) {
        refresh();
    }

    @Override
    protected boolean enterPageNeedRefresh() {
        return true;
    }

    /**
     * An empty event type. Posting one on EventBus reaches onReceiveRefreshEvent in every instance
     * registered at that moment.
     */
    public static class RefershEvent {
    }
}
