package club.bravevex.lovebook.chenxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.chenXiShi.LivePushActivity;
import club.bravevex.lovebook.page.chenxiDaka.ChenxiDakaActivity;
import club.bravevex.lovebook.page.chenxiList.ChenXiListActivity;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Morning study room list, quick join, and the morning check-in. */
@RunWith(RobolectricTestRunner.class)
public class ChenXiTest {
    private Host host;
    private Context ctx;

    @Before
    public void login() {
        ctx = RuntimeEnvironment.getApplication();
        SPUtils.put(ctx, "token", "sample-token-1");
        SPUtils.put(ctx, "userid", "1");
        host = new Host(new File("target/screens/chenxi"));
    }

    /** The home tab's study-room entry opens the room list with its open hours; quick join asks the server for a seat and enters the room it names. */
    @Test
    public void quickJoinEntersTheRoom() throws Exception {
        host.start(new Intent(ctx, MainActivity.class));
        host.idleUntil(t -> t.contains("#iv_to_chenxi"), Host.PATIENCE);
        host.pause(1000); // the app drops a tap within a second of the last: the main screen opens its tab with one
        assertTrue(host.click("iv_to_chenxi"));
        host.idleUntil(t -> t.contains("#rv_room_list (3 items)") && t.contains("#tv_enter_room_time \"05:00-21:00\""), Host.PATIENCE);
        host.pause(1100); // the app drops a tap within a second of the last
        Activity list = host.current();
        assertTrue(String.valueOf(list), list instanceof ChenXiListActivity);
        RecyclerView rooms = list.findViewById(R.id.rv_room_list);
        assertEquals(3, rooms.getAdapter().getItemCount());
        long mark = Host.serverLogMark();
        assertTrue(host.click("btn_fast_entry_room"));
        host.idleUntil(() -> host.current() instanceof LivePushActivity, Host.PATIENCE);
        assertTrue(Host.requestsSince(mark).contains("studyRoomService/quickJoinRoom"));
        Activity room = host.current();
        assertTrue(String.valueOf(room), room instanceof LivePushActivity);
        assertEquals("1", room.getIntent().getStringExtra("room_id"));
    }

    /** Taking a seat lists the user among the room's study users; leaving keeps the session, whose day the room list then counts. */
    @Test
    public void seatedStudyIsListedAndCounted() throws Exception {
        Activity list = host.start(new Intent(ctx, ChenXiListActivity.class));
        host.idleUntil(t -> t.contains("#rv_room_list (3 items)"), Host.PATIENCE);
        int days = days(list);
        host.pause(1100); // the app drops a tap within a second of the last
        assertTrue(host.click("btn_fast_entry_room"));
        host.idleUntil(t -> t.contains("#btn_join_ruzuo"), Host.PATIENCE);
        assertTrue(host.click("btn_join_ruzuo"));
        assertTrue(host.click("sureTv"));
        host.idleUntil(t -> t.contains("#tv_ruzuo_note \"自习中\""), Host.PATIENCE);
        assertTrue(host.click("tv_room_number"));
        host.idleUntil(t -> t.contains("\"自习用户(1)\"") && t.contains("#tv_audience_name \"Sample Reader\""), Host.PATIENCE);
        assertTrue(host.show().contains("#tv_audience_name \"Sample Reader\""));
        host.back();
        host.pause(1100);
        assertTrue(host.click("ic_chenxi_back"));
        assertTrue(host.click("sureTv"));
        // the sample sessions are of past days: today's is one more
        host.idleUntil(() -> host.current() == list && days(list) == days + 1, Host.PATIENCE);
        assertEquals(days + 1, days(list));
    }

    private static int days(Activity list) {
        return Integer.parseInt(((TextView) list.findViewById(R.id.tv_chenxi_days)).getText().toString());
    }

    /** The check-in uploads the study picture and posts the record text. */
    @Test
    public void morningCheckInIsPosted() throws Exception {
        File pic = File.createTempFile("study", ".png");
        Files.write(pic.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        host.start(new Intent(ctx, ChenxiDakaActivity.class).putExtra("timeStr", "30分钟").putExtra("url", pic.getPath()));
        long mark = Host.serverLogMark();
        assertTrue(host.click("btn_submit_daka"));
        host.idleUntil(() -> Host.requestsSince(mark).contains("homeService/savePunchRecord") && Host.requestsSince(mark).contains("专注学习30分钟"), Host.PATIENCE);
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("fileService/uploadResource"));
        assertTrue(log, log.contains("homeService/savePunchRecord"));
        assertTrue(log.contains("专注学习30分钟"));
    }
}
