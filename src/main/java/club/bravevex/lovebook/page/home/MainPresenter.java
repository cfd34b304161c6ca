/*
 * Main screen presenter bound to IMainActivity.View; its requestData override performs no work.
 */
package club.bravevex.lovebook.page.home;

import club.bravevex.lovebook.mvp.BasePresenter;

public class MainPresenter extends BasePresenter<IMainActivity.View> implements IMainActivity.Presenter {
    @Override
    public void requestData() {

    }

}
