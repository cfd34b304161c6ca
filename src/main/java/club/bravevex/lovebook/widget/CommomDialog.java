/*
 * Builds and runs a two-button confirm dialog. Callers chain the setters, which only store values,
 * then show it. onCreate runs on the first show: it uses the custom layout if that layout has
 * content and confirm views, and otherwise builds one in code. It then copies the title, content,
 * button names, underline and one-button settings into the views. Both buttons route through
 * onClick, which reports the choice to OnCloseListener; cancel dismisses the dialog itself, while
 * confirm leaves closing to the listener.
 */
package club.bravevex.lovebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;

/**
 * Confirm dialog: optional title, a content text, and a cancel and a confirm button. Both
 * buttons report to OnCloseListener (confirm true/false); cancel also dismisses. A custom
 * layout may be set; it must hold R.id.title, R.id.content, R.id.cancel and R.id.confirm.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public interface OnContentListener {
        void onClick(Dialog dialog);
    }

    private final String content;
    private final OnCloseListener listener;
    private OnContentListener contentListener;
    private String title;
    private String positiveName;
    private String negativeName;
    /**
     * Layout resource id; 0, the default, selects the layout built by buildDefaultLayout.
     */
    private int customLayout;
    private boolean underline;
    private boolean oneButton;

    /**
     * The content text and close listener are fixed for the dialog's life; with a null listener
     * the buttons report nothing and only cancel still closes the dialog.
     */
    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Like the other setters it only stores the value and returns this for chaining; onCreate
     * reads it once, so it has to be set before the first show.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    public CommomDialog setCustomLayout(int layoutId) {
        this.customLayout = layoutId;
        return this;
    }

    /** Whether a touch outside the dialog closes it. */
    public CommomDialog setOutSideDismiss(boolean dismiss) {
        setCanceledOnTouchOutside(dismiss);
        return this;
    }

    /** Underlines the content text. */
    public CommomDialog setUndline(boolean underline) {
        this.underline = underline;
        return this;
    }

    /** Only the confirm button is shown. */
    public CommomDialog setOneButton(boolean oneButton) {
        this.oneButton = oneButton;
        return this;
    }

    public CommomDialog setContentClick(OnContentListener listener) {
        this.contentListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps are off by default; because this runs on the first show, only a
        // setOutSideDismiss call made after that turns them back on.
        setCanceledOnTouchOutside(false);
        View root = null;
        if (customLayout != 0) {
            root = getLayoutInflater().inflate(customLayout, null);
            // A custom layout without content or confirm views is dropped in favour of the
            // built-in one, so the lookups of those two ids below never return null.
            if (root.findViewById(R.id.content) == null || root.findViewById(R.id.confirm) == null) {
                root = null;
            }
        }
        if (root == null) {
            root = buildDefaultLayout();
        }
        setContentView(root);
        // Title and cancel may be absent from a custom layout, so both are null-checked below.
        TextView titleTv = root.findViewById(R.id.title);
        TextView contentTv = root.findViewById(R.id.content);
        TextView cancelTv = root.findViewById(R.id.cancel);
        TextView confirmTv = root.findViewById(R.id.confirm);

        contentTv.setText(content);
        if (underline) {
            contentTv.getPaint().setFlags(contentTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        if (contentListener != null) {
            contentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentListener.onClick(CommomDialog.this);
                }
            });
        }
        if (titleTv != null) {
            // A null or empty title hides the title view instead of leaving an empty padded gap.
            if (TextUtils.isEmpty(title)) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setText(title);
                titleTv.setVisibility(View.VISIBLE);
            }
        }
        // Without a name the button keeps its layout text, which is the platform OK string in the
        // built-in layout.
        if (!TextUtils.isEmpty(positiveName)) {
            confirmTv.setText(positiveName);
        }
        confirmTv.setOnClickListener(this);
        if (cancelTv != null) {
            if (!TextUtils.isEmpty(negativeName)) {
                cancelTv.setText(negativeName);
            }
            // With oneButton the cancel view is hidden but still wired, so only confirm can be
            // tapped.
            cancelTv.setVisibility(oneButton ? View.GONE : View.VISIBLE);
            cancelTv.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, so a custom layout must use R.id.cancel and R.id.confirm for
        // its buttons to react.
        if (v.getId() == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            dismiss();
        } else if (v.getId() == R.id.confirm) {
            // Confirm does not dismiss; the listener decides whether and when to close.
            if (listener != null) {
                listener.onClick(this, true);
            }
        }
    }

    private View buildDefaultLayout() {
        Context context = getContext();
        // 20 dp of padding, e.g. 40 px on a density-2 screen.
        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(dp(280));

        TextView titleTv = new TextView(context);
        titleTv.setId(R.id.title);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setPadding(pad, pad, pad, 0);
        root.addView(titleTv);

        TextView contentTv = new TextView(context);
        contentTv.setId(R.id.content);
        contentTv.setGravity(Gravity.CENTER);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentTv.setTextColor(Color.parseColor("#666666"));
        contentTv.setPadding(pad, pad, pad, pad);
        root.addView(contentTv);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // A 1 px high divider between the content and the button row.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        TextView cancelTv = new TextView(context);
        cancelTv.setId(R.id.cancel);
        cancelTv.setText(android.R.string.cancel);
        TextView confirmTv = new TextView(context);
        confirmTv.setId(R.id.confirm);
        confirmTv.setText(android.R.string.ok);
        // Both buttons get zero width with weight 1, so they split the row equally, each 48 dp
        // high.
        for (TextView button : new TextView[]{cancelTv, confirmTv}) {
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            buttons.addView(button, new LinearLayout.LayoutParams(0, dp(48), 1f));
        }
        cancelTv.setTextColor(Color.parseColor("#999999"));
        confirmTv.setTextColor(Color.parseColor("#0AAFA7"));
        root.addView(buttons);
        return root;
    }

    /**
     * Converts dp to px with the screen density and truncates the result, e.g. 280 dp at density
     * 1.5 gives 420 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
