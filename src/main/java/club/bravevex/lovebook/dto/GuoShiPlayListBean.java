/*
 * Gson binding for a play-list response. ResultBean carries a totalAmount string and a list of
 * ListBean audio entries. Their fields match the item fields of GuoShiDetailBean.ResultBean,
 * without comments or a next-item link.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuoShiPlayListBean extends BaseDto<GuoShiPlayListBean.ResultBean> {
    public static class ResultBean {

        /**
         * totalAmount is text and is not checked against the size of list during parsing.
         */
        @SerializedName("totalAmount")
        @Expose
        public String totalAmount;
        @SerializedName("list")
        @Expose
        public List<ListBean> list;

        public static class ListBean {

            @SerializedName("fmName")
            @Expose
            public String fmName;
            @SerializedName("fmId")
            @Expose
            public String fmId;
            @SerializedName("audioTime")
            @Expose
            public String audioTime;
            @SerializedName("clickRate")
            @Expose
            public String clickRate;
            /**
             * runningTime stays a String here, as in GuoShiDetailBean, whereas GuoShiFmListBean
             * parses it as an int.
             */
            @SerializedName("runningTime")
            @Expose
            public String runningTime;
            @SerializedName("shareUrl")
            @Expose
            public String shareUrl;
            @SerializedName("fmAudioUrl")
            @Expose
            public String fmAudioUrl;
            @SerializedName("percent")
            @Expose
            public String percent;
        }
    }
}
