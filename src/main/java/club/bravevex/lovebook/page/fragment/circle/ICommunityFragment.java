/*
 * Sets out the community list contract: the presenter loads posts by type, deletes them and adds
 * or cancels likes. Results return to the view keyed by post id.
 */
package club.bravevex.lovebook.page.fragment.circle;

import club.bravevex.lovebook.dto.CommunityBean;
import club.bravevex.lovebook.mvp.IMvp;

/**
 * 圈子Fragment接口类
 */
public interface ICommunityFragment {
    interface View extends IMvp.View<Presenter> {
        void loadData(CommunityBean.ResultBean resultBean);

        void autoLoad();

        void thumbResult(String id, boolean error);

        void deleteResult(String id);
    }

    interface Presenter extends IMvp.PresenterToView<View> {
        void getCommunity(int type);

        void delete(String id);

        void thumb(String id);

        void cancelThumb(String id);
    }
}
