/*
 * Presenter for the new home fragment: requestData shows the view's loading state and then starts
 * the home-page and advertisement fetches. Each fetch reads the stored user id, posts it as a JSON
 * body and passes the API observable to subscribeOnAutoLoadAsset. That callback hands the
 * response's data field to the view. getWebViewContent also sends plateCommonId and returns the
 * caller's tag with the result.
 */
package club.bravevex.lovebook.page.fragment.home;

import club.bravevex.lovebook.mvp.BasePresenter;
import club.bravevex.lovebook.utils.SPUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HomeFragmentNewPresenter extends BasePresenter<IHomeFragmentNew.View> implements IHomeFragmentNew.Presenter {

    @Override
    public void requestData() {
        // autoLoad is called before either request so the loading state is set before the fetches
        // start.
        getView().autoLoad();
        getHomeData();
        getAdvData();
    }

    @Override
    public void getHomeData() {
        // The value is cast to String, so a non-string value under 'userid' throws
        // ClassCastException; without an entry, the default passed here is sent.
        String userId = (String) SPUtils.get(mApplicationContext, "userid", "");
        HashMap params = new HashMap();
        params.put("userId", userId);
        JSONObject jsonObject = new JSONObject(params);   //利用HashMap创建JSON对象
        String jsonString = jsonObject.toString();     //将Json对象转换为String格式
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonString);
        subscribeOnAutoLoadAsset(getApi().getHomePageIndexNew(body), hdn -> {
                    getView().loadData(hdn.data);
                }, false);
    }

    @Override
    public void getWebViewContent(String plateCommonId, String tag) {
        String userId = (String) SPUtils.get(mApplicationContext, "userid", "");
        HashMap params = new HashMap();
        params.put("userId", userId);
        params.put("plateCommonId", plateCommonId);
        JSONObject jsonObject = new JSONObject(params);   //利用HashMap创建JSON对象
        String jsonString = jsonObject.toString();     //将Json对象转换为String格式
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonString);
        subscribeOnAutoLoadAsset(getApi().getImagetextInfo(body), dto -> {
            // Passing the tag back lets the view tell which of its requests this content answers.
            getView().setResult(dto.data, tag);
        }, true);
    }

    @Override
    public void getAdvData() {
        String userId = (String) SPUtils.get(mApplicationContext, "userid", "");
        HashMap params = new HashMap();
        params.put("userId", userId);
        JSONObject jsonObject = new JSONObject(params);   //利用HashMap创建JSON对象
        String jsonString = jsonObject.toString();     //将Json对象转换为String格式
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonString);
        subscribeOnAutoLoadAsset(getApi().getElasticAdvertisement(body), dto -> {
            getView().setAdvData(dto.data);
        }, true);
    }
}
