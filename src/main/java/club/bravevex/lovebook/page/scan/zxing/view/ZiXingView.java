package club.bravevex.lovebook.page.scan.zxing.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The scan screen's picture area (shown over the camera preview); a plain image view here.
 */
public class ZiXingView extends AppCompatImageView {

    public ZiXingView(Context context) {
        super(context);
    }

    public ZiXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
