/*
 * Tells the server that playback of a book's first audio entry has started and keeps the returned
 * result in App. addVideoRecord validates the bean and extracts the book id and the first mp3
 * entry's id. addRecord then adds the user id and token and posts them as JSON. On success it
 * hands the parsed LzyResponse result to App.getInstance().setResultBean.
 */
package club.bravevex.lovebook.mvp.manager;

import android.content.Context;
import android.text.TextUtils;

import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.bean.BookDetailBean;
import club.bravevex.lovebook.bean.NextStatusBookBean;
import club.bravevex.lovebook.callback.JsonCallback;
import club.bravevex.lovebook.callback.LzyResponse;
import club.bravevex.lovebook.utils.SPUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class AddVideoRecordManger {
    /**
     * Created lazily and guarded by the synchronized getInstance, so only one object exists.
     */
    private static AddVideoRecordManger instance;

    private AddVideoRecordManger() {
    }

    public static synchronized AddVideoRecordManger getInstance() {
        if (instance == null) {
            instance = new AddVideoRecordManger();
        }
        return instance;
    }

    public void addVideoRecord(Context context, BookDetailBean bean) {
        // A null link anywhere in the chain, or an empty mp3 list, stops here, so get(0) below is
        // reached only when at least one entry exists.
        if (bean == null || bean.getResult() == null || bean.getResult().getMp3List() == null
                || bean.getResult().getMp3List().isEmpty()) return;
        String bookId = bean.getResult().getBookId();
        // Only the first entry counts; for example, with three mp3 entries the id at index 0 is
        // sent.
        String videoId = bean.getResult().getMp3List().get(0).getMp3Id();
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(videoId)) return;
        addRecord(context, bookId, videoId);
    }

    private void addRecord(Context context, String bookId, String videoId) {
        String userId = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");
        // A missing user id skips the request, while an empty token is still sent.
        if (TextUtils.isEmpty(userId)) return;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        param.put("token", token);
        param.put("bookId", bookId);
        param.put("videoId", videoId);
        JSONObject params = new JSONObject(param);
        OkGo.<LzyResponse<NextStatusBookBean.ResultBean>>post("https://www.app-service.example/loveHomeService/bookService/startVedioTime")//
                .tag(this)//
                .cacheKey("record")
                .upJson(params)
                .execute(new JsonCallback<LzyResponse<NextStatusBookBean.ResultBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<NextStatusBookBean.ResultBean>> response) {
                        // JsonCallback parses the body into LzyResponse, and its result field is
                        // passed to App as it is, replacing the bean App held before.
                        App.getInstance().setResultBean(response.body().result);
                    }

                    @Override
                    public void onError(Response<LzyResponse<NextStatusBookBean.ResultBean>> response) {
                        super.onError(response);
                    }
                });
    }
}
