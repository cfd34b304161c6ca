/*
 * Shows one tab of the user's recommended books as a paged list. startNum is the page counter
 * shared by the refresh listener, the load-more listener, getRead and parseError. A refresh resets
 * it to 1 and a load-more bumps it before asking the presenter, so getRead can tell whether to
 * replace the list or append to it. A failed request rolls the bump back. autoRefresh and
 * onLoading let the presenter drive the refresh layout's spinner.
 */
package club.bravevex.lovebook.page.recommendedReadingUserDetail.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.RecommendedReadingUserFragmentAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.RecommendedReadingUserFragmentBean;
import club.bravevex.lovebook.navigation.NavigationController;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 荐读者用户fragment：第 index 页（0 已读完，1 未读完）的推荐书，分页加载，点击进入书籍详情
 */
@ContentView(layoutId = R.layout.fragment_recommendedreading)
@Presenter(RecommendedReadingUserFragmentPresenter.class)
public class RecommendedReadingUserFragment extends BaseMVPFragment<IRecommendedReadingUserFragment.Presenter>
        implements IRecommendedReadingUserFragment.View {

    private static final String INDEX_PARAM1 = "paramIndex";

    private RecommendedReadingUserFragmentAdapter adapter;
    private SmartRefreshLayout refresh;
    /**
     * Zero-based tab index; requests send index + 1, so tab 0 asks for type "1".
     */
    private int mParamIndex = 0;
    /**
     * One-based page of the latest request; 1 means the next result replaces the list.
     */
    private int startNum = 1;

    public static RecommendedReadingUserFragment newInstance(int index) {
        RecommendedReadingUserFragment fragment = new RecommendedReadingUserFragment();
        Bundle args = new Bundle();
        args.putInt(INDEX_PARAM1, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        // Bundle.getInt returns 0 when the key is missing, so a fragment built without newInstance
        // shows tab 0.
        mParamIndex = arguments.getInt(INDEX_PARAM1);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        RecyclerView recyclerView = getView().findViewById(R.id.recommendedReadingRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with no data; the first getRead fills it.
        adapter = new RecommendedReadingUserFragmentAdapter(R.layout.item_recommended_reading_user, null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            RecommendedReadingUserFragmentBean.ListBean bean = adapter.getItem(position);
            NavigationController.goToBookDetailPage(bean.bookId, bean.bookName);
        });
        refresh = getView().findViewById(R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes getRead replace the list instead of appending.
                startNum = 1;
                getPresenter().getReadData(String.valueOf(mParamIndex + 1), String.valueOf(startNum));
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Bumped before the request; parseError undoes it on failure, for example 3 goes
                // back to 2 so the next load-more asks for page 3 again.
                startNum++;
                getPresenter().getReadData(String.valueOf(mParamIndex + 1), String.valueOf(startNum));
            }
        });
    }

    @Override
    public void getRead(RecommendedReadingUserFragmentBean result) {
        RecommendedReadingUserFragmentBean data = result.data;
        // Only a non-empty page changes the list.
        if (data != null && data.list != null && !data.list.isEmpty()) {
            if (startNum == 1) {
                adapter.setNewInstance(data.list);
            } else {
                adapter.addData(data.list);
            }
        } else if (startNum == 1) {
            adapter.setNewInstance(null);
            adapter.setEmptyView(R.layout.activity_new_nodata);
        }
        // A missing data block counts as the last page, so the footer stops offering more.
        if (data == null || data.isLastPage) {
            refresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void autoRefresh() {
        refresh.autoRefresh();
    }

    @Override
    public void onLoading(boolean isLoading) {
        super.onLoading(isLoading);
        // refresh is null until onInitViews runs; both calls end whichever indicator is spinning.
        if (!isLoading && refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    @Override
    public void parseError(String status, String message, BaseDto dto) {
        super.parseError(status, message, dto);
        // Never goes below 1, so a failed first page stays on page 1.
        if (startNum > 1) startNum--;
        showToast(message);
    }

    @Override
    protected boolean enterPageNeedRefresh() {
        return false;
    }
}
