package club.bravevex.lovebook;

import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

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
        // the tab bar drops clicks within a second of the last one; the clock restarts with each test
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
        host.launch();
        host.idle(2500);
        assertTrue(host.click("privacyProtectionOk"));
        host.idle(6000);
        if (!(host.current() instanceof MainActivity)) {
            // first run after install: the welcome guide comes first
            assertTrue(host.click("welcome_skip"));
            host.idle(2000);
        }
        assertEquals(MainActivity.class, host.current().getClass());
        String home = host.show();
        assertTrue(home, home.contains("Parents"));
        assertTrue(host.click("tab_4"));
        host.idle(2000);
        String mine = host.show();
        assertNotEquals(home, mine);
        assertTrue(mine, mine.contains("#userNameTv"));
    }
}
