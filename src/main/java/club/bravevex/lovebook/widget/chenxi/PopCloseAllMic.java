/*
 * Asks for confirmation before muting every member, using a confirm row and a cancel row.
 * Confirming calls the listener given to setCloseAllMic and then dismisses; cancel only dismisses.
 * The confirm handler does not check the listener for null, so setCloseAllMic has to be called
 * before that row can be tapped.
 */
package club.bravevex.lovebook.widget.chenxi;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import club.bravevex.lovebook.R;

import razerdp.basepopup.BasePopupWindow;

public class PopCloseAllMic extends BasePopupWindow {

    private OnCloseAllMic closeAllMic;
    public PopCloseAllMic(Context context) {
        super(context);
        initView();
    }

    public void setCloseAllMic(OnCloseAllMic closeAllMic) {
        this.closeAllMic = closeAllMic;
    }

    /**
     * Binds both rows once, just after the base constructor has built the content view.
     */
    private void initView() {

        TextView  closeAllTv = findViewById(R.id.tv_close_all_member);
        TextView cancelTv = findViewById(R.id.tv_cancel);

        closeAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAllMic.onCloseMicClick();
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
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_close_all_mic);
    }

    public interface OnCloseAllMic {
        void onCloseMicClick();
    }
}
