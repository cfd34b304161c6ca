/*
 * Turns a screen name relative to club.bravevex.lovebook.page into an explicit Intent, and an
 * Activity back into that relative name, giving null for a null Activity.
 */
package club.bravevex.lovebook.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Intents for screens named by class name. */
final class Srv {
    private Srv() {
    }

    static Intent screen(Context ctx, String name) {
        return new Intent().setClassName(ctx, "club.bravevex.lovebook.page." + name);
    }

    static String name(Activity a) {
        return a == null ? null : a.getClass().getName().replace("club.bravevex.lovebook.page.", "");
    }
}
