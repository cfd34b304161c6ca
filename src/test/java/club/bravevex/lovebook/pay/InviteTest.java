/*
 * Checks the invitation screens for user 1: the share page's count line, which opens the record of
 * invited friends, and the record page opened directly. Both tests wait for the count 2 and two
 * list rows before asserting, because those values come from the server's reply.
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

/** Invite friends: poster pages with the user's QR code, and the list of invited friends. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    private final Host host = new Host(new File("target/screens/pay"));
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        SPUtils.put(app, "token", "sample-token-1");
        SPUtils.put(app, "userid", "1");
    }

    @Test
    public void invitationCountOpensTheInvitedFriends() throws Exception {
        host.start(Srv.screen(app, "invitation.InvitationShareActivity"));
        // The count is embedded in a whole sentence, so the wait matches the full text rather than
        // the number alone.
        host.idleUntil(t -> t.contains("#share_invitation_num \"您已成功邀请2位好友加入悦读学堂>\""), Host.PATIENCE);
        assertEquals("您已成功邀请2位好友加入悦读学堂>", ((TextView) host.find("share_invitation_num")).getText().toString());
        host.click("share_invitation_num");
        host.idleUntil(t -> t.contains("#invitationNum \"2\"") && t.contains("#registerRecordRv (2 items)"), Host.PATIENCE);
        assertEquals("invitation.InvitationRecordActivity", Srv.name(host.current()));
        assertEquals("2", ((TextView) host.find("invitationNum")).getText().toString());
        RecyclerView list = (RecyclerView) host.find("registerRecordRv");
        assertEquals(2, list.getAdapter().getItemCount());
        // The list is measured at 1080 px wide and up to 4000 px tall, then laid out by hand, so
        // its rows get view holders; findViewHolderForAdapterPosition returns null for a row that
        // was never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // the user's own invitees (Sample Student, Sample VIP); names longer than eight characters are cut to seven
        assertEquals("Sample ", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.item_invitation_name)).getText().toString());
    }

    @Test
    public void invitedFriendsOpenWithoutTheSharersDetails() throws Exception {
        // Opening the record page directly, without passing through the share page, still loads
        // the same count and two-row list.
        host.start(Srv.screen(app, "invitation.InvitationRecordActivity"));
        host.idleUntil(t -> t.contains("#invitationNum \"2\"") && t.contains("#registerRecordRv (2 items)"), Host.PATIENCE);
        assertEquals("invitation.InvitationRecordActivity", Srv.name(host.current()));
        assertEquals("2", ((TextView) host.find("invitationNum")).getText().toString());
    }
}
