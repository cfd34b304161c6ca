/*
 * Fetches one agency course's detail from the server and reports the outcome through EventBus
 * rather than a return value. A single lazily created instance holds the application context,
 * which it uses to read the stored user id and token and to open the login screen. The JSON
 * request runs on the RxJava io scheduler and its reply is handled on the Android main thread.
 * There, the server's status string decides whether to post the course data, send the user to log
 * in, or clear audio for a delisted item.
 */
package club.bravevex.lovebook.manager.PlayManager.getAgencyCourse;

import android.content.Context;
import android.content.Intent;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.AgencyCourseDetailBean;
import club.bravevex.lovebook.eventBus.ClearAudioEvent;
import club.bravevex.lovebook.eventBus.GetAgencyDetailEvent;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 *  获取机构课程详情数据
 */
public class GetAgencyCourseManger {

    private static GetAgencyCourseManger instance;
    private Context mContext;

    private GetAgencyCourseManger() {
        this.mContext = App.sApplicationContext;
    }

    /**
     * synchronized makes the null check and the construction one atomic step, so concurrent first
     * calls still get a single instance.
     */
    public static synchronized GetAgencyCourseManger getInstance() {
        if (instance == null) {
            instance = new GetAgencyCourseManger();
        }
        return instance;
    }

    /**
     *  获取数据
     */
    public void getAgencyDetail(String schoolId, String courseId, boolean switchBook, String tutoringCourseTypeId){
        // 获取用户ID和TOKEN
        String userid = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");
        // An empty course id ends the call with no request, event or toast.
        if (courseId.isEmpty()) return;
        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("userId", userid);
        params.put("token", token);
        params.put("courseId", courseId);
        params.put("schoolId", schoolId);
        // schoolId and tutoringCourseTypeId go into the body as passed, with no emptiness check,
        // unlike courseId.
        params.put("tutoringCourseTypeId", tutoringCourseTypeId);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());
        // The request runs on the io scheduler and the callbacks run on the main thread, which the
        // toasts and the activity start below need.
        RequestLoader.getApi().getAgencyDetailData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AgencyCourseDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(AgencyCourseDetailBean bookDetailBean) {
                        // Status is compared as a string. Statuses other than "1", "118" and "107"
                        // are ignored silently, and so is a status "1" reply whose data is null.
                        if ("1".equals(bookDetailBean.status)){
                            if(bookDetailBean.data != null){
                                // Only the data part is posted, and the caller's switchBook flag
                                // is passed through unchanged.
                                EventBus.getDefault().post(new GetAgencyDetailEvent(bookDetailBean.data, GetAgencyDetailEvent.Event.AGENCYDETAIL, switchBook));
                            }
                        }else if("118".equals(bookDetailBean.status)){
                            // token过期
                            ToastManager.getInstance().show(bookDetailBean.message);
                            Intent in = new Intent(mContext, LoginActivity.class);
                            // NEW_TASK is required because the activity is started from a plain
                            // Context rather than from an Activity.
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(in);
                        }else if("107".equals(bookDetailBean.status)){
                            // 本书已下架
                            EventBus.getDefault().post(new ClearAudioEvent());
                            // The delisted case clears audio first and then shows a fixed text,
                            // whereas the expired-token case above shows the server's own message.
                            ToastManager.getInstance().show("本书已下架");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or parsing failure shows one generic string resource;
                        // nothing is retried and no event is posted.
                        ToastManager.getInstance().show(R.string.okgofail);
                    }
                });
    }

}
