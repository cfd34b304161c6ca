// Stand-in for JPush (cn.jpush.android.api), not served by any registry here: a notification.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    /** JSON object text with the extra fields sent with the notification. */
    public String notificationExtras = "{}";

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", notificationId=" + notificationId + ", title="
                + notificationTitle + ", content=" + notificationContent + ", extras=" + notificationExtras + "}";
    }
}
