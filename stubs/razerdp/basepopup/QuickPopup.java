// Stand-in for BasePopup 2.x (razerdp.basepopup), not served by any registry here: a popup made from
// a layout id, with the gravity and click handlers of its QuickPopupConfig.
package razerdp.basepopup;

import android.content.Context;
import android.view.View;

public class QuickPopup extends BasePopupWindow {

    QuickPopup(Context context, int layoutId, QuickPopupConfig config) {
        super(context, layoutId);
        setPopupGravity(config.mGravity);
        for (final QuickPopupConfig.ClickItem item : config.mClickItems) {
            View view = findViewById(item.mViewId);
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.mListener != null) {
                        item.mListener.onClick(v);
                    }
                    if (item.mDismiss) {
                        dismiss();
                    }
                }
            });
        }
    }

    @Override
    public View onCreateContentView() {
        return getContentView();
    }
}
