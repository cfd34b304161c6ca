/*
 * Shows a paged list of push notices in a RecyclerView inside a pull-to-refresh layout and acts on
 * a tapped notice according to its message type. The refresh and load-more listeners set the page
 * number and ask the presenter for that page. The presenter answers through getTongZhiList,
 * onLoading, onLoadError and parseError, which fill the adapter and move the page counter back
 * when a load-more fails. A tap stores clickPos and asks for the notice to be marked read, which
 * getMsgRead later shows on that row. The tap then opens a screen directly, or requests book
 * details or web content whose callbacks open the screen.
 */
package club.bravevex.lovebook.page.notice.tongZhi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.TongZhiAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.BookDetailBean;
import club.bravevex.lovebook.dto.JpushListBean;
import club.bravevex.lovebook.dto.WebViewContentDto;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.customList.CustomViewListActivity;
import club.bravevex.lovebook.page.itemClass.ItemClassActivity;
import club.bravevex.lovebook.page.selectedTopics.SelectedTopicsActivity;
import club.bravevex.lovebook.page.signIn.SignInActivity;
import club.bravevex.lovebook.page.singleModle.SingleModuleBookListActivity;
import club.bravevex.lovebook.page.training.TrainingListActivity;
import club.bravevex.lovebook.page.webView.WebViewActivity;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.Constants;
import club.bravevex.lovebook.utils.RecycleViewDivider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@ContentView(layoutId = R.layout.fragment_tongzhi)
@Presenter(TongZhiFragmentPresenter.class)
public class TongZhiFragment extends BaseMVPFragment<ITongZhiFragment.Presenter> implements ITongZhiFragment.View {

    /**
     * Filled by TongZhiFragment_ViewBinding from the inflated layout and set back to null when it
     * unbinds; the same holds for refresh.
     */
    @BindView(R.id.tongZhi)
    RecyclerView tongZhi;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Created in onInitViews with no data; its items come only from getTongZhiList.
     */
    private TongZhiAdapter adapter;

    /**
     * One-based page number, sent to the presenter as a string: set to 1 on refresh, incremented
     * on load-more, and decremented again when a load-more fails.
     */
    public int page = 1;
    /** Whether the request that just ended was a load-more, for parseError to give its page back. */
    private boolean endedLoadMore;
    /**
     * Adapter position of the last tapped row, read by getMsgRead when the read confirmation
     * arrives; a second tap before that confirmation overwrites it.
     */
    private int clickPos;

