/*
 * A custom view that fills itself white except for a rounded notch dipping down from the center of
 * its top edge. The shape is rebuilt from the current width and height on every onDraw, so it
 * scales with the view.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class MainBottomView extends View {

    private Paint paint;

    public MainBottomView(Context context) {
        super(context);
        init();
    }

    public MainBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffFFFFFF);
        paint.setStyle(Paint.Style.FILL);
        // Software rendering is set for this view's layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // w1 and s come from integer division before widening to float. For width 1000: w1 = 500,
        // s = 100, h ≈ 66.7; for width 1005, w1 = 502.
        Path path = new Path();
        //The abscissa of the midpoint
        float w1 = getWidth() / 2;
        //The width of the curve is one-tenth of the view
        float s = getWidth() / 10;
        //The height of the curve
        float h = s * 2 / 3;


        path.moveTo(0, 0);
        // The top edge runs straight to two fifths of the width, 400 for width 1000, where the
        // left curve starts.
        path.lineTo(getWidth() / 5 * 2, 0);
        //First you need a reference point
        float borderLeft = w1 - s / 2;

        //control1
        float control1X = borderLeft;
        float control1Y = 0;
        //control2
        float control2X = borderLeft;
        float control2Y = h;
        //endX
        float endX = w1;
        float endY = h;

        // The first curve bends from (400,0) through controls at x = 450 down to the notch bottom
        // at (500, h).
        path.cubicTo(control1X, control1Y, control2X, control2Y, endX, endY);
        //Reference point on the right
        float borderRight = w1 + s / 2;
        //control3
        float control3X = borderRight;
        float control3Y = h;
        //control4
        float control4X = borderRight;
        float control4Y = 0;
        //endX
        float endX2 = w1 + s;
        float endY2 = 0;
        // The mirrored curve rises through controls at x = 550 back to the top edge at (600,0).
        path.cubicTo(control3X, control3Y, control4X, control4Y, endX2, endY2);

        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth(), getHeight());
        // The shape is closed by the fill when drawn, so the left edge needs no explicit line.
        path.lineTo(0, getHeight());
        canvas.drawPath(path, paint);

    }
}
