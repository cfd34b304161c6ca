/*
 * Checks the record screens: user 1's coupon list, and user 3's VIP change log with identity 2,
 * leading to the purchase voucher page. It also checks the voucher page without VIP identity, and
 * finished books grouped by month. Identity is stored in SPUtils beside the token, and the voucher
 * page depends on it. Identity 2 shows one voucher order, while identity 1 shows the no-data
 * layout with a button to buy VIP.
 */
package club.bravevex.lovebook.pay;

import android.app.Application;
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

import java.io.File;

import static org.junit.Assert.assertEquals;

/** Coupons, VIP change records and purchase vouchers, finished books. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private final Host host = new Host(new File("target/screens/pay"));
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        SPUtils.put(app, "token", "sample-token-1");
        SPUtils.put(app, "userid", "1");
    }

    /**
     * Lays the list out at 1080 px wide and at most 4000 px tall, then returns the row view at n;
     * if that position got no view holder, the call throws NullPointerException.
     */
    private static View row(RecyclerView rv, int n) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(n).itemView;
    }

    @Test
    public void couponTabListsTheCoupons() throws Exception {
        host.start(Srv.screen(app, "myCardTicket.MyCardTicketActivity"));
        host.idleUntil(t -> t.contains("#card_list (3 items)"), Host.PATIENCE);
        RecyclerView cards = (RecyclerView) host.find("card_list");
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals("Sample coupon 1", ((TextView) row(cards, 0).findViewById(R.id.card_name_tv)).getText().toString());
    }

    @Test
    public void vipRecordsLeadToThePurchaseVoucher() throws Exception {
        SPUtils.put(app, "token", "sample-token-3");
        SPUtils.put(app, "userid", "3");
        // Identity 2 lets the voucher page list orders; the next test stores 1 to get the empty
        // state.
        SPUtils.put(app, "identity", "2");
        host.start(Srv.screen(app, "vipChangeRecord.VipChangeRecordActivity"));
        // No fixed count is awaited, since the test only needs the last row to exist.
        host.idleUntil(() -> ((RecyclerView) host.find("vipChangeRecordRv")).getAdapter().getItemCount() > 0, Host.PATIENCE);
        RecyclerView log = (RecyclerView) host.find("vipChangeRecordRv");
        // The last row holds the purchase, ending 2030-12-31.
        View bought = row(log, log.getAdapter().getItemCount() - 1);
        assertEquals("VIP到期时间：2030-12-31 23:59:59", ((TextView) bought.findViewById(R.id.vipChangeRecordToTime)).getText().toString());
        // The button is found by its visible text, not by a view id.
        host.click("购买凭证");
        host.idleUntil(t -> t.contains("#rv_vp_vips (1 items)"), Host.PATIENCE);
        assertEquals("vipChangeRecord.voucher.PurchaseVoucherActivity", Srv.name(host.current()));
        assertEquals(View.VISIBLE, host.find("puhase_vocher_layout").getVisibility());
        // the VIP's own order, not another user's
        assertEquals(1, ((RecyclerView) host.find("rv_vp_vips")).getAdapter().getItemCount());
        // The order number shown belongs to that single order.
        assertEquals("VIP20240501080000", ((TextView) host.find("tv_pv_order_no")).getText().toString());
    }

    /** Without VIP identity the voucher page offers to buy VIP instead. */
    @Test
    public void voucherPageWithoutVipOffersTheOrder() throws Exception {
        // Only identity changes; the token and id stay user 1's from logIn.
        SPUtils.put(app, "identity", "1");
        host.start(Srv.screen(app, "vipChangeRecord.voucher.PurchaseVoucherActivity"));
        host.idleUntil(t -> t.contains("#layout_no_data"), Host.PATIENCE);
        assertEquals(View.VISIBLE, host.find("layout_no_data").getVisibility());
        host.click("btn_go_vip");
        // The buy button leads to the VIP order page.
        host.idleUntil(() -> Srv.name(host.current()).equals("payOrder.OpenVipOrderActivity"), Host.PATIENCE);
        assertEquals("payOrder.OpenVipOrderActivity", Srv.name(host.current()));
    }

    @Test
    public void finishedBooksAreGroupedByMonth() throws Exception {
        host.start(Srv.screen(app, "myExperienced.MyExperiencedActivity"));
        // Each of the two rows is a month holding its own inner list of books.
        host.idleUntil(t -> t.contains("#recylerView (2 items)"), Host.PATIENCE);
        RecyclerView months = (RecyclerView) host.find("recylerView");
        assertEquals(2, months.getAdapter().getItemCount());
        // Row 0 is May 2024, with two books in its inner list.
        View may = row(months, 0);
        assertEquals("5月", ((TextView) may.findViewById(R.id.monthTv)).getText().toString());
        assertEquals("2024", ((TextView) may.findViewById(R.id.yearTv)).getText().toString());
        assertEquals(2, ((RecyclerView) may.findViewById(R.id.innerRecylerView)).getAdapter().getItemCount());
    }
}
