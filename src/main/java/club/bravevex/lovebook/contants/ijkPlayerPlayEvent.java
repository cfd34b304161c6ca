package club.bravevex.lovebook.contants;

/**
 * 播放器控制事件。
 * Older name of {@link club.bravevex.lovebook.eventBus.ijkPlayerPlayEvent};
 * a subclass so that a post of this one also reaches the subscribers of the newer one.
 */
public class ijkPlayerPlayEvent extends club.bravevex.lovebook.eventBus.ijkPlayerPlayEvent {
}