    @Override
    protected void onInitViews() {
        super.onInitViews();

        if (mActivity.getIntent()!=null){
            Bundle extras = mActivity.getIntent().getExtras();
            if(extras!=null) {
                String cnTitle = extras.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                String cnMsgBody = extras.getString("cn.jpush.android.ALERT");
            }
        }

        // Listeners are attached before autoRefresh so that the refresh it starts reaches
        // onRefresh and requests page 1.
        initRefresh();

        refresh.autoRefresh();

        adapter = new TongZhiAdapter(R.layout.item_tongzhi, null);
        tongZhi.setAdapter(adapter);
        tongZhi.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        tongZhi.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, R.drawable.divider_mileage));

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Kept in a field because the read result comes back later through getMsgRead,
                // which has no position of its own.
                clickPos = position;

                JpushListBean.ResultBean.ListBean item = (JpushListBean.ResultBean.ListBean) adapter.getItem(position);

                String msgId = item.getMsgId();

                // The read request goes out on every tap, before and apart from any navigation, so
                // even notices with an unknown type get marked read.
                getPresenter().getMsgReadData(msgId);

                // A notice with an empty or null type is only marked read and opens nothing.
                if (!ClassPathResource.isEmptyOrNull(item.getMsgType())) {

                    // A type "1" notice without a link fails this test, and every later branch
                    // checks a different type, so nothing opens.
                    if ("1".equals(item.getMsgType())  && !ClassPathResource.isEmptyOrNull(item.getFullLink())) {   //链接

                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                        intent.putExtra("_name", item.getTitle());
                        intent.putExtra("_url", item.getFullLink());
                        intent.putExtra("_img", "");
                        intent.putExtra("_des", "");

                        startActivity(intent);

                    } else if ("2".equals(item.getMsgType()) && !ClassPathResource.isEmptyOrNull(item.getDno())) { //书籍
                        if (!ClassPathResource.isEmptyOrNull(item.getDno())) {
                            getPresenter().getBookDetailData(item.getDno());
                        } else {
                            showToast(mActivity.getResources().getString(R.string.data_err));
                        }
                    } else if ("3".equals(item.getMsgType())) {  //签到

                        Intent intent = new Intent(mActivity, SignInActivity.class);
                        startActivity(intent);

                    } else if ("4".equals(item.getMsgType()) && !ClassPathResource.isEmptyOrNull(item.getFullLink())) {    //话题

                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                        intent.putExtra("_name", item.getTitle());
                        intent.putExtra("_url", item.getFullLink());
                        // Unlike the type "1" link, this passes the notice image and an extra
                        // "_rtype" value to the web view.
                        intent.putExtra("_img", item.getImageUrl());
                        intent.putExtra("_des", "");
                        intent.putExtra("_rtype", "9");
                        startActivity(intent);

                    } else if ("7".equals(item.getMsgType()) && !ClassPathResource.isEmptyOrNull(item.getDno())) {     //专题

                        Intent intent = new Intent(mActivity, SelectedTopicsActivity.class);
                        intent.putExtra("selectTitle", item.getTitle());
                        intent.putExtra("subjectId", item.getDno());
                        startActivity(intent);

                    } else if ("9".equals(item.getMsgType()) &&!ClassPathResource.isEmptyOrNull(item.getDno())) {     //训练营

                        Intent intent = new Intent(mActivity, TrainingListActivity.class);
                        intent.putExtra("campId", item.getDno());
                        startActivity(intent);

                    } else if("10".equals(item.getMsgType())){//推荐阅读用户
                        NavigationController.goToRecommendedReadingUserDetailActivity();
                    }else if("11".equals(item.getMsgType())){
                        // For this type, dno holds a page id that skipLocalPages maps to a screen;
                        // an empty id ends the tap handling.
                        String dno = item.getDno();
                        if(TextUtils.isEmpty(dno)){
                            return;
                        }
                        skipLocalPages(dno);
                    }else if("12".equals(item.getMsgType())){//单个模块书籍list
                        String dno = item.getDno();
                        Intent intent = new Intent(mActivity, SingleModuleBookListActivity.class);
                        intent.putExtra("_id", dno);
                        startActivity(intent);
                    }else if("13".equals(item.getMsgType())){//自定义列表
                        String dno = item.getDno();
                        Intent intent = new Intent(mActivity,CustomViewListActivity.class);
                        intent.putExtra("_plateCommonId",dno);
                        startActivity(intent);
                    }else if("14".equals(item.getMsgType())){
                        String dno = item.getDno();
                        Intent intent = new Intent(mActivity, ItemClassActivity.class);
                        intent.putExtra("_itemClassType",dno);
                        startActivity(intent);
                    }else if("15".equals(item.getMsgType())){
                        String dno = item.getDno();
                        // The content is fetched first, and setResult opens the web view once it
                        // arrives.
                        getPresenter().getWebViewContent(dno);
                    }else if ("16".equals(item.getMsgType())){//班级通知
                        NavigationController.goToMyClassStudentActivity("");
                    }
                }
            }
        });
    }

    /**
     * "1": "点击跳转到成长设计页面",
     *
     *  "2": "点击跳转到学习计划页面",
     *
     *  "3": "点击跳转签到页面",
     *
     *  "4": "点击跳转到新人秒杀页面",
     *
     *  "5": "点击跳转邀请好友页面",
     *
     *  "6": "点击跳转到开通会员页面",
     *
     *  "7": "点击跳转到兑换页面",
     *
     *  "8": "点击跳转到兑换码页面",
     *
     *  "9": "点击跳转到首页",
     *
     *  "10": "点击跳转到推荐列表",
     *
     *  "11": "点击跳转到限时免费",
     *
     *  "12": "点击跳转到全部分类",
     *
     *  "13": "点击跳转到我的积分",
     *
     *  "14": "点击跳转到学法列表",
     *
     *  "15": "点击跳转到领读列表",
     *
     *  "16": "点击跳转到直播"
     */
    private void skipLocalPages(String pageId){
        // The caller has already rejected an empty id; any id outside "1" to "16" matches no
        // branch and does nothing.
        if(pageId.equals("1")){
            //点击跳转到成长设计页面
            NavigationController.goToModulePage("1");
        }else if(pageId.equals("2")){
            //"点击跳转到学习计划页面"
            NavigationController.goToModulePage("2");
        }else if(pageId.equals("3")){
          //点击跳转签到页面
            NavigationController.goToSignInActivity();
        }else if(pageId.equals("4")){
          //点击跳转到新人秒杀页面
            NavigationController.goToNewUserOrderActivity();
        }else if(pageId.equals("5")){
          //点击跳转邀请好友页面
            NavigationController.goToInvitationShareActivity();
        }else if(pageId.equals("6")){
          //点击跳转到开通会员页面
            NavigationController.goToOpenVipOrderActivity();
        }else if(pageId.equals("7")){
          //点击跳转到兑换页面
            NavigationController.goToExchangeActivity();
        }else if(pageId.equals("8")){
          //点击跳转到兑换码页面
            NavigationController.goToConversionCodeActivity();
        }else if(pageId.equals("9")){
          //点击跳转到首页
            NavigationController.goToHomePage(0);
        }else if(pageId.equals("10")){
          //点击跳转到推荐列表
            NavigationController.goToRecommendedListActivity();
        }else if(pageId.equals("11")){
          //点击跳转到限时免费
            NavigationController.goToLimitFreeNew();
        }else if(pageId.equals("12")){
          //点击跳转到全部分类
            NavigationController.goToBookAllClassifyActivity();
        }else if(pageId.equals("13")){
          //点击跳转到我的积分
            NavigationController.goToMyIntegralActivity("");
        }else if(pageId.equals("14")){
          //点击跳转到学法列表
            NavigationController.goToXuefaListPage("1");
        }else if(pageId.equals("15")){
          //点击跳转到领读列表
            NavigationController.goToXuefaListPage("2");
        }else if (pageId.equals("16")){
          //直播
            NavigationController.goToLiveListPage();
        }
    }

    /**
     * Returns the adapter's current data list, which holds the rows loaded so far.
     */
    public List<JpushListBean.ResultBean.ListBean> getList() {
        return adapter.getData();
    }

    /**
     * Reloads from the first page; onRefresh sets page to 1 again when the refresh it starts is
     * handled.
     */
    public void getUpData() {
        page = 1;
        refresh.autoRefresh();
    }

    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Example: after pages 1 to 3 are loaded, a pull-to-refresh sets page to 1, so
                // getTongZhiList replaces the list instead of appending to it.
                page = 1;
                getPresenter().getTongZhiListData(page + "", "2");
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter moves before the request. If the request fails, onLoadError or
                // parseError moves it back: page 2 becomes 3, fails, and returns to 2, so the next
                // load-more asks for page 3 again.
                page++;
                getPresenter().getTongZhiListData(page + "", "2");
            }
        });
    }

    @Override
    public void onLoadError(Throwable t) {
        super.onLoadError(t);
        // isLoading reports a load-more in progress, so only that case rolls the counter back; the
        // page > 1 guard keeps it at 1 or more.
        if (refresh.isLoading() && page > 1) page--;
        // Tapping the error view retries with a full refresh from page 1.
        adapter.setEmptyView(R.layout.activity_networkerr1);
        adapter.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh.autoRefresh();
            }
        });
    }

    @Override
    public void onLoading(boolean start) {
        super.onLoading(start);
        if (!start) {
            // Records whether a load-more was running before finishLoadMore clears that state, so
            // parseError can still tell a failed load-more from a failed refresh.
            endedLoadMore = refresh.isLoading();
            // Both indicators are finished whichever one was running.
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    @Override
    public void getMsgRead(@NotNull BaseDto<Object> dto) {

        // Marks the row at the stored position with read state "2", then redraws only that row.
        adapter.getItem(clickPos).setIsRead("2");

        if (adapter != null) {
            adapter.notifyItemChanged(clickPos);
        }
    }

    @Override
    public void getJpushDelete(@NotNull BaseDto<Object> dto) {

    }

    @Override
    public void getTongZhiList(@NotNull JpushListBean jpushListBean) {

        // An empty or null result on page 1 clears the list and shows the no-notice view, which
        // retries on tap. On later pages the list is left as it is.
        if (jpushListBean.data.getList() == null || jpushListBean.data.getList().size() <= 0) {
            if (page == 1) {
                adapter.setNewInstance(null);
                adapter.setEmptyView(R.layout.activity_nojpush);
                adapter.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        refresh.autoRefresh();

                    }
                });
            }
            return;
        }

        // Page 1 replaces the data and later pages append to it: page 2 adds its items after those
        // of page 1.
        if (page == 1) {
            adapter.setNewInstance(jpushListBean.data.getList());
        } else {
            adapter.addData(jpushListBean.data.getList());
        }

        // Once the server reports the last page, load-more is disabled until the next refresh.
        if (jpushListBean.data.isIsLastPage()) {
            refresh.finishLoadMoreWithNoMoreData();
        }

    }

    @Override
    public void parseError(String code, String message, BaseDto dto) {
        super.parseError(code, message, dto);
        // Rolls back a failed load-more page in the same way as onLoadError, but relies on the
        // flag saved in onLoading.
        if (endedLoadMore && page > 1) page--;
        // Code "107" also shows the bookSoldOut string as a toast; other codes get only the base
        // handling.
        if(code.equals("107")){
            showToast(mActivity.getResources().getString(R.string.bookSoldOut));
        }
    }


    @Override
    public void getBookDetail(@NotNull BookDetailBean bookDetailBean) {

        // Answer to the getBookDetailData request made by a type "2" tap; it opens the book by id
        // and name.
        Intent intent = new Intent(mActivity, BookDetailActivity.class);
        intent.putExtra("_bookId", bookDetailBean.data.getBookId());
        intent.putExtra("_title", bookDetailBean.data.getBookName());
        startActivity(intent);

    }

    @Override
    public void setResult(@NotNull WebViewContentDto.Data data) {
        // Sets the shared static flag before opening the web view; the type "15" tap leads here.
        Constants.webViewTuWen = true;
        NavigationController.goToWebViewActivity(data.imagetextTitle, data.imagetextUrl, data.imgageUrl, data.imgTextDesc, "4");
    }
}
