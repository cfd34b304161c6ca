/*
 * Single-method callback given an int position; BookUtils holds the registered instance.
 */
package club.bravevex.lovebook.interfaces;

/**
 * des:书架详情界面评论接口
 */

public interface BookComment {
    void myBookComment(int position);
}
