/*
 * Renders up to three reply comments as stacked text rows inside a vertical LinearLayout. The
 * caller hands over a list with setList and then calls notifyDataSetChanged, which clears every
 * child and builds one EllipsizeTextView per entry through getView; setList alone changes nothing
 * on screen. Each row reads "name : content", or "name 回复 replied-name : content" when the entry
 * carries a reply nickname, with the names and the content coloured by separate ClickableSpans. A
 * tap on a row reports its position and entry to the registered onItemClickListener.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.CommentSecondInfo;

import java.util.List;

public class BookCommentsView extends LinearLayout {

    /**
     * Kept from the constructor so getView can create row views outside any callback that supplies
     * a context.
     */
    private Context mContext;
    /**
     * Set only by setList and read only during notifyDataSetChanged and getView, so it must not
     * change between those two calls.
     */
    private List<CommentSecondInfo> mDatas;
    /**
     * May be null; row clicks are then ignored.
     */
    private onItemClickListener listener;

    public BookCommentsView(Context context) {
        this(context, null);
    }

    public BookCommentsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookCommentsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Vertical so each comment row stacks below the previous one.
        setOrientation(LinearLayout.VERTICAL);
        this.mContext = context;
    }

    public void setList(List<CommentSecondInfo> l) {
        mDatas = l;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds from scratch, so calling it twice never duplicates rows; a null or empty list
     * leaves the view empty.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        if(mDatas!=null && mDatas.size()>0){
            // A single params object is shared by every row, so all rows get the same margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 10);
            // A lone comment gets no bottom margin, while two or three rows each get 10 px below
            // them, including the last one.
            if (mDatas.size() == 1) {
                params.setMargins(0, 0, 0, 0);
            }
            // 最多显示3条
            for (int i = 0; i < mDatas.size(); i++) {
                // Stops at index 2, so a list of 5 entries shows rows 0, 1 and 2 only.
                if(i<3){
                    View item = getView(i);
                    if (item == null) {
                        throw new NullPointerException("listview item layout is null, please check getView()...");
                    }
                    addView(item, i, params);
                }else {
                    break;
                }
            }
        }
    }

    /**
     * Builds one row for mDatas[position]; the position is captured so the click callback reports
     * the same index later.
     */
    private View getView(final int position) {
        final CommentSecondInfo item = mDatas.get(position);
        String name = item.getCommentNickName();
        boolean isShowReply = false;
        // A non-null, non-empty reply nickname switches the row to the reply form; an empty string
        // counts as no reply.
        if(name!=null && name.length()>0){
            isShowReply=true;
        }
        final EllipsizeTextView txt = new EllipsizeTextView(mContext);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sp_12));
        txt.setTextColor(getResources().getColor(R.color.comments_c1));
        // Adds 10 extra pixels between lines with a multiplier of 1, and with at most two lines
        // long content ends in an ellipsis.
        txt.setLineSpacing(10,1);
        txt.setMaxLines(2);
        txt.setEllipsize(TextUtils.TruncateAt.END);
        SpannableStringBuilder words = new SpannableStringBuilder();
        //字体改变颜色
        String userName = item.getNickName();
        // With nickName "A", commentNickName "B" and content "hi", the row becomes "A 回复 B : hi";
        // without B it is "A : hi".
        if(isShowReply){
            words.append(setClickableSpan(userName));
            words.append(" 回复 ");
            words.append(setClickableSpan(name));
        }else {
            words.append(setClickableSpan(userName));
        }
        words.append(" : ");
        words.append(setClickableSpanContent(item,position));
        txt.setText(words);
        //移除点击时的背景色
        txt.setHighlightColor(getResources().getColor(android.R.color.transparent));
        //颜色调
        txt.setMovementMethod(new CircleMovementMethod(0xffcccccc, 0xffcccccc));

        // The whole row is the click target; the span onClick bodies are empty, so this listener
        // is the only thing that reports a tap.
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
        return txt;
    }

    /**
     * 生成评论内容的可点击文本，不带下划线
     *
     * @param item
     * @param position
     */
    public SpannableString setClickableSpanContent(final CommentSecondInfo item, int position) {

        // One span covers the whole content so it is drawn in the comment colour without an
        // underline, in place of the default link styling.
        final SpannableString sStr = new SpannableString(item.getCommentContent());
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置文件颜色
                ds.setColor(getResources().getColor(R.color.comments_c1));
                // 去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps text appended before or after this piece outside the span, so
        // neighbouring parts of the builder keep their own colour.
        sStr.setSpan(span, 0, sStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sStr;
    }

    /**
     * 设置点击事件
     */

    public SpannableString setClickableSpan(final String inputStr) {
        // Used for both the author and the replied-to name, which get the commentUser colour so
        // they stand apart from the content colour.
        final SpannableString spanStr = new SpannableString(inputStr);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置文件颜色
                ds.setColor(getResources().getColor(R.color.commentUser));
                // 去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        };
        spanStr.setSpan(span, 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * Receives the row index (0 to 2) and the entry behind it.
     */
    public interface onItemClickListener {
        public void onItemClick(int position, CommentSecondInfo item);
    }
}
