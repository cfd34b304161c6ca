/*
 * Opens app screens when the user taps a JPush notification, and passes tag, alias and
 * mobile-number results on to TagAliasOperatorHelper; the other callbacks only log. When a
 * notification is opened, its extras JSON is parsed and "jpushType" chooses either the notice
 * screen or content routing. For content, "msgType" and keys such as "dno" and "fullLink" choose
 * the activity and its extras. If the app is not in the foreground, each screen is launched
 * through TaskStackBuilder with its parent stack; if it is, the screen is started directly on the
 * context or through NavigationController. Some routes first require a local login through
 * goToLogin, and one route fetches content from the server in getGuoShiPlayList before opening a
 * WebView.
 */
package club.bravevex.lovebook.page.jpush;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.WebViewContentDto;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.category.ModuleActivity;
import club.bravevex.lovebook.page.conversionCode.ConversionCodeActivity;
import club.bravevex.lovebook.page.customList.CustomViewListActivity;
import club.bravevex.lovebook.page.dayRecommend.DayRocommendListActivity;
import club.bravevex.lovebook.page.exchange.ExchangePointActivity;
import club.bravevex.lovebook.page.invitation.InvitationShareActivity;
import club.bravevex.lovebook.page.itemClass.ItemClassActivity;
import club.bravevex.lovebook.page.limitList.LimitedBookMoreNewActivity;
import club.bravevex.lovebook.page.liveList.LiveListActivity;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.myClass.MyClassUserActivity;
import club.bravevex.lovebook.page.myIntegral.MyIntegralActivity;
import club.bravevex.lovebook.page.notice.NoticeActivity;
import club.bravevex.lovebook.page.payOrder.NewUserOrderActivity;
import club.bravevex.lovebook.page.payOrder.OpenVipOrderActivity;
import club.bravevex.lovebook.page.recommendedReadingUserDetail.RecommendedReadingUserDetailActivity;
import club.bravevex.lovebook.page.selectedTopics.SelectedTopicsActivity;
import club.bravevex.lovebook.page.signIn.SignInActivity;
import club.bravevex.lovebook.page.singleModle.SingleModuleBookListActivity;
import club.bravevex.lovebook.page.training.TrainingListActivity;
import club.bravevex.lovebook.page.training.xly820.XlyActivityToFragment;
import club.bravevex.lovebook.page.webView.WebViewActivity;
import club.bravevex.lovebook.page.xuefa.XuefaListActivity;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.Constants;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import dev.utils.app.AppUtils;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageReceiver {
    /**
     * Tag used by every log line this receiver writes.
     */
    private static final String TAG = "PushMessageReceiver";

    /**
     * Holds the jpushType of the notification being opened; it is written and read only inside
     * onNotifyMessageOpened, where "1" selects the notice screen and "2" selects msgType routing.
     */
    private String type;
    /**
     * Handles custom payload-only messages, which show no notification; it logs the message and
     * passes it to processCustomMessage.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        processCustomMessage(context, customMessage);
    }

    /**
     * Runs when the user taps a notification. The extras must form a JSON object with a string
     * "jpushType", or nothing opens. A jpushType or msgType value that no branch matches opens
     * nothing. Example: extras {"jpushType":"2","msgType":"2","title":"T","dno":"88"} open
     * BookDetailActivity with _bookId "88" and _title "T".
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);

        // new JSONObject throws on malformed extras; the exception is caught, jsonObject stays
        // null, and the check below returns.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(message.notificationExtras);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) return;
        try {
            // getString throws JSONException when the key is missing or not convertible to a
            // string; the exception is caught here and logged to stderr.
            type = jsonObject.getString("jpushType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (type == null) return;
        // The foreground test picks between two launch styles. Background launches rebuild a back
        // stack with TaskStackBuilder, so Back from the opened screen goes to the parents declared
        // for that activity instead of leaving the app.
        if (!AppUtils.isAppForeground()){//不在前台运行
            if (type.equals("1")){//消息中心
                Intent intent = new Intent(context, NoticeActivity.class);
                intent.putExtra("type", type);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // TaskStackBuilder adds FLAG_ACTIVITY_NEW_TASK to the first intent of the stack
                // itself. That is why the background branches below that set no flags on their
                // intent can still start from a receiver context.
                TaskStackBuilder.create(context).addParentStack(NoticeActivity.class).addNextIntent(intent).startActivities();
            }else if (type.equals("2")){
                try {
                    // "msgType" and "title" are both read before any branch runs. A payload
                    // missing either key throws into the catch below and opens nothing, even for
                    // branches that never use the title.
                    String msgType = jsonObject.getString("msgType");
                    String umTitle = jsonObject.getString("title");
                    // For msgType "1", the notification title becomes the page name, and the image
                    // and description extras are empty strings. Nothing opens when fullLink is
                    // empty.
                    if (msgType.equals("1")){
                        Intent intent = new Intent(context, WebViewActivity.class);
                        String fullLink = jsonObject.getString("fullLink");
                        if (!TextUtils.isEmpty(fullLink)){
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("_name", umTitle);
                            intent.putExtra("_url", fullLink);
                            intent.putExtra("_img", "");
                            intent.putExtra("_des", "");
                            TaskStackBuilder.create(context).addParentStack(WebViewActivity.class).addNextIntent(intent).startActivities();
                        }

                    }else if (msgType.equals("2")){
                        // For msgType "2", dno is the book id passed as _bookId. An empty dno
                        // skips the launch.
                        String dno = jsonObject.getString("dno");
                        if (!TextUtils.isEmpty(dno)){
                            Intent intent = new Intent(context, BookDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("_bookId", dno);
                            intent.putExtra("_title", umTitle);
                            TaskStackBuilder.create(context).addParentStack(BookDetailActivity.class).addNextIntent(intent).startActivities();
                        }
                    }else if (msgType.equals("4")){
                        // All four keys are read before the fullLink check. If any one is missing,
                        // the method throws before launching, so msgType "4" payloads must carry
                        // all four.
                        String fullLink = jsonObject.getString("fullLink");
                        String imgUrl = jsonObject.getString("imgUrl");
                        String activityDesc = jsonObject.getString("activityDesc");
                        String activityTitle = jsonObject.getString("activityTitle");
                        if (!TextUtils.isEmpty(fullLink)){
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("_name", activityTitle);
                            intent.putExtra("_url", fullLink);
                            intent.putExtra("_img", imgUrl);
                            intent.putExtra("_des", activityDesc);
                            // Only this background launch adds _rtype "9". The foreground msgType
                            // "4" branch opens the same activity without it.
                            intent.putExtra("_rtype","9");
                            TaskStackBuilder.create(context).addParentStack(WebViewActivity.class).addNextIntent(intent).startActivities();
                        }
                    }else if (msgType.equals("7")){
                        // For msgType "7", dno becomes subjectId and the title becomes selectTitle
                        // for SelectedTopicsActivity. An empty dno opens nothing.
                        String dno = jsonObject.getString("dno");
                        if (!TextUtils.isEmpty(dno)){
                            Intent intent = new Intent(context,SelectedTopicsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("subjectId",dno);
                            intent.putExtra("selectTitle", umTitle);
                            TaskStackBuilder.create(context).addParentStack(SelectedTopicsActivity.class).addNextIntent(intent).startActivities();
                        }
                    } else if (msgType.equals("9")) {
                        // For msgType "9", dno is passed as campId with no emptiness check, so an
                        // empty dno still opens TrainingListActivity.
                        String dno = jsonObject.getString("dno");
                        Intent intent = new Intent(context, TrainingListActivity.class);
                        intent.putExtra("campId", dno);
                        TaskStackBuilder.create(context).addParentStack(TrainingListActivity.class).addNextIntent(intent).startActivities();
                    }
                    else if (msgType.equals("10")){
                        // In the background path, msgType "10" opens
                        // RecommendedReadingUserDetailActivity without the goToLogin check that
                        // the foreground branch applies.
                        Intent intent = new Intent(context, RecommendedReadingUserDetailActivity.class);
                        TaskStackBuilder.create(context).addParentStack(RecommendedReadingUserDetailActivity.class).addNextIntent(intent).startActivities();

                    }else if(msgType.equals("11")){
                        // For msgType "11", dno is a sub-code that skipLocalPage maps to a screen.
                        // An empty dno returns from the whole method.
                        String dno = jsonObject.getString("dno");
                        if (TextUtils.isEmpty(dno)) return;
                        skipLocalPage(context,dno);
                    }else if(msgType.equals("12")){
                        String dno = jsonObject.getString("dno");
                        // For msgType "12", dno is passed unchanged as the _id extra.
                        Intent intent = new Intent(context, SingleModuleBookListActivity.class);
                        intent.putExtra("_id", dno);
                        TaskStackBuilder.create(context).addParentStack(SingleModuleBookListActivity.class).addNextIntent(intent).startActivities();
                    }else if(msgType.equals("13")){
                        String dno = jsonObject.getString("dno");
                        // For msgType "13", dno is passed unchanged as _plateCommonId.
                        Intent intent = new Intent(context, CustomViewListActivity.class);
                        intent.putExtra("_plateCommonId", dno);
                        TaskStackBuilder.create(context).addParentStack(CustomViewListActivity.class).addNextIntent(intent).startActivities();
                    }else if(msgType.equals("14")){
                        String dno = jsonObject.getString("dno");
                        // For msgType "14", dno is passed unchanged as _itemClassType.
                        Intent intent = new Intent(context, ItemClassActivity.class);
                        intent.putExtra("_itemClassType", dno);
                        TaskStackBuilder.create(context).addParentStack(ItemClassActivity.class).addNextIntent(intent).startActivities();
                    }else if(msgType.equals("15")){
                        // msgType "15" opens no screen directly. It starts a server request, and
                        // WebViewActivity opens from its callback after this method has returned.
                        getGuoShiPlayList(context,jsonObject.getString("dno"));
                    }else if (msgType.equals("16")){
                        Intent intent = new Intent(context, MyClassUserActivity.class);
                        // msgType "16" always passes an empty classId; no payload value is used.
                        intent.putExtra("classId", "");
                        TaskStackBuilder.create(context).addParentStack(MyClassUserActivity.class).addNextIntent(intent).startActivities();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else {//在前台运行
            // In the foreground path, screens start directly on the receiver's context with
            // FLAG_ACTIVITY_NEW_TASK, which starting an activity from a non-Activity context
            // requires. No parent stack is rebuilt.
            if (type.equals("1")){//消息中心

                Intent intent = new Intent(context, NoticeActivity.class);
                intent.putExtra("type", type);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }else if (type.equals("2")){

                try {
                    // The key rules match the background path: a missing msgType or title aborts
                    // every branch.
                    String msgType = jsonObject.getString("msgType");
                    String umTitle = jsonObject.getString("title");
                    // The foreground branches test msgType codes in a different order. Each code
                    // opens the same activity as in the background path, except for the
                    // differences noted on individual branches.
                    if (msgType.equals("4")){
                        String fullLink = jsonObject.getString("fullLink");
                        String imgUrl = jsonObject.getString("imgUrl");
                        String activityDesc = jsonObject.getString("activityDesc");
                        String activityTitle = jsonObject.getString("activityTitle");
                        if (!TextUtils.isEmpty(fullLink)){
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("_name", activityTitle);
                            intent.putExtra("_url", fullLink);
                            intent.putExtra("_img", imgUrl);
                            intent.putExtra("_des", activityDesc);
                            // Unlike the background msgType "4" launch, this one sets no _rtype
                            // extra.
                            context.startActivity(intent);
                        }
                    }else if (msgType.equals("2")){
                        String dno = jsonObject.getString("dno");
                        if (!TextUtils.isEmpty(dno)){
                            Intent intent = new Intent(context, BookDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("_bookId", dno);
                            intent.putExtra("_title", umTitle);
                            context.startActivity(intent);
                        }
                    }else if (msgType.equals("1")){
                        String fullLink = jsonObject.getString("fullLink");
                        if (!TextUtils.isEmpty(fullLink)){
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("_name", umTitle);
                            intent.putExtra("_url", fullLink);
                            intent.putExtra("_img", "");
                            intent.putExtra("_des", "");
                            context.startActivity(intent);
                        }
                    }else if (msgType.equals("7")){
                        String dno = jsonObject.getString("dno");
                        if (!TextUtils.isEmpty(dno)){
                            Intent intent = new Intent(context,SelectedTopicsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("subjectId",dno);
                            intent.putExtra("selectTitle", umTitle);
                            context.startActivity(intent);
                        }
                    } else if (msgType.equals("9")) {
                        String dno = jsonObject.getString("dno");
                        Intent intent = new Intent(context, TrainingListActivity.class);
                        // Here FLAG_ACTIVITY_NEW_TASK is set explicitly, because no
                        // TaskStackBuilder adds it on this path.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("campId", dno);
                        context.startActivity(intent);
                    }
                    else if (msgType.equals("10")){
                        // goToLogin returns true only when a local login exists. Otherwise it has
                        // already opened LoginActivity, and this target screen is skipped.
                        if (goToLogin()) {
                            Intent intent = new Intent(context, RecommendedReadingUserDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }else if(msgType.equals("11")){
                        String dno = jsonObject.getString("dno");
                        if (TextUtils.isEmpty(dno)) return;
                        // Foreground sub-codes go to skipLocalPages, which calls
                        // NavigationController instead of building intents here.
                        skipLocalPages(context,dno);
                    }else if(msgType.equals("12")){
                        String dno = jsonObject.getString("dno");
                        Intent intent = new Intent(context, SingleModuleBookListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("_id", dno);
                        context.startActivity(intent);
                    }else if(msgType.equals("13")){
                        String dno = jsonObject.getString("dno");
                        Intent intent = new Intent(context, CustomViewListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("_plateCommonId", dno);
                        context.startActivity(intent);
                    }else if(msgType.equals("14")){
                        String dno = jsonObject.getString("dno");
                        Intent intent = new Intent(context, ItemClassActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("_itemClassType", dno);
                        context.startActivity(intent);
                    }else if(msgType.equals("15")){
                        // This is the same request as in the background path. Its result is still
                        // launched with TaskStackBuilder, even though the app is in the
                        // foreground.
                        getGuoShiPlayList(context,jsonObject.getString("dno"));
                    }else if (msgType.equals("16")){
                        Intent intent = new Intent(context, MyClassUserActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("classId", "");
                        context.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Maps a msgType "11" sub-code to a screen for background launches, each with its parent
     * stack. Codes "1", "2" and "12" open ModuleActivity with _typeId "1", "2" and "3". Codes "3"
     * to "8" and "13" require goToLogin. Codes not listed, such as "17", open nothing.
     */
    private void skipLocalPage(Context context, String dno) {
        if (dno.equals("1")) {
            Intent intent = new Intent(context, ModuleActivity.class);
            // 1+"" is string concatenation that yields "1", so the extra is stored as a String,
            // not an int.
            intent.putExtra("_typeId", 1+"");
            TaskStackBuilder.create(context).addParentStack(ModuleActivity.class).addNextIntent(intent).startActivities();

        }else if (dno.equals("2")){
            Intent intent = new Intent(context, ModuleActivity.class);
            intent.putExtra("_typeId", 2+"");
            TaskStackBuilder.create(context).addParentStack(ModuleActivity.class).addNextIntent(intent).startActivities();

        }else if (dno.equals("3")){//签到有礼
            // If no local login exists, goToLogin has already started LoginActivity, and its false
            // result skips the target screen.
            if (goToLogin()) {
                Intent intent = new Intent(context, SignInActivity.class);
                TaskStackBuilder.create(context).addParentStack(SignInActivity.class).addNextIntent(intent).startActivities();
            }
        }else if (dno.equals("4")){//新人专享
            if (goToLogin()) {
                Intent intent = new Intent(context, NewUserOrderActivity.class);
                TaskStackBuilder.create(context).addParentStack(NewUserOrderActivity.class).addNextIntent(intent).startActivities();
            }
        }else if (dno.equals("5")){//邀请有奖
            if (goToLogin()) {
                Intent intent = new Intent(context, InvitationShareActivity.class);
                TaskStackBuilder.create(context).addParentStack(InvitationShareActivity.class).addNextIntent(intent).startActivities();

            }
        }else if (dno.equals("6")){//开通会员

            if (goToLogin()) {
                Intent intent = new Intent(context, OpenVipOrderActivity.class);
                TaskStackBuilder.create(context).addParentStack(OpenVipOrderActivity.class).addNextIntent(intent).startActivities();

            }
        }else if (dno.equals("7")){//积分兑换

            if (goToLogin()) {
                Intent intent = new Intent(context, ExchangePointActivity.class);
                TaskStackBuilder.create(context).addParentStack(ExchangePointActivity.class).addNextIntent(intent).startActivities();

            }
        }else if (dno.equals("8")){//兑换码
            if (goToLogin()) {
                Intent intent = new Intent(context, ConversionCodeActivity.class);
                TaskStackBuilder.create(context).addParentStack(ConversionCodeActivity.class).addNextIntent(intent).startActivities();

            }
        }else if (dno.equals("9")){
            // Sub-code "9" builds no intent here; it calls NavigationController even in the
            // background path, so this method builds no parent stack for it.
            NavigationController.goTojchd();
        }else if (dno.equals("10")){//今日荐读
            Intent intent = new Intent(context, DayRocommendListActivity.class);
            TaskStackBuilder.create(context).addParentStack(DayRocommendListActivity.class).addNextIntent(intent).startActivities();
        }else if (dno.equals("11")){//限时免费
            Intent intent = new Intent(context, LimitedBookMoreNewActivity.class);
            TaskStackBuilder.create(context).addParentStack(LimitedBookMoreNewActivity.class).addNextIntent(intent).startActivities();
        }else if (dno.equals("12")){//分类
            Intent intent = new Intent(context, ModuleActivity.class);
            // Sub-code "12" reuses ModuleActivity, with _typeId "3".
            intent.putExtra("_typeId", 3+"");
            TaskStackBuilder.create(context).addParentStack(ModuleActivity.class).addNextIntent(intent).startActivities();
        }else if (dno.equals("13")){//我的积分
            if (goToLogin()) {
                Intent intent = new Intent(context, MyIntegralActivity.class);
                // K_INTEGRALNUM is given an empty string; no point count comes from the payload.
                intent.putExtra(MyIntegralActivity.K_INTEGRALNUM, "");
                TaskStackBuilder.create(context).addParentStack(MyIntegralActivity.class).addNextIntent(intent).startActivities();

            }
        }else if (dno.equals("14")){//学法列表
            Intent intent = new Intent(context, XuefaListActivity.class);
            // Sub-codes "14" and "15" both open XuefaListActivity and differ only in _type, "1"
            // versus "2".
            intent.putExtra("_type","1");
            TaskStackBuilder.create(context).addParentStack(XuefaListActivity.class).addNextIntent(intent).startActivities();
        }else if (dno.equals("15")){
            Intent intent = new Intent(context, XuefaListActivity.class);
            intent.putExtra("_type","2");
            TaskStackBuilder.create(context).addParentStack(XuefaListActivity.class).addNextIntent(intent).startActivities();
        }else if (dno.equals("16")){//直播列表
            Intent intent = new Intent(context, LiveListActivity.class);
            TaskStackBuilder.create(context).addParentStack(LiveListActivity.class).addNextIntent(intent).startActivities();
        }else if (dno.equals("18")){
            Intent intent = new Intent(context, XlyActivityToFragment.class);
            TaskStackBuilder.create(context).addParentStack(XlyActivityToFragment.class).addNextIntent(intent).startActivities();
        }
    }

    /**
     * Foreground counterpart of skipLocalPage, with the same sub-codes. Every screen opens through
     * NavigationController, so login checks and launch flags for these codes depend on those
     * helpers, not on goToLogin here.
     */
    private void skipLocalPages(Context context, String dno) {
        if (dno.equals("1")) {
            // Codes "1" and "2" pass the same string to goToModulePage that the background path
            // uses as _typeId.
            NavigationController.goToModulePage("1");
        }else if (dno.equals("2")){
            NavigationController.goToModulePage("2");
        }else if (dno.equals("3")){//签到有礼
            NavigationController.goToSignInActivity();
        }else if (dno.equals("4")){//新人专享
            NavigationController.goToNewUserOrderActivity();
        }else if (dno.equals("5")){//邀请有奖
            NavigationController.goToInvitationShareActivity();
        }else if (dno.equals("6")){//开通会员
            NavigationController.goToOpenVipOrderActivity();
        }else if (dno.equals("7")){//积分兑换
            NavigationController.goToExchangeActivity();
        }else if (dno.equals("8")){//兑换码
            NavigationController.goToConversionCodeActivity();
        }else if (dno.equals("9")){
            NavigationController.goTojchd();
        }else if (dno.equals("10")){//今日荐读
            NavigationController.goToRecommendedListActivity();
        }else if (dno.equals("11")){//限时免费
            NavigationController.goToLimitFreeNew();
        }else if (dno.equals("12")){//分类
            // Here sub-code "12" calls goToBookAllClassifyActivity, while the background path
            // opens ModuleActivity with _typeId "3".
            NavigationController.goToBookAllClassifyActivity();
        }else if (dno.equals("13")){//我的积分
            NavigationController.goToMyIntegralActivity("");
        }else if (dno.equals("14")){//学法列表
            NavigationController.goToXuefaListPage("1");
        }else if (dno.equals("15")){
            NavigationController.goToXuefaListPage("2");
        }else if (dno.equals("16")){//直播列表
            NavigationController.goToLiveListPage();
        }else if (dno.equals("18")){
            NavigationController.goToXlyActivityToFragment();
        }
    }


    /**
     * Handles taps on a notification's action buttons. The button is identified by a string extra
     * under the JPush action key. The method only logs which of "my_extra1" to "my_extra3" was
     * pressed, or that the value is unrecognised, and opens nothing. It returns early when the
     * extra is absent.
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }
    /**
     * The arrival, dismissal, registration, connection and command callbacks that follow only log
     * their arguments.
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
    }
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }
    @Override
    public void onRegister(Context context, String registrationId) {
        // The registration id is only logged; nothing here stores it.
        Log.e(TAG, "[onRegister] " + registrationId);
    }
    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }
    /**
     * Tag, check-tag, alias and mobile-number results go first to the TagAliasOperatorHelper
     * singleton, then to the base class implementation.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        // The base implementation runs first; the log then records whether notifications are
        // enabled and the source value of the check.
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:"+isOn+",source:"+source);
    }
    /**
     * 自定义消息
     */
    private void processCustomMessage(Context context, CustomMessage customMessage) {

    }
    /**
     * 请求图文信息，成功后在WebView中打开
     */
    public void getGuoShiPlayList(Context context, String plateCommonId){
        // Reads the stored user id from SPUtils, with an empty string as the default. It sends
        // that id and plateCommonId as a JSON body to getImagetextInfo, and on success opens
        // WebViewActivity with the returned title, URL, image and description.
        String userId = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");
        // The raw HashMap is converted by new JSONObject(map). For example, userId "u1" and
        // plateCommonId "42" give a body such as {"userId":"u1","plateCommonId":"42"}; key order
        // is not guaranteed.
        HashMap map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("plateCommonId",plateCommonId);
        // This OkHttp 3 overload encodes the string as UTF-8 and adds charset=utf-8 to the
        // application/json content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());
        // The request runs on the io scheduler and its callbacks run on the Android main thread.
        // Because the response arrives after the callback that started it has returned, the launch
        // happens later with the context captured here.
        RequestLoader.getApi().getImagetextInfo(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<WebViewContentDto>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onSuccess(WebViewContentDto webViewContentDto) {
                // The fields come from webViewContentDto.data: imagetextTitle becomes _name,
                // imagetextUrl becomes _url, imgageUrl becomes _img and imgTextDesc becomes _des.
                // These are the same extras the direct web-link routes set.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("_name", webViewContentDto.data.imagetextTitle);
                intent.putExtra("_url", webViewContentDto.data.imagetextUrl);
                intent.putExtra("_img", webViewContentDto.data.imgageUrl);
                intent.putExtra("_des", webViewContentDto.data.imgTextDesc);
                // The static flag is set before the stack starts, so anything that reads it while
                // WebViewActivity launches already sees true. Nothing here resets it.
                Constants.webViewTuWen = true;
                TaskStackBuilder.create(context).addParentStack(WebViewActivity.class).addNextIntent(intent).startActivities();
            }
            @Override
            public void onError(Throwable e) {
                // Any error from the request or its parsing shows only the okgofail message; no
                // screen opens.
                ToastManager.getInstance().show(R.string.okgofail);
            }
        });

    }

    /**
     * 判断本地是否已经登录，未登录时打开登录页
     *
     * @return 是否已登录
     */
    private boolean goToLogin() {
        // Reads login state with App.sApplicationContext, so callers pass no context. When no
        // local login exists, LoginActivity starts with its parent stack and false tells the
        // caller to skip its target. True means nothing was launched.
        if (!CommonUtils.getUserLocal(App.sApplicationContext)) {
            Intent loginIntent = new Intent(App.sApplicationContext, LoginActivity.class);
            TaskStackBuilder.create(App.sApplicationContext).addParentStack(LoginActivity.class).addNextIntent(loginIntent).startActivities();
            return false;
        } else {
            return true;
        }
    }

}
