// Stand-in for BasePopup 2.x (razerdp.basepopup), not served by any registry here: settings of a
// QuickPopup (gravity and click handlers by view id).
package razerdp.basepopup;

import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class QuickPopupConfig {
    int mGravity = Gravity.NO_GRAVITY;
    final List<ClickItem> mClickItems = new ArrayList<>();

    public QuickPopupConfig gravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    /** Sets a click listener on the view with this id; dismissWhenClick closes the popup afterwards. */
    public QuickPopupConfig withClick(int viewId, View.OnClickListener listener, boolean dismissWhenClick) {
        mClickItems.add(new ClickItem(viewId, listener, dismissWhenClick));
        return this;
    }

    static final class ClickItem {
        final int mViewId;
        final View.OnClickListener mListener;
        final boolean mDismiss;

        ClickItem(int viewId, View.OnClickListener listener, boolean dismiss) {
            mViewId = viewId;
            mListener = listener;
            mDismiss = dismiss;
        }
    }
}
