/*
 * Single-method callback given an int position, stored through BookUtils.
 */
package club.bravevex.lovebook.interfaces;

/**
 * des:书架详情界面点赞接口
 */

public interface BookZan {
    void myBookZan(int position);
}
