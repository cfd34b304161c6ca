/*
 * Offers two ways out of a study room, leaving it or only stopping study, as tappable rows in a
 * popup. Each row calls the matching method of the listener passed to the constructor, if there is
 * one, and then dismisses the popup. With a null listener both rows only close it.
 */
package club.bravevex.lovebook.widget.chenxi;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import club.bravevex.lovebook.R;

import razerdp.basepopup.BasePopupWindow;

public class PopChenxiCloseMic extends BasePopupWindow {
    private Context mContext;
    /**
     * Both click handlers capture this listener, and no setter can replace it later.
     */
    public PopChenxiCloseMic(Context context, OnCloseItemClick onCloseItemClick) {
        super(context);
        mContext = context;
        TextView leaveTv = findViewById(R.id.tv_leave_chenxi);
        TextView stopStudyTv = findViewById(R.id.tv_stop_study);

        leaveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCloseItemClick != null) {
                    onCloseItemClick.onLeaveChenxiClick();
                }
                dismiss();
            }
        });
        stopStudyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCloseItemClick != null) {
                    onCloseItemClick.onStopStudyClick();
                }
                dismiss();
            }
        });
    }
    @Override
    public View onCreateContentView() {
        // Supplies the layout whose row ids the constructor looks up right after super(context).
        return createPopupById(R.layout.pop_chenxi_close_show);
    }

    public interface OnCloseItemClick {
        public void onLeaveChenxiClick();

        public void onStopStudyClick();
    }
}
