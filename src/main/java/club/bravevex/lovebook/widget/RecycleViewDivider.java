package club.bravevex.lovebook.widget;

import android.content.Context;

/**
 * Same list divider as utils.RecycleViewDivider, under the name the older screens import.
 */
public class RecycleViewDivider extends club.bravevex.lovebook.utils.RecycleViewDivider {

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        super(context, orientation, drawableId);
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        super(context, orientation, dividerHeight, dividerColor);
    }
}
