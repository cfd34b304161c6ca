package club.bravevex.lovebook.older;

import android.Manifest;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** Join: the region, class and level picked on the form go with the application (a newcomer, whom the server does not know as a tutor). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void applicationSendsThePickedRegionClassAndLevel() throws Exception {
        SPUtils.put(ctx, "token", "sample-token-4");
        SPUtils.put(ctx, "userid", "4");
        // the camera and storage were allowed when the main screen asked for them at start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        host.photo(Host.qr("tutor", new File("target/t.png")));
        host.start(new Intent(ctx, ApplyTutorActivity.class));
        for (String row : new String[] {"applytutor_rl", "applytutor_rl1", "applytutor_rl2", "applytutor_rl3"}) {
            tap(row);
            tap("确定");
        }
        tap("applytutor_iv");
        tap("确定");
        host.idleUntil(s -> s.contains("#picture_recycler (2 items)"), Host.PATIENCE);
        host.pause(1000);
        assertTrue(host.show(), host.pick(1, null));
        tap("btnCheck");
        tap("picture_tv_ok");
        tap("menu_crop");
        long mark = Host.serverLogMark();
        tap("applytutor_bt");
        host.idleUntil(() -> Host.requestsSince(mark).contains("readerService/saveReaderManage"), Host.PATIENCE);
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("\"readerLevel\":\"1\"") && log.contains("\"classId\":\"c1\"")
                && log.contains("\"province\":\"江苏省\"") && log.contains("\"city\":\"苏州市\""));
    }

    private void tap(String key) throws Exception {
        assertTrue(host.show(), host.tap(key));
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
