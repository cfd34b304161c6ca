package club.bravevex.lovebook.interfaces;

/**
 * Callback with one int-position method named like ClockZan's; ClockUtils stores it separately.
 */
public interface CommunityZan {
    void myClockZan(int position);
}
