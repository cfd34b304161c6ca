package club.bravevex.lovebook.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Boots the app in Robolectric (its host here) from the manifest's launcher and takes typed commands on standard
 * input, or from the file given as the first argument. Commands:
 *   show                 the screen's view tree and each window's over it (dialogs, sheets, popups) as text, and PNGs
 *                        under target/screens, topmost window last
 *   click ID_OR_TEXT     click the shown view with that id name (none hidden), or showing that text, or the link
 *                        with that text inside a text; the topmost window first (a dialog or sheet takes every
 *                        tap until it closes; a popup lets taps by)
 *   long ID_OR_TEXT      long-press that shown view (or the nearest around it that takes a long press, or its list row)
 *   swipe ID_OR_TEXT DX DY  a finger's stroke from that view's middle by DX, DY pixels (a swipe to delete, a drag)
 *   type ID [TEXT]       tap the field with that id name (it takes the focus) and type TEXT into it (no TEXT: empty it)
 *   item N [ID|TEXT]     pick item N (from 0) of the first shown list, or of the list with that id name; or tap the
 *                        view with that id name or text inside item N of the first list on the screen that has one
 *   back                 the back key: the topmost window's or the screen's key handling, then the screen's own finish
 *   wait MS | quit
 * What the system or another app does:
 *   image FILE           a gallery hands FILE to the screen that asked for a picture (ACTION_PICK / GET_CONTENT)
 *   photo FILE           FILE enters the device's photo store (PhotoStore): pickers that list it (PictureSelector) show it
 *   qr TEXT FILE         writes a QR code picture of TEXT to FILE (zxing's encoder), e.g. for image
 *   start CLASS [K=V ..] starts that activity (a name from ".", e.g. .ui.ShowReaderActivity) with those extras
 *   open URI             a VIEW intent with that link to the launcher
 *   push K=V ...         the push service hands an opened notification with those extras to the app's receiver
 *   notification [ID|TEXT]  the notification shade: each shown notification's views (and a PNG); with ID or TEXT,
 *                        a press on that view of the first notification that has it (its PendingIntent is sent)
 *   screen off           the screen goes off (the broadcast)
 *   restart              the app's screens close and the launcher starts again, stored data kept
 * Toasts, started screens and allowed permissions are printed as they come.
 */
public class HostMain {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("host.commands", args[0]);
        Result r = JUnitCore.runClasses(HostRun.class);
        for (Failure f : r.getFailures()) System.out.println("FAILURE " + f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
