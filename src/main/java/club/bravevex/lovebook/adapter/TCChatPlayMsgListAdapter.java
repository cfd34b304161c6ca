/*
 * Renders live-room chat messages as translucent rounded bubbles in a ListView that the adapter
 * also scrolls. Callers mutate the shared message list and call notifyDataSetChanged, which
 * redraws the rows and then jumps the ListView to the last row. Each row is built in code once and
 * reused. Binding only rewrites the text, with the sender part tinted yellow.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import club.bravevex.lovebook.dto.msg.TCChatEntity;

import java.util.List;

/**
 * Chat (barrage) list of the live room: one bubble per message, "sender: content" with the
 * sender coloured. The list follows the newest message.
 */
public class TCChatPlayMsgListAdapter extends BaseAdapter {
    private final Context mContext;
    private final ListView mListView;
    private final List<TCChatEntity> mList;

    public TCChatPlayMsgListAdapter(Context context, ListView listView, List<TCChatEntity> list) {
        this.mContext = context;
        this.mListView = listView;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The jump is posted so that it runs after the ListView has taken in the new count.
        // getCount is read again inside the runnable: with 10 messages at run time it selects row
        // 9. An empty list or a missing ListView skips the scroll.
        if (mListView != null && getCount() > 0) {
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    mListView.setSelection(getCount() - 1);
                }
            });
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        TextView textView;
        if (row == null) {
            // Rows are built only when none is recycled. The bubble is the row's only child, which
            // is why a recycled row is read back with getChildAt(0).
            int pad = dp(4);
            row = new LinearLayout(mContext);
            row.setPadding(0, pad, 0, pad);
            textView = new TextView(mContext);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setPadding(dp(8), pad, dp(8), pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0x66000000);
            bg.setCornerRadius(dp(12));
            textView.setBackground(bg);
            row.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            textView = (TextView) row.getChildAt(0);
        }
        TCChatEntity entity = mList.get(position);
        SpannableStringBuilder text = new SpannableStringBuilder();
        String sender = entity.getSenderName();
        // A message without a sender shows only its content, all in white.
        if (!TextUtils.isEmpty(sender)) {
            text.append(sender).append(": ");
            // The span covers the sender and the ": " separator only. For "Ann" it spans 0 to 5.
            // Because it is exclusive at both ends, the content appended after it keeps the
            // default white colour.
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD36A")), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (entity.getContent() != null) {
            text.append(entity.getContent());
        }
        textView.setText(text);
        return row;
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates toward zero. At density 2.0, dp(12) gives 24 and
        // dp(4) gives 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}
