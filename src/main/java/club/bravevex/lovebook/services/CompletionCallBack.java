/*
 * Single callback fired when playback reaches the end.
 */
package club.bravevex.lovebook.services;

/**
 * 播放完毕接口
 *
 */
public interface CompletionCallBack {
    public void onCompletion();
}
