/*
 * Runs one Robolectric session: the app is launched through Host and its first screen printed,
 * then commands are read one per line, from the file named by the host.commands property or else
 * from standard input, and each is handed to a Host method whose result is printed. After every
 * command, including one that fails, a status line names the current activity and the windows
 * above it, followed by a new prompt. Only quit or the end of input ends the loop.
 */
package club.bravevex.lovebook.host;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.io.InputStreamReader;

/** The session HostMain runs: not a test (its name keeps surefire away from it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class HostRun {
    /**
     * Printed for any command word the switch does not know.
     */
    private static final String HELP = "commands: show, click ID|TEXT, long ID|TEXT, swipe ID|TEXT DX DY, type ID [TEXT], item N [ID|TEXT], back, wait MS, image FILE, "
            + "photo FILE, qr TEXT FILE, start CLASS [KEY=VALUE ...], open URI, push KEY=VALUE ..., notification [ID|TEXT], screen off, restart, quit";

    @Test
    public void run() throws Exception {
        Host host = new Host(new File("target/screens"));
        host.tolerant = true;
        Activity first = host.launch();
        System.out.println("launched " + first.getClass().getName());
        // Gives the launched screen three seconds of idle time before it is first shown.
        host.idle(3000);
        System.out.println(host.show());
        String file = System.getProperty("host.commands");
        BufferedReader in = new BufferedReader(file != null ? new FileReader(file) : new InputStreamReader(System.in));
        System.out.print("> ");
        System.out.flush();
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            // Commands read from a file are echoed so each output can be matched to its command;
            // typed ones are already on the terminal.
            if (file != null) System.out.println(line);
            // The limit of three keeps everything after the second word whole, so "type name Ann
            // Lee" gives the field name and the text "Ann Lee". rest is everything after the
            // command word, for arguments that are one name, path or list.
            String[] w = line.split("\\s+", 3);
            String rest = line.substring(w[0].length()).trim();
            // A person's taps come a second or more apart; the app drops faster ones (CommonUtils.isFastClick).
            if (w[0].matches("click|long|item|swipe")) host.idle(1000);
            try {
                switch (w[0]) {
                    case "quit":
                        // Returning from the test method ends the session normally, so HostMain
                        // exits with 0.
                        return;
                    case "show":
                        System.out.println(host.show());
                        break;
                    case "click":
                        System.out.println(host.click(rest) ? "ok" : "no such view");
                        break;
                    case "long":
                        System.out.println(host.longClick(rest) ? "ok" : "no such view");
                        break;
                    case "swipe":
                        String[] d = rest.split("\\s+");
                        // The last two words are DX and DY, and the words before them are joined
                        // back as the view's id or text, so "swipe Old note -300 0" drags "Old
                        // note" 300 pixels left. With fewer than three words nothing is parsed and
                        // "no such view" is printed.
                        System.out.println(d.length >= 3 && host.swipe(String.join(" ", Arrays.copyOf(d, d.length - 2)), Integer.parseInt(d[d.length - 2]), Integer.parseInt(d[d.length - 1])) ? "ok" : "no such view");
                        break;
                    case "type":
                        System.out.println(w.length > 1 && host.type(w[1], w.length == 3 ? w[2] : "") ? "ok" : "no such text field");
                        break;
                    case "item":
                        // A missing or non-numeric N throws here; the catch below prints it and
                        // the session continues.
                        System.out.println(host.pick(Integer.parseInt(w[1]), w.length > 2 ? w[2] : null) ? "ok" : "no such item");
                        break;
                    case "back":
                        host.back();
                        System.out.println("ok");
                        break;
                    case "wait":
                        host.idle(Long.parseLong(w[1]));
                        System.out.println("ok");
                        break;
                    case "image":
                        System.out.println(host.image(new File(rest)) ? "ok" : "no gallery open");
                        break;
                    case "photo":
                        host.photo(new File(rest));
                        System.out.println("ok");
                        break;
                    case "qr":
                        System.out.println("made " + Host.qr(w[1], new File(w[2])));
                        break;
                    case "start":
                        // Extras are the words after the class name; an empty remainder gives an
                        // empty array, because splitting "" would give one empty word.
                        host.start(w[1], rest.substring(w[1].length()).trim().isEmpty() ? new String[0] : rest.substring(w[1].length()).trim().split("\\s+"));
                        System.out.println("ok");
                        break;
                    case "open":
                        host.open(rest);
                        System.out.println("ok");
                        break;
                    case "push":
                        host.push(rest.split("\\s+"));
                        System.out.println("ok");
                        break;
                    case "notification":
                        System.out.println(host.notification(rest.isEmpty() ? null : rest));
                        break;
                    case "screen":
                        // Only the word "off" passes false.
                        host.screen(!"off".equals(rest));
                        System.out.println("ok");
                        break;
                    case "restart":
                        host.restart();
                        host.idle(3000);
                        System.out.println(host.show());
                        break;
                    default:
                        System.out.println(HELP);
                }
            } catch (Throwable t) {
                // Catching Throwable keeps the loop alive after assertion errors and exceptions
                // from the app alike.
                System.out.println("error: " + t);
                Throwable c = t;
                while (c.getCause() != null) c = c.getCause();
                for (StackTraceElement e : c.getStackTrace()) {
                    if (e.getClassName().startsWith("club.bravevex")) System.out.println("  at " + e + (c != t ? " (" + c + ")" : ""));
                }
            }
            Activity now = host.current();
            StringBuilder where = new StringBuilder(now == null ? "no activity" : now.getClass().getSimpleName());
            // The greedy pattern keeps only the text after the last dot of each window name,
            // giving a line such as "[MainActivity + PopupWindow]".
            for (View v : host.windows()) where.append(" + ").append(Host.windowName(v).replaceAll(".*\\.", ""));
            System.out.println("[" + where + "]");
            System.out.print("> ");
            System.out.flush();
        }
    }
}
