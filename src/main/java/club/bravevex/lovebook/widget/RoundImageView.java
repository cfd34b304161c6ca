/*
 * Clips an image view to a rectangle with rounded corners of radius 12 pixels before the image is
 * drawn. onLayout records the current size, and onDraw uses it to trace a closed path of straight
 * edges joined by quadratic corner curves, then clips the canvas to that path. Below API 18 the
 * view uses a software layer, because path clipping is not supported with hardware acceleration
 * there.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {
    float width, height;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping is skipped when either side is 12 or less, so a 10 by 100 view draws unclipped
        // and the corner curves never overlap.
        float r = 12f;
        if (width > r && height > r) {
            Path path = new Path();
            path.moveTo(r, 0);
            path.lineTo(width - r, 0);
            path.quadTo(width, 0, width, r);
            path.lineTo(width, height - r);
            path.quadTo(width, height, width - r, height);
            path.lineTo(r, height);
            path.quadTo(0, height, 0, height - r);
            path.lineTo(0, r);
            path.quadTo(0, 0, r, 0);
            // From API 28 the Region.Op overload is deprecated, and clipPath(Path) already
            // intersects.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                canvas.clipPath(path);
            else
                canvas.clipPath(path, Region.Op.INTERSECT);//取交集

        }
        // Drawn after the clip is set, so the image appears only inside the rounded path.
        super.onDraw(canvas);
    }
}
