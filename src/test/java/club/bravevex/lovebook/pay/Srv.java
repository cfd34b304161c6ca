package club.bravevex.lovebook.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The backend stand-in's request log, and intents for screens named by class name. */
final class Srv {
    private static final Path LOG = Paths.get("target/server.log");

    private Srv() {
    }

    static long mark() throws Exception {
        return Files.exists(LOG) ? Files.size(LOG) : 0;
    }

    /** The requests logged since mark, with their bodies. */
    static String since(long mark) throws Exception {
        byte[] b = Files.readAllBytes(LOG);
        return new String(b, (int) mark, b.length - (int) mark, StandardCharsets.UTF_8);
    }

    static Intent screen(Context ctx, String name) {
        return new Intent().setClassName(ctx, "club.bravevex.lovebook.page." + name);
    }

    static String name(Activity a) {
        return a == null ? null : a.getClass().getName().replace("club.bravevex.lovebook.page.", "");
    }
}
