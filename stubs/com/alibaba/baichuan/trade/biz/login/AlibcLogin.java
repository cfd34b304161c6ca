// Stand-in for Alibaba Baichuan (com.alibaba.baichuan), not served by any registry here: Taobao sign-in.
// No Taobao client or account service is reachable here, so the user is never signed in and
// showLogin answers onFailure on the main thread.
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    public void showLogin(final AlibcLoginCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(-1, "淘宝登录不可用");
            }
        });
    }
}
