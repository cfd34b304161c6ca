package club.bravevex.lovebook.contants;

/**
 * 停止播放事件。
 * Older name of {@link club.bravevex.lovebook.eventBus.ijkPlayerExitEvent};
 * a subclass so that a post of this one also reaches the subscribers of the newer one.
 */
public class ijkPlayerExitEvent extends club.bravevex.lovebook.eventBus.ijkPlayerExitEvent {

    public ijkPlayerExitEvent(String message) {
        super(message);
    }
}
