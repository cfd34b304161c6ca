/*
 * Reports play activity to the server and caches the splash ad. Every call builds a flat parameter
 * map, turns it into an application/json body and hands the resulting Single to send. send drops
 * requests that need a login when no user is logged in, runs the request on the io scheduler,
 * delivers replies on the main thread and logs errors. user() reads userId and token at call time,
 * so each request carries the login current at that moment. addRunningTime reads the record the
 * player left at the last close and routes it to one of the running-time uploads by its type
 * field.
 */
package club.bravevex.lovebook.manager.PlayManager.upLoadData;

import android.content.Context;
import android.text.TextUtils;

import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.AdvertisingBean;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.MediaBook;
import club.bravevex.lovebook.dto.NextStatusBookBean;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;

import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 上传播放数据：play starts, running times (position reached, in seconds) and play history, each
 * through its Api upLoad* call, plus the splash ad that is kept for the next start.
 */
public class UpLoadDataManger {

    /**
     * Lazily created by getInstance, which is synchronized so that two threads cannot each create
     * a manager.
     */
    private static UpLoadDataManger instance;
    private Context mContext;

    private UpLoadDataManger() {
        // Bound once to App.sApplicationContext; every SPUtils read and write in this class goes
        // through it.
        this.mContext = App.sApplicationContext;
    }

    public static synchronized UpLoadDataManger getInstance() {
        if (instance == null) {
            instance = new UpLoadDataManger();
        }
        return instance;
    }

    /**
     * Keeps the latest start-page ad under "_advertisingput" for the next app start; it is removed
     * when the server has none.
     */
    public void getSplash() {
        // Sent with needUser false, so the ad is fetched even when logged out; the body is the
        // empty JSON object {} with no userId or token.
        send(RequestLoader.getApi().getSplash(body(new HashMap<String, String>())), false, new Done<AdvertisingBean>() {
            @Override
            public void onSuccess(AdvertisingBean bean) {
                // Kept only when status is "1" and an image URL is present; a status "1" reply
                // with an empty startPageImgurl also clears the stored ad.
                if ("1".equals(bean.status) && !TextUtils.isEmpty(bean.startPageImgurl)) {
                    SPUtils.put(mContext, "_advertisingput", new Gson().toJson(bean));
                } else {
                    SPUtils.remove(mContext, "_advertisingput");
                }
            }
        });
    }

    /**
     * Uploads the listen record AudioService left in "_count_duration"
     * (runningTime_bookId_mp3Id_duration_type) when the app was last closed, then clears it.
     */
    public void addRunningTime() {
        // The default "" means nothing was recorded, and the method returns without touching
        // storage.
        String record = (String) SPUtils.get(mContext, "_count_duration", "");
        if (TextUtils.isEmpty(record)) return;
        String[] parts = record.split("_");
        // Records with fewer than five fields return before the remove and stay stored; split
        // drops trailing empty strings, so "12_3_4_60_" gives four parts and is never uploaded.
        if (parts.length < 5) return;
        // Removed before the upload starts, so a failed request loses the record instead of
        // retrying it on the next call.
        SPUtils.remove(mContext, "_count_duration");
        // Example: "95_12_7_60_1" gives runningTime 95, bookId 12, mp3Id 7, duration 60 and type
        // 1, which falls to the book upload below.
        String runningTime = parts[0], bookId = parts[1], mp3Id = parts[2], duration = parts[3], type = parts[4];
        if ("2".equals(type)) {
            // Type 2 passes mp3Id as courseId and bookId as campId, matching
            // upLoadXlyCourseRunningTime's parameter order.
            upLoadXlyCourseRunningTime(runningTime, mp3Id, bookId);
        } else if ("3".equals(type)) {
            // Type 3: bookId becomes fmId and duration becomes listenTime.
            upLoadFmRunningTime(runningTime, bookId, duration);
        } else if ("4".equals(type)) {
            // Type 4: bookId becomes categoryId; mp3Id and duration are not sent.
            upLoadFfCourseRunningTime(runningTime, bookId);
        } else {
            // Any other type, including "1" or an unknown value, is sent as a book record.
            upLoadBookVideoRunningTimeRecord(runningTime, bookId, mp3Id, duration);
        }
    }

    public void addBookVideoHistory(MediaBook mediaBook) {
        // A null book sends nothing; a logged-out user also sends nothing, which send checks
        // later.
        if (mediaBook == null) return;
        Map<String, String> params = user();
        params.put("bookId", mediaBook.getBookId());
        // No callback, so the reply is ignored; only errors are logged.
        send(RequestLoader.getApi().getAddBookVideoHistory(body(params)), true, null);
    }

    /**
     * The reply says how the next book may be played; it is kept in App for the play actions.
     */
    public void upLoadVideoPlayStart(String bookId, String videoId) {
        Map<String, String> params = user();
        params.put("bookId", bookId);
        params.put("videoId", videoId);
        send(RequestLoader.getApi().upLoadVideoPlayStart(body(params)), true, new Done<NextStatusBookBean>() {
            @Override
            public void onSuccess(NextStatusBookBean bean) {
                // Only a status "1" reply replaces the bean held by App; any other reply keeps the
                // previous one.
                if ("1".equals(bean.status)) App.getInstance().setResultBean(bean);
            }
        });
    }

