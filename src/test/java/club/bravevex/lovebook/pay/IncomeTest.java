/*
 * Drives the income screens as logged-in user 1: the income page's balance, the withdrawal option
 * page, the Alipay form, and a second withdrawal page with its own limits. Each test takes a log
 * mark just before the decisive tap, so only the requests that follow the mark are inspected. It
 * then checks both what reached the server and what the user sees, such as toasts and the alert
 * under the amount. The Alipay tests call openAlipayWithdrawal first, since the fields they type
 * into exist only on the last page it reaches.
 */
package club.bravevex.lovebook.pay;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Income and withdrawal: the stand-in server refuses every withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {
    /**
     * Every test class in this package hands Host this same folder.
     */
    private final Host host = new Host(new File("target/screens/pay"));
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every screen opens with user 1's token and id stored.
     */
    @Before
    public void logIn() {
        SPUtils.put(app, "token", "sample-token-1");
        SPUtils.put(app, "userid", "1");
    }

    /**
     * Walks from the income page to the option page to the Alipay form, waiting after each tap
     * until the next activity is on top; the balance 11.90 must show before txButton is tapped, so
     * the income reply has arrived first.
     */
    private void openAlipayWithdrawal() throws Exception {
        host.start(Srv.screen(app, "withdrawal.MyIncomeActivity"));
        host.idleUntil(t -> t.contains("#shouYi \"11.90\""), Host.PATIENCE);
        assertEquals("11.90", ((TextView) host.find("shouYi")).getText().toString());
        host.click("txButton");
        host.idleUntil(() -> Srv.name(host.current()).equals("withdrawal.withdrawalOption.WithDrawalOptionActivity"), Host.PATIENCE);
        assertEquals("withdrawal.withdrawalOption.WithDrawalOptionActivity", Srv.name(host.current()));
        host.click("zhiFuBaoLayout");
        host.idleUntil(() -> Srv.name(host.current()).equals("withdrawal.withDrawalZhiFuBao.WithDrawalZhiFuBaoActivity"), Host.PATIENCE);
        assertEquals("withdrawal.withDrawalZhiFuBao.WithDrawalZhiFuBaoActivity", Srv.name(host.current()));
    }

    /**
     * The form is filled with 5 yuan, inside the 0.3 to 5000 limits, so the request goes out and
     * the refusal shows only as a toast.
     */
    @Test
    public void alipayWithdrawalIsSentAndRefused() throws Exception {
        openAlipayWithdrawal();
        host.type("zhiFuBaoNumber", "reader@example.com");
        host.type("zhiFuBaoName", "Reader");
        host.type("txMoney", "5");
        // Marked after typing, so the log holds only what the tap on txButton causes.
        long mark = Host.serverLogMark();
        host.click("txButton");
        host.idleUntil(() -> ShadowToast.getTextOfLatestToast().equals("withdrawal is not available"), Host.PATIENCE);
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("userPushInComeService/userWithdrawByAlipay"));
        // The amount goes out as the typed string "5", quoted, not as a number.
        assertTrue(log, log.contains("\"withdrawMoney\":\"5\""));
        assertEquals("withdrawal is not available", ShadowToast.getTextOfLatestToast());
    }

    /** Amounts must lie between 0.3 and 5000 yuan, and a lone decimal point is none; outside that nothing is sent. */
    @Test
    public void amountOutsideTheLimitsIsNotSent() throws Exception {
        openAlipayWithdrawal();
        host.type("zhiFuBaoNumber", "reader@example.com");
        host.type("zhiFuBaoName", "Reader");
        // 0.29 is one cent under the lower bound, 5000.01 one cent over the upper, and "." has no
        // digits; each leaves txAlert visible.
        host.type("txMoney", "0.29");
        assertEquals(View.VISIBLE, host.find("txAlert").getVisibility());
        host.type("txMoney", "5000.01");
        assertEquals(View.VISIBLE, host.find("txAlert").getVisibility());
        host.type("txMoney", ".");
        assertEquals(View.VISIBLE, host.find("txAlert").getVisibility());
        long mark = Host.serverLogMark();
        host.click("txButton");
        // A fixed one-second idle, since no reply is expected; the check passes only if nothing
        // was sent in that time.
        host.idle(1000);
        assertFalse(Host.requestsSince(mark).contains("userWithdrawByAlipay"));
        // 0.3 itself is accepted, so the lower bound is inclusive and the alert is hidden.
        host.type("txMoney", "0.3");
        assertEquals(View.GONE, host.find("txAlert").getVisibility());
    }

    /** The 50 to 2000 yuan limit is checked on the amount typed in. */
    @Test
    public void myWithdrawAmountBelowTheLimitIsRefused() throws Exception {
        // Started by a name relative to the app package instead of through Srv.screen; the class
        // check below shows it resolves to club.bravevex.lovebook.ui.MyWithdrawActivity.
        host.start(".ui.MyWithdrawActivity");
        host.type("put_money", "10");
        host.click("sure_bt");
        host.idleUntil(() -> "提现金额限制在50元到2000元之间".equals(ShadowToast.getTextOfLatestToast()), Host.PATIENCE);
        assertEquals("提现金额限制在50元到2000元之间", ShadowToast.getTextOfLatestToast());
        // The page stays open and is not finishing, so the user can correct the amount in place.
        assertEquals("club.bravevex.lovebook.ui.MyWithdrawActivity", host.current().getClass().getName());
        assertFalse(host.current().isFinishing());
    }
}
