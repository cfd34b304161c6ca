// Stand-in for DevUtils' BarUtils (dev.utils.app.BarUtils), not served by any registry here:
// reads the status bar height from the system dimension resource.
package dev.utils.app;

import android.content.res.Resources;

public final class BarUtils {

    private BarUtils() {
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
