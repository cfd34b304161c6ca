/*
 * Callback that receives an IjkMediaPlayer instance handed over by another component.
 */
package club.bravevex.lovebook.services;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public interface MediaPlayerCallBack {
    public void ComingPlayer( IjkMediaPlayer mVideoView);
}
