/*
 * Process-wide singleton that acts on a caller-supplied IjkMediaPlayer rather than owning one, so
 * every method takes the player as an argument. Starting playback through play also notifies the
 * single registered OnPlayClickListener, and closeMedia stops and releases a player.
 */
package club.bravevex.lovebook.services;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AudioPlayerManager {

	public static final int PLAYING = 0;
	public static final int PAUSE = 1;
	public static final int STOP = 2;

	/**
	 * Created eagerly at class load, so getInstance never returns null.
	 */
	private static AudioPlayerManager instance = new AudioPlayerManager();

	private OnPlayClickListener onPlayClickListener;

	private AudioPlayerManager() {
	}

	public synchronized static AudioPlayerManager getInstance() {
		return instance;
	}

	/**
	 * 播放
	 */
	public void play(IjkMediaPlayer ijkMediaPlayer) {
		ijkMediaPlayer.start();
		// Only play notifies the listener; pause, seekTo and closeMedia do not.
		if (onPlayClickListener != null) {
			onPlayClickListener.onPlayStart();
		}
	}

	/**
	 * 暂停
	 */
	public void pause(IjkMediaPlayer ijkMediaPlayer) {
		ijkMediaPlayer.pause();
	}

	/**
	 * 是否在播放中
	 */
	public boolean isplay(IjkMediaPlayer ijkMediaPlayer) {
		return ijkMediaPlayer.isPlaying();
	}

	/**
	 * 获取总时长
	 */
	public long getduring(IjkMediaPlayer ijkMediaPlayer) {
		return ijkMediaPlayer.getDuration();
	}

	/**
	 * 获取当前播放时间
	 */
	public long getcurrentduring(IjkMediaPlayer ijkMediaPlayer) {
		return ijkMediaPlayer.getCurrentPosition();
	}

	public void seekTo(long l, IjkMediaPlayer ijkMediaPlayer) {
		ijkMediaPlayer.seekTo(l);
	}

	public void closeMedia(IjkMediaPlayer ijkMediaPlayer) {
		if (ijkMediaPlayer != null) {
			// Stop only while the player is playing; release runs either way, after which the
			// player should not be reused.
			if (ijkMediaPlayer.isPlaying()) {
				ijkMediaPlayer.stop();
			}
			ijkMediaPlayer.release();
		}
	}

	/**
	 * Replaces any earlier listener, since only one is kept.
	 */
	public void addOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
		this.onPlayClickListener = onPlayClickListener;
	}

	public int position(int i) {
		return i;
	}
}
