package club.bravevex.lovebook.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * The app's pull-to-refresh header: the classic header (arrow, progress image, state text)
 * without the last-update time line.
 */
public class MyRefreshHeader extends com.scwang.smartrefresh.layout.header.ClassicsHeader {

    public MyRefreshHeader(Context context) {
        this(context, null);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableLastTime(false);
    }

    @Override
    public MyRefreshHeader setSpinnerStyle(SpinnerStyle style) {
        super.setSpinnerStyle(style);
        return this;
    }
}
