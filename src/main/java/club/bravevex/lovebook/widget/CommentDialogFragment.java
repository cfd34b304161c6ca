/*
 * Shows a bottom-anchored comment input and hands the trimmed text to the host activity, which
 * must implement DialogFragmentDataCallback; the host supplies the hint and receives the result.
 * onCreateDialog sets up the window and chooses the length limit: 140 by default, 300 inside
 * XueFaDetailActivity, or the "_length" argument, which overrides both. It also requests the
 * keyboard and attaches the watcher that switches the send button, background and counter. Sending
 * checks for a fast repeat click, enforces a 20-character minimum when the limit is lENGTHVALUE,
 * then passes the text back, hides the keyboard and dismisses. Touching the dialog's decor view
 * also hides the keyboard.
 */
package club.bravevex.lovebook.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.page.clockDetail.DialogFragmentDataCallback;
import club.bravevex.lovebook.page.xuefa.XueFaDetailActivity;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.ToastManager;

public class CommentDialogFragment extends DialogFragment implements View.OnClickListener {
    private EditText commentEditText;
    private InputMethodManager inputMethodManager;
    private DialogFragmentDataCallback dataCallback;
    private android.widget.TextView comments_tv;
    /**
     * Argument key for the length limit; passing lENGTHVALUE (1000) also switches on the
     * 20-character minimum when sending.
     */
    public static final String lENGTHKEY = "_length";
    public static final int lENGTHVALUE = 1000;
    private LinearLayout linearLayout;
    private TextView comments_num;
    /**
     * Besides setting any LengthFilter, this value drives the counter text and the too-long toast.
     */
    private int maxLength = 140;

    @Override
    public void onAttach(Context context) {
        // Fails fast on attach, because fillEditText later casts the activity to
        // DialogFragmentDataCallback.
        if (!(getActivity() instanceof DialogFragmentDataCallback)) {
            throw new IllegalStateException("DialogFragment 所在的 activity 必须实现 DialogFragmentDataCallback 接口");
        }
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The BottomDialog style, bottom gravity and MATCH_PARENT width together make the dialog a
        // full-width sheet at the bottom of the screen.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fragment_comment_layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        commentEditText = (EditText) dialog.findViewById(R.id.edit_comment);
        comments_tv = (TextView) dialog.findViewById(R.id.comments_tv);
        comments_num = (TextView) dialog.findViewById(R.id.comments_num);
        linearLayout = (LinearLayout) dialog.findViewById(R.id.linearLayout);
        // Only this branch and the argument branch install a LengthFilter; without either, the 140
        // default is used only by the counter and the toast.
        if (getActivity() != null && getActivity() instanceof XueFaDetailActivity) {
            // 如果是学法活动传进来
            maxLength = 300;
            commentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) {
            }});
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // This check runs after the XueFaDetailActivity branch, so an argument replaces both
            // maxLength and the filter; for example, "_length" set to 1000 gives a 1000-character
            // limit and turns on the 20-character minimum.
            if (arguments.containsKey(lENGTHKEY)) {
                // 设置最大长度
                maxLength = arguments.getInt(lENGTHKEY);
                commentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) {
                }});
            }
        }
        // Runs before the watcher is attached, so the initial setup does not go through
        // afterTextChanged.
        fillEditText();
        setSoftKeyboard();
        commentEditText.addTextChangedListener(mTextWatcher);
        comments_tv.setOnClickListener(this);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is already available here because DialogFragment creates the dialog in
        // onCreateDialog before calling onCreateView.
        initSoftInputListener();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void fillEditText() {
        dataCallback = (DialogFragmentDataCallback) getActivity();
        // The callback's text is used only as the hint, so the field starts empty and the cursor
        // position works out to 0; an empty callback text keeps send disabled until the user
        // types.
        commentEditText.setHint(dataCallback.getCommentText());
        // 将光标移至文字末尾
        commentEditText.setSelection(commentEditText.getText().toString().trim().length());
        if (dataCallback.getCommentText().length() == 0) {
            comments_tv.setEnabled(false);
            comments_tv.setSelected(false);
        }
    }

    private void setSoftKeyboard() {
        commentEditText.setFocusable(true);
        commentEditText.setFocusableInTouchMode(true);
        commentEditText.requestFocus();
        // showSoftInput can fail before the window is attached, so it is retried on each layout
        // pass until it reports success, and the listener then removes itself.
        commentEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                inputMethodManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    boolean isOpen = inputMethodManager.showSoftInput(commentEditText, 0);
                    if (isOpen) {
                        commentEditText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comments_tv:
                // Ignores repeat taps that CommonUtils treats as too quick, so one comment is not
                // submitted twice.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                // 最大长度为 lENGTHVALUE 时要求至少 20 个字
                if (maxLength == lENGTHVALUE) {
                    // The length is measured before trimming; with a limit of 1000, a 15-character
                    // entry shows the toast and the dialog stays open.
                    if (commentEditText.getText().toString().length() < 20) {
                        ToastManager.getInstance().show(getActivity().getResources().getString(R.string.textLengthLeast20));
                        return;
                    }
                }
                dataCallback.setCommentText(commentEditText.getText().toString().trim());
                hideSoftKeyboard();
                dismiss();
                break;
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each reference is checked, since the focused view or its window token can already be
        // gone when this runs.
        if (getDialog().getCurrentFocus() != null && getDialog().getCurrentFocus().getWindowToken() != null && imm != null) {
            imm.hideSoftInputFromWindow(getDialog().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * 触摸时隐藏输入法
     */
    private void initSoftInputListener() {
        getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (getDialog().getCurrentFocus() != null && getDialog().getCurrentFocus().getWindowToken() != null) {
                        // Flag 2 has the same value as InputMethodManager.HIDE_NOT_ALWAYS, the
                        // flag hideSoftKeyboard passes.
                        imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), 2);
                    }
                }
                // Returning false lets the touch continue to the dialog's own views after the
                // keyboard is hidden.
                return false;
            }
        });
    }

    /**
     * 添加监听器
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the sequence passed to beforeTextChanged; afterTextChanged reads its length for
        // the counter and the limit check.
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // With text present, send is enabled and the background changes shape; the counter
            // shows only once the text wraps to a second line. For example, 25 characters with a
            // limit of 140 reads "25/140", and reaching 140 shows the too-long toast.
            if (temp.length() > 0) {
                linearLayout.setBackground(getResources().getDrawable(R.drawable.shape_comment));
                comments_tv.setEnabled(true);
                comments_tv.setClickable(true);
                comments_tv.setSelected(true);
                // 判断当前输入内容是否超过一行
                if(commentEditText.getLineCount()>=2){
                    comments_num.setVisibility(View.VISIBLE);
                }else{
                    comments_num.setVisibility(View.GONE);
                }
                comments_num.setText(temp.length() + "/" + maxLength);
                // 判断输入长度为最大时 进行提示
                if (temp.length() >= maxLength) {
                    ToastManager.getInstance().show(getActivity().getResources().getString(R.string.textLengthMost));
                }
            } else {
                // Clearing the field disables send, restores the rounded background and hides the
                // counter, resetting it to 0.
                linearLayout.setBackground(getResources().getDrawable(R.drawable.shape_comment_round));
                comments_tv.setEnabled(false);
                comments_tv.setSelected(false);
                comments_num.setText("0/" + maxLength);
                comments_num.setVisibility(View.GONE);
            }
        }
    };

}
