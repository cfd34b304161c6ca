/*
 * Both showAsDropDown overloads shrink a MATCH_PARENT height before showing, and the static
 * fitBelow lets other PopupWindows in the package do the same.
 */
package club.bravevex.lovebook.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow whose showAsDropDown keeps a MATCH_PARENT popup below the anchor on Android 7.0+,
 * where the platform would otherwise cover the whole screen.
 */
public class PopupWindowCompat extends PopupWindow {

    public PopupWindowCompat(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public PopupWindowCompat(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        fitBelow(anchor);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        fitBelow(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    static void fitBelow(PopupWindow popup, View anchor) {
        // Only popups on API 24+ whose height is MATCH_PARENT are changed; once set, the height is
        // a number, so later shows keep the first computed height.
        if (Build.VERSION.SDK_INT >= 24 && popup.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            // The height is the screen height minus the anchor's visible bottom, e.g. 1920-300 =
            // 1620px, filling the space from the anchor down.
            popup.setHeight(screenHeight - visible.bottom);
        }
    }

    private void fitBelow(View anchor) {
        fitBelow(this, anchor);
    }
}
