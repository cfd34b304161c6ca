/*
 * Maps a training-camp list response for Gson: BaseDto is parameterised with Data, whose list
 * field holds one ListBean per camp. Each camp carries its own campUserList of CampUserListBean
 * members. All fields are public, with @SerializedName keys equal to their names. Renaming a Java
 * field therefore leaves the JSON key unchanged, while changing an annotation string breaks the
 * mapping.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainListMainDto extends BaseDto<TrainListMainDto.Data> {

    public static class Data {

        @SerializedName("list")
        @Expose
        public List<ListBean> list;

        /**
         * The price fields totalMoney, discountMoney and markingMoney, and the flags isFree,
         * isUserVip and isJoinCamp, are Strings. They hold the JSON text as given, so any
         * arithmetic or comparison must parse them first.
         */
        public static class ListBean{

            @SerializedName("campId")
            @Expose
            public String campId;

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

            @SerializedName("vipAppleId")
            @Expose
            public String vipAppleId;

            @SerializedName("notVipAppleId")
            @Expose
            public String notVipAppleId;

            @SerializedName("campUserList")
            @Expose
            public List<CampUserListBean> campUserList;

            /**
             * pageNo and pageSize sit on each camp rather than on Data, and as ints they read 0
             * when the keys are missing.
             */
            @SerializedName("pageNo")
            @Expose
            public int pageNo;

            @SerializedName("pageSize")
            @Expose
            public int pageSize;

            @SerializedName("isUserVip")
            @Expose
            public String isUserVip;

            @SerializedName("isJoinCamp")
            @Expose
            public String isJoinCamp;

            /**
             * Each member repeats campId, so a member row can be matched to its camp without going
             * back to the parent ListBean.
             */
            public static class CampUserListBean{

                @SerializedName("userId")
                @Expose
                public String userId;

                @SerializedName("nickName")
                @Expose
                public String nickName;

                @SerializedName("mobile")
                @Expose
                public String mobile;

                @SerializedName("campId")
                @Expose
                public String campId;

                @SerializedName("avatarUrl")
                @Expose
                public String avatarUrl;

            }

        }

    }

}
