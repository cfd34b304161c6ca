/*
 * Pairs the achievement view and its presenter: the view reports its category and receives each
 * loaded data set through its own setter.
 */
package club.bravevex.lovebook.page.achievement.fragment;

import club.bravevex.lovebook.dto.AchievementBookDto;
import club.bravevex.lovebook.dto.AchievementCampDto;
import club.bravevex.lovebook.dto.AchievementFmDto;
import club.bravevex.lovebook.dto.AchievementShareDto;
import club.bravevex.lovebook.mvp.IMvp;

public interface IAchievementFragment {
    interface View extends IMvp.View<Presenter> {
        /**
         * 0 means books; the presenter maps 1 and 2 to the course request.
         */
        int getType();

        void setBookData(AchievementBookDto.Data data);

        void setCampData(AchievementCampDto.Data data);

        void setFmData(AchievementFmDto.Data data);

        void setShareData(AchievementShareDto.Data data);
    }


    interface Presenter extends IMvp.PresenterToView<View> {

    }
}
