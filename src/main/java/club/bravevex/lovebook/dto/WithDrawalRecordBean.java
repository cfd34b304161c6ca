/*
 * Maps a paged record list for Gson: ResultBean, the type argument given to BaseDto, carries
 * paging fields and a list of ListBean entries. Each entry has a creation time, a status and a
 * money amount, all public and bound to explicit keys.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WithDrawalRecordBean extends BaseDto<WithDrawalRecordBean.ResultBean>{

    public static class ResultBean {

        @Expose
        @SerializedName("startNum")
        public String startNum;
        @Expose
        @SerializedName("pageSize")
        public String pageSize;
        @Expose
        @SerializedName("pageNum")
        public int pageNum;
        @Expose
        @SerializedName("isLastPage")
        public boolean isLastPage;
        @Expose
        @SerializedName("list")
        public List<ListBean> list;

        public static class ListBean {

            @Expose
            @SerializedName("createTime")
            public String createTime;
            /**
             * The JSON key status lands in the field statusX, so code reading the status must use
             * that name.
             */
            @Expose
            @SerializedName("status")
            public String statusX;
            /**
             * money is a String, so sums or comparisons must parse it first.
             */
            @Expose
            @SerializedName("money")
            public String money;
        }
    }
}
