/*
 * ImageSpan whose drawable is drawn vertically centred on the text's glyph box instead of sitting
 * on the baseline. Only draw is overridden, so the span's width and line-height handling stay
 * those of ImageSpan.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(@NonNull Drawable drawable) {
        super(drawable);
    }

    public CenterAlignImageSpan(@NonNull Context context, @NonNull Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

        Drawable drawable = getDrawable();
        //获取文本的metrics
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // 计算y方向的位移值
        int transY = ((y + fontMetrics.descent + y + fontMetrics.ascent) / 2) - drawable.getBounds().bottom / 2;
        //保存画布之前的状态
        canvas.save();
        //画布位移至文本中心
        canvas.translate(x, transY);
        //绘制
        drawable.draw(canvas);
        //恢复画布之前的状态
        canvas.restore();
    }
}