    public void upLoadXunLianYingPlayRecord(String courseId, String campId) {
        Map<String, String> params = user();
        params.put("courseId", courseId);
        params.put("campId", campId);
        send(RequestLoader.getApi().upLoadXunLianYingPlayRecord(body(params)), true, new Done<NextStatusBookBean>() {
            @Override
            public void onSuccess(NextStatusBookBean bean) {
                // The same App bean is written by upLoadVideoPlayStart, so whichever of the two
                // replies arrives last wins.
                if ("1".equals(bean.status)) App.getInstance().setResultBean(bean);
            }
        });
    }

    public void upLoadFMPlayRecord(String fmId) {
        Map<String, String> params = user();
        params.put("fmId", fmId);
        send(RequestLoader.getApi().upLoadFmPlayRecord(body(params)), true, null);
    }

    public void upLoadFfCoursePlayRecord(String categoryId) {
        Map<String, String> params = user();
        params.put("categoryId", categoryId);
        send(RequestLoader.getApi().upLoadFfCoursePlayRecord(body(params)), true, null);
    }

    /**
     * @param listenTime seconds listened in this session; "" when unknown
     */
    public void upLoadBookVideoRunningTimeRecord(String runningTime, String bookId, String videoId, String listenTime) {
        Map<String, String> params = user();
        params.put("runningTime", runningTime);
        params.put("bookId", bookId);
        params.put("videoId", videoId);
        params.put("listenTime", listenTime);
        send(RequestLoader.getApi().upLoadBookVideoRunningTimeRecord(body(params)), true, null);
    }

    public void upLoadXlyCourseRunningTime(String runningTime, String courseId, String campId) {
        Map<String, String> params = user();
        params.put("runningTime", runningTime);
        params.put("courseId", courseId);
        params.put("campId", campId);
        send(RequestLoader.getApi().upLoadXlyCourseRunningTime(body(params)), true, null);
    }

    /**
     * Sends the same parameters as upLoadXfzlVideoRunningTime; only the Api endpoint differs.
     */
    public void upLoadXfzlRunningTime(String runningTime, String methodId) {
        Map<String, String> params = user();
        params.put("runningTime", runningTime);
        params.put("methodId", methodId);
        send(RequestLoader.getApi().upLoadXfzlRunningTime(body(params)), true, null);
    }

    public void upLoadXfzlVideoRunningTime(String runningTime, String methodId) {
        Map<String, String> params = user();
        params.put("runningTime", runningTime);
        params.put("methodId", methodId);
        send(RequestLoader.getApi().upLoadXfzlVideoRunningTime(body(params)), true, null);
    }

    /**
     * @param listenTime seconds listened in this session; "" when unknown
     */
    public void upLoadFmRunningTime(String runningTime, String fmId, String listenTime) {
        Map<String, String> params = user();
        params.put("runningTime", runningTime);
        params.put("fmId", fmId);
        params.put("listenTime", listenTime);
        send(RequestLoader.getApi().upLoadFmRunningTime(body(params)), true, null);
    }

    public void upLoadFfCourseRunningTime(String runningTime, String categoryId) {
        Map<String, String> params = user();
        params.put("runningTime", runningTime);
        params.put("categoryId", categoryId);
        send(RequestLoader.getApi().upLoadFfCourseRunningTime(body(params)), true, null);
    }

    /**
     * Read from storage on every call; a missing value is sent as an empty string, not left out.
     */
    private Map<String, String> user() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", (String) SPUtils.get(mContext, "userid", ""));
        params.put("token", (String) SPUtils.get(mContext, "token", ""));
        return params;
    }

    private RequestBody body(Map<String, String> params) {
        // Serialises the flat map, e.g. {"userId":"5","token":"t","fmId":"9"}; key order follows
        // the HashMap and is not fixed.
        return RequestBody.create(MediaType.parse("application/json"), new JSONObject(params).toString());
    }

    /**
     * Optional success hook; passing null to send means the reply body is discarded.
     */
    private interface Done<T> {
        void onSuccess(T bean);
    }

    /**
     * Failures are logged and dropped.
     *
     * @param needUser send only for a logged-in user
     */
    private <T extends BaseDto> void send(Single<T> single, boolean needUser, final Done<T> done) {
        // Returns before subscribing when CommonUtils.getUserLocal is false, so no request is made
        // at all.
        if (needUser && !CommonUtils.getUserLocal(mContext)) return;
        // The network call runs on the io scheduler and results come back on the main thread, so
        // Done callbacks always run there.
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(T bean) {
                        if (done != null) done.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors never reach the caller; only the message is logged, so a caller
                        // cannot tell a failed upload from a successful one.
                        Logger.e("upload failed: " + e.getMessage());
                    }
                });
    }
}
