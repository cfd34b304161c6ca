/*
 * Extends the AppCompat SeekBar to follow an AudioService on a 0..10000 scale. setMediaPlayer
 * stores the service and starts updater, a runnable that reposts itself every second and sets
 * progress from the service's position and duration unless a drag is in progress. The change
 * listener sets and clears the drag flag and seeks the service when a drag ends. Detaching stops
 * the updater, and re-attaching restarts it once a service is set.
 */
package club.bravevex.lovebook.widget.kotlin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import club.bravevex.lovebook.service.AudioService;

/**
 * Playback progress bar of the audio page on a 0..10000 scale (the secondary progress shows the
 * cached part). Once given the AudioService it follows the playing position every second, and
 * a drag seeks the service to the released position.
 */
public class CustomSeekBar extends AppCompatSeekBar {

    private static final int MAX = 10000;
    private AudioService audioService;
    private boolean dragging;

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            if (audioService != null && !dragging) {
                long duration = audioService.getDuration();
                if (duration > 0) {
                    // Example: position 30000 of duration 120000 gives 2500 of MAX. A duration of
                    // zero or less leaves the bar unchanged.
                    setProgress((int) (audioService.getCurrentPosition() * MAX / duration));
                }
            }
            // Reposted even when no update was made, so polling continues until removeCallbacks
            // stops it.
            postDelayed(this, 1000);
        }
    };

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(MAX);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                if (audioService != null) {
                    // The inverse of the updater's mapping: progress 2500 with duration 120000
                    // seeks to 30000.
                    audioService.seekTo(audioService.getDuration() * seekBar.getProgress() / MAX);
                }
            }
        });
    }

    public boolean isAudioServiceEmpty() {
        return audioService == null;
    }

    public void setMediaPlayer(AudioService service) {
        this.audioService = service;
        // Removing any pending run first keeps a repeated call from starting a second polling
        // loop.
        removeCallbacks(updater);
        post(updater);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(updater);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (audioService != null) {
            removeCallbacks(updater);
            post(updater);
        }
    }
}
