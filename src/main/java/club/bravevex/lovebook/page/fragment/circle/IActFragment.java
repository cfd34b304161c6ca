/*
 * Sets out the view and presenter contract for an activity list. The presenter fetches activity
 * categories and paged activity listings filtered by keyword and condition type, and hands each
 * result back through one of the view's success callbacks. The view supplies the page number as a
 * String.
 */
package club.bravevex.lovebook.page.fragment.circle;

import club.bravevex.lovebook.dto.ActivityListDato;
import club.bravevex.lovebook.dto.ConditionTypeBean;
import club.bravevex.lovebook.mvp.IMvp;

public interface IActFragment {
    interface View extends IMvp.View<Presenter> {
        /**
         * 页码
         */
        String getPage();

        /**
         * 活动种类
         *
         * @param conditionTypeBean
         */
        void loadConditionDataSuccess(ConditionTypeBean conditionTypeBean);

        /**
         * 活动信息
         *
         * @param activityListDato
         */
        void loadActivitiesDataSuccess(ActivityListDato activityListDato);
    }

    interface Presenter extends IMvp.PresenterToView<View> {

        /**
         * 获取活动种类
         */
        void getConditionsData();

        /**
         * 获取活动信息
         *
         * @param keyword
         * @param page
         * @param conditionType
         */
        void getActivitiesData(String keyword, String page, String conditionType);
    }
}
