/*
 * Shows the user's paged play history in a pull-to-refresh list and lets the user clear it after a
 * confirmation dialog. Each request reads the stored user id and token and posts JSON with OkGo
 * through RxJava. On the main thread it stores the parsed reply in the result and playHistoryBean
 * fields, then posts a numbered message to MyHandler, which updates the views. The page field is
 * shared by the refresh callbacks, the request builder and the handler: a pull resets it to 1,
 * load-more raises it, and a failed load lowers it again. Tapping a row opens the detail screen
 * for that row's book.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.PlayHistoryAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.dto.PlayHistoryBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ScreenSizeUtils;
import club.bravevex.lovebook.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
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

public class PlayHstoryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private LinearLayout back,data_no;
    private TextView title,right_tv,no_tv;
    private ImageView no_iv;
    private RelativeLayout right_tv_click;
    private SmartRefreshLayout refresh;
    private ListView ply_lv;
    private PlayHistoryAdapter adapter;
    private PlayHistoryBean playHistoryBean;
    private JsonResult result;
    /**
     * Page number sent as startNum; handleMessage treats page 1 as a full reload rather than an
     * append.
     */
    int page=1;
    /**
     * All rows shown so far; the adapter is built over this list, and initEnent, onClick and
     * onItemClick all read it.
     */
    private List<PlayHistoryBean.ResultBean.ListBean> List=new ArrayList<>();
    /**
     * Holds one received page between onNext and the append in case 1, and is emptied after every
     * append.
     */
    private List<PlayHistoryBean.ResultBean.ListBean> tempList=new ArrayList<>();
    private final MyHandler handler=new MyHandler(this);

    /**
     * Runs each numbered message from the request callbacks on the main thread, and does nothing
     * once the weak reference returns null. Codes 0 and 4 show the no-signal view, 1 shows a
     * received page, 2 sends the user to login, and 3 empties the list after a clear.
     */
    public class MyHandler extends Handler {
        private WeakReference<Activity> reference;
        public MyHandler(Activity activity){
            reference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            if (reference.get() != null){
                switch (msg.what){
                    case 0:
                        data_no.setVisibility(View.VISIBLE);
                        no_iv.setImageResource(R.mipmap.no_signal);
                        no_tv.setText("信号走丢啦~");
                        break;
                    case 1:
                        // If the page has no rows, tempList keeps its state from the last clear
                        // and is therefore empty, so nothing is appended.
                        if(playHistoryBean.getResult().getList().size()>0){
                            tempList=playHistoryBean.getResult().getList();
                        }
                        // A first load or refresh replaces all rows and builds a new adapter.
                        // Later pages are appended to the same list: page 2 with 10 rows after
                        // page 1 with 10 gives 20 rows.
                        if(page==1||adapter==null){
                            List.clear();
                            List.addAll(tempList);
                            adapter=new PlayHistoryAdapter(PlayHstoryActivity.this,List);
                            ply_lv.setAdapter(adapter);
                            initEnent();
                            tempList.clear();
                        }else {
                            List.addAll(tempList);
                            adapter.setList(List);
                            adapter.notifyDataSetChanged();
                            initEnent();
                            tempList.clear();
                        }
                        // On the last page the refresh layout stops offering further load-more.
                        if(playHistoryBean.getResult().isIsLastPage()){
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        break;
                    case 2:
                        // Reads result, which the request callback set before posting this
                        // message; the tokenerr extra tells the login screen why it was opened.
                        ToastUtils.showToast(PlayHstoryActivity.this,result.getMessage().toString());
                        Intent intent=new Intent(PlayHstoryActivity.this, LoginActivity.class);
                        intent.putExtra("tokenerr","tokenerr");
                        startActivity(intent);
                        break;
                    case 3:
                        ToastUtils.showToast(PlayHstoryActivity.this,result.getMessage());
                        // Sent only after the server confirms the clear, so the local rows are
                        // dropped to match. The list is then empty, so the empty-history view is
                        // shown and load-more is closed.
                        List.clear();
                        if (adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                        if(List.size()==0){
                            no_iv.setImageResource(R.mipmap.no_history);
                            no_tv.setText("当前没有播放历史~");
                            data_no.setVisibility(View.VISIBLE);
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        break;
                    case 4:
                        data_no.setVisibility(View.VISIBLE);
                        no_iv.setImageResource(R.mipmap.no_signal);
                        no_tv.setText("信号走丢啦~");
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initValue and getHistoryListOkGo, because both use the views it
        // finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playhistory);
        initView();
        initValue();
        getHistoryListOkGo();
        initRefresh();
    }

    private void initView() {
        back=(LinearLayout) findViewById(R.id.back);
        title=(TextView) findViewById(R.id.title);
        right_tv_click=(RelativeLayout) findViewById(R.id.right_tv_click);
        right_tv=(TextView) findViewById(R.id.right_tv);
        refresh=(SmartRefreshLayout) findViewById(R.id.refresh);
        ply_lv=(ListView) findViewById(R.id.ply_lv);
        data_no=(LinearLayout) findViewById(R.id.data_no);
        no_iv=(ImageView) findViewById(R.id.no_iv);
        no_tv=(TextView) findViewById(R.id.no_tv);
    }

    private void initValue() {
        back.setOnClickListener(PlayHstoryActivity.this);
        title.setText("播放历史");
        right_tv_click.setVisibility(View.VISIBLE);
        right_tv_click.setOnClickListener(PlayHstoryActivity.this);
        right_tv.setText("清空");
    }

    private void initRefresh() {
        // 刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull resets to the first page so that case 1 replaces the list instead of
                // appending.
                page=1;
                getHistoryListOkGo();
            }
        });
        //加载
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The raised page is lowered again by the request callbacks if this load fails.
                page++;
                getHistoryListOkGo();
            }
        });
    }

    /**
     * Loads page `page` of the history and reports the outcome to the handler. It posts message 1
     * on success, 2 on a token error, 0 on other server errors and 4 on a network error.
     */
    private void getHistoryListOkGo() {
        String userid= (String) SPUtils.get(this,"userid","");
        String token= (String) SPUtils.get(this,"token","");//token用来判断

        HashMap<String,String> hashMap=new HashMap<>();
        // startNum carries the page number, not a row offset: page 3 sends startNum 3 with
        // pageSize 10.
        hashMap.put("startNum",String.valueOf(page));
        hashMap.put("pageSize","10");
        hashMap.put("userId",userid);
        hashMap.put("token",token);

        final JSONObject jsonObject=new JSONObject(hashMap);
        Observable<Response<String>> observable= OkGo.<String>post("https://www.api.example/loveHomeService/bookService/getBookVideoHistoryList")
                .tag(this)
                .cacheKey("historylist")
                .upJson(jsonObject).converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Pull and load-more gestures show their own indicator, so the loading
                        // dialog appears only for loads started elsewhere, such as the one from
                        // onCreate.
                        if (refresh.getState()!=RefreshState.Loading&&refresh.getState()!= RefreshState.Refreshing){
                            showLoading();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        addDisposable(disposable);
                    }
                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // Kept in a field because the handler reads its message for codes 2 and 3.
                        result= Json.json_message(stringResponse.body().toString());
                        Logger.d("历史列表"+stringResponse.body().toString());
                        if(result.getState().equals(getString(R.string.network_ok))){
                            Gson gson=new Gson();
                            // The same body is parsed again into the full bean for case 1. A null
                            // list posts no message, so the screen keeps its current rows.
                            playHistoryBean=gson.fromJson(stringResponse.body().toString(), new TypeToken<PlayHistoryBean>(){}.getType());
                            if(playHistoryBean.getResult().getList()!=null){
                                handler.sendEmptyMessage(1);
                            }
                        }else{
                            // A token error posts both 2 and 0, so the login screen opens and the
                            // no-signal view is also shown.
                            if(result.getState().equals(getString(R.string.tokenerr))){
                                handler.sendEmptyMessage(2);
                            }else {
                                ToastUtils.showToast(PlayHstoryActivity.this,result.getMessage());
                            }
                            // Undo the load-more increment so the next load asks for the same
                            // page: a failed page 3 sets page back to 2, and the next load-more
                            // asks for 3 again.
                            if(page>1){
                                page--;
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                        // Both indicators are finished because either gesture may have started the
                        // request; RxJava calls no onComplete after onError, so this is the only
                        // place they end on failure.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        showToast(getResources().getString(R.string.okgofail));
                        if(page>1){
                            page--;
                        }
                        handler.sendEmptyMessage(4);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    /**
     * Shows the rows or the empty-history view depending on whether List has rows. The item click
     * listener is attached only when there is at least one row.
     */
    private void initEnent() {
        if(List.size()>0){
            ply_lv.setOnItemClickListener(this);
            data_no.setVisibility(View.GONE);
        }else {
            no_iv.setImageResource(R.mipmap.no_history);
            no_tv.setText("当前没有播放历史~");
            data_no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.right_tv_click:
                // The confirmation dialog opens only when there are rows to clear; otherwise a
                // toast explains there is nothing to clear.
                if(List.size()>0){
                    showDialog();
                }else {
                    ToastUtils.showToast(PlayHstoryActivity.this,"没有可清空的数据");
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both the book id and the book name must be non-empty. They are passed to
        // BookDetailActivity under the keys _bookId and _title.
        if(!ClassPathResource.isEmptyOrNull(List.get(position).getBookId())&&!ClassPathResource.isEmptyOrNull(List.get(position).getBookName())){
            Bundle bundle=new Bundle();
            bundle.putString("_bookId",List.get(position).getBookId());
            bundle.putString("_title",List.get(position).getBookName());
            openActivity(BookDetailActivity.class,bundle);
        }else {
            ToastUtils.showToast(PlayHstoryActivity.this,getString(R.string.data_err));
        }
    }

    //清空提示框
    public void showDialog(){
        final Dialog dialog = new Dialog(this, R.style.ShowDialogStyle);
        View view = View.inflate(this, R.layout.dialog_normal, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView re=(TextView)view.findViewById(R.id.view);
        title.setText("提示");
        content.setText("确定清空所有播放历史记录吗？清空后不可恢复！");
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);//触摸弹框外部的时候，弹框是否会消失,false不会消失
        // Example: on a screen 1920 px tall the minimum height is (int)(1920 × 0.23) = 441 px, and
        // on a screen 1080 px wide the width set below is 810 px.
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));//dialog显示的高度控制
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);//dialog显示的宽度控制
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//弹框的高度
        lp.gravity = Gravity.CENTER;//弹框弹出位置
        dialogWindow.setAttributes(lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first; the delete result arrives later through message 3, 2 or
                // 0.
                dialog.dismiss();

                getHistoryDelete();
            }
        });

        dialog.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any list or delete request still running under this activity's tag.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Asks the server to delete all play history for the stored user. Only the user id and token
     * are sent, with no page.
     */
    private void getHistoryDelete() {
        String userid= (String) SPUtils.get(this,"userid","");
        String token= (String) SPUtils.get(this,"token","");//token用来判断

        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("userId",userid);
        hashMap.put("token",token);

        final JSONObject jsonObject=new JSONObject(hashMap);
        Observable<Response<String>> observable= OkGo.<String>post("https://www.api.example/loveHomeService/bookService/deleteBookVideoHistory")
                .tag(this)
                .cacheKey("hiatorydelete")
                .upJson(jsonObject).converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Always shows the loading dialog, since no pull or load-more gesture
                        // starts this request.
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        addDisposable(disposable);
                    }
                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        result= Json.json_message(stringResponse.body());
                        if(result.getState().equals(getString(R.string.network_ok))){
                            handler.sendEmptyMessage(3);
                        }else{
                            if(result.getState().equals(getString(R.string.tokenerr))){
                                handler.sendEmptyMessage(2);
                            }else {
                                ToastUtils.showToast(PlayHstoryActivity.this,result.getMessage().toString());
                            }
                            // Any failed reply, including a token error, also shows the no-signal
                            // view through message 0.
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                        showToast(getResources().getString(R.string.okgofail));
                        // A network error here posts message 0, which shows the same no-signal
                        // view that message 4 shows for the list request.
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }
}
