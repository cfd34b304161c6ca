/*
 * Sends a JSON POST that carries the stored user id and token through OkGo and RxJava, then routes
 * the reply to a callback. The constructor takes the activity. setCallBack attaches the listener
 * and returns the same instance so calls can be chained. getData builds the request, shows and
 * hides the loading view, and sorts the server status into onSuccess or onFailure. The activity
 * must be a BasesActivity, because the subscription, the loading display and its dismissal are all
 * reached through a cast to it.
 */
package club.bravevex.lovebook.utils;

import android.app.Activity;

import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.bean.BaseResultBean;
import club.bravevex.lovebook.interfaces.OkgoAbsCallBack;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求封装类
 */
public class KotlinPostUtil {

    private Activity activity;

    /**
     * Raw-typed listener that may be null; in that case replies and errors are dropped without
     * notice.
     */
    private OkgoAbsCallBack callBack;

    public KotlinPostUtil(Activity activity) {
        this.activity = activity;
    }

    public KotlinPostUtil setCallBack(OkgoAbsCallBack<String> callBack) {
        this.callBack = callBack;
        return this;
    }

    public void getData(Map<String, String> params, String url, boolean isShowLoading, String tag) {

        // The stored user id and token are written into the caller's map, which is changed in
        // place; when nothing is stored, both go out as empty strings.
        String userId = (String) SPUtils.get(activity.getApplicationContext(), "userid", "");
        String token = (String) SPUtils.get(activity.getApplicationContext(), "token", "");

        params.put("userId", userId);
        params.put("token", token);
        JSONObject jsonObject = new JSONObject(params);

        // The activity is the request tag and the given tag string is the cache key; the body is
        // the params map as a JSON object, and the reply is read as a plain string.
        Observable<String> observable = OkGo.<String>post(url)//
                .tag(activity)//
                .cacheKey(tag)//
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableBody<String>());
        observable
                .subscribeOn(Schedulers.io())    //在非UI线程
                .doOnSubscribe(new Consumer<Disposable>() {
                    // This sits after subscribeOn, so RxJava runs it on the thread that calls
                    // getData rather than on the io thread; the loading view is shown from that
                    // calling thread.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                        if (isShowLoading) {
                            ((BasesActivity) activity).showLoading();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // Registers the subscription with the activity so that it can be disposed
                    // together with it.
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        ((BasesActivity) activity).addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull String responseJson) {

                        Gson gson = new Gson();
                        BaseResultBean baseResultBean = gson.fromJson(responseJson, BaseResultBean.class);
                        String codeR = baseResultBean.getStatus();
                        // Example: a reply with status "1" and "result": {"id":5} passes the
                        // string {"id":5} to onSuccess; a missing or non-object result becomes a
                        // JSONException that is sent to onFailure.
                        if (codeR.equals("1")) { // 请求成功
                            if (callBack != null) {
                                try {
                                    callBack.onSuccess(new JSONObject(responseJson).getJSONObject("result").toString());
                                } catch (JSONException e) {
                                    callBack.onFailure(e);
                                }
                            }
                        } else if (codeR.equals("104")) {//用户授权信息无效
                            if (callBack != null) {
                                callBack.onFailure(new IllegalStateException("用户授权信息无效"));
                            }
                        } else if (codeR.equals("107") || codeR.equals("118")) {
                            if (callBack != null) {
                                callBack.onFailure(new IllegalStateException(codeR, new Throwable(baseResultBean.getMsg())));
                            }
                        } else {
                            if (callBack != null) {
                                // Example: status "500" with msg "busy" produces the message
                                // 错误代码：500，错误信息：busy.
                                callBack.onFailure(new IllegalStateException("错误代码：" + codeR + "，错误信息：" + baseResultBean.getMsg()));
                            }
                        }
                    }

                    // Loading is hidden on error and on completion but not in onNext, and it is
                    // hidden even when isShowLoading was false.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        ((BasesActivity) activity).dismissLoading();
                        if (callBack != null) {
                            callBack.onFailure(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        ((BasesActivity) activity).dismissLoading();
                    }
                });
    }
}
