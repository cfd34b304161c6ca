/*
 * Checks the category screens against the server's sample modules and books. Each test builds its
 * own Host, starts one activity with its extras, and waits with idleUntil. There are two kinds of
 * wait: a boolean check on views, or a predicate over Host's text dump of the screen. Some tests
 * then read the intent an activity started from Robolectric's shadow without leaving the screen.
 * Others click through Host and follow host.current() to the next screen.
 */
package club.bravevex.lovebook.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.bookList.BookListNewActivity;
import club.bravevex.lovebook.page.category.ModuleActivity;
import club.bravevex.lovebook.page.singleModle.SingleModuleBookListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.Predicate;

/** The all-modules category page lists each part's modules; a module opens its book list. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void allModulesOpenModuleBookList() throws Exception {
        Host host = new Host(new File("target/screens/category"));
        // ALL_MOUDLE under TYPE_ID asks ModuleActivity for the all-modules page; the title
        // assertion below checks that it took that mode.
        Activity a = host.start(new Intent(app, ModuleActivity.class).putExtra(ModuleActivity.TYPE_ID, ModuleActivity.ALL_MOUDLE));
        host.idleUntil(() -> ((RecyclerView) a.findViewById(R.id.allModuleRv)).getAdapter().getItemCount() == 3, Host.PATIENCE);
        assertEquals(app.getString(R.string.allModule), ((TextView) a.findViewById(R.id.tvCenterTitle)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.allModuleRv);
        assertEquals(3, rv.getAdapter().getItemCount());
        // A RecyclerView binds no view holders until it is measured and laid out, so without these
        // two calls findViewHolderForAdapterPosition would return null. The height is AT_MOST
        // 4000, which lets the first row be laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        AdapterView<?> grid = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gridView);
        // Clicks position 1 with id 1 and no view, which is the first part's second module. It is
        // expected to open the book list with type 1 and module 2.
        grid.performItemClick(null, 1, 1);
        // Robolectric records the started intent on the activity's shadow; this call takes it off
        // the record, so each started intent is read once.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookListNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("_typeId"));
        assertEquals("2", next.getStringExtra("_moduleId"));
    }

    /** A book list opened from a parents' module, and made again (as on a rotation), leads with one 全部 tab. */
    @Test
    public void recreatedBookListHasOneAllTab() throws Exception {
        Host host = new Host(new File("target/screens/category"));
        Activity a = host.start(new Intent(app, ModuleActivity.class).putExtra(ModuleActivity.TYPE_ID, ModuleActivity.ALL_MOUDLE));
        host.idleUntil(() -> ((RecyclerView) a.findViewById(R.id.allModuleRv)).getAdapter().getItemCount() == 3, Host.PATIENCE);
        // This click goes through Host, unlike the first test, so the book list really opens and
        // can then be recreated.
        assertTrue(host.click("Poems"));
        host.idleUntil(() -> host.current() instanceof BookListNewActivity, Host.PATIENCE);
        Activity list = host.current();
        list.recreate();
        // host.current() != list holds only once the recreated instance is current, and the
        // English tab shows that its tabs were rebuilt.
        host.idleUntil(t -> host.current() != list && t.contains("SimplePagerTitleView \"English\""), Host.PATIENCE);
        String shown = host.show();
        // split with limit -1 keeps trailing empty pieces, so the piece count is always the number
        // of matches plus one. For example, one 全部 tab gives 2 pieces and a doubled tab gives 3.
        // The dump is the failure message.
        assertEquals(shown, 2, shown.split("SimplePagerTitleView \"全部\"", -1).length);
    }

    /** Rule: a module's list is named after the module and ordered as asked: newest first, then by heat. */
    @Test
    public void moduleListFollowsTheOrderAsked() throws Exception {
        Host host = new Host(new File("target/screens/category"));
        host.start(new Intent(app, SingleModuleBookListActivity.class).putExtra(SingleModuleBookListActivity.MODULEID, "2"));
        // Order is read from where each name first appears in the screen dump: newest first means
        // Sample book 7 comes before Sample book 2.
        Predicate<String> newest = s -> s.contains("#newbook_name \"Sample book 2\"") && s.indexOf("\"Sample book 7\"") < s.indexOf("\"Sample book 2\"");
        host.idleUntil(newest, Host.PATIENCE);
        String screen = host.show();
        assertTrue(screen, newest.test(screen));
        assertNotNull(host.find("Poems"));
        // hotLayout switches the list to heat order, so the same two books must swap places in the
        // dump.
        assertTrue(host.click("hotLayout"));
        Predicate<String> hottest = s -> s.contains("#newbook_name \"Sample book 7\"") && s.indexOf("\"Sample book 2\"") < s.indexOf("\"Sample book 7\"");
        host.idleUntil(hottest, Host.PATIENCE);
        screen = host.show();
        assertTrue(screen, hottest.test(screen));
    }

    /** The parents' page shows each course card with its name, description and price. */
    @Test
    public void parentsPageCourseCardsShowTheirText() throws Exception {
        Host host = new Host(new File("target/screens/category"));
        // The literal "parentId" is passed as the module id to open the parents' page.
        host.start(new Intent(app, SingleModuleBookListActivity.class).putExtra(SingleModuleBookListActivity.MODULEID, "parentId"));
        Predicate<String> shows = s -> s.contains("#exellentCourseRecycler") && s.contains("#courseImage");
        host.idleUntil(shows, Host.PATIENCE);
        String screen = host.show();
        assertTrue(screen, screen.contains("#course_name \"Sample course 1\"") && screen.contains("#course_des \"Sample text 1 for courseDesc\""));
    }
}
