/*
 * Robolectric tests of the VIP order screen, which is opened by class name through Srv. Each test
 * drives the screen through Host and checks toasts, views, the current screen and the requests
 * logged between serverLogMark and requestsSince. The last two tests skip buy_bt: they hand
 * payment answers straight to the screen's handler or to the WeChat entry activity, then check
 * which result page opens.
 */
package club.bravevex.lovebook.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.TextView;

import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.utils.SPUtils;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy VIP: price, order, WeChat Pay / Alipay. The stand-in server refuses every order, so nothing is paid. */
@RunWith(RobolectricTestRunner.class)
public class VipOrderTest {
    private final Host host = new Host(new File("target/screens/pay"));
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every screen opens with a session: a token, user id "1" and
     * identity "1". The Alipay test expects that identity to be unchanged at its end.
     */
    @Before
    public void logIn() {
        SPUtils.put(app, "token", "sample-token-1");
        SPUtils.put(app, "userid", "1");
        SPUtils.put(app, "identity", "1");
    }

    @Test
    public void alipayOrderIsRefusedAndNothingIsPaid() throws Exception {
        host.start(Srv.screen(app, "payOrder.OpenVipOrderActivity"));
        // Waits up to Host.PATIENCE for the price to appear in Host's text of the screen before
        // the view itself is read.
        host.idleUntil(t -> t.contains("#money \"9.90\""), Host.PATIENCE);
        assertEquals("9.90", ((TextView) host.find("money")).getText().toString());
        // The mark is taken just before the tap, so requestsSince holds only the requests sent
        // after it, not those made while the screen loaded.
        long mark = Host.serverLogMark();
        host.click("buy_bt");
        host.idleUntil(() -> ShadowToast.getTextOfLatestToast().equals("payment is not available"), Host.PATIENCE);
        String log = Host.requestsSince(mark);
        // The log is used as the assertion message, so a failure prints what was sent. The order
        // body must carry the price shown on screen, 9.90.
        assertTrue(log, log.contains("payService/payOrder"));
        assertTrue(log, log.contains("\"totalMoney\":\"9.90\""));
        assertEquals("payment is not available", ShadowToast.getTextOfLatestToast());
        assertEquals("payOrder.OpenVipOrderActivity", Srv.name(host.current()));
        assertTrue("the pay button can be tapped again", host.find("buy_bt").isEnabled());
        assertEquals("1", SPUtils.get(app, "identity", ""));
    }

    @Test
    public void weChatPayNeedsTheWeChatApp() throws Exception {
        host.start(Srv.screen(app, "payOrder.OpenVipOrderActivity"));
        host.idleUntil(t -> t.contains("#money \"9.90\""), Host.PATIENCE);
        host.click("pay_wei");
        // The two boxes are expected to flip together: after tapping pay_wei, only pay_iv3 is
        // checked.
        assertTrue(((CheckBox) host.find("pay_iv3")).isChecked());
        assertFalse(((CheckBox) host.find("pay_iv4")).isChecked());
        long mark = Host.serverLogMark();
        host.click("buy_bt");
        // The expected toast asks for the WeChat client to be installed. No payService/payOrder
        // request may have been sent after the mark.
        host.idleUntil(() -> ShadowToast.getTextOfLatestToast().equals("请安装微信客户端"), Host.PATIENCE);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(Host.requestsSince(mark).contains("payService/payOrder"));
    }

    /** The Alipay answer is handed over by the test itself: only "9000" counts as paid. */
    @Test
    public void onlyAlipayStatus9000OpensTheSuccessPage() throws Exception {
        // opened over the main screen, its parent, as in the program (the task's root reopens its parent as it closes)
        host.start(new Intent(app, MainActivity.class));
        Activity order = host.start(Srv.screen(app, "payOrder.OpenVipOrderActivity"));
        // mHandler is read by reflection. If that field is renamed or removed, getDeclaredField
        // throws NoSuchFieldException and the test fails.
        Field f = order.getClass().getDeclaredField("mHandler");
        f.setAccessible(true);
        Handler handler = (Handler) f.get(order);
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        // A message with what 1 and the map as obj stands for an Alipay answer. Any resultStatus
        // other than "9000" must open the failure page and leave the order screen unfinished, so
        // back returns to it.
        handler.obtainMessage(1, answer).sendToTarget();
        host.idleUntil(() -> Srv.name(host.current()).equals("payOrder.OrderFailFinishedActivity"), Host.PATIENCE);
        assertEquals("payOrder.OrderFailFinishedActivity", Srv.name(host.current()));
        assertFalse(order.isFinishing());

        // The same map is changed and sent again. This is only sound because the first message was
        // already handled: the wait above ended once the failure page was current.
        answer.put("resultStatus", "9000");
        handler.obtainMessage(1, answer).sendToTarget();
        host.idleUntil(() -> Srv.name(host.current()).equals("payOrder.OrderSucessFinishedActivity"), Host.PATIENCE);
        assertTrue(order.isFinishing());
        assertEquals("payOrder.OrderSucessFinishedActivity", Srv.name(host.current()));
    }

    @Test
    public void cancelledWeChatPayOpensTheFailurePage() throws Exception {
        // The entry activity is loaded by name, and setup() runs it through create, start and
        // resume. asSubclass throws ClassCastException if the class is not an Activity.
        Activity entry = Robolectric.buildActivity(
                Class.forName("club.bravevex.lovebook.wxapi.WXPayEntryActivity").asSubclass(Activity.class),
                new Intent()).setup().get();
        PayResp resp = new PayResp();
        resp.extData = "OrderPay";
        // -2 is the WeChat SDK's user-cancel code (BaseResp.ErrCode.ERR_USER_CANCEL).
        resp.errCode = -2;
        ((IWXAPIEventHandler) entry).onResp(resp);
        // Robolectric records the started intent instead of launching it, and
        // getNextStartedActivity hands it back.
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals("club.bravevex.lovebook.page.payOrder.OrderFailFinishedActivity", next.getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }
}
