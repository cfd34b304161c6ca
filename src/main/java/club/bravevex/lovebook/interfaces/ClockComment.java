/*
 * Single-method callback given an int position, stored through ClockUtils.
 */
package club.bravevex.lovebook.interfaces;

/**
 *des:打卡评论接口
 */

public interface ClockComment {
    void myClockComment(int position);
}
