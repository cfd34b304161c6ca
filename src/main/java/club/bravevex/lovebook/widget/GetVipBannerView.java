/*
 * Builds a banner from an inflated layout with two actions: tapping the banner image opens the
 * login screen, and tapping the close image records the current time and hides the banner through
 * AnimationUtil. Every constructor runs through the four-argument one, so init runs once per
 * construction whichever way the view is created.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.utils.AnimationUtil;
import club.bravevex.lovebook.utils.SPUtils;

public class GetVipBannerView extends LinearLayout {

    /**
     * Kept so the click listeners created in init can start an activity and write the timestamp
     * after construction.
     */
    private Context mContext;

    public GetVipBannerView(Context context) {
        // Each shorter constructor passes null attributes or a zero style, so all paths reach the
        // four-argument constructor and init.
        this(context, null);
    }

    public GetVipBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GetVipBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GetVipBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        // Passing this as the root attaches the layout's children to this LinearLayout, which is
        // what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.get_vip_banner_layout,this);
        ImageView mVipBanner = findViewById(R.id.vipBanner);
        ImageView mVipBannerClose = findViewById(R.id.vipBannerClose);
        RelativeLayout mVipBannerLayout  = findViewById(R.id.vipBannerLayout);

        mVipBanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }
        });

        mVipBannerClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the close time in epoch milliseconds under "_vipAlertTime", so other code
                // can read when the banner was last dismissed.
                SPUtils.put(mContext, "_vipAlertTime",System.currentTimeMillis());
                // Both the inner layout and this view are passed, so the helper receives the
                // container to animate and the banner view itself.
                AnimationUtil.mHiddenAction(mVipBannerLayout, GetVipBannerView.this);
            }
        });
    }

}
