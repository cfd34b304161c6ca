package club.bravevex.lovebook.page.test;

import club.bravevex.lovebook.mvp.IMvp;

/**
 * Contract for the test screen: a View that can be told to set data, and a Presenter adding
 * nothing to the base one.
 */
public interface ITest2Activity {
    interface View extends IMvp.View<Presenter> {
        void setData();
    }

    interface Presenter extends IMvp.PresenterToView<ITest2Activity.View> {
        
    }

}
