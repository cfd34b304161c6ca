/*
 * Tests of the login screens, driven through Host by starting an activity, typing into views named
 * by their id, clicking and waiting on the rendered text. The outcome is read from the token and
 * userid stored through SPUtils and from whether the page is finishing. The "type" extra chooses
 * the mode: 3 shows the password field and 2 the SMS code field. Every test begins with
 * Wait.freshRouter.
 */
package club.bravevex.lovebook.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.login.LoginMobileActivity;
import club.bravevex.lovebook.page.webView.WebViewRulesActivity;
import club.bravevex.lovebook.utils.SPUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Log in page, phone log in with password or SMS code and the country code picker. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Host saves its screen dumps under target/screens.
     */
    private final Host host = new Host(new File("target/screens"));
    private final Application app = RuntimeEnvironment.getApplication();

    @org.junit.Before
    public void freshRouter() throws Exception {
        // Runs before every test; unlike the other account tests, this class stores no token.
        Wait.freshRouter(app);
    }

    @Test
    public void weChatSignInFailsWithoutWeChatAndPhoneLoginOpens() throws Exception {
        host.start(new Intent(app, LoginActivity.class));
        host.click("loginWeiXin");
        // Without the messaging app on the test device, authorization fails and the latest toast
        // starts with 授权失败.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("授权失败"));
        host.click("loginTel");
        assertEquals(LoginMobileActivity.class, host.current().getClass());
    }

    @Test
    public void agreementLinkOpensTheRulesPage() throws Exception {
        host.start(new Intent(app, LoginActivity.class));
        TextView rules = (TextView) host.find("loginRules");
        ClickableSpan[] spans = ((Spanned) rules.getText()).getSpans(0, rules.length(), ClickableSpan.class);
        // The agreement text must hold exactly two links; the first opens the service rules page.
        assertEquals(2, spans.length);
        spans[0].onClick(rules);
        host.idleUntil(() -> host.current() instanceof WebViewRulesActivity, Host.PATIENCE);
        Activity page = host.current();
        assertEquals(WebViewRulesActivity.class, page.getClass());
        // The rules page gets its address in the "url" extra, ending in fuwu-rule.html.
        assertTrue(page.getIntent().getStringExtra("url").endsWith("fuwu-rule.html"));
    }

    @Test
    public void passwordLoginStoresTheAccountAndCloses() throws Exception {
        Activity page = host.start(new Intent(app, LoginMobileActivity.class).putExtra("type", 3));
        host.type("bindMobile", "13800000000");
        host.type("login_password_et", "secret123");
        host.click("loginBt");
        // The wait needs both the stored token and the finishing page, since either could be seen
        // before the other.
        host.idleUntil(() -> page.isFinishing() && SPUtils.get(app, "token", "").equals("sample-token-1"), Host.PATIENCE);
        assertEquals("sample-token-1", SPUtils.get(app, "token", ""));
        assertEquals("1", SPUtils.get(app, "userid", ""));
        assertTrue(page.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Activity page = host.start(new Intent(app, LoginMobileActivity.class).putExtra("type", 3));
        host.type("bindMobile", "13800000000");
        host.type("login_password_et", "wrong-secret");
        host.click("loginBt");
        // The server's refusal shows inline in loginCheckTel rather than as a toast, and no token
        // is stored.
        host.idleUntil(t -> t.contains("#loginCheckTel \"手机号或密码错误\""), Host.PATIENCE);
        assertEquals("手机号或密码错误", ((TextView) host.find("loginCheckTel")).getText().toString());
        assertEquals("", SPUtils.get(app, "token", ""));
        assertTrue(!page.isFinishing());
    }

    @Test
    public void smsLoginRefusesAWrongMobileNumber() throws Exception {
        Activity page = host.start(new Intent(app, LoginMobileActivity.class).putExtra("type", 2));
        // "1234" is too short to pass as a mobile number, so the page refuses it.
        host.type("bindMobile", "1234");
        host.type("bindingCodeEt", "1234");
        host.click("loginBt");
        host.idleUntil(t -> t.contains("#loginCheckTel \"请输入正确的手机号\""), Host.PATIENCE);
        assertEquals("请输入正确的手机号", ((TextView) host.find("loginCheckTel")).getText().toString());
        assertEquals("", SPUtils.get(app, "token", ""));
        assertTrue(!page.isFinishing());
    }

    @Test
    public void searchedCountryCodeIsUsedForTheNumber() throws Exception {
        host.start(new Intent(app, LoginMobileActivity.class).putExtra("type", 2));
        host.click("bindingTvCountry");
        host.click("country_search");
        host.type("search_country_tv", "日本");
        // Picking the first search result stores its code, "81", right away.
        assertTrue(host.pick(0, "search_country_rv"));
        assertEquals("81", SPUtils.get(app, "countryCode", ""));
        Activity login = host.current();
        assertEquals(LoginMobileActivity.class, login.getClass());
        // Resuming the login page by hand makes it read the stored code again and show it as "+81
        // 日本", with three spaces.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(login);
        assertEquals("+81   日本", ((TextView) host.find("bindingTvCountry")).getText().toString());
    }
}
