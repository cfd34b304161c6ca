/*
 * Single-method callback that receives the list position of the item.
 */
package club.bravevex.lovebook.page.fragment.circle.interfaces;

//我的分享的评论接口
public interface ClockComment {
    void myClockComment(int position);
}
