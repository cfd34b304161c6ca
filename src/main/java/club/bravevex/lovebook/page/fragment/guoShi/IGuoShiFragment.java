/*
 * Contract between the guoShi fragment and its presenter: the presenter's get methods start
 * fetches and deliver results through the matching View callbacks, and setResult returns the tag
 * the caller passed in.
 */
package club.bravevex.lovebook.page.fragment.guoShi;

import club.bravevex.lovebook.dto.AdvDto;
import club.bravevex.lovebook.dto.GuoShiHomeBean;
import club.bravevex.lovebook.dto.WebViewContentDto;
import club.bravevex.lovebook.mvp.IMvp;

public interface IGuoShiFragment {
    interface View extends IMvp.View<Presenter> {

        //autoLoad方法可以在P层调用，显示加载状态效果
        void autoLoad();
        //loadData，加载数据
        void loadData(GuoShiHomeBean.Data data);

        void setResult(WebViewContentDto.Data data, String tag);

        void setAdvData(AdvDto.Data data);

    }

    interface Presenter extends IMvp.PresenterToView<View> {

        void getHomeData();

        void getWebViewContent(String plateCommonId,String tag);

        void getAdvData();
    }
}
