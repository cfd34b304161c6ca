/*
 * Checks two book-list screens against the server's sample data: a custom column's list and the
 * day-recommendation list. Each test waits until the adapter holds the expected number of rows,
 * lays the list out with layout, and clicks rows. It then reads the intent each click started from
 * a Robolectric shadow. layout is shared with TextbookTest.
 */
package club.bravevex.lovebook.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.bookClassify.BookAllClassifyActivity;
import club.bravevex.lovebook.page.customList.CustomViewListActivity;
import club.bravevex.lovebook.page.dayRecommend.DayRocommendListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A custom column's paged book list; a row opens the book detail. */
@RunWith(RobolectricTestRunner.class)
public class SpecialListsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Without a measure and layout pass the RecyclerView binds no view holders and
     * findViewHolderForAdapterPosition returns null; 1080 wide exactly and at most 4000 tall lets
     * the first rows bind.
     */
    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
    }

    @Test
    public void customColumnListsBooksAndOpensOne() throws Exception {
        Host host = new Host(new File("target/screens/custom"));
        Activity a = host.start(new Intent(app, CustomViewListActivity.class).putExtra(CustomViewListActivity.PLATECOMMONID, "9"));
        // Waits for both the column's title and its three rows, because they may arrive
        // separately.
        host.idleUntil(() -> host.find("Editors' choice") != null && ((RecyclerView) a.findViewById(R.id.bookRecycler)).getAdapter().getItemCount() == 3, Host.PATIENCE);
        assertNotNull(host.find("Editors' choice"));
        RecyclerView rv = a.findViewById(R.id.bookRecycler);
        assertEquals(3, rv.getAdapter().getItemCount());
        layout(rv);
        // The first row is expected to open the detail of book 1.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("_bookId"));
    }

    @Test
    public void dayRecommendRowsFollowTheirLinkType() throws Exception {
        Host host = new Host(new File("target/screens/dayRecommend"));
        Activity a = host.start(new Intent(app, DayRocommendListActivity.class));
        // Ten rows are expected, so the clicks below reach rows 1 and 2 of loaded data.
        host.idleUntil(() -> ((RecyclerView) a.findViewById(R.id.book_recycler)).getAdapter().getItemCount() == 10, Host.PATIENCE);
        RecyclerView rv = a.findViewById(R.id.book_recycler);
        assertEquals(10, rv.getAdapter().getItemCount());
        layout(rv);
        // link type 6: a custom column, its id as _plateCommonId
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // These rows' intents are read from the application's shadow, not the activity's, because
        // that is where this navigation is recorded. Each call takes one intent, so the second
        // click's intent is read fresh below.
        Intent next = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(CustomViewListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra(CustomViewListActivity.PLATECOMMONID));
        // link type 4 with local page code 12: all classifications
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        next = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(BookAllClassifyActivity.class.getName(), next.getComponent().getClassName());
    }
}
