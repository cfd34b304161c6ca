/*
 * Shows a paged list of books for one custom column, chosen by the routed id. Pull-to-refresh
 * resets startNum to 1 and load-more increments it, then each asks the presenter for data; the
 * presenter can read the page and id through getPage and getId. Results come back to loadData,
 * which builds the adapter on its first call, with a layout chosen by secondPageStyle. After that,
 * loadData replaces the list on page 1 and appends on later pages. onLoadError undoes a failed
 * increment, and onLoading(false) stops both refresh animations.
 */
package club.bravevex.lovebook.page.customList;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.CustomListDto;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.RecycleViewDivider;
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.widget.CornerTransform;
import club.bravevex.lovebook.widget.ShareDialog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Route(path = "/page/customList/CustomViewListActivity")
@Presenter(CustomViewListPresenter.class)
@ContentView(layoutId = R.layout.activity_custom_view_list)
public class CustomViewListActivity extends BaseMVPActivity<ICustomViewListActivity.Presenter>
        implements ICustomViewListActivity.View {
    /**
     * Intent extra key for the column id; it must match the key the injector reads.
     */
    public static final String PLATECOMMONID="_plateCommonId";
    /**
     * Created lazily in the first loadData, because its item layout depends on secondPageStyle
     * from the server.
     */
    private CustomizeAdapter adapter;
    /**
     * Cover-image options built in initViews and used by the adapter for every row.
     */
    private RequestOptions options;

    @BindView(R.id.topImage)
    ImageView topImage;
    @BindView(R.id.mRefresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.bookRecycler)
    RecyclerView bookRecycler;
    @BindView(R.id.noBook)
    LinearLayout noBook;
    @BindView(R.id.netWorkErr1)
    LinearLayout networkerr;
    @BindView(R.id.data_no)
    LinearLayout data_no;


    /**
     * One-based page number: 1 makes loadData replace the list, and any higher value makes it
     * append.
     */
    private int startNum = 1;

    /**
     * Backing list handed to the adapter when it is created.
     */
    private List<CustomListDto.Data.ListBean> mData = new ArrayList<>();
    /**
     * Set by router injection from the intent; it is null when the extra is absent.
     */
    @Autowired(name = PLATECOMMONID)
    String id ;

    private ShareDialog shareDialog;
    /**
     * Empty until the first loadData. "4" selects item_customize2 and any other value selects
     * item_customize3, while "5" also adds the comment line to each row.
     */
    private String secondPageStyle = "";

    @Override
    protected void initViews() {
        super.initViews();
        // Corner radius is dp_3 converted to pixels; the MultiTransformation applies CenterCrop
        // first, then rounds the cropped image.
        CornerTransform cornerTransform = new CornerTransform(this, getResources().getDimension(R.dimen.dp_3));
        options = new RequestOptions().placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist).transform(new MultiTransformation<>(new CenterCrop(), cornerTransform));
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so getPage reports the next page; onLoadError
                // rolls it back if the request fails.
                startNum++;
                getPresenter().getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset so the response replaces the list instead of appending to it.
                startNum = 1;
                getPresenter().getData();
            }
        });
        bookRecycler.setLayoutManager(new LinearLayoutManager(this));

    }


    @Override
    public void loadData(@NotNull CustomListDto.Data data) {
        // Kept in a field because the adapter's convert reads it for every row.
        secondPageStyle = data.customColumInfo.secondPageStyle;
        // Adapter, divider and header image are set only once, so dividers don't stack and later
        // responses can't switch the layout.
        if (adapter == null) {
            adapter = new CustomizeAdapter(secondPageStyle.equals("4") ? R.layout.item_customize2 : R.layout.item_customize3, mData);
            if (secondPageStyle.equals("5")) {
                // Style "5" uses a drawable divider; every other style uses a white divider dp_20
                // thick.
                bookRecycler.addItemDecoration(new RecycleViewDivider(
                        mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_white));
            } else {
                bookRecycler.addItemDecoration(new RecycleViewDivider(
                        mContext, LinearLayoutManager.HORIZONTAL, (int) mContext.getResources().getDimension(R.dimen.dp_20),mContext.getResources().getColor(R.color.white)));
            }
            bookRecycler.setAdapter(adapter);
            RequestOptions topOption = new RequestOptions().error(R.mipmap.no_image21).centerInside();
            ImageLoader.loadImage(this, data.customColumInfo.columnsImgurl, topOption, topImage);
        }
        // Hides the network error panel that parseError may have shown earlier.
        networkerr.setVisibility(View.GONE);
        // The title bar is set on every response, so the share listener captures the latest data.
        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true, true, true, false);
        titleView.setOnLeftButtonClickListener(this);
        titleView.setAppTitle(data.customColumInfo.columnsTitle);
        titleView.setRightIcon(R.mipmap.share40_icon);//右上按钮
        titleView.setOnRightButtonClickListener(new AppTitleView.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View view) {
                // The dialog is built once and reused; it only opens when the column has a
                // non-empty shareUrl.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(mContext, "7");
                    shareDialog.setPopupGravity(Gravity.BOTTOM);
                    if (data.customColumInfo != null) {
                        if (!TextUtils.isEmpty(data.customColumInfo.shareUrl)) {
                            shareDialog.setData(data.customColumInfo.shareUrl, data.customColumInfo.columnsTitle,
                                    data.customColumInfo.columnsImgurl, data.customColumInfo.columnsDesc, null, true, "7");
                            shareDialog.showPopupWindow();
                        }
                    }
                } else {
                    if (data.customColumInfo != null) {
                        if (!TextUtils.isEmpty(data.customColumInfo.shareUrl)) {
                            shareDialog.setData(data.customColumInfo.shareUrl, data.customColumInfo.columnsTitle,
                                    data.customColumInfo.columnsImgurl, data.customColumInfo.columnsDesc, null, true, "7");
                            shareDialog.showPopupWindow();
                        }
                    }
                }

            }
        });
        // A non-empty page is shown. An empty first page swaps the list for the noBook panel, and
        // an empty later page leaves the list as it is.
        if (data.list != null && data.list.size() != 0) {
            bookRecycler.setVisibility(View.VISIBLE);
            noBook.setVisibility(View.GONE);
            data_no.setVisibility(View.GONE);
            if (startNum == 1) {
                adapter.setNewInstance(data.list);
            } else {
                adapter.addData(data.list);
            }
        } else if (startNum == 1) {
            bookRecycler.setVisibility(View.GONE);
            noBook.setVisibility(View.VISIBLE);
            data_no.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        // Marks the footer as having no more data, so further load-more is no longer offered.
        if (data.isLastPage) {
            mRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void parseError(String errorCode, String errorMessage, BaseDto dto) {
        // On a parsed error, hides the list and shows the network error panel.
        super.parseError(errorCode, errorMessage, dto);
        bookRecycler.setVisibility(View.GONE);
        networkerr.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadError(Throwable throwable) {
        super.onLoadError(throwable);
        // Undoes the increment from onLoadMore, so the next load-more asks for the same page
        // again. For example, if page 3 fails, startNum returns to 2; page 1 is never lowered.
        if (startNum > 1) {
            startNum--;
        }
    }

    @Override
    public void onLoading(boolean show) {
        super.onLoading(show);
        // Loading has ended, whether it succeeded or failed, so both the refresh and load-more
        // animations are stopped.
        if (!show) {
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
        }
    }

    @Override
    public void autoRefresh() {
        // Reloads using the current startNum, without resetting it.
        getPresenter().getData();
    }

    @NotNull
    @Override
    public String getPage() {
        // For example, startNum 3 gives "3".
        return startNum + "";
    }

    @NotNull
    @Override
    public String getId() {
        return id;
    }

    /**
     * An inner class so that it can read the activity's options and secondPageStyle and start
     * activities.
     */
    public class CustomizeAdapter extends BaseQuickAdapter<CustomListDto.Data.ListBean, BaseViewHolder> {
        public CustomizeAdapter(int layout, @Nullable List<CustomListDto.Data.ListBean> data) {
            super(layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CustomListDto.Data.ListBean item) {
            ImageView img = helper.getView(R.id.new_book_iv);
            ImageLoader.loadImage(mContext, item.imageUrl, options, img);
            helper.setText(R.id.new_book_title, item.bookName);
            helper.setText(R.id.clickRateTv, item.clickRate);
            helper.setText(R.id.bookDesc, item.spread);
            // A value of 1 shows newbook_read; any other value hides it.
            if (item.isFinish == 1) {
                helper.setGone(R.id.newbook_read, false);
            } else {
                helper.setGone(R.id.newbook_read, true);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the book detail screen, passing the item's bookId under "_bookId".
                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                    intent.putExtra("_bookId", item.bookId);
                    startActivity(intent);
                }
            });
            // Only style "5" rows have the comment line.
            if (secondPageStyle.equals("5")) {
                if (TextUtils.isEmpty(item.bookCommentLast)) {
                    // Fixed placeholder text shown when the item has no latest comment.
                    helper.setText(R.id.liuyan, "暂无评论");
                } else {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_397db7));
                    // Removes each carriage return and line feed so the comment stays on one line,
                    // then inserts it into the jingCaiRePing format string.
                    SpannableString string = new SpannableString(String.format(getResources().getString(R.string.jingCaiRePing), item.bookCommentLast.replaceAll("\r|\n", "")));
                    // Colours characters 0 to 4 of the formatted text; the span grows if text is
                    // inserted at its start.
                    string.setSpan(colorSpan, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.liuyan, string);
                }
                helper.getView(R.id.liuyan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigates only when both the latest comment text and its id are
                        // non-empty.
                        if (!TextUtils.isEmpty(item.bookCommentLast) && !TextUtils.isEmpty(item.bookCommentIdLast)) {
                            NavigationController.goToBookDetailPage(item.bookId,true);
                        }
                    }
                });
            }
        }
    }

}
