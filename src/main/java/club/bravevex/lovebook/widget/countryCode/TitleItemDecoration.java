/*
 * Decorates a RecyclerView of SortModel rows with grey section bars, where a section is a run of
 * adjacent rows with the same getLetters value. getItemOffsets reserves one bar's height above
 * each section's first row, and onDraw paints the bar into that gap. onDrawOver paints the section
 * of the top visible row over the list, so it stays pinned. Positions index mData directly, so it
 * has to hold the adapter's rows in the adapter's order.
 */
package club.bravevex.lovebook.widget.countryCode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.dto.CountryCode.SortModel;

import java.util.List;

/**
 * Section titles for the country list: a bar with the section (first letter, or e.g. "热门")
 * above the first row of each section, and the current section pinned at the top.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {

    private final List<SortModel> mData;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private final int titleHeight;
    private final int textPadding;

    public TitleItemDecoration(Context context, List<SortModel> data) {
        mData = data;
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
        bgPaint.setColor(Color.parseColor("#F2F2F2"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    private String sectionOf(int position) {
        String letters = mData.get(position).getLetters();
        // A null letters value counts as the empty section, so adjacent null rows share one bar
        // and the equals check never meets null.
        return letters == null ? "" : letters;
    }

    private boolean isFirstOfSection(int position) {
        // Row 0 always starts a section. Because sections are runs, a letter that appears again
        // after a different one gets a second bar.
        return position == 0 || !sectionOf(position).equals(sectionOf(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views being removed report NO_POSITION (-1); the range check skips them as well as rows
        // beyond mData.
        int position = parent.getChildAdapterPosition(view);
        if (position >= 0 && position < mData.size() && isFirstOfSection(position)) {
            outRect.set(0, titleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position >= 0 && position < mData.size() && isFirstOfSection(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bar's bottom sits at the child's top minus its top margin, which is exactly
                // the gap reserved in getItemOffsets.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - titleHeight, sectionOf(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position < 0 || position >= mData.size()) {
            return;
        }
        int top = parent.getPaddingTop();
        // The next section's title pushes the pinned one up.
        if (position + 1 < mData.size() && isFirstOfSection(position + 1)
                && first.getBottom() < top + titleHeight) {
            // Example: titleHeight 90, no top padding and a first row whose bottom is at 60 give
            // top = -30, so the pinned bar slides partly out of view.
            top = first.getBottom() - titleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, sectionOf(position));
    }

    private void drawTitle(Canvas c, int left, int right, int top, String title) {
        c.drawRect(left, top, right, top + titleHeight, bgPaint);
        textPaint.getTextBounds(title, 0, title.length(), bounds);
        // The baseline is the bar's middle plus half the text's bound height, which centres glyphs
        // that have no descenders.
        c.drawText(title, left + textPadding, top + titleHeight / 2f + bounds.height() / 2f, textPaint);
    }
}
