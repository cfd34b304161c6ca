/*
 * Shows a time-up popup from a layout resource, with two constructors that do different work. The
 * listener constructor dims the backdrop and calls onFinish at once, during construction rather
 * than on any click. The context-only constructor sets no backdrop colour and makes a tap on the
 * container dismiss the popup.
 */
package club.bravevex.lovebook.widget.chenxi;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import club.bravevex.lovebook.R;

import razerdp.basepopup.BasePopupWindow;

public class PopupChenxiTimeUp extends BasePopupWindow {
    private Context mContext;
    private int color = Color.parseColor("#cc000000");

    public PopupChenxiTimeUp(Context context, OnFinishListener onFinishListener) {
        super(context);
        mContext = context;

        setBackgroundColor(color);

        // A null listener makes this constructor only set up the popup.
        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }

    public PopupChenxiTimeUp(Context context) {
        super(context);
        mContext = context;

        // In this constructor the whole container acts as the close target.
        RelativeLayout rl_time_up_show = findViewById(R.id.rl_time_up_show);
        rl_time_up_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_chenxi_timeup);
    }

    public interface OnFinishListener {
        public void onFinish();
    }
}
