/*
 * Shows one topic: a header with an image, a title, an optional expandable description and a list
 * heading, then a paged list of items, some of which open a book detail screen. onCreate reads the
 * topic title and id from the launching intent, and initViews wires the adapter, item clicks and
 * pull-to-refresh. Pull-down and load-more both ask the presenter for a page through the shared
 * page counter. The reply arrives in getSelectedTopics, which uses the same counter to decide
 * whether to rebuild the header and replace the list or to append, and which refresh state to end.
 */
package club.bravevex.lovebook.page.selectedTopics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.SelectTopicsAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.SelectedTopicsBean;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.RecycleViewDivider;
import club.bravevex.lovebook.widget.AppTitleView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

@Presenter(SelectedTopicsPresenter.class)
@ContentView(layoutId = R.layout.activity_selecttopics)
@Route(path = "/selectedTopics/SelectedTopicsActivity")
public class SelectedTopicsActivity extends BaseMVPActivity<ISelectedTopicsActivity.Presenter> implements ISelectedTopicsActivity.View {

    private SelectTopicsAdapter adapter;
    /**
     * Page number of the latest request: refresh resets it to 1 and load-more raises it before
     * asking, and getSelectedTopics reads it to tell a first page from a later one.
     */
    private int page = 1;
    /**
     * Intent extra keys; onCreate reads SELECTTITLE and SELECTID.
     */
    public final static String SELECTTITLE = "selectTitle";
    public final static String SELECTID = "subjectId";
    public final static String AUDIOTYPE = "audioType";
    private String select_title;
    private String select_id;
    /**
     * Share values filled from the first page; sharedes holds the intro when that is non-empty,
     * otherwise the details text, and stays null if both are empty.
     */
    private String shareurl;
    private String sharename;
    private String sharesrc;
    private String sharedes;

