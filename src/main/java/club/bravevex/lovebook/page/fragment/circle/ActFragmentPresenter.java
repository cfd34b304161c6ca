/*
 * Presenter for the activities screen that fetches filter options and paged activity lists. Each
 * request reads the stored user id and token, which default to empty strings, and sends them as a
 * JSON body. The parsed result goes straight to the view.
 */
package club.bravevex.lovebook.page.fragment.circle;

import android.text.TextUtils;

import club.bravevex.lovebook.mvp.BasePresenter;
import club.bravevex.lovebook.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ActFragmentPresenter extends BasePresenter<IActFragment.View> implements IActFragment.Presenter {



    @Override
    public void requestData() {
        //获取筛选条件数据(网络数据，每次不同)
        getConditionsData();
    }

    @Override
    public void getActivitiesData(String activityType,String actTimeType,String actCity) {

        String userId = (String) SPUtils.get(mApplicationContext, "userid", "");
        String token = (String) SPUtils.get(mApplicationContext, "token", "");
        // Index 0 holds the province and index 1 the city; both stay empty when no city filter is
        // set.
        String[] strings = {"",""};
        if (!TextUtils.isEmpty(actCity)) {
            // "A-B" yields province A and city B. A value without a dash, such as "B", leaves the
            // province empty and sends B as the city. With two or more dashes only the first part
            // is kept, as the city.
            String[] split = actCity.split("-");
            if (split.length == 2) {
                strings[0] =split[0];
                strings[1] = split[1];
            }else {
                strings[1] =split[0];
            }
        }


        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", token);
        // The page number comes from the view as a string; the page size is fixed at 10.
        map.put("startNum", getView().getPage());
        map.put("pageSize", "10");
        map.put("actTimeType", actTimeType);
        map.put("activityType", activityType);
        map.put("province", strings[0]);
        map.put("city", strings[1]);


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());
        subscribeSingle(getApi().getActiveList(requestBody), activityListDato -> {
            //加载活动数据
            getView().loadActivitiesDataSuccess(activityListDato);
        },false);
    }

    @Override
    public void getConditionsData() {

        String userId = (String) SPUtils.get(mApplicationContext, "userid", "");
        String token = (String) SPUtils.get(mApplicationContext, "token", "");


        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", token);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());
        subscribeSingle(getApi().getActiveType(requestBody), conditionTypeDto->{
            //加载筛选条数据
            getView().loadConditionDataSuccess(conditionTypeDto.data);
        },false);
    }
}
