/*
 * Shows a paged list of language-course entries for one module and type, with a header filled from
 * the first page and a popup filter on learning status. The activity is the view side of an MVP
 * pair: the refresh and load-more listeners adjust page and call getPresenter().getData(); the
 * presenter reads typeId, moduleId, isFinish and page through the getters and answers with
 * loadData or parseError. page is the state these callbacks share. It is reset to 1 on refresh or
 * filter change, incremented on load-more and rolled back on error. Tapping an entry that has a
 * book id opens BookDetailActivity.
 */
package club.bravevex.lovebook.page.bbywList;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.LanguageDetailAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.BookModuleListBean;
import club.bravevex.lovebook.dto.LanguageDetailBean;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.RecycleViewDivider;
import club.bravevex.lovebook.widget.CornerTransform;
import club.bravevex.lovebook.widget.LanguasgePopup;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.tools.ScreenUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import razerdp.util.SimpleAnimationUtils;

@ContentView(layoutId = R.layout.activity_language)
@Presenter(BbywListActivityPresenter.class)
public class LanguageActivity extends BaseMVPActivity<IBBywListActivity.Presenter> implements IBBywListActivity.View {

    /**
     * Intent extra keys under which callers pass the module and type ids that initViews reads.
     */
    public static final String TYPEID = "_typeId";
    public static final String MODULEID = "_moduleId";

