// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), not served by any registry here: a media
// player that decodes nothing. It keeps the player state (data source, prepared, playing, looping,
// speed) and a playback clock: the position advances with elapsed time times speed while playing.
// The duration is unknown (0), so it never completes on its own. prepareAsync reports onPrepared
// on the main thread and, as ijkplayer does by default (start-on-prepared), starts playback.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private float speed = 1f;
    private long basePosition;
    private long startedAt;
    /** Bumped by reset/release so a pending onPrepared for an old source is dropped. */
    private int generation;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;

    @Override
    public void setDataSource(String path) throws IOException {
        if (path == null) throw new IOException("null data source");
        reset();
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() {
        if (dataSource == null) throw new IllegalStateException("no data source");
        final int gen = generation;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) return;
                prepared = true;
                start(); // ijkplayer's default option start-on-prepared=1: playback starts once prepared
                if (onPreparedListener != null) onPreparedListener.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    @Override
    public void start() {
        if (!prepared || playing) return;
        startedAt = SystemClock.uptimeMillis();
        playing = true;
    }

    @Override
    public void pause() {
        if (!playing) return;
        basePosition = getCurrentPosition();
        playing = false;
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    @Override
    public void reset() {
        generation++;
        dataSource = null;
        prepared = false;
        playing = false;
        basePosition = 0;
    }

    @Override
    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onInfoListener = null;
        onErrorListener = null;
    }

    @Override
    public void seekTo(long msec) {
        basePosition = Math.max(0, msec);
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) return basePosition;
        return basePosition + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
    }

    public void setSpeed(float speed) {
        if (playing) {
            basePosition = getCurrentPosition();
            startedAt = SystemClock.uptimeMillis();
        }
        this.speed = speed;
    }

    @Override
    public void setAudioStreamType(int streamType) {
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }
}
