/*
 * Lists one tab's play history a page at a time and lets a tapped item be deleted. The type chosen
 * in onCreate from the argument is sent with every page request, and startNum holds the page the
 * next reply belongs to: refresh resets it to 1, load-more raises it, and a failed load-more
 * lowers it again. Replies land in getHistoryList, which replaces or appends rows depending on
 * that page number. An item click records its position so that getDelete can remove that row once
 * the presenter answers.
 */
package club.bravevex.lovebook.page.playHistory.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.PlayHistoryAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.PlayHistoryBean;
import club.bravevex.lovebook.page.home.MainActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@ContentView(layoutId = R.layout.fragment_playlist)
@Presenter(PlayHistoryFragmentPresenter.class)
public class PlayHistoryFragment extends BaseMVPFragment<IPlayHistoryFragment.Presenter> implements IPlayHistoryFragment.View, PlayHistoryAdapter.OnItemClickListener {

    /**
     * Argument key under which newInstance stores the tab title.
     */
    public static final String TYPEID = "typeId";

    @BindView(R.id.playListRv)
    RecyclerView playListRv;

    @BindView(R.id.mRefresh)
    SmartRefreshLayout mRefresh;

    private PlayHistoryAdapter adapter;

    private String moduleTypeId;
    private String type;
    /**
     * Row index of the last clicked item. getDelete removes this row, so it must stay unchanged
     * until the reply arrives.
     */
    private int mPosition;

    /**
     * One-based page number; page 1 means the next reply replaces the list instead of extending
     * it.
     */
    private int startNum = 1;

    public static PlayHistoryFragment newInstance(String typeId) {
        PlayHistoryFragment fragment = new PlayHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPEID, typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            moduleTypeId = getArguments().getString(TYPEID);
            // The first of the activity's channel titles maps to type "1"; any other title,
            // including null, maps to "2". With no arguments at all, type stays null.
            if ("今日听书".equals(moduleTypeId)) {
                type = "1";
            } else {
                type = "2";
            }
        }
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();

        playListRv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        adapter = new PlayHistoryAdapter(R.layout.item_newbook5, null, type);
        playListRv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so the reply is appended. onLoadError lowers it again
                // if the page fails.
                startNum++;
                getPresenter().getHistoryListData(String.valueOf(startNum), type);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                startNum = 1;
                getPresenter().getHistoryListData(String.valueOf(startNum), type);
            }
        });
    }

    /**
     * Returns null until onInitViews has created the adapter, and the activity's null check relies
     * on this.
     */
    public List<PlayHistoryBean.ResultBean.ListBean> getDataList() {
        if (adapter == null) {
            return null;
        } else {
            return adapter.getData();
        }
    }

    @Override
    public void doSomeThing() {
        super.doSomeThing();
        // Clears the rows at once so stale entries don't show while the reload is pending.
        adapter.setNewData(null);
        startNum = 1;
        mRefresh.autoRefresh();
    }

    @Override
    public void getHistoryList(@NotNull PlayHistoryBean bean) {
        // A null list leaves the rows untouched, but the last-page check below still runs.
        if (bean.data.getList() != null) {
            if (bean.data.getList().size() > 0) {
                if (startNum == 1) {
                    adapter.setNewData(bean.data.getList());
                } else {
                    adapter.addData(bean.data.getList());
                }
            } else {
                // Only an empty first page shows the no-history view; an empty later page leaves
                // the appended rows as they are.
                if (startNum == 1) {
                    adapter.setEmptyView(R.layout.activity_new_nohistory);
                    adapter.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            // Opens MainActivity on position 0 and finishes the host activity if
                            // it still exists.
                            intent.putExtra("_selectedPosition", 0);
                            startActivity(intent);
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                getActivity().finish();
                            }
                        }
                    });
                }
            }
        }
        // Stops further load-more calls once the server flags the last page, for example after
        // page 3 of 3.
        if (bean.data.isIsLastPage()) {
            mRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void getDelete(@NotNull BaseDto<Object> bean) {
        // Removes the row recorded by onItemClick. When that was the last row, the list is reset
        // and the no-history view is shown with the same MainActivity shortcut.
        adapter.removeAt(mPosition);
        if (adapter.getData().size() == 0) {
            adapter.setNewInstance(null);
            adapter.setEmptyView(R.layout.activity_new_nohistory);
            adapter.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("_selectedPosition", 0);
                    startActivity(intent);
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    public void onLoadError(Throwable errorInfo) {
        super.onLoadError(errorInfo);
        // Example: load-more raised the page from 2 to 3 and failed, so startNum goes back to 2
        // and the next load-more asks for page 3 again. A failed refresh leaves it at 1.
        if (mRefresh.isLoading() && startNum > 1) startNum--;
        adapter.setEmptyView(R.layout.activity_networkerr1);
        adapter.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view reruns a page-1 refresh through onRefresh.
                mRefresh.autoRefresh();
            }
        });

    }

    @Override
    public void onLoading(boolean isLoading) {
        super.onLoading(isLoading);
        if (!isLoading) {
            // Stops both animations, because the reply could belong to either a refresh or a
            // load-more.
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
        }
    }

    @Override
    protected boolean enterPageNeedRefresh() {
        return false;
    }

    @Override
    public void onItemClick(String bookId, int position) {
        // The position is stored before the request so that getDelete knows which row to drop.
        mPosition = position;
        getPresenter().getDelete(bookId);
    }

    @Override
    public void autoRefresh() {
        // Triggers the refresh listener above, which reloads from page 1.
        mRefresh.autoRefresh();
    }
}
