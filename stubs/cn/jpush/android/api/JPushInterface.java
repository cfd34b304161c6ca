// Stand-in for JPush (cn.jpush.android.api), not served by any registry here: a push service
// with no server. The registration id is generated once and kept in SharedPreferences; alias and
// tags are kept there too, and each alias/tag operation is answered (error code 0) to the app's
// JPushMessageReceiver (the receiver declared with the action
// "cn.jpush.android.intent.RECEIVE_MESSAGE") on the main thread. No notification arrives from a server: the host
// hands one over when a person opens it (openNotification).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_standin";
    private static boolean debug;

    private interface Delivery {
        void to(JPushMessageReceiver receiver, Context context);
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        getRegistrationID(context);
    }

    /**
     * The real JPush gets this id from its server during registration and returns an empty string
     * until registration succeeds. Here, on the first call, an id of 19 hex characters is made
     * locally from 10 random bytes, stored under "rid" and announced once through onRegister.
     */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("rid", null);
        if (id == null) {
            byte[] bytes = new byte[10];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) sb.append(String.format("%02x", b));
            id = sb.substring(0, 19);
            prefs.edit().putString("rid", id).apply();
            final String rid = id;
            deliver(context, new Delivery() {
                @Override
                public void to(JPushMessageReceiver receiver, Context c) {
                    receiver.onRegister(c, rid);
                }
            });
        }
        return id;
    }

    /**
     * The real service checks the alias and can answer with a non-zero error code, for example for
     * an invalid alias or a timeout. This stub stores whatever it is given, and every alias, tag
     * and mobile-number answer it sends carries error code 0.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        answerAlias(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        answerAlias(context, sequence, null);
    }

    public static void getAlias(Context context, int sequence) {
        answerAlias(context, sequence, prefs(context).getString("alias", null));
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        answerTags(context, sequence, saveTags(context, new HashSet<>(tags)));
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = tags(context);
        all.addAll(tags);
        answerTags(context, sequence, saveTags(context, all));
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = tags(context);
        all.removeAll(tags);
        answerTags(context, sequence, saveTags(context, all));
    }

    public static void cleanTags(Context context, int sequence) {
        answerTags(context, sequence, saveTags(context, new HashSet<String>()));
    }

    public static void getAllTags(Context context, int sequence) {
        answerTags(context, sequence, tags(context));
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        final JPushMessage m = new JPushMessage();
        m.sequence = sequence;
        m.checkTag = tag;
        m.tagCheckStateResult = tags(context).contains(tag);
        deliver(context, new Delivery() {
            @Override
            public void to(JPushMessageReceiver receiver, Context c) {
                receiver.onCheckTagOperatorResult(c, m);
            }
        });
    }

    public static void setMobileNumber(Context context, int sequence, String mobileNumber) {
        prefs(context).edit().putString("mobile", mobileNumber).apply();
        final JPushMessage m = new JPushMessage();
        m.sequence = sequence;
        m.mobileNumber = mobileNumber;
        deliver(context, new Delivery() {
            @Override
            public void to(JPushMessageReceiver receiver, Context c) {
                receiver.onMobileNumberOperatorResult(c, m);
            }
        });
    }

    /** What the push service does when the person taps a notification: the app's receiver hears it opened. */
    public static void openNotification(Context context, final NotificationMessage message) {
        deliver(context, new Delivery() {
            @Override
            public void to(JPushMessageReceiver receiver, Context c) {
                receiver.onNotifyMessageOpened(c, message);
            }
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Set<String> tags(Context context) {
        return new HashSet<>(prefs(context).getStringSet("tags", new HashSet<String>()));
    }

    private static Set<String> saveTags(Context context, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", tags).apply();
        return tags;
    }

    private static void answerAlias(Context context, int sequence, String alias) {
        final JPushMessage m = new JPushMessage();
        m.sequence = sequence;
        m.alias = alias;
        deliver(context, new Delivery() {
            @Override
            public void to(JPushMessageReceiver receiver, Context c) {
                receiver.onAliasOperatorResult(c, m);
            }
        });
    }

    private static void answerTags(Context context, int sequence, Set<String> tags) {
        final JPushMessage m = new JPushMessage();
        m.sequence = sequence;
        m.tags = tags;
        deliver(context, new Delivery() {
            @Override
            public void to(JPushMessageReceiver receiver, Context c) {
                receiver.onTagOperatorResult(c, m);
            }
        });
    }

    /** Calls the app's JPushMessageReceiver (if the manifest declares one) on the main thread. */
    private static void deliver(Context context, final Delivery delivery) {
        final Context app = context.getApplicationContext();
        Intent intent = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        for (ResolveInfo info : found) {
            try {
                Object receiver = Class.forName(info.activityInfo.name).newInstance();
                if (!(receiver instanceof JPushMessageReceiver)) continue;
                final JPushMessageReceiver r = (JPushMessageReceiver) receiver;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        delivery.to(r, app);
                    }
                });
            } catch (Exception e) {
                if (debug) Log.w(TAG, "cannot reach receiver " + info.activityInfo.name, e);
            }
        }
    }
}
