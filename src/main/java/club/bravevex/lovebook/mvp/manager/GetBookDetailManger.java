/*
 * Fetches a book's detail either from a local download record or from the server, and delivers it
 * by posting a GetBookDetailEvent on the default EventBus instead of returning it. getBookDetail
 * chooses the path by isLocal. The remote path parses the reply with Gson, copies the result into
 * any matching download record and then posts the event. A token-error state opens LoginActivity
 * instead, and a network failure shows a toast.
 */
package club.bravevex.lovebook.mvp.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.bean.BookDetailBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.download.DownloadManagers;
import club.bravevex.lovebook.download.DownloadObj;
import club.bravevex.lovebook.mvp.event.GetBookDetailEvent;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GetBookDetailManger {
    private static GetBookDetailManger instance;

    private GetBookDetailManger() {
    }

    public static synchronized GetBookDetailManger getInstance() {
        if (instance == null) {
            instance = new GetBookDetailManger();
        }
        return instance;
    }

    public void getBookDetail(Context context, String bookId, boolean switchBook, boolean isLocal) {
        // Runs on both paths before any lookup, copying the stored _bookId preference into App's
        // last-book slot.
        App.getInstance().setLastBookId((String) SPUtils.get(context, "_bookId", ""));
        String identity = (String) SPUtils.get(context, "identity", "");
        if (isLocal) {//判断是否本地文件
            String userId = (String) SPUtils.get(context, "userid", "");
            // Downloads are looked up per user, so without a user id nothing is posted and no
            // message is shown.
            if (TextUtils.isEmpty(userId)) return;
            DownloadObj obj = DownloadManagers.getInstance().getWithId(userId, bookId);

            // With identity "2" the book plays whatever its free flag says; with any other
            // identity, only a stored ResultBean whose isIsFreeBook is true passes.
            if (!"2".equals(identity) && !((BookDetailBean.ResultBean) obj.beanInfo).isIsFreeBook()) {//不是VIP用户并且不是免费书籍，那么不能播放
                Toast.makeText(context, String.format("%s", "vip已过期，不能播放该书籍"), Toast.LENGTH_SHORT).show();
            } else {//VIP用户或者是免费书籍，可以播放
                // Wraps the downloaded ResultBean in a new BookDetailBean with status "1" and
                // fromLocal true, so subscribers receive the same type as a server reply and can
                // still tell the source.
                BookDetailBean bookDetailBean = new BookDetailBean();
                bookDetailBean.setStatus("1");
                bookDetailBean.setResult((BookDetailBean.ResultBean) obj.beanInfo);
                bookDetailBean.setFromLocal(true);
                EventBus.getDefault().post(new GetBookDetailEvent(bookDetailBean, GetBookDetailEvent.Event.BOOKDETAIL, switchBook));
            }
        } else {
            getBookDetailList(context, bookId, switchBook);
        }
    }

    private void getBookDetailList(Context context, String bookId, boolean switchBook) {
        String userId = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        param.put("token", token);
        param.put("bookId", bookId);
        JSONObject params = new JSONObject(param);
        OkGo.<String>post("https://www.app-service.example/loveHomeService/bookService/getBookDetailNew")//
                .tag(this)//
                .cacheKey("detailList")
                .upJson(params)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonResult msg = Json.json_message(response.body());
                        // States are compared with resource strings, so the codes live in
                        // R.string.network_ok and R.string.tokenerr; any other state is dropped
                        // with no event and no message.
                        if (msg.getState().equals(context.getString(R.string.network_ok))) {
                            Type type = new TypeToken<BookDetailBean>() {
                            }.getType();
                            // The body is read twice: first by Json.json_message for the state,
                            // then in full by Gson into BookDetailBean.
                            BookDetailBean bookDetailBean = new Gson().fromJson(response.body(), type);
                            // A success that has no result posts nothing, so subscribers get no
                            // event for that request.
                            if (bookDetailBean.getResult() != null) {
                                // The sync runs before the post, so matching downloads already
                                // hold the new info when the event goes out.
                                asyncIfLoaclExit(bookDetailBean.getResult());//同步到本地
                                EventBus.getDefault().post(new GetBookDetailEvent(bookDetailBean, GetBookDetailEvent.Event.BOOKDETAIL, switchBook));
                            }
                        } else if (msg.getState().equals(context.getString(R.string.tokenerr))) {
                            ToastUtils.showToast(context, msg.getMessage());
                            Intent intent = new Intent(context, LoginActivity.class);
                            // NEW_TASK is needed because the context passed in may not be an
                            // Activity, and Android requires this flag to start an activity from
                            // such a context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(context, context.getString(R.string.okgofail));
                    }
                });
    }

    /**
     * Matches downloads by the first mp3 URL only. For example, if the first entry's URL is X,
     * every stored download whose mp3Url equals X gets this resultBean as its beanInfo and is
     * saved again.
     */
    private void asyncIfLoaclExit(BookDetailBean.ResultBean resultBean) {
        // With no mp3 entries there is no URL to match, so no download is touched.
        if (resultBean.getMp3List() == null || resultBean.getMp3List().size() == 0) return;
        List<DownloadObj> downloads = DownloadManagers.getInstance().getAll();
        for (DownloadObj obj : downloads) {
            // equals is called on the stored URL, so each DownloadObj returned by getAll must have
            // a non-null mp3Url.
            if (obj.mp3Url.equals(resultBean.getMp3List().get(0).getMp3Url())) {//是否有下载
                obj.beanInfo = resultBean;
                DownloadManagers.getInstance().updateOrInsert(obj);
            }
        }
    }
}
