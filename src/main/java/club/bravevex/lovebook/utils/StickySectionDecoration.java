/*
 * Item decoration that reserves header space above the first item of each group and draws group
 * headers over the list. The callback maps an adapter position to its group info: getItemOffsets
 * makes the gap, and onDrawOver paints the header view into it. The header of the topmost visible
 * child is pinned to the top padding until that group's last item pushes it up.
 */
package club.bravevex.lovebook.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组吸顶：每组第一项上方留出组头，列表顶部的组头吸顶，组尾把它顶上去
 */
public class StickySectionDecoration extends RecyclerView.ItemDecoration {

    public interface GroupInfoCallback {
        GroupInfo getGroupInfo(int position);
    }

    private final GroupInfoCallback mCallback;
    private final int mHeaderHeight;

    public StickySectionDecoration(Context context, GroupInfoCallback callback) {
        // Default header height is 35dp, multiplied by the screen density and truncated.
        this(context, callback, (int) (35 * context.getResources().getDisplayMetrics().density));
    }

    public StickySectionDecoration(Context context, GroupInfoCallback callback, int headerHeight) {
        this.mCallback = callback;
        this.mHeaderHeight = headerHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || mCallback == null) {
            return;
        }
        GroupInfo info = mCallback.getGroupInfo(position);
        if (info != null && info.isFirstViewInGroup()) {
            // Only a group's first item gets the gap; the header drawn in onDrawOver fills it.
            outRect.top = mHeaderHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mCallback == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int width = parent.getWidth() - parent.getPaddingRight() - left;
        int paddingTop = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            GroupInfo info = mCallback.getGroupInfo(position);
            // The topmost child always gets a header, so its group keeps one even after the
            // group's first item has scrolled off; other children get one only when they start a
            // group.
            if (info == null || info.getV() == null || (i != 0 && !info.isFirstViewInGroup())) {
                continue;
            }
            int top;
            if (i == 0) {
                // The pinned header sits just above the child but never higher than the top
                // padding.
                top = Math.max(paddingTop, child.getTop() - mHeaderHeight);
                // When the top child ends its group, the header follows that child's bottom so it
                // slides up with it: with padding 0, header 105 and bottom 60, top becomes -45.
                if (info.isLastViewInGroup() && child.getBottom() - mHeaderHeight < top) {
                    top = child.getBottom() - mHeaderHeight;
                }
            } else {
                top = child.getTop() - mHeaderHeight;
            }
            drawHeader(c, info.getV(), left, top, width);
        }
    }

    private void drawHeader(Canvas c, View header, int left, int top, int width) {
        // Measures and lays out only when the size differs, so the same header view is not laid
        // out again on every frame.
        if (header.getWidth() != width || header.getHeight() != mHeaderHeight) {
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(mHeaderHeight, View.MeasureSpec.EXACTLY));
            header.layout(0, 0, width, mHeaderHeight);
        }
        // Restore undoes the translation, so later drawing on the canvas is not shifted.
        c.save();
        c.translate(left, top);
        header.draw(c);
        c.restore();
    }
}
