/*
 * Draws one dot per real page of a looping ViewPager: white for the current page and translucent
 * for the rest. bindViewPager reads the page count once and keeps two fewer as count. It then
 * registers a listener that maps each selected pager position to a dot index through select. The
 * dots are drawn centred in whatever width the view receives.
 */
package club.bravevex.lovebook.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots for a looping ViewPager whose first and last pages are copies (of the last and the
 * first real page): it shows one dot per real page and highlights the real page in view.
 */
public class PointIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int selected;

    public PointIndicator(Context context) {
        this(context, null);
    }

    public PointIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        gap = radius * 3;
    }

    public void bindViewPager(ViewPager viewPager) {
        // The page count is read only here and kept by the listener, so later changes to the
        // adapter's count are not seen.
        final int pages = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Two pages or fewer give count 0, and then no dots are drawn.
        count = Math.max(pages - 2, 0);
        select(viewPager.getCurrentItem(), pages);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position, pages);
            }
        });
    }

    private void select(int position, int pages) {
        if (count == 0) {
            selected = 0;
        } else if (position <= 0) {
            selected = count - 1;
        } else if (position >= pages - 1) {
            selected = 0;
        } else {
            selected = position - 1;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wrap-content width is count diameters plus count - 1 gaps of three radii, plus padding.
        int width = (int) (count * radius * 2 + Math.max(count - 1, 0) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        float total = count * radius * 2 + (count - 1) * gap;
        // Starts at the centre of the first dot so the whole row is centred. For example, 3 dots
        // of radius 6 px span 36 + 2·18 = 72 px.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
