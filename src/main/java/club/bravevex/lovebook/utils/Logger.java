/*
 * Adds one-argument d, i and e methods that log under the fixed tag. String.valueOf turns a null
 * message into the text "null" before it reaches Log.
 */
package club.bravevex.lovebook.utils;

import android.util.Log;

/**
 * 日志：在 ui.jpush.Logger（带tag）之外提供默认tag的单参数版本
 */
public class Logger extends club.bravevex.lovebook.ui.jpush.Logger {

    private static final String TAG = "lovebook";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
