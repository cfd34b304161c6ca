/*
 * Callback that reports buffering progress as a count of seconds.
 */
package club.bravevex.lovebook.services;

public interface BufferingUpdateCallBack {
    public void onBuffering(int currentSeconds);
}
