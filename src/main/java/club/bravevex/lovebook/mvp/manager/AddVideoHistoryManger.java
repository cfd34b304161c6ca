/*
 * Sends a fire-and-forget POST recording that the signed-in user opened a book, using OkGo's
 * RxJava2 adapter. addVideoHistory reads the user id and token from SPUtils and packs them with
 * the book id into a JSON body. The request is subscribed on the io scheduler, and its results are
 * delivered on the Android main thread. Responses are ignored; only errors are printed.
 */
package club.bravevex.lovebook.mvp.manager;

import android.content.Context;

import club.bravevex.lovebook.bean.BookDetailBean;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.SPUtils;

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

import java.util.HashMap;

import org.json.JSONObject;

public class AddVideoHistoryManger {
    /**
     * Created lazily in getInstance, which is synchronized on the class so that concurrent first
     * calls still produce one object.
     */
    private static AddVideoHistoryManger instance;

    private AddVideoHistoryManger() {
    }

    public static synchronized AddVideoHistoryManger getInstance() {
        if (instance == null) {
            instance = new AddVideoHistoryManger();
        }
        return instance;
    }

    public void addVideoHistory(Context context, BookDetailBean bean) {
        // Returns without any request when CommonUtils.getUserLocal reports false for this
        // context.
        if (!CommonUtils.getUserLocal(context)) return;
        // A missing preference defaults to an empty string, which is still sent as it is.
        String userId = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        param.put("token", token);
        // bean and its result must be non-null here, because getBookId is read from them directly.
        param.put("bookId", bean.getResult().getBookId());
        JSONObject params = new JSONObject(param);
        // tag(this) files the request under the singleton, so an OkGo cancel by that tag would
        // cover it; cacheKey names it "history".
        OkGo.<String>post("https://www.app-service.example/loveHomeService/bookService/saveBookVideoHistory")//
                .tag(this)//
                .cacheKey("history")
                .upJson(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())//
                .subscribeOn(Schedulers.io())//
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                    }
                }).observeOn(AndroidSchedulers.mainThread())//
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // This is the only reaction to a failure: the stack trace is printed, and
                        // nothing is retried or shown to the user.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
