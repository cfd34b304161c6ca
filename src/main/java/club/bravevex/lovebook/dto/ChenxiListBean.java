/*
 * Describes a session listing under a BaseDto wrapper: top-level timing and connect counters, a
 * list of rooms and a list of open time slots. Each room repeats its own timing fields and time
 * slots and holds two user lists, connected users and coaches, which share the ConnectUserList
 * shape. All values, counts included, are Strings, so numeric comparisons need parsing first. Each
 * @SerializedName repeats its field name.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChenxiListBean extends BaseDto<ChenxiListBean.Data> {

    public static class Data {
        @Expose
        @SerializedName("startTime")
        public String startTime;
        @Expose
        @SerializedName("endTime")
        public String endTime;
        /**
         * This count is kept as text beside userConnectNum, and nothing here keeps the two
         * consistent.
         */
        @Expose
        @SerializedName("balanceConnectNum")
        public String balanceConnectNum;
        @Expose
        @SerializedName("userConnectNum")
        public String userConnectNum;
        @Expose
        @SerializedName("connectDay")
        public String connectDay;
        @Expose
        @SerializedName("connectTime")
        public String connectTime;
        @Expose
        @SerializedName("roomList")
        public List<RoomListBean> roomList;
        /**
         * Entries reuse ChenxiOpenTimeBean, which is itself a BaseDto. Any BaseDto fields on each
         * slot stay at their defaults unless the slot's JSON carries them.
         */
        @Expose
        @SerializedName("timeList")
        public List<ChenxiOpenTimeBean> timeList;

        /**
         * One room. Its startTime, endTime and timeList are read from the room's own object,
         * independent of the fields with the same names on Data.
         */
        public static class RoomListBean {
            @Expose
            @SerializedName("roomId")
            public String roomId;
            @Expose
            @SerializedName("roomImgurl")
            public String roomImgurl;
            @Expose
            @SerializedName("roomNo")
            public String roomNo;
            @Expose
            @SerializedName("roomDesc")
            public String roomDesc;
            @Expose
            @SerializedName("connectNum")
            public String connectNum;
            @Expose
            @SerializedName("noWheatNum")
            public String noWheatNum;
            @Expose
            @SerializedName("roomName")
            public String roomName;
            @Expose
            @SerializedName("shareUrl")
            public String shareUrl;
            @Expose
            @SerializedName("grandTotalAmount")
            public String grandTotalAmount;
            @Expose
            @SerializedName("nowTime")
            public String nowTime;
            @Expose
            @SerializedName("dayTime")
            public String dayTime;
            @Expose
            @SerializedName("startTime")
            public String startTime;
            @Expose
            @SerializedName("endTime")
            public String endTime;
            @Expose
            @SerializedName("connectUserList")
            public List<ConnectUserList> connectUserList;
            /**
             * Same element type as connectUserList. The two lists are filled from separate keys.
             */
            @Expose
            @SerializedName("coachUserList")
            public List<ConnectUserList> coachUserList;

            @Expose
            @SerializedName("timeList")
            public List<ChenxiOpenTimeBean> timeList;
        }

        public static class ConnectUserList {
            @Expose
            @SerializedName("positionType")
            public String positionType;
            @Expose
            @SerializedName("nickName")
            public String nickName;
            @Expose
            @SerializedName("userId")
            public String userId;
            @Expose
            @SerializedName("avatarUrl")
            public String avatarUrl;
        }
    }
}
