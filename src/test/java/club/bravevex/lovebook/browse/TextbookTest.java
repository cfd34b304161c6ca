/*
 * Follows the English tab of the children's module page to one textbook volume's list, then to a
 * lesson's book detail. Host does the clicks and tracks the current activity.
 * SpecialListsTest.layout makes the single row bindable, and Robolectric's shadow yields the
 * intent that the row's click started.
 */
package club.bravevex.lovebook.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.category.ModuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A New Concept English volume, from the English tab, lists its own book; a lesson opens the book detail. */
@RunWith(RobolectricTestRunner.class)
public class TextbookTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void englishListOpensLesson() throws Exception {
        Host host = new Host(new File("target/screens/english"));
        // CHILD_MOUDLE under TYPE_ID opens the children's module page, which holds the English
        // tab.
        host.start(new Intent(app, ModuleActivity.class).putExtra(ModuleActivity.TYPE_ID, ModuleActivity.CHILD_MOUDLE));
        host.idleUntil(() -> host.find("English").isShown(), Host.PATIENCE);
        assertTrue(host.click("English"));
        host.idleUntil(() -> host.find("第1-10课").isShown(), Host.PATIENCE);
        // the third volume's first lessons: the tab gives volume i the type of its list's row i
        assertTrue(host.click("第1-10课"));
        // After the lesson click, the current activity is the volume's list, whose RecyclerView is
        // read below.
        Activity a = host.current();
        host.idleUntil(() -> ((RecyclerView) a.findViewById(R.id.englishRv)).getAdapter().getItemCount() == 1, Host.PATIENCE);
        assertNotNull(host.find("新概念英语第三册"));
        RecyclerView rv = a.findViewById(R.id.englishRv);
        assertEquals(1, rv.getAdapter().getItemCount());
        // The row has no view holder until the list is measured and laid out.
        SpecialListsTest.layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        // The lesson row must carry both the book's id, 9, and its title into the detail intent.
        assertEquals("9", next.getStringExtra("_bookId"));
        assertEquals("Sample book 9", next.getStringExtra("_title"));
    }
}
