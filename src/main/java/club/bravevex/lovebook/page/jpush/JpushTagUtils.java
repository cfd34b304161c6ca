/*
 * Manages this device's push tags through TagAliasOperatorHelper and reports the registration to
 * the app's server. setTag, clearTag and getTag each wrap an action code and tags in a
 * TagAliasBean. Each then bumps the helper's shared static sequence counter and passes both to
 * handleAction. setTagIfNotExit builds the tag set from the fixed tag list, sets it, then calls
 * ImPush with the same user data. ImPush posts the registration ID, user, token and tag list as
 * JSON through the API loader.
 */
package club.bravevex.lovebook.page.jpush;

import android.annotation.SuppressLint;
import android.content.Context;

import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.utils.Logger;

import cn.jpush.android.api.JPushInterface;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class JpushTagUtils {
    /**
     * Comma-separated tag list. setTagIfNotExit splits it into single tags, while ImPush sends it
     * whole as jpushTags.
     */
    private static final String TAGSSTRING = "ajdsuser,androiduser";
    public static void setTag(Set<String> tagSet,Context context){
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        // action code 2: set tags
        tagAliasBean.action = 2;
        // The counter is static and shared by every call here, so each request gets a new sequence
        // value passed to handleAction.
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.tags = tagSet;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(context,TagAliasOperatorHelper.sequence,tagAliasBean);
    }

    public static void setTagIfNotExit(Context context, String userId, String userToken){
        // LinkedHashSet keeps the tags in the order they appear in the constant and drops
        // duplicates.
        Set<String> tagSet = new LinkedHashSet<String>();
        String[] tags = TAGSSTRING.split(",");
        // The constant splits into exactly two entries. The early return, which sets no tags and
        // skips ImPush, is reached only if the constant changes to another count.
        if (tags.length == 2){
            tagSet.add(tags[0]);
            tagSet.add(tags[1]);
        }else {
            return;
        }
        JpushTagUtils.setTag(tagSet,context);
        ImPush( context,  userId,userToken);
    }
    //清除
    public static void clearTag(Context context) {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 4;
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.tags = null;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, tagAliasBean);
    }
    //重新获取
    public static void getTag(Set<String> tagSet,Context context){
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 6;
        // Same sequence bump as setTag, here with action 6 and the caller's tag set.
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.tags = tagSet;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(context,TagAliasOperatorHelper.sequence,tagAliasBean);
    }


    @SuppressLint("CheckResult")
    public static void ImPush(Context context, String userId, String userToken) {
        // The JPush registration ID is sent as returned and is also written to the debug log.
        String rid = JPushInterface.getRegistrationID(context);
        HashMap<String, String> map = new HashMap<>();
        Logger.d("bin"+rid);
        map.put("userId", userId);
        map.put("jpushType", "Android");
        map.put("registrationId", rid);
        map.put("token", userToken);
        map.put("jpushTags",TAGSSTRING);
        // The map becomes a flat JSON object sent with content type application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());
        // The request runs on the io scheduler and delivers on the main thread. The callbacks are
        // empty, so neither success nor failure has any effect, and the subscription is not kept
        // for disposal.
        RequestLoader.getApi().imPush(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseDto>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseDto baseDto) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
