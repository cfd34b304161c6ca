package club.bravevex.lovebook.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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

import com.tencent.imsdk.conversation.ConversationManager;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;

/** Live list / detail / watch, my lives and hosting. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    private Host host;
    private Context ctx;

    @Before
    public void login() {
        ctx = RuntimeEnvironment.getApplication();
        SPUtils.put(ctx, "token", "sample-token-1");
        SPUtils.put(ctx, "userid", "1");
        host = new Host(new File("target/screens/live"));
    }

    private static int rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.card_list);
        return rv.getAdapter().getItemCount();
    }

    /** List -> detail -> the watch button opens the player for a member (VIP-only live). */
    @Test
    public void memberOpensLiveFromListAndWatches() throws Exception {
        SPUtils.put(ctx, "identity", "2");
        Activity list = host.start(new Intent(ctx, LiveListActivity.class));
        host.idleUntil(() -> rows(list) == 3, Host.PATIENCE);
        assertEquals(3, rows(list));
        assertTrue(host.pick(0, "card_list"));
        host.idleUntil(() -> ((TextView) host.current().findViewById(R.id.topTitle)).getText().toString().equals("Sample live 1"), Host.PATIENCE);
        Activity detail = host.current();
        assertTrue(String.valueOf(detail), detail instanceof LiveDetailActivity);
        assertEquals("Sample live 1", ((TextView) detail.findViewById(R.id.topTitle)).getText().toString());
        // its countdown runs to its own start, 2030-06-01 19:00:00
        long days = Duration.between(LocalDateTime.now(), LocalDateTime.of(2030, 6, 1, 19, 0)).toDays();
        assertEquals(String.valueOf(days), ((TextView) detail.findViewById(R.id.countDownDayTv)).getText().toString());
        host.pause(1100); // the app drops a tap within a second of the last
        assertTrue(host.click("joinLiveTv"));
        host.idleUntil(() -> host.current() instanceof LivePlayActivity, Host.PATIENCE);
        assertTrue(String.valueOf(host.current()), host.current() instanceof LivePlayActivity);
    }

    /** How many message listeners the IM SDK holds (its advanced ones, its conversation ones). */
    private static String imListeners() {
        return ((List<?>) ReflectionHelpers.getField(V2TIMManager.getMessageManager(), "mV2TIMMsgListenerList")).size()
                + "," + ConversationManager.getInstance().getMessageListeners().size();
    }

    /** Rule: a live watched, left and watched again leaves the IM SDK with no more message listeners than the first time. */
    @Test
    public void liveWatchedAgainAddsNoMessageListeners() throws Exception {
        SPUtils.put(ctx, "identity", "2");
        host.start(new Intent(ctx, LiveDetailActivity.class).putExtra("steamId", "live1"));
        host.idleUntil(() -> ((TextView) host.current().findViewById(R.id.topTitle)).getText().toString().equals("Sample live 1"), Host.PATIENCE);
        String[] held = new String[2];
        for (int i = 0; i < 2; i++) {
            host.pause(1100); // the app drops a tap within a second of the last
            assertTrue(host.click("joinLiveTv"));
            host.idleUntil(() -> host.current() instanceof LivePlayActivity, Host.PATIENCE);
            held[i] = imListeners();
            host.back();
            host.idleUntil(() -> host.current() instanceof LiveDetailActivity, Host.PATIENCE);
        }
        assertEquals(held[0], held[1]);
    }

    /** Rule: a VIP-only live does not open the player for a non-member. */
    @Test
    public void nonMemberIsNotLetIntoVipLive() throws Exception {
        SPUtils.put(ctx, "identity", "1");
        host.start(new Intent(ctx, LiveDetailActivity.class).putExtra("steamId", "live1"));
        host.idleUntil(() -> ((TextView) host.current().findViewById(R.id.topTitle)).getText().toString().equals("Sample live 1"), Host.PATIENCE);
        host.pause(1100); // the app drops a tap within a second of the last
        host.click("joinLiveTv");
        host.idleUntil(() -> !(host.current() instanceof LiveDetailActivity), Host.PATIENCE); // the tap leads on
        assertFalse(host.current() instanceof LivePlayActivity);
    }

    /** My lives list -> a not-yet-ended live opens the anchor screen, whose start button counts down. */
    @Test
    public void anchorOpensOwnLiveAndStartsCountdown() throws Exception {
        // the anchor has answered the camera/microphone dialog (a pending request makes Android cancel the next one)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity mine = host.start(new Intent(ctx, MyLiveActivity.class));
        host.idleUntil(() -> rows(mine) == 3, Host.PATIENCE);
        assertEquals(3, rows(mine));
        assertTrue(host.pick(0, "card_list"));
        host.idleUntil(() -> host.current() instanceof LivePushActivity, Host.PATIENCE);
        Activity push = host.current();
        assertTrue(String.valueOf(push), push instanceof LivePushActivity);
        assertTrue(host.click("开始直播"));
        host.idleUntil(() -> ((TextView) push.findViewById(R.id.countDownTv)).getText().toString().equals("3"), Host.PATIENCE);
        assertEquals("3", ((TextView) push.findViewById(R.id.countDownTv)).getText().toString());
        host.idleUntil(() -> push.findViewById(R.id.layout_live_pusher_info).getVisibility() == View.VISIBLE, Host.PATIENCE);
        // the countdown reached 0: the live controls replace the start button
        assertEquals(View.GONE, push.findViewById(R.id.startPushTv).getVisibility());
        assertEquals(View.VISIBLE, push.findViewById(R.id.layout_live_pusher_info).getVisibility());
    }
}
