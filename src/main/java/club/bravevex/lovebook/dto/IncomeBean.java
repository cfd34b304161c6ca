/*
 * Maps a paged response: BaseDto carries a ResultBean with summary and profile strings, page
 * counters and a list of ListBean rows. The outer bean, ResultBean and ListBean all implement
 * Serializable, so a parsed object can go through Java serialization as long as the list's runtime
 * type is serializable too.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IncomeBean extends BaseDto<IncomeBean.ResultBean> implements Serializable{

    public static class ResultBean implements Serializable {
        @Expose
        @SerializedName("startNum")
        public String startNum;
        @Expose
        @SerializedName("avatarUrl")
        public String avatarUrl;
        @Expose
        @SerializedName("identity")
        public String identity;
        /**
         * isLastPage is a boolean and pageNum an int, while startNum and pageSize are Strings.
         * Gson still reads a JSON number into those String fields as its text, so 20 becomes "20".
         */
        @Expose
        @SerializedName("isLastPage")
        public boolean isLastPage;
        @Expose
        @SerializedName("nickName")
        public String nickName;
        @Expose
        @SerializedName("pageSize")
        public String pageSize;
        @Expose
        @SerializedName("totalMoney")
        public String totalMoney;
        @Expose
        @SerializedName("income")
        public String income;
        @Expose
        @SerializedName("pageNum")
        public int pageNum;
        @Expose
        @SerializedName("openId")
        public String openId;
        @Expose
        @SerializedName("expectMoney")
        public String expectMoney;
        @Expose
        @SerializedName("list")
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            @Expose
            @SerializedName("commonId")
            public String commonId;
            @Expose
            @SerializedName("createTime")
            public String createTime;
            @Expose
            @SerializedName("pushMoney")
            public String pushMoney;
            @Expose
            @SerializedName("resource")
            public String resource;
            @Expose
            @SerializedName("productName")
            public String productName;
            @Expose
            @SerializedName("orderNo")
            public String orderNo;
            @Expose
            public String pushType;
            @Expose
            public String userPushLogId;
            @Expose
            public String payMobile;
            @Expose
            public String remark;
            @Expose
            public String isUsable;
        }
    }
}
