/*
 * Draws a circular progress ring: a full grey circle as the track and a red arc over it.
 * setProgress turns a fraction into a sweep angle and redraws, onMeasure works out the centre and
 * radius from the measured size, and onDraw uses both. The arc starts at the top and grows
 * clockwise.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import club.bravevex.lovebook.R;

public class CircleProgress extends View {

    private Paint paint;
    private Paint bgPaint;
    private float angle;
    private float progress;
    private float centerX; //中心坐标
    private float centerY;
    private float radius; //半径
    /**
     * Pixels taken off the diameter so the 5 px strokes, which straddle the radius, stay inside
     * the view.
     */
    private int padding = 10; //预留的边界尺寸

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    public float getProgress() {
        return progress;
    }

    /**
     * Expects a fraction: 0.25 gives a 90 degree sweep, and 1.0 gives a full ring.
     */
    public void setProgress(float progress) {
        //传进来的是0.几 progress要转换成角度
        this.progress = progress;
        angle = progress * 360f;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();

        // With width 200 and height 150, radius is (150 - 10) / 2 = 70 and the centre is (100,
        // 75).
        radius = 1.0f * (Math.min(width, height) - padding) / 2; //取长宽的最小值,再减去预留边界
        centerX = 1.0f * width / 2;
        centerY = 1.0f * height / 2;
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.red_color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        // Round caps give both ends of the arc rounded tips; the track is a closed circle and
        // needs none.
        paint.setStrokeCap(Paint.Cap.ROUND);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.parseColor("#999999"));
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, bgPaint);
        // A start angle of -90 is 12 o'clock, and useCenter false draws only the arc without
        // wedges to the centre.
        canvas.drawArc(centerX - radius, centerY - radius, centerX + radius, centerY + radius, -90, angle, false, paint);
    }

}