    @BindView(R.id.selecttopics_title)
    LinearLayout selecttopics_title;
    @BindView(R.id.select_huiben)
    TextView select_huiben;
    @BindView(R.id.select_other_title)
    TextView select_other_title;
    @BindView(R.id.select_rv)
    RecyclerView select_rv;
    @BindView(R.id.selecttopics_iv)
    ImageView selecttopics_iv;
    @BindView(R.id.expandable_text)
    ExpandableTextView expandable_text;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private AppTitleView appTitleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent, select_title and select_id stay null and are passed on as they are,
        // to the title view and to every data request.
        if (intent != null) {
            select_title = intent.getStringExtra(SELECTTITLE);
            select_id = intent.getStringExtra(SELECTID);
        }
        appTitleView = getTitleView();
        appTitleView.initViewsVisible(true, true, false, false);
        // This intent title is only provisional; the first page of data replaces it with the
        // topic's own name.
        appTitleView.setAppTitle(select_title);
        appTitleView.setOnLeftButtonClickListener(this);
        appTitleView.setShowView(false);
    }


    @Override
    protected void initViews() {
        super.initViews();
        select_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; the first page arrives through setNewData in getSelectedTopics.
        adapter = new SelectTopicsAdapter(null);
        adapter.setShowSpread(false);
        select_rv.setAdapter(adapter);
        initRefresh();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // The item is looked up at click time, so positions stay correct after later pages
                // are appended.
                SelectedTopicsBean.ResultBean.ListBean item = (SelectedTopicsBean.ResultBean.ListBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }

                // Only items with audio type "1" open the book detail screen, which gets the book
                // id and this topic's id; clicks on other items, or on a null item, do nothing.
                if ("1".equals(item.getAudioType())) {
                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                    intent.putExtra("_bookId", item.getBookId());
                    intent.putExtra("_subjectId", select_id);
                    startActivity(intent);
                }
            }
        });
    }


    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout pRefreshLayout) {
                // Pull-down always restarts at page 1, so the reply rebuilds the header and
                // replaces the list.
                page = 1;
                getPresenter().getSelectedTopicsData(select_id, String.valueOf(page));
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter advances before the request: for example, after page 3 is shown,
                // load-more asks for "4" and the reply is appended.
                page++;
                getPresenter().getSelectedTopicsData(select_id, String.valueOf(page));

            }
        });
    }


    @Override
    public void getSelectedTopics(SelectedTopicsBean rule) {

        if (page == 1) {
            //标题头等渲染
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.no_image21)
                    .placeholder(R.mipmap.no_image21);
            // On the first page the topic image fills the header, with no_image21 shown while it
            // loads and on error.
            ImageLoader.loadImage(mContext, rule.data.getDetail().getSubjectImg(), options, selecttopics_iv);

            appTitleView.setAppTitle(rule.data.getDetail().getSubjectName());
            //数据为空时，专题描述也可能存在
            String subjectIntro = rule.data.getDetail().getSubjectIntro();
            if (!TextUtils.isEmpty(subjectIntro)){
                //专题描述已添加
                selecttopics_title.setVisibility(View.VISIBLE);
                // Turns each literal backslash-n pair in the intro into a real line break, so the
                // characters a, backslash, n, b show as a and b on two lines.
                expandable_text.setText(rule.data.getDetail().getSubjectIntro().replace("\\n","\n"));
            }else {
                //专题描述未添加
                selecttopics_title.setVisibility(View.GONE);
            }
            // List types "1" and "3" use select_other_title, and "2" and "4" use select_huiben. An
            // empty list name falls back to a fixed string resource for each type, and any other
            // type leaves both headings as they were.
            if (String.valueOf(1).equals(rule.data.getDetail().getSubjectListType())) {

                if (TextUtils.isEmpty(rule.data.getDetail().getSubjectListName())) {
                    select_other_title.setText(getResources().getString(R.string.selected_happy));
                } else {
                    select_other_title.setText(rule.data.getDetail().getSubjectListName());
                }

                select_huiben.setVisibility(View.GONE);
                select_other_title.setVisibility(View.VISIBLE);
            } else if (String.valueOf(2).equals(rule.data.getDetail().getSubjectListType())) {
                if (TextUtils.isEmpty(rule.data.getDetail().getSubjectListName())) {
                    select_huiben.setText(getResources().getString(R.string.selected_child));
                } else {
                    select_huiben.setText(rule.data.getDetail().getSubjectListName());
                }
                select_huiben.setVisibility(View.VISIBLE);
                select_other_title.setVisibility(View.GONE);

            } else if (String.valueOf(3).equals(rule.data.getDetail().getSubjectListType())) {
                if (TextUtils.isEmpty(rule.data.getDetail().getSubjectListName())) {
                    select_other_title.setText(R.string.selected_other);
                } else {
                    select_other_title.setText(rule.data.getDetail().getSubjectListName());
                }
                select_huiben.setVisibility(View.GONE);
                select_other_title.setVisibility(View.VISIBLE);

            } else if (String.valueOf(4).equals(rule.data.getDetail().getSubjectListType())) {
                if (TextUtils.isEmpty(rule.data.getDetail().getSubjectListName())) {
                    select_huiben.setText(getResources().getString(R.string.selected_child));
                } else {
                    select_huiben.setText(rule.data.getDetail().getSubjectListName());
                }
                select_huiben.setVisibility(View.VISIBLE);
                select_other_title.setVisibility(View.GONE);
            }

            shareurl = rule.data.getSubjectShareUrl();
            sharename = rule.data.getDetail().getSubjectName();
            sharesrc = rule.data.getDetail().getSubjectImg();
            if(!TextUtils.isEmpty(rule.data.getDetail().getSubjectDetails())){
                sharedes=rule.data.getDetail().getSubjectDetails();
            }
            // Checked after the details, so a non-empty intro wins; here the backslash-n pairs are
            // removed instead of becoming line breaks.
            if(!TextUtils.isEmpty(rule.data.getDetail().getSubjectIntro())){
                sharedes=rule.data.getDetail().getSubjectIntro().replace("\\n","");
            }
        }
        // A null list skips both the adapter update and the empty view, but the refresh state is
        // still ended below.
        if (rule.data.getList() != null) {
            if (rule.data.getList().size() > 0) {

                // Each item's type follows the topic's list type: "1" gives 1, "2" or "4" give 2,
                // and "3" gives 3. Items of any other list type keep the type they arrived with.
                if (String.valueOf(1).equals(rule.data.getDetail().getSubjectListType())) {
                    for (int i = 0; i < rule.data.getList().size(); i++) {
                        rule.data.getList().get(i).setItemType(1);
                    }
                    // The divider is added only while the list has no decoration, so later pages
                    // of type "1" don't add another one.
                    if (select_rv.getItemDecorationCount() == 0) {
                        select_rv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_mileage));
                    }


                } else if (String.valueOf(2).equals(rule.data.getDetail().getSubjectListType()) || String.valueOf(4).equals(rule.data.getDetail().getSubjectListType())) {

                    for (int i = 0; i < rule.data.getList().size(); i++) {
                        rule.data.getList().get(i).setItemType(2);
                    }


                } else if (String.valueOf(3).equals(rule.data.getDetail().getSubjectListType())) {
                    for (int i = 0; i < rule.data.getList().size(); i++) {
                        rule.data.getList().get(i).setItemType(3);
                    }


                }
                if (page == 1) {
                    Logger.d("lll" + rule.data.getList().toString());
                    // Page 1 replaces the adapter's data; later pages are appended to it.
                    adapter.setNewData(rule.data.getList());
                } else {
                    adapter.addData(rule.data.getList());
                }
            } else {

                if (page == 1) {
                    // Only the first page shows the empty layout; an empty later page leaves the
                    // list as it is.
                    adapter.setEmptyView(R.layout.activity_new_nodata);
                }

            }
        }

        // Ends whichever gesture started the request, pull-down for page 1 and load-more
        // otherwise. On the last page it also marks that there is no more data.
        if (page == 1) {
            if (rule.data.isIsLastPage()) {
                refresh.finishRefreshWithNoMoreData();
            } else {
                refresh.finishRefresh();
            }
        } else if (rule.data.isIsLastPage()) {
            refresh.finishLoadMoreWithNoMoreData();
        } else {
            refresh.finishLoadMore();
        }

    }


}
