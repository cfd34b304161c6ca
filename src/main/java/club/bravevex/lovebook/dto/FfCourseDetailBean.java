/*
 * Gson binding for a paged course response. BaseDto is parameterized with ResultBean, which
 * carries the paging fields and a list of ListBean rows. Each field's JSON key comes from its
 * @SerializedName. Keys missing from the response leave fields at Java defaults: null, 0 or false.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FfCourseDetailBean extends BaseDto<FfCourseDetailBean.ResultBean> {


    public static class ResultBean {

        /**
         * pageNum is an int while pageSize and startNum stay strings, so only pageNum is parsed as
         * a number. Gson also accepts a quoted numeric value such as "2" for it, but non-numeric
         * text fails the parse.
         */
        @SerializedName("pageNum")
        @Expose
        public int pageNum;
        @SerializedName("pageSize")
        @Expose
        public String pageSize;
        @SerializedName("startNum")
        @Expose
        public String startNum;
        @SerializedName("isLastPage")
        @Expose
        public boolean isLastPage;
        /**
         * Null when the response has no list key; an empty JSON array gives an empty list instead.
         */
        @SerializedName("list")
        @Expose
        public List<ListBean> list;

        /**
         * Every ListBean field is a String, so times, lengths and status values arrive as raw text
         * and none is validated or converted during parsing.
         */
        public static class ListBean {

            @SerializedName("childrenAge")
            @Expose
            public String childrenAge;
            @SerializedName("userId")
            @Expose
            public String userId;
            @SerializedName("avatarUrl")
            @Expose
            public String avatarUrl;
            @SerializedName("nickName")
            @Expose
            public String nickName;
            @SerializedName("childrenName")
            @Expose
            public String childrenName;
            @SerializedName("vipType")
            @Expose
            public String vipType;
            @SerializedName("courseStartTime")
            @Expose
            public String courseStartTime;
            @SerializedName("studyStatus")
            @Expose
            public String studyStatus;
            @SerializedName("studyLength")
            @Expose
            public String studyLength;
            @SerializedName("courseStudyStartTime")
            @Expose
            public String courseStudyStartTime;
            @SerializedName("courseEndTime")
            @Expose
            public String courseEndTime;
        }
    }
}
