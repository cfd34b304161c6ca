/*
 * Wraps the Tencent IM SDK in one shared instance for a live room. It initialises the SDK, logs in
 * and sets the user's profile, joins and leaves a group chat, sends text, custom and image
 * messages to a group, and changes member roles and mutes. Two boolean flags are set only from the
 * login and join callbacks, and isEnterRoom combines them. Every send and the group exit check
 * isEnterRoom first, so loginIM and joinGroup must both have succeeded before those calls do
 * anything. loginIM and joinGroup call each other: a successful login joins the given group, and a
 * join that fails with the not-logged-in code logs in again with credentials stored in
 * SharedPreferences. Two setters route incoming messages to caller listeners. Each one replaces
 * the listener it registered before, filters by group ID and turns text, custom JSON and image
 * elements into callbacks.
 */
package club.bravevex.lovebook.liveService.im;

import android.text.TextUtils;
import android.widget.Toast;

import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.msg.TCSimpleUserInfo;
import club.bravevex.lovebook.liveService.dto.MsgDataBean;
import club.bravevex.lovebook.utils.SPUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.conversation.ConversationManager;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

public class IMMessageUtil {
    /**
     * Created lazily by singleTon and kept for the life of the process, so every caller shares the
     * same flags and registered listeners.
     */
    private static IMMessageUtil imMessageUtil;
    private String mGroupID;
    /**
     * Set to true only in the login success callback and to false in its error callback, so it
     * turns true some time after loginIM returns, not when it returns.
     */
    private boolean mIsLogin;
    /**
     * Updated only by joinGroup's callbacks. isEnterRoom needs this and mIsLogin both to be true.
     */
    private boolean mIsEnterRoom;
    private static String TAG = IMMessageUtil.class.getSimpleName();

    private OnSendTextSucc onSendTextSucc;//发送文字监听
    private OnSendImgSucc onSendImgSucc;//发送图片监听
    /**
     * Each setter keeps its last listener here so its next call can remove that listener before
     * adding a new one. Both fields start as null.
     */
    private V2TIMAdvancedMsgListener livePlayMsgListener, receiveMsgListener;//上次设置的SDK监听，再次设置时移除
    /**
     * The legacy ConversationManager counterpart of livePlayMsgListener, replaced the same way on
     * each setOnReceiveLivePlayListener call.
     */
    private TIMMessageListener livePlayTimMsgListener;

    private IMMessageUtil() {
    }

    /**
     * The method is synchronized so that threads calling it for the first time at once still
     * create only one instance.
     */
    public static synchronized IMMessageUtil singleTon() {
        if (imMessageUtil == null) {
            imMessageUtil = new IMMessageUtil();
        }
        return imMessageUtil;
    }

    /**
     * 初始化 IM
     */
    public void initIm(){
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(3);//日志设置
        config.setLogLevel(4);//日志监听
        // Initialises the SDK with the application context, so the SDK is not tied to any one
        // screen. The connection callbacks are empty, so this class does not track connection
        // state. loginIM and logout ask the SDK for its login status instead.
        V2TIMManager.getInstance().initSDK(App.sApplicationContext, 1400415149, config,
                new V2TIMSDKListener() {
                    @Override
                    public void onConnecting() {
                    }

                    @Override
                    public void onConnectSuccess() {

                    }

                    @Override
                    public void onConnectFailed(int i, String s) {
                    }

                 });
        }

    /**
     * 登录 IM
     */
    public void loginIM(String userId, final String userSign, final String nickName, final String faceUrl, final String groupId) {
        // When the SDK already reports a logged-in user, the method returns without running the
        // callback. The profile is then not updated, the group is not joined, and mIsLogin keeps
        // its previous value.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            return;
        }
        V2TIMManager.getInstance().login(userId, userSign, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The profile update and the group join run only after login succeeds, because
                // both need a live session. joinGroup gets a null callback here, so no caller is
                // told when this join finishes.
                setUserInfo(nickName, faceUrl);
                if (!TextUtils.isEmpty(groupId)) {
                    joinGroup(groupId, null);
                }
                mIsLogin = true;

            }

