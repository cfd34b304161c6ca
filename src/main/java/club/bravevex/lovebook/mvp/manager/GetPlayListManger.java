/*
 * Builds the shared play list that playback uses, storing it as JSON under the "_playListLocal"
 * preference and announcing each rebuild with a GetPlayListEvent on EventBus. getList reads the
 * list type saved under "_listType" and picks one of three sources: finished downloads read
 * synchronously, the user's play list fetched from the server, or a subject play list fetched by
 * the id saved under "_subjectId". Each source applies the same "_sort" rule, where "2" reverses
 * the order before saving. The event carries no list, so listeners must read the preference to get
 * the data.
 */
package club.bravevex.lovebook.mvp.manager;

import android.content.Context;
import android.text.TextUtils;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.AddPlayListBean;
import club.bravevex.lovebook.bean.BookDetailBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.download.DownloadManagers;
import club.bravevex.lovebook.download.DownloadObj;
import club.bravevex.lovebook.mvp.event.GetPlayListEvent;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Holds no state besides the singleton instance; every call reads its inputs from preferences, so
 * "_listType", "_subjectId" and "_sort" must be set before getList is called.
 */
public class GetPlayListManger {//获取播放列表
    private static GetPlayListManger instance;//单例模式
    private GetPlayListManger() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized GetPlayListManger getInstance() {
        if (instance == null) {
            instance = new GetPlayListManger();
        }
        return instance;
    }

