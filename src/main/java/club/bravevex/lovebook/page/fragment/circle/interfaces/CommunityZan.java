/*
 * Single-method callback; implementers receive the position of the item in the list.
 */
package club.bravevex.lovebook.page.fragment.circle.interfaces;

//点赞接口
public interface CommunityZan {
    void myClockZan(int position);
}