            @Override
            public void onError(int i, String s) {
                mIsLogin = false;
            }
        });
    }

    public void logout() {
        // Does nothing when the SDK already reports a logged-out state. The outcome of the logout
        // itself is ignored.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            return;
        }
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * 设置用户信息
     * @param nickName
     * @param faceUrl
     */
    public void setUserInfo(String nickName, String faceUrl) {
        // Builds a profile with only the nickname and avatar URL filled in and sends it. Success
        // and failure are both ignored.
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(nickName);
        info.setFaceUrl(faceUrl);
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * 加入群的回调
     */
    public interface joinGroupSuccess {
        void joinSuccess();
    }

    /**
     * The stored credentials are read before the join request, so the error callback can log in
     * again without the caller. Any key that is missing reads as an empty string. The user ID is
     * passed as the join request's message argument.
     */
    public void joinGroup(final String groupId, final joinGroupSuccess joinGroupSuccess) {

        //读取本地保存的用户信息，用于未登录时重新登录
        final String userId = (String) SPUtils.get(App.sApplicationContext, "userid", "");
        final String userSign = (String) SPUtils.get(App.sApplicationContext, "usersign", "");
        final String userName = (String) SPUtils.get(App.sApplicationContext, "_nickname", "");
        final String faceUrl = (String) SPUtils.get(App.sApplicationContext, "_avatarurl", "");
        V2TIMManager.getInstance().joinGroup(groupId, userId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The group is recorded only on success. The optional callback may be null and is
                // checked first.
                mIsEnterRoom = true;
                mGroupID = groupId;
                if (joinGroupSuccess != null) {
                    joinGroupSuccess.joinSuccess();
                }
            }

            @Override
            public void onError(int code, String s) {
                mIsEnterRoom = false;
                // 未登录时先登录，登录成功后再加入群
                if(code ==6014){
                    loginIM(userId,userSign,userName,faceUrl,groupId);
                }
            }
        });
    }

    /**
     * 退出当前聊天群
     */
    public void exitGroup(String groupId) {
        // Leaving the group is skipped unless both flags are set. The quit result is ignored.
        if (!isEnterRoom()) {
            return;
        }
        V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * 回放程序监听的接口
     */
    public interface OnReceiveLivePlayListener {
        /**
         * The three callbacks are called from the message listener below, once per received text,
         * custom command or image. userInfo carries the sender's ID, nickname and avatar.
         */
        void onReceiveText(TCSimpleUserInfo userInfo, String message);

        void onReceiveCMD(TCSimpleUserInfo userInfo, String cmd);

        void onReceiveImg(TCSimpleUserInfo userInfo, String url);
    }

    /**
     * 设置回放接收图文监听
     */
    public void setOnReceiveLivePlayListener(final String mGroupId,final OnReceiveLivePlayListener onReceiveLivePlayListener) {

        // 设置感兴趣消息监听器，收发消息会回调；替换上次设置的
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(livePlayMsgListener);
        // The old listener is removed and the new one is assigned in the same expression, so at
        // most one listener from this method is registered with the V2 message manager at any
        // time. The group ID is captured for each registration, not read from mGroupID.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(livePlayMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);

                //空则返回
                if (onReceiveLivePlayListener == null) {
                    return;
                }

                //非当前群则返回
                if (!TextUtils.equals(msg.getGroupID(), mGroupId)) {
                    return;
                }

                // Built from the sender's ID, nickname and avatar for every message. For custom
                // messages, userid is then replaced with the userId from the JSON payload.
                TCSimpleUserInfo userInfo = new TCSimpleUserInfo(msg.getSender(), msg.getNickName(), msg.getFaceUrl());
                // Text and custom are handled with if/else, while the image check further down is
                // a separate if. A message has only one element type, so at most one callback
                // fires.
                if (msg.getElemType() == 1) {//文本
                    String text = msg.getTextElem().getText();
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }

                    onReceiveLivePlayListener.onReceiveText(userInfo, text);
                } else if (msg.getElemType() == 2) {//自定义
                    // The payload bytes are decoded with the platform's default charset. A
                    // JsonSyntaxException drops the message without any callback.
                    byte[] data = msg.getCustomElem().getData();
                    String str = new String(data);
                    Gson gson = new Gson();
                    MsgDataBean msgDataBean;
                    try {
                        msgDataBean = gson.fromJson(str,MsgDataBean.class);
                    } catch (JsonSyntaxException e) {
                        return;
                    }
                    // Both cmd and userId must be non-empty. For example,
                    // {"data":{"cmd":"x","userId":"u1"}} leads to onReceiveCMD with userid "u1"
                    // and cmd "x", while a payload without userId is dropped.
                    if(msgDataBean==null || msgDataBean.data==null ||TextUtils.isEmpty(msgDataBean.data.cmd)||TextUtils.isEmpty(msgDataBean.data.userId) ){
                        return;
                    }
                    userInfo.userid = msgDataBean.data.userId;
                    onReceiveLivePlayListener.onReceiveCMD(userInfo,msgDataBean.data.cmd);

                }


                if (msg.getElemType() == 3) {//图片
                    List<V2TIMImageElem.V2TIMImage> imageList = msg.getImageElem().getImageList();
                    if (imageList == null || imageList.size() <= 0) {
                        return;
                    }
                    // Only the URL of the first entry in the image list is passed on. An empty or
                    // null list ends handling with no callback.
                    String url = imageList.get(0).getUrl();
                    onReceiveLivePlayListener.onReceiveImg(userInfo, url);
                }
            }

            // Receive message read receipt for C2C

            @Override
            public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
                // Read receipts are left to the base class and not forwarded.
                super.onRecvC2CReadReceipt(receiptList);
            }

            // 消息撤回回调
            @Override
            public void onRecvMessageRevoked(String msgID) {
                // Revoke notices are also left to the base class, so a revoked message is never
                // withdrawn from the listener.
                super.onRecvMessageRevoked(msgID);

            }
        });

        // A second listener is registered on the legacy ConversationManager with the same
        // remove-then-add pattern. Unlike the V2 listener, it does not filter messages by group
        // ID.
        ConversationManager.getInstance().removeMessageListener(livePlayTimMsgListener);
        ConversationManager.getInstance().addMessageListener(livePlayTimMsgListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {


                // Every element of every message is visited. The index i is also moved forward
                // inside the loop when a custom element is followed by its text element.
                for (TIMMessage message : list) {
                    for (int i = 0; i < message.getElementCount(); ++i) {
                        TIMElem elem = message.getElement(i);
                        switch (elem.getType()) {
                            case Custom: {

                                //自定义消息
                                TIMCustomElem customElem = (TIMCustomElem) elem;
                                byte[] data = customElem.getData();

                                // Empty or null custom payloads are skipped without parsing.
                                if (data != null && data.length != 0) {

                                    String customMessage = new String(data);
                                    try {
                                        Gson gson = new Gson();
                                        // Parsed with a generic TypeToken, so data becomes a plain
                                        // object tree. It is then turned back into JSON and parsed
                                        // into a concrete class, as on the next lines.
                                        IMMessageMgr.CommonJson<Object> msg = gson.fromJson(customMessage,
                                                new TypeToken<IMMessageMgr.CommonJson<Object>>() {
                                                }.getType());

                                        //非CustomTextMsg则为自定义指令，不在此处响应
                                        if (msg.cmd == null || !msg.cmd.equalsIgnoreCase("CustomTextMsg"))//是否为文本消息
                                            break;

                                        // 文本内容在下一个元素中
                                        ++i;
                                        // The ++i before this line uses up the following element
                                        // as the text. For elements
                                        // [Custom{"cmd":"CustomTextMsg","data":{...}}, Text "hi"],
                                        // i goes from 0 to 1 and "hi" is delivered, then the
                                        // loop's own ++i makes i equal 2 and the loop ends. When
                                        // the custom element is last, i reaches the element count
                                        // and break leaves the switch. break exits only the
                                        // switch, not the loop.
                                        IMMessageMgr.UserInfo userInfo = gson.fromJson(gson.toJson(msg.data), IMMessageMgr.UserInfo.class);
                                        if (userInfo == null || i >= message.getElementCount())
                                            break;

                                        elem = message.getElement(i);
                                        String context = ((TIMTextElem) elem).getText();
                                        if (context == null)
                                            break;

                                        // The sender ID comes from the message, but the nickname
                                        // and avatar come from the JSON payload, not from the
                                        // sender's profile.
                                        TCSimpleUserInfo simpleUserInfo = new TCSimpleUserInfo(message.getSender(), userInfo.nickName, userInfo.headPic);

                                        if (onReceiveLivePlayListener != null)
                                            onReceiveLivePlayListener.onReceiveText(simpleUserInfo,context);

                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            }

                            case GroupSystem: {
                                TIMGroupSystemElem groupSystemElem = (TIMGroupSystemElem) elem;
                                switch (groupSystemElem.getSubtype()) {
                                    // When the group has been dismissed, exitGroup is called only
                                    // if a listener was supplied. exitGroup itself still returns
                                    // early unless isEnterRoom is true.
                                    case TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE: {
                                        //直播间已被解散

                                        if (onReceiveLivePlayListener != null)
                                            exitGroup(groupSystemElem.getGroupId());
                                        break;
                                    }
                                    case TIM_GROUP_SYSTEM_CUSTOM_INFO: {

                                        // Custom group system notices carry their JSON in the user
                                        // data. An empty payload ends handling for that element.
                                        byte[] data = groupSystemElem.getUserData();
                                        if (data == null || data.length == 0)
                                            break;

                                        String userData = new String(data);
                                        try {
                                            Gson gson = new Gson();
                                            IMMessageMgr.CommonJson<Object> msg = gson.fromJson(userData,
                                                    new TypeToken<IMMessageMgr.CommonJson<Object>>() {
                                                    }.getType());

                                            //流状态变更通知
                                            if (msg.cmd.equals("streamType")) {

                                                // The stream-status payload goes through the same
                                                // JSON round trip and is parsed into StreamStatus.
                                                IMMessageMgr.StreamStatus streamStatus = gson.fromJson(gson.toJson(msg.data), IMMessageMgr.StreamStatus.class);

                                            } else if (msg.cmd.equals("streamUserType")) {
                                                //当前播放的用户数
                                                IMMessageMgr.LiveUserAmount liveUserAmount = gson.fromJson(gson.toJson(msg.data), IMMessageMgr.LiveUserAmount.class);

                                            }
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                // Returning false from the legacy listener lets any other registered message
                // listeners receive the same messages as well.
                return false;
            }
        });
    }


    /**
     * 回放程序监听的接口
     */
    public interface OnReceiveMsgListener {
        /**
         * Same shape as OnReceiveLivePlayListener, except that onReceiveCMD also receives the
         * payload's msg field.
         */
        void onReceiveText(TCSimpleUserInfo userInfo, String message);

        void onReceiveCMD(TCSimpleUserInfo userInfo, String cmd,String msg);

        void onReceiveImg(TCSimpleUserInfo userInfo, String url);
    }

    /**
     * 设置回放接收图文监听
     */
    public void setOnReceiveMsgListener(final String mGroupId, final OnReceiveMsgListener onReceiveMsgListener ) {

        // 设置感兴趣消息监听器，收发消息会回调；替换上次设置的
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(receiveMsgListener);
        // This uses its own field, so it can stay registered next to the live-play listener, and
        // both may fire for the same message. Only the V2 message manager is used here, with no
        // legacy listener.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(receiveMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);

                //空则返回
                if (onReceiveMsgListener == null) {
                    return;
                }

                //非当前群则返回
                if (!TextUtils.equals(msg.getGroupID(), mGroupId)) {
                    return;
                }


                TCSimpleUserInfo userInfo = new TCSimpleUserInfo(msg.getSender(), msg.getNickName(), msg.getFaceUrl());
                if (msg.getElemType() == 1) {//文本
                    String text = msg.getTextElem().getText();
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }

                    onReceiveMsgListener.onReceiveText(userInfo, text);
                } else if (msg.getElemType() == 2) {//自定义
                    byte[] data = msg.getCustomElem().getData();
                    String str = new String(data);
                    Gson gson = new Gson();
                    MsgDataBean msgDataBean;
                    try {
                        msgDataBean = gson.fromJson(str,MsgDataBean.class);
                    } catch (JsonSyntaxException e) {
                        return;
                    }
                    if(msgDataBean==null || msgDataBean.data==null ||TextUtils.isEmpty(msgDataBean.data.cmd)||TextUtils.isEmpty(msgDataBean.data.userId) ){
                        return;
                    }
                    userInfo.userid = msgDataBean.data.userId;

                    // Only cmd and userId were checked above, so the msg argument may be null or
                    // empty.
                    onReceiveMsgListener.onReceiveCMD(userInfo,msgDataBean.data.cmd,msgDataBean.data.msg);

                }


                if (msg.getElemType() == 3) {//图片
                    List<V2TIMImageElem.V2TIMImage> imageList = msg.getImageElem().getImageList();
                    if (imageList == null || imageList.size() <= 0) {
                        return;
                    }
                    String url = imageList.get(0).getUrl();
                    onReceiveMsgListener.onReceiveImg(userInfo, url);
                }
            }
        });
    }


    public interface OnSendTextSucc{
        void sendTextSuccess(String text);

    }

    public void setOnSendTextSucc(OnSendTextSucc onSendTextSucc) {
        // The listener is kept as a field and replaces any earlier one.
        this.onSendTextSucc = onSendTextSucc;
    }

    /**
     * 发送文字消息
     * @param text 文字
     */
    public void sendTextMessage(final String text, String groupId) {

        // Unless both login and group entry have succeeded, the text is dropped without notice.
        // Send errors are also ignored.
        if (!isEnterRoom()) {
            return;
        }


        V2TIMManager.getInstance().sendGroupTextMessage(text, groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {

            }

            @Override
            public void onError(int i, String text) {

            }
        });
    }

    //发送自定义文字消息
    public void sendCustomTextMessage(final String customData, String groupId) {

        if (!isEnterRoom()) {
            return;
        }

        // The custom data is encoded with the default charset and sent at high priority, while
        // plain text goes at normal priority.
        V2TIMManager.getInstance().sendGroupCustomMessage(customData.getBytes(), groupId, V2TIMMessage.V2TIM_PRIORITY_HIGH, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
            }

            @Override
            public void onError(int i, String text) {

            }
        });
    }

    public interface OnSendImgSucc{
        void sendImgSuccess(String uri);
    }

    public void setOnSendImgSucc(OnSendImgSucc onSendImgSucc) {
        // The listener is called from sendImageMessage's success callback with the uploaded
        // image's URL.
        this.onSendImgSucc = onSendImgSucc;
    }

    /*
     * 发送图片消息
     * @param fileName 文件名
     */
    public  void sendImageMessage(String fileName, String groupId) {

        if (!isEnterRoom()) {
            return;
        }

        // The message is built from a local file path. It is sent with an empty receiver and the
        // groupId, so it goes to the group. It is not limited to online users, and the offline
        // push info is null.
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(fileName);
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, "", groupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onError(int code, String desc) {

                // The Toast is shown straight from the SDK callback with the application context,
                // so it does not depend on any screen.
                Toast.makeText(App.sApplicationContext, "发送图片失败,请稍后重试", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(V2TIMMessage msg) {
                // After a successful send, the first image entry's URL is passed to onSendImgSucc,
                // if one is set. An empty list ends handling quietly.
                List<V2TIMImageElem.V2TIMImage> imageList = msg.getImageElem().getImageList();
                if (imageList == null || imageList.size() <= 0) {
                    return;
                }
                String url = imageList.get(0).getUrl();
                if (onSendImgSucc != null) {
                    onSendImgSucc.sendImgSuccess(url);
                }
            }
        });
    }
    /**
     * 发送 IM 消息
     * @param message
     */
    private void sendMessage(V2TIMMessage message, String groupId) {
    }

    /**
     * 设置管理权限
     */
    public void setGroupMemberRole(String groupId, String userId, boolean isAdmin) {
        // The boolean chooses between the admin role and the plain member role. The result is
        // ignored.
        V2TIMManager.getGroupManager().setGroupMemberRole(groupId, userId, isAdmin ? V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN : V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER, new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }


    /**
     * 禁言
     */
    public void muteGroupMember(String groupId, String userId) {
        // Uses a fixed mute duration of 300, and the SDK takes this value in seconds. The result
        // is ignored.
        V2TIMManager.getGroupManager().muteGroupMember(groupId, userId, 300, new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }
    /**
     * True only after both a successful login callback and a successful join callback. Sending and
     * exitGroup depend on it.
     */
    public boolean isEnterRoom() {
        return mIsLogin && mIsEnterRoom;
    }

}
