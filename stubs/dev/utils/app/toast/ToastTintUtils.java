// Stand-in for DevUtils' ToastTintUtils (dev.utils.app.toast.ToastTintUtils), not served by any
// registry here: shows a Toast whose text sits on a red rounded background for errors.
package dev.utils.app.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import dev.DevUtils;

/**
 * Unlike DevUtils' ToastTintUtils, whose error toast also carries an error icon, this stub shows
 * only the text on the red box, posting to the main thread when called from another one.
 */
public final class ToastTintUtils {

    private static final int ERROR_COLOR = 0xFFD50000;

    private ToastTintUtils() {
    }

    public static void error(final String text) {
        if (text == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Context context = DevUtils.getContext();
                float density = context.getResources().getDisplayMetrics().density;
                TextView view = new TextView(context);
                view.setText(text);
                view.setTextColor(Color.WHITE);
                view.setGravity(Gravity.CENTER);
                int padH = (int) (16 * density);
                int padV = (int) (10 * density);
                view.setPadding(padH, padV, padH, padV);
                GradientDrawable background = new GradientDrawable();
                background.setColor(ERROR_COLOR);
                background.setCornerRadius(8 * density);
                view.setBackground(background);
                Toast toast = new Toast(context);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
