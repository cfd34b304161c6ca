/*
 * View callbacks for a play-list load: a bare success signal, or an error message.
 */
package club.bravevex.lovebook.mvp.view;

public interface GetPlayListView extends BaseView {

    void success();

    void failure(String errorMsg);
}
