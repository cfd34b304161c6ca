package club.bravevex.lovebook.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信登录的Activity_WXEntryActivity
 */
public class WXEntryActivity extends WXCallbackActivity {
}
