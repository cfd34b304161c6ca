/*
 * Single-method callback given an int position, stored through ClockUtils.
 */
package club.bravevex.lovebook.interfaces;

public interface CommunityDelete {
    void myCommunityDelete(int position);
}
