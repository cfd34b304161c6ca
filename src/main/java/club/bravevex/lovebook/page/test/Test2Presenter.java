/*
 * Presenter for the test screen, whose requestData does nothing, so no data is loaded.
 */
package club.bravevex.lovebook.page.test;

import club.bravevex.lovebook.mvp.BasePresenter;

public class Test2Presenter extends BasePresenter<ITest2Activity.View> implements ITest2Activity.Presenter {
    @Override
    public void requestData() {

    }
}
