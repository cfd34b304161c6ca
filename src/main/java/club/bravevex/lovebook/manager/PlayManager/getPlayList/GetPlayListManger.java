/*
 * Builds the current play list and publishes it through three shared-preference keys, followed by
 * a GetPlayListEvent. _playListLocal holds a Gson-serialized list of rows; _playListSize and
 * _playListName hold its size and title. getList picks the source from the stored _listType: a
 * cleared list for a user with no id, the finished downloads for type "1", or a server request
 * otherwise. getGuoShiPlayList asks a separate endpoint for FM items and maps them into the same
 * row type. Server requests run on the RxJava io scheduler, with replies handled on the main
 * thread. The event is posted after the keys are written or removed, except that a successful
 * reply with null data removes them and posts nothing.
 */
package club.bravevex.lovebook.manager.PlayManager.getPlayList;

import android.content.Context;
import android.text.TextUtils;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.download.DownloadManagers;
import club.bravevex.lovebook.download.DownloadObj;
import club.bravevex.lovebook.dto.AddPlayListBean;
import club.bravevex.lovebook.dto.BookDetailBean;
import club.bravevex.lovebook.dto.GuoShiPlayListBean;
import club.bravevex.lovebook.eventBus.GetPlayListEvent;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;

import com.google.gson.Gson;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 *  获取播放列表
 */
public class GetPlayListManger {

    private static GetPlayListManger instance;
    private Context mContext;

    private GetPlayListManger() {
        this.mContext = App.sApplicationContext;
    }

    /**
     * synchronized makes the first creation atomic, so concurrent callers get the same instance.
     */
    public static synchronized GetPlayListManger getInstance() {
        if (instance == null) {
            instance = new GetPlayListManger();
        }
        return instance;
    }

    /**
     *  判断获取那一类播放列表
     */
    public void getList(){
        // _listType defaults to "0", which leads to the server request below.
        String _listType = (String) SPUtils.get(mContext, "_listType", "0");
        String userid = (String) SPUtils.get(mContext, "userid", "");
        String identity = (String) SPUtils.get(mContext, "identity", "");
        // Worked trace: with no user id, type "0" or "1" clears the list and posts the event. Type
        // "2" skips this branch and, since "2" is not "1", reaches getPlayListNew with an empty
        // userId.
        if(TextUtils.isEmpty(userid) && !"2".equals(_listType)){
            SPUtils.remove(mContext, "_playListLocal");
            SPUtils.remove(mContext, "_playListSize");
            SPUtils.remove(mContext, "_playListName");
            EventBus.getDefault().post(new GetPlayListEvent(GetPlayListEvent.Event.PLAYLIST));
        }else {
            if("1".equals(_listType)){
                // 获取本地书籍，直接更新
                List<DownloadObj> objs = DownloadManagers.getInstance().getFinished(userid);
                if (objs == null) objs = new ArrayList<>();
                List<AddPlayListBean.ResultBean.ListBean> datas = new ArrayList<>();
                for (int i = 0; i < objs.size(); i++) {
                    BookDetailBean.ResultBean detailBean = (BookDetailBean.ResultBean) objs.get(i).beanInfo;
                    // A record with no stored detail is deleted from the download store and left
                    // out of the list.
                    if(detailBean == null){
                        // 数据不对，清除下载过的
                        DownloadManagers.getInstance().delete(objs.get(i).mp3Url, userid);
                        continue;
                    }
                    // Users whose identity is not "2" see only free books; the skipped records
                    // stay on disk.
                    if(!"2".equals(identity) && !detailBean.isIsFreeBook()) continue;
                    // 本地音频加到集合中
                    AddPlayListBean.ResultBean.ListBean resList = new AddPlayListBean.ResultBean.ListBean(detailBean.getBookAuthor(),
                            detailBean.getBookName(), detailBean.getMp3List().get(0).getMp3Time(), userid, detailBean.getBookId(),
                            detailBean.getCreateTime(), detailBean.getImageUrl(), "", detailBean.getModuleId(), detailBean.getMp3List());
                    // The row built above takes its duration from the first audio entry and
                    // carries the full audio list; the local tag marks it as built from a
                    // download.
                    resList.setLocalTag(true);
                    datas.add(resList);
                }
                // _reverse flips the order after filtering, so kept rows A, B, C are stored as C,
                // B, A.
                if((Boolean) SPUtils.get(mContext, "_reverse", false)) Collections.reverse(datas);

                String s = new Gson().toJson(datas);
                SPUtils.put(mContext, "_playListLocal", s);
                // Size here is the number of kept rows. For example, five downloads with one
                // deleted and one paid book skipped store "3".
                SPUtils.put(mContext, "_playListSize", datas.size()+"");
                SPUtils.put(mContext, "_playListName", mContext.getResources().getString(R.string.playListDownloadNames));
                EventBus.getDefault().post(new GetPlayListEvent(GetPlayListEvent.Event.PLAYLIST));
            }else {
                // 走接口
                getPlayListNew();
            }
        }
    }

