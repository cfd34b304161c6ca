package club.bravevex.lovebook.home;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.listening.ListeningTest;
import club.bravevex.lovebook.service.AudioService;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Main screen, home, discover, children, community and me tabs, on the sample data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainTabsTest {
    private final Host host = new Host(new File("target/screens/home"));
    private final Application app = RuntimeEnvironment.getApplication();

    private String open(String tab, Predicate<String> shows) throws Exception {
        // the tab bar drops clicks within a second of the last one; the clock restarts with each test
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
        host.start(new Intent(app, MainActivity.class));
        if (tab != null) {
            host.idleUntil(() -> host.find(tab).isShown(), Host.PATIENCE);
            host.pause(1000); // the tab bar drops a tap within a second of the last: the main screen opens its tab with one
            assertTrue(host.click(tab));
        }
        host.idleUntil(shows, Host.PATIENCE);
        return host.show();
    }

    @Test
    public void homeTabShowsTheCustomModules() throws Exception {
        // the day pick is the newest, the one 全部推荐 lists first
        Predicate<String> shows = s -> s.contains("Parents") && s.contains("#recommendTitle \"Book of the day\"");
        String screen = open(null, shows);
        assertTrue(screen, shows.test(screen));
    }

    @Test
    public void discoverTabShowsTheDiscoverPage() throws Exception {
        // a custom column's section holds its own description and books
        Predicate<String> shows = s -> s.contains("#guoShiAppBarView") && s.contains("#textTv \"Parents\"")
                && s.matches("(?s).*\"Calm stories for the end of the day\"\\s+RecyclerView#recyclerView \\(3 items\\).*");
        String screen = open("tab_1", shows);
        assertTrue(screen, shows.test(screen));
    }

    @Test
    public void childrenTabShowsTheChildrenModules() throws Exception {
        // each textbook row counts its type's textbooks
        Predicate<String> shows = s -> s.contains("孩子听") && s.contains("#departmentLanguageRecycler") && s.contains("#bookNum \"更新至1集\"");
        String screen = open("tab_2", shows);
        assertTrue(screen, shows.test(screen));
    }

    @Test
    public void communityTabShowsTheCheckInFeed() throws Exception {
        // the newest check-in comes first: a sample one, or one another test posted
        Predicate<String> shows = s -> s.matches("(?s).*#community_des \"[^\"]+\".*");
        String screen = open("tab_3", shows);
        assertTrue(screen, shows.test(screen));
    }

    @Test
    public void meTabShowsTheLoggedInUser() throws Exception {
        SPUtils.put(app, "userid", "1");
        SPUtils.put(app, "token", "sample-token-1");
        open("tab_4", s -> s.contains("Sample Reader"));
        assertEquals("Sample Reader", ((TextView) host.find("userNameTv")).getText().toString());
    }

    // The me tab's course cards show their covers only, without name, description or price
    @Test
    public void meTabShowsCourseCoversOnly() throws Exception {
        SPUtils.put(app, "userid", "1");
        SPUtils.put(app, "token", "sample-token-1");
        String screen = open("tab_4", s -> s.contains("#exellentCourseRecycler") && s.contains("#courseImage"));
        assertFalse(screen, screen.contains("#course_name") || screen.contains("#course_des") || screen.contains("#course_price"));
    }

    // A guest's me tab holds nobody's figures (the reply's advertisement shows it came): nothing read or heard, not
    // signed in, no message badge
    @Test
    public void meTabOfAGuestHoldsNoOnesFigures() throws Exception {
        open("tab_4", s -> s.contains("#activityIv"));
        for (String figure : new String[]{"ytw_tv", "dssc_tv", "xxts_tv"})
            assertEquals("0", ((TextView) host.find(figure)).getText().toString());
        assertEquals("签到领积分", ((TextView) host.find("qdljf_tv")).getText().toString());
        assertFalse(host.find("mine_red").isShown());
    }

    // Rule: a main screen left by the back key twice no longer hears the player; the one opened again alone takes the end of a book
    @Test
    public void reopenedMainScreenAloneHearsThePlayer() throws Exception {
        AudioService service = (AudioService) Host.provideAudioService();
        host.start(new Intent(app, MainActivity.class));
        android.app.Activity first = host.current();
        host.idleUntil(() -> ListeningTest.heard(service, first) == 2, Host.PATIENCE);
        host.back();
        host.back();
        host.idleUntil(() -> first.isDestroyed(), Host.PATIENCE);
        host.start(new Intent(app, MainActivity.class));
        android.app.Activity second = host.current();
        host.idleUntil(() -> ListeningTest.heard(service, second) == 2, Host.PATIENCE);
        assertEquals(0, ListeningTest.heard(service, first));
    }

    // After a book from the home tab plays, the main screen shows the mini player bar, whose button pauses it.
    @Test
    public void miniPlayerBarControlsThePlayingBook() throws Exception {
        open(null, s -> s.contains("Sample book 1"));
        AudioService service = (AudioService) Host.provideAudioService();
        assertTrue(host.click("Sample book 1"));
        host.idleUntil(t -> t.contains("#book_name \"Sample book 1\""), Host.PATIENCE);
        assertTrue(host.click("audio_stop"));
        host.idleUntil(() -> service.isPlaying(), Host.PATIENCE);
        host.back();
        Predicate<String> bar = s -> s.contains("#play_name \"Sample book 1\"");
        host.idleUntil(bar, Host.PATIENCE);
        String screen = host.show();
        assertTrue(screen, bar.test(screen) && service.isPlaying());
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
        assertTrue(host.click("play_status_icon"));
        assertFalse(service.isPlaying());
    }
}
