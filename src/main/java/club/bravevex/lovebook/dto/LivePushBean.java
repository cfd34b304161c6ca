/*
 * Carries the live-room state returned for a pushing session. Data lists the room's identity, the
 * stream and share addresses, timing strings, several head counts and three user lists. The fields
 * are private with getters and setters, yet Gson writes them straight through reflection, using
 * the field names as JSON keys since no @SerializedName is present. The three lists reuse one
 * element type, ConnectUserListBean, for connected users, spectators and seat-study users. The
 * counts mix types: connectUserAmount, roomUserAmount and spectatorUserAmount are ints, whereas
 * connectNum, balanceConnectAmount and seatStudyAmount are Strings.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

public class LivePushBean extends BaseDto<LivePushBean.Data> {


    public static class Data {
        @Expose
        private String connectNum;
        @Expose
        private String endTime;
        @Expose
        private String balanceConnectAmount;
        /**
         * A missing key parses as 0. Gson's int handling also accepts a quoted number in the JSON,
         * while non-numeric text fails the whole parse.
         */
        @Expose
        private int isConnect;
        @Expose
        private String roomId;
        @Expose
        private String dayTime;
        @Expose
        private String streamPullUrl;
        @Expose
        private String roomNo;
        @Expose
        private String shareUrl;
        @Expose
        private String seatStudyAmount;
        /**
         * Same element type as the connected and spectator lists, so code that handles the items
         * of one list handles the others.
         */
        @Expose
        private List<ConnectUserListBean> seatStudyList;
        /**
         * nowTime, dayTime and endTime are all Strings, so any time comparison needs the caller to
         * parse them in whatever format the server sends.
         */
        @Expose
        private String nowTime;
        /**
         * These head counts are ints, so arithmetic can use them directly, unlike seatStudyAmount,
         * which is a String.
         */
        @Expose
        private int connectUserAmount;
        @Expose
        private int roomUserAmount;
        @Expose
        private String roomName;
        @Expose
        private int spectatorUserAmount;
        @Expose
        private List<ConnectUserListBean> spectatorUserList;
        @Expose
        private List<ConnectUserListBean> connectUserList;

        /**
         * Public with no getter or setter, unlike the other fields, so callers read it directly;
         * it is 0 when absent.
         */
        @Expose
        public  int isCoach;

        public int getRoomUserAmount() {
            return roomUserAmount;
        }

        public void setRoomUserAmount(int roomUserAmount) {
            this.roomUserAmount = roomUserAmount;
        }

        public int getConnectUserAmount() {
            return connectUserAmount;
        }

        public void setConnectUserAmount(int connectUserAmount) {
            this.connectUserAmount = connectUserAmount;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through the result show up
         * in this object; the same holds for the other list getters.
         */
        public List<ConnectUserListBean> getSeatStudyList() {
            return seatStudyList;
        }

        public void setSeatStudyList(List<ConnectUserListBean> seatStudyList) {
            this.seatStudyList = seatStudyList;
        }

        public String getSeatStudyAmount() {
            return seatStudyAmount;
        }

        public void setSeatStudyAmount(String seatStudyAmount) {
            this.seatStudyAmount = seatStudyAmount;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }

        public String getStreamPullUrl() {
            return streamPullUrl;
        }

        public void setStreamPullUrl(String streamPullUrl) {
            this.streamPullUrl = streamPullUrl;
        }



        public int getIsConnect() {
            return isConnect;
        }

        public void setIsConnect(int isConnect) {
            this.isConnect = isConnect;
        }

        public String getConnectNum() {
            return connectNum;
        }

        public void setConnectNum(String connectNum) {
            this.connectNum = connectNum;
        }

        public String getBalanceConnectAmount() {
            return balanceConnectAmount;
        }

        public void setBalanceConnectAmount(String balanceConnectAmount) {
            this.balanceConnectAmount = balanceConnectAmount;
        }

        public int getSpectatorUserAmount() {
            return spectatorUserAmount;
        }

        public void setSpectatorUserAmount(int spectatorUserAmount) {
            this.spectatorUserAmount = spectatorUserAmount;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getNowTime() {
            return nowTime;
        }

        public void setNowTime(String nowTime) {
            this.nowTime = nowTime;
        }

        public String getDayTime() {
            return dayTime;
        }

        public void setDayTime(String dayTime) {
            this.dayTime = dayTime;
        }

        public List<ConnectUserListBean> getSpectatorUserList() {
            return spectatorUserList;
        }

        public void setSpectatorUserList(List<ConnectUserListBean> spectatorUserList) {
            this.spectatorUserList = spectatorUserList;
        }

        public List<ConnectUserListBean> getConnectUserList() {
            return connectUserList;
        }

        public void setConnectUserList(List<ConnectUserListBean> connectUserList) {
            this.connectUserList = connectUserList;
        }
    }
}
