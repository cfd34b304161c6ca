/*
 * Exercises the points screens: the balance and task list, the points records, exchanging a rule
 * for VIP days after a confirm dialog, and a rule that costs more than the balance. User 1 holds 4
 * points, and user 3 is used to follow how repeated exchanges move a VIP's end date. Rows are read
 * through row, which forces a layout first. Each rule dialog is taken from ShadowDialog's latest
 * dialog right after the click that opens it.
 */
package club.bravevex.lovebook.pay;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Points: balance and tasks, points records, exchanging points for VIP days. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    private final Host host = new Host(new File("target/screens/pay"));
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        SPUtils.put(app, "token", "sample-token-1");
        SPUtils.put(app, "userid", "1");
    }

    /**
     * Measures the list at 1080 px wide and up to 4000 px tall and lays it out, so adapter
     * positions get view holders; it returns null for a position that still has no view, so
     * callers pass only rows that fit in that height.
     */
    private static RecyclerView.ViewHolder row(RecyclerView rv, int n) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(n);
    }

    @Test
    public void pointsPageShowsBalanceTasksAndRecords() throws Exception {
        host.start(Srv.screen(app, "myIntegral.MyIntegralActivity"));
        host.idleUntil(t -> t.contains("#integralTv \"4\"") && t.contains("#IntegralTaskRv (4 items)"), Host.PATIENCE);
        assertEquals("4", ((TextView) host.find("integralTv")).getText().toString());
        // the three server tasks and the points-activity entry put first
        RecyclerView tasks = (RecyclerView) host.find("IntegralTaskRv");
        assertEquals(4, tasks.getAdapter().getItemCount());
        assertEquals("积分活动", ((TextView) row(tasks, 0).itemView.findViewById(R.id.integralTaskType)).getText().toString());

        host.click("exchangeRecord1Tv");
        host.idleUntil(t -> t.contains("#myIntegralRecordRv (3 items)"), Host.PATIENCE);
        assertEquals("myIntegralRecord.MyIntegralRecordActivity", Srv.name(host.current()));
        RecyclerView records = (RecyclerView) host.find("myIntegralRecordRv");
        assertEquals(3, records.getAdapter().getItemCount());
        // Records show signed amounts: row 0 is a gain of 2, and row 2 is a spend of 3.
        assertEquals("+2", ((TextView) row(records, 0).itemView.findViewById(R.id.integralNum)).getText().toString());
        assertEquals("-3", ((TextView) row(records, 2).itemView.findViewById(R.id.integralNum)).getText().toString());
    }

    @Test
    public void affordableRuleIsExchangedAfterConfirming() throws Exception {
        // An empty _itemClassType is passed explicitly, as in every exchange test here.
        host.start(Srv.screen(app, "exchange.ExchangePointActivity").putExtra("_itemClassType", ""));
        host.idleUntil(t -> t.contains("#exchangeList (3 items)"), Host.PATIENCE);
        RecyclerView rules = (RecyclerView) host.find("exchangeList");
        assertEquals(3, rules.getAdapter().getItemCount());
        long mark = Host.serverLogMark();
        row(rules, 0).itemView.findViewById(R.id.exchangeRightTv).performClick();
        // The tap on exchangeRightTv opens the confirm dialog, so the latest dialog is that one;
        // the request log is checked only after confirm is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        host.idleUntil(() -> Srv.name(host.current()).equals("exchange.ExchangeResultActivity"), Host.PATIENCE);
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("pointsService/pointsConvert"));
        // The rule at position 0 is sent with id "1", quoted as a string.
        assertTrue(log, log.contains("\"pointsRuleId\":\"1\""));
        assertEquals("exchange.ExchangeResultActivity", Srv.name(host.current()));
    }

    /** A VIP's exchange runs on from its VIP end (2030-12-31), a second one from the first's; the change log lists both. */
    @Test
    public void vipExchangeRunsOnFromTheVipEnd() throws Exception {
        SPUtils.put(app, "token", "sample-token-3");
        SPUtils.put(app, "userid", "3");
        // Each pass exchanges the 7-day rule once. The expected end moves seven days each time,
        // from 2030-12-31 to 2031-01-07 to 2031-01-14, so the second exchange builds on the first
        // one's end, not on today.
        for (String end : new String[]{"2031-01-07", "2031-01-14"}) {
            host.start(Srv.screen(app, "exchange.ExchangePointActivity").putExtra("_itemClassType", ""));
            // The text 7天VIP shows that the rule list has loaded.
            host.idleUntil(t -> t.contains("7天VIP"), Host.PATIENCE);
            row((RecyclerView) host.find("exchangeList"), 0).itemView.findViewById(R.id.exchangeRightTv).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            // After confirming, the result page shows the new end in exDesTv, with the time always
            // 23:59:59.
            host.idleUntil(t -> t.contains("VIP到期时间"), Host.PATIENCE);
            assertEquals("VIP到期时间：" + end + " 23:59:59", ((TextView) host.find("exDesTv")).getText().toString());
        }
        host.start(Srv.screen(app, "vipChangeRecord.VipChangeRecordActivity"));
        // Three entries: the two exchanges just made plus one earlier entry, with the latest at
        // position 0, ending 2031-01-14.
        host.idleUntil(t -> t.contains("#vipChangeRecordRv (3 items)"), Host.PATIENCE);
        RecyclerView log = (RecyclerView) host.find("vipChangeRecordRv");
        assertEquals(3, log.getAdapter().getItemCount());
        assertEquals("VIP到期时间：2031-01-14 23:59:59", ((TextView) row(log, 0).itemView.findViewById(R.id.vipChangeRecordToTime)).getText().toString());
        assertEquals("积分兑换7天VIP", ((TextView) row(log, 0).itemView.findViewById(R.id.vipChangeRecordContent)).getText().toString());
    }

    /** The balance is 4 points: the 5-point rule only explains that points are missing. */
    @Test
    public void ruleCostingMoreThanTheBalanceIsNotExchanged() throws Exception {
        // The started page is kept, to prove at the end that no other page replaced it.
        Activity page = host.start(Srv.screen(app, "exchange.ExchangePointActivity").putExtra("_itemClassType", ""));
        host.idleUntil(t -> t.contains("#exchangeList (3 items)"), Host.PATIENCE);
        RecyclerView rules = (RecyclerView) host.find("exchangeList");
        long mark = Host.serverLogMark();
        // Position 2 is the 5-point rule; with a balance of 4, the click opens a dialog titled
        // 积分不足 instead of an exchange confirm.
        row(rules, 2).itemView.findViewById(R.id.exchangeRightTv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("积分不足", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Confirm on this dialog only closes it: the test waits for the dialog to hide, then
        // requires that no pointsConvert request was logged.
        dialog.findViewById(R.id.confirm).performClick();
        host.idleUntil(() -> !dialog.isShowing(), Host.PATIENCE);
        assertFalse(Host.requestsSince(mark).contains("pointsConvert"));
        assertEquals(page, host.current());
    }
}
