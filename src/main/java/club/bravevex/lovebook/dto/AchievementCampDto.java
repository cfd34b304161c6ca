/*
 * Gson model for a response whose result is a list of groups, each with a creation time, a user id
 * and a nested list of course items. Each course item holds course fields, an isFree flag and a
 * nested campDetail object with its own camp fields, prices and flags. Like the other achievement
 * models, each item also carries dateTime, groupId, index and groupLength, which convert
 * overwrites in place.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AchievementCampDto extends BaseDto<AchievementCampDto.Data> {
    public static class Data {
        @Expose
        @SerializedName("list")
        public List<ListBeanX> list;

        /**
         * A group entry; the inner key list is read separately from the outer list key of Data.
         */
        public static class ListBeanX {
            @Expose
            @SerializedName("createTime")
            public String createTime;
            @Expose
            @SerializedName("userId")
            public String userId;
            @Expose
            @SerializedName("list")
            public List<ListBean> list;

            public static class ListBean {
                @Expose
                @SerializedName("campId")
                public String campId;
                @Expose
                @SerializedName("courseId")
                public String courseId;
                @Expose
                @SerializedName("courseName")
                public String courseName;
                @Expose
                @SerializedName("courseImgurl")
                public String courseImgurl;
                @Expose
                @SerializedName("courseJob")
                public String courseJob;
                @Expose
                @SerializedName("timeLength")
                public String timeLength;
                @Expose
                @SerializedName("materialTypeId")
                public String materialTypeId;
                @Expose
                @SerializedName("dateTime")
                public String dateTime;
                /**
                 * Parsed from a nested JSON object; it stays null when the key is absent.
                 */
                @Expose
                @SerializedName("campDetail")
                public campDetailBean campDetail;
                /**
                 * This isFree is read from the course item's own key, separate from the isFree
                 * inside campDetail, so the two can differ.
                 */
                @Expose
                @SerializedName("isFree")
                public String isFree;

                /**
                 * Default to 0 when missing from JSON, until convert sets them.
                 */
                @Expose
                @SerializedName("groupId")
                public int groupId;
                @Expose
                @SerializedName("index")
                public int index;
                @Expose
                @SerializedName("groupLength")
                public int groupLength;

                /**
                 * Overwrites the four fields on this same item and returns it. For example,
                 * convert(d, 1, 4, 5) gives dateTime d, groupId 1, index 4 and groupLength 5.
                 */
                public ListBean convert(String dateTime, int groupId, int index, int groupLength) {
                    this.dateTime = dateTime;
                    this.groupId = groupId;
                    this.groupLength = groupLength;
                    this.index = index;
                    return this;
                }

                /**
                 * Camp details nested inside each course item. Money fields, courseAmount and the
                 * flags are kept as strings exactly as sent, so callers must parse them before
                 * doing arithmetic or comparisons.
                 */
                public static class campDetailBean {
                    @Expose
                    @SerializedName("campId")
                    public String campId;
                    @Expose
                    @SerializedName("campName")
                    public String campName;
                    @Expose
                    @SerializedName("campImgurl")
                    public String campImgurl;
                    @Expose
                    @SerializedName("campInfo")
                    public String campInfo;
                    @Expose
                    @SerializedName("campDesc")
                    public String campDesc;
                    @Expose
                    @SerializedName("courseAmount")
                    public String courseAmount;
                    @Expose
                    @SerializedName("totalMoney")
                    public String totalMoney;
                    @Expose
                    @SerializedName("markingMoney")
                    public String markingMoney;
                    @Expose
                    @SerializedName("discountMoney")
                    public String discountMoney;
                    @Expose
                    @SerializedName("vipAppleId")
                    public String vipAppleId;
                    @Expose
                    @SerializedName("notVipAppleId")
                    public String notVipAppleId;
                    @Expose
                    @SerializedName("isFree")
                    public String isFree;
                    @Expose
                    @SerializedName("isJoinCamp")
                    public String isJoinCamp;
                }
            }
        }
    }
}
