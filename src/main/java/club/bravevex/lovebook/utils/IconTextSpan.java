/*
 * Draws a short label in a rounded, colored box in place of the spanned characters. getSize
 * reserves the box width plus a right gap. draw paints the box and the label, centered on the
 * surrounding line's font metrics. Both methods measure the label at the span's own text size,
 * independent of the line's paint.
 */
package club.bravevex.lovebook.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * 文字前的圆角色块标签，如"线上"/"线下"
 */
public class IconTextSpan extends ReplacementSpan {

    private final int mTextColor;
    private final int mBgColor;
    private final float mTextSize;
    private final String mText;
    private final float mPadding;
    private final float mRadius;
    private final float mRightMargin;

    /**
     * @param textColorRes 文字颜色资源
     * @param bgColorRes   背景颜色资源
     * @param textSize     文字大小（像素）
     */
    public IconTextSpan(Context context, int textColorRes, int bgColorRes, float textSize, String text) {
        // Padding, corner radius and gap are dp values converted once here. At density 3 they
        // become 12, 6 and 15 pixels.
        float density = context.getResources().getDisplayMetrics().density;
        this.mTextColor = ContextCompat.getColor(context, textColorRes);
        this.mBgColor = ContextCompat.getColor(context, bgColorRes);
        this.mTextSize = textSize;
        this.mText = text;
        this.mPadding = 4 * density;
        this.mRadius = 2 * density;
        this.mRightMargin = 5 * density;
    }

    /**
     * The box width is the label width at mTextSize plus padding on both sides. A fresh Paint
     * keeps the line's paint, with its own size, out of the measurement.
     */
    private float bgWidth() {
        Paint p = new Paint();
        p.setTextSize(mTextSize);
        return p.measureText(mText) + mPadding * 2;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so the line height stays that of the surrounding text. The right
        // margin widens the reserved space but is never painted.
        return (int) (bgWidth() + mRightMargin);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(mBgColor);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(mTextColor);
        textPaint.setTextSize(mTextSize);
        Paint.FontMetrics tfm = textPaint.getFontMetrics();
        float textHeight = tfm.descent - tfm.ascent;
        // 色块与正文同一行居中
        Paint.FontMetrics lfm = paint.getFontMetrics();
        // This is the vertical middle of the surrounding text: the baseline y plus the average of
        // the negative ascent and the descent.
        float centerY = y + (lfm.ascent + lfm.descent) / 2;
        // The box is the label's text height plus a quarter of the padding above and below,
        // centered on that middle.
        float bgTop = centerY - textHeight / 2 - mPadding / 4;
        float bgBottom = centerY + textHeight / 2 + mPadding / 4;
        canvas.drawRoundRect(new RectF(x, bgTop, x + bgWidth(), bgBottom), mRadius, mRadius, bgPaint);
        // The baseline is chosen so that the label's own ascent and descent sit centered on
        // centerY. The label starts one padding in from the box's left edge.
        canvas.drawText(mText, x + mPadding, centerY - (tfm.ascent + tfm.descent) / 2, textPaint);
    }
}
