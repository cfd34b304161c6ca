package club.bravevex.lovebook.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;

/** The session HostMain runs: not a test (its name keeps surefire away from it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class HostRun {
    @Test
    public void run() throws Exception {
        Host host = new Host(new File("target/screens"));
        Activity first = host.launch();
        System.out.println("launched " + first.getClass().getName());
        host.idle(3000);
        System.out.println(host.show());
        String file = System.getProperty("host.commands");
        BufferedReader in = new BufferedReader(file != null ? new FileReader(file) : new InputStreamReader(System.in));
        System.out.print("> ");
        System.out.flush();
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (file != null) System.out.println(line);
            String[] w = line.split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "quit":
                        return;
                    case "show":
                        System.out.println(host.show());
                        break;
                    case "click":
                        System.out.println(host.click(line.substring(6).trim()) ? "ok" : "no such view");
                        break;
                    case "type":
                        System.out.println(w.length == 3 && host.type(w[1], w[2]) ? "ok" : "no such text field");
                        break;
                    case "item":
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
                    default:
                        System.out.println("commands: show, click ID|TEXT, type ID TEXT, item N [ID], back, wait MS, quit");
                }
            } catch (Throwable t) {
                System.out.println("error: " + t);
                Throwable c = t;
                while (c.getCause() != null) c = c.getCause();
                for (StackTraceElement e : c.getStackTrace()) {
                    if (e.getClassName().startsWith("club.bravevex")) System.out.println("  at " + e + (c != t ? " (" + c + ")" : ""));
                }
            }
            Activity now = host.current();
            System.out.println("[" + (now == null ? "no activity" : now.getClass().getSimpleName()) + "]");
            System.out.print("> ");
            System.out.flush();
        }
    }
}
