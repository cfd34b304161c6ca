// Stand-in for DevUtils' ToastUtils (dev.utils.app.toast.ToastUtils), not served by any registry
// here: shows android.widget.Toast with the context given to DevUtils.init.
package dev.utils.app.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import dev.DevUtils;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(int resId) {
        showToast(DevUtils.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(final String text, final int duration) {
        if (text == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DevUtils.getContext(), text, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
