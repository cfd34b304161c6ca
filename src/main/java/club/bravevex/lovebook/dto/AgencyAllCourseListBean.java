/*
 * Gson model for one page of course items with paging fields; pageNum is an int and isLastPage a
 * boolean, while startNum and pageSize stay strings.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AgencyAllCourseListBean extends BaseDto<AgencyAllCourseListBean.Data> {

    public static class Data {

        @Expose
        @SerializedName("startNum")
        public String startNum;
        @Expose
        @SerializedName("pageNum")
        public int pageNum;
        @Expose
        @SerializedName("isLastPage")
        public boolean isLastPage;
        @Expose
        @SerializedName("pageSize")
        public String pageSize;
        /**
         * Items reuse the course type from HomeDtoNew, so changes to that type change this parse
         * too.
         */
        @Expose
        @SerializedName("list")
        public List<HomeDtoNew.Data.CustomTutoringCourseListBean> list;

    }

}
