/*
 * Presenter for the home screen. Each request reads the stored user id through SPUtils, puts it
 * with any extra key into a JSON body and posts it through getApi(). The response's data field
 * then goes to the matching view callback. requestData starts a load by calling the view's
 * autoLoad and then fetching advertising data.
 */
package club.bravevex.lovebook.page.fragment.home;

import club.bravevex.lovebook.mvp.BasePresenter;
import club.bravevex.lovebook.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeFragmentPresenter extends BasePresenter<IHomeFragment.View> implements IHomeFragment.Presenter {

    @Override
    public void requestData() {
        // The view's autoLoad runs before the advertising request; home data is not fetched here
        // but only through getHomeData.
        getView().autoLoad();
        getAdvData();
    }

    @Override
    public void getHomeData() {
        // If no id is stored the empty default is used, so the body still has the key, as
        // {"userId":""}.
        String userId = (String) SPUtils.get(mApplicationContext, "userid", "");
        Map<String, Object> maps = new HashMap<>();
        maps.put("userId", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new org.json.JSONObject(maps).toString());
        // The payload is read as HomeDto.Data, so a response carrying another type would throw
        // ClassCastException here.
        subscribeOnAutoLoadAsset(getApi().getHomePageIndex(body), data -> getView().loadData(data.data), false);
    }

    @Override
    public void getWebViewContent(String plateCommonId,String title) {
        String userId = (String) SPUtils.get(mApplicationContext, "userid", "");
        Map<String, Object> maps = new HashMap<>();
        maps.put("userId", userId);
        maps.put("plateCommonId", plateCommonId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new org.json.JSONObject(maps).toString());
        // title is never sent to the server; the lambda captures it and passes it to setResult
        // along with the response.
        subscribeOnAutoLoadAsset(getApi().getImagetextInfo(body), data -> getView().setResult(data.data,title),true);
    }

    @Override
    public void getAdvData() {
        String userId = (String) SPUtils.get(mApplicationContext, "userid", "");
        Map<String, Object> maps = new HashMap<>();
        maps.put("userId", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new org.json.JSONObject(maps).toString());
        subscribeOnAutoLoadAsset(getApi().getElasticAdvertisement(body), data -> getView().setAdvData(data.data),true);
    }
}
