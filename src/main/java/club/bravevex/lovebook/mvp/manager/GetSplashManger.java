/*
 * Fetches the start-page advertisement and caches it in preferences. Each successful response
 * first deletes "advertisingput", then stores the response's result object as JSON there, but only
 * when it carries a non-empty image URL. The request runs asynchronously through OkGo, so the
 * stored value reflects the last completed response, not the current call.
 */
package club.bravevex.lovebook.mvp.manager;

import android.content.Context;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.AdvertisingBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.SPUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetSplashManger {
    private static GetSplashManger instance;
    private GetSplashManger() {
    }
    /**
     * Written only by the success callback and overwritten by each response; these fields hold the
     * last response's state and bean.
     */
    private JsonResult result;
    private AdvertisingBean advertisingBean;

    public static synchronized GetSplashManger getInstance() {
        if (instance == null) {
            instance = new GetSplashManger();
        }
        return instance;
    }

    public void getSplash(final Context context) {
        getSplashOkGo(context);
    }

    private void getSplashOkGo(final Context context) {
        Map<String, String> map = new HashMap<>();
        // An empty map gives an empty JSON object, so the request carries no parameters.
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post("https://www.service.example/loveHomeService/commonService/getStartPage")
                .tag(this)
                .cacheKey("spalsh")
                .upJson(jsonObject)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Clearing first means a response with no image, or with a non-ok state,
                        // leaves no advertisement stored rather than an older one.
                        SPUtils.remove(context,"advertisingput");
                        result = Json.json_message(response.body());
                        if (result.getState().equals(context.getString(R.string.network_ok))) {
                            Gson gsonUserBookList = new Gson();
                            advertisingBean = gsonUserBookList.fromJson(
                                    response.body(), new TypeToken<AdvertisingBean>() {}.getType());
                            // Both a null and an empty image URL count as no advertisement.
                            if (advertisingBean.getResult().getImgUrl()!=null && advertisingBean.getResult().getImgUrl().length()>0) {
                                Gson gson = new Gson();
                                String json = gson.toJson(advertisingBean.getResult());
                                SPUtils.put(context,"advertisingput",json);
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures are ignored, so whatever was stored before stays in place.
                        super.onError(response);
                    }
                });
    }
}
