/*
 * Same contract as IHomeFragment except that loadData takes HomeDtoNew.Data, so a view can
 * implement one contract or the other.
 */
package club.bravevex.lovebook.page.fragment.home;

import club.bravevex.lovebook.dto.AdvDto;
import club.bravevex.lovebook.dto.HomeDtoNew;
import club.bravevex.lovebook.dto.WebViewContentDto;
import club.bravevex.lovebook.mvp.IMvp;

public interface IHomeFragmentNew {
    interface View extends IMvp.View<Presenter> {

        /**
         * Differs from IHomeFragment only in this parameter type.
         */
        void loadData(HomeDtoNew.Data data);

        void setResult(WebViewContentDto.Data data,String title);

        void setAdvData(AdvDto.Data data);

        void autoLoad();
    }

    interface Presenter extends IMvp.PresenterToView<View> {
        //给presenter一个加载数据的任务
        void getHomeData();

        void getWebViewContent(String plateCommonId, String title);

        void getAdvData();
    }
}
