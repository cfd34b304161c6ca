/*
 * Opens a topic with a title and an id, waits until both the topic's header and its ten book rows
 * have loaded, and checks the header's texts. It then lays out the list so the first row binds,
 * checks that the row hides its description, and reads the intent its click started from
 * Robolectric's shadow.
 */
package club.bravevex.lovebook.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.selectedTopics.SelectedTopicsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A topic's header and its book list; a book row opens the book detail. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void topicShowsHeaderAndOpensBook() throws Exception {
        Host host = new Host(new File("target/screens/topic"));
        Intent intent = new Intent(app, SelectedTopicsActivity.class)
                .putExtra(SelectedTopicsActivity.SELECTTITLE, "Topic")
                .putExtra(SelectedTopicsActivity.SELECTID, "1");
        // The title extra is "Topic", but the header is checked for the server's name below.
        Activity a = host.start(intent);
        // Header and rows load separately, so the wait needs both the topic's name and the ten
        // rows.
        host.idleUntil(() -> host.find("Bedtime stories") != null && ((RecyclerView) a.findViewById(R.id.select_rv)).getAdapter().getItemCount() == 10, Host.PATIENCE);
        // The title bar takes the topic's name from the first page.
        assertNotNull(host.find("Bedtime stories"));
        assertEquals("Read them together", ((TextView) a.findViewById(R.id.select_other_title)).getText().toString());
        // select_huiben must stay hidden for this topic.
        assertEquals(View.GONE, a.findViewById(R.id.select_huiben).getVisibility());
        RecyclerView rv = a.findViewById(R.id.select_rv);
        int rows = rv.getAdapter().getItemCount();
        assertEquals(10, rows);
        // Without this measure and layout pass, no row has a view holder to inspect or click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        // The topic page turns descriptions off, so a book row's description is hidden.
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.happy_des).getVisibility());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("_bookId"));
        // The subject id passed on is the topic's id, 1, given as SELECTID above.
        assertEquals("1", next.getStringExtra("_subjectId"));
    }
}
