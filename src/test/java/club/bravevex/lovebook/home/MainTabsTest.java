package club.bravevex.lovebook.home;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import club.bravevex.lovebook.host.Host;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A2 main screen, C1 home, C2 discover, C3 children, E1 community and C9 me tabs, on the sample data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainTabsTest {
    private final Host host = new Host(new File("target/screens/home"));
    private final Application app = RuntimeEnvironment.getApplication();

    private String open(String tab) throws Exception {
        // the tab bar drops clicks within a second of the last one; the clock restarts with each test
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
        host.start(new Intent(app, MainActivity.class));
        host.idle(2500);
        if (tab != null) {
            assertTrue(host.click(tab));
            host.idle(2500);
        }
        return host.show();
    }

    @Test
    public void homeTabShowsTheCustomModules() throws Exception {
        String screen = open(null);
        assertTrue(screen, screen.contains("Sample appbar 1"));
    }

    @Test
    public void discoverTabShowsTheDiscoverPage() throws Exception {
        String screen = open("tab_1");
        assertTrue(screen, screen.contains("#guoShiAppBarView") && screen.contains("#textTv \"Sample appbar 1\""));
    }

    @Test
    public void childrenTabShowsTheChildrenModules() throws Exception {
        String screen = open("tab_2");
        assertTrue(screen, screen.contains("孩子听") && screen.contains("#departmentLanguageRecycler"));
    }

    @Test
    public void communityTabShowsTheCheckInFeed() throws Exception {
        String screen = open("tab_3");
        assertTrue(screen, screen.contains("Sample check-in text 1"));
    }

    @Test
    public void meTabShowsTheLoggedInUser() throws Exception {
        SPUtils.put(app, "userid", "1");
        SPUtils.put(app, "token", "sample-token-1");
        open("tab_4");
        assertEquals("Sample Reader", ((TextView) host.find("userNameTv")).getText().toString());
    }
}
