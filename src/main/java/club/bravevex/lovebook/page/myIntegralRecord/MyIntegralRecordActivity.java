/*
 * Shows a paged list of integral records with pull-to-refresh and load-more. A refresh resets
 * startNum to 1 and asks the presenter for page 1, while load-more raises startNum and asks for
 * the next page. Results come back through getIntegral, which replaces the adapter's rows for page
 * 1 and appends them for later pages. onLoadError hands back the failed page and shows an error
 * layout that retries on tap, and onLoading(false) ends both spinners.
 */
package club.bravevex.lovebook.page.myIntegralRecord;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.MyIntegralRecordAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.MyIntegralBean;
import club.bravevex.lovebook.utils.RecycleViewDivider;
import club.bravevex.lovebook.widget.AppTitleView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.jetbrains.annotations.NotNull;

@ContentView(layoutId = R.layout.activity_myintegralrecord)
@Presenter(value = MyIntegralRecordPresenter.class)
@Route(path = "/myIntegralRecord/MyIntegralRecordActivity")
public class MyIntegralRecordActivity extends BaseMVPActivity<IMyIntegralRecordActivity.Presenter> implements IMyIntegralRecordActivity.View {

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    @BindView(R.id.myIntegralRecordRv)
    RecyclerView myIntegralRecordRv;

    private MyIntegralRecordAdapter adapter;

    /**
     * The 1-based page last requested: onLoadMore raises it before asking, onRefresh resets it,
     * and onLoadError lowers it after a failed later page. getIntegral reads it to choose between
     * replacing and appending.
     */
    private int startNum = 1;

    @Override
    protected void initViews() {
        super.initViews();
        AppTitleView appTitleView = getTitleView();
        appTitleView.initViewsVisible(true, true, false, false);
        appTitleView.setOnLeftButtonClickListener(this);
        appTitleView.setAppTitle("积分记录");

        // Sets both view fields by id here, using the same ids as the binding class, before they
        // are configured below.
        mRefresh = findViewById(R.id.refresh);
        myIntegralRecordRv = findViewById(R.id.myIntegralRecordRv);
        myIntegralRecordRv.setLayoutManager(new LinearLayoutManager(mContext));
        myIntegralRecordRv.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_mileage));
        // The adapter starts with no rows; all data arrives through getIntegral.
        adapter = new MyIntegralRecordAdapter(R.layout.item_integrals, null);
        myIntegralRecordRv.setAdapter(adapter);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with pages 1 and 2 loaded startNum is 2, so this makes it 3 and
                // requests "3".
                startNum++;
                getPresenter().getIntegralData(String.valueOf(startNum));
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                startNum = 1;
                getPresenter().getIntegralData(String.valueOf(startNum));
            }
        });
        // Starts the first load through onRefresh, so the opening request is page 1, just like a
        // pull-to-refresh.
        mRefresh.autoRefresh();
    }

    @Override
    public void getIntegral(@NotNull MyIntegralBean data) {
        // data.data is dereferenced, so it must be non-null. A non-empty page 1 replaces the rows
        // and a non-empty later page appends them. An empty page 1 shows the no-record layout, and
        // an empty later page changes nothing. A null list skips straight to the last-page check.
        if(data.data.getList() != null){
            if(data.data.getList().size() > 0){
                if(startNum == 1){
                    adapter.setNewData(data.data.getList());
                }else{
                    adapter.addData(data.data.getList());
                }
            }else {
                if(startNum == 1){
                    adapter.setEmptyView(R.layout.activity_new_norecord);
                }
            }
        }

        // Marks load-more as exhausted, so pulling up no longer asks for further pages.
        if(data.data.isIsLastPage()){
            mRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onLoadError(Throwable e) {
        super.onLoadError(e);
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if(startNum > 1){
            startNum--;
        }
        // The network-error layout becomes the empty view. Tapping it calls autoRefresh, which
        // reloads from page 1 rather than retrying the failed page.
        adapter.setEmptyView(R.layout.activity_networkerr1);
        adapter.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefresh.autoRefresh();
            }
        });
    }

    @Override
    public void onLoading(boolean isShow) {
        super.onLoading(isShow);
        // Ends the refresh and load-more animations once loading stops, whichever of the two was
        // running.
        if(!isShow){
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
        }
    }
}
