/*
 * Static shortcuts to the ToastManager singleton, so toasts shown from here also replace one
 * another.
 */
package club.bravevex.lovebook.utils;

import android.content.Context;

/**
 * 简单提示（交给 ToastManager，同一时间只显示一条）
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        // Goes through the manager's show, which uses the application context held by App.
        ToastManager.getInstance().show(message);
    }

    public static void showToastCenter(Context context, String message) {
        ToastManager.getInstance().showToastViewCenter(context, message);
    }
}
