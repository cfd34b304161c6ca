/*
 * Resolves a book's detail either from a downloaded copy or from the server, and delivers it as a
 * GetBookDetailEvent that carries the whole bean. The public entry point first records the
 * previously played book id. When a local copy is requested, it reads the current user's download
 * record for the book and falls back to the server when that record holds no detail. The server
 * request runs on the RxJava io scheduler with the reply handled on the main thread. On success it
 * refreshes the download records whose audio URL matches, then posts the event. Playing a local
 * copy depends on the stored identity value and on the book's free flag.
 */
package club.bravevex.lovebook.manager.PlayManager.getBook;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.download.DownloadManagers;
import club.bravevex.lovebook.download.DownloadObj;
import club.bravevex.lovebook.dto.BookDetailBean;
import club.bravevex.lovebook.eventBus.ClearAudioEvent;
import club.bravevex.lovebook.eventBus.GetBookDetailEvent;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 *  获取书籍详情数据
 */
public class GetBookDataManger {

    private static GetBookDataManger instance;
    private Context mContext;

    private GetBookDataManger() {
        this.mContext = App.sApplicationContext;
    }

    public static synchronized GetBookDataManger getInstance() {
        if (instance == null) {
            instance = new GetBookDataManger();
        }
        return instance;
    }

    /**
     *  获取数据
     */
    public void getBookDetail(String bookId, boolean swichBook, boolean isLocal){
        // 存储之前播放书籍的id
        App.getInstance().setLastBookId((String) SPUtils.get(mContext, "_bookId", ""));
        // 获取用户身份，过期则不能访问会员和课程
        String identity = (String) SPUtils.get(mContext, "identity", "");
        // setLastBookId above runs before any check, so the previous id is saved even when this
        // call returns early or the load fails.
        if(isLocal){
            // 获取用户ID
            String userid = (String) SPUtils.get(mContext, "userid", "");
            // Without a stored user id the local path returns silently, since download records are
            // looked up per user.
            if(TextUtils.isEmpty(userid)) return;
            DownloadObj obj = DownloadManagers.getInstance().getWithId(userid, bookId);
            BookDetailBean.ResultBean beanInfo = (BookDetailBean.ResultBean) obj.beanInfo;
            // A record with no stored detail is treated as not downloaded, and the book is fetched
            // from the server instead.
            if (beanInfo == null){
                // 没有本地数据，走接口获取
                getBookDetail(bookId, swichBook);
            }else {
                // 会员或免费书籍才能播放本地数据
                if("2".equals(identity) || beanInfo.isIsFreeBook()){
                    // Identity "2" or a free book may play the local copy; anyone else gets a
                    // toast and no event. The wrapper takes the shape of a successful server
                    // reply, with status "1" and the stored detail as data, and is flagged as
                    // local; the server path never sets that flag here.
                    BookDetailBean bookDetailBean = new BookDetailBean();
                    bookDetailBean.status = "1";
                    bookDetailBean.data = beanInfo;
                    bookDetailBean.setFromLocal(true);
                    // 有本地数据，使用本地数据
                    EventBus.getDefault().post(new GetBookDetailEvent(bookDetailBean, GetBookDetailEvent.Event.BOOKDETAIL, swichBook));
                }else {
                    Toast.makeText(mContext, String.format("%s", "vip已过期，不能播放该书籍"), Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            // When isLocal is false the book is always fetched from the server, whatever the
            // identity.
            getBookDetail(bookId, swichBook);
        }
    }

    /**
     *  获取数据
     */
    private void getBookDetail(String bookId, boolean swichBook){
        // 获取用户ID和TOKEN
        String userid = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");
        // 获取学科
        String _xuefaSId = (String) SPUtils.get(mContext, "_xuefaSId", "");
        // An empty book id sends nothing. The subject id read above is still sent as subjectId
        // when it is empty.
        if (bookId.isEmpty()) return;
        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("userId", userid);
        params.put("token", token);
        params.put("bookId", bookId);
        params.put("subjectId", _xuefaSId);
        Logger.e("gggg bookId=" + bookId + ", subjectId=" + _xuefaSId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());
        // The request runs on the io scheduler and the callbacks on the main thread, where the
        // toasts and the login start below must run.
        RequestLoader.getApi().getBookData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BookDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BookDetailBean bookDetailBean) {
                        // Statuses other than "1", "118" and "107", and a status "1" reply with
                        // null data, produce no event or message.
                        if ("1".equals(bookDetailBean.status)){
                            if(bookDetailBean.data != null){
                                // The download records are refreshed before the event is posted,
                                // both on the main thread.
                                asyncIfLoaclExit(bookDetailBean.data);
                                EventBus.getDefault().post(new GetBookDetailEvent(bookDetailBean, GetBookDetailEvent.Event.BOOKDETAIL, swichBook));
                            }
                        }else if("118".equals(bookDetailBean.status)){
                            // token过期
                            ToastManager.getInstance().show(bookDetailBean.message);
                            Intent in = new Intent(mContext, LoginActivity.class);
                            // NEW_TASK is required to start an activity from a non-Activity
                            // Context.
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(in);
                        }else if("107".equals(bookDetailBean.status)){
                            // 本书已下架
                            EventBus.getDefault().post(new ClearAudioEvent());
                            // A delisted book clears audio before the fixed message is shown.
                            ToastManager.getInstance().show("本书已下架");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures show one generic string resource and post no event.
                        ToastManager.getInstance().show(R.string.okgofail);
                    }
                });
    }

    /**
     *  下载记录的音频地址与接口数据相同，则用接口数据更新本地数据库
     */
    private void asyncIfLoaclExit(BookDetailBean.ResultBean resultBean) {
        // Matching uses only the first entry of the reply's audio list; a missing or empty list
        // skips the refresh entirely.
        if(resultBean.getMp3List() == null || resultBean.getMp3List().size() == 0) return;
        List<DownloadObj> datas = DownloadManagers.getInstance().getAll();
        for (int i=0;i<datas.size();i++) {
            // Every record whose mp3Url equals that first URL is updated, not just the first
            // match. For example, two records that share the URL both get the new detail written
            // back through updateOrInsert.
            if(datas.get(i).mp3Url.equals(resultBean.getMp3List().get(0).getMp3Url())){
                datas.get(i).beanInfo = resultBean;
                DownloadManagers.getInstance().updateOrInsert(datas.get(i));
            }
        }
    }
}
