/*
 * Shows a confirmation popup over a dark translucent backdrop and runs a finish action only after
 * the user types the exact word given in the hint. The constructor looks up the child views and
 * wires both buttons. Confirm compares the trimmed input. On a match it hides the error, calls the
 * optional OnFinishListener and dismisses; otherwise it shows an error and stays open.
 * resizeLayout can be called afterwards to give the content block a fixed width.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;

import razerdp.basepopup.BasePopupWindow;

public class PushExitPopup extends BasePopupWindow {
    private final LinearLayout contentLayout;
    private final EditText exitEditText;
    private Context mContext;
    private final TextView alertTextTv;
    private final TextView sureTv;
    private final TextView cancleTv;

    /**
     * ARGB with alpha 0xcc (204 of 255, about 80% opaque) over black, set as the popup backdrop in
     * the constructor.
     */
    private int color = Color.parseColor("#cc000000");


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.push_exit_layout);
    }


    public PushExitPopup(Context context, final OnFinishListener onFinishListener) {
        super(context);
        mContext = context;
        //半透明背景
        setBackgroundColor(color);
        // These fields are final, so each must be assigned once in this constructor.
        sureTv = findViewById(R.id.sureTv);
        contentLayout = findViewById(R.id.contentLayout);
        cancleTv = findViewById(R.id.cancleTv);
        alertTextTv = findViewById(R.id.alertTextTv);
        exitEditText = findViewById(R.id.exitEditText);
        exitEditText.setHint("请输入\"结束\"确认此操作");
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed before the exact comparison, so " 结束 " passes but
                // empty or any other text goes to the error branch.
                if ("结束".equals(exitEditText.getText().toString().trim())) {
                    alertTextTv.setVisibility(View.GONE);
                    // The listener may be null; a correct entry still hides the error and closes
                    // the popup.
                    if (onFinishListener != null) {
                        onFinishListener.onFinish();
                    }
                    // Dismissal comes after the callback, so the listener runs while the popup is
                    // still showing.
                    PushExitPopup.this.dismiss();
                } else {
                    // A wrong entry leaves the popup open with the error text shown until the next
                    // attempt.
                    alertTextTv.setText("请输入正确验证语\"结束\"");
                    alertTextTv.setVisibility(View.VISIBLE);
                }
            }
        });
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushExitPopup.this.dismiss();
            }
        });

    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Vertical translation from 1 to 0 over 100 ms on show; the dismiss animation runs the
        // same values in reverse.
        return getTranslateVerticalAnimation(1, 0, 100);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 100);
    }


    /**
     * 调整内容布局的大小，不让它完全填充至全屏
     */
    public void resizeLayout() {
        // The cast requires contentLayout's parent to be a LinearLayout. Height then wraps the
        // content and width becomes the dp_320 dimension in pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_320);
        contentLayout.setLayoutParams(layoutParams);
    }


    public interface OnFinishListener {
        void onFinish();
    }
}
