/*
 * Shows a dimmed dialog that asks the user to buy VIP, and changes its note and left-button text
 * to match the reason it was opened. The buy button goes to the VIP order screen when the local
 * user check passes and to login when it fails, then closes the dialog. The left button closes the
 * dialog, and after setTimeOver(true) it first notifies the registered listener, so that listener
 * must be set before a time-over dialog is shown. setTimeOver and showBuyVipNote both rewrite the
 * same two views, so the last call wins.
 */
package club.bravevex.lovebook.widget.chenxi;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.CommonUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopChenxiBuyVip extends BasePopupWindow {

    /**
     * Translucent black drawn as the backdrop behind the content.
     */
    private int color = Color.parseColor("#cc000000");
    private Context mContext;
    private final Button btn_cancel;
    private final TextView tvNote;
    private boolean isTimeOver;
    private OnBuyVipDismissListener onBuyVipOkListener;

    public PopChenxiBuyVip(Context context) {
        super(context);

        mContext = context;
        setBackgroundColor(color);
        btn_cancel = findViewById(R.id.btn_cancel);
        Button btnBuyVip = findViewById(R.id.btn_buy_vip);
        tvNote = findViewById(R.id.tv_chenxi_buyvip_note);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the time-over state reports back; in the plain cancel state a click just
                // closes the dialog.
                if (isTimeOver) {
                    onBuyVipOkListener.onBuyVipOk();
                }
                dismiss();
            }
        });

        btnBuyVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result from CommonUtils.getUserLocal sends the user to the VIP order
                // page, and false sends them to login; the dialog closes either way.
                if (CommonUtils.getUserLocal(context)) {
                    NavigationController.goToOpenVipOrderActivity();
                } else {
                    NavigationController.goToLogin();
                }
                dismiss();
            }
        });
    }

    /**
     * @param isTimeOver true 时间用光
     */
    public void setTimeOver(boolean isTimeOver) {
        // Kept for the cancel click, which reads the flag only when it fires.
        this.isTimeOver = isTimeOver;
        if (this.isTimeOver) {
            tvNote.setText(mContext.getText(R.string.chenxi_time_over_note));
            btn_cancel.setText(mContext.getText(R.string.ok));
        } else {
            tvNote.setText(mContext.getText(R.string.chenxi_times_over_note));
            btn_cancel.setText(mContext.getText(R.string.cancel));
        }
    }

    /**
     * Rewrites the note and resets the left button to the cancel text but leaves isTimeOver as it
     * was, so an earlier setTimeOver(true) still makes the cancel click notify the listener.
     */
    public void showBuyVipNote() {
        tvNote.setText("快去开通VIP，和大家一起学习吧");
        btn_cancel.setText(mContext.getText(R.string.cancel));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_chenxi_buyvip);
    }

    public void setOnBuyVipDismissListener(OnBuyVipDismissListener listener) {
        onBuyVipOkListener = listener;
    }

    public interface OnBuyVipDismissListener {
        void onBuyVipOk();
    }
}
