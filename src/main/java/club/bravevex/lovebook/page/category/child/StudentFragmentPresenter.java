/*
 * Loads the student home screen. requestData calls autoLoad on the view and then getHomeData,
 * which posts the stored user id and token as JSON for the children's home page and then starts
 * the carousel request. Each response's data is cast and passed to the matching view method.
 */
package club.bravevex.lovebook.page.category.child;

import club.bravevex.lovebook.dto.CircleFormWebBean;
import club.bravevex.lovebook.dto.StudentRecommendDto;
import club.bravevex.lovebook.mvp.BasePresenter;
import club.bravevex.lovebook.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class StudentFragmentPresenter extends BasePresenter<IStudentFragment.View> implements IStudentFragment.Presenter {

    @Override
    public void requestData() {
        getView().autoLoad();
        getHomeData();

    }

    @Override
    public void getHomeData() {
        // Missing preferences default to empty strings, which are sent unchanged.
        String userId = (String) SPUtils.get(mApplicationContext, "userid", "");
        String token = (String) SPUtils.get(mApplicationContext, "token", "");

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("token", token);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());
        subscribeOnAutoLoadAsset(getApi().getHomePageInfoForChildren(requestBody), dto ->
                getView().loadData((StudentRecommendDto.Data) dto.data), false);

        getCircleData();
    }


    @Override
    public void getCircleData() {

        String userId = (String) SPUtils.get(mApplicationContext, "userid", "");
        String token = (String) SPUtils.get(mApplicationContext, "token", "");

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        // Asks for up to ten carousel entries starting at 1 for module type "2", the same type
        // StudentFragment uses by default.
        params.put("pageSize", "10");
        params.put("isCarousel", "1");
        params.put("startNum", "1");
        params.put("token", token);
        params.put("moduleTypeId", "2");
        // This body uses the plain application/json type, without the charset that the home
        // request declares.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                new JSONObject(params).toString());
        subscribeSingle(getApi().getCarouselList(requestBody), dto ->
                getView().loadBannerData((CircleFormWebBean.ResultBean) dto.data), false);
    }


}
