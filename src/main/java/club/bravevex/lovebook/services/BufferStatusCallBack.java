/*
 * A pair of callbacks for when buffering begins and when it ends.
 */
package club.bravevex.lovebook.services;

/**
 * 缓冲接口
 */

public interface BufferStatusCallBack {
    public void onStartBuffering();

    public void onStopBuffering();
    
}
