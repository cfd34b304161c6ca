/*
 * Presenter for the guoShi fragment that turns view requests into API calls. Each fetch reads the
 * stored user id, wraps it in a JSON request body and hands the API observable to the base class's
 * subscribeOnAutoLoadAsset. That callback passes the response's data field to the matching view
 * method. requestData only asks the view to show its loading state and starts no fetch itself.
 */
package club.bravevex.lovebook.page.fragment.guoShi;

import club.bravevex.lovebook.mvp.BasePresenter;
import club.bravevex.lovebook.utils.SPUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class GuoShiFragmentPresenter extends BasePresenter<IGuoShiFragment.View> implements IGuoShiFragment.Presenter {

    @Override
    public void requestData() {
        getView().autoLoad();
    }

    @Override
    public void getHomeData() {
        // The stored value is cast to String, so a non-string entry under 'userid' throws
        // ClassCastException; with no entry, the request carries the default passed here.
        String userId = (String) SPUtils.get(mApplicationContext, "userid", "");
        HashMap params = new HashMap();
        params.put("userId", userId);
        JSONObject jsonObject = new JSONObject(params);   //利用HashMap创建JSON对象
        String jsonString = jsonObject.toString();     //将Json对象转换为String格式
        // The media type has no charset, so OkHttp encodes the string as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonString);
        subscribeOnAutoLoadAsset(getApi().getGuoShiHomePageIndex(body), dto -> {
            getView().loadData(dto.data);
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
            // The tag is passed back unchanged so the view can tell which of its calls produced
            // this content.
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
