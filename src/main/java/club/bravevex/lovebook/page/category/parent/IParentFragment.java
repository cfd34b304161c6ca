/*
 * Declares the view/presenter contract for the parent home page. getHomeData, getCircleData and
 * getLoveData each fetch one data set, which the view receives through loadData, loadBannerData
 * and refreshLoveData. autoLoad is the view's hook for the initial load.
 */
package club.bravevex.lovebook.page.category.parent;

import club.bravevex.lovebook.dto.CircleFormWebBean;
import club.bravevex.lovebook.dto.ParentHomeInfoBean;
import club.bravevex.lovebook.dto.YouLoveNewBean;
import club.bravevex.lovebook.mvp.IMvp;

public interface IParentFragment {
  interface View extends IMvp.View<Presenter> {
    void autoLoad();

    void loadData(ParentHomeInfoBean.ResultBean data);

    void loadBannerData(CircleFormWebBean.ResultBean data);

    void refreshLoveData(YouLoveNewBean.ResultBean data);
  }

  interface Presenter extends IMvp.PresenterToView<View> {
    void getHomeData();

    void getCircleData();

    void getLoveData();
  }
}
