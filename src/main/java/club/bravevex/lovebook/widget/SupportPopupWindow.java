package club.bravevex.lovebook.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose showAsDropDown keeps a MATCH_PARENT popup below the anchor on Android 7.0+
 * (same fix as PopupWindowCompat).
 */
public class SupportPopupWindow extends PopupWindow {

    public SupportPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        PopupWindowCompat.fitBelow(this, anchor);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        PopupWindowCompat.fitBelow(this, anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
