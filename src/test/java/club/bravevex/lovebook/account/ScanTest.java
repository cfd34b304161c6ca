/*
 * Drives the card-code scan screen under Robolectric, with native graphics, against a logged-in
 * user. Before each test, logIn writes a token and user id. Each test then starts
 * CommonScanActivity through Host and gets a QR picture from qrPicture. pick hands that picture to
 * the activity as a gallery result and waits until the screen changes or the unread-code toast
 * shows. The tests then check which activity Host reports as current and the extras or text it
 * carries. The third test reaches the same lookup through the gallery button instead of calling
 * the result handler.
 */
package club.bravevex.lovebook.account;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.scan.CommonScanActivity;
import club.bravevex.lovebook.page.scan.OpenVipInfoActivity;
import club.bravevex.lovebook.page.scan.OpenVipNoInfoActivity;
import club.bravevex.lovebook.utils.SPUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan a card code: a picture picked from the gallery is decoded and the card looked up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    /**
     * JUnit builds a fresh ScanTest for each test method, so no Host is shared between tests.
     */
    private final Host host = new Host(new File("target/screens"));
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // Runs before every test, so each one starts with user 1's token and id already in the
        // app's preferences.
        SPUtils.put(app, "token", "sample-token-1");
        SPUtils.put(app, "userid", "1");
    }

    private File qrPicture(String text) throws Exception {
        // ZXing is asked for a 300×300 matrix, but the loops below use the matrix's own width and
        // height, so the picture always matches what was encoded.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                // TYPE_INT_RGB starts every pixel black, so unset modules must be painted white
                // explicitly or the code would not be readable.
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File f = File.createTempFile("card", ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    /** What the gallery hands back after the user picks the picture. */
    private void pick(Activity scan, File picture) throws Exception {
        // getDeclaredMethod only finds methods declared on CommonScanActivity itself, so the
        // lookup throws NoSuchMethodException if that class stops overriding onActivityResult.
        // setAccessible is needed because the method is not public.
        Method result = CommonScanActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // The picture travels as a file: URI in the result intent's data, with RESULT_OK as the
        // result code.
        result.invoke(scan, 1111, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the scan is answered: the card's screen, or the toast that the code is not read
        host.idleUntil(() -> host.current() != scan || scan.getString(R.string.err_sacn).equals(ShadowToast.getTextOfLatestToast()), Host.PATIENCE);
    }

    @Test
    public void aPickedCardCodeOpensTheCardInformation() throws Exception {
        Activity scan = host.start(new Intent(app, CommonScanActivity.class));
        // The params value of the code, CARD123, is expected to reach the card screen as its
        // verifyName extra.
        pick(scan, qrPicture("http://www.bravevex.club/card?cardType=1&params=CARD123"));
        Activity info = host.current();
        assertEquals(OpenVipInfoActivity.class, info.getClass());
        assertEquals("CARD123", info.getIntent().getStringExtra("verifyName"));
        host.click("card_info_sure");
        // This form of idleUntil tests the screen's text dump; it waits for the content view to
        // read the server's refusal.
        host.idleUntil(t -> t.contains("#content \"card cannot be activated\""), Host.PATIENCE);
        assertEquals(OpenVipNoInfoActivity.class, host.current().getClass());
        assertEquals("card cannot be activated", ((TextView) host.find("content")).getText().toString());
    }

    @Test
    public void aCodeOfAnotherSiteIsRefused() throws Exception {
        Activity scan = host.start(new Intent(app, CommonScanActivity.class));
        // Nothing opens for this code, so pick returns on the toast or when Host.PATIENCE runs
        // out; either way the scan screen must still be current.
        pick(scan, qrPicture("http://elsewhere.example/card?cardType=1&params=CARD123"));
        assertEquals(CommonScanActivity.class, host.current().getClass());
    }

    @Test
    public void theGalleryButtonAsksForStorageFirst() throws Exception {
        Activity scan = host.start(new Intent(app, CommonScanActivity.class));
        host.click("qrcode_g_gallery");
        // Returns null when the activity has requested no permission, which the next assertion
        // reports.
        ShadowActivity.PermissionsRequest asked = shadowOf(scan).getLastRequestedPermission();
        assertNotNull("the storage permission is asked for", asked);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        // once allowed, the gallery opens and the picked card code is looked up
        assertTrue(host.image(qrPicture("http://www.bravevex.club/card?cardType=1&params=CARD123")));
        // Waits because the card lookup after the picked picture completes asynchronously.
        host.idleUntil(() -> host.current() instanceof OpenVipInfoActivity, Host.PATIENCE);
        assertEquals(OpenVipInfoActivity.class, host.current().getClass());
    }
}
