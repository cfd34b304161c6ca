/*
 * Declares a setter and a getter for a shared comment text.
 */
package club.bravevex.lovebook.page.clockDetail;

public interface DialogFragmentDataCallback {
    void setCommentText(String commentText);
    String getCommentText();
}
