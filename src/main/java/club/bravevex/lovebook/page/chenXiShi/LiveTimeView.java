/*
 * Shows a compact badge with a round avatar, a text label and one of two mic icons;
 * LiveSubVideoView uses it as its nickname and mic overlay. The two-argument constructor inflates
 * view_live_time and caches the children. The text and icon setters ignore empty input, so the
 * previous value stays visible. setExpose rebuilds sizes, paddings and text size for three
 * layouts. It edits LayoutParams the children already hold, so it has to run after inflation.
 */
package club.bravevex.lovebook.page.chenXiShi;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.utils.ImageLoader;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class LiveTimeView extends FrameLayout {
    private TextView tvTimeShow;
    private ImageView imageView;

    public LiveTimeView(Context context) {
        super(context);
    }

    public LiveTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_live_time, this);

        rl_live_time = (RelativeLayout) findViewById(R.id.rl_live_time);
        tvTimeShow = (TextView) findViewById(R.id.tv_live_time);
        imageView = (ImageView) findViewById(R.id.iv_live_icon);

        tv_mic_open = (ImageView) findViewById(R.id.tv_mic_open);
        tv_mic_close = (ImageView) findViewById(R.id.tv_mic_close);
    }

    private ImageView tv_mic_open;
    private ImageView tv_mic_close;


    /**
     * Both icons are hidden first, so exactly one ends up visible whatever state earlier calls
     * left behind.
     */
    public void setMuteMic(boolean isMic) {
        tv_mic_open.setVisibility(GONE);
        tv_mic_close.setVisibility(GONE);
        if (isMic) {
            tv_mic_open.setVisibility(VISIBLE);
        } else {
            tv_mic_close.setVisibility(VISIBLE);
        }
    }

    /**
     * A null or empty URL returns early and keeps the image already shown. Otherwise the URL goes
     * to ImageLoader.loadRoundImage along with the kwz mipmap and a white color.
     */
    public void setLiveIcon(String icon) {
        if (TextUtils.isEmpty(icon))
            return;
        ImageLoader.loadRoundImage(icon, imageView, R.mipmap.kwz,
                2, ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * Empty text returns early, so the previous nickname stays rather than being cleared.
     */
    public void setLiveText(String text) {
        if (TextUtils.isEmpty(text))
            return;
        tvTimeShow.setText(text);
    }

    public LiveTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private RelativeLayout rl_live_time;

    /**
     * Three size sets: exposed with chatMode 1004, exposed with any other mode, and not exposed,
     * which ignores chatMode. Passing -1 as the text view's width makes initViewHeight keep its
     * existing width; setMaxWidth then caps the width instead (dp_65, dp_55 and dp_75
     * respectively).
     */
    public void setExpose(boolean isExpose, int chatMode) {
        if (isExpose) {
            if (chatMode == 1004) {
                // The icon paddings shrink with the layout. Vertical and horizontal padding are
                // 0.625dp and 1.25dp here, 0.525dp and 1dp in the other exposed branch, and 1dp
                // and 2dp unexposed.
                int dp2 = UIUtil.dip2px(getContext(), 0.625);
                int dp4 = UIUtil.dip2px(getContext(), 1.25);

                initViewHeight(rl_live_time, R.dimen.dp_13, R.dimen.dp_75);
                initViewHeight(tvTimeShow, R.dimen.dp_13, -1);
                tvTimeShow.setMaxWidth((int) getResources().getDimension(R.dimen.dp_65));
                initViewHeight(imageView, R.dimen.dp_13, R.dimen.dp_13);


                tv_mic_open.setPadding(dp4, dp2, dp4, dp2);
                tv_mic_close.setPadding(dp4, dp2, dp4, dp2);

                // Left padding is always the larger side: 15.5dp against 5dp here, 12.5dp against
                // 3dp in the other exposed branch, and 21dp against 7dp unexposed.
                tvTimeShow.setPadding(UIUtil.dip2px(getContext(), 15.5), 0, UIUtil.dip2px(getContext(), 5f), 0);
                tvTimeShow.setTextSize(6f);

                // One fresh params object is shared by both mic icons. It pins them to the
                // parent's bottom-left corner with a 7dp left margin and a square dp_6 size, so
                // the two icons overlap and setMuteMic's visibility switch decides which one
                // shows.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.setMargins(UIUtil.dip2px(getContext(), 7f), 0, 0, 0);
                params.height = (int) getResources().getDimension(R.dimen.dp_6);
                params.width = (int) getResources().getDimension(R.dimen.dp_6);
                tv_mic_open.setLayoutParams(params);
                tv_mic_close.setLayoutParams(params);
            } else {
                int dp2 = UIUtil.dip2px(getContext(), 0.525);
                int dp4 = UIUtil.dip2px(getContext(), 1f);
                initViewHeight(rl_live_time, R.dimen.dp_10, R.dimen.dp_55);
                initViewHeight(tvTimeShow, R.dimen.dp_10, -1);
                tvTimeShow.setMaxWidth((int) getResources().getDimension(R.dimen.dp_55));
                initViewHeight(imageView, R.dimen.dp_10, R.dimen.dp_10);


                tv_mic_open.setPadding(dp4, dp2, dp4, dp2);
                tv_mic_close.setPadding(dp4, dp2, dp4, dp2);

                tvTimeShow.setPadding(UIUtil.dip2px(getContext(), 12.5), 0, UIUtil.dip2px(getContext(), 3f), 0);
                tvTimeShow.setTextSize(4f);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // The margin and icon size shrink to 5dp and dp_5 here, against 9dp and dp_9 in
                // the unexposed branch below.
                params.setMargins(UIUtil.dip2px(getContext(), 5f), 0, 0, 0);
                params.height = (int) getResources().getDimension(R.dimen.dp_5);
                params.width = (int) getResources().getDimension(R.dimen.dp_5);
                tv_mic_open.setLayoutParams(params);
                tv_mic_close.setLayoutParams(params);
            }
        } else {
            int dp2 = UIUtil.dip2px(getContext(), 1f);
            int dp4 = UIUtil.dip2px(getContext(), 2f);
            initViewHeight(rl_live_time, R.dimen.dp_18, R.dimen.dp_75);
            initViewHeight(tvTimeShow, R.dimen.dp_18, -1);
            tvTimeShow.setMaxWidth((int) getResources().getDimension(R.dimen.dp_75));
            initViewHeight(imageView, R.dimen.dp_18, R.dimen.dp_18);

            tv_mic_open.setPadding(dp4, dp2, dp4, dp2);
            tv_mic_close.setPadding(dp4, dp2, dp4, dp2);

            tvTimeShow.setTextSize(8f);

            tvTimeShow.setPadding(UIUtil.dip2px(getContext(), 21), 0, UIUtil.dip2px(getContext(), 7f), 0);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            params.setMargins(UIUtil.dip2px(getContext(), 9f), 0, 0, 0);
            params.height = (int) getResources().getDimension(R.dimen.dp_9);
            params.width = (int) getResources().getDimension(R.dimen.dp_9);
            tv_mic_open.setLayoutParams(params);
            tv_mic_close.setLayoutParams(params);


        }
    }

    /**
     * Non-positive ids are skipped, so a caller can pass -1 to keep that dimension. Each other id
     * is resolved to pixels and truncated to int before the params are reapplied.
     */
    private void initViewHeight(View view, int height, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (height > 0)
            layoutParams.height = (int) getResources().getDimension(height);
        if (width > 0)
            layoutParams.width = (int) getResources().getDimension(width);
        view.setLayoutParams(layoutParams);
    }


}
