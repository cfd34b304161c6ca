// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry here: collects
// player options and applies them to a player view in build(). Touch gestures, automatic
// rotation, lock-to-landscape and animations do not exist in this stand-in, so those options are
// accepted and ignored.
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Keeps the URL, title, cache flag, shrink and enlarge icons, callback and lock listener, and
 * build writes them to a player view. The same builder can be built onto several views, and each
 * view gets the same values.
 */
public class GSYVideoOptionBuilder {
    private String url;
    private String videoTitle = "";
    private boolean cacheWithPlay;
    private int shrinkImageRes;
    private int enlargeImageRes;
    private GSYSampleCallBack videoAllCallBack;
    private LockClickListener lockClickListener;

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        return this;
    }

    public GSYVideoOptionBuilder setShrinkImageRes(int shrinkImageRes) {
        this.shrinkImageRes = shrinkImageRes;
        return this;
    }

    public GSYVideoOptionBuilder setEnlargeImageRes(int enlargeImageRes) {
        this.enlargeImageRes = enlargeImageRes;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.videoAllCallBack = callBack;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener listener) {
        this.lockClickListener = listener;
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        player.setUp(url, cacheWithPlay, videoTitle);
        player.setVideoAllCallBack(videoAllCallBack);
        player.setLockClickListener(lockClickListener);
        player.setShrinkImageRes(shrinkImageRes);
        player.setEnlargeImageRes(enlargeImageRes);
    }
}
