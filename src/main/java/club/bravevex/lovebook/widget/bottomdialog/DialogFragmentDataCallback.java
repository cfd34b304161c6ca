package club.bravevex.lovebook.widget.bottomdialog;

/**
 * Host callback of the comment input dialog (page.clockDetail.DialogFragmentDataCallback) under
 * the name the old screens implement; hosts implementing it pass the dialog's check.
 */
public interface DialogFragmentDataCallback extends club.bravevex.lovebook.page.clockDetail.DialogFragmentDataCallback {
}