    /**
     * Results arrive in two ways: the downloaded case saves and posts before returning, while the
     * two network cases return at once and save and post later from the request callback.
     */
    public void getList(Context context) {
        //0:播放列表， 1：播放已下载，2：专题播放列表
        String listType= (String) SPUtils.get(context,"_listType","0");
        String userId = (String) SPUtils.get(context, "userid", "");
        String identity = (String) SPUtils.get(context, "identity", "");

        // With no saved user id, only the subject list is built; for the other types the stored
        // list is cleared and the event is still posted, so listeners see the empty state.
        if (TextUtils.isEmpty(userId) && !"2".equals(listType)) {
            SPUtils.remove(context,"_playListLocal");
            EventBus.getDefault().post(new GetPlayListEvent(GetPlayListEvent.Event.PLAYLIST));
            return;
        }

        if ("1".equals(listType)) {
            //只播放已下载图书，从已下载获取列表
            List<DownloadObj> finishedList =
                    DownloadManagers.getInstance().getFinished(userId);
            // A null result is treated as no downloads, so "[]" is saved and the event still
            // fires.
            if (finishedList == null)
                finishedList = new ArrayList<>();
            List<AddPlayListBean.ResultBean.ListBean> listBeanList=new ArrayList<>();
            for (int i = 0; i < finishedList.size(); i++) {
                DownloadObj obj = finishedList.get(i);
                // beanInfo is cast without a check, so each finished download must carry a
                // BookDetailBean.ResultBean.
                BookDetailBean.ResultBean resultBean = (BookDetailBean.ResultBean) obj.beanInfo;
                // Unless identity is "2", books whose isIsFreeBook is false are skipped; for
                // example, three finished downloads with one not free give a two-entry list.
                if (!"2".equals(identity)){
                    if (!resultBean.isIsFreeBook()) {
                        continue;
                    }
                }

                // The duration is taken from the first mp3 entry, so each included book's mp3 list
                // must have at least one element.
                AddPlayListBean.ResultBean.ListBean itemInfo = new AddPlayListBean.ResultBean.ListBean(
                        resultBean.getBookInfo(),
                        resultBean.getTypeName(),
                        resultBean.getBookAuthor(),
                        resultBean.getBookName(),
                        resultBean.getMp3List().get(0).getMp3Time(),
                        userId,
                        resultBean.getBookId(),
                        resultBean.getCreateTime(),
                        resultBean.getClickRate(),
                        resultBean.getImageUrl(),
                        resultBean.getTypeId(),
                        "",
                        resultBean.getMp3List());
                // The local tag travels with each entry and is passed to getBookDetail by the
                // previous and next handlers in PlayServiceActionManager.
                itemInfo.setLocalTag(true);
                listBeanList.add(itemInfo);
            }

            String sort = (String) SPUtils.get(context, "_sort", "1");
            // Only the exact value "2" reverses the list; the default "1", an empty value or any
            // other string keeps the order. Reversal happens before saving, so the stored order is
            // the order that next and previous follow.
            if (!TextUtils.isEmpty(sort)&&sort.equals("2")) {
                Collections.reverse(listBeanList);//倒序
            }

            Gson gson = new Gson();
            String json = gson.toJson(listBeanList);
            SPUtils.put(context,"_playListLocal",json);
            EventBus.getDefault().post(new GetPlayListEvent(GetPlayListEvent.Event.PLAYLIST));
        } else if ("2".equals(listType)) {
            getSubjectPlayList(context);
        } else {
            getPlayList(context);
        }
    }
    /**
     * Runs asynchronously; the stored list and the event are only updated from the success
     * callback.
     */
    private void getPlayList(final Context context) {
        String userId = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");
        // Only the first page of ten entries is requested, so the stored list holds just what that
        // one page returns.
        String startNum = String.valueOf(1);//开始页
        String pageSize = String.valueOf(10);//一页显示的最大数
        Map<String, String> map = new HashMap<>();
        map.put("startNum", startNum);
        map.put("pageSize", pageSize);
        map.put("userId", userId);
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);
        // tag(this) ties the request to the singleton, so OkGo can cancel it by that tag.
        OkGo.<String>post("https://www.service.example/loveHomeService/bookService/getBookVideoPlayList")
                .tag(this)
                .cacheKey("playlist")
                .upJson(jsonObject)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonResult result= Json.json_message(response.body());
                        Logger.d("播放列表列表"+response.body());
                        // A state other than the network_ok string leaves the stored list
                        // untouched and posts no event.
                        if (result.getState().equals(context.getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            // The body is parsed twice: once by Json.json_message for the state,
                            // and here into the full bean.
                            AddPlayListBean playListBean = gson.fromJson(response.body(), new TypeToken<AddPlayListBean>() {}.getType());
                            if (playListBean != null) {
                                if (playListBean.getResult().getList() != null && playListBean.getResult().getList().size() != 0) {
                                    List<AddPlayListBean.ResultBean.ListBean> listBeanList = playListBean.getResult().getList();

                                    String sort = (String) SPUtils.get(context, "_sort", "1");
                                    if (!TextUtils.isEmpty(sort)&&sort.equals("2")) {
                                        Collections.reverse(listBeanList);//倒序
                                    }

                                    Gson gson2 = new Gson();
                                    String json = gson2.toJson(listBeanList);
                                    SPUtils.put(context, "_playListLocal", json);
                                } else {
                                    // An empty or missing list clears the stored list instead of
                                    // keeping the old one, and the event below still fires.
                                    SPUtils.remove(context, "_playListLocal");
                                }
                                EventBus.getDefault().post(new GetPlayListEvent(GetPlayListEvent.Event.PLAYLIST));
                            } else {
                                // A null parse clears the stored list but posts no event.
                                SPUtils.remove(context, "_playListLocal");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure only shows a toast; the stored list and the listeners
                        // are left as they were.
                        ToastUtils.showToast(context, context.getString(R.string.okgofail));
                    }
                });

    }


    /**
     * Follows the same flow as getPlayList but is keyed by the saved subject id, with no token and
     * no paging fields; an empty subject id is still sent.
     */
    private void getSubjectPlayList(Context context) {
        String userId = (String) SPUtils.get(context, "userid", "");
        String subjectId=(String) SPUtils.get(context, "_subjectId", "");
        Map<String, String> map = new HashMap<>();
        map.put("subjectId", subjectId);
        map.put("userId", userId);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post("https://www.service.example/loveHomeService/subjectService/getSubjectBookPlayList")
                .tag(this)
                .cacheKey("subjectPlayList")
                .upJson(jsonObject)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonResult result= Json.json_message(response.body());

                        // Result handling matches getPlayList: a non-empty list is saved (reversed
                        // when "_sort" is "2"), an empty list is cleared, and the event is posted
                        // whenever the bean parses.
                        if (result.getState().equals(context.getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            AddPlayListBean playListBean = gson.fromJson(response.body(), new TypeToken<AddPlayListBean>() {}.getType());
                            if (playListBean != null) {
                                if (playListBean.getResult().getList() != null && playListBean.getResult().getList().size() != 0) {
                                    List<AddPlayListBean.ResultBean.ListBean> listBeanList = playListBean.getResult().getList();

                                    String sort = (String) SPUtils.get(context, "_sort", "1");
                                    if (!TextUtils.isEmpty(sort)&&sort.equals("2")) {
                                        Collections.reverse(listBeanList);//倒序
                                    }

                                    Gson gson2 = new Gson();
                                    String json = gson2.toJson(listBeanList);
                                    SPUtils.put(context, "_playListLocal", json);
                                } else {
                                    SPUtils.remove(context, "_playListLocal");
                                }
                                EventBus.getDefault().post(new GetPlayListEvent(GetPlayListEvent.Event.PLAYLIST));
                            } else {
                                SPUtils.remove(context, "_playListLocal");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(context, context.getString(R.string.okgofail));
                    }
                });

    }

}
