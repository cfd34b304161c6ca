/*
 * Empty marker interface that GetBookDetailView and GetPlayListView extend, and that presenters
 * accept.
 */
package club.bravevex.lovebook.mvp.view;

public interface BaseView {

}
