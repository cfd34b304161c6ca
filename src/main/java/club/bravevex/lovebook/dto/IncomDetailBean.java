/*
 * Maps a response whose payload, given as BaseDto's type argument, is a ResultBean holding one
 * UserPushInfoBean of plain String fields. Every field carries @Expose, so each one is still read
 * when Gson is set to skip unannotated fields.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IncomDetailBean extends BaseDto<IncomDetailBean.ResultBean>{

    public static class ResultBean {

        @Expose
        @SerializedName("userPushInfo")
        public UserPushInfoBean userPushInfo;

        public static class UserPushInfoBean {

            @Expose
            @SerializedName("commonId")
            public String commonId;
            @Expose
            @SerializedName("mobile")
            public String mobile;
            @Expose
            @SerializedName("payCreateTime")
            public String payCreateTime;
            @Expose
            @SerializedName("ruleInfo")
            public String ruleInfo;
            @Expose
            public String pushType;
            @Expose
            @SerializedName("productName")
            public String productName;
            @Expose
            public String remark;
            @Expose
            @SerializedName("totalMoney")
            public String totalMoney;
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
            @SerializedName("usableTime")
            public String usableTime;
        }
    }
}
