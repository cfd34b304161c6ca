/*
 * App-wide helpers: login checks and navigation, a one-second click guard, a delegated
 * duplicate-submit guard, and checks for network and installed clients. Others store, clear and
 * read back account data in SPUtils. Two save paths serve two LoginBean types and write
 * overlapping keys such as "userid", "token" and "tel". Both clear methods wipe all SPUtils data
 * through doClean. formatShareUrl reads the "userid" key the save methods write, so share links
 * carry the id only after a login is stored.
 */
package club.bravevex.lovebook.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.android.material.tabs.TabLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.LoginBean;
import club.bravevex.lovebook.navigation.NavigationController;

/**
 * 登录状态、账号保存、客户端检测等常用方法
 */
public class CommonUtils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = 0;

    /**
     * 本地是否已登录（存有token）
     */
    public static boolean getUserLocal(Context context) {
        // Checks only the token key, unlike CacheManager.isLogin, which also requires a user id.
        return !TextUtils.isEmpty(SPUtils.get(context, "token", ""));
    }

    /**
     * 打开登录页
     */
    public static void toLogin(Context context) {
        NavigationController.goToLogin();
    }

    /**
     * 距上次点击不足1秒为快速点击，返回true
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Keeps its own static timestamp, separate from ClassPathResource.isFastClick, so a click
        // accepted by one does not block the other.
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY_TIME;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    /**
     * 防重复提交：3秒内再次调用返回true
     */
    public static boolean isSingle() {
        return SingleClick.isSingle();
    }

    public static String getContextResource(int resId) {
        return App.sApplicationContext.getResources().getString(resId);
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which reads as
        // disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Lookup by package name only; NameNotFoundException means the client is absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 机构课程封面共享元素的名称
     */
    public static String AgencyImageView() {
        return "agencyImageView";
    }

    /**
     * 保存登录返回的用户信息
     */
    public static void SaveUserAccount(Context context, LoginBean bean) {
        if (bean == null) {
            return;
        }
        // bean.mobile goes under both "_tel" and "tel", so readers of either key see the same
        // number.
        SPUtils.put(context, "userid", bean.userId);
        SPUtils.put(context, "token", bean.token);
        SPUtils.put(context, "identity", bean.identity);
        SPUtils.put(context, "_nickname", bean.nickName);
        SPUtils.put(context, "_tel", bean.mobile);
        SPUtils.put(context, "tel", bean.mobile);
        SPUtils.put(context, "_avatarurl", bean.avatarUrl);
        SPUtils.put(context, "_endtime", bean.endTime);
        SPUtils.put(context, "isUserVipBuy", bean.isUserVipBuy);
        SPUtils.put(context, "_isUserVip", bean.isUserVip);
        SPUtils.put(context, "_thirdId", bean.thirdId);
        SPUtils.put(context, "_thirdType", bean.thirdType);
        SPUtils.put(context, "usersign", bean.userSign);
        SPUtils.put(context, "_qrcode", bean.qrcode);
    }

    public static void ClearUserAccount(Context context) {
        SPUtils.doClean(context);
    }

    /**
     * 旧登录接口的用户信息
     */
    public static void SaveUserAccont(Context context, club.bravevex.lovebook.bean.LoginBean bean) {
        if (bean == null || bean.getResult() == null) {
            return;
        }
        // Writes "nickname" without the underscore that SaveUserAccount's "_nickname" key has, so
        // each save path fills a different nickname key.
        SPUtils.put(context, "userid", bean.getResult().getUserId());
        SPUtils.put(context, "token", bean.getResult().getToken());
        SPUtils.put(context, "identity", bean.getResult().getIdentity());
        SPUtils.put(context, "nickname", bean.getResult().getNickName());
        SPUtils.put(context, "tel", bean.getResult().getMobile());
        SPUtils.put(context, "password", bean.getResult().getPasswd());
    }

    public static void ClearUserAccont(Context context) {
        SPUtils.doClean(context);
    }

    /**
     * 清除本地播放记录（播放列表和当前书）
     */
    public static void clearPlayerData(Context context) {
        // Only these eight keys are removed; login data and other settings stay.
        String[] keys = {"_playListLocal", "_playListSize", "_playListName", "_listType",
                "_bookId", "_bookInfo", "_mediaBook", "_count_duration"};
        for (String key : keys) {
            SPUtils.remove(context, key);
        }
    }

    /**
     * 分享链接带上当前用户id
     */
    public static String formatShareUrl(String url) {
        String userId = SPUtils.get(App.sApplicationContext, "userid", "");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(userId)) {
            return url;
        }
        // Appends with "&" when a query already exists: "page?x=1" with user 42 becomes
        // "page?x=1&userId=42", while "page" becomes "page?userId=42".
        return url + (url.contains("?") ? "&" : "?") + "userId=" + userId;
    }

    /**
     * "a=1&b=2" 解析成map
     */
    public static Map<String, String> getMap(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(query)) {
            return map;
        }
        // Splits each pair at its first "=", so "c=d=e" maps c to "d=e". Pairs with no "=" or an
        // empty key are dropped. A repeated key keeps its first position but takes its last value.
        for (String pair : query.split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                map.put(pair.substring(0, index), pair.substring(index + 1));
            }
        }
        return map;
    }

    /**
     * 指示器宽度与文字同宽
     */
    public static void setTabLayoutIndicator(TabLayout tabLayout) {
        // false sizes the indicator to the tab's content instead of the full tab width.
        tabLayout.setTabIndicatorFullWidth(false);
    }
}
