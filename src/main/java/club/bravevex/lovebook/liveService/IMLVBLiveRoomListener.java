package club.bravevex.lovebook.liveService;

import android.os.Bundle;

import club.bravevex.lovebook.liveService.dto.AnchorInfo;
import club.bravevex.lovebook.liveService.dto.AudienceInfo;
import club.bravevex.lovebook.liveService.dto.RoomInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Events of the live room (set with MLVBLiveRoom.setListener) and the result callbacks of its
 * calls. The events have empty defaults, so a screen overrides only those it shows.
 */
public interface IMLVBLiveRoomListener {

    /**
     * A player or pusher error; extraInfo is the SDK's event bundle.
     */
    default void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    /**
     * A player or pusher warning; extraInfo is the SDK's event bundle, with the last
     * "VIDEO_CACHE" value of the player's net status added.
     */
    default void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
    }

    default void onDebugLog(String log) {
    }

    default void onRoomDestroy(String roomID) {
    }

    default void onAnchorEnter(AnchorInfo anchorInfo) {
    }

    default void onAnchorExit(AnchorInfo anchorInfo) {
    }

    default void onAudienceEnter(AudienceInfo audienceInfo) {
    }

    default void onAudienceExit(AudienceInfo audienceInfo) {
    }

    default void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {
    }

    default void onKickoutJoinAnchor() {
    }

    default void onRequestRoomPK(AnchorInfo anchorInfo) {
    }

    default void onQuitRoomPK(AnchorInfo anchorInfo) {
    }

    default void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
    }

    default void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
    }

    /**
     * The pusher has started sending the stream.
     */
    default void onLivePushSuccess() {
    }

    /**
     * Stream status sent by the server to the room's IM group ("streamType").
     */
    default void onSysCustomStatus(String groupId, String isLiving, String isPause) {
    }

    /**
     * Audience count sent by the server to the room's IM group ("streamUserType").
     */
    default void onliveAmount(String cmd, String groupId, String amount) {
    }

    interface LoginCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface CreateRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(String roomId);
    }

    interface GetCustomInfoCallback {
        void onError(int errCode, String errInfo);

        void onGetCustomInfo(Map<String, Object> customInfo);
    }

    interface SetCustomInfoCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface JoinAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface RequestJoinAnchorCallback {
        void onAccept();

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface QuitAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface EnterRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface ExitRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface PlayCallback {
        void onBegin();

        void onError(int errCode, String errInfo);

        void onEvent(int event, Bundle param);
    }

    interface GetRoomListCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(ArrayList<RoomInfo> roomInfoList);
    }

    interface GetAudienceListCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(ArrayList<AudienceInfo> audienceInfoList);
    }

    interface RequestRoomPKCallback {
        void onAccept(AnchorInfo anchorInfo);

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface QuitRoomPKCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface SendRoomTextMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface SendRoomCustomMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }
}
