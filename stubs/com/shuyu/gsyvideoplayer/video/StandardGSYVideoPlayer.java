// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry here: a video
// player view with no picture (the shared media player is the ijkplayer stand-in, which decodes
// nothing). A subclass may give its own layout through getLayoutId(); views with the ids "start",
// "thumb", "fullscreen", "back", "title" and "lock_screen" in it are used, and the ones missing
// are created. The start view plays/pauses; "window full screen" puts a second player of the same
// class over the activity's content and hands the playback to it.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class StandardGSYVideoPlayer extends FrameLayout {
    /**
     * Only five of the library's player states are defined here, and nothing in this class ever
     * sets the library's buffering (3) or completed (6) states, so code that waits for them never
     * sees them.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    protected View mStartButton;
    protected View mThumbImageViewLayout;
    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected View mLockScreen;

    protected String mUrl;
    protected String mTitle = "";
    protected boolean mCache;
    protected float mSpeed = 1f;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLockCurScreen;
    protected int mShrinkImageRes;
    protected int mEnlargeImageRes;
    protected GSYSampleCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;

    /** For the normal player: its full-screen copy while one is shown. */
    private StandardGSYVideoPlayer fullPlayer;
    /** For a full-screen copy: the player it was made from. */
    private StandardGSYVideoPlayer smallPlayer;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** Layout resource of the player's controls; 0 for the built-in plain controls. */
    public int getLayoutId() {
        // This returns 0, so a bare StandardGSYVideoPlayer makes its own plain controls, while the
        // library's class returns its bundled standard layout.
        return 0;
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) LayoutInflater.from(context).inflate(getLayoutId(), this);
        mStartButton = find("start");
        mThumbImageViewLayout = find("thumb");
        mFullscreenButton = (ImageView) find("fullscreen");
        mBackButton = (ImageView) find("back");
        mTitleTextView = (TextView) find("title");
        mLockScreen = find("lock_screen");
        if (mTitleTextView == null) {
            mTitleTextView = new TextView(context);
            addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        if (mBackButton == null) {
            mBackButton = new ImageView(context);
            addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        if (mStartButton == null) {
            ImageView start = new ImageView(context);
            start.setImageResource(android.R.drawable.ic_media_play);
            mStartButton = start;
            addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        if (mFullscreenButton == null) {
            mFullscreenButton = new ImageView(context);
            addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart(false);
            }
        });
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickStart(true);
                }
            });
        }
        if (mLockScreen != null) {
            mLockScreen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLockCurScreen = !mLockCurScreen;
                    if (mLockClickListener != null) mLockClickListener.onClick(v, mLockCurScreen);
                }
            });
        }
    }

    private View find(String idName) {
        // Controls are found by id name in the app's own package, so a subclass layout must use
        // exactly these names; the library binds its own R.id constants instead.
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title == null ? "" : title;
        mTitleTextView.setText(mTitle);
        mCurrentState = CURRENT_STATE_NORMAL;
        return true;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    public void setShrinkImageRes(int res) {
        mShrinkImageRes = res;
        if (mIfCurrentIsFullscreen && res != 0) mFullscreenButton.setImageResource(res);
    }

    public void setEnlargeImageRes(int res) {
        mEnlargeImageRes = res;
        if (!mIfCurrentIsFullscreen && res != 0) mFullscreenButton.setImageResource(res);
    }

    protected void clickStart(boolean fromThumb) {
        if (TextUtils.isEmpty(mUrl)) return;
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            if (mVideoAllCallBack != null) {
                if (fromThumb) mVideoAllCallBack.onClickStartThumb(mUrl, mTitle, this);
                else mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
            }
            startPlayLogic();
        }
    }

    public void startPlayLogic() {
        try {
            GSYVideoManager.instance().prepare(this, mUrl, mSpeed);
            mCurrentState = CURRENT_STATE_PREPAREING;
        } catch (IOException e) {
            mCurrentState = CURRENT_STATE_ERROR;
        }
    }

    /** Called by GSYVideoManager when the media player is prepared. */
    public void onPrepared() {
        IjkMediaPlayer player = GSYVideoManager.instance().getPlayer();
        if (player == null) return;
        player.start();
        mCurrentState = CURRENT_STATE_PLAYING;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    private boolean ownsPlayer() {
        return GSYVideoManager.instance().listener() == this && GSYVideoManager.instance().getPlayer() != null;
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING && ownsPlayer()) {
            GSYVideoManager.instance().getPlayer().pause();
            mCurrentState = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE && ownsPlayer()) {
            GSYVideoManager.instance().getPlayer().start();
            mCurrentState = CURRENT_STATE_PLAYING;
        }
    }

    public void release() {
        if (GSYVideoManager.instance().listener() == this) GSYVideoManager.releaseAllVideos();
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (ownsPlayer()) GSYVideoManager.instance().getPlayer().setSpeed(speed);
    }

    public float getSpeed() {
        return mSpeed;
    }

    public long getCurrentPositionWhenPlaying() {
        if ((mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) && ownsPlayer()) {
            return GSYVideoManager.instance().getCurrentPosition();
        }
        return 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** The player that is on screen: the full-screen copy while one is shown, else this one. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return fullPlayer != null ? fullPlayer : this;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** Shows a copy of this player over the whole activity and hands the playback to it. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        if (activity == null || fullPlayer != null) return getCurrentPlayer();
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (Exception e) {
            try {
                full = getClass().getConstructor(Context.class).newInstance(activity);
            } catch (Exception e2) {
                throw new IllegalStateException("player needs a (Context) constructor", e2);
            }
        }
        full.mIfCurrentIsFullscreen = true;
        full.smallPlayer = this;
        full.setUp(mUrl, mCache, mTitle);
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mLockClickListener = mLockClickListener;
        full.mSpeed = mSpeed;
        full.mCurrentState = mCurrentState;
        full.setShrinkImageRes(mShrinkImageRes);
        full.mEnlargeImageRes = mEnlargeImageRes;
        if (GSYVideoManager.instance().listener() == this) GSYVideoManager.instance().setListener(full);
        fullPlayer = full;
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (actionBar && activity.getActionBar() != null) activity.getActionBar().hide();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        return full;
    }

    /** Called on a full-screen copy: removes it and gives the playback back to the normal player. */
    public void quitFullscreen() {
        StandardGSYVideoPlayer small = smallPlayer;
        if (small == null) return;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        small.fullPlayer = null;
        smallPlayer = null;
        small.mCurrentState = mCurrentState;
        small.mSpeed = mSpeed;
        if (GSYVideoManager.instance().listener() == this) GSYVideoManager.instance().setListener(small);
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (activity.getActionBar() != null) activity.getActionBar().show();
        }
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, small);
    }

    public void clearFullscreenLayout() {
        if (mIfCurrentIsFullscreen) quitFullscreen();
        else if (fullPlayer != null) fullPlayer.quitFullscreen();
    }

    /** Enters window full screen on landscape and leaves it on portrait. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIfCurrentIsFullscreen && fullPlayer == null) startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else {
            clearFullscreenLayout();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
