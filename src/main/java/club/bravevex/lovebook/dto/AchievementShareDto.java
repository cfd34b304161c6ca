/*
 * Gson model whose result holds school details plus three completion counts for audio, camp
 * courses and books.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AchievementShareDto extends BaseDto<AchievementShareDto.Data> {



    public static class Data {


        @Expose
        @SerializedName("schoolInfo")
        public SchoolInfoBean schoolInfo;
        /**
         * The counts are ints, so a key missing from the JSON leaves the count at 0 rather than
         * null.
         */
        @Expose
        @SerializedName("fmFinishAmount")
        public int fmFinishAmount;
        @Expose
        @SerializedName("campCourseFinishAmount")
        public int campCourseFinishAmount;
        @Expose
        @SerializedName("bookFinishAmount")
        public int bookFinishAmount;


        /**
         * School details parsed from a nested object; null if absent.
         */
        public static class SchoolInfoBean {
            @Expose
            @SerializedName("schoolName")
            public String schoolName;
            @Expose
            @SerializedName("schoolId")
            public String schoolId;
            @Expose
            @SerializedName("schoolLogoUrl")
            public String schoolLogoUrl;
            @Expose
            @SerializedName("schoolImgCoverUrl")
            public String schoolImgCoverUrl;
            @Expose
            @SerializedName("schoolSlogan")
            public String schoolSlogan;
        }


    }
}
