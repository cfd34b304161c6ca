package club.bravevex.lovebook.contants;

/**
 * 播放动画事件。
 * Older name of {@link club.bravevex.lovebook.eventBus.PlayerAnimationEvent};
 * a subclass so that a post of this one also reaches the subscribers of the newer one.
 */
public class PlayerAnimationEvent extends club.bravevex.lovebook.eventBus.PlayerAnimationEvent {
}
