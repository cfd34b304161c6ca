/*
 * Gson model for one course's details: names, media URL, dates and counts. It also holds a pointer
 * to the next course, the school info and the list of playable course entries. Most values are
 * strings as sent, and runningTime starts as an empty string.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AgencyCourseDetailBean extends BaseDto<AgencyCourseDetailBean.Data> {
    public static class Data {
        @Expose
        @SerializedName("nextCourseInfo")
        public NextCourseInfoBean nextCourseInfo;
        /**
         * Reuses the school type from HomeDto, so that type's fields decide what is parsed here.
         */
        @Expose
        @SerializedName("schoolInfo")
        public HomeDto.Data.SchoolInfoBean schoolInfo;
        @Expose
        @SerializedName("coursePlayList")
        public List<CoursePlayListBean> coursePlayList;
        @Expose
        @SerializedName("createTime")
        public String createTime;
        @Expose
        @SerializedName("courseType")
        public String courseType;
        @Expose
        @SerializedName("courseName")
        public String courseName;
        @Expose
        @SerializedName("courseId")
        public String courseId;
        @Expose
        @SerializedName("imgUrl")
        public String imgUrl;
        /**
         * These fields have no SerializedName, so their keys match the field names under Gson's
         * default naming.
         */
        @Expose
        public String clickRate;
        @Expose
        public String coursePlayAmount;
        @Expose
        @SerializedName("url")
        public String url;
        /**
         * Gson builds Data through its no-argument constructor, so this stays empty when the key
         * is absent; an explicit JSON null still sets it to null.
         */
        @Expose
        public String runningTime = "";
        @Expose
        @SerializedName("courseDays")
        public String courseDays;
        @Expose
        public String shareUrl;


        /**
         * Only the name and id of the next course; null when absent.
         */
        public static class NextCourseInfoBean {
            @Expose
            @SerializedName("courseName")
            public String courseName;
            @Expose
            @SerializedName("courseId")
            public String courseId;
        }

        public static class CoursePlayListBean {
            @Expose
            @SerializedName("courseName")
            public String courseName;
            @Expose
            @SerializedName("courseId")
            public String courseId;
            @Expose
            @SerializedName("createTime")
            public String createTime;
            @Expose
            @SerializedName("courseType")
            public String courseType;
            @Expose
            @SerializedName("url")
            public String url;
            @Expose
            @SerializedName("courseDays")
            public String courseDays;
        }
    }
}
