/*
 * Single-method callback given an int position, registered through BookUtils.
 */
package club.bravevex.lovebook.interfaces;

/**
 * des:首页点赞接口
 */

public interface HomeZan {
    void myHomeZan(int position);
}
