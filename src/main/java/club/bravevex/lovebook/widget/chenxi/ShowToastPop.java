/*
 * Shows a line of text in a popup built from popup_show_toast, and setText can change it at any
 * time. The one-argument constructor closes the popup when fl_toast_show is tapped. The other sets
 * no click handler and takes an OnFinishListener.
 */
package club.bravevex.lovebook.widget.chenxi;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;

import razerdp.basepopup.BasePopupWindow;

public class ShowToastPop extends BasePopupWindow {
    private int color;
    private Context mContext;
    private TextView tv_white_text;


    /**
     * Stores the color without passing it to setBackgroundColor.
     */
    public ShowToastPop(Context context){
        super(context);
        color = Color.parseColor("#cc000000");
        mContext = context;
        FrameLayout fl_toast_show = findViewById(R.id.fl_toast_show);
        tv_white_text = findViewById(R.id.tv_white_text);
        fl_toast_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Both constructors bind tv_white_text, so this works with either form.
     */
    public void setText(String text){
        tv_white_text.setText(text);
    }

    /**
     * Applies the 80% black background and binds tv_white_text. onFinish
     * runs right away during construction, before the popup is shown.
     */
    public ShowToastPop(Context context, OnFinishListener onFinishListener) {
        super(context);
        color = Color.parseColor("#cc000000");
        mContext = context;
        setBackgroundColor(color);
        tv_white_text = findViewById(R.id.tv_white_text);

        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_show_toast);
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
