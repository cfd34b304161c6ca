/*
 * Shows the in-progress course list as a paged RecyclerView with pull-to-refresh and load-more.
 * Refresh resets the page number to 1 and load-more increments it, then each asks the presenter to
 * request data. The presenter reads the current page through getPage and hands results back to
 * myPurchased. myPurchased replaces the list for page 1 and appends for later pages. onLoading
 * ends the refresh and load-more animations once loading stops. onLoadError undoes a load-more
 * increment, so retrying asks for the same page.
 */
package club.bravevex.lovebook.page.learnList;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.LearnListAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.XunLianYingBean;
import club.bravevex.lovebook.dto.XunLingYingData;
import club.bravevex.lovebook.utils.RecycleViewDivider;
import club.bravevex.lovebook.widget.AppTitleView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@ContentView(layoutId = R.layout.activity_learn_list)
@Presenter(LearnListActivityPresenter.class)
@Route(path = "/page/learnList/LearnListActivity")
public class LearnListActivity extends BaseMVPActivity<ILearnListActivity.Presenter> implements ILearnListActivity.View {
    @BindView(R.id.bookRecycler)
    RecyclerView bookRecycler;
    @BindView(R.id.learnListRefresh)
    SmartRefreshLayout learnListRefresh;
    /**
     * Page number shared with the presenter through getPage, so each listener must set it before
     * calling requestData.
     */
    private int page = 1;
    private LearnListAdapter adapter;

    @Override
    protected void initViews() {
        super.initViews();
        AppTitleView titleView = this.getTitleView();
        titleView.initViewsVisible(true, true, false, false);
        titleView.setAppTitle("在学课程");
        titleView.setOnLeftButtonClickListener(this);

        learnListRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so that getPage already reports the page being
                // fetched.
                page++;
                getPresenter().requestData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getPresenter().requestData();

            }
        });
        // Placeholder items shown until the first page is loaded
        List<XunLianYingBean> list = new ArrayList<>();
        for (int i = 0; i <10 ; i++) {
            list.add(new XunLianYingBean());
        }
        adapter = new LearnListAdapter(R.layout.traning_zaixue_item, list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        bookRecycler.setLayoutManager(mLayoutManager);

        bookRecycler.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_f7a_16));
        bookRecycler.setAdapter(adapter);


    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void myPurchased(@NotNull XunLingYingData data) {
        // A null list on page 1 clears the items and shows the empty layout, while on later pages
        // it leaves the loaded items as they are.
        if (data.data.getList() != null){
            if (page == 1){
                adapter.setNewInstance(data.data.getList());
            }else{
                adapter.addData(data.data.getList());
            }
        }else{
            if (page == 1){
                adapter.setNewInstance(new ArrayList<>());
                adapter.setEmptyView(R.layout.activity_new_norecord);
            }
        }
        // Once the last page arrives, further load-more gestures are stopped until the list is
        // refreshed.
        if (data.data.isLastPage()){
            learnListRefresh.finishLoadMoreWithNoMoreData();
        }

    }
    @Override
    public void onLoading(boolean isLoading) {
        super.onLoading(isLoading);
        // Both finish calls run because this view does not track whether a refresh or a load-more
        // started the request.
        if (!isLoading){
            learnListRefresh.finishRefresh();
            learnListRefresh.finishLoadMore();
        }

    }

    @Override
    public void onLoadError(Throwable throwable) {
        super.onLoadError(throwable);
        // For example, if load-more moves page from 2 to 3 and then fails, page returns to 2, and
        // the next load-more asks for 3 again; page never drops below 1.
        if (page > 1) {
            page--;
        }
    }
}
