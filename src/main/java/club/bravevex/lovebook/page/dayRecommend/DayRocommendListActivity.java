/*
 * Shows a paged list of daily recommendations with pull-to-refresh and load-more, and sends a
 * tapped row to another page chosen by its link type. The refresh layout's listener sets startNum
 * and asks the presenter for data. The presenter reads the page through getPage and answers with
 * loadData, or with parseError or onLoadError, and onLoading(false) then stops the spinners. Rows
 * are drawn from mData by MyAdapter, and taps go through skipPage2, which may call skipLocalPage
 * or ask the presenter for web content that comes back in setResult.
 */
package club.bravevex.lovebook.page.dayRecommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.RecommendListDto;
import club.bravevex.lovebook.dto.WebViewContentDto;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.RecordUtils;
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.widget.CornerTransform;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * ContentView names the layout, Presenter names the presenter class, and Route gives the path this
 * page is opened by.
 */
@ContentView(layoutId = R.layout.activity_day_rocommend_list)
@Presenter(RecomendListPresenter.class)
@Route(path = "/page/dayRecommend/DayRocommendListActivity")
public class DayRocommendListActivity extends BaseMVPActivity<IRecommendListActivity.Presenter>
        implements IRecommendListActivity.View{
    /**
     * These five fields are set from the ids in their annotations by
     * DayRocommendListActivity_ViewBinding, and nulled when it unbinds.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.book_recycler)
    RecyclerView bookRecycler;
    @BindView(R.id.noBook)
    LinearLayout noBook;
    /**
     * Shown only by parseError and hidden again by every loadData.
     */
    @BindView(R.id.netWorkErr1)
    LinearLayout networkerr;
    @BindView(R.id.data_no)
    LinearLayout data_no;

    private MyAdapter adapter;
    /**
     * Page number starting at 1, sent to the presenter as text by getPage. onRefresh resets it to
     * 1, onLoadMore adds one, and a failed load-more takes one back, so a fresh list followed by
     * two load-mores asks for page 3.
     */
    private int startNum = 1;
    /**
     * Backs MyAdapter: a first page replaces it and every later page is appended to it.
     */
    private List<RecommendListDto.Data.ListBean> mData = new ArrayList<>();
    /**
     * Built once in initViews and shared by every row's image load.
     */
    private RequestOptions options;
    @Override
    protected void initViews() {
        super.initViews();
        // 设置圆角
        CornerTransform transform = new CornerTransform(this, getResources().getDimension(R.dimen.dp_3));
        // The same image serves as placeholder and on error, and MultiTransformation applies
        // CenterCrop first and then the rounded corners of dp_3 converted to pixels.
        options = new RequestOptions()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(new MultiTransformation(new CenterCrop(), transform));

        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true,true,false,false);
        titleView.setOnLeftButtonClickListener(this);
        titleView.setAppTitle("全部推荐");

        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so that getPage already returns the next page.
                startNum++;
                getPresenter().getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to 1 so that loadData replaces the list instead of appending to it.
                startNum = 1;
                getPresenter().getData();
            }
        });

        bookRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter();
        bookRecycler.setAdapter(adapter);
    }

    /**
     * 获取成功
     * @param data
     */
    @Override
    public void loadData(@NotNull RecommendListDto.Data data) {
        networkerr.setVisibility(View.GONE);
        // A non-empty page shows the list and hides both empty-state views, whatever page it is.
        if(data.list != null && data.list.size() != 0){
            bookRecycler.setVisibility(View.VISIBLE);
            noBook.setVisibility(View.GONE);
            data_no.setVisibility(View.GONE);
            if (startNum == 1){
                mData = data.list;
            }else {
                mData.addAll(data.list);
            }
        }else {
            // An empty page after the first leaves the rows and views as they were; only an empty
            // first page shows noBook.
            if (startNum == 1){
                bookRecycler.setVisibility(View.GONE);
                noBook.setVisibility(View.VISIBLE);
                data_no.setVisibility(View.GONE);
            }
        }
        // Runs for every response, including an empty later page that changed nothing.
        adapter.notifyDataSetChanged();
        // Stops further load-more once the presenter marks the last page.
        if(data.isLastPage){
            mRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 获取失败
     * @param errorCode
     * @param errorMessage
     * @param dto
     */
    @Override
    public void parseError(String errorCode, String errorMessage, BaseDto dto) {
        super.parseError(errorCode, errorMessage, dto);
        // The list is hidden on any parse error, including one on a load-more page.
        bookRecycler.setVisibility(View.GONE);
        networkerr.setVisibility(View.VISIBLE);
    }

    /**
     * A failed load-more goes back a page, so the next load-more asks for the same page again.
     * This runs before onLoading(false) ends the load-more.
     */
    @Override
    public void onLoadError(Throwable throwable) {
        super.onLoadError(throwable);
        // Only a load-more that is still in progress steps back; a failed refresh keeps startNum
        // at 1.
        if (mRefresh.isLoading() && startNum > 1){
            startNum--;
        }
    }

    /**
     * dialog加载中
     * @param isSuccess
     */
    @Override
    public void onLoading(boolean isSuccess) {
        super.onLoading(isSuccess);
        // Only false stops the refresh and load-more spinners; true does nothing beyond super.
        if(!isSuccess){
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
        }
    }

    /**
     * 自动刷新
     */
    @Override
    public void autoRefresh() {
        // Starts the refresh animation, which calls onRefresh and so reloads page 1; skipLocalPage
        // uses it for code "10".
        mRefresh.autoRefresh();
    }

    /**
     * 获取当前页数
     * @return
     */
    @NotNull
    @Override
    public String getPage() {
        // For example, startNum 3 gives "3".
        return startNum + "";
    }

    /**
     * 获取webView数据
     * @param webViewdata
     */
    @Override
    public void setResult(@NotNull WebViewContentDto.Data webViewdata) {
        // Answers a link of type "5" in skipPage2, opening the web page that the presenter fetched
        // by id.
        NavigationController.goToWebViewActivity(webViewdata.imagetextTitle,webViewdata.imagetextUrl,
                webViewdata.imgageUrl,webViewdata.imgTextDesc,"4");
    }

    /**
     * 路由接口跳转方式
     * @param type  跳转类型，去需要的页面
     * @param id    要跳转的ID
     */
    private void skipPage2(String type, String id, String title, String webviewUrl, String imageUrl, String descri){
        // Type picks the destination. "0" and any unlisted value do nothing. "3" opens webviewUrl
        // rather than id, "4" treats id as a local page code for skipLocalPage, and "5" only
        // starts a presenter request whose answer arrives in setResult.
        switch (type){
            case "0":
                break;
            case "1":
                NavigationController.goToBookDetailPage(id,"");
                break;
            case "2":
                NavigationController.goToTrainingListPage(id);
                break;
            case "3":
                NavigationController.goToWebViewActivity("",webviewUrl,imageUrl,descri,"");
                break;
            case "4":
                skipLocalPage(id);
                break;
            case "5":
                getPresenter().getWebViewContent(id);
                break;
            case "6":
                NavigationController.goToCustomViewListActivity(id);
                break;
            case "7":
                NavigationController.goToSingleModuleListActivity(id);
                break;
            case "8":
                NavigationController.goToItemClassActivity(id);
                break;
        }
    }

    /**
     * 内部页面跳转
     * @param type 跳转的类型
     */
    private void skipLocalPage(String type){
        // Here type is the row's linkId passed on from skipPage2, and codes not listed do nothing.
        switch (type){
            case "1":
                NavigationController.goToModulePage("1");
                break;
            case "2":
                NavigationController.goToModulePage("2");
                break;
            case "3":   //签到
                NavigationController.goToSignInActivity();
                break;
            case "4":
                NavigationController.goToNewUserOrderActivity();
                break;
            case "5":      // 邀请分享
                NavigationController.goToInvitationShareActivity();
                break;
            case "6":
                NavigationController.goToOpenVipOrderActivity();
                break;
            case "7":  // 积分兑换
                NavigationController.goToExchangeActivity();
                break;
            case "8":  // 兑换码兑换
                NavigationController.goToConversionCodeActivity();
                break;
            case "9":
                NavigationController.goTojchd();
                // After starting the next page, finish closes this list.
                finish();
                break;
            case "10":
                autoRefresh();
                break;
            case "11":  // 限免新书
                NavigationController.goToLimitFreeNew();
                break;
            case "12":  // 分类
                NavigationController.goToBookAllClassifyActivity();
                break;
            case "13":  //我的积分
                NavigationController.goToMyIntegralActivity("");
                break;
            case "14":
                NavigationController.goToXuefaListPage("1");
                break;
            case "15":
                NavigationController.goToXuefaListPage("2");
                break;
            case "16":  // 直播
                NavigationController.goToLiveListPage();
                break;
            case "17":  // 淘宝
                NavigationController.goTaoBaoActivity();
                break;
            case "18":
                NavigationController.goToXlyActivityToFragment();
                break;
        }
    }

    /**
     * Rows are read from mData at bind time, so any replace or append in loadData shows up after
     * notifyDataSetChanged.
     */
    class MyAdapter extends RecyclerView.Adapter<MyHolder>{

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_recomend_list_item, parent,false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
            // The more link is hidden in every row of this list.
            holder.moreLl.setVisibility(View.GONE);
            holder.timeTv.setText(mData.get(position).updateTime);
            // Loads with the application context and the shared rounded-corner options built in
            // initViews.
            ImageLoader.loadImage(App.sApplicationContext,mData.get(position).recommendImgurl, options, holder.recommendImage);
            holder.recommendTitle.setText(mData.get(position).recommendTitle);
            holder.recommendDesc.setText(mData.get(position).recommendDesc);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On a tap, mData is read at the position given when the row was bound; the
                    // row is routed by its link fields and the click is then recorded by
                    // recommendId.
                    skipPage2(mData.get(position).linkType,mData.get(position).linkId
                            ,mData.get(position).recommendTitle, mData.get(position).linkUrl, mData.get(position).recommendImgurl, mData.get(position).recommendDesc);
                    RecordUtils.dayRecommendClickAmount(mData.get(position).recommendId);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.moreLl)
        LinearLayout moreLl;
        @BindView(R.id.recommendImage)
        ImageView recommendImage;
        @BindView(R.id.recommendTitle)
        TextView recommendTitle;
        @BindView(R.id.recommendDesc)
        TextView recommendDesc;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields through MyHolder_ViewBinding, and it must run here before
            // onBindViewHolder uses them.
            ButterKnife.bind(this ,itemView);
        }
    }
}
