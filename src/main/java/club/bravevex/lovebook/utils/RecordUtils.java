/*
 * Reports shares and click counts without waiting for a result. Each public method builds a JSON
 * body from the stored userid and token plus one key of its own. It then sends the API call on the
 * IO scheduler, ignoring both the response and any error.
 */
package club.bravevex.lovebook.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.network.RequestLoader;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 分享次数、各入口点击量上报（commonService/*ClickAmount、userShare），结果不处理
 */
public class RecordUtils {

    /**
     * 底部导航的页面
     */
    public static final String PAGE_HOME = "1";
    /**
     * These strings are sent as the bottomBarType value by bottomBarClickAmount.
     */
    public static final String PAGE_GUOSHI = "2";
    public static final String PAGE_CHILD_LISTEN = "3";
    public static final String PAGE_COMMUNITY = "4";
    public static final String PAGE_MINE = "5";

    public static void recordShare(String shareType) {
        send(RequestLoader.getApi().userShare(body("shareType", shareType)));
    }

    public static void bottomBarClickAmount(String page) {
        send(RequestLoader.getApi().bottomBarClickAmount(body("bottomBarType", page)));
    }

    public static void carouselClickAmount(String carouselId) {
        send(RequestLoader.getApi().carouselClickAmount(body("carouselId", carouselId)));
    }

    public static void appbarClickAmount(String appbarId) {
        send(RequestLoader.getApi().appbarClickAmount(body("appbarId", appbarId)));
    }

    public static void dayRecommendClickAmount(String recommendId) {
        send(RequestLoader.getApi().dayRecommendClickAmount(body("recommendId", recommendId)));
    }

    private static RequestBody body(String key, String value) {
        Map<String, String> map = new HashMap<>();
        // Missing login values are sent as empty strings, and a null argument is also sent as an
        // empty string.
        map.put("userId", SPUtils.get(App.sApplicationContext, "userid", ""));
        map.put("token", SPUtils.get(App.sApplicationContext, "token", ""));
        map.put(key, value == null ? "" : value);
        return RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());
    }

    private static void send(Single<?> request) {
        // ignoreElement discards the response, and onErrorComplete turns any error into
        // completion, so the empty subscribe has no error to handle.
        request.subscribeOn(Schedulers.io()).ignoreElement().onErrorComplete().subscribe();
    }
}
