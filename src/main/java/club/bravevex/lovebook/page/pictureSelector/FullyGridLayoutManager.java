package club.bravevex.lovebook.page.pictureSelector;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid for the picked-pictures list that sits inside a scrolling page: the page scrolls, not the
 * grid.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
