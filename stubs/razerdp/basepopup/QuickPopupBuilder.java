// Stand-in for BasePopup 2.x (razerdp.basepopup), not served by any registry here: builds and shows
// a QuickPopup from a layout id and a QuickPopupConfig.
package razerdp.basepopup;

import android.content.Context;
import android.view.View;

public class QuickPopupBuilder {
    private final Context mContext;
    private int mLayoutId;
    private QuickPopupConfig mConfig = new QuickPopupConfig();

    private QuickPopupBuilder(Context context) {
        mContext = context;
    }

    public static QuickPopupBuilder with(Context context) {
        return new QuickPopupBuilder(context);
    }

    public QuickPopupBuilder contentView(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public QuickPopupBuilder config(QuickPopupConfig config) {
        if (config != null) {
            mConfig = config;
        }
        return this;
    }

    public QuickPopup build() {
        return new QuickPopup(mContext, mLayoutId, mConfig);
    }

    public QuickPopup show() {
        QuickPopup popup = build();
        popup.showPopupWindow();
        return popup;
    }

    /** Shows the popup at the view with this id in the builder's activity. */
    public QuickPopup show(int anchorViewResId) {
        View anchor = mContext instanceof android.app.Activity
                ? ((android.app.Activity) mContext).findViewById(anchorViewResId) : null;
        return anchor == null ? show() : show(anchor);
    }

    public QuickPopup show(View anchorView) {
        QuickPopup popup = build();
        popup.showPopupWindow(anchorView);
        return popup;
    }
}
