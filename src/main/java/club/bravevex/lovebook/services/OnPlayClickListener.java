/*
 * Listener that AudioPlayerManager.play calls after starting a player.
 */
package club.bravevex.lovebook.services;

public interface OnPlayClickListener {
    void onPlayStart();
}
