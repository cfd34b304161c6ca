package club.bravevex.lovebook.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView scroll listener that tells after each scroll whether the list is at its bottom
 * (onBottom) or not (notOnBtm).
 */
public class OnRcvScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView.canScrollVertically(1)) {
            notOnBtm();
        } else {
            onBottom();
        }
    }

    /** The list is scrolled to its end. */
    public void onBottom() {
    }

    /** The list is not at its end. */
    public void notOnBtm() {
    }
}
