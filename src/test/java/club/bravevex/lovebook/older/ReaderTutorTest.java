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
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reading tutors: tutor list, tutor detail, applying to be a tutor. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTutorTest {
    private Host host;
    private Context ctx;

    @Before
    public void login() {
        ctx = RuntimeEnvironment.getApplication();
        SPUtils.put(ctx, "token", "sample-token-1");
        SPUtils.put(ctx, "userid", "1");
        SPUtils.put(ctx, "tel", "13800000000");
        host = new Host(new File("target/screens/older"));
    }

    /** The tutor list loads; picking a tutor shows that tutor's detail. */
    @Test
    public void tutorListOpensTutorDetail() throws Exception {
        host.start(new Intent(ctx, ShowReaderActivity.class));
        host.idleUntil(() -> ((RecyclerView) host.find("reader_rv")).getAdapter().getItemCount() == 2, Host.PATIENCE);
        assertEquals(2, ((RecyclerView) host.find("reader_rv")).getAdapter().getItemCount());

        long mark = Host.serverLogMark();
        assertTrue(host.pick(1, "reader_rv"));
        host.idleUntil(t -> t.contains("#ddsNameTv \"刘老师\""), Host.PATIENCE);
        assertTrue(host.current() instanceof DdsDetailActivity);
        assertEquals("刘老师", ((TextView) host.find("ddsNameTv")).getText().toString());
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("readerService/getReaderManageInfo"));
        assertTrue(log.contains("rd2"));
    }

    /** Rule: an approved tutor (status "2" with id and mobile) goes from the apply button to the own detail. */
    @Test
    public void approvedTutorApplyButtonOpensOwnDetail() throws Exception {
        host.start(new Intent(ctx, ShowReaderActivity.class));
        // the tutor list's reply also tells the apply button the user's own tutor status
        host.idleUntil(() -> ((RecyclerView) host.find("reader_rv")).getAdapter().getItemCount() == 2, Host.PATIENCE);
        assertEquals(View.VISIBLE, host.find("apply_tutor").getVisibility());
        host.click("apply_tutor");
        host.idleUntil(() -> host.current() instanceof DdsDetailActivity, Host.PATIENCE);
        Activity cur = host.current();
        assertTrue(cur instanceof DdsDetailActivity);
        assertEquals("rd1", cur.getIntent().getStringExtra("_readerId"));
    }

    /**
     * Rule: an unchecked application (the VIP's invitation) shows the form with the tutor's data; its level row opens
     * a picker whose pick the form shows; sending needs a photo first.
     */
    @Test
    public void applicationFormNeedsAPhotoBeforeSending() throws Exception {
        SPUtils.put(ctx, "token", "sample-token-3");
        SPUtils.put(ctx, "userid", "3");
        host.start(new Intent(ctx, ApplyTutorActivity.class));
        host.idleUntil(t -> t.contains("#tutor_rl1") && t.contains("#applytutor_name \"王老师\""), Host.PATIENCE);
        assertEquals(View.VISIBLE, host.find("tutor_rl1").getVisibility());
        assertEquals("王老师", ((TextView) host.find("applytutor_name")).getText().toString());
        assertEquals("挚爱", ((TextView) host.find("applytutor_level")).getText().toString());

        host.click("applytutor_rl2");
        assertTrue(host.show(), host.find("确定") != null);
        host.click("确定");  // the picker starts on its first level
        host.idleUntil(t -> t.contains("#applytutor_level \"小爱\""), Host.PATIENCE);
        assertEquals("小爱", ((TextView) host.find("applytutor_level")).getText().toString());

        long mark = Host.serverLogMark();
        host.type("applytutor_motto", "阅读点亮童年");
        host.click("applytutor_bt");
        host.idleUntil(() -> ShadowToast.getTextOfLatestToast().equals("请上传头像"), Host.PATIENCE);
        String log = Host.requestsSince(mark);
        assertFalse(log, log.contains("fileService/uploadResource"));
        assertFalse(log.contains("readerService/saveReaderManage"));
    }

    /** Join: after a log in on the phone log in page, the application is asked for with the logged-in phone. */
    @Test
    public void applicationIsAskedForWithTheLoggedInPhone() throws Exception {
        host.start(new Intent(ctx, LoginMobileActivity.class).putExtra("type", 3));
        host.type("bindMobile", "13800000001");
        host.type("login_password_et", "secret123");
        host.click("loginBt");
        // the log in page closes once the account is stored
        host.idleUntil(() -> "2".equals(SPUtils.get(ctx, "userid", "")), Host.PATIENCE);
        long mark = Host.serverLogMark();
        host.start(new Intent(ctx, ApplyTutorActivity.class));
        host.idleUntil(() -> Host.requestsSince(mark).contains("readerService/getManageInfo"), Host.PATIENCE);
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("readerService/getManageInfo") && log.contains("\"mobile\":\"13800000001\""));
        assertFalse("the phone and the session go over https only", log.contains("POST http://"));
    }
}
