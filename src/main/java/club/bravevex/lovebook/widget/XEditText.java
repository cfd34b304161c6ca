/*
 * Extends the AppCompat EditText with a clear icon in the end compound-drawable slot, shown only
 * while the field is focused and not empty. updateClearButton recomputes that state at
 * construction and after every text change and focus change. onTouchEvent empties the text when a
 * release lands on the icon, and the resulting text change hides the icon again. One TextWatcher
 * also forwards all three text callbacks to the optional OnXTextChangeListener.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear button at the end, shown while the field has focus and holds text.
 * Text changes are also reported to an OnXTextChangeListener.
 */
public class XEditText extends AppCompatEditText {

    public interface OnXTextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    private Drawable clearDrawable;
    private OnXTextChangeListener onXTextChangeListener;

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default attribute keeps the normal EditText look when the
        // view is inflated from XML.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearDrawable != null) {
            // The icon is a square as wide as the text size in px, so it scales with the font.
            // setCompoundDrawables uses these bounds as they are and does not set any of its own.
            int size = (int) getTextSize();
            clearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (onXTextChangeListener != null) {
                    onXTextChangeListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs before the listener is called, so the icon already matches the new text by
                // the time the listener sees it.
                updateClearButton();
                if (onXTextChangeListener != null) {
                    onXTextChangeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onXTextChangeListener != null) {
                    onXTextChangeListener.afterTextChanged(s);
                }
            }
        });
        updateClearButton();
    }

    public void setOnXTextChangeListener(OnXTextChangeListener listener) {
        this.onXTextChangeListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    private void updateClearButton() {
        if (clearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        // The left, top and bottom drawables are passed back unchanged; only the end slot is
        // switched.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on release, only while the icon is shown, and only within the band from the
        // icon's left edge to the view's right edge. For example, width 600, right padding 20 and
        // an icon 40 wide accept x ≥ 540.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable
                && clearDrawable != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            // Returning true skips the EditText's own handling of this release.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
