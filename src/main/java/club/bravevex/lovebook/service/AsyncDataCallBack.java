package club.bravevex.lovebook.service;

/**
 * Called by AudioService after it has loaded new audio data (a new book, chapter or play list
 * position), so views showing the current audio can refresh.
 */
public interface AsyncDataCallBack {
    void onAsyncData();
}
