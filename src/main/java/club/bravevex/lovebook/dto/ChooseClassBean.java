/*
 * Lists a user's classes under a BaseDto typed with itself. Each entry carries class, invite,
 * school and default data from JSON, plus a local selection flag.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChooseClassBean extends BaseDto<ChooseClassBean> {

    @Expose
    @SerializedName("classGradeList")
    public List<ClassGradeListBean> classGradeList;

    public static class ClassGradeListBean {

        @Expose
        @SerializedName("classId")
        public String classId;
        @Expose
        @SerializedName("className")
        public String className;
        @Expose
        @SerializedName("classQrcode")
        public String classQrcode;
        @Expose
        @SerializedName("classShareUrl")
        public String classShareUrl;
        @Expose
        @SerializedName("createTime")
        public String createTime;
        @Expose
        @SerializedName("inviteTeacherName")
        public String inviteTeacherName;
        /**
         * A plain int, so a missing key leaves 0. A non-numeric JSON value makes Gson throw during
         * parsing rather than fall back to a default.
         */
        @Expose
        @SerializedName("isDefault")
        public int isDefault;
        @Expose
        @SerializedName("schoolId")
        public String schoolId;
        @Expose
        @SerializedName("schoolInfo")
        public SchoolInfoBean schoolInfo;
        @Expose
        @SerializedName("userId")
        public String userId;

        public boolean choose;//自定义选中与否

        public static class SchoolInfoBean {

            @Expose
            @SerializedName("schoolId")
            public String schoolId;
            @Expose
            @SerializedName("schoolName")
            public String schoolName;
            @Expose
            @SerializedName("schoolImgCoverUrl")
            public String schoolImgCoverUrl;
            @Expose
            @SerializedName("schoolLogoUrl")
            public String schoolLogoUrl;
            @Expose
            @SerializedName("schoolSlogan")
            public String schoolSlogan;
        }
    }
}
