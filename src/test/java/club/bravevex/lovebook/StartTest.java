package club.bravevex.lovebook;

import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The app starts from its launcher, the privacy consent is accepted, the main screen shows the sample data and the tabs switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {
    private final Host host = new Host(new File("target/screens/start"));

    @Test
    public void launcherReachesMainScreenWithSampleDataAndTabsSwitch() throws Exception {
        host.launch();
        host.idleUntil(t -> t.contains("#privacyProtectionOk"), Host.PATIENCE);
        assertTrue(host.click("privacyProtectionOk"));
        host.idleUntil(() -> host.current() instanceof MainActivity || host.find("welcome_skip").isShown(), Host.PATIENCE);
        if (!(host.current() instanceof MainActivity)) {
            // first run after install: the welcome guide comes first
            assertTrue(host.click("welcome_skip"));
        }
        host.idleUntil(t -> t.startsWith("== " + MainActivity.class.getName()) && t.contains("Parents"), Host.PATIENCE);
        host.pause(1000); // the tab bar drops a tap within a second of the last: the main screen opens its tab with one
        assertEquals(MainActivity.class, host.current().getClass());
        String home = host.show();
        assertTrue(home, home.contains("Parents"));
        assertTrue(host.click("tab_4"));
        host.idleUntil(t -> t.contains("#userNameTv"), Host.PATIENCE);
        String mine = host.show();
        assertNotEquals(home, mine);
        assertTrue(mine, mine.contains("#userNameTv"));
    }
}
