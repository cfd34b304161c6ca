/*
 * Keeps one process-wide instance whose pending table maps a sequence number to the request sent
 * with it. handleAction records the request and then starts the matching JPushInterface call. The
 * result callbacks look the request up by the message's sequence, remove it, and log either
 * success or the error code. Callers must pass a fresh sequence for each request, because the
 * table holds only one entry per number.
 */
package club.bravevex.lovebook.page.jpush;

import android.content.Context;
import android.util.SparseArray;

import club.bravevex.lovebook.utils.Logger;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import java.util.Set;

/**
 * Runs JPush tag and alias operations (JpushTagUtils) and matches each answer, which
 * PushMessageReceiver hands back, to its request by sequence number.
 * Actions: 1 add, 2 set, 3 delete, 4 clean, 5 get, 6 check (the first tag of the set).
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasOperatorHelper";
    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;
    public static final int ACTION_CHECK = 6;

    /** Sequence number of the last request; callers bump it before each request. */
    public static int sequence = 1;

    private static TagAliasOperatorHelper instance;
    /**
     * Requests still waiting for an answer, keyed by sequence; an entry leaves when its answer
     * arrives or when its action is rejected.
     */
    private final SparseArray<TagAliasBean> pending = new SparseArray<>();

    /**
     * One request: tags are used for tag actions, alias only for setting an alias, and
     * isAliasAction chooses which JPush family is called.
     */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{action=" + action + ", tags=" + tags + ", alias=" + alias
                    + ", isAliasAction=" + isAliasAction + "}";
        }
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    /**
     * The entry is stored before the JPush call so that an answer arriving later can find it; a
     * null bean does nothing.
     */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (bean == null) {
            return;
        }
        pending.put(sequence, bean);
        // Alias operations support only get, delete and set; add, clean and check on an alias are
        // dropped from pending and logged as unsupported.
        if (bean.isAliasAction) {
            switch (bean.action) {
                case ACTION_GET:
                    JPushInterface.getAlias(context, sequence);
                    break;
                case ACTION_DELETE:
                    JPushInterface.deleteAlias(context, sequence);
                    break;
                case ACTION_SET:
                    JPushInterface.setAlias(context, sequence, bean.alias);
                    break;
                default:
                    pending.remove(sequence);
                    Logger.w(TAG, "unsupported alias action " + bean.action);
            }
            return;
        }
        switch (bean.action) {
            case ACTION_ADD:
                JPushInterface.addTags(context, sequence, bean.tags);
                break;
            case ACTION_SET:
                JPushInterface.setTags(context, sequence, bean.tags);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteTags(context, sequence, bean.tags);
                break;
            case ACTION_CLEAN:
                JPushInterface.cleanTags(context, sequence);
                break;
            case ACTION_GET:
                JPushInterface.getAllTags(context, sequence);
                break;
            // Only the first element that the set's iterator returns is checked; for an unordered
            // set that element is unspecified, so a single-tag set gives a predictable check.
            case ACTION_CHECK:
                if (bean.tags != null && !bean.tags.isEmpty()) {
                    JPushInterface.checkTagBindState(context, sequence, bean.tags.iterator().next());
                } else {
                    // A null or empty tag set is dropped silently, with no JPush call and no log.
                    pending.remove(sequence);
                }
                break;
            default:
                pending.remove(sequence);
                Logger.w(TAG, "unsupported tag action " + bean.action);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        finish("tags", jPushMessage, String.valueOf(jPushMessage.getTags()));
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        finish("check tag", jPushMessage, jPushMessage.getCheckTag() + "=" + jPushMessage.getTagCheckStateResult());
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        finish("alias", jPushMessage, jPushMessage.getAlias());
    }

    /**
     * Mobile-number results are only logged and never touch pending, since handleAction never
     * issues that call.
     */
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.i(TAG, "mobile number " + jPushMessage.getMobileNumber() + " errorCode " + jPushMessage.getErrorCode());
    }

    private void finish(String what, JPushMessage message, String value) {
        // bean is null when the sequence is unknown or was already answered, and the log line then
        // shows "null".
        TagAliasBean bean = pending.get(message.getSequence());
        pending.remove(message.getSequence());
        // Error code 0 means success; any other code is logged as a failure together with the
        // original request.
        if (message.getErrorCode() == 0) {
            Logger.i(TAG, what + " done: " + value + " for " + bean);
        } else {
            Logger.e(TAG, what + " failed, errorCode " + message.getErrorCode() + " for " + bean);
        }
    }
}
