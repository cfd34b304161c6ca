// Stand-in for Umeng share (com.umeng.socialize), not served by any registry here. No WeChat or QQ
// client is installed on this host, so a third-party sign-in always fails: getPlatformInfo answers
// onStart and then onError ("not installed") on the main thread. Removing an authorization has
// nothing to remove and answers onComplete with no data.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class UMShareAPI {
    static final int ACTION_DELETE = 1;
    static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_GET_PROFILE,
                        new IllegalStateException(platform.getShowWord() + " is not installed"));
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    /** Results from platform clients; none exist here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
