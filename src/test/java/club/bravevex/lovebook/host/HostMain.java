package club.bravevex.lovebook.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Boots the app in Robolectric (its host here) from the manifest's launcher and takes typed commands on standard
 * input, or from the file given as the first argument. Commands:
 *   show                 the screen's view tree as text (and a PNG under target/screens)
 *   click ID_OR_TEXT     click the view with that id name, or showing that text
 *   type ID TEXT         type TEXT into the view with that id name
 *   item N [ID]          pick item N (from 0) of the first shown list, or of the list with that id name
 *   back | wait MS | quit
 */
public class HostMain {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("host.commands", args[0]);
        Result r = JUnitCore.runClasses(HostRun.class);
        for (Failure f : r.getFailures()) System.out.println("FAILURE " + f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
