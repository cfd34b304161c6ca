/*
 * Reserves space after each list item and paints a divider in it, using either a drawable or a
 * solid colored rectangle. The constructor decides the source: draw uses the drawable when one was
 * loaded and the paint otherwise. The orientation picks the side. HORIZONTAL puts a band below
 * each item across the padded width. Any other value puts a band to the right of each item across
 * the padded height.
 */
package club.bravevex.lovebook.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线。orientation 为 HORIZONTAL 时在每项下方画横线（竖向列表），VERTICAL 时在每项右侧画竖线
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private Drawable mDivider;
    private Paint mPaint;
    private int mDividerHeight;

    /**
     * @param drawableId 分割线图片，粗细取其固有高度/宽度
     */
    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        this.mOrientation = orientation;
        // If the drawable cannot be loaded, mDivider is null and mDividerHeight stays 0, so no
        // space is reserved and nothing is drawn.
        this.mDivider = ContextCompat.getDrawable(context, drawableId);
        if (mDivider != null) {
            // Thickness comes from the drawable's intrinsic height for a bottom line, or its
            // intrinsic width for a side line. Drawables without an intrinsic size report -1, so
            // the fallback of 1 pixel keeps the line visible.
            mDividerHeight = orientation == LinearLayoutManager.HORIZONTAL
                    ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
            if (mDividerHeight < 0) {
                mDividerHeight = 1;
            }
        }
    }

    /**
     * @param dividerHeight 粗细（像素）
     * @param dividerColor  颜色值
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.mOrientation = orientation;
        this.mDividerHeight = dividerHeight;
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mPaint.setColor(dividerColor);
        this.mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // Every item gets the offset, including the last one, so a divider also follows the
            // final item.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The cast expects RecyclerView layout params. The margin is added so the divider
            // starts just past the item's margin, inside the space that getItemOffsets reserved.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                int top = child.getBottom() + params.bottomMargin;
                // The line spans the list's width minus its side padding. In a 1080-pixel list
                // with 16 pixels of padding on each side, it runs from 16 to 1064.
                draw(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerHeight);
            } else {
                int left = child.getRight() + params.rightMargin;
                draw(c, left, parent.getPaddingTop(), left + mDividerHeight, parent.getHeight() - parent.getPaddingBottom());
            }
        }
    }

    /**
     * The drawable takes priority when present. mPaint exists only when the color constructor was
     * used, and with neither, nothing is drawn.
     */
    private void draw(Canvas c, int left, int top, int right, int bottom) {
        if (mDivider != null) {
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        } else if (mPaint != null) {
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
