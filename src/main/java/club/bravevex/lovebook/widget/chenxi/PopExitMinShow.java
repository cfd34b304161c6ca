/*
 * Shows a dimmed note before leaving a room. It has a title filled from a string resource and one
 * confirm button that calls the optional finish listener and then dismisses. Only the two-argument
 * constructor looks up the title view and wires the button, so setTitle relies on a popup built
 * that way.
 */
package club.bravevex.lovebook.widget.chenxi;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import club.bravevex.lovebook.R;

import razerdp.basepopup.BasePopupWindow;

public class PopExitMinShow extends BasePopupWindow {
    private String titleStr;
    /**
     * Translucent black backdrop, applied by both constructors.
     */
    private int color = Color.parseColor("#cc000000");
    private Context mContext;
    private TextView textView;

    public PopExitMinShow(Context context) {
        super(context);

        mContext = context;
        setBackgroundColor(color);
    }

    public PopExitMinShow(Context context, OnFinishListener onFinishListener) {
        super(context);

        mContext = context;
        setBackgroundColor(color);

        textView = findViewById(R.id.tv_civil_title);
        TextView sureTv = findViewById(R.id.sureTv);

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
                dismiss();
            }
        });

    }

    /**
     * Puts the given title into the placeholder of the exit_room_title format resource, so each
     * room name gets the same sentence around it; the raw value is also kept in titleStr.
     */
    public void setTitle(String title) {
        titleStr = title;
        textView.setText(mContext.getString(R.string.exit_room_title, titleStr));
    }
    
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_exit_room_note);
    }

    public interface OnFinishListener {
        public void onFinish();
    }
}
