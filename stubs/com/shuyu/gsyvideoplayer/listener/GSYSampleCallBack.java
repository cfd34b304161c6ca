// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry here: player
// events, all empty here. objects[0] is the title and objects[1] the player view.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    public void onClickStartIcon(String url, Object... objects) {
    }

    public void onClickStartThumb(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
