// Stand-in for Umeng share (com.umeng.socialize), not served by any registry here: the screen
// WeChat opens to return a result. No WeChat client exists on this host, so it has no result to
// hand on and closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
