/*
 * Tests the redemption code page for user 1. A ten-character code is sent for checking, and the
 * server's refusal text appears under the field, while a nine-character code sends nothing. The
 * records button opens the list of past redemptions. Codes are entered through key instead of
 * host.type.
 */
package club.bravevex.lovebook.pay;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Redemption code: the code is checked by the server, and the records list shows past redemptions. */
@RunWith(RobolectricTestRunner.class)
public class RedeemCodeTest {
    private final Host host = new Host(new File("target/screens/pay"));
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        SPUtils.put(app, "token", "sample-token-1");
        SPUtils.put(app, "userid", "1");
    }

    /** Types as the keyboard does, a key at a time into the field's text (setText would hand the watcher the old text). */
    private void key(String text) throws Exception {
        EditText field = (EditText) host.find("conversion_code");
        // Each append to the Editable notifies the field's listeners, once per character.
        for (char c : text.toCharArray()) field.getText().append(c);
        // A short idle lets work posted by those listeners run before the caller taps.
        host.idle(100);
    }

    @Test
    public void invalidCodeShowsTheServerAnswerUnderTheField() throws Exception {
        host.start(Srv.screen(app, "conversionCode.ConversionCodeActivity"));
        // Ten characters, the length at which the button sends the code.
        key("AB12CD34EF");
        long mark = Host.serverLogMark();
        host.click("conversion_bt");
        // The alert text is the server's message, so this wait lasts until the reply has been
        // shown.
        host.idleUntil(t -> t.contains("#conversion_alert \"invalid redeem code\""), Host.PATIENCE);
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("redeemCodeService/checkRedeemCodeIsValid"));
        assertTrue(log, log.contains("AB12CD34EF"));
        TextView alert = (TextView) host.find("conversion_alert");
        assertEquals(View.VISIBLE, alert.getVisibility());
        assertEquals("invalid redeem code", alert.getText().toString());
        // After a failed check, no conversion request follows.
        assertFalse(log.contains("redeemCodeConvert"));
    }

    @Test
    public void codeShorterThanTenCharactersIsNotSent() throws Exception {
        host.start(Srv.screen(app, "conversionCode.ConversionCodeActivity"));
        // Nine characters, one short of the ten needed.
        key("AB12CD34E");
        long mark = Host.serverLogMark();
        host.click("conversion_bt");
        // A fixed one-second idle, since no reply is expected; the check then requires that no
        // checkRedeemCodeIsValid request was logged.
        host.idle(1000);
        assertFalse(Host.requestsSince(mark).contains("checkRedeemCodeIsValid"));
    }

    @Test
    public void recordsButtonListsPastRedemptions() throws Exception {
        host.start(Srv.screen(app, "conversionCode.ConversionCodeActivity"));
        // The records button is found by its text, and the click must report success.
        assertTrue(host.click("兑换记录"));
        host.idleUntil(t -> t.contains("#conversionRecordList (3 items)"), Host.PATIENCE);
        assertEquals("conversionRecord.ConversionRecordActivity", Srv.name(host.current()));
        RecyclerView list = (RecyclerView) host.find("conversionRecordList");
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