    @BindView(R.id.language_rl)
    RelativeLayout language_rl;
    @BindView(R.id.language_rv)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.screen_tv)
    TextView screen_tv;
    @BindView(R.id.language_ke)
    TextView language_ke;
    @BindView(R.id.language_author)
    TextView language_author;
    @BindView(R.id.language_class)
    TextView language_class;
    @BindView(R.id.new_book_iv)
    ImageView new_book_iv;
    @BindView(R.id.back_top)
    ImageView back_top;
    private LanguageDetailAdapter adapter;
    private String typeId = "";
    private String moduleId = "";
    /**
     * Learning-status filter sent to the presenter; it starts as "0" and changes only when the
     * popup reports exactly one condition.
     */
    private String isFinish = "0";
    private LinearLayoutManager linearLayoutManager;
    private LanguasgePopup languasgePopup;
    /**
     * Page number starting at 1; getPage returns it as a string, for example "3" after two
     * load-mores.
     */
    private int page = 1;

    @Override
    protected void initViews() {
        super.initViews();
        ImmersionBar.with(this).reset().statusBarColor(R.color.transparent).keyboardEnable(true).navigationBarColor(R.color.virtual_buttons).init();
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, RecyclerView.HORIZONTAL, R.drawable.divider_mileage));
        adapter = new LanguageDetailAdapter(R.layout.item_language_class_list, null);
        recyclerView.setAdapter(adapter);
        // If an extra is absent, getStringExtra returns null and the field loses its empty-string
        // default.
        Intent mIntent = getIntent();
        moduleId = mIntent.getStringExtra(MODULEID);
        typeId = mIntent.getStringExtra(TYPEID);
        // The filter button is shown only when CommonUtils.getUserLocal returns true.
        if (!CommonUtils.getUserLocal(mContext)) {
            screen_tv.setVisibility(View.GONE);
        } else {
            screen_tv.setVisibility(View.VISIBLE);
        }
        // initConditions must run before the popup is built, because the popup is constructed with
        // the conditions list.
        initConditions();
        languasgePopup = new LanguasgePopup(mContext, conditions);
        languasgePopup
                .setShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(-1f, 0, 500))
                .setDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0, -1f, 500));
        languasgePopup.setAlignBackground(true);
        languasgePopup.setOnConditionsChangedListener(new LanguasgePopup.OnConditionsChangedListener() {
            @Override
            public void onConditionsChanged(List<String[]> conditions) {
                for (int i = 0; i < conditions.size(); i++) {
                    if (conditions.get(i)[1].equals("0")) {

                    }
                }
                // Only a single-condition selection updates isFinish; with none or with several,
                // the previous value stays.
                if (conditions.size() == 1) {
                    isFinish = conditions.get(0)[1];
                }
                // Resetting page before autoRefresh makes the refresh listener fetch the first
                // page with the new filter.
                page = 1;
                refresh.autoRefresh();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LanguageDetailBean.ResultBean.ListBean listBean = (LanguageDetailBean.ResultBean.ListBean) adapter.getItem(position);
                // Entries without a book id are ignored on tap.
                if (!TextUtils.isEmpty(listBean.getBookId())) {
                    Intent mIntent = new Intent(mContext, BookDetailActivity.class);
                    mIntent.putExtra("_bookId", listBean.getBookId());
                    mIntent.putExtra("_title", listBean.getBookName());
                    mContext.startActivity(mIntent);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // back_top appears once the first visible position exceeds the number of rows on
                // screen. With 6 rows visible it shows from position 7 onward and hides again at
                // position 6 or less.
                int visibleItemCount = linearLayoutManager.getChildCount();
                int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                Log.d("LanguageActivity", "pastVisiblesItems" + pastVisiblesItems + ",visibleItemCount:" + visibleItemCount);
                if (pastVisiblesItems > visibleItemCount) {
                    back_top.setVisibility(View.VISIBLE);
                } else {
                    back_top.setVisibility(View.GONE);
                }
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh always restarts at page 1, so loadData replaces the rows rather
                // than appending.
                page = 1;
                getPresenter().getData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is advanced before the request is made; parseError undoes the increment if
                // the request fails.
                page++;
                getPresenter().getData();
            }
        });
    }

    @Override
    public void autoLoad() {
        // Goes through the same listener as pull-to-refresh, so page is reset to 1 before getData
        // runs.
        refresh.autoRefresh();
    }

    @OnClick({R.id.back, R.id.conditions, R.id.screen_tv, R.id.back_top})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.back_top:
                recyclerView.scrollToPosition(0);
                break;
            case R.id.screen_tv:
                languasgePopup.showPopupWindow(language_rl);
                break;
        }
    }

    /**
     * One entry per filter group, each a map from the group heading to its selectable labels.
     */
    private List<Map<String, List<BookModuleListBean.BookLabelListBean>>> conditions;

    private void initConditions() {
        // An existing list is reused, so a second call would append a second group.
        if (conditions == null)
            conditions = new ArrayList<>();
        List<BookModuleListBean.BookLabelListBean> list = new ArrayList<>();
        String[] nameArr = getResources().getStringArray(R.array.conditionTexts);
        String[] conditionArr = getResources().getStringArray(R.array.conditionIds);
        // Names and ids are paired by index; nameArr must be at least as long as conditionArr, or
        // the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < conditionArr.length; i++) {
            BookModuleListBean.BookLabelListBean bean = new BookModuleListBean.BookLabelListBean();
            bean.labelId = conditionArr[i];
            bean.labelName = nameArr[i];
            list.add(bean);
        }
        Map<String, List<BookModuleListBean.BookLabelListBean>> condition = new HashMap<>();
        condition.put("学习情况", list);
        conditions.add(condition);
    }

    @NotNull
    @Override
    public String getTypeId() {
        return typeId;
    }

    @NotNull
    @Override
    public String getModuleId() {
        return moduleId;
    }

    @NotNull
    @Override
    public String getIsFinish() {
        return isFinish;
    }

    @NotNull
    @Override
    public String getPage() {
        return page+"";
    }

    @Override
    public void loadData(@NotNull LanguageDetailBean.ResultBean bean) {
        // Both indicators are finished first because this one callback answers both refresh and
        // load-more requests.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // A null list leaves the adapter unchanged; an empty list is handled in the else branch
        // below.
        if (bean.getList() == null) return;
        if (bean.getList().size() > 0) {
            // Page 1 replaces the rows and fills the header from the response, while later pages
            // only append.
            if (page == 1) {
                adapter.setNewInstance(bean.getList());
                if (!TextUtils.isEmpty(String.valueOf(bean.getVideoNum())))
                    language_ke.setText(String.format(getResources().getString(R.string.language_ke), bean.getVideoNum()));
                if (!TextUtils.isEmpty(bean.getExplainPerson()))
                    language_author.setText(String.format("解读人：%s", bean.getExplainPerson()));
                if (!TextUtils.isEmpty(bean.getTypeName()))
                    language_class.setText(bean.getTypeName());
                // The header image gets rounded corners and shows no_booklist both while loading
                // and on failure.
                CornerTransform transformation = new CornerTransform(mContext,
                        ScreenUtils.dip2px(mContext, mContext.getResources().getDimension(R.dimen.dp_1)));
                RequestOptions options = new RequestOptions().error(R.mipmap.no_booklist).placeholder(R.mipmap.no_booklist).transform(transformation);
                ImageLoader.loadImage(mContext, bean.getTypeImageUrl(), options, new_book_iv);
            } else {
                adapter.addData(bean.getList());
            }
            // Scrolls to the first entry in this response flagged as last played, using its index
            // i within the response list.
            for (int i = 0; i < bean.getList().size(); i++) {
                if (bean.getList().get(i).getIsLastPlay().equals("1")) {
                    recyclerView.scrollToPosition(i);
                    break;
                }
            }
            // On the last page, load-more is closed with the no-more-data state.
            if (bean.isIsLastPage()) {
                refresh.finishLoadMoreWithNoMoreData();
            }
        } else {
            // An empty first page clears the list and shows the no-data layout; an empty later
            // page leaves the existing rows in place.
            if (page == 1) {
                adapter.setNewInstance(null);
                adapter.setEmptyView(R.layout.activity_new_nodata);
            }
        }
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public void parseError(@NonNull String tag, @NonNull String errorCode, @NonNull BaseDto baseDto) {
        super.parseError(tag, errorCode, baseDto);
        // Undoes the increment from onLoadMore so the next load-more requests the same page again;
        // page 1 stays at 1.
        if (page > 1) {
            page--;
        }
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // The network-error layout becomes the adapter's empty view, and tapping it reruns a
        // refresh, which restarts from page 1.
        adapter.setEmptyView(R.layout.activity_new_networkerr);
        adapter.getEmptyLayout().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                refresh.autoRefresh();
            }

        });
    }
}
