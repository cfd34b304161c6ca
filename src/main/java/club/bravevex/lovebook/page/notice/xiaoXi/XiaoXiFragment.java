/*
 * Lists inbox messages page by page through the presenter and reacts to its callbacks. Refresh and
 * load-more set page and request message type "1" with a page size of 10; getOtherMessageList
 * replaces or appends depending on page. A row tap records clickPos and openingId, sends a read
 * request and, for types "5" and "6", a detail check; getMsgRead, getClockDetai,
 * getBookCommentDetail and parseError then act on those fields. onLoading, onLoadError and
 * parseError share page and endedLoadMore so a failed load-more gives its page number back.
 */
package club.bravevex.lovebook.page.notice.xiaoXi;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.XiaoXiAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.ClockDetailBean;
import club.bravevex.lovebook.dto.CommentDetailBean;
import club.bravevex.lovebook.dto.JpushListBean;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.clockDetail.ReadClockDetailActivity;
import club.bravevex.lovebook.utils.ClassPathResource;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 消息 tab of the inbox (jpushType "1"): replies and comments on the user's book comments and
 * reading check-ins, paged with pull-to-refresh and load-more. Tapping a row marks it read; a
 * row of msgType "5" (book comment) or "6" (check-in) first asks whether its target still exists
 * and opens it when it does.
 */
@ContentView(layoutId = R.layout.fragment_xiaoxi)
@Presenter(XiaoXiFragmentPresenter.class)
public class XiaoXiFragment extends BaseMVPFragment<IXiaoXiFragment.Presenter> implements IXiaoXiFragment.View {
    /**
     * Sent as a string, as the presenter takes every paging argument as text.
     */
    private static final String PAGE_SIZE = "10";

    private SmartRefreshLayout refresh;
    private XiaoXiAdapter adapter;

    /**
     * One-based page number; the inbox resets it to 1 before getUpData.
     */
    public int page = 1;
    /** Whether the request that just ended was a load-more, for parseError to give its page back. */
    private boolean endedLoadMore;
    private int clickPos;
    private String openingId;

    @Override
    protected void onInitViews() {
        super.onInitViews();
        refresh = requireView().findViewById(R.id.refresh);
        RecyclerView xiaoXi = requireView().findViewById(R.id.xiaoXi);
        adapter = new XiaoXiAdapter(R.layout.item_xiaoxi, null);
        xiaoXi.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        xiaoXi.setAdapter(adapter);

        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            // Page 1 makes getOtherMessageList replace the list rather than append.
            getPresenter().getOtherMessageListData(page + "", PAGE_SIZE, "1");
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // Advanced before the request; onLoadError and parseError step it back if that load
            // fails.
            page++;
            getPresenter().getOtherMessageListData(page + "", PAGE_SIZE, "1");
        });
        refresh.autoRefresh();

        adapter.setOnItemClickListener((a, view, position) -> {
            clickPos = position;
            JpushListBean.ResultBean.ListBean item = adapter.getItem(position);
            // The read request goes out for every tap, including rows with no target id.
            getPresenter().getMsgReadData(item.getMsgId());
            if (ClassPathResource.isEmptyOrNull(item.getDno())) {
                return;
            }
            if ("5".equals(item.getMsgType())) {
                // Kept so the detail callback opens the right item and parseError knows an open
                // attempt was pending.
                openingId = item.getDno();
                getPresenter().getBookCommentDetailData(openingId);
            } else if ("6".equals(item.getMsgType())) {
                openingId = item.getDno();
                getPresenter().getClockDetailData("1", PAGE_SIZE, openingId);
            }
        });
    }

    /**
     * Valid once the views are set up.
     */
    public List<JpushListBean.ResultBean.ListBean> getList() {
        // Returns the adapter's own list, so callers see rows as they change.
        return adapter.getData();
    }

    /**
     * Reloads from the first page.
     */
    public void getUpData() {
        page = 1;
        // autoRefresh triggers the refresh listener, which sets page to 1 again before requesting.
        refresh.autoRefresh();
    }

    @Override
    public void onLoading(boolean start) {
        super.onLoading(start);
        if (!start) {
            // Must be read before finishLoadMore ends the loading state; parseError runs later and
            // relies on this saved flag.
            endedLoadMore = refresh.isLoading();
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    @Override
    public void onLoadError(Throwable t) {
        super.onLoadError(t);
        // Only a failed load-more is rolled back, e.g. page 3 becomes 2 so the next load-more asks
        // for 3 again.
        if (refresh.isLoading() && page > 1) page--;
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // The network error layout replaces the empty view and a tap on it retries from the top.
        adapter.setEmptyView(R.layout.activity_networkerr1);
        adapter.getEmptyLayout().setOnClickListener(v -> refresh.autoRefresh());
    }

    @Override
    public void getOtherMessageList(@NotNull JpushListBean result) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        List<JpushListBean.ResultBean.ListBean> list = result.data == null ? null : result.data.getList();
        // An empty first page clears the list and shows the no-message layout; an empty later page
        // leaves the loaded rows alone.
        if (list == null || list.isEmpty()) {
            if (page == 1) {
                adapter.setNewInstance(null);
                adapter.setEmptyView(R.layout.activity_nojpush);
                adapter.getEmptyLayout().setOnClickListener(v -> refresh.autoRefresh());
            }
            return;
        }
        if (page == 1) {
            adapter.setNewInstance(list);
        } else {
            adapter.addData(list);
        }
        // result.data is non-null here because the non-empty list came from it.
        if (result.data.isIsLastPage()) {
            refresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void getMsgRead(@NotNull BaseDto<Object> result) {
        // Guards against the list holding fewer rows than clickPos by the time the reply arrives.
        if (clickPos < adapter.getData().size()) {
            adapter.getItem(clickPos).setIsRead("2");
            adapter.notifyItemChanged(clickPos);
        }
    }

    @Override
    public void getJpushDelete(@NotNull BaseDto<Object> result) {
    }

    @Override
    public void getClockDetai(@NotNull ClockDetailBean result) {
        Intent intent = new Intent(mActivity, ReadClockDetailActivity.class);
        // The screen is opened with the remembered id, not with anything from the result.
        intent.putExtra("punchRecordId", openingId);
        startActivity(intent);
    }

    @Override
    public void getBookCommentDetail(@NotNull CommentDetailBean result) {
        NavigationController.goToCommentDetailActivity(openingId);
    }

    /**
     * A comment or check-in that was deleted answers the open request with an error status: say so.
     */
    @Override
    public void parseError(String code, String message, BaseDto dto) {
        super.parseError(code, message, dto);
        // Uses the flag saved in onLoading, since isLoading has already been cleared by the time
        // this runs.
        if (endedLoadMore && page > 1) page--;
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // The toast appears only while an open attempt is pending, and the id is cleared so later
        // errors do not repeat it.
        if (openingId != null) {
            showToast(ClassPathResource.isEmptyOrNull(message) ? "此条信息已删除" : message);
            openingId = null;
        }
    }
}
