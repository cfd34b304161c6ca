/*
 * Single-method callback that receives the list position of the item.
 */
package club.bravevex.lovebook.page.fragment.circle.interfaces;

//删除接口
public interface ClockDelete {
    void myClockDelete(int position);
}
