/*
 * Asks the user to confirm either leaving the room or only stopping study, chosen by isExitChenxi,
 * over a dimmed backdrop that slides up from the bottom. Confirm calls the optional finish
 * listener and dismisses; cancel only dismisses. The listener is not told which mode was
 * confirmed, so a caller that uses both modes tells them apart by the listener it passes.
 * resizeLayout pins the panel to the dp_320 width with a wrapped height.
 */
package club.bravevex.lovebook.widget.chenxi;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;

import razerdp.basepopup.BasePopupWindow;

public class PopupExitChenxi extends BasePopupWindow {
    private Context mContext;
    private final TextView sureTv, tv_exit_title, tv_exit_note, cancleTv;
    private final LinearLayout contentLayout;
    private int color = Color.parseColor("#cc000000");

    public PopupExitChenxi(Context context, boolean isExitChenxi, OnFinishListener onFinishListener) {
        super(context);
        mContext = context;
        setBackgroundColor(color);

        sureTv = findViewById(R.id.sureTv);
        tv_exit_note = findViewById(R.id.tv_exit_note);
        // Forced visible in both modes; in stop-study mode it shows an empty string.
        tv_exit_note.setVisibility(View.VISIBLE);

        contentLayout = findViewById(R.id.contentLayout);
        tv_exit_title = findViewById(R.id.tv_exit_title);
        cancleTv = findViewById(R.id.cancleTv);

        // true gives the exit title and its note; false gives the stop-study title and an empty
        // note.
        if (isExitChenxi) {
            tv_exit_title.setText(mContext.getString(R.string.exit_chenxi_title));
            tv_exit_note.setText(mContext.getString(R.string.exit_chenxi_title_note));
        } else {
            tv_exit_title.setText(mContext.getString(R.string.stop_study_title));
            tv_exit_note.setText("");
        }

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
                // Dismisses after the listener returns, so the callback runs while the popup is
                // still showing.
                PopupExitChenxi.this.dismiss();
            }
        });
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupExitChenxi.this.dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.push_exit_layout);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from one full height below over 100 ms; dismissal reverses it.
        return getTranslateVerticalAnimation(1, 0, 100);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 100);
    }

    /**
     * Same rule as the pact popup: contentLayout's params must be LinearLayout.LayoutParams, and
     * the width comes from the dp_320 resource in whole pixels.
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
        public void onFinish();
    }
}
