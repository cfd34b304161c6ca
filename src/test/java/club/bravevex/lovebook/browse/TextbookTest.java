package club.bravevex.lovebook.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.newConceptEnglish.NewConceptEnglishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** C7: a New Concept English book list; a lesson opens the book detail. */
@RunWith(RobolectricTestRunner.class)
public class TextbookTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void englishListOpensLesson() throws Exception {
        Host host = new Host(new File("target/screens/english"));
        Intent intent = new Intent(app, NewConceptEnglishActivity.class)
                .putExtra(NewConceptEnglishActivity.TITLENAME, "New Concept 1")
                .putExtra(NewConceptEnglishActivity.STARTNUM, "1")
                .putExtra(NewConceptEnglishActivity.PAGESIZE, "10")
                .putExtra(NewConceptEnglishActivity.MODULEID, "16")
                .putExtra(NewConceptEnglishActivity.TYPEID, "3");
        Activity a = host.start(intent);
        host.idleUntil(() -> ((RecyclerView) a.findViewById(R.id.englishRv)).getAdapter().getItemCount() == 1, Host.PATIENCE);
        assertNotNull(host.find("New Concept 1"));
        RecyclerView rv = a.findViewById(R.id.englishRv);
        assertEquals(1, rv.getAdapter().getItemCount());
        SpecialListsTest.layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("_bookId"));
        assertEquals("Sample book 9", next.getStringExtra("_title"));
    }
}
