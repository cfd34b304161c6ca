/*
 * Robolectric tests of the notice inbox and the push receiver, each run logged in as user 1
 * through the token and userid written by the @Before method. Some tests build NoticeActivity
 * directly and poll its list with Wait.until. Others drive it through Host, whose screen text and
 * server request log the assertions read, with a log mark taken first so only later requests
 * count. The push tests call PushMessageReceiver.onNotifyMessageOpened directly and check the
 * activity it starts through the application's shadow.
 */
package club.bravevex.lovebook.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.clockDetail.ReadClockDetailActivity;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.page.jpush.PushMessageReceiver;
import club.bravevex.lovebook.page.notice.NoticeActivity;
import club.bravevex.lovebook.page.webView.WebViewActivity;
import club.bravevex.lovebook.utils.SPUtils;

import cn.jpush.android.api.NotificationMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inbox, push receiver. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    /**
     * The same Robolectric application serves the SPUtils writes and the shadow that records
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // Both keys are written before every test, so screens that need a session load as user 1.
        SPUtils.put(app, "token", "sample-token-1");
        SPUtils.put(app, "userid", "1");
    }

    @Test
    public void aCommentMessageOpensTheCheckInItIsAbout() throws Exception {
        // TYPE "1" opens the tab whose rows this test expects to be comment messages; setup()
        // carries the activity through create, start and resume, so its list request is already
        // sent.
        NoticeActivity inbox = Robolectric.buildActivity(NoticeActivity.class,
                new Intent(app, NoticeActivity.class).putExtra(NoticeActivity.TYPE, "1")).setup().get();
        // The RecyclerView is looked up inside the lambda, so each poll reads the adapter the
        // activity currently has.
        Wait.until(() -> ((RecyclerView) inbox.findViewById(R.id.xiaoXi)).getAdapter().getItemCount() == 2, Host.PATIENCE);
        RecyclerView messages = inbox.findViewById(R.id.xiaoXi);
        assertEquals(2, messages.getAdapter().getItemCount());
        // Tapping row 0 should start ReadClockDetailActivity with punchRecordId "1".
        Wait.tapRow(messages, 0);
        // peek leaves the intent queued; getNextStartedActivity below then takes it off the queue.
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null, Host.PATIENCE);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ReadClockDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("punchRecordId"));
    }

    /**
     * 全部已读 sends the tab's type and no message id: every notice of the tab reads as read (isRead 2, no dot). Once the
     * screen is made again (a rotation), the menu still acts on the notices it shows.
     */
    @Test
    public void readingAllMarksTheTabsMessagesRead() throws Exception {
        Host host = new Host(new File("target/screens/account"));
        // TYPE "2" selects the 通知 tab, and the same value is what the mark-all request must carry
        // as jpushType.
        host.start(new Intent(app, NoticeActivity.class).putExtra(NoticeActivity.TYPE, "2"));
        // The dots are counted only after a known title is on screen, since unread() counts rows
        // that are already laid out.
        host.idleUntil(t -> t.contains("读书节活动开始啦"), Host.PATIENCE);
        assertTrue(unread(host) > 0);
        // jpushMore opens the popup menu and pop_msg_all is its mark-all item.
        host.click("jpushMore");
        host.click("pop_msg_all");
        host.idleUntil(t -> unread(host) == 0, Host.PATIENCE);
        assertEquals(0, unread(host));

        Activity before = host.current();
        before.recreate();
        // The wait needs a new activity instance and the loaded title, so the menu tapped next
        // belongs to the rebuilt screen.
        host.idleUntil(t -> host.current() != before && t.contains("读书节活动开始啦"), Host.PATIENCE);
        String shown = host.show();
        assertTrue(shown, host.current() != before && shown.contains("读书节活动开始啦"));
        // Taking the mark here means only the request from the second tap is checked.
        long mark = Host.serverLogMark();
        host.click("jpushMore");
        host.click("pop_msg_all");
        host.idleUntil(() -> Host.requestsSince(mark).contains("changMessageIsRead"), Host.PATIENCE);
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("changMessageIsRead") && log.contains("\"jpushType\":\"2\""));
        // The 暂无通知 toast would mean the rebuilt menu saw an empty list.
        assertFalse(ShadowToast.showedToast("暂无通知"));
    }

    /** Back from a row, a pull-up at the end of the 通知 list asks for its second page and shows it. */
    @Test
    public void aPullUpAfterARowLoadsTheNoticesSecondPage() throws Exception {
        Host host = new Host(new File("target/screens/account"));
        host.start(new Intent(app, NoticeActivity.class).putExtra(NoticeActivity.TYPE, "2"));
        host.idleUntil(t -> t.contains("读书节活动开始啦"), Host.PATIENCE);
        // This mark lets the wait confirm that opening a row sent its own read request.
        long read = Host.serverLogMark();
        assertTrue(host.pick(0, "tongZhi"));
        // Waiting for both the web page and the read request means back is pressed only after the
        // row was marked.
        host.idleUntil(() -> host.current() instanceof WebViewActivity && Host.requestsSince(read).contains("changMessageIsRead"), Host.PATIENCE);
        host.back();
        long mark = Host.serverLogMark();
        // Dragging by -1500 pixels pulls the list up past its end, which should start loading the
        // next page.
        assertTrue(host.swipe("tongZhi", 0, -1500));
        RecyclerView messages = host.current().findViewById(R.id.tongZhi);
        // A count above 10 is taken to mean a second page was appended to the first.
        host.idleUntil(() -> messages.getAdapter().getItemCount() > 10, Host.PATIENCE);
        assertTrue(messages.getAdapter().getItemCount() > 10);
        // The page number travels in the request body as startNum "2".
        assertTrue(Host.requestsSince(mark).contains("\"startNum\":\"2\""));
    }

    /** An opened article push opens the article the server names for it, and back leads to the main screen. */
    @Test
    public void anArticlePushOpensItsArticleOverTheMainScreen() throws Exception {
        Host host = new Host(new File("target/screens/account"));
        long mark = Host.serverLogMark();
        // Each argument is a key=value extra of the push; msgType 15 marks it as an article.
        host.push("jpushType=2", "msgType=15", "title=图文: 读书方法", "dno=1");
        host.idleUntil(() -> host.current() instanceof WebViewActivity, Host.PATIENCE);
        String url = host.current().getIntent().getStringExtra("_url");
        // The opened URL must match the imagetextUrl the server returned for this push after the
        // mark.
        assertTrue(url, Host.requestsSince(mark).contains("\"imagetextUrl\":\"" + url + "\""));
        host.back();
        // An empty windows() list means no loading dialog is left over the main screen.
        host.idleUntil(t -> host.current() instanceof MainActivity && t.contains("Sample fm 1") && host.windows().isEmpty(), Host.PATIENCE);
        assertTrue(host.show(), host.show().contains("Sample fm 1") && host.windows().isEmpty());  // loaded, no loading dialog left over it
    }

    /** The 通知 rows showing the unread dot. */
    private static int unread(Host host) {
        // Only attached children are visited, so rows scrolled out of view are not counted.
        RecyclerView messages = host.current().findViewById(R.id.tongZhi);
        int n = 0;
        for (int i = 0; i < messages.getChildCount(); i++)
            if (messages.getChildAt(i).findViewById(R.id.jpush_bg).getVisibility() == View.VISIBLE) n++;
        return n;
    }

    @Test
    public void anOpenedNoticePushOpensTheInbox() throws Exception {
        NotificationMessage push = new NotificationMessage();
        push.notificationTitle = "新通知";
        // The extras are a JSON string; jpushType "1" should route to NoticeActivity with the
        // extra "type" set to "1".
        push.notificationExtras = "{\"jpushType\":\"1\"}";
        new PushMessageReceiver().onNotifyMessageOpened(app, push);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("type"));
    }

    @Test
    public void aPushWithoutKnownTypeOpensNothing() throws Exception {
        NotificationMessage push = new NotificationMessage();
        // jpushType "9" matches no route, so nothing may be started.
        push.notificationExtras = "{\"jpushType\":\"9\"}";
        new PushMessageReceiver().onNotifyMessageOpened(app, push);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
