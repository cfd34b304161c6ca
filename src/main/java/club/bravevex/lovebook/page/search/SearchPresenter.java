/*
 * Routes the search page's three requests. requestData only asks the view to autoLoad, which
 * starts them. Each request builds a JSON body from userParams (plus searchKey for a search) and
 * passes the reply to the matching view method.
 */
package club.bravevex.lovebook.page.search;

import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.mvp.BasePresenter;
import club.bravevex.lovebook.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Every request sends the stored userid and token ("" when nothing is saved).
 */
public class SearchPresenter extends BasePresenter<ISearchActivity.View> implements ISearchActivity.Presenter {

    @Override
    public void requestData() {
        getView().autoLoad();
    }

    @Override
    public void getSearchKeywordsListData() {
        subscribeSingle(getApi().getSearchKeywordsList(body(userParams())), result -> {
            getView().getSearchKeywordsList(result);
        }, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void getSearchDeleteKeywordsData() {
        subscribeSingle(getApi().getSearchDeleteKeywords(body(userParams())), result -> {
            getView().getSearchDeleteKeywords((BaseDto<Object>) result);
        }, false);
    }

    @Override
    public void getSearchListData(String searchKey) {
        Map<String, Object> params = userParams();
        // The body becomes {userId, token, searchKey}.
        params.put("searchKey", searchKey);
        subscribeSingle(getApi().getSearchList(body(params)), result -> {
            getView().getSearchList(result);
        }, false);
    }

    private Map<String, Object> userParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.get(mApplicationContext, "userid", ""));
        params.put("token", SPUtils.get(mApplicationContext, "token", ""));
        return params;
    }

    private RequestBody body(Map<String, Object> params) {
        // JSONObject serialises the map; HashMap gives no fixed key order.
        return RequestBody.create(MediaType.parse("application/json"), new JSONObject(params).toString());
    }
}
