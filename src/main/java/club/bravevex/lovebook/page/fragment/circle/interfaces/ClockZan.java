/*
 * Single-method callback that receives the list position of the item.
 */
package club.bravevex.lovebook.page.fragment.circle.interfaces;

//点赞接口
public interface ClockZan {
    void myClockZan(int position);
}
