/*
 * Gson model for a result that pairs several display flags with their payload objects. The flags
 * are signWindowIsShow, isShowCampPoster, isShowClassBookPoster and isShowPoster, each next to the
 * image or poster data it goes with. The flags are ints and the payloads nested objects, so a
 * missing flag reads as 0 and a missing payload as null.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdvDto extends BaseDto<AdvDto.Data> {

    public static class Data {
        /**
         * Read from the JSON key signWidowImg, spelled exactly as in the annotation.
         */
        @Expose
        @SerializedName("signWidowImg")
        public String signWidowImg;
        /**
         * Int flags default to 0 when the key is absent, so absence and a sent 0 cannot be told
         * apart.
         */
        @Expose
        @SerializedName("signWindowIsShow")
        public int signWindowIsShow;
        @Expose
        @SerializedName("isShowCampPoster")
        public int isShowCampPoster;
        @Expose
        @SerializedName("campPoster")
        public CampPoster campPoster;
        /**
         * isSign is a string, unlike the int flags beside it, so it is compared as text.
         */
        @Expose
        @SerializedName("isSign")
        public String isSign;
        @Expose
        @SerializedName("isShowClassBookPoster")
        public int isShowClassBookPoster;
        @Expose
        @SerializedName("classBookPoster")
        public ClassBookPoster classBookPoster;
        @Expose
        @SerializedName("poster")
        public PosterBean poster;
        @Expose
        @SerializedName("isShowPoster")
        public int isShowPoster;


        /**
         * Poster payload; every field, linkType included, is a string as sent.
         */
        public static class PosterBean {
            @Expose
            @SerializedName("linkId")
            public String linkId;
            @Expose
            @SerializedName("linkUrl")
            public String linkUrl;
            @Expose
            @SerializedName("elasticInfo")
            public String elasticInfo;
            @Expose
            @SerializedName("linkType")
            public String linkType;
            @Expose
            @SerializedName("elasticName")
            public String elasticName;
            @Expose
            @SerializedName("elasticId")
            public String elasticId;
            @Expose
            @SerializedName("elasticUrl")
            public String elasticUrl;
        }

        /**
         * Camp and class-book poster payloads, null when their keys are absent.
         */
        public static class CampPoster {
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
            @SerializedName("campDesc")
            public String campDesc;
            @Expose
            @SerializedName("schoolCampId")
            public String schoolCampId;
        }

        public static class ClassBookPoster {
            @Expose
            @SerializedName("logId")
            public String logId;
            @Expose
            @SerializedName("classId")
            public String classId;
            @Expose
            @SerializedName("bookId")
            public String bookId;
            @Expose
            @SerializedName("bookName")
            public String bookName;
            @Expose
            @SerializedName("imageUrl")
            public String imageUrl;
            @Expose
            @SerializedName("teacherName")
            public String teacherName;
            @Expose
            @SerializedName("recommendUserId")
            public String recommendUserId;
            @Expose
            @SerializedName("recommendDesc")
            public String recommendDesc;
        }
    }
}
