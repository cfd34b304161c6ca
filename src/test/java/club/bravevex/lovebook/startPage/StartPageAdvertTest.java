package club.bravevex.lovebook.startPage;

import android.app.Application;

import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.manager.PlayManager.upLoadData.UpLoadDataManger;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import dev.utils.app.AppUtils;

import static org.junit.Assert.assertTrue;

/** A1 launch: the start page's advert (kept from the last start) opens its book over the main screen, so back lands there. */
@RunWith(RobolectricTestRunner.class)
public class StartPageAdvertTest {
    private final Host host = new Host(new File("target/screens/start"));
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void backFromTheAdvertsBookLandsOnTheMainScreen() throws Exception {
        SPUtils.put(app, "privacyProtection", true);
        SPUtils.put(app, "_version", (int) AppUtils.getAppVersionCode());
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
