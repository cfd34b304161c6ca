/*
 * Fetches an FM item's detail by its id and reports the result through EventBus instead of
 * returning it. A lazily created single instance holds the application context, which it uses to
 * read the stored user id and token and to launch the login screen. The request runs on the RxJava
 * io scheduler and its reply is handled on the main thread. There, status "1" posts the data with
 * the caller's switch flag, "118" sends the user to log in, and "107" clears audio.
 */
package club.bravevex.lovebook.manager.PlayManager.getGuoShiDetail;

import android.content.Context;
import android.content.Intent;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.GuoShiDetailBean;
import club.bravevex.lovebook.eventBus.ClearAudioEvent;
import club.bravevex.lovebook.eventBus.GetGuoShiDetailEvent;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 *  获取FM详情数据
 */
public class GetGuoShiDataManger {

    private static GetGuoShiDataManger instance;
    private Context mContext;

    private GetGuoShiDataManger() {
        this.mContext = App.sApplicationContext;
    }

    /**
     * synchronized keeps the null check and the construction atomic, so concurrent first calls
     * share one instance.
     */
    public static synchronized GetGuoShiDataManger getInstance() {
        if (instance == null) {
            instance = new GetGuoShiDataManger();
        }
        return instance;
    }

    /**
     *  获取数据
     */
    public void getGuoShiDetail(String fmId, boolean swichBook){
        // 获取用户ID和TOKEN
        String userid = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");
        // An empty fm id returns before any request, event or toast.
        if (fmId.isEmpty()) return;
        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("userId", userid);
        params.put("token", token);
        params.put("fmId", fmId);

        // The body is declared as application/json without a charset, unlike the book and agency
        // requests.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                new JSONObject(params).toString());
        RequestLoader.getApi().getGuoShiFmDetailData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<GuoShiDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GuoShiDetailBean bookDetailBean) {
                        // Any other status, or status "1" with null data, ends silently with no
                        // event.
                        if ("1".equals(bookDetailBean.status)){
                            if(bookDetailBean.data != null){
                                EventBus.getDefault().post(new GetGuoShiDetailEvent(bookDetailBean.data, GetGuoShiDetailEvent.Event.GUOSHIBOOKDETAIL, swichBook));
                            }
                        }else if("118".equals(bookDetailBean.status)){
                            // token过期
                            ToastManager.getInstance().show(bookDetailBean.message);
                            Intent in = new Intent(mContext, LoginActivity.class);
                            // NEW_TASK is needed because the login activity is started from a
                            // Context, not from an Activity.
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(in);
                        }else if("107".equals(bookDetailBean.status)){
                            // 本书已下架
                            EventBus.getDefault().post(new ClearAudioEvent());
                            // The audio-clear event is posted before this fixed message appears.
                            ToastManager.getInstance().show("本书已下架");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures show a generic string resource and post no
                        // event.
                        ToastManager.getInstance().show(R.string.okgofail);
                    }
                });
    }

}
