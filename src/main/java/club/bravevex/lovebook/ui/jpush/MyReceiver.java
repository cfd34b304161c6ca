/*
 * Handles broadcasts from the push SDK. onReceive branches on the intent action, logging
 * registration, message, notification and connection events, and on a notification tap passes the
 * EXTRA JSON string to openNotification. openNotification parses that JSON and stores jpushType in
 * the type field. It picks the target screen from jpushType and msgType, and picks the launch
 * style by whether the app is in the foreground. printBundle only formats extras for the debug
 * log, and any exception in onReceive, including one from openNotification, ends in its empty
 * catch, so a malformed push opens nothing.
 */
package club.bravevex.lovebook.ui.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.TaskStackBuilder;
import android.text.TextUtils;

import club.bravevex.lovebook.ui.BookDetailActivity;
import club.bravevex.lovebook.ui.SelectedTopicsActivity;
import club.bravevex.lovebook.ui.WebViewActivity;

import dev.utils.app.AppUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";
	/**
	 * Set by openNotification from the jpushType JSON key, then compared against "1" and "2" to
	 * choose the destination.
	 */
	private String type;

	/**
	 * Runs once per broadcast, and only NOTIFICATION_OPENED leads to navigation. If the intent has
	 * no extras, printBundle fails on the null bundle before any branch runs, and the empty catch
	 * ends the call.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				// The registration id is only logged here, not stored.
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

				processCustomMessage(context, bundle);

			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
				int codeOne=bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " +codeOne);
				// EXTRA carries the custom JSON sent with the notification. If it is missing or
				// not valid JSON, openNotification ends in an exception that the catch below
				// absorbs, so nothing opens.
				String intentData = bundle.getString("cn.jpush.android.EXTRA");

				//打开自定义的Activity
				openNotification(context, intentData);

			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// Defaults to false when the extra is absent.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Logger.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			} else {
				Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e){

		}

	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Each key is read with the getter matching how it is stored: the notification id as int,
		// the connection flag as boolean, EXTRA expanded as JSON, and every other key as a string.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty or missing EXTRA adds nothing to the output and only logs an info line.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Logger.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					// Each JSON key becomes its own line. For example, EXTRA
					// {"jpushType":"2","msgType":"4"} yields one line like
					// "key:cn.jpush.android.EXTRA, value: [jpushType - 2]" and another for
					// msgType.
					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// A malformed EXTRA is logged and skipped, and the remaining keys are still
					// printed.
					Logger.e(TAG, "Get message extra JSON error!");
				}
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void processCustomMessage(Context context, Bundle bundle) {
	}

	/**
	 * Maps the notification payload to a screen. For example,
	 * {"jpushType":"2","msgType":"2","dno":"B1","title":"T"} opens BookDetailActivity with _bookId
	 * "B1" and _title "T". A jpushType other than "1" or "2", or a msgType other than "1", "2",
	 * "4" or "7", opens nothing.
	 */
	public void openNotification(Context context, String data) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If parsing failed, jsonObject is still null here, so this getString throws a
		// NullPointerException that only onReceive catches.
		try {
			// A missing jpushType is only printed and leaves type unchanged; if type is still
			// null, the equals checks below throw.
			type = jsonObject.getString("jpushType");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Intent intent = null;
		String link = "";
		// From the background, each target is launched through a TaskStackBuilder that adds the
		// target's parent activities beneath it. In the foreground, the target is started on its
		// own with startActivity.
		boolean foreground = AppUtils.isAppForeground();
		if (!foreground) {//应用不在前台
			if (type.equals("1")) {  //跳转至消息精选列表
				intent = new Intent(context, JpushMessageActivity.class);
				intent.putExtra("type", type);
				// NEW_TASK is needed because the context is not an activity. CLEAR_TOP removes any
				// activities above an existing instance of the target.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// 通过 TaskStackBuilder 保持消息栈的正确关系，安全跳转
				TaskStackBuilder.create(context)
						.addParentStack(JpushMessageActivity.class)
						.addNextIntent(intent)
						.startActivities();

			} else if (type.equals("2")) { //跳转至消息详情页
				// Every key read in this try is mandatory. A single missing key throws
				// JSONException, which is printed, and any intent already built is never started.
				try {
					String msgType = jsonObject.getString("msgType");
					String title = jsonObject.getString("title");
					// msgType "1" and "4" both open WebViewActivity: "1" sends the title with a
					// blank image and description, while "4" sends activityTitle, imgUrl and
					// activityDesc.
					if (msgType.equals("1")) {  //H5页
						intent = new Intent(context, WebViewActivity.class);
						String fullLink = jsonObject.getString("fullLink");

						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("_name", title);
						intent.putExtra("_url", fullLink);
						intent.putExtra("_img", "");
						intent.putExtra("_des", "");
						
						// 通过 TaskStackBuilder 保持消息栈的正确关系，安全跳转
						TaskStackBuilder.create(context)
								.addParentStack(WebViewActivity.class)
								.addNextIntent(intent)
								.startActivities();

					} else if (msgType.equals("2")) {  //书籍详情
						// dno is sent as the book id here, while msgType "7" sends the same key as
						// subjectId.
						String dno = jsonObject.getString("dno");
						intent = new Intent(context, BookDetailActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("_bookId", dno);
						intent.putExtra("_title", title);
						
						// 通过 TaskStackBuilder 保持消息栈的正确关系，安全跳转
						TaskStackBuilder.create(context)
								.addParentStack(BookDetailActivity.class)
								.addNextIntent(intent)
								.startActivities();

					} else if (msgType.equals("4")) { //资讯
						intent = new Intent(context, WebViewActivity.class);
						String fullLink = jsonObject.getString("fullLink");
						String imgUrl = jsonObject.getString("imgUrl");
						String activityDesc = jsonObject.getString("activityDesc");
						String activityTitle = jsonObject.getString("activityTitle");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("_name", activityTitle);
						intent.putExtra("_url", fullLink);
						intent.putExtra("_img", imgUrl);
						intent.putExtra("_des", activityDesc);
						
						// 通过 TaskStackBuilder 保持消息栈的正确关系，安全跳转
						TaskStackBuilder.create(context)
								.addParentStack(WebViewActivity.class)
								.addNextIntent(intent)
								.startActivities();
					} else if(msgType .equals("7")) {  //板块详情
						String dno = jsonObject.getString("dno");
						intent = new Intent(context, SelectedTopicsActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("subjectId", dno);
						intent.putExtra("selectTitle", title);
						
						// 通过 TaskStackBuilder 保持消息栈的正确关系，安全跳转
						TaskStackBuilder.create(context)
								.addParentStack(SelectedTopicsActivity.class)
								.addNextIntent(intent)
								.startActivities();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		} else { //应用在前台
			// Same routing as the background branch, with msgType checked in a different order but
			// giving the same target for each value.
			if (type.equals("1")) {
				intent = new Intent(context, JpushMessageActivity.class);
				intent.putExtra("type", type);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			} else if (type.equals("2")) {
				try {
					String msgType = jsonObject.getString("msgType");
					String title = jsonObject.getString("title");
					if (msgType.equals("4")) {//资讯
						// link is filled in only by the two web cases. If fullLink is missing,
						// getString throws before putExtra, so the empty initial value is never
						// sent.
						link = jsonObject.getString("fullLink");
						String imgUrl = jsonObject.getString("imgUrl");
						String activityDesc = jsonObject.getString("activityDesc");
						String activityTitle = jsonObject.getString("activityTitle");

						intent = new Intent(context, WebViewActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("_name", activityTitle);
						intent.putExtra("_url", link);
						intent.putExtra("_img", imgUrl);
						intent.putExtra("_des", activityDesc);
						context.startActivity(intent);
					} else if (msgType.equals("2")) {//跳转到书详情
						String dno = jsonObject.getString("dno");
						intent = new Intent(context, BookDetailActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("_bookId", dno);
						intent.putExtra("_title", title);
						context.startActivity(intent);
					} else if (msgType.equals("1")) {//跳转到H5
						link = jsonObject.getString("fullLink");
						intent = new Intent(context, WebViewActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("_name", title);
						intent.putExtra("_url", link);
						intent.putExtra("_img", "");
						intent.putExtra("_des", "");
						context.startActivity(intent);
					} else if (msgType.equals("7")) {//跳转到板块详情
						String dno = jsonObject.getString("dno");
						intent = new Intent(context, SelectedTopicsActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("subjectId", dno);
						intent.putExtra("selectTitle", title);
						context.startActivity(intent);
					}
				} catch (JSONException e) {
					// A missing key is printed and nothing is opened.
					e.printStackTrace();
				}
			}
		}
	}


}
