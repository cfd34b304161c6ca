/*
 * Maps a camp response whose data body holds two lists of the same camp type, campList and
 * schoolCampList. Each camp carries prices, descriptions and a list of enrolled users. Besides the
 * fields read from JSON, each CampListBean has display fields (title, groupId, index, groupLength)
 * that convert fills in place, so a camp can be tagged with a group label and its position. pageNo
 * and pageSize are set only by parsing.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyTrainingDto extends BaseDto<MyTrainingDto.Data> {

    /**
     * Either list stays null when its key is missing. Both use CampListBean, so the same code can
     * handle camps from either source.
     */
    public static class Data {
        @Expose
        @SerializedName("campList")
        public List<CampListBean> campList;
        @Expose
        @SerializedName("schoolCampList")
        public List<CampListBean> schoolCampList;

        public static class CampListBean {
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
            @SerializedName("courseAmount")
            public String courseAmount;
            @Expose
            @SerializedName("campImgurl")
            public String campImgurl;
            /**
             * markingMoney, discountMoney and totalMoney are all strings, so any price arithmetic
             * must parse them first.
             */
            @Expose
            @SerializedName("markingMoney")
            public String markingMoney;
            @Expose
            @SerializedName("discountMoney")
            public String discountMoney;
            @Expose
            @SerializedName("isFree")
            public String isFree;
            @Expose
            @SerializedName("totalMoney")
            public String totalMoney;
            @Expose
            @SerializedName("campDesc")
            public String campDesc;
            /**
             * Null when the key is absent. Each entry holds one user's id, mobile, camp id, avatar
             * and nickname as strings.
             */
            @Expose
            @SerializedName("campUserList")
            public List<CampUserListBean> campUserList;
            @Expose
            @SerializedName("campUserAmount")
            public String campUserAmount;
            @Expose
            @SerializedName("title")
            public String title;
            /**
             * groupId, groupLength, index, pageNo and pageSize are ints that default to 0 when
             * absent. convert overwrites groupId, groupLength and index, along with title.
             */
            @Expose
            @SerializedName("groupId")
            public int groupId;
            @Expose
            @SerializedName("groupLength")
            public int groupLength;
            @Expose
            @SerializedName("index")
            public int index;
            @Expose
            @SerializedName("pageNo")
            public int pageNo;
            @Expose
            @SerializedName("pageSize")
            public int pageSize;

            public static class CampUserListBean {
                @Expose
                @SerializedName("userId")
                public String userId;
                @Expose
                @SerializedName("mobile")
                public String mobile;
                @Expose
                @SerializedName("campId")
                public String campId;
                @Expose
                @SerializedName("avatarUrl")
                public String avatarUrl;
                @Expose
                @SerializedName("nickName")
                public String nickName;
            }

            /**
             * Overwrites title, groupId, index and groupLength on this same object and returns it,
             * so calls can be chained. For example, convert("Camps", 2, 0, 3) leaves title
             * "Camps", groupId 2, index 0 and groupLength 3. index and groupLength are adjacent
             * int parameters, so swapping them still compiles but stores the wrong values.
             */
            public CampListBean convert(String title, int groupId, int index, int groupLength) {
                this.title = title;
                this.groupId = groupId;
                this.groupLength = groupLength;
                this.index = index;
                return this;
            }
        }
    }
}
