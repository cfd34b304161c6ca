/*
 * Drives the app as a person would: the main screen opens, the home tab's FM programme "Sample fm
 * 2" is tapped, its detail screen is checked for its comments, and the back key returns to the
 * main screen. Each wait polls the current screen's view-tree text for up to Host.PATIENCE
 * milliseconds.
 */
package club.bravevex.lovebook.home;

import android.app.Application;
import android.content.Intent;

import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.guoShiFmDetail.GuoShiFmDetailActivity;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.service.AudioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home: the home tab's FM section lists the programmes; one opens there with its comments and plays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeFmTest {
    private final Host host = new Host(new File("target/screens/home"));
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fmProgrammeFromTheHomeTabPlaysWithItsComments() throws Exception {
        host.start(new Intent(app, MainActivity.class));
        host.idleUntil(s -> s.contains("#guoShiName \"Sample fm 2\""), Host.PATIENCE);
        // Taken before the tap, so the final checks ask the same service instance that Host binds
        // to every screen.
        AudioService service = (AudioService) Host.provideAudioService();
        assertTrue(host.show(), host.click("Sample fm 2"));
        Predicate<String> detail = s -> s.contains("#commentContent \"Sample text 1 for commentContent\"");
        host.idleUntil(detail, Host.PATIENCE);
        String screen = host.show();
        // One snapshot of the screen is both tested and printed, so a failure shows exactly the
        // text that was judged.
        assertTrue(screen, host.current() instanceof GuoShiFmDetailActivity && detail.test(screen));
        assertTrue(host.click("audio_stop"));
        host.back();
        Predicate<String> bar = s -> s.contains("#play_name \"Sample fm 2\"");
        host.idleUntil(bar, Host.PATIENCE);
        screen = host.show();
        // The bar naming the programme only counts if the service still plays after the audio_stop
        // tap and the back key.
        assertTrue(screen, bar.test(screen) && service.isPlaying());
        assertEquals("2", service.getCurId());
    }
}
