/*
 * Contract between the home view and its presenter: the presenter issues three requests, and the
 * view gets home data, web content with its title, and advertising data.
 */
package club.bravevex.lovebook.page.fragment.home;

import club.bravevex.lovebook.dto.AdvDto;
import club.bravevex.lovebook.dto.HomeDto;
import club.bravevex.lovebook.dto.WebViewContentDto;
import club.bravevex.lovebook.mvp.IMvp;

public interface IHomeFragment {
    interface View extends IMvp.View<Presenter> {

        void loadData(HomeDto.Data data);

        /**
         * The title is the one passed to getWebViewContent and comes back unchanged.
         */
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
