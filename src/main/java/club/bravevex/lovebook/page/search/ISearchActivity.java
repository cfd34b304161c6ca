package club.bravevex.lovebook.page.search;

import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.SearchKeywordsBean;
import club.bravevex.lovebook.dto.SearchListBean;
import club.bravevex.lovebook.mvp.IMvp;

/**
 * Contract for the search page: hot and history keywords, clearing the history, and the result
 * list for one search word.
 */
public interface ISearchActivity {
    interface View extends IMvp.View<Presenter> {
        void autoLoad();

        void getSearchKeywordsList(SearchKeywordsBean result);

        void getSearchDeleteKeywords(BaseDto<Object> result);

        void getSearchList(SearchListBean result);
    }

    interface Presenter extends IMvp.PresenterToView<View> {
        void getSearchKeywordsListData();

        void getSearchDeleteKeywordsData();

        void getSearchListData(String searchKey);
    }
}
