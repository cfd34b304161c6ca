/*
 * Callbacks for when preparation for playback starts and when it finishes.
 */
package club.bravevex.lovebook.services;

/**
 * 准备播放接口
 *
 */
public interface PrepareCallBack {
    public void onStartPrepare();

    public void onPrepared();
}
