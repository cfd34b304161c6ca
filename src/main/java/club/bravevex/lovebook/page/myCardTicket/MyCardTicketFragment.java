/*
 * Shows one tab of the user's card tickets as a paged list with pull-to-refresh and load-more. The
 * tab index comes from the fragment arguments and is sent to the presenter, plus one, together
 * with a page number. The presenter answers through getCard or onLoadError, and onLoading ends the
 * header and footer animations. Items build up in mData, which is cleared only when page 1
 * arrives, and the list, empty-state and network-error views are switched from its size.
 */
package club.bravevex.lovebook.page.myCardTicket;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.MyCardTicketListAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.CardEntity;
import club.bravevex.lovebook.dto.MyCardTicket;
import club.bravevex.lovebook.dto.MyCardTicketList;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@ContentView(layoutId = R.layout.fragment_cardticket)
@Presenter(MyCardTicketFragmentPresenter.class)
public class MyCardTicketFragment extends
        BaseMVPFragment<IMyCardTicketFragment.Presenter> implements IMyCardTicketFragment.View{

    private static final String INDEX_PARAM1 = "paramIndex";

    /**
     * Zero-based tab index read in onCreate; it stays 0 when no arguments were set. Requests and
     * item types use it plus one, so index 0 sends "1".
     */
    private int mParamIndex;

    /**
     * Every item loaded so far for this tab, in page order; it is passed to the adapter in
     * onInitViews and again after each page.
     */
    private List<CardEntity> mData = new ArrayList<>();

    @BindView(R.id.card_list)
    RecyclerView card_list;
    @BindView(R.id.alertTv)
    TextView alertTv;
    @BindView(R.id.record_no)
    LinearLayout record_no;
    @BindView(R.id.netWorkErr)
    LinearLayout netWorkErr;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh ;

    private MyCardTicketListAdapter myCardTicketListAdapter;
    /**
     * Page number sent with each request. Pull-to-refresh sets it to 1 and load-more advances it.
     */
    private int startNum = 1 ;

    /**
     * Puts the tab index in the arguments Bundle so it survives fragment re-creation; onCreate
     * reads it back.
     */
    public static MyCardTicketFragment newInstance(int param1) {
        MyCardTicketFragment fragment = new MyCardTicketFragment();
        Bundle args = new Bundle();
        args.putInt(INDEX_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean enterPageNeedRefresh() {
        return false;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        refresh.setEnableLoadMore(true);
        myCardTicketListAdapter = new MyCardTicketListAdapter(mActivity);
        card_list.setLayoutManager(new LinearLayoutManager(mActivity));
        card_list.setAdapter(myCardTicketListAdapter);
        myCardTicketListAdapter.setData(mData);

        //下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before the request so that getCard sees page 1 and drops the earlier
                // pages.
                startNum = 1 ;
                getPresenter().getCardData(String.valueOf(startNum), String.valueOf(mParamIndex + 1));
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request. If the page fails, onLoadError steps it back, so
                // the next load-more asks for the same page: a failed page 3 returns it to 2, and
                // the retry asks for 3 again.
                startNum++ ;
                getPresenter().getCardData(String.valueOf(startNum), String.valueOf(mParamIndex + 1));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParamIndex = getArguments().getInt(INDEX_PARAM1);
        }
    }

    @Override
    public void autoRefresh(){
        // Starts the header animation, which fires the refresh listener set in onInitViews and so
        // reloads page 1.
        refresh.autoRefresh();
    }

    @Override
    public void getCard(@NotNull MyCardTicket cardTicket) {

        netWorkErr.setVisibility(View.GONE);
        //1为更新 2为加载更多
        if (startNum == 1){
            mData.clear();
        }
        parseData(cardTicket.data);
        // mData is the adapter's own list and already holds the earlier pages plus this one.
        myCardTicketListAdapter.setData(mData);

        // The empty view shows only when no item has arrived at all, for example when a refresh
        // returns an empty or null list.
        if(mData.size() != 0 ) {
            card_list.setVisibility(View.VISIBLE);
            record_no.setVisibility(View.GONE);
            alertTv.setVisibility(View.VISIBLE);
            netWorkErr.setVisibility(View.GONE);
        }else{
            card_list.setVisibility(View.GONE);
            record_no.setVisibility(View.VISIBLE);
            alertTv.setVisibility(View.GONE);
            netWorkErr.setVisibility(View.GONE);
        }

        // Once the server reports the last page, the footer stops offering load-more.
        if (cardTicket.data.isLastPage()){
            refresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onLoadError(Throwable e) {
        super.onLoadError(e);
        showToast(mActivity.getResources().getString(R.string.okgofail));
        if (startNum > 1) startNum = startNum - 1;
        card_list.setVisibility(View.GONE);
        netWorkErr.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoading(boolean isLoading) {
        super.onLoading(isLoading);
        // Both animations are ended because this callback does not say whether a refresh or a
        // load-more started the request.
        if (!isLoading) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    //设置list数据
    private void parseData(MyCardTicketList myCardTicketList){

        // A page without a list adds nothing. After a refresh this leaves mData empty, and getCard
        // then shows the empty view.
        if (myCardTicketList.getList() == null){
            return;
        }

        for (int i = 0; i < myCardTicketList.getList().size(); i++) {
            // Tags each item with the tab number, the same value sent as the request type, before
            // appending it.
            myCardTicketList.getList().get(i).setType(String.valueOf(mParamIndex + 1));
            mData.add(myCardTicketList.getList().get(i));
        }
    }


}
