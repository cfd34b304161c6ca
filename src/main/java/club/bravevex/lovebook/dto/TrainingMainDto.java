/*
 * Maps a training home-page response for Gson: BaseDto is parameterised with Data, which carries
 * four String counters and three nested objects for school, advertising and course progress. Every
 * field is public and bound to an explicit @SerializedName key, so the Java names can change
 * freely but the annotation strings must match the server's keys exactly. The nested types are
 * static classes, so Gson can create them without an outer instance. Each nested object stays null
 * when its key is absent from the JSON.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrainingMainDto extends BaseDto<TrainingMainDto.Data> {

    public static class Data {

        /**
         * playTime, registerDays, userReadingContinu and finishCount are Strings holding whatever
         * the JSON gives, so any numeric use needs parsing by the caller.
         */
        @SerializedName("playTime")
        @Expose
        public String playTime;

        @SerializedName("registerDays")
        @Expose
        public String registerDays;

        /**
         * Gson matches keys by exact string, so any spelling in the annotation other than
         * userReadingContinu would leave this field null.
         */
        @SerializedName("userReadingContinu")
        @Expose
        public String userReadingContinu;

        @SerializedName("finishCount")
        @Expose
        public String finishCount;

        @SerializedName("schoolInfo")
        @Expose
        public SchoolInfo schoolInfo;

        public static class SchoolInfo{

            @SerializedName("schoolName")
            @Expose
            public String schoolName;

            @SerializedName("schoolLogoUrl")
            @Expose
            public String schoolLogoUrl;

            @SerializedName("schoolImgCoverUrl")
            @Expose
            public String schoolImgCoverUrl;

            @SerializedName("schoolSlogan")
            @Expose
            public String schoolSlogan;

            @SerializedName("schoolId")
            @Expose
            public String schoolId;

        }

        @SerializedName("advertisingInfo")
        @Expose
        public AdvertisingInfoBean advertisingInfo;

        /**
         * linkType, linkId and linkUrl are stored as raw Strings; nothing here interprets them or
         * checks that linkUrl is well formed.
         */
        public static class AdvertisingInfoBean {

            @SerializedName("advertisementUrl")
            @Expose
            public String advertisementUrl;

            @SerializedName("advertisementInfo")
            @Expose
            public String advertisementInfo;

            @SerializedName("advertisementId")
            @Expose
            public String advertisementId;

            @SerializedName("linkId")
            @Expose
            public String linkId;

            @SerializedName("linkUrl")
            @Expose
            public String linkUrl;

            @SerializedName("advertisementName")
            @Expose
            public String advertisementName;

            @SerializedName("linkType")
            @Expose
            public String linkType;

        }

        @SerializedName("courseLearningInfo")
        @Expose
        public CourseLearningInfoBean courseLearningInfo;

        /**
         * Holds the same camp fields as a camp list item, plus orderNo, userId, finishAmount and
         * createTime. courseAmount and finishAmount are both Strings, so a progress ratio such as
         * 3 of 10 needs both values parsed before dividing.
         */
        public static class CourseLearningInfoBean {

            @SerializedName("orderNo")
            @Expose
            public String orderNo;

            @SerializedName("campId")
            @Expose
            public String campId;

            @SerializedName("userId")
            @Expose
            public String userId;

            @SerializedName("campName")
            @Expose
            public String campName;

            @SerializedName("campDesc")
            @Expose
            public String campDesc;

            @SerializedName("campImgurl")
            @Expose
            public String campImgurl;

            @SerializedName("isFree")
            @Expose
            public String isFree;

            @SerializedName("totalMoney")
            @Expose
            public String totalMoney;

            @SerializedName("discountMoney")
            @Expose
            public String discountMoney;

            @SerializedName("markingMoney")
            @Expose
            public String markingMoney;

            @SerializedName("courseAmount")
            @Expose
            public String courseAmount;

            @SerializedName("finishAmount")
            @Expose
            public String finishAmount;

            @SerializedName("createTime")
            @Expose
            public String createTime;

        }

    }

}
