/*
 * Tests of the personal profile, QR card, interest picker, the older profile form, settings
 * log-out and picture cropping. Each test starts logged in as user 1, and some switch to user 3.
 * Host drives the screens by view id or text; list dialogs are reached through ShadowAlertDialog,
 * and saves are checked against the server request log after a mark.
 */
package club.bravevex.lovebook.account;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import club.bravevex.lovebook.host.Host;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.myQrCode.MyQrCodeActivity;
import club.bravevex.lovebook.page.personal.PersonalActivity;
import club.bravevex.lovebook.ui.PerfectInformationActivity;
import club.bravevex.lovebook.ui.SettingActivity;
import club.bravevex.lovebook.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Personal profile, settings and log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final Host host = new Host(new File("target/screens"));
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // Written before every test so PersonalActivity loads user 1.
        SPUtils.put(app, "token", "sample-token-1");
        SPUtils.put(app, "userid", "1");
    }

    @Test
    public void profileShowsTheUserAndSavesAChangedGender() throws Exception {
        host.start(new Intent(app, PersonalActivity.class));
        // Both the name and the gender must be loaded before the gender row is tapped.
        host.idleUntil(t -> t.contains("#personal_name \"Sample Reader\"") && t.contains("#personal_gender \"男\""), Host.PATIENCE);
        assertEquals("Sample Reader", ((TextView) host.find("personal_name")).getText().toString());
        assertEquals("男", ((TextView) host.find("personal_gender")).getText().toString());
        host.click("personal_gender_rl");
        ListView items = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        // Position 2 of the dialog's list sets the gender to 女.
        items.performItemClick(items.getChildAt(2), 2, 2);
        host.idleUntil(t -> t.contains("#personal_gender \"女\""), Host.PATIENCE);
        assertEquals("女", ((TextView) host.find("personal_gender")).getText().toString());
    }

    /** The QR card opened after a nickname change shows the new name. */
    @Test
    public void qrCardShowsTheChangedNickname() throws Exception {
        // Switches to user 3, whose profile shows the name Sample VIP.
        SPUtils.put(app, "token", "sample-token-3");
        SPUtils.put(app, "userid", "3");
        host.start(new Intent(app, PersonalActivity.class));
        host.idleUntil(s -> s.contains("#personal_name \"Sample VIP\""), Host.PATIENCE);
        host.click("personal_name_rl");
        host.type("nickname_et", "小书虫");
        // The nickname editor saves on its "保存" button and returns to the profile.
        host.click("保存");
        host.idleUntil(s -> s.contains("#personal_name \"小书虫\""), Host.PATIENCE);
        host.click("personal_qrcode_rl");
        host.idleUntil(s -> s.contains("#user_name"), Host.PATIENCE);
        assertEquals("小书虫", ((TextView) host.find("user_name")).getText().toString());
    }

    /** Saving the QR card asks for the storage permission (without it a device refuses the write), then saves the picture. */
    @Test
    public void qrCardSaveAsksForStorageThenSaves() throws Exception {
        // The saved picture is expected to be the only file in this directory.
        File dir = new File(Environment.getExternalStorageDirectory(), "guoshi");
        host.start(new Intent(app, MyQrCodeActivity.class).putExtra("qrcode", "http://files.example/img/9.png")
                .putExtra("nickname", "Sample Reader").putExtra("avatarurl", ""));
        assertTrue(host.click("save_qrcode"));
        // list() returns null while the directory is missing, hence the null check before the
        // length.
        host.idleUntil(() -> dir.list() != null && dir.list().length == 1, Host.PATIENCE);
        // The permission is granted by the time the file exists.
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(1, dir.list().length);
    }

    @Test
    public void interestIsPickedFromTheModules() throws Exception {
        host.start(new Intent(app, PersonalActivity.class));
        host.idleUntil(s -> s.contains("#personal_name \"Sample Reader\""), Host.PATIENCE);
        host.click("personal_love_rl");
        ListView items = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        // The interest dialog lists five modules; position 1 is Poems.
        assertEquals(5, items.getCount());
        items.performItemClick(items.getChildAt(1), 1, 1);
        host.idleUntil(s -> s.contains("#personal_love \"Poems\""), Host.PATIENCE);
        assertEquals("Poems", ((TextView) host.find("personal_love")).getText().toString());
    }

    /** The older 完善资料 screen saves all its rows on its back button: a gender and marital status left alone stay as they were. */
    @Test
    public void perfectInformationKeepsTheRowsLeftAlone() throws Exception {
        host.start(new Intent(app, PerfectInformationActivity.class));
        host.idleUntil(s -> s.contains("#perfect_name \"Sample Reader\""), Host.PATIENCE);
        String gender = ((TextView) host.find("personal_iv1")).getText().toString();
        String marriage = ((TextView) host.find("perfect_marriage")).getText().toString();
        // Both rows must show a value, or the later comparison would prove nothing.
        assertFalse(gender.isEmpty() || marriage.isEmpty());
        long mark = Host.serverLogMark();
        assertTrue(host.click("back"));
        host.idleUntil(() -> Host.requestsSince(mark).contains("userService/perfectInformation"), Host.PATIENCE);
        String log = Host.requestsSince(mark);
        // A ":null" in the logged request would mean a row was sent without a value.
        assertFalse(log, log.contains(":null"));
        host.start(new Intent(app, PersonalActivity.class));
        host.idleUntil(s -> s.contains("#personal_name \"Sample Reader\""), Host.PATIENCE);
        // PersonalActivity shows the same values under different view ids, so the values captured
        // before saving must reappear there.
        assertEquals(gender, ((TextView) host.find("personal_gender")).getText().toString());
        assertEquals(marriage, ((TextView) host.find("personal_marriage")).getText().toString());
    }

    @Test
    public void logOutAsksThenOpensLogInWithTheAccountCleared() throws Exception {
        host.start(new Intent(app, SettingActivity.class));
        // The button reads 退出登录 while a token is stored.
        assertEquals("退出登录", ((TextView) host.find("login_bt")).getText().toString());
        host.click("login_bt");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(club.bravevex.lovebook.R.id.confirm).performClick();
        host.idleUntil(() -> host.current() instanceof LoginActivity, Host.PATIENCE);
        assertEquals(LoginActivity.class, host.current().getClass());
        // Logging out empties the stored token.
        assertEquals("", SPUtils.get(app, "token", ""));
    }
    /** The avatar and then the QR card picture are each picked, cropped (the crop view's matrix: native graphics) and sent, in one run. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarThenQrCardPictureAreCroppedAndSent() throws Exception {
        // Host.qr makes the picture the picker will list, and host.photo offers it to the picker.
        host.photo(Host.qr("page", new File("target/p.png")));
        host.start(new Intent(app, PersonalActivity.class));
        host.idleUntil(s -> s.contains("#personal_name \"Sample Reader\""), Host.PATIENCE);
        long mark = Host.serverLogMark();
        tap("personal_head_rl");
        pickFirst();
        // The avatar path needs btnCheck and picture_tv_ok to confirm the pick; the QR path below
        // goes straight from the pick to cropping.
        tap("btnCheck");
        tap("picture_tv_ok");
        tap("menu_crop");
        host.idleUntil(() -> Host.requestsSince(mark).contains("userService/updateAvatarUrl"), Host.PATIENCE);
        tap("personal_qrcode_rl");
        tap("qrcode_bt");
        pickFirst();
        tap("menu_crop");
        host.idleUntil(() -> Host.requestsSince(mark).contains("userService/updateUserQRCodeInfo"), Host.PATIENCE);
        String log = Host.requestsSince(mark);
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
        // the number of uploads: two uploads give three pieces, so 2.
        assertEquals(log, 2, log.split("fileService/uploadResource", -1).length - 1);
        assertTrue(log, log.contains("userService/updateAvatarUrl") && log.contains("userService/updateUserQRCodeInfo"));
    }

    private void tap(String key) throws Exception {
        // The screen dump is the failure message, showing what was visible when a key could not be
        // tapped.
        assertTrue(host.show(), host.tap(key));
    }

    /** The picker's first picture, once the picker lists it. */
    private void pickFirst() throws Exception {
        // With two items listed, position 1 is taken as the picture, and the one-second pause
        // comes before tapping it.
        host.idleUntil(s -> s.contains("#picture_recycler (2 items)"), Host.PATIENCE);
        host.pause(1000);
        assertTrue(host.show(), host.pick(1, null));
    }
}
