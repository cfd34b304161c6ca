/*
 * View callbacks: a book detail with its follow flag on success, or an error message.
 */
package club.bravevex.lovebook.mvp.view;

import club.bravevex.lovebook.bean.BookDetailBean;

public interface GetBookDetailView extends BaseView {

    void success(BookDetailBean bookDetail, boolean isfollow);

    void failure(String errorMsg);
}
