/*
 * Gson model for a course play list with a total count and per-course entries of names, dates,
 * URLs, progress and finish flag, all kept as strings.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AgencyPlayListBean extends BaseDto<AgencyPlayListBean.Data> {


    public static class Data {

        @Expose
        @SerializedName("totalAmount")
        public String totalAmount;
        /**
         * Read from the JSON key coursePlayList although the field is named list.
         */
        @Expose
        @SerializedName("coursePlayList")
        public List<ListBean> list;

        public static class ListBean {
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
            @Expose
            @SerializedName("percent")
            public String percent;
            @Expose
            public String coursePlayAmount;
            @Expose
            public String timeLength;
            @Expose
            public String isFinish;
            /**
             * Starts empty and stays empty when the key is missing from the JSON.
             */
            @Expose
            public String runningTime = "";
        }
    }

}
