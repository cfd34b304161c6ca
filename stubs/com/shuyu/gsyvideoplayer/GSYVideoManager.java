// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry here: owns the
// one media player shared by all player views (the ijkplayer stand-in, which decodes nothing) and
// knows which view is using it.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Keeps one player and one listening view for the whole process; a new prepare releases the old
 * player first, and the view then learns of readiness through onPrepared.
 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private IjkMediaPlayer player;
    private StandardGSYVideoPlayer listener;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Starts preparing url for view; view.onPrepared() is called when ready. */
    public void prepare(final StandardGSYVideoPlayer view, String url, float speed) throws IOException {
        // Releasing also clears the listener, so the previous view stops receiving onPrepared for
        // the old source.
        releaseMediaPlayer();
        listener = view;
        player = new IjkMediaPlayer();
        player.setDataSource(url);
        player.setSpeed(speed);
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // The listener is read when the callback fires, so a release before preparation
                // finishes silences the callback.
                if (listener != null) listener.onPrepared();
            }
        });
        player.prepareAsync();
    }

    public IjkMediaPlayer getPlayer() {
        return player;
    }

    public StandardGSYVideoPlayer listener() {
        return listener;
    }

    public void setListener(StandardGSYVideoPlayer view) {
        listener = view;
    }

    public void seekTo(long position) {
        if (player != null) player.seekTo(position);
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void releaseMediaPlayer() {
        if (player != null) player.release();
        player = null;
        listener = null;
    }

    public static void releaseAllVideos() {
        INSTANCE.releaseMediaPlayer();
    }

    /** Leaves a window full screen opened in this activity; false if there was none. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) return false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof StandardGSYVideoPlayer && ((StandardGSYVideoPlayer) child).isIfCurrentIsFullscreen()) {
                ((StandardGSYVideoPlayer) child).quitFullscreen();
                return true;
            }
        }
        return false;
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears; an application context yields
        // null, so backFromWindowFull returns false.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
