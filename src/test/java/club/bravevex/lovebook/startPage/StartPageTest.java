package club.bravevex.lovebook.startPage;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.page.startPage.StartPageActivity;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import dev.utils.app.AppUtils;

import static org.junit.Assert.assertEquals;

/** A1 launch: with consent given earlier, a stored token logs in again and the main screen follows. */
@RunWith(RobolectricTestRunner.class)
public class StartPageTest {
    private final Host host = new Host(new File("target/screens/start"));
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storedTokenLogsInAgainAndOpensTheMainScreen() throws Exception {
        SPUtils.put(app, "privacyProtection", true);
        SPUtils.put(app, "_version", (int) AppUtils.getAppVersionCode());
        SPUtils.put(app, "userid", "1");
        SPUtils.put(app, "token", "sample-token-1");
        // the tab bar drops clicks within a second of the last one; the clock restarts with each test
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
        host.launch();
        host.idleUntil(() -> host.current() instanceof MainActivity, Host.PATIENCE);
        assertEquals(String.valueOf(host.current()), MainActivity.class, host.current() == null ? null : host.current().getClass());
        assertEquals("sample-token-1", SPUtils.get(app, "token", ""));
    }
}
