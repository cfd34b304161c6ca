/*
 * Shows one tab of live rooms as a paged, pull-to-refresh list in an MVP fragment. The refresh
 * listener asks the presenter for a page, and the presenter answers through getList, onLoadError
 * and onLoading. Those callbacks update the RecyclerView, the empty view and the network error
 * view. startNum holds the page number across these calls: refresh resets it to 1, load more
 * raises it before the request, and an error steps it back. The list type sent is the tab position
 * plus one.
 */
package club.bravevex.lovebook.page.liveList;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.LiveListAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.HomeDto;
import club.bravevex.lovebook.dto.LiveRoomDto;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@ContentView(layoutId = R.layout.fragment_livelist)
@Presenter(LiveListFragmentPresenter.class)
public class LiveListFragment extends BaseMVPFragment<ILiveListFragment.Presenter> implements ILiveListFragment.View {

    @BindView(R.id.card_list)
    RecyclerView card_list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.record_no)
    LinearLayout record_no;
    @BindView(R.id.netWorkErr)
    LinearLayout netWorkErr;

    private LiveListAdapter myLiveListAdapter;
    /**
     * The page number is 1-based and is raised before a load-more request. During the callback it
     * therefore names the page that was requested, which getList uses to choose between replacing
     * and appending.
     */
    private int startNum = 1;
    /**
     * Given to the adapter at start. In getList it is cleared and refilled, so afterwards it holds
     * only the page just received.
     */
    private List<HomeDto.Data.PlateListBean.LiveStreamBean> mData = new ArrayList<>();

    private static final String INDEX_PARAM1 = "paramIndex";

    private int mParamIndex;

    /**
     * The index is stored in the arguments Bundle, which the framework restores when the fragment
     * is recreated.
     */
    public static LiveListFragment newInstance(int paramIndex) {
        LiveListFragment liveListFragment = new LiveListFragment();
        Bundle args = new Bundle();
        args.putInt(INDEX_PARAM1, paramIndex);
        liveListFragment.setArguments(args);
        return liveListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mParamIndex stays 0, which is the first tab.
        if (getArguments() != null) {
            mParamIndex = getArguments().getInt(INDEX_PARAM1);
        }
    }

    @Override
    protected boolean enterPageNeedRefresh() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        refresh.setEnableLoadMore(true);
        myLiveListAdapter = new LiveListAdapter(mActivity);
        card_list.setLayoutManager(new LinearLayoutManager(mActivity));
        card_list.setAdapter(myLiveListAdapter);
        myLiveListAdapter.setData(mData);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after page 1 of the first tab, load more sends page "2" with type "1".
                startNum = startNum + 1;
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
    public void getList(@NotNull LiveRoomDto.Data data) {
        // Any successful response hides the error view.
        netWorkErr.setVisibility(View.GONE);
        int size = mData.size();
        if (size > 0) mData.clear();
        // A null list returns right after the clear, leaving the visibilities and the load-more
        // footer unchanged.
        if (data.list == null) return;
        for (int i = 0; i < data.list.size(); i++) {
            // Each room is converted and registered with App.mLiveRoom before the list is shown.
            App.mLiveRoom.addRoomInfo(data.list.get(i).convert());
        }
        mData.addAll(data.list);

        // Page 1 replaces the adapter's data and switches between the list and the empty view.
        // Later pages only go to addData and leave the visibilities as they are.
        if (startNum == 1) {
            if (mData.size() != 0) {
                card_list.setVisibility(View.VISIBLE);
                record_no.setVisibility(View.GONE);
                netWorkErr.setVisibility(View.GONE);
            } else {
                card_list.setVisibility(View.GONE);
                record_no.setVisibility(View.VISIBLE);
                netWorkErr.setVisibility(View.GONE);
            }
            myLiveListAdapter.setData(data.list);
        } else {
            myLiveListAdapter.addData(data.list);
        }

        // Marks the footer as having no more data, so load more stops asking for pages.
        if (data.isLastPage) {
            refresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onLoadError(Throwable t) {
        super.onLoadError(t);
        showToast(mActivity.getResources().getString(R.string.okgofail));
        // Rolls back the page that failed. Example: if page 3 fails, startNum returns to 2, so the
        // next load more asks for page 3 again. A failure on page 1 leaves it at 1.
        if (startNum > 1) startNum = startNum - 1;
        // Any failure, including one on a later page, hides the list and shows the error view.
        card_list.setVisibility(View.GONE);
        netWorkErr.setVisibility(View.VISIBLE);

    }

    @Override
    public void onLoading(boolean loading) {
        super.onLoading(loading);
        // When loading ends, both the refresh header and the load-more footer are finished, since
        // either one may have started the request.
        if (!loading) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    @Override
    public void autoRefresh() {
        // Triggers the refresh listener's onRefresh, which requests page 1.
        refresh.autoRefresh();
    }
}
