/*
 * Replaces LinearLayoutManager's smooth scroll with a LinearSmoothScroller whose time per pixel
 * comes from the adjustable MILLISECONDS_PER_INCH field. setSpeedSlow and setSpeedFast change that
 * field, and the change applies to later smoothScrollToPosition calls.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**
     * After division by density this gives milliseconds per pixel; the default 4 on density 2
     * gives 2 ms per pixel.
     */
    private float MILLISECONDS_PER_INCH = 4.0f;
    private Context contxt;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.contxt = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built on each call, so it uses whatever speed value is set at that
        // moment.
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // The scroller takes its direction toward a target not yet laid out from
                        // this manager.
                        return ScrollSpeedLinearLayoutManger.this
                                .computeScrollVectorForPosition(targetPosition);
                    }

                    /*This returns the milliseconds it takes to
                     * scroll one pixel.
                     * */
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // After setSpeedSlow on density 2: 2 * 0.3 = 0.6, then 0.6 / 2 = 0.3 ms
                        // per pixel, so density cancels out and every screen gets the same rate.
                        return MILLISECONDS_PER_INCH / displayMetrics.density;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public void setSpeedSlow() {
        //自己在这里用density去乘，希望不同分辨率设备上滑动速度相同
        MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 0.3f;
    }

    public void setSpeedFast() {
        // Ten times quicker than setSpeedSlow, giving 0.03 ms per pixel at any density.
        MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 0.03f;
    }

}
