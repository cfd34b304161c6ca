/*
 * Maps a paged list response: BaseDto's payload is a Data object holding page counters and a list
 * of ListBean entries made of Strings. All fields are public, carry @Expose and are tied to
 * explicit keys with @SerializedName, so renaming a Java field does not change the JSON it reads.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JfhdBean extends BaseDto<JfhdBean.Data> {
    public static class Data {
        @Expose
        @SerializedName("isLastPage")
        public boolean isLastPage;
        @Expose
        @SerializedName("startNum")
        public String startNum;
        /**
         * pageNum is a long here, unlike the int used by the other paged beans, while startNum and
         * pageSize stay Strings.
         */
        @Expose
        @SerializedName("pageNum")
        public long pageNum;
        @Expose
        @SerializedName("pageSize")
        public String pageSize;
        @Expose
        @SerializedName("list")
        public List<ListBean> list;

        public static class ListBean {

            @Expose
            @SerializedName("activeStatus")
            public String activeStatus;
            @Expose
            @SerializedName("activeStartTime")
            public String activeStartTime;
            @Expose
            @SerializedName("ruleDesc")
            public String ruleDesc;
            /**
             * givePoints is a String; parse it before any arithmetic and handle null or
             * non-numeric text.
             */
            @Expose
            @SerializedName("givePoints")
            public String givePoints;
            @Expose
            @SerializedName("activeEndTime")
            public String activeEndTime;
            @Expose
            @SerializedName("activeRuleId")
            public String activeRuleId;
            @Expose
            @SerializedName("ruleName")
            public String ruleName;
            @Expose
            @SerializedName("shareUrl")
            public String shareUrl;
            @Expose
            @SerializedName("ruleImageUrl")
            public String ruleImageUrl;
        }
    }
}
