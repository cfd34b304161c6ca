/*
 * Sends feed, like, unlike and delete requests for the community screen and reports each success
 * back to the view. Each request puts the stored user id and token into a JSON body, adds its own
 * fields, and subscribes to the matching API call. On success it calls back loadData, thumbResult
 * with true or false, or deleteResult.
 */
package club.bravevex.lovebook.page.fragment.circle;

import club.bravevex.lovebook.dto.CommunityBean;
import club.bravevex.lovebook.mvp.BasePresenter;
import club.bravevex.lovebook.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class CommunityFragmentPresenter extends BasePresenter<ICommunityFragment.View> implements ICommunityFragment.Presenter {

    @Override
    public void requestData() {
        // The view responds by starting a pull-to-refresh, whose listener then calls
        // getCommunity(1).
        getView().autoLoad();
    }

    @Override
    public void getCommunity(int page) {
        // A missing stored value is sent as an empty string.
        String userId = (String) SPUtils.get(mApplicationContext,"userid","");
        String token = (String) SPUtils.get(mApplicationContext,"token","");

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // startNum carries the 1-based page number, with a fixed page size of 10.
        map.put("startNum", String.valueOf(page));
        map.put("pageSize", "10");
        map.put("token", token);

        // The map becomes a flat JSON object of string fields, sent as application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());

        // Only the response's data part reaches the view; failures are not handled here.
        subscribeSingle(getApi().getCommunity(body),bean -> {
            CommunityBean.ResultBean data = bean.data;
            getView().loadData(data);
        },false);
    }

    @Override
    public void thumb(String punchRecordId) {
        String userId = (String) SPUtils.get(mApplicationContext,"userid","");
        String token = (String) SPUtils.get(mApplicationContext,"token","");

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("punchRecordId", punchRecordId);
        map.put("token", token);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());

        subscribeSingle(getApi().clockThumb(body),bean -> {
            // The view receives the record id, not a position, and finds the row by id itself.
            getView().thumbResult(punchRecordId,true);
        },false);
    }

    @Override
    public void cancelThumb(String punchRecordId) {
        String userId = (String) SPUtils.get(mApplicationContext,"userid","");
        String token = (String) SPUtils.get(mApplicationContext,"token","");

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("punchRecordId", punchRecordId);
        map.put("token", token);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());

        subscribeSingle(getApi().cancelClockThumb(body),bean -> {
            // False tells the view to clear the like flag and subtract one from the count.
            getView().thumbResult(punchRecordId,false);
        },false);
    }

    //删除打卡
    @Override
    public void delete(String punchRecordId) {
        String userId = (String) SPUtils.get(mApplicationContext,"userid","");
        String token = (String) SPUtils.get(mApplicationContext,"token","");

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("punchRecordId", punchRecordId);
        map.put("token", token);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());

        subscribeSingle(getApi().deleteClock(body),bean -> {
            // The view removes the row that matches this id.
            getView().deleteResult(punchRecordId);
        },false);
    }
}
