/*
 * Single-method callback; implementers receive the position of the item in the list.
 */
package club.bravevex.lovebook.page.fragment.circle.interfaces;

//社区的评论接口
public interface CommunityComment {
    void myClockComment(int position);
}
