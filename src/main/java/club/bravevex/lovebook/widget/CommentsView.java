/*
 * Renders up to three reply comments as stacked text rows, each reading "author : content" or
 * "author 回复 target : content". The caller hands over a list with setList and then calls
 * notifyDataSetChanged, which clears the children and rebuilds one text view per item through
 * getView; nothing is redrawn until that call. The two span builders tint names and content
 * through a ClickableSpan whose onClick does nothing, while a tap on a whole row goes to the
 * registered onItemClickListener with that row's position and item.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.CommentSecondInfo1;

import java.util.List;

/**
 * describe: 评论部分
 */
public class CommentsView extends LinearLayout {

    /**
     * Held by reference, not copied, so later changes to the caller's list appear only on the next
     * notifyDataSetChanged.
     */
    private List<CommentSecondInfo1> mDatas;
    private Context mContext;
    private onItemClickListener listener;

    public CommentsView(Context context) {
        this(context, null);
    }

    public CommentsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mContext = context;
    }

    public void setList(List<CommentSecondInfo1> datas) {
        mDatas = datas;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Drops every existing row before adding new ones, so repeated calls never duplicate rows; a
     * null or empty list leaves the view empty.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        if (mDatas != null && mDatas.size() > 0) {
            LinearLayout.LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // One LayoutParams instance is shared by all rows. It gives a 10 px bottom gap, which
            // is set to zero when there is a single row; with two items both rows get the gap, the
            // last one included.
            params.setMargins(0, 0, 0, 10);
            if (mDatas.size() == 1){
                params.setMargins(0, 0, 0, 0);
            }
            for (int i = 0; i < mDatas.size(); i++) {
                // Caps the display at three rows: for a list of five, indices 0 to 2 are added and
                // the method returns at index 3.
                if (i >= 3){
                    return;
                }
                View view = getView(i);
                if (view == null) {
                    throw new NullPointerException("listview item layout is null, please check getView()...");
                }
                // Index i keeps the children in list order, matching the position later passed to
                // the click listener.
                addView(view, i, params);
            }
        }
    }

    private View getView(final int position) {
        final CommentSecondInfo1 item = mDatas.get(position);
        String name = item.getCommentNickName();
        // A non-empty comment nickname marks the item as a reply and selects the two-name form
        // below.
        boolean flag = name != null && name.length() > 0;
        EllipsizeTextView textView = new EllipsizeTextView(mContext);
        // getDimension already returns pixels, so the PX unit keeps the size from being scaled a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_12));
        textView.setTextColor(getResources().getColor(R.color.comments_c1));
        // Adds 10 px of extra spacing between lines, with the multiplier left at 1.
        textView.setLineSpacing(10, (float) 1);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String authorName = item.getNickName();
        if (flag) {
            SpannableString author = setClickableSpan(authorName);
            builder.append(author);
            builder.append(" 回复 ");
            SpannableString to = setClickableSpan(name);
            builder.append(to);
        } else {
            SpannableString author = setClickableSpan(authorName);
            builder.append(author);
        }
        // The separator is appended in both forms, just before the content.
        builder.append(" : ");
        SpannableString content = setClickableSpanContent(item, position);
        builder.append(content);
        textView.setText(builder);
        // Hides the highlight that the ClickableSpans would otherwise draw behind tapped text.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        textView.setMovementMethod(new CircleMovementMethod(Color.LTGRAY, Color.LTGRAY));

        // The listener field is read at click time, so a listener set after notifyDataSetChanged
        // still receives taps; with no listener, taps are ignored.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });

        return textView;
    }

    /**
     * 评论内容
     */
    public SpannableString setClickableSpanContent(final CommentSecondInfo1 item, final int position) {
        SpannableString spanableInfo = new SpannableString(item.getCommentContent());
        ClickableSpan clickableSpanAction = new ClickableSpan() {
            @Override
            public void onClick(View view) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The content uses the same color as the row text and loses the default link
                // underline, so only the names stand out.
                ds.setColor(getResources().getColor(R.color.comments_c1));
                ds.setUnderlineText(false);
            }
        };
        spanableInfo.setSpan(clickableSpanAction, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * UI段的评论Item子Item
     */
    public SpannableString setClickableSpan(String itemString) {
        SpannableString spanableInfo = new SpannableString(itemString);
        ClickableSpan clickableSpanAction = new ClickableSpan() {
            @Override
            public void onClick(View view) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Names get the commentUser color and no underline, which sets them apart from the
                // content.
                ds.setColor(getResources().getColor(R.color.commentUser));
                ds.setUnderlineText(false);
            }
        };
        spanableInfo.setSpan(clickableSpanAction, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    public interface onItemClickListener {
        void onItemClick(int position, CommentSecondInfo1 item);
    }
}
