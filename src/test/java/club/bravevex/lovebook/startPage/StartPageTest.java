package club.bravevex.lovebook.startPage;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.page.startPage.StartPageActivity;
import club.bravevex.lovebook.manager.PlayManager.upLoadData.UpLoadDataManger;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import dev.utils.app.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Launch, with consent given earlier: a stored token logs in again and the main screen follows; the advert opens over it. */
@RunWith(RobolectricTestRunner.class)
public class StartPageTest {
    private final Host host = new Host(new File("target/screens/start"));
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void consentGivenEarlier() {
        SPUtils.put(app, "privacyProtection", true);
        SPUtils.put(app, "_version", (int) AppUtils.getAppVersionCode());
    }

    @Test
    public void storedTokenLogsInAgainAndOpensTheMainScreen() throws Exception {
        SPUtils.put(app, "userid", "1");
        SPUtils.put(app, "token", "sample-token-1");
        host.launch();
        host.idleUntil(() -> host.current() instanceof MainActivity, Host.PATIENCE);
        assertEquals(String.valueOf(host.current()), MainActivity.class, host.current() == null ? null : host.current().getClass());
        assertEquals("sample-token-1", SPUtils.get(app, "token", ""));
    }

    /** A link whose key is no JSON names no page to open: the start page goes on to the main screen. */
    @Test
    public void linkWithAKeyThatIsNotJsonOpensTheMainScreen() throws Exception {
        host.open("lovebook://open?key=notjson");
        host.idleUntil(() -> host.current() instanceof MainActivity, Host.PATIENCE);
        assertTrue(host.show(), host.current() instanceof MainActivity);
    }

    /** The start page's advert (kept from the last start) opens its book over the main screen, so back lands there. */
    @Test
    public void backFromTheAdvertsBookLandsOnTheMainScreen() throws Exception {
        // the manager that keeps the advert holds the Application it was made with; each test has one of its own
        ReflectionHelpers.setStaticField(UpLoadDataManger.class, "instance", null);
        host.launch();
        host.idleUntil(s -> s.startsWith("== " + MainActivity.class.getName()) && SPUtils.contains(app, "_advertisingput"), Host.PATIENCE);
        host.restart();
        host.idleUntil(s -> s.contains("#advertising_bg [click]"), Host.PATIENCE);
        assertTrue(host.click("advertising_bg"));
        host.idleUntil(s -> s.startsWith("== " + BookDetailActivity.class.getName()), Host.PATIENCE);
        assertTrue(host.show(), host.current() instanceof BookDetailActivity);
        host.back();
        host.idleUntil(s -> s.startsWith("== " + MainActivity.class.getName()), Host.PATIENCE);
        assertTrue(host.show(), host.current() instanceof MainActivity);
    }
}
