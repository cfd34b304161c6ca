package club.bravevex.lovebook.older;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.login.LoginMobileActivity;
import club.bravevex.lovebook.ui.ApplyTutorActivity;
import club.bravevex.lovebook.ui.ShowReaderActivity;
import club.bravevex.lovebook.ui.kotlin.DdsDetailActivity;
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

/** L2 reading tutors: tutor list, tutor detail, applying to be a tutor. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTutorTest {
    private Host host;
    private Context ctx;

    @Before
    public void login() {
        ctx = RuntimeEnvironment.getApplication();
        SPUtils.put(ctx, "token", "sample-token-1");
        SPUtils.put(ctx, "userid", "1");
        SPUtils.put(ctx, "tel", "13800000002");
        host = new Host(new File("target/screens/older"));
    }

    /** L2: the tutor list loads; picking a tutor shows that tutor's detail. */
    @Test
    public void tutorListOpensTutorDetail() throws Exception {
        host.start(new Intent(ctx, ShowReaderActivity.class));
        host.idle(3000);
        assertEquals(2, ((RecyclerView) host.find("reader_rv")).getAdapter().getItemCount());

        long mark = Host.serverLogMark();
        assertTrue(host.pick(0, "reader_rv"));
        host.idle(2500);
        assertTrue(host.current() instanceof DdsDetailActivity);
        assertEquals("张老师", ((TextView) host.find("ddsNameTv")).getText().toString());
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("readerService/getReaderManageInfo"));
        assertTrue(log.contains("rd1"));
    }

    /** L2 rule: an approved tutor (status "2" with id and mobile) goes from the apply button to the own detail. */
    @Test
    public void approvedTutorApplyButtonOpensOwnDetail() throws Exception {
        host.start(new Intent(ctx, ShowReaderActivity.class));
        host.idle(3000);
        assertEquals(View.VISIBLE, host.find("apply_tutor").getVisibility());
        host.click("apply_tutor");
        host.idle(2000);
        Activity cur = host.current();
        assertTrue(cur instanceof DdsDetailActivity);
        assertEquals("rd1", cur.getIntent().getStringExtra("_readerId"));
    }

    /** L2 rule: an unchecked application shows the form with the tutor's data; sending needs a photo first. */
    @Test
    public void applicationFormNeedsAPhotoBeforeSending() throws Exception {
        host.start(new Intent(ctx, ApplyTutorActivity.class));
        host.idle(2500);
        assertEquals(View.VISIBLE, host.find("tutor_rl1").getVisibility());
        assertEquals("张老师", ((TextView) host.find("applytutor_name")).getText().toString());

        long mark = Host.serverLogMark();
        host.type("applytutor_motto", "阅读点亮童年");
        host.click("applytutor_bt");
        host.idle(1000);
        String log = Host.requestsSince(mark);
        assertFalse(log, log.contains("fileService/uploadResource"));
        assertFalse(log.contains("readerService/saveReaderManage"));
    }

    /** L2 join: after a log in on the phone log in page, the application is asked for with the logged-in phone. */
    @Test
    public void applicationIsAskedForWithTheLoggedInPhone() throws Exception {
        host.start(new Intent(ctx, LoginMobileActivity.class).putExtra("type", 3));
        host.type("bindMobile", "13800000001");
        host.type("login_password_et", "secret123");
        host.click("loginBt");
        // the log in page closes once the account is stored
        for (long end = System.currentTimeMillis() + 5000; !"2".equals(SPUtils.get(ctx, "userid", "")) && System.currentTimeMillis() < end; ) host.idle(200);
        long mark = Host.serverLogMark();
        host.start(new Intent(ctx, ApplyTutorActivity.class));
        host.idleUntil(s -> s.contains("张老师"), 5000);
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("readerService/getManageInfo") && log.contains("\"mobile\":\"13800000001\""));
    }
}
