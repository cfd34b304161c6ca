/*
 * Shows a paged, pull-to-refresh list of books for one module whose id comes from an intent string
 * extra. Pulling down or loading more sets the page counter and calls the presenter's getData;
 * getPage and getId expose the counter and module id, and results come back through loadData or
 * parseError. Page 1 results replace the adapter contents while later pages append, and a failed
 * load-more rolls the counter back. The isUpdate flag only chooses the title here and is also
 * exposed through isUpdate().
 */
package club.bravevex.lovebook.page.limitList;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.LimitedBookMoreAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.LimitedMoreBean;
import club.bravevex.lovebook.widget.AppTitleView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

/**
 * 产品精选更多详情
 */
@ContentView(layoutId = R.layout.activity_limited_book_more_new)
@Presenter(LimiteListActivityPresenter.class)
@Route(path = "/page/limitList/LimitedBookMoreNewActivity")
public class LimitedBookMoreNewActivity extends BaseMVPActivity<ILimiteListActivity.Presenter> implements ILimiteListActivity.View {

    @BindView(R.id.limited_rv)
    RecyclerView recyclerView;
    public static final String LIMITEDMODULETYPETD = "_limitedModuleTypeId"; //父模块id

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;


    public static final String partent = "1";  // 父模块 限免精品也叫父模块
    public static final String student = "2";  // 子模块 产品精选下的模块都叫子模块
    public static final String home = "3";      // 首页
    /**
     * Filled from the "isUpdate" intent extra; stays false when that extra is missing.
     */
    @Autowired
    boolean isUpdate;

    private LimitedBookMoreAdapter adapter;
    private String moduleTypeId;
    /**
     * One-based page counter shared by the refresh listeners, loadData and parseError.
     */
    private int page = 1;

    @Override
    public void autoLoad() {
        refresh.autoRefresh();
    }

    @Override
    protected void initViews() {
        super.initViews();
        AppTitleView mAppTitleView = getTitleView();
        mAppTitleView.initViewsVisible(true, true, false, true);
        mAppTitleView.setAppTitle("免费体验");
        if (isUpdate) {
            mAppTitleView.setAppTitle("限免精品");
        }

        mAppTitleView.setOnLeftButtonClickListener(LimitedBookMoreNewActivity.this);
        // Read once here; getId returns this value on every request.
        moduleTypeId = getIntent().getStringExtra(LIMITEDMODULETYPETD);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; loadData fills it.
        adapter = new LimitedBookMoreAdapter(R.layout.item_newbook, null);
        recyclerView.setAdapter(adapter);

        initRefresh();
    }

    @NotNull
    @Override
    public String getPage() {
        // Page as a decimal string, e.g. 2 becomes "2".
        return page + "";
    }

    @NotNull
    @Override
    public String getId() {
        return moduleTypeId;
    }

    @Override
    public void loadData(@NotNull LimitedMoreBean.ResultBean bean) {
        // Both spinners are stopped whichever gesture started the request.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if (bean.getList().size() > 0) {
            // Page 1 replaces the list so a refresh drops old rows; later pages append.
            if (page == 1) {
                adapter.setNewInstance(bean.getList());
            } else {
                adapter.addData(bean.getList());
            }

            // Disables further load-more once the server marks the last page.
            if (bean.isIsLastPage())
                refresh.finishLoadMoreWithNoMoreData();
        } else {
            // An empty later page leaves existing rows and shows nothing new.
            if (page == 1) {
                adapter.setEmptyView(R.layout.activity_new_nobook);
            }
        }
    }

    @Override
    public boolean isUpdate() {
        return isUpdate;
    }

    /**
     * 刷新加载
     */
    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from the first page.
                page = 1;
                getPresenter().getData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getPresenter().getData();
            }
        });
    }

    /**
     * 错误信息回调
     *
     * @param code
     * @param message
     * @param bean
     */
    @Override
    public void parseError(String code, String message, BaseDto bean) {
        super.parseError(code, message, bean);
        // Undo the load-more increment so the next attempt asks for the same page, e.g. failing on
        // page 3 returns the counter to 2; page 1 stays 1.
        if (page > 1) {
            page--;
        }
        refresh.finishRefresh();
        refresh.finishLoadMore();
        adapter.setEmptyView(R.layout.activity_new_networkerr);
        // Tapping the error view re-runs a full refresh from page 1 through the refresh listener.
        adapter.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh.autoRefresh();
            }
        });
    }
}
