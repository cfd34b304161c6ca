/*
 * Builds a loading dialog in code: a vertical layout holding a spinner and a message on a rounded,
 * translucent black background, shown in a borderless, transparent window.
 */
package club.bravevex.lovebook.utils.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框
 */
public class DialogCreator {

    /**
     * 居中的圆角黑底转圈+文字，调用方负责show/dismiss
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        float density = context.getResources().getDisplayMetrics().density;
        // The base padding is 16dp; left and right get twice that.
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable bg = new GradientDrawable();
        // In ARGB, the alpha 0xCC makes the black about 80 percent opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);

        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setPadding(0, padding / 2, 0, 0);
        layout.addView(text);

        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the rounded shape show, and a dim amount
            // of zero leaves the screen behind undimmed.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        return dialog;
    }
}
