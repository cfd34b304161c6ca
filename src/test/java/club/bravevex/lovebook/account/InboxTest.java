package club.bravevex.lovebook.account;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.clockDetail.ReadClockDetailActivity;
import club.bravevex.lovebook.page.jpush.PushMessageReceiver;
import club.bravevex.lovebook.page.notice.NoticeActivity;
import club.bravevex.lovebook.utils.SPUtils;

import cn.jpush.android.api.NotificationMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** K1 inbox, K2 push receiver. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        SPUtils.put(app, "token", "sample-token-1");
        SPUtils.put(app, "userid", "1");
    }

    @Test
    public void aCommentMessageOpensTheCheckInItIsAbout() throws Exception {
        NoticeActivity inbox = Robolectric.buildActivity(NoticeActivity.class,
                new Intent(app, NoticeActivity.class).putExtra(NoticeActivity.TYPE, "1")).setup().get();
        Wait.until(() -> ((RecyclerView) inbox.findViewById(R.id.xiaoXi)).getAdapter().getItemCount() == 2, Host.PATIENCE);
        RecyclerView messages = inbox.findViewById(R.id.xiaoXi);
        assertEquals(2, messages.getAdapter().getItemCount());
        Wait.tapRow(messages, 0);
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null, Host.PATIENCE);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ReadClockDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("punchRecordId"));
    }

    @Test
    public void anOpenedNoticePushOpensTheInbox() throws Exception {
        NotificationMessage push = new NotificationMessage();
        push.notificationTitle = "新通知";
        push.notificationExtras = "{\"jpushType\":\"1\"}";
        new PushMessageReceiver().onNotifyMessageOpened(app, push);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("type"));
    }

    @Test
    public void aPushWithoutKnownTypeOpensNothing() throws Exception {
        NotificationMessage push = new NotificationMessage();
        push.notificationExtras = "{\"jpushType\":\"9\"}";
        new PushMessageReceiver().onNotifyMessageOpened(app, push);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
