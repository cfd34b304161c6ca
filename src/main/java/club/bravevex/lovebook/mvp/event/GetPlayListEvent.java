package club.bravevex.lovebook.mvp.event;

/**
 * 播放列表已更新. Older name of {@link club.bravevex.lovebook.eventBus.GetPlayListEvent}; a subclass
 * so that a post of this one also reaches the subscribers of the newer one, which read the same
 * stored play list.
 */
public class GetPlayListEvent extends club.bravevex.lovebook.eventBus.GetPlayListEvent {

    public GetPlayListEvent(Event event) {
        super(event);
    }
}
