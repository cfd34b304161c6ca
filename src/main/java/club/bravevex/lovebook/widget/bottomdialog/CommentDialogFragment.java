package club.bravevex.lovebook.widget.bottomdialog;

/**
 * The bottom comment input dialog (widget.CommentDialogFragment) under the name the old screens
 * use.
 */
public class CommentDialogFragment extends club.bravevex.lovebook.widget.CommentDialogFragment {
}
