/*
 * Lists four ways to choose the next track; SwitchAudioEvent holds one of them.
 */
package club.bravevex.lovebook.eventBus;

public enum NextPlayType {
    NEXT, PREVIOUS, ID_PREVIOUS, ID_NEXT
}
