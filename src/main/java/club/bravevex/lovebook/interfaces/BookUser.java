/*
 * Single-method callback given an int position; its implementation is stored in BookUtils.
 */
package club.bravevex.lovebook.interfaces;

/**
 * des:书架详情界面关注接口
 */

public interface BookUser {
    void myBookUser(int position);
}
