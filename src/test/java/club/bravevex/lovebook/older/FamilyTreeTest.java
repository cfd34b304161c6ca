/*
 * Robolectric tests that drive the family tree screens through Host, which starts activities,
 * waits for conditions, clicks, types and reads a server request log. Before each test, a stored
 * token and user id make the screens act for user 1. Each test checks the member list and detail,
 * adding with a name check and then deleting, or Back in the tree's WebView. A log mark taken
 * before an action scopes the request checks to the requests that follow it.
 */
package club.bravevex.lovebook.older;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Family tree: member list, member detail, adding a member. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTreeTest {
    /**
     * A new Host is made before each test; its file points at target/screens/older.
     */
    private Host host;
    private Context ctx;

    @Before
    public void login() {
        ctx = RuntimeEnvironment.getApplication();
        SPUtils.put(ctx, "token", "sample-token-1");
        SPUtils.put(ctx, "userid", "1");
        host = new Host(new File("target/screens/older"));
    }

    /** From the family tree page, "管理" lists the members; picking one shows that member's detail. */
    @Test
    public void membersListOpensMemberDetail() throws Exception {
        host.start(new Intent(ctx, FamilyTreeWeViewActivity.class));
        host.idleUntil(() -> host.find("right_tv_click").isShown(), Host.PATIENCE); // the page's loading dialog has closed
        assertTrue(host.click("right_tv_click"));
        // Waits until the adapter holds the three members asserted below; asserting at once could
        // see the list before it loads.
        host.idleUntil(() -> ((ListView) host.current().findViewById(R.id.family_lv)).getAdapter().getCount() == 3, Host.PATIENCE);
        Activity list = host.current();
        assertTrue(list instanceof FamilyTreeManagementActivity);
        assertEquals(3, ((ListView) list.findViewById(R.id.family_lv)).getAdapter().getCount());

        // Marked before the pick, so the log read afterwards holds only the detail lookup and what
        // follows it.
        long mark = Host.serverLogMark();
        assertTrue(host.pick(0, "family_lv"));
        host.idleUntil(t -> t.contains("#add_et1 \"王建国\"") && t.contains("#add_tv3 \"爷爷\""), Host.PATIENCE);
        assertTrue(host.current() instanceof FamilyDetailActivity);
        assertEquals("王建国", ((TextView) host.find("add_et1")).getText().toString());
        assertEquals("爷爷", ((TextView) host.find("add_tv3")).getText().toString());
        String log = Host.requestsSince(mark);
        assertTrue(log, log.contains("familyTreeService/getFamilyMenberDetail"));
        // The request must also carry m1, which ties the lookup to the picked row.
        assertTrue(log.contains("m1"));
    }

    /** Rule: saving needs a name; a complete form adds the member with the first relation to the list, and a long press on its row deletes it. */
    @Test
    public void addingAMemberNeedsANameThenListsIt() throws Exception {
        host.start(new Intent(ctx, FamilyTreeManagementActivity.class));
        host.idleUntil(t -> t.contains("王建国"), Host.PATIENCE);
        host.click("right_tv_click");
        host.idleUntil(t -> t.contains("#add_tv3 \"爷爷\""), Host.PATIENCE);
        assertTrue(host.current() instanceof AddFamilyActivity);
        assertEquals("爷爷", ((TextView) host.find("add_tv3")).getText().toString());

        // One mark covers the empty save, the full save and the delete, so later checks see all
        // three.
        long mark = Host.serverLogMark();
        host.click("right_tv_click");
        // The toast is the rejection of a nameless form; the check below confirms no save request
        // went out.
        host.idleUntil(() -> ShadowToast.getTextOfLatestToast().equals("请输入姓名"), Host.PATIENCE);
        assertFalse(Host.requestsSince(mark).contains("saveFamilyMember"));

        host.type("add_et1", "王小红");
        ((TextView) host.find("add_day")).setText("2015-06-01");
        host.click("right_tv_click");
        // A successful save returns to the list, whose count grows from three to four.
        host.idleUntil(() -> ((ListView) host.current().findViewById(R.id.family_lv)).getAdapter().getCount() == 4, Host.PATIENCE);
        Activity list = host.current();
        assertTrue(list instanceof FamilyTreeManagementActivity);
        ListView members = list.findViewById(R.id.family_lv);
        assertEquals(4, members.getAdapter().getCount());
        // The new member heads the list, shown as its name with the preselected relation in
        // parentheses.
        assertEquals("王小红(爷爷)", ((TextView) members.getChildAt(0).findViewById(R.id.family_name)).getText().toString());

        // A long press on the row asks for confirmation; tv_ok confirms, and the list drops back
        // to three.
        assertTrue(host.longClick("王小红(爷爷)"));
        assertTrue(host.click("tv_ok"));
        host.idleUntil(t -> !t.contains("王小红"), Host.PATIENCE);
        assertEquals(3, ((ListView) host.current().findViewById(R.id.family_lv)).getAdapter().getCount());
        assertTrue(Host.requestsSince(mark).contains("familyTreeService/deleteFamilyMenber"));
        // No request in the session may be a POST over plain http.
        assertFalse("the member's data and the session go over https only", Host.requestsSince(mark).contains("POST http://"));
    }

    /** Back on the family tree page returns to the page before a link the person followed, then closes the screen. */
    @Test
    public void backGoesBackInTheWebViewFirst() throws Exception {
        Activity page = host.start(new Intent(ctx, FamilyTreeWeViewActivity.class));
        host.idleUntil(() -> host.find("right_tv_click").isShown(), Host.PATIENCE); // the page's loading dialog has closed
        WebView web = page.findViewById(R.id.webview);
        // Whatever URL the activity loaded first becomes the page Back should return to.
        String first = web.getUrl();
        assertNotNull(first);
        // Robolectric's WebView keeps no history of its own: its shadow is told of each page as the engine would record it
        shadowOf(web).pushEntryToHistory(first);
        String second = "http://www.app-service.example/ajdswebmanager/familyMember/member.html";
        web.loadUrl(second);
        shadowOf(web).pushEntryToHistory(second);
        // Back navigation is possible only because two history entries were pushed.
        assertTrue(web.canGoBack());

        // The first Back must stay on the same activity and move the WebView to the first page.
        host.back();
        assertSame(page, host.current());
        assertFalse(page.isFinishing());
        assertEquals(first, web.getUrl());
        // With no history left, Back closes the screen; either finishing or destroyed counts as
        // closed.
        host.back();
        host.idleUntil(() -> page.isFinishing() || page.isDestroyed(), Host.PATIENCE);
        assertTrue(page.isFinishing() || page.isDestroyed());
    }
}
