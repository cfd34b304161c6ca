/*
 * Fetches one category of achievement data, plus share data, for the attached view. requestData
 * picks the category request from the view's type and then always requests share info. Every
 * request posts a JSON body holding the stored user id and token, and passes the response's data
 * field to the matching view setter.
 */
package club.bravevex.lovebook.page.achievement.fragment;

import club.bravevex.lovebook.mvp.BasePresenter;
import club.bravevex.lovebook.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AchievementFragmentPresenter extends BasePresenter<IAchievementFragment.View> implements IAchievementFragment.Presenter {

    @Override
    public void requestData() {
        // Type 0 requests book achievements, types 1 and 2 both send the course request, and any
        // other value sends no category request; share info is requested in every case.
        switch (getView().getType()) {
            case 0:
                getAchievementsOfBook();
                break;
            case 1:
                getAchievementsOfCamp();
                break;
            case 2:
                getAchievementsOfCamp();
                break;
            default:
                break;
        }
        getAchievementsShareInfo();
    }

    //获取绘本成就数据
    private void getAchievementsOfBook() {
        // Both values come from stored preferences with an empty string as the fallback, so a
        // request still goes out when nothing is stored.
        String getUserId = (String) SPUtils.get(mApplicationContext, "userid", "");
        String getToken = (String) SPUtils.get(mApplicationContext, "token", "");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", getUserId);
        param.put("token", getToken);
        // For user id "42" and token "t1" the body is {"userId":"42","token":"t1"}; key order
        // follows the HashMap and is not fixed.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new JSONObject(param).toString());
        // The callback passes dto.data straight to setBookData, which accepts a null value and
        // then shows the empty panel.
        subscribeOnAutoLoadAsset(getApi().getAchievementsOfBook(requestBody), dto -> getView().setBookData(dto.data), true);
    }

    //获取课程成就数据
    private void getAchievementsOfCamp() {
        String getUserId = (String) SPUtils.get(mApplicationContext, "userid", "");
        String getToken = (String) SPUtils.get(mApplicationContext, "token", "");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", getUserId);
        param.put("token", getToken);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new JSONObject(param).toString());
        subscribeOnAutoLoadAsset(getApi().getAchievementsOfCamp(requestBody), dto -> getView().setCampData(dto.data), true);
    }

    //获取FM成就数据
    private void getAchievementsOfFM() {
        String getUserId = (String) SPUtils.get(mApplicationContext, "userid", "");
        String getToken = (String) SPUtils.get(mApplicationContext, "token", "");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", getUserId);
        param.put("token", getToken);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new JSONObject(param).toString());
        subscribeOnAutoLoadAsset(getApi().getAchievementsOfFM(requestBody), dto -> {
            getView().setFmData(dto.data);
        }, true);
    }

    //获取层级内容以及分享需要数据
    private void getAchievementsShareInfo() {
        String getUserId = (String) SPUtils.get(mApplicationContext, "userid", "");
        String getToken = (String) SPUtils.get(mApplicationContext, "token", "");
        Map<String, Object> param = new HashMap<>();
        param.put("userId", getUserId);
        param.put("token", getToken);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new JSONObject(param).toString());
        // Share data goes to setShareData, which forwards it to the host activity rather than to
        // the list.
        subscribeOnAutoLoadAsset(getApi().getAchievementsShareInfo(requestBody), dto -> getView().setShareData(dto.data), true);
    }


}
