/*
 * Contract between the student recommendation screen and its presenter. The presenter fetches home
 * and carousel data and pushes them to the view through loadData and loadBannerData, and calls
 * autoLoad before the fetch starts.
 */
package club.bravevex.lovebook.page.category.child;

import club.bravevex.lovebook.dto.CircleFormWebBean;
import club.bravevex.lovebook.dto.StudentRecommendDto;
import club.bravevex.lovebook.mvp.IMvp;

public interface IStudentFragment {
    interface View extends IMvp.View<Presenter> {
        void autoLoad();

        void loadData(StudentRecommendDto.Data data);

        void loadBannerData(CircleFormWebBean.ResultBean resultBean);
    }

    interface Presenter extends IMvp.PresenterToView<View> {
        void getHomeData();

        void getCircleData();
    }
}
