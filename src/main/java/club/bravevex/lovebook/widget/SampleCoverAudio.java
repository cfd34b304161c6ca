/*
 * Provides an audio player panel with a blurred background cover, a rounded cover image,
 * play/pause, 15-second seeks, a speed cycle button, a loop toggle and a button that passes the
 * current seek position back to the host. Constructors inflate the layout and wire listeners in
 * init. The host then calls setPlayerServices to attach the AudioService and bind the seek bar,
 * and most click handlers act through that service. A Timer posts a message every second to a
 * Handler, which redraws the play icon and animation from the service status. Speed and loop
 * choices are kept through SPUtils under "video_speed" and "videoLoop", so they carry over to new
 * instances.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.service.AudioService;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.SPUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class SampleCoverAudio extends LinearLayout {
    private Context mContext;
    private ImageView audio_img;
    private ImageView thumbImage;
    private View audio_play_pause;
    private ImageView iv_audio_play_status;
    private MySeekBar audio_seekbar;
    private AnimationDrawable animationDrawable;
    private TextView tv_back_video;
    private TextView audio_speed;
    private TextView tv_audio_loop;
    private BackVideoCallBack backVideoCallBack;
    /**
     * Current playback rate, loaded from the stored "video_speed" in initSpeed and changed by
     * switchSpeed and setVideoSpeed.
     */
    float videoSpeed = 1.0f;
    private boolean isLoop = false;
    /**
     * Speed labels from the videoSpeedArray resource, parsed to floats for matching and shown with
     * an X suffix.
     */
    private String sppedArray[];
    private boolean isFullScreeen;
    private ImageView fullscreen;
    /**
     * Replaced in onAttachedToWindow only after onDetachedFromWindow has set it to null.
     */
    private Timer timer = new Timer();
    private TimerTask task;


    /**
     * Receives the seek bar position when the back-to-video button is tapped.
     */
    public interface BackVideoCallBack{
        void onBtnBackVideoClick(long value);
    }

    public SampleCoverAudio(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    public SampleCoverAudio(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context);
    }

    public SampleCoverAudio(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    private AudioService playerServices;

    public void setFullScreeen(boolean fullScreeen) {
        isFullScreeen = fullScreeen;
    }

    public float getVideoSpeed() {
        return videoSpeed;
    }

    /**
     * Looks for the label whose parsed value equals the given rate, and the last equal entry wins.
     * If none matches, the index stays at 2, which falls back to 0 only when the array has two or
     * fewer entries. The label then shown is the array entry at that index, not the passed float.
     */
    public void setVideoSpeed(float speed) {
        this.videoSpeed = speed;
        int position = 2;
        for (int i = 0; i < sppedArray.length; i++) {
            if (videoSpeed == Float.parseFloat(sppedArray[i])) {
                position = i;
            }
        }
        if (position >= sppedArray.length) {
            position = 0;
        }
        // From Android 6.0 (API 23) the speed goes to the service and the label; below it the
        // field has already changed but only a toast is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                playerServices.setSpeed(videoSpeed);
                audio_speed.setText(String.format("%sX", sppedArray[position]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(mContext, "对不起请升级手机系统至Android6.0及以上", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created without a looper argument, so it handles messages on the constructing thread's
     * looper, and timer ticks become icon updates there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            changeImageSource(playerServices.getCurStatus());
        }
    };

    private void init(Context context) {
        LayoutInflater.from(mContext).inflate(R.layout.layout_cover_audio, this);
        audio_img = (ImageView) findViewById(R.id.audiocover_img);
        thumbImage = (ImageView) findViewById(R.id.thumbImage);
        fullscreen = (ImageView) findViewById(R.id.fullscreen);
        audio_play_pause = findViewById(R.id.audio_play_pause);
        iv_audio_play_status = (ImageView) findViewById(R.id.iv_audio_play_status);
        audio_seekbar = (MySeekBar) findViewById(R.id.audio_seekbar);
        tv_back_video = (TextView) findViewById(R.id.tv_back_video);
        audio_speed = (TextView) findViewById(R.id.audio_speed);
        tv_audio_loop = (TextView) findViewById(R.id.tv_audio_loop);


        ImageView rewindBtn = (ImageView) findViewById(R.id.rewindBtn);
        ImageView forwardBtn = (ImageView) findViewById(R.id.forwardBtn);
        ImageView audioPlaying = (ImageView) findViewById(R.id.iv_audio_playing);
        // The one-second ticks start here, in the constructor path.
        startTimer();
        // The playing indicator's background must be an AnimationDrawable for this cast;
        // changeImageSource starts and stops it.
        animationDrawable = (AnimationDrawable) audioPlaying.getBackground();
        forwardBtn.setOnClickListener(v -> {
            if (playerServices != null) {
                if (playerServices.isPlaying()) {
                    // Seeks 15000 ms ahead, only while playing; at 40000 ms it seeks to 55000 ms.
                    long value = playerServices.getCurrentPosition() + (long) (15 * 1000);
                    playerServices.seekTo(value);
                }
            }
        });
        rewindBtn.setOnClickListener(v -> {
            if (playerServices != null) {
                if (playerServices.isPlaying()) {
                    // Mirrors forward: at 40000 ms it seeks to 25000 ms.
                    long value = playerServices.getCurrentPosition() - (long) (15 * 1000);
                    playerServices.seekTo(value);
                }
            }
        });
        // switchSpeed and setVideoSpeed index this array, so it is loaded before the speed button
        // gets its listener.
        sppedArray = getResources().getStringArray(R.array.videoSpeedArray);
        initSpeed();
        if (audio_speed != null) {
            audio_speed.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        switchSpeed();
                    } else {
                        Toast.makeText(App.sApplicationContext, "对不起请升级手机系统至Android6.0及以上", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        audio_play_pause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the action from the service's current state; resuming restarts through
                // startPlayForGuoShi with the service's own media book.
                if (playerServices.isPlaying()) {
                    iv_audio_play_status.setImageResource(R.mipmap.detail_status_pause);
                    playerServices.pausePlay();
                } else {
                    iv_audio_play_status.setImageResource(R.mipmap.detail_status_playing);
                    playerServices.startPlayForGuoShi(playerServices.getMediaBook());
                }
            }
        });
        tv_back_video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backVideoCallBack!=null){
                    // The host receives the seek bar's current position, and the play-status icon
                    // is then set to the playing image whatever the host does.
                    backVideoCallBack.onBtnBackVideoClick(audio_seekbar.getSeekBarCurDuration());
                }
                iv_audio_play_status.setImageResource(R.mipmap.detail_status_playing);
            }
        });
        // The stored flag is passed inverted, so a stored false calls switchLoop(true).
        isLoop = (boolean) SPUtils.get(mContext, "videoLoop", false);
        switchLoop(!isLoop);
        tv_audio_loop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the stored flag and writes its inverse to the service and to storage,
                // then passes the old value to switchLoop. With stored false, the service gets
                // true, true is saved, and switchLoop(false) shows dqxh_yes in the highlight
                // colour.
                isLoop = (boolean) SPUtils.get(mContext, "videoLoop", false);
                playerServices.circlePlay(!isLoop);
                SPUtils.put(mContext, "videoLoop", !isLoop);
                switchLoop(isLoop);
            }
        });
    }

    /**
     * Both callers pass the inverse of the new loop state, so true shows dqxh_no in white for
     * looping off and false shows dqxh_yes in color_ffc453 for looping on.
     */
    private void switchLoop(boolean b) {
        if (b) {
            tv_audio_loop.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.dqxh_no, 0, 0, 0);

            tv_audio_loop.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        } else {
            tv_audio_loop.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.dqxh_yes, 0, 0, 0);

            tv_audio_loop.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffc453));


        }
    }

    /**
     * Each run posts a message with what = 1 to handler, whose handleMessage ignores what. The
     * first tick comes after 1000 ms, then one every 1000 ms.
     */
    private void startTimer() {
        task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(task, 1000, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view detached and attached again starts a new timer in place of the cancelled one.
        if (timer == null) {
            timer = new Timer();
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer thread is ended with the view, so it no longer ticks or holds the view.
        timer.cancel();
        timer = null;
    }

    /**
     * Only status 1 counts as playing; any other value shows the pause icon and stops the
     * animation.
     */
    private void changeImageSource(int playStatus) {
        if (playStatus == 1) {
            iv_audio_play_status.setImageResource(R.mipmap.detail_status_playing);
            animationDrawable.start();
        } else {
            iv_audio_play_status.setImageResource(R.mipmap.detail_status_pause);
            animationDrawable.stop();
        }
    }

    private void initSpeed() {
        // The stored value is a string defaulting to "1.0", parsed here into videoSpeed.
        videoSpeed = Float.parseFloat((String) SPUtils.get(mContext, "video_speed", "1.0"));
        try {
            // Runs from the constructor, before setPlayerServices, which applies the stored speed.
            if (playerServices != null) {
                playerServices.setSpeed(videoSpeed);
            }
            // Unlike switchSpeed, the label comes from the float's string form, so 1.0f shows as
            // 1.0X.
            audio_speed.setText(String.format("%sX", videoSpeed+""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances to the entry after the stored speed and wraps to the first after the last. With
     * four entries and the stored speed at index 3, position becomes 4 and wraps to 0. An
     * unmatched stored value counts as index 2, so the next choice is index 3, or 0 if the array
     * has at most three entries.
     */
    private void switchSpeed() {
        videoSpeed = Float.parseFloat((String) SPUtils.get(mContext, "video_speed", "1.0"));
        int position = 2;
        for (int i = 0; i < sppedArray.length; i++) {
            if (videoSpeed == Float.parseFloat(sppedArray[i])) {
                position = i;
            }
        }
        position++;
        if (position >= sppedArray.length) {
            position = 0;
        }
        // The new choice is saved before the API check, so the stored speed advances even where
        // the service is not updated.
        SPUtils.put(mContext, "video_speed", sppedArray[position]);
        videoSpeed = Float.parseFloat(sppedArray[position]);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                playerServices.setSpeed(videoSpeed);
                audio_speed.setText(String.format("%sX", sppedArray[position]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(mContext, "对不起请升级手机系统至Android6.0及以上", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 加载封面
     */
    public void loadCoverImage(String url, int res) {
        // The background thumbnail is blurred with radius 25 and sampling 3 and shows the caller's
        // res on error. The foreground cover gets dp_3 rounded corners and falls back to kcfm.
        RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new BlurTransformation(25, 3));
        RequestOptions requestOptions = bitmapTransform.placeholder(R.mipmap.kcfm).error(res);
        Glide.with(mContext).asBitmap().apply(requestOptions).load(url).into(thumbImage);
        CornerTransform transformation = new CornerTransform(getContext(), (getContext().getResources().getDimension(R.dimen.dp_3)));
        RequestOptions requestOptions1 = new RequestOptions()
                .placeholder(R.mipmap.kcfm).error(R.mipmap.kcfm).transform(transformation);
        ImageLoader.loadImage(mContext, url, requestOptions1, audio_img);
    }

    /**
     * The reference is stored first. The seek bar binding and speed call follow only when the
     * service already holds a media book.
     */
    public void setPlayerServices(AudioService playerServices) {
        this.playerServices = playerServices;
        if (playerServices != null) {
            try {
                if (playerServices.getMediaBook() != null) {
                    if (audio_seekbar != null) {
                        audio_seekbar.setMediaPlayer(playerServices);
                    }
                    // The stored speed: video_speed for a course's audio, a book keeps its own.
                    playerServices.setSpeed();
                }
            } catch (Exception e) {
                // Failures are logged rather than thrown, and the service reference stays set.
                Log.e("bookDetail", e.getMessage());
            }
        }
    }
    public void setBackVideoCallBack(BackVideoCallBack backVideoCallBack) {
        this.backVideoCallBack = backVideoCallBack;
    }
}
