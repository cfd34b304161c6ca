/*
 * Gson binding for a paged course list. ResultBean supplies pageNum, pageSize, startNum and
 * isLastPage plus a list of ListBean course rows, the same paging shape as FfCourseDetailBean with
 * different row fields.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FfCourseListBean extends BaseDto<FfCourseListBean.ResultBean> {
    public static class ResultBean {

        @SerializedName("pageNum")
        @Expose
        public int pageNum;
        @SerializedName("pageSize")
        @Expose
        public String pageSize;
        @SerializedName("startNum")
        @Expose
        public String startNum;
        /**
         * isLastPage is a primitive boolean, so a missing key reads as false and cannot be told
         * apart from an explicit false.
         */
        @SerializedName("isLastPage")
        @Expose
        public boolean isLastPage;
        @SerializedName("list")
        @Expose
        public List<ListBean> list;

        /**
         * All row fields are strings, including courseDays and the date-like values, so none is
         * checked or converted while parsing.
         */
        public static class ListBean {

            @SerializedName("courseEndTime")
            @Expose
            public String courseEndTime;
            @SerializedName("url")
            @Expose
            public String url;
            @SerializedName("teacherCourseId")
            @Expose
            public String teacherCourseId;
            @SerializedName("courseType")
            @Expose
            public String courseType;
            @SerializedName("imgUrl")
            @Expose
            public String imgUrl;
            @SerializedName("courseId")
            @Expose
            public String courseId;
            @SerializedName("dateTime")
            @Expose
            public String dateTime;
            @SerializedName("courseName")
            @Expose
            public String courseName;
            @SerializedName("courseDays")
            @Expose
            public String courseDays;
        }
    }
}
