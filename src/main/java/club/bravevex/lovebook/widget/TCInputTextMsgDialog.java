/*
 * Builds a one-line chat input with a send button entirely in code and shows it as a full-width
 * dialog at the bottom of the window. onCreate creates the views and wires both the button and the
 * keyboard's send action to send(). send() passes the trimmed text to the listener, empties the
 * field and dismisses. Because dismiss is overridden, every dismiss call hides the soft keyboard
 * before the dialog closes.
 */
package club.bravevex.lovebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Chat input at the bottom of a live room: a text field and a send button. Send (button or the
 * keyboard's send key) hands the text to the OnTextSendListener, clears the field and closes the
 * dialog.
 */
public class TCInputTextMsgDialog extends Dialog {

    public interface OnTextSendListener {
        void onTextSend(String msg, boolean tanmuOpen);
    }

    private EditText messageEt;
    /**
     * Optional; when null, send() still clears the field and closes the dialog, but the text goes
     * nowhere.
     */
    private OnTextSendListener mOnTextSendListener;

    public TCInputTextMsgDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        this.mOnTextSendListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // A LinearLayout is horizontal by default, so the field and the button sit side by side
        // inside 10dp of padding.
        int pad = dp(10);
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        messageEt = new EditText(context);
        messageEt.setSingleLine(true);
        // A single line plus IME_ACTION_SEND makes the keyboard offer a send key instead of a
        // newline; the editor listener below handles it.
        messageEt.setImeOptions(EditorInfo.IME_ACTION_SEND);
        messageEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 gives the field all the width left over after the button takes its
        // wrap-content size.
        root.addView(messageEt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        TextView sendTv = new TextView(context);
        sendTv.setText("发送");
        sendTv.setGravity(Gravity.CENTER);
        sendTv.setTextColor(Color.WHITE);
        sendTv.setBackgroundColor(Color.parseColor("#0AAFA7"));
        sendTv.setPadding(dp(14), dp(6), dp(14), dp(6));
        LinearLayout.LayoutParams sendLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        sendLp.leftMargin = pad;
        root.addView(sendTv, sendLp);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // Bottom gravity and MATCH_PARENT width stretch the dialog along the bottom edge
            // instead of leaving it at the default centred size.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        messageEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    // Returning true consumes the send action; any other action falls through to
                    // the default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private void send() {
        // The text is trimmed and passed on even when it ends up empty, and the second argument is
        // always false here. For example, "  hi " arrives as "hi".
        String msg = messageEt.getText().toString().trim();
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg, false);
        }
        messageEt.setText("");
        dismiss();
    }

    @Override
    public void dismiss() {
        // messageEt stays null until onCreate has run, so dismissing a dialog that was never built
        // skips the keyboard step. Otherwise the keyboard is hidden before super.dismiss, while
        // the field still has the shown window's token.
        if (messageEt != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(messageEt.getWindowToken(), 0);
            }
        }
        super.dismiss();
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates: 10dp at density 2.75 is 27.5 px, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
