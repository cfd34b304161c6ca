/*
 * Signals that audio data should be cleared; it has no fields, so only its type carries meaning.
 */
package club.bravevex.lovebook.eventBus;

/**
 *  Description : 清除音频数据的广播
 */
public class ClearAudioEvent {
    public ClearAudioEvent() {
    }
}
