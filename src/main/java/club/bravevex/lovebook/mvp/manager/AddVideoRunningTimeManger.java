/*
 * Uploads a play-duration value for a book and video pair. addRunningTime forwards straight to
 * getPlayTimeOkGo. That method reads the user id and token from SPUtils and posts them, with the
 * book id, the video id and the time string, as a JSON body through OkGo. The success callback
 * ignores the response, and onError only runs the StringCallback default.
 */
package club.bravevex.lovebook.mvp.manager;

import android.content.Context;

import club.bravevex.lovebook.utils.SPUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class AddVideoRunningTimeManger {
    private static AddVideoRunningTimeManger instance;

    private AddVideoRunningTimeManger() {
    }

    public static synchronized AddVideoRunningTimeManger getInstance() {

        if (instance == null) {

            instance = new AddVideoRunningTimeManger();
        }
        return instance;
    }

    public void addRunningTime(Context context, String time, String bookID, String videoId) {
        getPlayTimeOkGo(context, time, bookID, videoId);
    }

    /**
     * 上传播放时间
     */
    private void getPlayTimeOkGo(Context context, String time, String bookID, String videoId) {
        // No values are checked here: a missing user id or token is posted as an empty string.
        String userId = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        param.put("token", token);
        param.put("bookId", bookID);
        param.put("videoId", videoId);
        // time is sent exactly as received, with no parsing or unit conversion in this class.
        param.put("runningTime", time);

        JSONObject params = new JSONObject(param);
        // cacheKey "time" and tag(this) group every upload under the singleton for OkGo's cache
        // and cancel lookups.
        OkGo.<String>post("https://www.app-service.example/loveHomeService/bookService/addBookVideoRunningTime")//
                .tag(this)//
                .cacheKey("time")
                .upJson(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }
}
