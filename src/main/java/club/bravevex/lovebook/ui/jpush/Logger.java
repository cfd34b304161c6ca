/*
 * Static helpers that pass a tag and message straight to android.util.Log at the info, verbose,
 * debug, warn or error level.
 */
package club.bravevex.lovebook.ui.jpush;

import android.util.Log;

/**
 * log帮助类
 */

public class Logger {
    private static final boolean LOG_ENABLE = true;

    /**
     * info
     */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * verbose
     */
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    /**
     * debug
     */
    public static void d(String tag, String msg) {
        // Debug level, which Android filters separately from the info, warn and error calls.
        Log.d(tag, msg);
    }

    /**
     * warn
     */
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * error
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
