/*
 * Shows a search screen with a row of recommended keywords and a row of past searches, both
 * rebuilt on every resume, and opens SearchListActivity with the chosen or typed keyword under the
 * extra "name". getSearchListOkGo posts userId and token to the keyword endpoint, subscribing on
 * an RxJava IO scheduler. It stores the decoded reply in the fields result and selectSearchBean
 * and posts message 1, or 2 on a token-error state, to MyHandler, which fills the flow layouts.
 * Past searches come from one of two sources, chosen by CommonUtils.getUserLocal: when it returns
 * false, a JSON string array kept through SPUtils under "searchList"; otherwise the server's
 * searchOwnerList. Clearing history either removes that key or calls the delete endpoint, whose
 * success posts message 3 to empty the history row.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.SearchListAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.HistorySearchBean;
import club.bravevex.lovebook.bean.HotSearchBean;
import club.bravevex.lovebook.bean.SelectSearchBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;

import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Description:   搜索框
 */

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout right_tv_click;
    private EditText search_text;
    private List<HotSearchBean> hotlist = new ArrayList<>();
    private List<HistorySearchBean> historylist = new ArrayList<>();
    private AutoFlowLayout mFlowLayout_hot;
    private AutoFlowLayout mFlowLayout_history;
    private LayoutInflater mLayoutInflater;
    private RelativeLayout search_delete;
    private LinearLayout search_history;
    /**
     * Keywords shown in the history row when history is stored locally; reassigned on each message
     * 1 and read by that row's adapter and click listener.
     */
    private List<String> stringLists;
    private Context context;
    /**
     * Last decoded status of either request; MyHandler reads its message for the toasts in cases 2
     * and 3, so it must be set before those messages are sent.
     */
    private JsonResult result;
    private String token;
    private String userid;
    private SearchListAdapter searchListAdapter;
    /**
     * Full reply of the keyword request, written in onNext before message 1 is posted and read by
     * every adapter and listener built in case 1.
     */
    private SelectSearchBean selectSearchBean;
    private HistorySearchBean historySearchBean;
    /**
     * Created while the activity is constructed, so it binds to the main thread's looper and all
     * UI work in handleMessage runs there.
     */
    private final MyHandler handler = new MyHandler(this);
    /**
     * Turns the message codes sent by the two request observers into UI changes: 1 draws both
     * keyword rows, 2 reports a token error and opens LoginActivity, 3 clears the history row.
     */
    public class MyHandler extends Handler {
        private WeakReference<Activity> reference;
        public MyHandler(Activity activity) {
            this.reference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // The activity is held only weakly, so a message arriving after it has been collected
            // is dropped instead of touching dead views.
            if (reference.get() == null)
                return;
            switch (msg.what) {
                case 1:
                    // The search_ll container is made visible only here, when at least one
                    // recommended keyword exists; with none it keeps whatever visibility it
                    // already had.
                    if (selectSearchBean.getResult().getRecommendList()!=null&&selectSearchBean.getResult().getRecommendList().size()>0){
                        search_history.setVisibility(View.VISIBLE);
                        mFlowLayout_hot.setAdapter(new FlowAdapter(selectSearchBean.getResult().getRecommendList()) {
                            @Override
                            public View getView(int position) {
                                View view = mLayoutInflater.inflate(R.layout.item_search, null);
                                TextView text = (TextView) view.findViewById(R.id.search_tv);
                                text.setText(selectSearchBean.getResult().getRecommendList().get(position).toString());
                                return view;
                            }
                        });
                        mFlowLayout_hot.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                Bundle bundle = new Bundle();
                                // Each tapped keyword is passed on under "name" and this screen
                                // closes, so going back skips the search page.
                                bundle.putString("name", selectSearchBean.getResult().getRecommendList().get(position));
                                openActivity(SearchListActivity.class, bundle);
                                finish();
                            }
                        });
                    }
                    // Reset before either branch so an old local list from a previous resume is
                    // never shown.
                    stringLists = new ArrayList<>();
                    Gson gson = new Gson();
                    // A false result selects the local history stored through SPUtils; true
                    // selects the list returned by the server.
                    if (!CommonUtils.getUserLocal(SearchActivity.this)) {
                        String stringList = (String) SPUtils.get(SearchActivity.this, "searchList", "");
                        if (!TextUtils.isEmpty(stringList)) {
                            search_delete.setVisibility(View.VISIBLE);
                            // Parses the stored JSON array, for example ["cat","dog"], into a
                            // two-item list; an empty or missing string takes the else branch and
                            // hides the container.
                            stringLists = gson.fromJson(stringList, new TypeToken<List<String>>() {}.getType());
                            if (stringLists!=null&&stringLists.size()>0){
                                mFlowLayout_history.setAdapter(new FlowAdapter(stringLists) {
                                    @Override
                                    public View getView(int position) {
                                        View view = mLayoutInflater.inflate(R.layout.item_search, null);
                                        TextView text = (TextView) view.findViewById(R.id.search_tv);
                                        text.setText(stringLists.get(position));
                                        return view;
                                    }
                                });
                            }
                            // The listener is attached even when the parsed list is empty; no
                            // views are added then, so it can never fire.
                            mFlowLayout_history.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View view) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("name", stringLists.get(position));
                                    openActivity(SearchListActivity.class, bundle);
                                    finish();
                                }
                            });
                        } else {
                            search_history.setVisibility(View.GONE);
                        }
                    } else {
                        // Server-side history comes from the same reply as the recommended
                        // keywords, so no second request is needed.
                        if (selectSearchBean.getResult().getSearchOwnerList()!=null&&selectSearchBean.getResult().getSearchOwnerList().size()>0){
                            search_delete.setVisibility(View.VISIBLE);
                            mFlowLayout_history.setAdapter(new FlowAdapter(selectSearchBean.getResult().getSearchOwnerList()) {
                                @Override
                                public View getView(int position) {
                                    View view = mLayoutInflater.inflate(R.layout.item_search, null);
                                    TextView text = (TextView) view.findViewById(R.id.search_tv);
                                    text.setText(selectSearchBean.getResult().getSearchOwnerList().get(position));
                                    return view;
                                }
                            });
                            mFlowLayout_history.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View view) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("name", selectSearchBean.getResult().getSearchOwnerList().get(position));
                                    openActivity(SearchListActivity.class, bundle);
                                    finish();
                                }
                            });
                        } else {
                            // Hiding search_ll also hides the recommended row if both sit inside
                            // that container.
                            search_history.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 2:
                    // Token error from either request: the server message is shown and the login
                    // screen is opened, while this activity stays open.
                    ToastUtils.showToast(context, result.getMessage().toString());
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    // Sent only after the server confirms deletion; it empties the history row and
                    // hides both the delete button and the container.
                    ToastUtils.showToast(context, result.getMessage().toString());
                    mFlowLayout_history.clearViews();
                    search_delete.setVisibility(View.GONE);
                    search_history.setVisibility(View.GONE);
                    break;
                default:
                    break;

            }
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context = this;
        initView();
        initValue();
        initSearch();
    }

    private void initView() {
        mLayoutInflater = LayoutInflater.from(this);
        right_tv_click = (RelativeLayout) findViewById(R.id.right_tv_click);
        search_text = (EditText) findViewById(R.id.search_text);
        mFlowLayout_hot = findViewById(R.id.afl_cotent_hot);
        mFlowLayout_history = findViewById(R.id.afl_cotent_history);
        search_delete = (RelativeLayout) findViewById(R.id.search_delete);
        search_history = findViewById(R.id.search_ll);
    }

    private void initValue() {
        right_tv_click.setOnClickListener(this);
        search_delete.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFlowLayout_hot.clearViews();
        mFlowLayout_history.clearViews();
        getSearchListOkGo();
    }

    /**
     * Pressing Enter submits the typed text as a search and, for local history, records it.
     */
    private void initSearch() {
        search_text.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Filtering on ACTION_DOWN keeps a single Enter press from firing twice, once for
                // the down event and once for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    Bundle bundle = new Bundle();
                    // The untrimmed text is sent as the keyword, while history stores the trimmed
                    // form.
                    bundle.putString("name", search_text.getText().toString());
                    openActivity(SearchListActivity.class, bundle);
                    // finish only schedules the close, so the history update below still runs in
                    // this call.
                    finish();
                    List<String> stringList = new ArrayList<>();
                    if (!CommonUtils.getUserLocal(SearchActivity.this)) {
                        Gson gson = new Gson();
                        String search = search_text.getText().toString().trim();
                        String stringList1 = (String) SPUtils.get(SearchActivity.this, "searchList", "");
                        if (!TextUtils.isEmpty(stringList1)) {
                            // A new entry is appended only if absent: stored ["a"] plus typed "b "
                            // is saved as ["a","b"], and typing "a" again leaves it unchanged.
                            List<String> savedList = gson.fromJson(stringList1, new TypeToken<List<String>>() {
                            }.getType());
                            Logger.d("bbb"+savedList.toString());
                            if (!savedList.contains(search)) {
                                savedList.add(search);
                                Logger.e("gson.toJson"+gson.toJson(savedList));
                                SPUtils.put(SearchActivity.this, "searchList", gson.toJson(savedList));
                            }
                        } else {
                            // First local entry: the list is started with just this keyword, for
                            // example ["a"].
                            stringList.add(search);
                            SPUtils.put(SearchActivity.this, "searchList", gson.toJson(stringList));
                        }
                    }
                    // Returning false lets the key event continue to the EditText's default
                    // handling.
                    return false;
                }
                return false;
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv_click:
                finish();
                break;
            case R.id.search_delete:
                // Local history is removed by deleting the "searchList" key; server history needs
                // the delete request, and only that path updates the UI, through message 3.
                if (!CommonUtils.getUserLocal(this)) {
                    SPUtils.remove(this, "searchList");
                } else {
                    getDeleteHistoryOkGo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the keyword lists for the current user: the loading indicator is shown on subscribe
     * and hidden in onError or onComplete.
     */
    private void getSearchListOkGo() {
        token = (String) SPUtils.get(SearchActivity.this, "token", "");
        userid = (String) SPUtils.get(SearchActivity.this, "userid", "");
        HashMap<String, String> searchmap = new HashMap<>();
        searchmap.put("userId", userid);
        searchmap.put("token", token);
        // The body is a JSON object with the fields userId and token, both read freshly from
        // SPUtils on each call.
        final JSONObject searchjsonObject = new JSONObject(searchmap);
        OkGo.<String>post("https://api.example/loveHomeService/bookService/getSearchKeyList")
                .tag(this)
                .cacheKey("search_list")
                .upJson(searchjsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is passed to addDisposable from BaseActivity, so the
                        // base class can dispose it.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // The status is decoded first and the body is parsed a second time into
                        // SelectSearchBean only when the state matches the network_ok string.
                        result = Json.json_message(stringResponse.body().toString());
                        //google json解析
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            selectSearchBean = gson.fromJson(stringResponse.body().toString(), new TypeToken<SelectSearchBean>() {
                            }.getType());
                            // With a null result no message is sent, so both rows stay empty after
                            // the clear done in onResume.
                            if (selectSearchBean.getResult() != null) {
                                handler.sendEmptyMessage(1);
                            }
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        throwable.printStackTrace();
                        showToast(getResources().getString(R.string.okgofail));
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Asks the server to clear this user's stored search keywords, using the same userId and token
     * body and the same loading and disposal handling as the list request.
     */
    private void getDeleteHistoryOkGo() {
        token = (String) SPUtils.get(this, "token", "");
        userid = (String) SPUtils.get(this, "userid", "");
        HashMap<String, String> deletehistorymap = new HashMap<>();
        deletehistorymap.put("userId", userid);
        deletehistorymap.put("token", token);
        final JSONObject deletehistoryjsonObject = new JSONObject(deletehistorymap);
        OkGo.<String>post("https://api.example/loveHomeService/bookService/deleteSearchKeyList")
                .tag(this)
                .cacheKey("search_delete")
                .upJson(deletehistoryjsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        Logger.d("删除"+stringResponse.body().toString());
                        result = Json.json_message(stringResponse.body().toString());
                        // States other than network_ok and tokenerr are ignored, leaving the
                        // history row unchanged.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(3);
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        throwable.printStackTrace();
                        showToast(getResources().getString(R.string.okgofail));
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }
    @Override
    protected void onDestroy() {
        // Requests tagged with this activity are cancelled so no reply is processed for a
        // destroyed screen.
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
