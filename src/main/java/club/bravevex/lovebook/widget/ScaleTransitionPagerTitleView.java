/*
 * Extends a colour-transition pager title so the tab being entered grows to full size and turns
 * bold, while the one being left shrinks toward mMinScale and turns normal. Both follow the swipe
 * fraction and scale around the bottom centre.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float mMinScale = 0.9f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Pivot at the horizontal centre and the bottom edge keeps scaled text anchored to the
        // bottom; getWidth() / 2 is integer division.
        setPivotX(getWidth() / 2);
        setPivotY(getHeight());
        // Rises linearly from mMinScale at 0 to 1 at 1; with 0.9 and enterPercent 0.5 the scale is
        // 0.95.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }


    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        setPivotX(getWidth() / 2);
        setPivotY(getHeight());
        // Falls from 1 at 0 to mMinScale at 1; with 0.9 and leavePercent 0.5 the scale is 0.95.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    public float getMinScale() {
        return mMinScale;
    }

    /**
     * Takes effect on the next onEnter or onLeave call.
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
