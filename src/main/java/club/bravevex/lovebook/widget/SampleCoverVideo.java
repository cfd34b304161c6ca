/*
 * init builds the extra views as children of the player and then hands over to the base init; the
 * overridden playback hooks keep those views and the callbacks in step with the player state.
 * showPlaying is the shared step for a change into playing: it hides the cover, switches the
 * button to bars and calls onStart. Going fullscreen yields a separate player instance, so
 * startWindowFullscreen copies the callbacks and the current look onto it.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import club.bravevex.lovebook.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Course video player: a cover image until playback starts, a MyENPlayView play/pause button
 * (id "start"), a share button and a "switch to audio" button. Pause and (re)start are reported
 * to the PauseCallBack with the position, the audio button to the ChangeAudioVideoCallBack.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    /**
     * onPause receives the position read just before pausing; onStart comes from showPlaying,
     * after a prepare or resume that ends in playing.
     */
    public interface PauseCallBack {
        void onPause(long position);

        void onStart();
    }

    public interface ChangeAudioVideoCallBack {
        void change2Audio();
    }

    // Set in init(), which runs inside the super constructor: no field initializers here.
    private ImageView coverImage;
    private ImageView shareButton;
    private MyENPlayView playView;
    private PauseCallBack pauseCallBack;
    private ChangeAudioVideoCallBack changeAorVCallBack;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        // Added first, so it is drawn beneath the play button and the two overlays added after it.
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        playView = new MyENPlayView(context);
        playView.setId(R.id.start);
        addView(playView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // 10dp in pixels, used as padding on the share and audio buttons, which enlarges their
        // touch areas.
        int pad = dp(context, 10);
        shareButton = new ImageView(context);
        shareButton.setImageResource(R.mipmap.share);
        shareButton.setPadding(pad, pad, pad, pad);
        addView(shareButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        TextView audioButton = new TextView(context);
        audioButton.setText("听音频");
        audioButton.setTextColor(Color.WHITE);
        audioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        audioButton.setPadding(pad, pad, pad, pad);
        addView(audioButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        audioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a ChangeAudioVideoCallBack the tap does nothing.
                if (changeAorVCallBack != null) {
                    changeAorVCallBack.change2Audio();
                }
            }
        });

        // Runs with the extra views already added as children of the player.
        super.init(context);
        coverImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the cover starts playback through the base player's clickStart.
                clickStart(true);
            }
        });
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public void loadCoverImage(String url, int defaultRes) {
        // Uses the application context, so the load is tied to the application lifecycle rather
        // than the activity's; defaultRes shows while loading and again if the load fails.
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes))
                .into(coverImage);
    }

    public ImageView getShareButton() {
        return shareButton;
    }

    public void setPauseCallBack(PauseCallBack pauseCallBack) {
        this.pauseCallBack = pauseCallBack;
    }

    public void setChangeAorVCallBack(ChangeAudioVideoCallBack callBack) {
        this.changeAorVCallBack = callBack;
    }

    public void setVideoSpeed(float speed) {
        setSpeed(speed);
    }

    public float getVideoSpeed() {
        return getSpeed();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Playback may not be running right after prepare, so the playing look is set only when
        // the state says so.
        if (getCurrentState() == CURRENT_STATE_PLAYING) {
            showPlaying();
        }
    }

    @Override
    public void onVideoResume() {
        // Comparing the state before and after the base resume limits showPlaying, and so onStart,
        // to a real change into playing; resuming a video that is already playing does nothing
        // here.
        int before = getCurrentState();
        super.onVideoResume();
        if (before != CURRENT_STATE_PLAYING && getCurrentState() == CURRENT_STATE_PLAYING) {
            showPlaying();
        }
    }

    @Override
    public void onVideoPause() {
        // Read before the base pause runs, so the reported position is where playback was at the
        // call.
        long position = getCurrentPositionWhenPlaying();
        int before = getCurrentState();
        super.onVideoPause();
        // The button and callback change only for a real switch from playing to paused, not for
        // calls in other states.
        if (before == CURRENT_STATE_PLAYING && getCurrentState() == CURRENT_STATE_PAUSE) {
            playView.pause();
            if (pauseCallBack != null) {
                pauseCallBack.onPause(position);
            }
        }
    }

    private void showPlaying() {
        coverImage.setVisibility(GONE);
        playView.play();
        if (pauseCallBack != null) {
            pauseCallBack.onStart();
        }
    }

    @Override
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The fullscreen player runs its own init, so it starts with the cover shown, the play
        // triangle and no callbacks; these are copied over from this player.
        StandardGSYVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        if (player instanceof SampleCoverVideo && player != this) {
            SampleCoverVideo full = (SampleCoverVideo) player;
            full.pauseCallBack = pauseCallBack;
            full.changeAorVCallBack = changeAorVCallBack;
            full.shareButton.setVisibility(shareButton.getVisibility());
            // Matches the new player's look to playback when it is already running.
            if (getCurrentState() == CURRENT_STATE_PLAYING) {
                full.coverImage.setVisibility(GONE);
                full.playView.play();
            }
        }
        return player;
    }
}
