/*
 * Gives each item of a grid RecyclerView a vertical gap above it and splits the horizontal gap so
 * every column keeps the same width. It only acts when the layout manager is a GridLayoutManager
 * and the adapter is a BaseQuickAdapter. getItemOffsets converts the dp gaps to pixels through
 * transformGapDefinition while the cached pixel values are still negative. It reads the span count
 * on every call and counts positions from after the adapter's header views, so headers don't shift
 * the column pattern.
 */
package club.bravevex.lovebook.widget.decoration;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

  private BaseQuickAdapter mAdapter;

  /**
   * -1 means the dp gaps have not been converted yet; getItemOffsets runs the conversion while
   * either value is negative.
   */
  private int gapHSizePx = -1;
  private int gapVSizePx = -1;
  /**
   * Inner-side offset for first- and last-column items: gap * (spanCount - 1) / spanCount, e.g. a
   * 30px gap with 3 spans gives 20px.
   */
  private int eachItemHPaddingPx;

  private float gapHorizontalDp;
  private float gapVerticalDp;


  public GridItemDecoration(float gapHorizontalDp, float gapVerticalDp) {
    this.gapHorizontalDp = gapHorizontalDp;
    this.gapVerticalDp = gapVerticalDp;
  }

  private boolean isLastRow(int pos, int spanCount, int itemCount) {
    int lastSpanCount = itemCount % spanCount == 0 ? spanCount : itemCount % spanCount;
    return pos > itemCount - lastSpanCount;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Without a grid layout manager and a BaseQuickAdapter there is no span count or header count
    // to work from, so the default offsets are used.
    if (!(parent.getLayoutManager() instanceof GridLayoutManager) || !(parent.getAdapter() instanceof BaseQuickAdapter)) {
      super.getItemOffsets(outRect, view, parent, state);
      return;
    }
    GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
    BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
    if (mAdapter != adapter) {
      setUpWithAdapter(adapter);
    }
    int spanCount = layoutManager.getSpanCount();

    // 去掉头部后的位置
    int childPosition = parent.getChildAdapterPosition(view) - mAdapter.getHeaderLayoutCount();

    if (gapHSizePx < 0 || gapVSizePx < 0) {
      transformGapDefinition(parent, spanCount);
    }

    outRect.top = gapVSizePx;
    outRect.bottom = 0;
    //最左边
    if (childPosition % spanCount == 0) {
      outRect.left = 0;
      outRect.right = eachItemHPaddingPx;
    } else {
      //最右
      if ((childPosition + 1) % spanCount == 0) {
        outRect.left = eachItemHPaddingPx;
        outRect.right = 0;
      } else {
        //中间列
        outRect.left = gapHSizePx * (childPosition % spanCount) / spanCount;

        // Middle columns share the gap so each item totals the same inner padding; with a 30px gap
        // and 3 spans, column 1 gets left 10 and right 30 - 20 = 10, so 20 + 10 and 10 + 20 each
        // make a 30px gap between columns.
        outRect.right = gapHSizePx - gapHSizePx * (childPosition % spanCount + 1) / spanCount;
      }
    }
  }

  private void setUpWithAdapter(BaseQuickAdapter adapter) {
    mAdapter = adapter;
  }

  private void transformGapDefinition(RecyclerView parent, int spanCount) {
    DisplayMetrics dm = new DisplayMetrics();
    // Display.getMetrics needs API 17, so below that dm stays as constructed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      parent.getDisplay().getMetrics(dm);
    }
    gapHSizePx = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, gapHorizontalDp, dm);
    gapVSizePx = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, gapVerticalDp, dm);
    eachItemHPaddingPx = gapHSizePx * (spanCount - 1) / spanCount;
  }
}
