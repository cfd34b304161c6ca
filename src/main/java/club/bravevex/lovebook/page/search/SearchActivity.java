/*
 * Runs the search screen, which swaps between two states: scrollView shows hot keywords and search
 * history, and search_rv shows results. Typing (after a 300 ms pause), pressing Enter, or tapping
 * a keyword chip all send the term to the presenter's getSearchListData and switch to the results
 * state. While CommonUtils.getUserLocal returns false, history is a JSON string list in SPUtils
 * under "_searchList", which the screen appends to, reads and removes. Otherwise history comes
 * from the server's searchOwnerList and is deleted through the presenter. getSearchList flattens
 * the server's modules and camps into one HomeEntity list with header rows for the sectioned
 * adapter.
 */
package club.bravevex.lovebook.page.search;

import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.SectionQuickAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.HomeEntity;
import club.bravevex.lovebook.dto.SearchKeywordsBean;
import club.bravevex.lovebook.dto.SearchListBean;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.widget.XEditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 搜索页面
 */
@ContentView(layoutId = R.layout.activity_search)
@Presenter(SearchPresenter.class)
@Route(path = "/search/SearchActivity")
public class SearchActivity extends BaseMVPActivity<ISearchActivity.Presenter> implements ISearchActivity.View {
    @BindView(R.id.search_ll)
    LinearLayout search_ll;
    @BindView(R.id.search_delete)
    RelativeLayout search_delete;
    /**
     * Carries the input filter, the debounced text watcher and the Enter-key listener, all
     * attached in initViews.
     */
    @BindView(R.id.search_text)
    XEditText search_text;
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.afl_cotent_hot)
    AutoFlowLayout afl_cotent_hot;
    @BindView(R.id.afl_cotent_history)
    AutoFlowLayout afl_cotent_history;
    /**
     * Holds the hot and history chips; it is shown while search_rv is hidden and the reverse, and
     * every search path flips both together.
     */
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.search_rv)
    RecyclerView search_rv;

    /**
     * Created in initViews and used by every FlowAdapter below to inflate item_search chips, so it
     * must be set before keyword data arrives.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Local history loaded in getSearchKeywordsList; history chip clicks read this field, while
     * the watcher and Enter paths use their own local lists, so later searches are not reflected
     * here until the keywords reload.
     */
    private List<String> stringLists;
    /**
     * Sectioned adapter for search_rv, built with no data; getSearchList replaces its contents on
     * each result.
     */
    private SectionQuickAdapter adapter;

    /**
     * The base initViews runs first, then the result list, input filter, initial visibility, the
     * text watcher and the Enter listener are set up in that order.
     */
    @Override
    protected void initViews() {
        super.initViews();
        mLayoutInflater = LayoutInflater.from(this);

        search_rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        adapter = new SectionQuickAdapter(R.layout.item_newbook, R.layout.item_search_type_name, null);
        search_rv.setAdapter(adapter);

        // 过滤带下划线样式（输入法组合中）的文本
        InputFilter emojiFilter = new InputFilter() {
            // Returning "" drops the whole insertion and returning null keeps the source as typed.
            // For example, "ab" carrying an UnderlineSpan is discarded, while plain "ab" is
            // inserted.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                SpannableString sp = new SpannableString(source);
                // Asks for spans of every type and then checks each for UnderlineSpan, so any
                // underline anywhere in the inserted range rejects all of it.
                Object[] spans = sp.getSpans(0, sp.length(), Object.class);
                if (spans != null) {
                    for (Object span : spans) {
                        if (span instanceof UnderlineSpan) {
                            return "";
                        }
                    }
                }
                return null;
            }
        };
        // The array holds only this filter, so it is the only InputFilter set on search_text from
        // here on.
        search_text.setFilters(new InputFilter[]{emojiFilter});

        // Starts from an empty, suggestions-only state: no chips, and the result list is hidden
        // until a search runs.
        afl_cotent_hot.clearViews();
        afl_cotent_history.clearViews();
        scrollView.setVisibility(View.VISIBLE);
        search_rv.setVisibility(View.GONE);

        //监听输入框文字变化
        search_text.addTextChangedListener(new MyTextWatcher());

        // The Enter key searches at once, while typed text goes through MyTextWatcher's 300 ms
        // delay.
        initSearch();

    }

    /**
     * Requests hot keywords and history; getSearchKeywordsList below renders that data.
     */
    @Override
    public void autoLoad() {
        getPresenter().getSearchKeywordsListData();
    }

    @OnClick({R.id.search_tv, R.id.search_delete})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                // The search_tv button closes the screen without searching.
                finish();
                break;

            case R.id.search_delete:
                // Local mode deletes the stored list and hides the section at once. Server mode
                // waits for getSearchDeleteKeywords to clear the chips.
                if (!CommonUtils.getUserLocal(mContext)) {
                    SPUtils.remove(mContext, "_searchList");
                    search_ll.setVisibility(View.GONE);
                } else {
                    getPresenter().getSearchDeleteKeywordsData();
                }

                break;

        }
    }

    /**
     * Fills the hot chips from recommendList, then fills history either from the local
     * "_searchList" JSON or from searchOwnerList. The history branch runs after the hot one, so
     * its GONE on search_ll overrides the VISIBLE set for hot keywords.
     */
    @Override
    public void getSearchKeywordsList(@NotNull SearchKeywordsBean result) {
        // 从服务端获取的热门搜索
        if (result.data.recommendList != null && result.data.recommendList.size() > 0) {
            search_ll.setVisibility(View.VISIBLE);
            // The adapter's getView and the click listener both index result.data.recommendList,
            // so the chip at position 2 searches the third recommended term.
            afl_cotent_hot.setAdapter(new FlowAdapter<String>(result.data.recommendList) {
                @Override
                public View getView(int position) {

                    View view = mLayoutInflater.inflate(R.layout.item_search, null);

                    TextView textView = view.findViewById(R.id.search_tv);

                    textView.setText(result.data.recommendList.get(position));

                    return view;
                }
            });

            afl_cotent_hot.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    scrollView.setVisibility(View.GONE);
                    search_rv.setVisibility(View.VISIBLE);
                    getPresenter().getSearchListData(result.data.recommendList.get(position));
                    // Setting the text also fires MyTextWatcher, so after 300 ms the term is
                    // searched again and, in local mode, appended to "_searchList" if it is not
                    // already there.
                    search_text.setText(result.data.recommendList.get(position));
                }
            });
        }

        // Reset on every call so server-mode history never leaves stale local entries in the
        // field.
        stringLists = new ArrayList<>();
        // 历史记录搜索
        Gson gson = new Gson();
        if (!CommonUtils.getUserLocal(mContext)) {
            String listJson = (String) SPUtils.get(mContext, "_searchList", "");
            if (!TextUtils.isEmpty(listJson)) {
                search_delete.setVisibility(View.VISIBLE);
                // Gson turns a stored value such as ["java","poem"] into a two-element list that
                // is shown in stored order, oldest first, because new terms are appended.
                stringLists = gson.fromJson(listJson, new TypeToken<List<String>>() {
                }.getType());
                if (null != stringLists && stringLists.size() > 0) {
                    afl_cotent_history.setAdapter(new FlowAdapter<String>(stringLists) {
                        @Override
                        public View getView(int position) {

                            View view = mLayoutInflater.inflate(R.layout.item_search, null);

                            TextView textView = view.findViewById(R.id.search_tv);

                            textView.setText(stringLists.get(position));

                            return view;
                        }
                    });
                }
                // Set even when the parsed list is null or empty, in which case no chips exist to
                // be clicked.
                afl_cotent_history.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view) {
                        scrollView.setVisibility(View.GONE);
                        search_rv.setVisibility(View.VISIBLE);
                        getPresenter().getSearchListData(stringLists.get(position));
                        search_text.setText(stringLists.get(position));
                    }
                });

            } else {
                search_ll.setVisibility(View.GONE);
            }

        } else {
            // In server mode the chips are bound straight to result.data.searchOwnerList, and
            // clicks read that same list by position.
            if (!(result.data.searchOwnerList == null) && result.data.searchOwnerList.size() > 0) {
                search_delete.setVisibility(View.VISIBLE);
                afl_cotent_history.setAdapter(new FlowAdapter<String>(result.data.searchOwnerList) {
                    @Override
                    public View getView(int position) {

                        View view = mLayoutInflater.inflate(R.layout.item_search, null);

                        TextView textView = view.findViewById(R.id.search_tv);

                        textView.setText(result.data.searchOwnerList.get(position));

                        return view;
                    }
                });
                afl_cotent_history.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view) {
                        scrollView.setVisibility(View.GONE);
                        search_rv.setVisibility(View.VISIBLE);
                        getPresenter().getSearchListData(result.data.searchOwnerList.get(position));
                        search_text.setText(result.data.searchOwnerList.get(position));
                    }
                });

            } else {
                search_ll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Completes the server-mode delete started in onClicked by removing the history chips and
     * hiding the section.
     */
    @Override
    public void getSearchDeleteKeywords(@NotNull BaseDto<Object> result) {
        afl_cotent_history.clearViews();
        search_ll.setVisibility(View.GONE);
    }

    /**
     * Each module becomes one header row (empty fields, module name, last argument -99) followed
     * by one row per book, whose last argument is its moduleId parsed as an int, or 0 when the
     * moduleId is empty. The camp section adds a header (-99) and one row per camp with 1000.
     */
    @Override
    public void getSearchList(@NotNull SearchListBean result) {
        try {
            List<HomeEntity> lists = new ArrayList<>();
            // The camp block sits inside this check, so camps are shown only when at least one
            // module was returned.
            if (result.data.getList().size() > 0) {
                for (int i = 0; i < result.data.getList().size(); i++) {
                    // Example: modules A (books with moduleId "3","3") and B (one book, moduleId
                    // ""), plus one camp, give seven rows: header -99, 3, 3, header -99, 0, header
                    // -99, 1000.
                    lists.add(new HomeEntity("", "", 0, "", "",
                            "", "", "", "", "", "", "", "", "",
                            result.data.getList().get(i).getModuleName(), -99));

                    for (int j = 0; j < result.data.getList().get(i).getBookList().size(); j++) {
                        // A non-numeric moduleId such as "3a" makes Integer.parseInt throw; the
                        // catch below then skips the adapter update, so the whole response is
                        // dropped and the previous rows stay.
                        if (!TextUtils.isEmpty(result.data.getList().get(i).getBookList().get(j).getModuleId())) {
                            lists.add(new HomeEntity(result.data.getList().get(i).getBookList().get(j).getBookInfo(),
                                    result.data.getList().get(i).getBookList().get(j).getModuleName(),
                                    result.data.getList().get(i).getBookList().get(j).getIsFinish(),
                                    result.data.getList().get(i).getBookList().get(j).getBookAuthor(),
                                    result.data.getList().get(i).getBookList().get(j).getBookName(),
                                    result.data.getList().get(i).getBookList().get(j).getLengthOfTime(),
                                    result.data.getList().get(i).getBookList().get(j).getUserId(),
                                    result.data.getList().get(i).getBookList().get(j).getBookId(),
                                    result.data.getList().get(i).getBookList().get(j).getSpread(),
                                    result.data.getList().get(i).getBookList().get(j).getCreateTime(),
                                    result.data.getList().get(i).getBookList().get(j).getClickRate(),
                                    result.data.getList().get(i).getBookList().get(j).getImageUrl(),
                                    result.data.getList().get(i).getBookList().get(j).getIsFreeAll(),
                                    result.data.getList().get(i).getBookList().get(j).getModuleId(),
                                    "", Integer.parseInt(result.data.getList().get(i).getBookList().get(j).getModuleId())));
                        } else {
                            // An empty moduleId cannot be parsed, so the last slot is left at 0.
                            lists.add(new HomeEntity(result.data.getList().get(i).getBookList().get(j).getBookInfo(),
                                    result.data.getList().get(i).getBookList().get(j).getModuleName(),
                                    result.data.getList().get(i).getBookList().get(j).getIsFinish(),
                                    result.data.getList().get(i).getBookList().get(j).getBookAuthor(),
                                    result.data.getList().get(i).getBookList().get(j).getBookName(),
                                    result.data.getList().get(i).getBookList().get(j).getLengthOfTime(),
                                    result.data.getList().get(i).getBookList().get(j).getUserId(),
                                    result.data.getList().get(i).getBookList().get(j).getBookId(),
                                    result.data.getList().get(i).getBookList().get(j).getSpread(),
                                    result.data.getList().get(i).getBookList().get(j).getCreateTime(),
                                    result.data.getList().get(i).getBookList().get(j).getClickRate(),
                                    result.data.getList().get(i).getBookList().get(j).getImageUrl(),
                                    result.data.getList().get(i).getBookList().get(j).getIsFreeAll(),
                                    result.data.getList().get(i).getBookList().get(j).getModuleId(),
                                    "", 0));
                        }
                    }

                }
                if (result.data.getCampMap() != null) {
                    if (result.data.getCampMap().getCampList() != null && result.data.getCampMap().getCampList().size() > 0) {
                        if (result.data.getCampMap().getCampList().size() > 0) {
                            lists.add(new HomeEntity("", "", 0, "",
                                    "", "", "", "",
                                    "", "", "", "",
                                    "", "", result.data.getCampMap().getModuleName(), -99));

                            for (int k = 0; k < result.data.getCampMap().getCampList().size(); k++) {
                                // Camp fields are packed into the book-shaped constructor
                                // positionally: marking money in the first slot, discount money in
                                // the author slot, course amount in the length slot and the camp
                                // id in the book-id slot.
                                lists.add(new HomeEntity(result.data.getCampMap().getCampList().get(k).getMarkingMoney(),
                                        result.data.getCampMap().getModuleName(), 0,
                                        result.data.getCampMap().getCampList().get(k).getDiscountMoney(), result.data.getCampMap().getCampList().get(k).getCampName(),
                                        result.data.getCampMap().getCampList().get(k).getCourseAmount(), "", result.data.getCampMap().getCampList().get(k).getCampId(),
                                        "", "", "", result.data.getCampMap().getCampList().get(k).getCampImgurl(),
                                        result.data.getCampMap().getCampList().get(k).isFree(), "", "", 1000));
                            }
                        }
                    }
                }
            }

            // The "search" mode is set just before the rows are handed over. With no rows, the
            // data is cleared and the no-result layout is shown as the empty view.
            if (lists.size() > 0) {
                adapter.searhWord("search");
                adapter.setNewInstance(lists);
            } else {
                adapter.setNewInstance(null);
                adapter.setEmptyView(R.layout.activity_new_nosearch);
            }

        } catch (NumberFormatException e) {
            // Only the parse failure is caught, and it is just logged.
            e.printStackTrace();
        }
    }


    /**
     * Answers false to the base activity's title query for this screen.
     */
    @Override
    public boolean isShowTitle() {
        return false;
    }

    /**
     * Debounces typing: each edit cancels the pending search and schedules a new one, so typing
     * "a", "ab" and "abc" less than 300 ms apart runs a single search for "abc".
     */
    public class MyTextWatcher implements TextWatcher {
        /**
         * Created while initViews runs, so it posts to that thread's looper, the one the views
         * live on.
         */
        private final Handler handler = new Handler();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            //延迟300毫秒，其间再输入则取消上一次的搜索
            handler.removeCallbacksAndMessages(null);
            // The runnable reads the Editable when it runs, not when it was posted, so it sees the
            // text as it is 300 ms after the last edit.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clearing the field schedules nothing useful: empty text neither searches nor
                    // records history, and the results view stays as it was.
                    if (!TextUtils.isEmpty(s)) {
                        // Local variable that hides the stringLists field, so saving here does not
                        // change the list the history chips click through.
                        List<String> stringLists = new ArrayList<>();
                        if (!CommonUtils.getUserLocal(mContext)) {
                            Gson gson = new Gson();
                            String name = String.valueOf(s);
                            String listJson = (String) SPUtils.get(mContext, "_searchList", "");
                            if (!TextUtils.isEmpty(listJson)) {
                                stringLists = gson.fromJson(listJson, new TypeToken<List<String>>() {
                                }.getType());
                                Logger.d("bbb" + stringLists.toString());
                                // Duplicates are skipped and new terms go to the end. For example,
                                // with ["java","poem"], typing "art" stores ["java","poem","art"],
                                // while "poem" writes nothing.
                                if (!stringLists.contains(name)) {
                                    stringLists.add(name);
                                    Logger.e("gson.toJson" + gson.toJson(stringLists));
                                    SPUtils.put(mContext, "_searchList", gson.toJson(stringLists));
                                }
                            } else {
                                stringLists.add(name);
                                SPUtils.put(mContext, "_searchList", gson.toJson(stringLists));
                            }
                        }
                        // Repeats the emptiness test already made above, so it is always true at
                        // this point.
                        if (!TextUtils.isEmpty(String.valueOf(s))) {
                            getPresenter().getSearchListData(String.valueOf(s));
                            scrollView.setVisibility(View.GONE);
                            search_rv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }, 300);
        }
    }


    /**
     * Handles Enter: it hides the keyboard, records the trimmed term in local history if that mode
     * applies, then searches and shows results.
     */
    private void initSearch() {
        search_text.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press of Enter searches once even though
                // both down and up events arrive.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!TextUtils.isEmpty(search_text.getText().toString())) {
                        List<String> stringLists = new ArrayList<>();
                        if (!CommonUtils.getUserLocal(mContext)) {
                            Gson gson = new Gson();
                            // History stores the trimmed text, while the request below sends the
                            // untrimmed text. For example, " poem " is saved as "poem" but
                            // searched as " poem ".
                            String name = search_text.getText().toString().trim();
                            String listJson = (String) SPUtils.get(mContext, "_searchList", "");
                            if (!TextUtils.isEmpty(listJson)) {
                                stringLists = gson.fromJson(listJson, new TypeToken<List<String>>() {
                                }.getType());

                                if (!stringLists.contains(name)) {
                                    stringLists.add(name);
                                    SPUtils.put(mContext, "_searchList", gson.toJson(stringLists));
                                }
                            } else {
                                stringLists.add(name);
                                SPUtils.put(mContext, "_searchList", gson.toJson(stringLists));
                            }
                        }
                        if (!TextUtils.isEmpty(search_text.getText().toString())) {
                            getPresenter().getSearchListData(search_text.getText().toString());
                            scrollView.setVisibility(View.GONE);
                            search_rv.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The key event is never consumed, so the field's own Enter handling still runs
                // after the search.
                return false;
            }
        });
    }

}
