/*
 * RecyclerView item decoration that spaces items of a vertical StaggeredGridLayoutManager.
 * getItemOffsets gives the first row a top gap and every item a bottom gap, and splits the
 * horizontal gaps between columns from mDividerHeight. The three constructors choose the gap size
 * and what would be painted: the theme's listDivider drawable, a given drawable sized by its
 * intrinsic height, or a coloured Paint with a given height. drawHorizontal and drawVertical place
 * bars under or beside each visible child using those same fields, while onDraw only calls the
 * superclass.
 */
package club.bravevex.lovebook.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridViewDivider extends RecyclerView.ItemDecoration {
    /**
     * Attribute list for obtainStyledAttributes; index 0 is the theme's listDivider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;
    private Paint mPaint;
    /**
     * Gap size in pixels used for every offset and bar thickness; the other constructors replace
     * it with the drawable's intrinsic height or an explicit height.
     */
    private int mDividerHeight = 2;//分割线高度，默认为2px
    /**
     * 列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL
     */
    private int mOrientation;


    /**
     * 默认分隔线
     *
     * @param orientation 列表方向
     */
    public GridViewDivider(Context context, int orientation) {
        // Only the two LinearLayoutManager orientation constants are accepted; any other value
        // throws before any field is set.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * 自定义分隔线
     *
     * @param orientation 列表方向
     * @param drawableId  分隔线图片
     */
    public GridViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        // Replaces the theme drawable loaded by this(...) and takes the gap size from the new
        // drawable's intrinsic height.
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mDividerHeight = mDivider.getIntrinsicHeight();
    }

    /**
     * 自定义分隔线
     *
     * @param orientation   列表方向
     * @param dividerHeight 分隔线高度
     * @param dividerColor  分隔线颜色
     */
    public GridViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // this(...) has already loaded the theme divider, so mDivider stays non-null here and the
        // helpers below would draw both the drawable and the paint rectangle.
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 获取分隔线尺寸
     *
     * @param outRect Item对应的Rect
     * @param view    Item的view
     * @param parent  RecyclerView
     * @param state   RecyclerView的状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Requires a StaggeredGridLayoutManager with StaggeredGridLayoutManager.LayoutParams on
        // each child; any other manager makes these casts throw ClassCastException.
        final StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
        final StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view
                .getLayoutParams();
        int spanCount = layoutManager.getSpanCount();
        int itemPosition = parent.getChildLayoutPosition(view);
        // Horizontal staggered layouts get no offsets beyond the zero rect left by the superclass
        // call.
        if (layoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
            //如果是第一行，顶部绘制分割线
            if (itemPosition < spanCount) {
                outRect.top = mDividerHeight;
            }
            //设置左右的padding
            if (1 == spanCount) {
                // A single column gets the full gap on both sides.
                outRect.left = mDividerHeight;
                outRect.right = mDividerHeight;
            } else {
                // Left shrinks and right grows with the span index, so each item's insets sum to
                // about mDividerHeight*(spanCount+1)/spanCount; with height 2 and 3 spans, int
                // truncation gives left/right of 2/0, 1/1 and 0/2 for span indexes 0, 1 and 2.
                outRect.left = (int) (mDividerHeight * (((float) (spanCount - params.getSpanIndex())) / spanCount));
                outRect.right = (int) (
                        (float) mDividerHeight * (spanCount + 1) / spanCount - outRect.left);
            }
            //底部绘制分割线
            outRect.bottom = mDividerHeight;
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The bar starts below the child's bottom margin, spans the parent's width minus its
            // left and right padding, and is mDividerHeight thick.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            // When both a drawable and a paint are set, the rectangle is painted over the
            // drawable.
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The bar starts just right of the child's right margin and runs the parent's height
            // minus its top and bottom padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
