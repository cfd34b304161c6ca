/*
 * Shows a two-button tip over a dimmed backdrop. Its text depends on a source code given to
 * setTipNoteStr, either FROM_MEMBER_FULL or FROM_BUY_VIP. Confirm passes that code back through
 * OnEnsureClick, so one listener can branch on why the tip was shown, and then dismisses. Cancel
 * only dismisses.
 */
package club.bravevex.lovebook.widget.chenxi;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import club.bravevex.lovebook.R;

import razerdp.basepopup.BasePopupWindow;

public class PopupShowTip extends BasePopupWindow {
    /**
     * Distinct codes, compared only for equality in setTipNoteStr and handed back unchanged on
     * confirm.
     */
    public static final int FROM_MEMBER_FULL = 15165;
    public static final int FROM_BUY_VIP = 15166;

    private final TextView sureTv;
    private final TextView tipNote;
    private int color = Color.parseColor("#cc000000");
    private Context mContext;
    /**
     * Stays -1 until setTipNoteStr runs, so a confirm before that call reports -1.
     */
    private int fromType = -1;

    private OnEnsureClick onEnsureClick;

    public PopupShowTip(Context context) {
        super(context);

        setBackgroundColor(color);
        mContext = context;
        sureTv = findViewById(R.id.confirm);
        TextView cancelTv = findViewById(R.id.cancel);
        tipNote = findViewById(R.id.tv_tip_note);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onEnsureClick != null) {
                    onEnsureClick.onEnsureClick(fromType);
                }
                dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setOnEnsureClick(OnEnsureClick onEnsureClick) {
        this.onEnsureClick = onEnsureClick;
    }

    /**
     * The code is always stored for the confirm callback. For example, FROM_BUY_VIP sets the
     * leave_buy_vip note and the queDing button text. Any other value changes neither text, so the
     * layout's text or an earlier call's text stays.
     */
    public void setTipNoteStr(int type) {
        fromType = type;
        if (type == FROM_MEMBER_FULL) {
            tipNote.setText(mContext.getString(R.string.member_full));
            sureTv.setText(mContext.getString(R.string.learn_by_seat));
        } else if (type == FROM_BUY_VIP) {
            tipNote.setText(mContext.getString(R.string.leave_buy_vip));
            sureTv.setText(mContext.getString(R.string.queDing));
        }
    }
    
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_member_full_pop);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from one full height below over 100 ms; the dismiss animation reverses it.
        return getTranslateVerticalAnimation(1, 0, 100);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 100);
    }

    public interface OnEnsureClick {
        void onEnsureClick(int type);
    }
}
