/*
 * Static helpers that make an Activity's status bar transparent with content drawn beneath it, and
 * switch its icons between dark and light by toggling one system UI flag.
 */
package club.bravevex.lovebook.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明、深色/浅色图标
 */
public class StatusBarUtil {

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag has to be cleared and the draw-backgrounds flag set, otherwise the
        // transparent colour set below has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // ORs the layout flags into the existing ones, so UI flags already set stay in place.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 浅色状态栏配深色图标
     */
    public static void StatusBarLightMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /**
     * @param dark true：深色图标（浅色背景）；false：白色图标
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        // The light status bar flag exists from Android M on; on older versions the call does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing the bit with and-not leaves every other flag unchanged.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
