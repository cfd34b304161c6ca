package club.bravevex.lovebook.interfaces;

/**
 * Single-method listener called with an int position.
 */
public interface CommentClickListener {
    void onCommentClick(int position);
}
