package club.bravevex.lovebook.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The country list's letter index (widget.countryCode.WaveSideBar) under the name the old
 * screen and the shared layout use.
 */
public class WaveSideBar extends club.bravevex.lovebook.widget.countryCode.WaveSideBar {

    public WaveSideBar(Context context) {
        super(context);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
