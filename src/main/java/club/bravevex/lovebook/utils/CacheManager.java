package club.bravevex.lovebook.utils;

import android.text.TextUtils;

import club.bravevex.lovebook.base.App;

/**
 * Login state as the login pages store it (SPUtils keys "token" and "userid").
 */
public class CacheManager {

    private static final CacheManager sInstance = new CacheManager();

    public static CacheManager getInstance() {
        return sInstance;
    }

    private CacheManager() {
    }

    /**
     * @return the stored token, "" when logged out
     */
    public String getToken() {
        return (String) SPUtils.get(App.sApplicationContext, "token", "");
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken())
                && !TextUtils.isEmpty((String) SPUtils.get(App.sApplicationContext, "userid", ""));
    }
}
