/*
 * Logs a user in through SPUtils (token and user id "1") and opens the recommended-reading detail
 * screen through Host. Once the screen is filled, the test checks the book name view, the read
 * count shown in a tab title and the list's adapter count.
 */
package club.bravevex.lovebook.recommendedReading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.recommendedReadingUserDetail.RecommendedReadingUserDetailActivity;
import club.bravevex.lovebook.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A student sees the class's latest recommended book and the books read / not yet read. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedReadingTest {

    @Test
    public void studentSeesRecommendedBooks() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        SPUtils.put(ctx, "token", "sample-token-1");
        SPUtils.put(ctx, "userid", "1");
        Host host = new Host(new File("target/screens/recommendedReading"));
        Activity a = host.start(new Intent(ctx, RecommendedReadingUserDetailActivity.class));
        // The three conditions are joined, so the wait ends only when the name, the "已读完(3)" tab
        // title and a list of three rows are all in Host's text of the screen, or when
        // Host.PATIENCE runs out.
        host.idleUntil(t -> t.contains("#recommendBookName \"Sample book 1\"") && t.contains("已读完(3)") && t.contains("#recommendedReadingRv (3 items)"), Host.PATIENCE);
        assertEquals("Sample book 1", ((TextView) a.findViewById(R.id.recommendBookName)).getText().toString());
        // the counts go into the tab titles
        assertTrue(host.show().contains("已读完(3)"));
        RecyclerView rows = a.findViewById(R.id.recommendedReadingRv);
        // This must agree with the "(3 items)" the wait above saw for the same RecyclerView.
        assertEquals(3, rows.getAdapter().getItemCount());
    }
}
