package club.bravevex.lovebook.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.search.SearchActivity;
import club.bravevex.lovebook.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.Predicate;

/** Search with hot words, history keywords and the sectioned result list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private Activity open(Host host) throws Exception {
        return host.start(new Intent(app, SearchActivity.class));
    }

    @Test
    public void hotWordSearchShowsModulesAndCamps() throws Exception {
        SPUtils.put(app, "token", "sample-token-1");
        SPUtils.put(app, "userid", "1");
        Host host = new Host(new File("target/screens/search"));
        Activity a = open(host);
        host.idleUntil(() -> host.find("Sample book 1") != null && host.find("2") != null, Host.PATIENCE);
        // Logged in: history comes from the server's searchOwnerList.
        assertNotNull(host.find("Sample book 1"));
        assertTrue(host.click("2"));
        host.idleUntil(() -> ((RecyclerView) a.findViewById(R.id.search_rv)).getAdapter().getItemCount() == 6, Host.PATIENCE);
        RecyclerView rv = a.findViewById(R.id.search_rv);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.scrollView).getVisibility());
        // the modules of the 2 books found (Poems, Parenting), each header with its book; one camp header + 1 camp
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("2", ((EditText) a.findViewById(R.id.search_text)).getText().toString());
        // The search kept its key: opened again, the history starts with it; 清空 empties it, and it stays empty.
        assertTrue(host.click("search_tv"));
        Activity again = open(host);
        Predicate<String> kept = s -> s.matches("(?s).*#afl_cotent_history\\s+LinearLayout \\[click\\]\\s+AppCompatTextView#search_tv \"2\".*");
        host.idleUntil(kept, Host.PATIENCE);
        String screen = host.show();
        assertTrue(screen, kept.test(screen));
        assertTrue(host.click("search_delete"));
        host.idleUntil(() -> again.findViewById(R.id.search_ll).getVisibility() == View.GONE, Host.PATIENCE);
        assertTrue(host.click("search_tv"));
        Activity cleared = open(host);
        host.idleUntil(() -> cleared.findViewById(R.id.search_ll).getVisibility() == View.GONE, Host.PATIENCE);
        assertEquals(View.GONE, cleared.findViewById(R.id.search_ll).getVisibility());
    }

    @Test
    public void loggedOutHistoryIsKeptLocallyWithoutRepeats() throws Exception {
        Host host = new Host(new File("target/screens/search"));
        Activity a = open(host);
        EditText box = a.findViewById(R.id.search_text);
        box.setText("fox");
        host.idleUntil(() -> SPUtils.get(app, "_searchList", "").equals("[\"fox\"]"), Host.PATIENCE);
        box.setText("fox");
        host.pause(600); // the field searches (and keeps the word) 300 ms after the last key
        // Not logged in: each typed word is kept once in the local "_searchList" preference.
        assertEquals("[\"fox\"]", SPUtils.get(app, "_searchList", ""));
        // Its Clear shows when the screen opens with a history: a person leaves (取消) and opens search again.
        assertTrue(host.click("search_tv"));
        assertTrue(a.isFinishing());
        a = open(host);
        host.idleUntil(() -> host.find("search_delete").isShown(), Host.PATIENCE);
        assertTrue(host.click("search_delete"));
        assertEquals("", SPUtils.get(app, "_searchList", ""));
        assertEquals(View.GONE, a.findViewById(R.id.search_ll).getVisibility());
    }

    @Test
    public void wordTypedAKeyAtATimeIsKeptWithoutItsBeginnings() throws Exception {
        Host host = new Host(new File("target/screens/search"));
        EditText box = open(host).findViewById(R.id.search_text);
        for (char c : "foxes".toCharArray()) {
            box.append(String.valueOf(c));
            host.pause(100); // a quick typist's next key, sooner than the field's 300 ms
        }
        host.idleUntil(() -> SPUtils.get(app, "_searchList", "").toString().contains("foxes"), Host.PATIENCE);
        assertEquals("[\"foxes\"]", SPUtils.get(app, "_searchList", ""));
    }
}
