package club.bravevex.lovebook.older;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.ui.AddFamilyActivity;
import club.bravevex.lovebook.ui.FamilyDetailActivity;
import club.bravevex.lovebook.ui.FamilyTreeManagementActivity;
import club.bravevex.lovebook.ui.FamilyTreeWeViewActivity;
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

/** L1 family tree: member list, member detail, adding a member. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTreeTest {
    private Host host;
    private Context ctx;

    @Before
    public void login() {
        ctx = RuntimeEnvironment.getApplication();
        SPUtils.put(ctx, "token", "sample-token-1");
        SPUtils.put(ctx, "userid", "1");
        host = new Host(new File("target/screens/older"));
    }

    /** L1: from the family tree page, "管理" lists the members; picking one shows that member's detail. */
    @Test
    public void membersListOpensMemberDetail() throws Exception {
        host.start(new Intent(ctx, FamilyTreeWeViewActivity.class));
        host.idle(1500);
        assertTrue(host.click("right_tv_click"));
        host.idle(2500);
        Activity list = host.current();
        assertTrue(list instanceof FamilyTreeManagementActivity);
        assertEquals(3, ((ListView) list.findViewById(R.id.family_lv)).getAdapter().getCount());

        long mark = Host.serverLogMark();
        assertTrue(host.pick(0, "family_lv"));
        host.idle(2500);
        assertTrue(host.current() instanceof FamilyDetailActivity);
        assertEquals("王建国", ((TextView) host.find("add_et1")).getText().toString());
        assertEquals("爷爷", ((TextView) host.find("add_tv3")).getText().toString());
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("familyTreeService/getFamilyMenberDetail"));
        assertTrue(log.contains("m1"));
    }

    /** L1: a long press on a member in the list asks to delete it; 删除 sends the member's deletion. */
    @Test
    public void longPressDeletesAMember() throws Exception {
        host.start(new Intent(ctx, FamilyTreeWeViewActivity.class));
        host.idleUntil(t -> t.contains("#right_tv_click"), 5000);
        assertTrue(host.click("right_tv_click"));
        host.idleUntil(t -> t.contains("王建国(爷爷)"), 5000);
        long mark = Host.serverLogMark();
        assertTrue(host.longClick("王建国(爷爷)"));
        assertTrue(host.click("tv_ok"));
        host.idleUntil(t -> logged(mark, "deleteFamilyMenber"), 5000);
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("familyTreeService/deleteFamilyMenber"));
        assertTrue(log, log.contains("\"memberId\":\"m1\""));
    }

    private static boolean logged(long mark, String request) {
        try {
            return Host.requestsSince(mark).contains(request);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** L1 rule: saving needs a name; a complete form posts the member with the first relation. */
    @Test
    public void addingAMemberNeedsANameThenPostsIt() throws Exception {
        Activity add = host.start(new Intent(ctx, AddFamilyActivity.class));
        host.idle(2500);
        assertEquals("爷爷", ((TextView) host.find("add_tv3")).getText().toString());

        long mark = Host.serverLogMark();
        host.click("right_tv_click");
        host.idle(1000);
        assertFalse(Host.requestsSince(mark).contains("saveFamilyMember"));

        host.type("add_et1", "王小红");
        ((TextView) host.find("add_day")).setText("2015-06-01");
        host.click("right_tv_click");
        host.idle(2500);
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("familyTreeService/saveFamilyMember"));
        assertTrue(log.contains("王小红"));
        assertTrue(log.contains("r1"));
        assertTrue(add.isFinishing());
    }
}
