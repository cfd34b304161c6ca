/*
 * A popup for editing a sign-in text line. A counter appears once the text wraps past one line.
 * Saving hands the text to the listener, hides the keyboard and closes the popup. The keyboard is
 * hidden through the anchor view passed in, and again on dismiss through the text field's own
 * window token.
 */
package club.bravevex.lovebook.page.signIn.pop;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import club.bravevex.lovebook.R;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;

public class EditWordsPop extends BasePopupWindow {

    private TextView editsign_word;
    private Context mContext;
    private OnTextShowListener onTextShowListener;
    /**
     * Semi-transparent black backdrop drawn behind the popup content.
     */
    private int color = Color.parseColor("#cc000000");
    private View view;
    /**
     * Input method manager used by hideSoftView with the anchor view.
     */
    private InputMethodManager imm;

    /**
     * The view argument is only used as the target of keyboard show and hide calls; initView looks
     * views up by id, so it depends on the content view from onCreateContentView being in place.
     */
    public EditWordsPop(Context context, View view) {
        super(context);
        this.mContext = context;
        this.view = view;
        initView(context);
    }

    /**
     * Text is applied only if initView found the field; otherwise the call does nothing.
     */
    public void setEditsign_word(String text) {
        if (editsign_word != null) {
            editsign_word.setText(text);
            return;
        }
    }


    private void initView(Context context) {
        setBackgroundColor(color);

        editsign_word = (TextView) findViewById(R.id.editsign_word);
        TextView tv_save_words = (TextView) findViewById(R.id.tv_save_words);
        TextView tv_edit_num = (TextView) findViewById(R.id.tv_edit_num);
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        editsign_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is shown only while the text spans more than one line. It reads
                // length over 50, so 12 characters show "12/50". The limit itself is not enforced
                // here.
                if (editsign_word.getLineCount() > 1) {
                    tv_edit_num.setVisibility(View.VISIBLE);
                } else {
                    tv_edit_num.setVisibility(View.GONE);
                }
                tv_edit_num.setText(editsign_word.getText().length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Saving passes the current text out only when a listener is set; the keyboard is hidden
        // and the popup dismissed either way.
        tv_save_words.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onTextShowListener != null) {
                    onTextShowListener.onTextShow(editsign_word.getText().toString());
                }
                hideSoftView();
                dismiss();
            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftView() {
        // Forces the keyboard onto the anchor view, then immediately hides it using the same
        // view's window token.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_edit_sign_words);
    }


    /**
     * Dismissal hides the keyboard twice: once via the anchor view, then with a fresh manager on
     * the text field's window token.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        hideSoftView();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editsign_word.getWindowToken(), 0);
    }

    public void setOnTextShowListener(OnTextShowListener onTextShowListener) {
        this.onTextShowListener = onTextShowListener;
    }

    public void setOnDismissListener(@NotNull PopupWindow.OnDismissListener onDismissListener) {
    }


    /**
     * Receives the full text of the field when save is tapped.
     */
    public interface OnTextShowListener {
        void onTextShow(String result);
    }


}
