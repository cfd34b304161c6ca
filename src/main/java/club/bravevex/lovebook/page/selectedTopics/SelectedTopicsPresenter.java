package club.bravevex.lovebook.page.selectedTopics;

import club.bravevex.lovebook.mvp.BasePresenter;
import club.bravevex.lovebook.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Loads the topic pages, ten books a page. The first page is asked for as soon as the view is
 * ready, using the topic id the activity read from its intent.
 */
public class SelectedTopicsPresenter extends BasePresenter<ISelectedTopicsActivity.View> implements ISelectedTopicsActivity.Presenter {

    @Override
    public void requestData() {
        getSelectedTopicsData(getView().getIntent().getStringExtra(SelectedTopicsActivity.SELECTID), "1");
    }

    @Override
    public void getSelectedTopicsData(String subjectId, String page) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.get(mApplicationContext, "userid", ""));
        params.put("token", SPUtils.get(mApplicationContext, "token", ""));
        params.put("startNum", page);
        params.put("pageSize", "10");
        params.put("subjectId", subjectId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                new JSONObject(params).toString());
        subscribeSingle(getApi().getSelectedTopics(requestBody), result -> {
            getView().getSelectedTopics(result);
        }, false);
    }
}
