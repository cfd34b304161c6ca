/*
 * Expandable list that measures its full content height, for nesting inside a scrolling parent.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 *避免嵌套的ListView只显示一行
 */
public class CustomExpandableListView extends ExpandableListView {

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size shifted right by two fits a MeasureSpec's 30-bit size field; AT_MOST lets every row
        // count.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }

}
