/*
 * Asks for a new track to be opened and played, giving a direction and an id.
 */
package club.bravevex.lovebook.eventBus;

/**
 *  Description : 打开新的音频并播放 的广播
 */
public class SwitchAudioEvent {
    public String id;
    public NextPlayType nextPlayType;

    /**
     * Takes the direction first and the id second, the reverse of the field order.
     */
    public SwitchAudioEvent(NextPlayType nextPlayType,String id) {
        this.nextPlayType = nextPlayType;
        this.id = id;
    }
}
