/*
 * Models the live-preview detail response. Data gathers the stream addresses, timing, sharing text
 * and viewer count, together with the host list, a camp record and a school record borrowed from
 * HomeDto. Gson populates the public fields by the keys given in @SerializedName; liveRecordUrl
 * has no such annotation and is matched by its field name. Flags such as isLiving, isHostUser and
 * isAllWatch, and numbers such as diffSecond, arrive as Strings, so callers compare or parse text
 * rather than booleans or ints.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *
 * 直播预告详情
 */

public class LiveDetailDto extends BaseDto<LiveDetailDto.Data> {




    public static class Data {


        @Expose
        @SerializedName("diffSecond")
        public String diffSecond;
        @Expose
        @SerializedName("isAllWatch")
        public String isAllWatch;
        /**
         * Reuses the school type nested in HomeDto, so a change to that class changes what this
         * response can parse.
         */
        @Expose
        @SerializedName("schoolInfo")
        public HomeDto.Data.SchoolInfoBean schoolInfo;
        /**
         * Null when the key is absent; an empty JSON array gives an empty list.
         */
        @Expose
        @SerializedName("hostUserList")
        public List<HostUserListBean> hostUserList;
        /**
         * The lower-case type name is used as it stands; Gson resolves the type by reflection, so
         * the class name never appears in the JSON.
         */
        @Expose
        @SerializedName("campDetail")
        public campDetailBean campDetail;
        @Expose
        @SerializedName("isLiving")
        public String isLiving;
        @Expose
        @SerializedName("streamType")
        public String streamType;
        @Expose
        @SerializedName("isHostUser")
        public String isHostUser;
        @Expose
        @SerializedName("livePushUrl")
        public String livePushUrl;
        @Expose
        @SerializedName("liveId")
        public String liveId;
        @Expose
        @SerializedName("livePullUrl")
        public String livePullUrl;
        @Expose
        @SerializedName("liveStreamName")
        public String liveStreamName;
        @Expose
        @SerializedName("liveStartTime")
        public String liveStartTime;
        @Expose
        @SerializedName("liveEndTime")
        public String liveEndTime;
        @Expose
        @SerializedName("infoUrl")
        public String infoUrl;

        @Expose
        @SerializedName("liveName")
        public String liveName;
        @Expose
        @SerializedName("liveImgurl")
        public String liveImgurl;
        @Expose
        @SerializedName("liveDesc")
        public String liveDesc;
        @Expose
        @SerializedName("liveLabel")
        public String liveLabel;
        @Expose
        @SerializedName("shareUrl")
        public String shareUrl;
        @Expose
        @SerializedName("liveTitle")
        public String liveTitle;
        @Expose
        @SerializedName("liveUserAmount")
        public String liveUserAmount;
        @Expose
        public String liveRecordUrl;


        /**
         * One user tied to the live session; isHost is text, like the other flags in this
         * response.
         */
        public static class HostUserListBean {
            @Expose
            @SerializedName("nickName")
            public String nickName;
            @Expose
            @SerializedName("avatarUrl")
            public String avatarUrl;
            @Expose
            @SerializedName("userId")
            public String userId;
            @Expose
            @SerializedName("isHost")
            public String isHost;
        }

        /**
         * Camp pricing and membership fields are all Strings, so money amounts such as totalMoney
         * and discountMoney must be parsed before any arithmetic.
         */
        public static class campDetailBean {
            @Expose
            @SerializedName("campId")
            public String campId;
            @Expose
            @SerializedName("campName")
            public String campName;
            @Expose
            @SerializedName("campInfo")
            public String campInfo;
            @Expose
            @SerializedName("campImgurl")
            public String campImgurl;
            @Expose
            @SerializedName("campDesc")
            public String campDesc;
            @Expose
            @SerializedName("courseAmount")
            public String courseAmount;
            @Expose
            @SerializedName("isJoinCamp")
            public String isJoinCamp;
            @Expose
            @SerializedName("discountMoney")
            public String discountMoney;
            @Expose
            @SerializedName("totalMoney")
            public String totalMoney;
            @Expose
            @SerializedName("isFree")
            public String isFree;
            @Expose
            @SerializedName("markingMoney")
            public String markingMoney;
            @Expose
            @SerializedName("vipAppleId")
            public String vipAppleId;
            @Expose
            @SerializedName("notVipAppleId")
            public String notVipAppleId;
        }
    }
}
