/*
 * Single-method callback; implementers receive the position of the item in the list.
 */
package club.bravevex.lovebook.page.fragment.circle.interfaces;

//社区的删除接口
public interface CommunityDelete {
    void myCommunityDelete(int position);
}
