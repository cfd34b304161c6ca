/*
 * Implements MLVBLiveRoom as one process-wide instance. It holds a map of known rooms, the current
 * room id, one main TXLivePlayer, extra players keyed by anchor user id, and one TXLivePusher
 * built on first use. enterRoom and createRoom look up the RoomInfo registered with addRoomInfo
 * and play or push its url; text and custom messages go to the IM group whose id equals
 * mCurRoomId. SDK events become listener calls through notifyListener, which posts them on
 * mListenerHandler. Callers must log in and register rooms first, and messages and getAudienceList
 * fail with ERR_NO_ROOM until enterRoom, createRoom or requestEnterAudience has set a current
 * room.
 */
package club.bravevex.lovebook.liveService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import club.bravevex.lovebook.liveService.dto.AnchorInfo;
import club.bravevex.lovebook.liveService.dto.AudienceInfo;
import club.bravevex.lovebook.liveService.dto.LoginInfo;
import club.bravevex.lovebook.liveService.dto.MLVBCommonDef;
import club.bravevex.lovebook.liveService.dto.RoomInfo;
import club.bravevex.lovebook.liveService.im.IMMessageMgr;
import club.bravevex.lovebook.liveService.im.IMMessageUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.conversation.ConversationManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live room over the LiteAV pusher/player and the Tencent IM group of the room. Rooms are
 * known from the app's own live lists (addRoomInfo): an audience plays the room's play url, an
 * anchor pushes to its push url, and the room id is the IM group id. Joint-anchor and PK calls
 * need a room server this app does not have; they answer with an error.
 */
public class MLVBLiveRoomImpl extends MLVBLiveRoom {

    /**
     * Local error codes. ERR_UNSUPPORTED answers the joint-anchor, PK and custom-info calls;
     * ERR_NO_ROOM answers a missing room, url or current room.
     */
    private static final int ERR_UNSUPPORTED = -1;
    private static final int ERR_NO_ROOM = -2;

    /**
     * Created by sharedInstance and cleared by destroySharedInstance. Both are synchronized on the
     * class, so concurrent first calls build only one object.
     */
    private static MLVBLiveRoomImpl sInstance;

    private final Context mContext;
    /**
     * Thread for listener events and for the play callbacks of enterRoom and startRemoteView; it
     * starts on the main looper.
     */
    private Handler mListenerHandler = new Handler(Looper.getMainLooper());
    private IMLVBLiveRoomListener mListener;

    /**
     * RoomInfo by roomID as registered through addRoomInfo. A later entry with the same id
     * replaces the earlier one, and only ids present here can be entered or created.
     */
    private final Map<String, RoomInfo> mRooms = new HashMap<>();
    /**
     * IM group id of the room in use. It is null before entering and after exitRoom, and messages
     * and audience queries target it.
     */
    private String mCurRoomId;

    private TXLivePusher mPusher;
    private TXLivePlayer mPlayer;
    /**
     * Players for other anchors keyed by AnchorInfo.userID, kept apart from mPlayer, which plays
     * the room itself.
     */
    private final Map<String, TXLivePlayer> mRemotePlayers = new HashMap<>();
    /**
     * Kept so the next enterRoom applies the last value set through setRenderOrientation to the
     * player.
     */
    private int mRenderOrientation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
    /**
     * Latest NET_STATUS_VIDEO_CACHE seen by the main player's onNetStatus; it is 0 until the first
     * report and is copied into warning bundles.
     */
    private int mLastVideoCache;

    /**
     * Own name and avatar, put into every custom message; setSelfProfile never leaves them null.
     */
    private String mSelfName = "";
    private String mSelfAvatar = "";
    /**
     * Makes addSysMessageListener register the IM listener once per instance, however often
     * requestEnterAudience runs.
     */
    private boolean mSysListenerAdded;

