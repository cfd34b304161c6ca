/*
 * Callback receiving a position together with a list of HomeBean comment entries; BookUtils holds
 * the registered implementation.
 */
package club.bravevex.lovebook.interfaces;

import club.bravevex.lovebook.ui.weixin.HomeBean;

import java.util.List;

/**
 * des:首页热门评论View监听事件接口
 */

public interface HomeZuiComment {

    void myHomeZuiComment(int position, List<HomeBean.ResultBean.ListBean.CommentListBean> commentList);
}
