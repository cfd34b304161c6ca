/*
 * Loads parent home page data for an IParentFragment.View. Each request reads the stored user id
 * and token, sends them with fixed parameters as a JSON body to one API method, and hands the
 * response's data to one view callback. getHomeData also starts the carousel request, so one call
 * fills both the home content and the banner.
 */
package club.bravevex.lovebook.page.category.parent;

import club.bravevex.lovebook.mvp.BasePresenter;
import club.bravevex.lovebook.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ParentFragmentPresenter extends BasePresenter<IParentFragment.View> implements IParentFragment.Presenter {

  @Override
  public void requestData() {//自动加载
    // The initial load is delegated entirely to the view's autoLoad.
    getView().autoLoad();
  }

  @Override
  public void getHomeData() {
    // A missing user id or token defaults to an empty string and is still sent.
    String userid = (String) SPUtils.get(mApplicationContext, "userid", "");
    String token = (String) SPUtils.get(mApplicationContext, "token", "");
    Map<String, Object> params = new HashMap<>();
    params.put("userId", userid);
    params.put("token", token);
    // JSONObject serialises the map into the request body, sent with a UTF-8 JSON media type.
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
        new JSONObject(params).toString());
    subscribeOnAutoLoadAsset(getApi().getHomePageInfoForParents(requestBody), inforData -> {
      getView().loadData(inforData.data);
    }, false);

    // Called right after subscribing to the home request, not from its callback, so the banner
    // request is not tied to the home result.
    getCircleData();
  }

  @Override
  public void getCircleData() {
    String userid = (String) SPUtils.get(mApplicationContext, "userid", "");
    String token = (String) SPUtils.get(mApplicationContext, "token", "");
    Map<String, Object> params = new HashMap<>();
    params.put("userId", userid);
    // Paging and filter values are sent as strings, not numbers: pageSize 10, starting at startNum
    // 1.
    params.put("pageSize", "10");
    params.put("isCarousel", "1");
    params.put("startNum", "1");
    params.put("token", token);
    params.put("moduleTypeId", "1");
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
        new JSONObject(params).toString());
    subscribeSingle(getApi().getCarouselList(requestBody), inforData -> {
      getView().loadBannerData(inforData.data);
    }, false);
  }

  @Override
  public void getLoveData() {
    String userid = (String) SPUtils.get(mApplicationContext, "userid", "");
    String token = (String) SPUtils.get(mApplicationContext, "token", "");
    Map<String, Object> params = new HashMap<>();
    params.put("userId", userid);
    params.put("token", token);
    params.put("moduleTypeId", "1");
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
        new JSONObject(params).toString());
    subscribeSingle(getApi().getBookRandomList(requestBody), baseBean -> {
      getView().refreshLoveData(baseBean.data);
    }, false);
  }

}
