/*
 * Singleton that holds one Toast in mToast and cancels it before showing the next, so fast
 * repeated messages replace each other instead of queueing. Every public show method ends in
 * showToast, which places the toast at the bottom by default or centres it on request.
 */
package club.bravevex.lovebook.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import club.bravevex.lovebook.base.App;

/**
 * 全局提示：只保留一个Toast，新提示替换旧提示
 */
public class ToastManager {

    private static final ToastManager instance = new ToastManager();
    private Toast mToast;

    public static ToastManager getInstance() {
        return instance;
    }

    private ToastManager() {
    }

    public void show(String message) {
        getToast(message);
    }

    public void show(int stringRes) {
        getToast(App.sApplicationContext.getString(stringRes));
    }

    /**
     * 显示并返回底部短提示
     */
    public Toast getToast(String message) {
        return showToast(App.sApplicationContext, message, false);
    }

    /**
     * 屏幕中间显示
     */
    public void showToastViewCenter(Context context, String message) {
        showToast(context, message, true);
    }

    private Toast showToast(Context context, String message, boolean center) {
        if (mToast != null) {
            // Cancelling the old toast is what makes a new message replace it at once.
            mToast.cancel();
        }
        // A null context falls back to the App context; otherwise the context's application
        // context is used.
        Context appContext = context == null ? App.sApplicationContext : context.getApplicationContext();
        mToast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
        if (center) {
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.show();
        return mToast;
    }
}
