// Stand-in for DevUtils' ScreenUtils (dev.utils.app.ScreenUtils), not served by any registry here:
// screen width from DisplayMetrics and the status bar height.
package dev.utils.app;

import android.content.Context;

import dev.DevUtils;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return getScreenWidth(DevUtils.getContext());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight() {
        return BarUtils.getStatusBarHeight();
    }
}