    private MLVBLiveRoomImpl(Context context) {
        // Stores the application context rather than the caller's context; the players and pusher
        // are built from it.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static synchronized MLVBLiveRoomImpl sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MLVBLiveRoomImpl(context);
        }
        return sInstance;
    }

    /**
     * Stops playback and pushing before dropping the reference, so the next sharedInstance call
     * builds a fresh instance with no rooms and no listener.
     */
    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.stopPlayer();
            sInstance.stopPush();
            sInstance = null;
        }
    }

    /**
     * Result of the IM group calls.
     */
    public interface StandardCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /**
     * The {"cmd", "data"} envelope of the room's custom messages.
     */
    public static class CommonJson<T> {
        public String cmd;
        public T data;
    }

    /**
     * data of a "CustomCmdMsg" message: sender name and avatar, command and text.
     */
    public static class CustomMessage {
        public String userName;
        public String userAvatar;
        public String cmd;
        public String msg;
    }

    // ------------------------------------------------------------------ listener

    @Override
    public void setListener(IMLVBLiveRoomListener listener) {
        mListener = listener;
    }

    @Override
    public void setListenerHandler(Handler handler) {
        // A null handler is ignored and the previous one kept.
        if (handler != null) mListenerHandler = handler;
    }

    /**
     * One listener call wrapped so notifyListener can run it later on the handler thread.
     */
    private interface Event {
        void fire(IMLVBLiveRoomListener listener);
    }

    /**
     * mListener is read when the runnable runs, not when it is posted. An event queued before
     * setListener(null) is therefore dropped, and one queued before a listener change goes to the
     * new listener.
     */
    private void notifyListener(final Event event) {
        mListenerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) event.fire(mListener);
            }
        });
    }

    // ------------------------------------------------------------------ login / rooms

    @Override
    public void login(final LoginInfo loginInfo, final IMLVBLiveRoomListener.LoginCallback callback) {
        // The profile is stored before the IM login, so it is in place for custom messages even if
        // the login fails.
        setSelfProfile(loginInfo.userAvatar, loginInfo.userName);
        V2TIMManager.getInstance().login(loginInfo.userID, loginInfo.userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Only a successful login passes the profile on to IMMessageUtil. The callback is
                // called straight from the IM callback, not posted through mListenerHandler.
                IMMessageUtil.singleTon().setUserInfo(loginInfo.userName, loginInfo.userAvatar);
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        });
    }

    @Override
    public void logout() {
        // Only IMMessageUtil is logged out; the players, pusher, room map and current room id are
        // left as they are.
        IMMessageUtil.singleTon().logout();
    }

    @Override
    public void setSelfProfile(String avatar, String userName) {
        // Null becomes an empty string, so Gson writes "" in custom messages instead of omitting
        // the key, since Gson skips null fields by default.
        mSelfAvatar = avatar == null ? "" : avatar;
        mSelfName = userName == null ? "" : userName;
    }

    @Override
    public void addRoomInfo(RoomInfo roomInfo) {
        // Entries that are null or have no roomID are dropped silently.
        if (roomInfo != null && roomInfo.roomID != null) {
            mRooms.put(roomInfo.roomID, roomInfo);
        }
    }

    @Override
    public String getRoomId() {
        return mCurRoomId;
    }

    /**
     * Pages (index from 1) through the rooms added with addRoomInfo.
     */
    @Override
    public void getRoomList(int index, int cnt, IMLVBLiveRoomListener.GetRoomListCallback callback) {
        if (callback == null) return;
        // Snapshot of the map values in HashMap iteration order, which is not sorted, so pages
        // stay consistent only while the map is unchanged.
        List<RoomInfo> all = new ArrayList<>(mRooms.values());
        // Example: index 2 with cnt 10 gives from 10 and returns rooms 10 to 19. Index 0 gives
        // -10, which is clamped to 0. A cnt of 0 or less, or a page past the end, yields an empty
        // list that is still reported as success.
        int from = Math.max(0, (index - 1) * cnt);
        ArrayList<RoomInfo> page = new ArrayList<>();
        for (int i = from; i < all.size() && i < from + cnt; i++) {
            page.add(all.get(i));
        }
        callback.onSuccess(page);
    }

    @Override
    public void getAudienceList(final IMLVBLiveRoomListener.GetAudienceListCallback callback) {
        // Needs a current room. The callback is required here, since it is called with no null
        // check.
        if (mCurRoomId == null) {
            callback.onError(ERR_NO_ROOM, "not in a room");
            return;
        }
        // Requests members with filter 0 (all members) starting at nextSeq 0. Only that first page
        // is turned into the result, because the nextSeq it returns is not followed.
        V2TIMManager.getGroupManager().getGroupMemberList(mCurRoomId, 0, 0,
                new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult result) {
                        ArrayList<AudienceInfo> list = new ArrayList<>();
                        for (V2TIMGroupMemberFullInfo info : result.getMemberInfoList()) {
                            // Each member becomes an AudienceInfo built from user id, nickname and
                            // face url.
                            list.add(new AudienceInfo(info.getUserID(), info.getNickName(), info.getFaceUrl()));
                        }
                        callback.onSuccess(list);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onError(code, desc);
                    }
                });
    }

    @Override
    public void createIMGroup(final String groupId, String groupName, final StandardCallback callback) {
        // Creates an AVChatRoom-type group with the caller's id. The id the server returns is
        // ignored, and the callback only learns success or the error.
        V2TIMManager.getInstance().createGroup(V2TIMManager.GROUP_TYPE_AVCHATROOM, groupId, groupName,
                new V2TIMValueCallback<String>() {
                    @Override
                    public void onSuccess(String id) {
                        if (callback != null) callback.onSuccess();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) callback.onError(code, desc);
                    }
                });
    }

    @Override
    public void joinIMGroup(String groudId, final StandardCallback callback) {
        // Joins with an empty request message and reports the result only if a callback was given.
        V2TIMManager.getInstance().joinGroup(groudId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        });
    }

    @Override
    public void joinGroup(String groupId) {
        // Joins through IMMessageUtil with a null callback, so the result is not reported here.
        IMMessageUtil.singleTon().joinGroup(groupId, null);
    }

    @Override
    public void exitGroup(String groupId) {
        IMMessageUtil.singleTon().exitGroup(groupId);
    }

    /**
     * Marks the group as the current room and starts passing the server's stream status and
     * audience count for it to the listener.
     */
    @Override
    public void requestEnterAudience(String groupId) {
        // Sets the current room without looking in mRooms, so messages can go to a group that has
        // no play url registered.
        mCurRoomId = groupId;
        addSysMessageListener();
    }

    private void addSysMessageListener() {
        if (mSysListenerAdded) return;
        mSysListenerAdded = true;
        // The listener is added to ConversationManager and not removed anywhere in this class, so
        // group notices keep reaching the room listener after exitRoom.
        ConversationManager.getInstance().addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {
                for (TIMMessage message : list) {
                    for (int i = 0; i < message.getElementCount(); i++) {
                        TIMElem elem = message.getElement(i);
                        // Only GroupSystem elements are read; text and custom elements pass
                        // through untouched.
                        if (elem.getType() == TIMElemType.GroupSystem) {
                            onGroupSystem((TIMGroupSystemElem) elem);
                        }
                    }
                }
                // Returning false lets the messages go on to any other registered TIM listeners.
                return false;
            }
        });
    }

    private void onGroupSystem(TIMGroupSystemElem elem) {
        final String groupId = elem.getGroupId();
        // A group-deleted notice becomes onRoomDestroy for that group id, whether or not it is the
        // current room.
        if (elem.getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE) {
            notifyListener(l -> l.onRoomDestroy(groupId));
            return;
        }
        // Other subtypes are ignored; only custom-info notices carry the server's JSON.
        if (elem.getSubtype() != TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO) return;
        byte[] data = elem.getUserData();
        if (data == null || data.length == 0) return;
        try {
            Gson gson = new Gson();
            // The user data is decoded as UTF-8 JSON and parsed with a generic Object payload
            // first, so cmd can be read before the payload's type is known.
            final IMMessageMgr.CommonJson<Object> msg = gson.fromJson(new String(data, StandardCharsets.UTF_8),
                    new TypeToken<IMMessageMgr.CommonJson<Object>>() {
                    }.getType());
            if (msg == null || msg.cmd == null) return;
            if (msg.cmd.equals("streamType")) {
                // Writing msg.data back to JSON and parsing it again turns Gson's generic map into
                // the bean for this cmd. For example, a "streamType" body whose data has isLiving
                // and isPause becomes onSysCustomStatus with those two strings.
                final IMMessageMgr.StreamStatus status = gson.fromJson(gson.toJson(msg.data), IMMessageMgr.StreamStatus.class);
                if (status != null) notifyListener(l -> l.onSysCustomStatus(groupId, status.isLiving, status.isPause));
            } else if (msg.cmd.equals("streamUserType")) {
                final IMMessageMgr.LiveUserAmount amount = gson.fromJson(gson.toJson(msg.data), IMMessageMgr.LiveUserAmount.class);
                // msg.cmd is passed on as the cmd argument, so the listener receives
                // "streamUserType" there.
                if (amount != null) notifyListener(l -> l.onliveAmount(msg.cmd, groupId, amount.liveUserAmount));
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------ messages

    @Override
    public void sendRoomTextMsg(String message, final IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        // Without a current room, nothing is sent and the callback, if any, gets ERR_NO_ROOM.
        if (mCurRoomId == null) {
            if (callback != null) callback.onError(ERR_NO_ROOM, "not in a room");
            return;
        }
        // Sent as a plain group text message with normal priority; unlike sendRoomCustomMsg, the
        // body carries no sender name or avatar.
        V2TIMManager.getInstance().sendGroupTextMessage(message, mCurRoomId, V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage m) {
                        if (callback != null) callback.onSuccess();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) callback.onError(code, desc);
                    }
                });
    }

    /**
     * Sends {"cmd":"CustomCmdMsg","data":{userName, userAvatar, cmd, msg}} to the room's group.
     */
    @Override
    public void sendRoomCustomMsg(String cmd, String message, final IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        if (mCurRoomId == null) {
            if (callback != null) callback.onError(ERR_NO_ROOM, "not in a room");
            return;
        }
        CommonJson<CustomMessage> json = new CommonJson<>();
        json.cmd = "CustomCmdMsg";
        json.data = new CustomMessage();
        json.data.userName = mSelfName;
        json.data.userAvatar = mSelfAvatar;
        json.data.cmd = cmd;
        json.data.msg = message;
        // Gson omits null fields, so a null cmd or message leaves that key out of data.
        byte[] bytes = new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
        V2TIMManager.getInstance().sendGroupCustomMessage(bytes, mCurRoomId, V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage m) {
                        if (callback != null) callback.onSuccess();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) callback.onError(code, desc);
                    }
                });
    }

    // ------------------------------------------------------------------ audience

    /**
     * Plays the room's play url into videoView; the callback succeeds when the first frame
     * arrives.
     */
    @Override
    public void enterRoom(final String roomId, TXCloudVideoView videoView, final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        // Only rooms registered with addRoomInfo can be entered. A missing or empty mixedPlayURL
        // fails at once, before mCurRoomId changes.
        RoomInfo room = mRooms.get(roomId);
        if (room == null || room.mixedPlayURL == null || room.mixedPlayURL.isEmpty()) {
            callback.onError(ERR_NO_ROOM, "no play url for room " + roomId);
            return;
        }
        mCurRoomId = roomId;
        // The main player is reused across rooms, and each call replaces the previous play
        // listener with a new one.
        if (mPlayer == null) mPlayer = new TXLivePlayer(mContext);
        mPlayer.setPlayerView(videoView);
        mPlayer.setRenderRotation(mRenderOrientation);
        mPlayer.setPlayListener(new ITXLivePlayListener() {
            // Flag for this call only, so the callback gets one answer: the first PLAY_BEGIN or
            // negative event decides it. Errors also reach the room listener every time.
            private boolean begun;

            @Override
            public void onPlayEvent(final int event, final Bundle param) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    if (!begun) {
                        begun = true;
                        mListenerHandler.post(callback::onSuccess);
                    }
                } else if (event < 0) {
                    // Negative event codes are player errors; their text comes from
                    // EVT_DESCRIPTION, or is empty when param or the key is missing.
                    final String msg = param == null ? "" : param.getString(TXLiveConstants.EVT_DESCRIPTION, "");
                    if (!begun) {
                        begun = true;
                        mListenerHandler.post(() -> callback.onError(event, msg));
                    }
                    notifyListener(l -> l.onError(event, msg, param));
                } else if (event >= 2101 && event < 3000) {
                    // PLAY_WARNING_*: pass on with the last known video cache.
                    final Bundle extra = param == null ? new Bundle() : new Bundle(param);
                    // The value is put into a copy, leaving the SDK's bundle unchanged. The cache
                    // figure is the latest from onNetStatus, or 0 before any report.
                    extra.putInt(TXLiveConstants.NET_STATUS_VIDEO_CACHE, mLastVideoCache);
                    final String msg = extra.getString(TXLiveConstants.EVT_DESCRIPTION, "");
                    notifyListener(l -> l.onWarning(event, msg, extra));
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
                // Runs on every net status report; getInt yields 0 when the key is absent.
                if (status != null) mLastVideoCache = status.getInt(TXLiveConstants.NET_STATUS_VIDEO_CACHE);
            }
        });
        // The player type comes from the url. A non-zero start result goes to the callback
        // directly on the calling thread, not through mListenerHandler.
        int result = mPlayer.startPlay(room.mixedPlayURL, playType(room.mixedPlayURL));
        if (result != 0) {
            callback.onError(result, "start play failed");
        }
    }

    private static int playType(String url) {
        if (url.startsWith("rtmp://")) return TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        if (url.contains(".m3u8")) return TXLivePlayer.PLAY_TYPE_VOD_HLS;
        return TXLivePlayer.PLAY_TYPE_LIVE_FLV;
    }

    /**
     * Stops playing (and pushing, for an anchor) and leaves the room; with isAppExist the IM
     * group is left too.
     */
    @Override
    public void exitRoom(boolean isAnchor, boolean isAppExist, IMLVBLiveRoomListener.ExitRoomCallback callback) {
        // Stops the main player, then every remote player, then the pusher only for an anchor. The
        // IM group is left only when isAppExist is true and a room is current.
        stopPlayer();
        for (TXLivePlayer player : mRemotePlayers.values()) {
            player.stopPlay(true);
        }
        mRemotePlayers.clear();
        if (isAnchor) stopPush();
        if (isAppExist && mCurRoomId != null) exitGroup(mCurRoomId);
        // Cleared in every case and success is always reported, so later messages fail with
        // ERR_NO_ROOM until a room is entered again.
        mCurRoomId = null;
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void stopPlayer() {
        if (mPlayer != null) {
            // stopPlay(true) also clears the last frame from the view; the player object is kept
            // for the next enterRoom.
            mPlayer.stopPlay(true);
        }
    }

    @Override
    public void pause() {
        // Acts on whichever of the main player and the pusher exist; remote players keep playing.
        if (mPlayer != null) mPlayer.pause();
        if (mPusher != null) mPusher.pausePusher();
    }

    @Override
    public void resume() {
        if (mPlayer != null) mPlayer.resume();
        if (mPusher != null) mPusher.resumePusher();
    }

    @Override
    public void setRenderOrientation(int orientation) {
        // Stored for the next enterRoom; a main player or pusher that already exists is rotated
        // now.
        mRenderOrientation = orientation;
        if (mPlayer != null) mPlayer.setRenderRotation(orientation);
        if (mPusher != null) mPusher.setRenderRotation(orientation);
    }

    @Override
    public int getRenderOrientation() {
        return mRenderOrientation;
    }

    @Override
    public void startRemoteView(final AnchorInfo anchorInfo, TXCloudVideoView videoView, final IMLVBLiveRoomListener.PlayCallback callback) {
        // An anchor without an accelerate url fails with ERR_NO_ROOM before any player is created.
        if (anchorInfo == null || anchorInfo.accelerateURL == null || anchorInfo.accelerateURL.isEmpty()) {
            if (callback != null) callback.onError(ERR_NO_ROOM, "no play url for anchor");
            return;
        }
        // One player per userID: a second call for the same anchor reuses that player and restarts
        // it with the new view.
        TXLivePlayer player = mRemotePlayers.get(anchorInfo.userID);
        if (player == null) {
            player = new TXLivePlayer(mContext);
            mRemotePlayers.put(anchorInfo.userID, player);
        }
        player.setPlayerView(videoView);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(final int event, final Bundle param) {
                // With a null callback the player still runs, but its events are not reported
                // anywhere.
                if (callback == null) return;
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    mListenerHandler.post(callback::onBegin);
                } else if (event < 0) {
                    mListenerHandler.post(() -> callback.onError(event, param == null ? "" : param.getString(TXLiveConstants.EVT_DESCRIPTION, "")));
                } else {
                    // Non-negative events other than PLAY_BEGIN are passed on unchanged through
                    // onEvent.
                    mListenerHandler.post(() -> callback.onEvent(event, param));
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        player.startPlay(anchorInfo.accelerateURL, playType(anchorInfo.accelerateURL));
    }

    @Override
    public void stopRemoteView(AnchorInfo anchorInfo) {
        if (anchorInfo == null) return;
        // Removing the entry before stopping means a later startRemoteView for this user builds a
        // new player.
        TXLivePlayer player = mRemotePlayers.remove(anchorInfo.userID);
        if (player != null) player.stopPlay(true);
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        // Mutes the main player and every remote player; muteRemoteAudio changes just one remote
        // player.
        if (mPlayer != null) mPlayer.setMute(mute);
        for (TXLivePlayer player : mRemotePlayers.values()) {
            player.setMute(mute);
        }
    }

    @Override
    public void muteRemoteAudio(String userId, boolean mute) {
        TXLivePlayer player = mRemotePlayers.get(userId);
        if (player != null) player.setMute(mute);
    }

    // ------------------------------------------------------------------ anchor

    private TXLivePusher pusher() {
        // Built lazily with a default config and a push listener. Every anchor method that calls
        // pusher(), getters such as getPush included, creates it if it is missing.
        if (mPusher == null) {
            mPusher = new TXLivePusher(mContext);
            mPusher.setConfig(new TXLivePushConfig());
            mPusher.setPushListener(new ITXLivePushListener() {
                @Override
                public void onPushEvent(final int event, final Bundle param) {
                    final String msg = param == null ? "" : param.getString(TXLiveConstants.EVT_DESCRIPTION, "");
                    // PUSH_BEGIN becomes onLivePushSuccess, negative codes become errors, and
                    // codes 1101 to 1999 become warnings. All other push events are dropped.
                    if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
                        notifyListener(IMLVBLiveRoomListener::onLivePushSuccess);
                    } else if (event < 0) {
                        notifyListener(l -> l.onError(event, msg, param));
                    } else if (event >= 1101 && event < 2000) {
                        notifyListener(l -> l.onWarning(event, msg, param));
                    }
                }

                @Override
                public void onNetStatus(Bundle status) {
                }
            });
        }
        return mPusher;
    }

    private void stopPush() {
        if (mPusher != null) {
            // Stops sending and the camera preview and clears the last frame; mPusher itself is
            // kept for reuse.
            mPusher.stopPusher();
            mPusher.stopCameraPreview(true);
        }
    }

    /**
     * Creates the IM group of the room and starts pushing to the room's push url.
     */
    @Override
    public void createRoom(final String roomId, String roomInfo, String coverUrl, final IMLVBLiveRoomListener.CreateRoomCallback callback) {
        final RoomInfo room = mRooms.get(roomId);
        // Needs a registered room with a push url; otherwise it fails before any IM group is
        // created.
        if (room == null || room.pushURL == null || room.pushURL.isEmpty()) {
            callback.onError(ERR_NO_ROOM, "no push url for room " + roomId);
            return;
        }
        // The IM group id is roomId and roomInfo becomes the group name; pushing waits for the
        // group to exist.
        createIMGroup(roomId, roomInfo, new StandardCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                callback.onError(errCode, errInfo);
            }

            @Override
            public void onSuccess() {
                // The room becomes current only after the group is created. If starting the push
                // then fails, mCurRoomId stays set and the group remains.
                mCurRoomId = roomId;
                int result = pusher().startPusher(room.pushURL);
                if (result == 0) {
                    callback.onSuccess(roomId);
                } else {
                    callback.onError(result, "start push failed");
                }
            }
        });
    }

    @Override
    public void startLocalPreview(boolean isFront, TXCloudVideoView view) {
        // pusher() runs first so mPusher is non-null for the next lines. The config is read,
        // changed and written back, a pattern the other config setters follow too.
        TXLivePushConfig config = pusher().getConfig();
        config.setFrontCamera(isFront);
        mPusher.setConfig(config);
        mPusher.startCameraPreview(view);
    }

    @Override
    public void stopLocalPreview() {
        if (mPusher != null) mPusher.stopCameraPreview(true);
    }

    @Override
    public TXLivePusher getPush() {
        return pusher();
    }

    @Override
    public void startScreenCapture() {
        pusher().startScreenCapture();
    }

    @Override
    public void stopScreenCapture() {
        pusher().stopScreenCapture();
    }

    @Override
    public void pausePush() {
        pusher().pausePusher();
    }

    @Override
    public void resumePush() {
        pusher().resumePusher();
    }

    @Override
    public boolean isPushing() {
        // Unlike the other anchor methods this does not create the pusher, so it returns false
        // before any push.
        return mPusher != null && mPusher.isPushing();
    }

    @Override
    public boolean enableTorch(boolean enable) {
        return pusher().turnOnFlashLight(enable);
    }

    @Override
    public void switchCamera() {
        pusher().switchCamera();
    }

    @Override
    public boolean setZoom(int z) {
        return pusher().setZoom(z);
    }

    @Override
    public void setExposureCompensation(float value) {
        pusher().setExposureCompensation(value);
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        pusher().setMute(mute);
    }

    @Override
    public void setCameraMuteImage(int resourceId) {
        // Decodes the resource through the application context and passes the bitmap to the Bitmap
        // overload.
        setCameraMuteImage(BitmapFactory.decodeResource(mContext.getResources(), resourceId));
    }

    @Override
    public void setCameraMuteImage(Bitmap bitmap) {
        TXLivePushConfig config = pusher().getConfig();
        config.setPauseImg(bitmap);
        mPusher.setConfig(config);
    }

    @Override
    public void setHomeOrientation(int orientaion) {
        TXLivePushConfig config = pusher().getConfig();
        config.setHomeOrientation(orientaion);
        mPusher.setConfig(config);
    }

    @Override
    public void setWatermark(Bitmap bitmap, float x, float y, float width) {
        TXLivePushConfig config = pusher().getConfig();
        config.setWatermark(bitmap, x, y, width);
        mPusher.setConfig(config);
    }

    @Override
    public TXBeautyManager getBeautyManager() {
        return pusher().getBeautyManager();
    }

    @Override
    public TXAudioEffectManager getAudioEffectManager() {
        return pusher().getAudioEffectManager();
    }

    @Override
    public boolean setBeautyStyle(int beautyStyle, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
        return pusher().setBeautyFilter(beautyStyle, beautyLevel, whitenessLevel, ruddinessLevel);
    }

    @Override
    public void setFilterConcentration(float concentration) {
        pusher().setSpecialRatio(concentration);
    }

    @Override
    public void setFilter(Bitmap bmp) {
        pusher().setFilter(bmp);
    }

    @Override
    public void setFaceSlimLevel(int level) {
        pusher().setFaceSlimLevel(level);
    }

    @Override
    public void setFaceVLevel(int level) {
        pusher().setFaceVLevel(level);
    }

    @Override
    public void setEyeScaleLevel(int level) {
        pusher().setEyeScaleLevel(level);
    }

    @Override
    public void setFaceShortLevel(int level) {
        pusher().setFaceShortLevel(level);
    }

    @Override
    public void setChinLevel(int level) {
        pusher().setChinLevel(level);
    }

    @Override
    public void setNoseSlimLevel(int level) {
        pusher().setNoseSlimLevel(level);
    }

    @Override
    public void setMotionTmpl(String tmplName) {
        pusher().setMotionTmpl(tmplName);
    }

    @Override
    public boolean setGreenScreenFile(String file) {
        return pusher().setGreenScreenFile(file);
    }

    @Override
    public boolean playBGM(String filePath) {
        return pusher().playBGM(filePath);
    }

    @Override
    public void stopBGM() {
        pusher().stopBGM();
    }

    @Override
    public void pauseBGM() {
        pusher().pauseBGM();
    }

    @Override
    public void resumeBGM() {
        pusher().resumeBGM();
    }

    @Override
    public int getBGMDuration(String filePath) {
        return pusher().getMusicDuration(filePath);
    }

    @Override
    public boolean setBGMPosition(int pos) {
        return pusher().setBGMPosition(pos);
    }

    /**
     * @param volume 0-100
     */
    @Override
    public void setBGMVolume(int volume) {
        // Example: 50 becomes 0.5f; dividing by 100f keeps the fraction that integer division
        // would lose.
        pusher().setBGMVolume(volume / 100f);
    }

    /**
     * @param volume 0-100
     */
    @Override
    public void setMicVolumeOnMixing(int volume) {
        // Scaled the same way as setBGMVolume: 100 becomes 1.0f.
        pusher().setMicVolume(volume / 100f);
    }

    @Override
    public void setBGMPitch(float pitch) {
        pusher().setBGMPitch(pitch);
    }

    @Override
    public void setReverbType(int reverbType) {
        pusher().setReverb(reverbType);
    }

    @Override
    public void setVoiceChangerType(int voiceChangerType) {
        pusher().setVoiceChangerType(voiceChangerType);
    }

    @Override
    public void setBGMNofify(TXLivePusher.OnBGMNotify mOnBgmNotify) {
        pusher().setBGMNofify(mOnBgmNotify);
    }

    // ------------------------------------------------------------------ needs a room server

    @Override
    public void getCustomInfo(IMLVBLiveRoomListener.GetCustomInfoCallback callback) {
        // Answers at once on the calling thread. The callback must be non-null here, while
        // setCustomInfo checks it.
        callback.onError(ERR_UNSUPPORTED, "room custom info is not supported");
    }

    @Override
    public void setCustomInfo(MLVBCommonDef.CustomFieldOp operation, String key, Object data, IMLVBLiveRoomListener.SetCustomInfoCallback callback) {
        if (callback != null) callback.onError(ERR_UNSUPPORTED, "room custom info is not supported");
    }

    @Override
    public void joinAnchor(IMLVBLiveRoomListener.JoinAnchorCallback callback) {
        callback.onError(ERR_UNSUPPORTED, "joint anchor is not supported");
    }

    @Override
    public void requestJoinAnchor(String reason, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback) {
        callback.onError(ERR_UNSUPPORTED, "joint anchor is not supported");
    }

    @Override
    public void kickoutJoinAnchor(String userID) {
        // Wraps userID in an AnchorInfo so stopRemoteView can drop the remote player kept for that
        // user; nothing is sent over IM.
        stopRemoteView(new AnchorInfo(userID, null, null, null, null));
    }

    @Override
    public void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback) {
        callback.onError(ERR_UNSUPPORTED, "joint anchor is not supported");
    }

    @Override
    public int responseJoinAnchor(String anchor, boolean agree, String reason) {
        // Reports ERR_UNSUPPORTED as the return value; there is no callback.
        return ERR_UNSUPPORTED;
    }

    @Override
    public void requestRoomPK(String userId, IMLVBLiveRoomListener.RequestRoomPKCallback callback) {
        callback.onError(ERR_UNSUPPORTED, "room PK is not supported");
    }

    @Override
    public int responseRoomPK(String userId, boolean agree, String reason) {
        return ERR_UNSUPPORTED;
    }

    @Override
    public void quitRoomPK(IMLVBLiveRoomListener.QuitRoomPKCallback vodCallback) {
        vodCallback.onError(ERR_UNSUPPORTED, "room PK is not supported");
    }
}
