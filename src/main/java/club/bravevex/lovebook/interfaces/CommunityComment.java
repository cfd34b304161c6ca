/*
 * Callback with one int-position method named like ClockComment's; ClockUtils stores it
 * separately.
 */
package club.bravevex.lovebook.interfaces;

public interface CommunityComment {
    void myClockComment(int position);
}
