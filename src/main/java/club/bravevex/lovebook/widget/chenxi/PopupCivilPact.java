/*
 * Shows a dimmed pact popup. It carries a learnType string set by the caller and hands that string
 * back through the finish listener when the confirm button is tapped, then dismisses. resizeLayout
 * gives the content panel a fixed width from the dp_320 dimension and a wrapped height.
 */
package club.bravevex.lovebook.widget.chenxi;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;

import razerdp.basepopup.BasePopupWindow;

public class PopupCivilPact extends BasePopupWindow {
    private final LinearLayout contentLayout;
    private final TextView sureTv;
    private int color = Color.parseColor("#cc000000");
    /**
     * Null until setLearnType is called. The confirm click reads it when tapped, so setting it any
     * time before the tap is enough.
     */
    private String learnType;
    private Context mContext;

    public PopupCivilPact(Context context, OnFinishListener onFinishListener) {
        super(context);
        mContext = context;
        setBackgroundColor(color);

        contentLayout = findViewById(R.id.contentLayout);
        sureTv = findViewById(R.id.sureTv);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onFinishListener != null) {
                    // Passes the current learnType, possibly null, so the listener knows which
                    // mode was confirmed.
                    onFinishListener.onFinish(learnType);
                }
                PopupCivilPact.this.dismiss();
            }
        });
    }

    public String getLearnType() {
        return learnType;
    }

    public void setLearnType(String learnType) {
        this.learnType = learnType;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_civil_pact);
    }

    /**
     * The cast requires contentLayout's layout params to be LinearLayout.LayoutParams, which means
     * its parent must be a LinearLayout. getDimensionPixelOffset converts the dimension to whole
     * pixels for the current screen density.
     */
    public void resizeLayout() {
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int width = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_320);
        layoutParams.width = width;
        contentLayout.setLayoutParams(layoutParams);
    }

    public interface OnFinishListener {
        public void onFinish(String learnType);
    }
}
