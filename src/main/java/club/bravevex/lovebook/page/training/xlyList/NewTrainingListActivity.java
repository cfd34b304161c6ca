/*
 * Shows a paged training list with pull-to-refresh and load-more, under a titled bar with a back
 * button. Both gestures set the page counter startNum and ask the presenter for data. The
 * presenter reads the page through getPage and the list type through getType. It then delivers the
 * result to setData, which replaces or appends adapter rows depending on whether the page is 1.
 * loadData starts the first load by triggering an automatic refresh.
 */
package club.bravevex.lovebook.page.training.xlyList;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.TrainingListNewAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.XunLianYingListBean;
import club.bravevex.lovebook.widget.AppTitleView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.jetbrains.annotations.NotNull;

@ContentView(layoutId = R.layout.activity_training_list2)
@Presenter(TrainingListPresenter.class)
@Route(path = "/xly/NewTrainingListActivity")
public class NewTrainingListActivity extends BaseMVPActivity<ITrainingListActivity.Presenter> implements ITrainingListActivity.View {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.xunLianYingRv)
    RecyclerView xunLianYingRv;
    private TrainingListNewAdapter adapter;
    /**
     * One-based page number shared by the gesture handlers, getPage and setData; setData uses it
     * to choose between replacing and appending rows.
     */
    private int startNum = 1;

    @Override
    protected void initViews() {
        super.initViews();


        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true, true, false, false);
        titleView.setAppTitle("训练营");
        titleView.setOnLeftButtonClickListener(this);

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request, so the presenter's getPage call sees
                // the next page, for example 1 becomes 2.
                startNum++;
                getPresenter().getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from page 1, so setData replaces the whole list instead of
                // appending.
                startNum = 1;
                getPresenter().getData();
            }
        });

        //项目列表
        xunLianYingRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; rows arrive only through setData.
        adapter = new TrainingListNewAdapter(R.layout.my_training_item, null);
        xunLianYingRv.setAdapter(adapter);
    }

    @Override
    public int getPage() {
        return startNum;
    }

    @Override
    public void setData(@NotNull XunLianYingListBean xunLianYingListBean) {
        // Both indicators are closed whichever gesture triggered the load, since one handler
        // serves refresh and load-more.
        refresh.finishRefresh();
        refresh.finishLoadMore();

        // On page 1 the rows replace the list; on later pages they are appended, e.g. page 2 adds
        // after page 1's rows. A null list on page 1 shows the no-data view, and on later pages
        // changes nothing.
        if (xunLianYingListBean.getList() != null) {
            if (startNum == 1) {
                adapter.setNewInstance(xunLianYingListBean.getList());
            } else {
                adapter.addData(xunLianYingListBean.getList());
            }
        } else {
            if (startNum == 1) {
                adapter.setEmptyView(R.layout.activity_new_nodata);
            }
        }
        // On the last page further load-more is disabled. A later refresh leaves that no-more-data
        // state unchanged.
        if (xunLianYingListBean.isLastPage()) {
            refresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void loadData() {
        // autoRefresh runs the onRefresh listener, which resets startNum to 1 and requests data.
        refresh.autoRefresh();
    }

    @NotNull
    @Override
    public String getType() {
        // Fixed list type this screen reports through the View contract.
        return "1";
    }
}
