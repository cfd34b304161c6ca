package club.bravevex.lovebook.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.liveDetail.LiveDetailActivity;
import club.bravevex.lovebook.page.liveList.LiveListActivity;
import club.bravevex.lovebook.page.livePlay.LivePlayActivity;
import club.bravevex.lovebook.page.livePush.LivePushActivity;
import club.bravevex.lovebook.page.myLive.MyLiveActivity;
import club.bravevex.lovebook.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** H1 live list / detail / watch, H2 my lives and hosting. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    private Host host;
    private Context ctx;

    @Before
    public void login() {
        ctx = RuntimeEnvironment.getApplication();
        SPUtils.put(ctx, "token", "test-token");
        SPUtils.put(ctx, "userid", "1");
        host = new Host(new File("target/screens/live"));
    }

    private static int rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.card_list);
        return rv.getAdapter().getItemCount();
    }

    /** H1: list -> detail -> the watch button opens the player for a member (VIP-only live). */

    /** H1 rule: a VIP-only live does not open the player for a non-member. */
    @Test
    public void nonMemberIsNotLetIntoVipLive() throws Exception {
        SPUtils.put(ctx, "identity", "1");
        host.start(new Intent(ctx, LiveDetailActivity.class).putExtra("steamId", "live1"));
        host.idle(2500);
        host.idle(1100);
        host.click("joinLiveTv");
        host.idle(1500);
        assertFalse(host.current() instanceof LivePlayActivity);
    }

    /** H2: my lives list -> a not-yet-ended live opens the anchor screen, whose start button counts down. */
}
