package club.bravevex.lovebook.contants;

/**
 * 评论按钮事件。
 * Older name of {@link club.bravevex.lovebook.eventBus.CommentBotton};
 * a subclass so that a post of this one also reaches the subscribers of the newer one.
 */
public class CommentBotton extends club.bravevex.lovebook.eventBus.CommentBotton {

    public CommentBotton(String message) {
        super(message);
    }
}
