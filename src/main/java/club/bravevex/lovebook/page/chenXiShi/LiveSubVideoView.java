/*
 * Wraps a TXCloudVideoView video surface with overlay badges for one tile of a live session: a
 * coach label, a timer pill, and a LiveTimeView that shows avatar, nickname and mic state. The
 * two-argument constructor inflates live_sub_view_layout, caches every child, and sizes the video
 * to half the screen width at a 4:3 ratio. The show and setExpose methods depend on those cached
 * children. setExpose resizes this view's overlays for one of three layouts and passes the same
 * choice to LiveTimeView so both stay in step. The push and pull flags and the user id are plain
 * state kept for callers.
 */
package club.bravevex.lovebook.page.chenXiShi;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.utils.ScreenSizeUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class LiveSubVideoView extends FrameLayout {
    private LiveSubViewListener mListener;
    private TXCloudVideoView mSubVideoView;
    private boolean isPushUse = false;//用于标识该view是否用于推流
    private FrameLayout live_cloud_bg;
    private TextView tv_mute_timer;
    private LinearLayout ll_mute_timer;
    private ImageView iv_mute_timer;
    private boolean isPullUse = false;
    private String userId;
    private LiveTimeView liveTimeView;

    /**
     * Last value passed to setExpose, read back through isExpose().
     */
    private boolean isExpose;

    public boolean isExpose() {
        return isExpose;
    }

    /**
     * Picks one of three size sets: exposed with chatMode 1004, exposed with any other chatMode
     * (smallest), and not exposed, where chatMode is ignored. For example, expose=true with
     * chatMode 1004 makes the coach label dp_12 high and dp_27 wide with 7sp text.
     */
    public void setExpose(boolean expose, int chatMode) {
        isExpose = expose;
        if (isExpose) {
            if (chatMode == 1004) {
                initViewHeight(tv_mute_coach, R.dimen.dp_12, R.dimen.dp_27, R.dimen.dp_8);
                tv_mute_coach.setPadding(UIUtil.dip2px(getContext(), 5f), 0, UIUtil.dip2px(getContext(), 5f), 0);
                tv_mute_coach.setTextSize(7f);

                initViewHeight(ll_mute_timer, R.dimen.dp_10, R.dimen.dp_43, R.dimen.dp_8);
                initViewHeight(iv_mute_timer, R.dimen.dp_10, R.dimen.dp_10, R.dimen.dp_8);
                // Despite the name, this holds 2dp here and 1dp in the other exposed branch; the
                // unexposed branch uses 4dp.
                int dp2 = UIUtil.dip2px(getContext(), 2f);
                iv_mute_timer.setPadding(dp2, dp2, dp2, dp2);

                initViewHeight(tv_mute_timer, R.dimen.dp_10, R.dimen.dp_33, R.dimen.dp_8);
                tv_mute_timer.setTextSize(6f);
            } else {
                initViewHeight(tv_mute_coach, R.dimen.dp_10, R.dimen.dp_20, R.dimen.dp_8);
                tv_mute_coach.setPadding(UIUtil.dip2px(getContext(), 5f), 0, UIUtil.dip2px(getContext(), 5f), 0);
                tv_mute_coach.setTextSize(5f);

                initViewHeight(ll_mute_timer, R.dimen.dp_8, R.dimen.dp_30, R.dimen.dp_6);
                initViewHeight(iv_mute_timer, R.dimen.dp_8, R.dimen.dp_8, R.dimen.dp_6);
                int dp2 = UIUtil.dip2px(getContext(), 1f);
                iv_mute_timer.setPadding(dp2, dp2, dp2, dp2);

                initViewHeight(tv_mute_timer, R.dimen.dp_8, R.dimen.dp_25, R.dimen.dp_6);
                tv_mute_timer.setTextSize(4f);
            }
        } else {
            initViewHeight(tv_mute_coach, R.dimen.dp_17, R.dimen.dp_35, R.dimen.dp_5);
            tv_mute_coach.setPadding(UIUtil.dip2px(getContext(), 5f), 0, UIUtil.dip2px(getContext(), 2f), 0);
            tv_mute_coach.setTextSize(10f);

            initViewHeight(ll_mute_timer, R.dimen.dp_16, R.dimen.dp_63, R.dimen.dp_8);
            initViewHeight(iv_mute_timer, R.dimen.dp_16, R.dimen.dp_16, R.dimen.dp_8);
            initViewHeight(tv_mute_timer, R.dimen.dp_16, R.dimen.dp_47, R.dimen.dp_8);
            int dp4 = UIUtil.dip2px(getContext(), 4f);
            iv_mute_timer.setPadding(dp4, dp4, dp4, dp4);
            tv_mute_timer.setTextSize(9f);
        }

        // Forwarded last so the nickname and mic badge switch to the same layout as the overlays
        // above.
        liveTimeView.setExpose(expose, chatMode);
    }

    private TextView tv_mute_coach;

    /**
     * Resolves the height and width dimension ids to pixels, truncated to int, and writes them
     * into the view's existing LayoutParams, which inflation supplies. The margin argument is not
     * read.
     */
    private void initViewHeight(View view, int height, int width, int margin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(height);
        layoutParams.width = (int) getResources().getDimension(width);
        view.setLayoutParams(layoutParams);
    }

    public LiveSubVideoView(Context context) {
        super(context);
    }

    public LiveSubVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this view attaches the layout's children, so the findViewById lookups
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.live_sub_view_layout, this);
        mSubVideoView = (TXCloudVideoView) findViewById(R.id.live_cloud_view);
        live_cloud_bg = (FrameLayout) findViewById(R.id.live_cloud_bg);
        TextView textView = (TextView) findViewById(R.id.tv_mute_item);

        liveTimeView = (LiveTimeView) findViewById(R.id.ltv_time);
        tv_mute_timer = (TextView) findViewById(R.id.tv_mute_timer);
        ll_mute_timer = (LinearLayout) findViewById(R.id.ll_mute_timer);
        iv_mute_timer = (ImageView) findViewById(R.id.iv_mute_timer);
        tv_mute_coach = (TextView) findViewById(R.id.tv_mute_coach);

        // Index 0 of the LiveSubVideoView styleable is read with a default of 1 and shown as text
        // in the tv_mute_item label.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LiveSubVideoView);
        int itemType = a.getInt(0, 1);
        textView.setText(itemType + "");

        // The cast requires the video view's parent in the layout to be a RelativeLayout. Width is
        // half the screen width and height is three quarters of that: on a 1080px-wide screen the
        // video is 540 by 405.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSubVideoView.getLayoutParams();
        params.width = ScreenSizeUtils.getInstance(context).getScreenWidth() / 2;
        params.height = params.width * 3 / 4;
        mSubVideoView.setLayoutParams(params);
    }

    public void showCoach(boolean isCoach) {
        if (isCoach) {
            tv_mute_coach.setVisibility(VISIBLE);
        } else {
            tv_mute_coach.setVisibility(GONE);
        }
    }

    public void showImageIcon(String head) {
        liveTimeView.setLiveIcon(head);
    }

    public void showNickName(String text) {
        liveTimeView.setVisibility(VISIBLE);
        liveTimeView.setLiveText(text);
    }

    /**
     * A null or empty string hides the whole timer pill, so no empty badge is left on screen.
     */
    public void showTimeStr(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            ll_mute_timer.setVisibility(GONE);
            return;
        }
        ll_mute_timer.setVisibility(VISIBLE);
        tv_mute_timer.setText(timeStr);
    }

    public LiveSubVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing true shows the open-mic icon and false shows the closed one.
     */
    public void setShowMic(boolean isShow) {
        liveTimeView.setMuteMic(isShow);
    }

    /**
     * 获取显示画面的{@link TXCloudVideoView}
     */
    public TXCloudVideoView getVideoView() {
        return mSubVideoView;
    }

    public void setLiveSubViewListener(LiveSubViewListener listener) {
        mListener = listener;
    }

    /**
     * 显示或隐藏live_cloud_bg
     *
     * @param isHide true显示，false 隐藏
     */
    public void showHideView(boolean isHide) {
        if (isHide) {
            this.live_cloud_bg.setVisibility(VISIBLE);
        } else {
            this.live_cloud_bg.setVisibility(GONE);
        }
    }

    public boolean isPullUse() {
        return isPullUse;
    }

    public boolean isPushUse() {
        return isPushUse;
    }

    public void setPullUse(boolean flag) {
        isPullUse = flag;
    }

    public void setPushUse(boolean flag) {
        isPushUse = flag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public interface LiveSubViewListener {
        void onMuteRemoteAudioClicked(View view);
    }
}
