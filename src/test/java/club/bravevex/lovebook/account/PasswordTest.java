/*
 * Tests of the forgot-password and change-password flows, driven through Host by view id or button
 * text. The forgot flow requests an SMS code, reads it back from the server's request log and
 * types it in. Both successful flows end on PasswordSuccessActivity, and a mismatch is caught by
 * the change screen itself.
 */
package club.bravevex.lovebook.account;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.changePassword.ChangePasswordActivity;
import club.bravevex.lovebook.page.findPassword.FindPasswordActivity;
import club.bravevex.lovebook.page.findPassword.PasswordSuccessActivity;
import club.bravevex.lovebook.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;

/** Forgot password, change password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private final Host host = new Host(new File("target/screens"));
    private final Application app = RuntimeEnvironment.getApplication();

    @org.junit.Before
    public void freshRouter() throws Exception {
        // Runs before each test.
        Wait.freshRouter(app);
    }

    @Test
    public void forgotPasswordVerifiesTheCodeThenSetsANewPassword() throws Exception {
        host.start(new Intent(app, FindPasswordActivity.class));
        host.type("find_tel", "13800000003");
        // Taking the mark first keeps codes from earlier requests out of the text the regex reads.
        long mark = Host.serverLogMark();
        host.click("find_code_bt");
        host.idleUntil(() -> Host.requestsSince(mark).contains("your code is"), Host.PATIENCE);
        // (?s) lets .* run across lines; the whole log is replaced by the captured digits, so
        // "sent... your code is 4821 ok" yields "4821". The greedy leading .* takes the last code
        // if several were sent.
        host.type("find_code_et", Host.requestsSince(mark).replaceAll("(?s).*your code is (\\d+).*", "$1"));
        host.click("下一步");
        // The second layout, holding the new-password fields, appears only after the code is
        // accepted.
        host.idleUntil(t -> t.contains("#findPasswordLayout2"), Host.PATIENCE);
        assertEquals(View.VISIBLE, host.find("findPasswordLayout2").getVisibility());
        host.type("find_password_et", "newpass1");
        host.type("find_password_sure", "newpass1");
        host.click("确定");
        host.idleUntil(() -> host.current() instanceof PasswordSuccessActivity, Host.PATIENCE);
        assertEquals(PasswordSuccessActivity.class, host.current().getClass());
    }

    @Test
    public void changePasswordSucceeds() throws Exception {
        // This test runs as user 3; change_old below has to match that account's current password
        // for the change to go through.
        SPUtils.put(app, "token", "sample-token-3");
        SPUtils.put(app, "userid", "3");
        host.start(new Intent(app, ChangePasswordActivity.class));
        host.type("change_old", "secret123");
        host.type("change_new", "newpass1");
        host.type("change_sure", "newpass1");
        host.click("确定");
        host.idleUntil(() -> host.current() instanceof PasswordSuccessActivity, Host.PATIENCE);
        assertEquals(PasswordSuccessActivity.class, host.current().getClass());
    }

    @Test
    public void changePasswordRefusesTwoDifferentNewPasswords() throws Exception {
        host.start(new Intent(app, ChangePasswordActivity.class));
        host.type("change_old", "oldpass1");
        host.type("change_new", "newpass1");
        host.type("change_sure", "newpass2");
        // The assertion follows the click with no wait, so the mismatch toast is shown during the
        // click and the screen stays open.
        host.click("确定");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(ChangePasswordActivity.class, host.current().getClass());
    }
}