    /**
     *  获取数据
     */
    private void getPlayListNew(){
        String moduleId = (String) SPUtils.get(mContext, "_moduleId", "");
        String typeId = (String) SPUtils.get(mContext, "_typeId", "");
        String userid = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");
        String _xuefaSId = (String) SPUtils.get(mContext, "_d_xuefaSId", "");
        // Paging is fixed to the first page of ten rows, so this request fetches no further pages.
        Map<String, String> params = new HashMap<>();

        // 起始页
        params.put("startNum", String.valueOf(1));
        // 每页条数
        params.put("pageSize", "10");

        params.put("userId", userid);
        params.put("token", token);
        params.put("moduleId", moduleId);

        // 模块 9 和 16 需要传 typeId
        if(("9".equals(moduleId) || "16".equals(moduleId)) && !TextUtils.isEmpty(typeId)){
            // typeId is sent only for modules "9" or "16", and only when it is non-empty. For
            // example, module "9" with an empty _typeId sends no typeId key.
            params.put("typeId", typeId);
        }

        // subjectId is added only for module "15" with a stored subject; its value comes from the
        // _d_xuefaSId key.
        if("15".equals(moduleId) && !TextUtils.isEmpty(_xuefaSId)){
            params.put("subjectId", _xuefaSId);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                new JSONObject(params).toString());
        // The reply is handled on the main thread after the request runs on the io scheduler.
        RequestLoader.getApi().getPlayList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AddPlayListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(AddPlayListBean resultBean) {
                        // Statuses other than "1" leave the stored list unchanged and post
                        // nothing.
                        if ("1".equals(resultBean.status)){
                            if(resultBean.data != null){
                                // An empty or missing list clears all three keys, but the event
                                // below is still posted.
                                if(resultBean.data.getList() == null || resultBean.data.getList().size() == 0){
                                    SPUtils.remove(mContext, "_playListLocal");
                                    SPUtils.remove(mContext, "_playListSize");
                                    SPUtils.remove(mContext, "_playListName");
                                }else {
                                    List<AddPlayListBean.ResultBean.ListBean> datas = resultBean.data.getList();

                                    // The reply's own list is reversed in place before it is
                                    // serialized.
                                    if((Boolean) SPUtils.get(mContext, "_reverse", false)) Collections.reverse(datas);

                                    String s = new Gson().toJson(datas);
                                    SPUtils.put(mContext, "_playListLocal", s);
                                    // Size stores the reply's getPageNum value, not the row count
                                    // that the download path stores.
                                    SPUtils.put(mContext, "_playListSize", resultBean.data.getPageNum());
                                    SPUtils.put(mContext, "_playListName", resultBean.data.getPlayListTitle());
                                }
                                EventBus.getDefault().post(new GetPlayListEvent(GetPlayListEvent.Event.PLAYLIST));
                            }else {
                                // Null data clears the keys without posting an event.
                                SPUtils.remove(mContext, "_playListLocal");
                                SPUtils.remove(mContext, "_playListSize");
                                SPUtils.remove(mContext, "_playListName");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures leave the stored list as it was and only show a generic
                        // message.
                        ToastManager.getInstance().show(R.string.okgofail);
                    }
                });
    }

    /**
     *  获取数据
     */
    public void getGuoShiPlayList(){
        // 获取用户ID和TOKEN
        String userid = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");
        // 参数
        Map<String, String> params = new HashMap<>();
        // Only the user id and token are sent, with no paging or module parameters.
        params.put("userId", userid);
        params.put("token", token);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                new JSONObject(params).toString());
        RequestLoader.getApi().getGuoShiPlayList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<GuoShiPlayListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GuoShiPlayListBean resultBean) {
                        if ("1".equals(resultBean.status)){
                            if(resultBean.data != null){
                                if(resultBean.data.list == null || resultBean.data.list.size() == 0){
                                    SPUtils.remove(mContext, "_playListLocal");
                                    SPUtils.remove(mContext, "_playListSize");
                                    SPUtils.remove(mContext, "_playListName");
                                }else {
                                    List<GuoShiPlayListBean.ResultBean.ListBean> datas = resultBean.data.list;
                                    List<AddPlayListBean.ResultBean.ListBean> playListRows = new ArrayList<>();
                                    for (int i = 0; i < datas.size(); i++) {
                                        // Each FM item becomes a row with its name and duration,
                                        // the user id, and the fm id in the slot where the
                                        // download path puts the book id. The author, dates,
                                        // image, module and audio list stay empty or null.
                                        playListRows.add(new AddPlayListBean.ResultBean.ListBean("", datas.get(i).fmName, datas.get(i).audioTime,
                                                userid, datas.get(i).fmId, "", "", "", "", null));
                                    }
                                    // These rows are stored in reply order; unlike the other two
                                    // paths, _reverse is not applied.
                                    String s = new Gson().toJson(playListRows);
                                    SPUtils.put(mContext, "_playListLocal", s);
                                    // Size is the reply's totalAmount converted to a string, not
                                    // the number of rows stored.
                                    SPUtils.put(mContext, "_playListSize", String.valueOf(resultBean.data.totalAmount));
                                    SPUtils.put(mContext, "_playListName", mContext.getResources().getString(R.string.playList));
                                }
                                EventBus.getDefault().post(new GetPlayListEvent(GetPlayListEvent.Event.PLAYLIST));
                            }else {
                                // Null data removes the three keys and posts no event.
                                SPUtils.remove(mContext, "_playListLocal");
                                SPUtils.remove(mContext, "_playListSize");
                                SPUtils.remove(mContext, "_playListName");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures show a generic message and leave the stored list
                        // untouched.
                        ToastManager.getInstance().show(R.string.okgofail);
                    }
                });
    }
}
