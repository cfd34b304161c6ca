/*
 * Lets the user pick one book from a paged, pull-to-refresh list and returns it to the calling
 * screen as an activity result. The presenter fetches each page, reading the page number through
 * getPage(), and reports back through loadData or parseError. Pull-to-refresh and the error view
 * restart at page 1, while load-more raises the counter. Adapter clicks record the chosen index in
 * pos, which the confirm button reads to fill the result extras. The list field is handed to the
 * adapter, so it is cleared and refilled in place rather than replaced.
 */
package club.bravevex.lovebook.page.chooseBook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.ReadClockChooseBookAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.PlayHistoryBean;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.AppTitleView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Presenter(ReadClockChooseBookPresenter.class)
@ContentView(layoutId = R.layout.activity_read_clock_choose_book)
@Route(path = "/page/chooseBook/ReadClockChooseBookActivity")
public class ReadClockChooseBookActivity extends BaseMVPActivity<IChooseBookReadClockActivity.Presenter> implements IChooseBookReadClockActivity.View, ReadClockChooseBookAdapter.OnItemClickListener {
    @BindView(R.id.choose_book)
    RecyclerView choose_book;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.netWorkErr)
    LinearLayout netWorkErr;
    @BindView(R.id.noBook)
    LinearLayout noBook;
    /**
     * Page number the presenter requests next: set to 1 on refresh, raised by load-more, and
     * lowered again by parseError when a later page fails.
     */
    private int page = 1;

    private ReadClockChooseBookAdapter adapter;
    /**
     * 选中的书籍位置，-1 表示未选择
     */
    private int pos = -1;
    /**
     * Passed to the adapter when it is built, so items appended here show up after
     * notifyDataSetChanged.
     */
    private List<PlayHistoryBean.ResultBean.ListBean> list = new ArrayList<>();
    /**
     * Holds the latest page's items between receiving a response and copying them into list.
     */
    private List<PlayHistoryBean.ResultBean.ListBean> tempList = new ArrayList<>();
    @Override
    protected void initViews() {
        super.initViews();
        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true, true, false, true);
        titleView.setOnLeftButtonClickListener(this);
        titleView.setAppTitle("选择书籍");
        titleView.setRightTitle("确认");
        titleView.setRightTitleColorSize(15, mContext.getResources().getColor(R.color.main_color));
        // Confirm button: without a selection it only shows a toast. Otherwise it packs the
        // selected book's name, image URL, module name, author, click rate and id under fixed
        // keys, sets RESULT_OK and closes the screen.
        titleView.setOnRightButtonClickListener(new AppTitleView.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View view) {
                if (pos == -1) {
                    ToastManager.getInstance().show("请先选择书籍~");
                    return;
                }
                // Keeps the lookup by index from running when the list holds no books.
                if (list.size()>0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("book_name", list.get(pos).getBookName());
                    bundle.putString("book_iv", list.get(pos).getImageUrl());
                    bundle.putString("book_type", list.get(pos).getModuleName());//模块名称
                    bundle.putString("book_author", list.get(pos).getBookAuthor());
                    bundle.putString("book_click", list.get(pos).getClickRate());
                    bundle.putString("book_id",list.get(pos).getBookId());
                    intent.putExtras(bundle);
                    ReadClockChooseBookActivity.this.setResult(RESULT_OK, intent);
                    ReadClockChooseBookActivity.this.finish();
                } else {
                    ToastManager.getInstance().show("没有找到任何书籍~");
                }

            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        choose_book.setLayoutManager(manager);
        initRefresh();
    }


    /**
     * Both listeners only adjust page before asking the presenter to fetch, so the presenter reads
     * the updated value through getPage().
     */
    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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

    @OnClick(R.id.netWorkErr)
    public void onClicked() {
        autoRefresh();
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void autoRefresh() {
        // Starts the refresh animation, which fires the refresh listener and so fetches page 1
        // again.
        page = 1;
        refresh.autoRefresh();
    }

    @Override
    public void loadData(@NotNull PlayHistoryBean.ResultBean bean) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // When the page has items, tempList is the bean's own list, so the later tempList.clear()
        // also empties the bean's list, after its items have been copied into list.
        if (bean.getList().size() > 0) {
            tempList = bean.getList();
        } else {
            tempList = new ArrayList<>();
        }
        // Page 1, or a later page when no page has built the adapter yet (the first page failed),
        // replaces the whole list and builds a new adapter. Later pages append and notify the
        // adapter.
        if (page == 1 || adapter == null) {

            list.clear();
            // Clears the selection because the rebuilt list can put a different book at the same
            // index.
            pos = -1;
            list.addAll(tempList);
            adapter = new ReadClockChooseBookAdapter(ReadClockChooseBookActivity.this, list);
            choose_book.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            tempList.clear();
            netWorkErr.setVisibility(View.GONE);
            if (list.size() > 0) {
                noBook.setVisibility(View.GONE);
            } else {
                noBook.setVisibility(View.VISIBLE);
            }
        } else {
            // Appending keeps existing indices, so a selection already stored in pos stays valid
            // across load-more.
            list.addAll(tempList);
            adapter.notifyDataSetChanged();
            tempList.clear();
        }
        // Stops further load-more gestures once the response marks this page as the last.
        if (bean.isIsLastPage()) {
            refresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void parseError(String code, String errMsg, BaseDto o) {
        super.parseError(code, errMsg, o);
        // Undoes the load-more increment so the next load-more retries the failed page. For
        // example, a failure at page 3 leaves page at 2, and the next swipe asks for 3 again. Page
        // 1 is never lowered.
        if (page > 1) {
            page--;
        }
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // Code "118" only ends the refresh animations. Every other code shows a toast and the
        // retry view, and hides the empty-list view so the two never show together.
        if (!code.equals("118")) {
            showToast(getResources().getString(R.string.okgofail));
            netWorkErr.setVisibility(View.VISIBLE);
            noBook.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int pos) {
        // Only records the index reported by the adapter; the confirm button reads it later.
        this.pos = pos;
    }
}
