/*
 * Event wrapping one Event enum value. PLAYLIST is the enum's only constant, so getEvent returns
 * it, or null if null was passed in.
 */
package club.bravevex.lovebook.eventBus;

/**
 * 播放列表已更新（"_playListLocal" 等已写入）。
 */
public class GetPlayListEvent {
    private Event event;

    public GetPlayListEvent(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }

    public enum Event {
        PLAYLIST
    }
}
