/*
 * Declares the View and Presenter contracts that pair the home screen with its presenter.
 */
package club.bravevex.lovebook.page.home;

import club.bravevex.lovebook.dto.MineDto;
import club.bravevex.lovebook.mvp.IMvp;

public interface IMainActivity {
    interface View extends IMvp.View<Presenter> {
        void loadData(MineDto dto);
    }

    interface Presenter extends IMvp.PresenterToView<View> {
    }
}
